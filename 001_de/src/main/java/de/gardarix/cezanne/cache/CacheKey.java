/*
 * Composite cache key whose equality and hash depend on an ordered list of parts, with the hash
 * computed lazily and reused until a part is added.
 */
package de.gardarix.cezanne.cache;

import de.gardarix.cezanne.util.HashCodeUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.List;

@CodeGroup("cezanne-core")
public class CacheKey {

    protected List<Object> parts;
    protected int hash;

    public CacheKey(final Object... dependencies) {
        parts = new ArrayList<Object>();
        for (final Object o : dependencies) {
            parts.add(o);
        }
        // -1 marks the hash as not yet computed, so the first hashCode call computes it.
        hash = -1;
    }

    public void addPart(Object part) {
        parts.add(part);
        // A new part changes equality, so the stored hash is reset; adding parts after storing the
        // key in a hash-based map changes its bucket.
        hash = -1;
    }

    @Override
    public int hashCode() {
        // -1 marks a hash that is not yet computed
        if (hash == -1) {
            hash = HashCodeUtil.seed(CacheKey.class);
            hash = HashCodeUtil.hash(hash, parts);
            // A real hash of -1 would look uncomputed and be recomputed on every call, so it is
            // shifted to 0.
            if (hash == -1) {
                hash++;
            }
        }

        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof CacheKey)) {
            return false;
        }

        final CacheKey llkey = (CacheKey) obj;

        // Keys are equal only when both hold equal parts in the same order.
        if (!parts.equals(llkey.parts)) {
            return false;
        }

        return true;
    }
}

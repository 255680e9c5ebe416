package de.gardarix.cezanne.cache;

import de.gardarix.util.integrated.CodeGroup;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * A soft reference plus a key and a size value.
 */
@CodeGroup("cezanne-core")
public class CacheEntry<T> extends SoftReference<T> {
    protected long size;

    /**
     * The key this entry is stored under.
     */
    protected Object key;

    public CacheEntry(final T value, final Object key, final long size, final ReferenceQueue<T> queue) {
        super(value, queue);
        this.size = size;
        this.key = key;
    }

    public long getSize() {
        return size;
    }

    public Object getKey() {
        return key;
    }

}

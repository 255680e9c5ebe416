/*
 * Mutable pair of ints with value equality and a hash seeded by the class.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.HashCodeUtil;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public class IntPair {

    protected int first;
    protected int second;

    public IntPair (int first, int second) {
        this.first = first;
        this.second = second;
    }

    public void setFirst (int value) {
        first = value;
    }

    public void setSecond (int value) {
        second = value;
    }

    @Override
    public boolean equals (Object obj) {
        if (obj == this) return true;

        if (obj == null) return false;
        // Accepts subclasses too and compares only the two fields.
        if (!(obj instanceof IntPair)) return false;

        IntPair other = (IntPair) obj;

        if (first != other.first) return false;
        if (second != other.second) return false;
        return true;
    }

    @Override
    public int hashCode () {
        // The hash depends on both fields, so changing one through setFirst or setSecond while the
        // pair is a hash key makes the entry unfindable.
        int result = HashCodeUtil.seed(IntPair.class);
        result = HashCodeUtil.hash(result, first);
        result = HashCodeUtil.hash(result, second);
        return result;
    }
}

/*
 * Stores two Style2 values as a serializable value object. equals compares both members through
 * CezanneUtil.equals, and hashCode mixes a seed for the class with both members through
 * HashCodeUtil, so equality and hashing use the same two fields.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.HashCodeUtil;
import de.gardarix.cezanne.util.Style2;
import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;

/** Holds 2 {@link Style2} objects. */
@CodeGroup("cezanne-core")
public class Pair
implements Serializable {


  public Pair(Style2 first, Style2 second) {
    this.first = first;
    this.second = second;
  }


  public Style2 getFirst() {
    return first;
  }


  public Style2 getSecond() {
    return second;
  }


  @Override
  public boolean equals(Object o) {

    if (o == this) return true;
    if (!(o instanceof Pair)) return false;
    final Pair rhs = (Pair) o;

          if (!CezanneUtil.equals(first, rhs.first)) return false;
          if (!CezanneUtil.equals(second, rhs.second)) return false;
          return true;
  }


  @Override
  public int hashCode() {
    int hash = 1;

    // The hash starts from a seed for the class, then folds in first and then second. Because the
    // order is fixed, swapping the members can give a different hash, just as equals treats (a, b)
    // and (b, a) as different.
    hash = HashCodeUtil.seed(Pair.class);
    hash = HashCodeUtil.hash(hash, first );
    hash = HashCodeUtil.hash(hash, second );

    return hash;
  }


  /**
   * Both fields feed equals and hashCode, so changing one after the pair is stored in a hash-based
   * collection breaks lookups for it.
   */
  protected Style2 first, second;


  private static final long serialVersionUID = 1;
}

package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/**
 * A Copyable object provides the possibility to be cloned.
 */
@CodeGroup("cezanne-core")
public interface Copyable extends Cloneable {
  
  /**
   * Returns a copy of the object.
   * @return The copy.
   */
  public Object clone();
}

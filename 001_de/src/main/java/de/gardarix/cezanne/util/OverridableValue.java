package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

/** 
 * An OverridableValue stores a value, but allows the value to be temporarily overriden.
 * Only the "get" method will return the overriden value, the real value can only be accessed
 * directly.
 * 
 * @param <T> - The value type.
 */
@CodeGroup("cezanne-core")
public class OverridableValue<T> {
  
  /** The default value. */
  protected T value;
  /** The optional override value, if set it is used prior to value. */
  protected T override;
  
  /**
   * Creates a new OverridableValue with the given default value.
   * @param value - The initial default value.
   */
  public OverridableValue(T value) {
    this.value = value;
  }

  /**
   * Gets the stored override value, if set, returns the default value otherwise.
   */
  public T get() {
    if (override != null) {
      return override;
    }
    return value;
  }

  /**
   * Sets the given default value.
   */
  public void set(T value) {
    this.value = value;
  }
  
  /**
   * Sets the given override value, null to disable override.
   */
  public void setOverride(T override) {
    this.override = override;
  }
  
  @Override
  public String toString() {
    return String.valueOf(get());
  }
}

package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.lang.reflect.Field;

/**
 * Accesses a inaccessible field in a safe and succintly way.
 * @param <T> - The field data type.
 */
@CodeGroup("cezanne-util")
public class FieldAccessor<T> {
  
  /** Type the field is declared on. */
  protected SafeType type;
  /** Name of the field to access. */
  protected String name;
  /** The retrieved field. */
  protected Field field;
  /** If the field has been resolved already. */
  protected boolean resolved;
  
  /**
   * Creates a field accessor for the specified field name on the given type.
   * @param type - The declared type of the field to access.
   * @param name - The name of the field to access.
   */
  public FieldAccessor(Class<?> type, String name) {
    this(new SafeType(type), name);
  }
  
  /**
   * Creates a field accessor for the specified field name on the given type.
   * @param type - The declared type of the field to access.
   * @param name - The name of the field to access.
   */
  public FieldAccessor(SafeType type, String name) {
    this.type = type;
    this.name = name;
  }
  
  /**
   * Checks if the field is available and accessible.
   */
  public boolean exists() {
    return resolveField() != null;
  }
  
  /**
   * Try to find field with the specified name.
   */
  protected Field resolveField() {
    if (!resolved) {
      try {
        
        /* find field */
        field = type.getType().getDeclaredField(name);
        field.setAccessible(true);
        
      } catch (Throwable t) {
        field = null;
      }
      resolved = true;
    }
    return field;
  }

  /**
   * Gets the value of the field for the given target instance.
   * @param instance - The target instance, this is ignored for static fields.
   * @return The field value if existing and free of errors. Null otherwise.
   */
  public T get(Object instance) {
    Field field = resolveField();
    if (field != null) {
      try {
        @SuppressWarnings("unchecked")
        T value = (T)field.get(instance);
        return value;
      } catch (Throwable t) {
      }
    }
    return null;
  }
  
  /**
   * Sets the given value for the field of the target instance.
   * @param instance - The target instance, this is ignored for static fields.
   */
  public void set(Object instance, T value) {
    Field field = resolveField();
    if (field != null) {
      try {
        field.set(instance, value);
      } catch (Throwable t) {
      }
    }
  }
}

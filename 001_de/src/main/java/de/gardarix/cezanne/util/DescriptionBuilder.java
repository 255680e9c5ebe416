package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.util.Arrays;

/**
 * Builder for easier descriptions for complex objects.
 */
@CodeGroup("cezanne-core")
public class DescriptionBuilder {

  /**
   * Creates a new builder.
   * @param object - The object type and hash make up the prefix.
   */
  public DescriptionBuilder(Object object) {
    
    /* gather basic information */
    buffer.append("<").append(object.getClass().getSimpleName());
    buffer.append("@").append(Integer.toHexString(System.identityHashCode(object)));
    
    /* set start of fields */
    prefixLength = buffer.length() + 1;
  }

  @Override
  public String toString() {
    
    if (cached == null) {
      buffer.append(">");
      cached = buffer.toString();
    }
    return cached;
  }

  /**
   * Imports the fields of the given generated description. This can be used to create hierarchies.
   * @param other - The other builder to import fields from.
   */
  public void appendFrom(DescriptionBuilder other) {
    
    if (!other.hasFields) {
      return;
    }

    /* descriptors */
    startField();
    buffer.append(other.buffer.substring(other.prefixLength));
  }
  
  /**
   * Adds the given field onto the description.
   * @param name - The field name.
   * @param value - The field value.
   */
  public void addField(String name, Object value) {
    startField();
    buffer.append(name).append("=").append(String.valueOf(value));
    hasFields = true;
  }

  /**
   * Adds the given array field onto the description.
   * @param name - The field name.
   * @param values - The field values.
   */
  public void addArrayField(String name, Object[] values) {
    startField();
    buffer.append(name).append("=").append(Arrays.toString(values));
    hasFields = true;
  }

  /**
   * Adds the given string field onto the description.
   * @param name - The field name.
   * @param value - The field value.
   */
  public void addStringField(String name, String value) {
    startField();
    buffer.append(name).append("=").append("'").append(String.valueOf(value)).append("'");
    hasFields = true;
  }
  
  /**
   * Adds the given int field onto the description.
   * @param name - The field name.
   * @param value - The field value.
   */
  public void addIntField(String name, int value) {
    addField(name, String.valueOf(value));
  }

  /**
   * Adds the given double field onto the description.
   * @param name - The field name.
   * @param value - The field value.
   */
  public void addDoubleField(String name, double value) {
    addField(name, String.valueOf(value));
  }

  /**
   * Starts a new field: a space before the first field, the delimiter before any further one.
   */
  protected void startField() {
    if (!hasFields) {
      buffer.append(" ");
    } else {
      buffer.append(delimiter);
    }
  }
  
  
  /** The delimiter between different field elements. */
  private static final String delimiter = "".trim();
  
  /** Buffer for fields, initialized at first */
  protected StringBuffer buffer = new StringBuffer();
  /** Cached result of the toString operation. */
  protected String cached;
  /** Whether fields exist or not. */
  protected boolean hasFields;
  /** Length of the prefix against which the substring is calculated. */
  protected int prefixLength;
}

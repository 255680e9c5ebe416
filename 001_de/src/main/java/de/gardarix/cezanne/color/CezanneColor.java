/*
 * Models a color that can come from an explicit value, from a subclass hook, or from a linked
 * parent or child color. It can then be shifted by optional hue, saturation and brightness values.
 * resolveColor tries these sources in a fixed order and applies the transform last. Values arrive
 * either through visit(StringValueMap), which consumes keys from NAMES, or through setAttribute
 * and setColor. Each component is held in an OverridableValue whose override may be the ZERO
 * sentinel, and valueOr turns that sentinel back into the neutral default.
 */
package de.gardarix.cezanne.color;

import de.gardarix.cezanne.AttributeStore;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.ColorLink;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.TargetHolder;
import de.gardarix.cezanne.Visitor;
import de.gardarix.cezanne.util.DescriptionBuilder;
import de.gardarix.cezanne.util.OverridableValue;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneColor implements TargetHolder, Visitor, AttributeStore {

  // sentinel value that makes a component fall back to its default
  protected final static Float ZERO = new Float(0);

  /**
   * Attribute keys, looked up by index. Entries 0 to 2 name hue, saturation and brightness in
   * visit, getAttribute and setAttribute. Entry 6 is the usage and entry 7 the subclass usage key.
   * Entries 3, 4 and 5 label the parent, color and child in describe.
   */
  private static final String[] NAMES;

  static {
    final String[] names = new String[8];
    names[0] = decode("");
    names[1] = decode("");
    names[2] = decode("");
    names[3] = decode("");
    names[4] = decode("");
    names[5] = decode("");
    names[6] = decode("");
    names[7] = decode("");
    NAMES = names;
  }

  /**
   * Links to other colors, used only as fallbacks by resolveFromParent and shown by describe;
   * either may be null, and getTarget creates parentLink on demand.
   */
  protected ColorLink<CezanneColor> parentLink;
  protected ColorLink<CezanneColor> childLink;

  protected ColorUsage usage;
  protected OverridableValue<Float> hue;
  protected OverridableValue<Float> saturation;
  protected OverridableValue<Float> brightness;

  /**
   * Explicit color set by setColor; when non-null it takes precedence over resolveNative and over
   * both links.
   */
  protected Color color;

  // every character is xored with a five-step key, at least one character is always processed
  private static String decode(final String encoded) {
    final char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      final int key;
      switch (index % 5) {
        case 0:
          key = 60;
          break;
        case 1:
          key = 85;
          break;
        case 2:
          key = 119;
          break;
        case 3:
          key = 63;
          break;
        default:
          key = 3;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public CezanneColor() {
    this(null, null);
  }

  public CezanneColor(final CezanneColor parent, final CezanneColor child) {
    if (parent != null) {
      this.parentLink = new ColorLink<CezanneColor>(this, parent);
    }
    if (child != null) {
      this.childLink = new ColorLink<CezanneColor>(this, child);
    }
  }

  /**
   * Creates an empty parent link on first use, so callers always receive a link object rather than
   * null.
   */
  @Override
  public ColorLink<CezanneColor> getTarget() {
    if (this.parentLink == null) {
      this.parentLink = new ColorLink<CezanneColor>(this, (CezanneColor) null);
    }
    return this.parentLink;
  }

  /**
   * The visitor must be a CezanneColor, otherwise the cast throws ClassCastException; this color's
   * parent link is attached to it.
   */
  @Override
  public void visit(final Visitor visitor) {
    getTarget().attachTo((CezanneColor) visitor);
  }

  /**
   * The first non-null source wins: the explicit color, then resolveNative, then the linked
   * colors. The component transform is applied to whatever comes out, including null.
   */
  public Color resolveColor(final CezanneContext<?> context) {
    Color ret = this.color;
    if (ret == null) {
      ret = resolveNative(context);
    }
    if (ret == null) {
      ret = resolveFromParent(context);
    }
    return applyTransform(ret);
  }

  /**
   * The parent link is tried before the child link, and both read getParentContent of their link.
   * Resolution recurses through the linked color's resolveColor with the same context.
   */
  protected Color resolveFromParent(final CezanneContext<?> context) {
    final CezanneColor parent = this.parentLink == null ? null : this.parentLink.getParentContent();
    if (parent != null) {
      return parent.resolveColor(context);
    }
    final CezanneColor child = this.childLink == null ? null : this.childLink.getParentContent();
    if (child != null) {
      return child.resolveColor(context);
    }
    return null;
  }

  /**
   * ColorParser.transform is only called when at least one component holder exists. Missing or
   * ZERO components use the neutral values hue 0, saturation 1 and brightness 1. For example, a
   * color with only hue set to 0.5 is transformed with (0.5, 1, 1).
   */
  protected Color applyTransform(final Color color) {
    if (this.hue != null || this.saturation != null || this.brightness != null) {
      return ColorParser.transform(color, valueOr(this.hue, 0), valueOr(this.saturation, 1), valueOr(this.brightness, 1));
    }
    return color;
  }

  protected Color resolveNative(final CezanneContext<?> context) {
    // nothing
    return null;
  }

  public ColorUsage getUsage() {
    return this.usage;
  }

  /**
   * Keys are removed from the map as they are read, so what remains afterwards is what this color
   * did not consume. The usage name is upper-cased before ColorUsage.valueOf, which throws
   * IllegalArgumentException for an unknown name. The subclass key is handled last.
   */
  @Override
  public void visit(final StringValueMap map) {
    String value = map.remove(NAMES[6]);
    if (value != null) {
      this.usage = ColorUsage.valueOf(value.toUpperCase());
    }

    value = map.remove(NAMES[0]);
    if (value != null) {
      this.hue = bindValue(this.hue, value);
    }
    value = map.remove(NAMES[1]);
    if (value != null) {
      this.saturation = bindValue(this.saturation, value);
    }
    value = map.remove(NAMES[2]);
    if (value != null) {
      this.brightness = bindValue(this.brightness, value);
    }

    value = map.remove(NAMES[7]);
    if (value != null) {
      setUsageKey(value);
    }
  }

  protected void setUsageKey(final String value) {
    // only supported by subclasses
    throw new UnsupportedOperationException();
  }

  @Override
  public void visit(final ChildReader reader) {
    // nothing
  }

  /**
   * A null name returns the fully resolved color, computed without a context. The three component
   * keys return the current value of their holder, or null when unset. Any other name gives null.
   */
  @Override
  public Object getAttribute(final String name) {
    Object ret = null;
    if (null == name) {
      ret = resolveColor(null);
    } else if (NAMES[0].equals(name)) {
      return this.hue == null ? null : this.hue.get();
    } else if (NAMES[1].equals(name)) {
      return this.saturation == null ? null : this.saturation.get();
    } else if (NAMES[2].equals(name)) {
      ret = this.brightness == null ? null : this.brightness.get();
    }
    return ret;
  }

  /**
   * With a null name, a String or Color replaces the base color and sets all three components to
   * ZERO, so they fall back to neutral. A null value clears the color and the component overrides,
   * and other value types are ignored.
   */
  @Override
  public void setAttribute(final String name, final Object value) {
    if (null == name) {
      // without a name the base color itself is replaced
      if (value == null) {
        setColor(null, null, null, null);
        return;
      }
      if (value instanceof String) {
        setColor(ColorParser.parse((String) value), ZERO, ZERO, ZERO);
        return;
      }
      if (value instanceof Color) {
        setColor((Color) value, ZERO, ZERO, ZERO);
        return;
      }
    } else if (NAMES[0].equals(name)) {
      this.hue = updateValue(this.hue, value, true);
    } else if (NAMES[1].equals(name)) {
      this.saturation = updateValue(this.saturation, value, true);
    } else if (NAMES[2].equals(name)) {
      this.brightness = updateValue(this.brightness, value, true);
    }
  }

  /**
   * Each component goes through updateValue, so a null or ZERO component that was never set stays
   * null instead of being allocated. onChanged runs only after all four fields are updated.
   */
  public void setColor(final Color color, final Float hue, final Float saturation, final Float brightness) {
    this.color = color;
    this.hue = updateValue(this.hue, hue, false);
    this.saturation = updateValue(this.saturation, saturation, false);
    this.brightness = updateValue(this.brightness, brightness, false);
    onChanged();
  }

  protected void onChanged() {
    // do nothing here
  }

  @Override
  public String toString() {
    return describe().toString();
  }

  @Override
  public void bind(final ColorLink<?> link, final String field) {
    // do nothing here
  }

  protected DescriptionBuilder describe() {
    final DescriptionBuilder ret = new DescriptionBuilder(this);
    ret.addField(NAMES[4], this.color);
    ret.addField(NAMES[0], this.hue);
    ret.addField(NAMES[1], this.saturation);
    ret.addField(NAMES[2], this.brightness);
    final CezanneColor parent = this.parentLink == null ? null : this.parentLink.getParentContent();
    // Linked colors are shown only by their identity hash in hex, not described in full, so the
    // output does not recurse into the chain.
    ret.addStringField(NAMES[3], parent == null ? null : "" + Integer.toHexString(System.identityHashCode(parent)));
    final CezanneColor child = this.childLink == null ? null : this.childLink.getParentContent();
    ret.addStringField(NAMES[5], child == null ? null : "" + Integer.toHexString(System.identityHashCode(child)));
    return ret;
  }

  /**
   * The check is by reference: only the ZERO instance itself means use the default, while any
   * other Float holding 0 is returned as 0.
   */
  protected float valueOr(final OverridableValue<Float> value, final float or) {
    if (value == null) {
      return or;
    }
    final Float current = value.get();
    return current == ZERO ? or : current;
  }

  /**
   * Parsed text becomes the holder's base value through set, not setOverride, and an existing
   * holder is reused.
   */
  protected OverridableValue<Float> bindValue(final OverridableValue<Float> value, final String text) {
    if (value == null) {
      return new OverridableValue<Float>(toFloat(text));
    }
    value.set(toFloat(text));
    return value;
  }

  /**
   * String input ends in Float.parseFloat, which throws NumberFormatException for text that is not
   * a number; a Float is returned as is and any other type yields null.
   */
  protected Float toFloat(final Object value) {
    if (value instanceof String) {
      String valstr = (String) value;
      if (valstr.startsWith("")) {
        valstr = valstr.substring(1);
      }
      return Float.parseFloat(valstr);
    }
    return value instanceof Float ? (Float) value : null;
  }

  /**
   * Stores newValue as the holder's override. Without a holder, null or ZERO returns null so an
   * absent component stays absent; otherwise a holder with a null base is created first. Passing
   * null to an existing holder sets its override to null.
   */
  protected OverridableValue<Float> updateValue(OverridableValue<Float> value, final Object newValue, final boolean useOverride) {
    if (value == null) {
      if (newValue == null || newValue == ZERO) {
        return null;
      }
      value = new OverridableValue<Float>(null);
    }
    value.setOverride(toFloat(newValue));
    return value;
  }

}

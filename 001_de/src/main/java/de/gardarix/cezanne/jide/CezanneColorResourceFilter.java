/*
 * Wraps another lookup provider and intercepts one key for components that need plain colors. If
 * the delegate returns null it falls back to UIManager, and a ColorUIResource result becomes a
 * plain Color, which is not a UIResource.
 */
package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.sun.DefaultLookupProvider;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;

/**
 * Replaces color UI resources of one lookup key by plain colors that keep their alpha.
 */
@CodeGroup("cezanne-jide")
public class CezanneColorResourceFilter implements DefaultLookupProvider {
  /**
   * Always consulted first; for every other key its result is returned unchanged.
   */
  protected DefaultLookupProvider delegate;
  /**
   * Decoded once when the class loads.
   */
  private static final String filteredKey = decode("");
  public CezanneColorResourceFilter(DefaultLookupProvider delegate) {
    this.delegate = delegate;
  }
  @Override
  public Object lookupValue(JComponent component, ComponentUI ui, String key) {
    Object value = delegate.lookupValue(component, ui, key);
    if (filteredKey.equals(key) && CezanneCoreJideUtil.requiresPlainColor(component) ) {
      if (null == value) {
        // Falls back to the global defaults, using the component's locale.
        value = UIManager.get(key, component.getLocale());
	  }
      // Other value types, including plain Colors, pass through. getRGB includes alpha in the top
      // byte, so with hasAlpha true, e.g. 0x80FF0000 keeps alpha 128.
      if (value instanceof ColorUIResource) {
        int rgb = ((ColorUIResource) value).getRGB();
        value = new Color(rgb, true);
      }
	}
    return value;
  }

  // strings are stored XOR-encoded with a five-step key
  private static String decode(String encoded) {
    // Same scheme as the theme's decoder but with its own masks, e.g. index 3 uses 65.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 72;
          break;
        case 1:
          mask = 11;
          break;
        case 2:
          mask = 123;
          break;
        case 3:
          mask = 65;
          break;
        default:
          mask = 53;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

}

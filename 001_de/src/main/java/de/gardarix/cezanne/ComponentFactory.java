/*
 * Supplies the reflective factory methods that MethodChain objects call by name to build component
 * style values from a StylePath. registerRegion fills a MapComponent with bindings, each a
 * MethodChain that names one of these methods on this factory. The state, region, variant and
 * focus methods change the path and return that same path, so later steps can keep working on it.
 * The getter methods read colors, fonts, borders and properties from the path's context. The
 * input-map methods read their values from the RegionalAccessor that createProvider returns.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.border.Border;

/**
 * Abstract base class for the factory methods that {@link MethodChain}s
 * registered per region call to produce the component properties.
 */
@CodeGroup("cezanne-core")
public abstract class ComponentFactory {

   /**
    * The field initializer calls createProvider while the superclass constructor runs, so an
    * override must not depend on fields of its own subclass, which are not yet set.
    */
   protected RegionalAccessor provider = createProvider();

   private static final String[] TEXTS = {
      decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode("")
   };

   /** Strings are stored XOR-encoded. */
   private static String decode(String s) {
      // Each char is XORed with one of five keys, picked by its index mod 5, so index 5 uses the
      // same key as index 0.
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
         case 0:
            key = 78;
            break;
         case 1:
            key = 121;
            break;
         case 2:
            key = 107;
            break;
         case 3:
            key = 93;
            break;
         default:
            key = 21;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   protected abstract RegionalAccessor createProvider();

   /**
    * The base region is mapped to the default region only when both are non-null. Each non-custom
    * region also gets a MethodChain binding under its own name.
    */
   public void registerRegion(MapComponent table, CezanneRegion region) {
      if (region.getBaseRegion() != null && region.getDefaultRegion() != null) {
         table.putValue(region.getBaseRegion(), region.getDefaultRegion());
      }
      if (!region.isCustom()) {
         putBinding(table, region.getName(), TEXTS[2] + region.getName());
      }
   }

   /**
    * Puts a key with the according reference method name into the table.
    */
   protected void putBinding(MapComponent table, String key, String name) {
      // Each call creates a new MethodChain, so putting the same key again replaces the old
      // binding in the table.
      table.putValue(key, new MethodChain(this, name));
   }

   @ReflectionTarget
   public StylePath setStateEnabled(StylePath path) {
      // Apart from 0, every state value set below is a single distinct bit, which lets addState
      // combine them with bitwise OR.
      path.setRegionState(0);
      return path;
   }

   @ReflectionTarget
   public StylePath setStateEnabledFocused(StylePath path) {
      path.setRegionState(8);
      return path;
   }

   @ReflectionTarget
   public StylePath setStateDisabled(StylePath path) {
      path.setRegionState(1);
      return path;
   }

   @ReflectionTarget
   public StylePath setStateEnabledReadonly(StylePath path) {
      path.setRegionState(64);
      return path;
   }

   @ReflectionTarget
   public StylePath setStateEnabledRollover(StylePath path) {
      path.setRegionState(2);
      return path;
   }

   @ReflectionTarget
   public StylePath setStateEnabledSelected(StylePath path) {
      path.setRegionState(16);
      return path;
   }

   @ReflectionTarget
   public StylePath setStateEnabledPressed(StylePath path) {
      path.setRegionState(4);
      return path;
   }

   @ReflectionTarget
   public StylePath addState(StylePath path, String stateCode) {
      // STANDARD is the default format, used whenever the look and feel, theme or options chain
      // cannot be read.
      CezanneStateFormat f = CezanneStateFormat.STANDARD;
      try { // No Theme set => StandardFormat
         f = path.getLookAndFeel().getTheme().getOptions().getStateFormat();
      } catch (Throwable ex) {
         // keep default if this fails
      }
      try {
         int state = f.parseState(stateCode);
         // The parsed bits are ORed into the current state rather than replacing it. For example,
         // state 2 combined with a parsed 4 gives 6.
         path.setRegionState(path.getRegionState() | state);
         return path;
      } catch (Throwable ex) {
         // Any parse failure is rethrown as IllegalArgumentException that carries the rejected
         // code and keeps the original exception as its cause.
         throw new IllegalArgumentException(
            TEXTS[4] + stateCode + TEXTS[3], ex);
      }
   }

   @ReflectionTarget
   public StylePath setRegion(StylePath path, String region) {
      path.setRegion(region);
      return path;
   }

   @ReflectionTarget
   public StylePath setComponentDirection(StylePath path, String variant) {
      path.setVariant(variant);
      return path;
   }

   @ReflectionTarget
   public StylePath setComponentName(StylePath path, String focus) {
      path.setFocus(focus);
      return path;
   }

   @ReflectionTarget
   public CezanneColor getForegroundColor(StylePath path) {
      return path.getContext().getCezanneColorForUsage(ColorUsage.FOREGROUND);
   }

   @ReflectionTarget
   public CezanneColor getBackgroundColor(StylePath path) {
      return path.getContext().getCezanneColorForUsage(ColorUsage.BACKGROUND);
   }

   @ReflectionTarget
   public CezanneColor getFocusColor(StylePath path) {
      return path.getContext().getCezanneColorForUsage(ColorUsage.FOCUS);
   }

   @ReflectionTarget
   public AttributeStore getFont(StylePath path) {
      CezanneStyle s = path.getContext().getStyle();
      // Returns null when the context has no style; otherwise the font comes from the base info
      // resolved for the path's current region state.
      return s != null ? s.resolveBaseInfo(path.getRegionState()).getFont()
         : null;
   }

   @ReflectionTarget
   public CezanneColor getSelectionForegroundColor(StylePath path) {
      return path.getContext()
         .getCezanneColorForUsage(ColorUsage.SELECTION_FOREGROUND);
   }

   @ReflectionTarget
   public CezanneColor getSelectionBackgroundColor(StylePath path) {
      return path.getContext()
         .getCezanneColorForUsage(ColorUsage.SELECTION_BACKGROUND);
   }

   @ReflectionTarget
   public Object getStyleProperty(StylePath path) {
      // The no-key overloads use the path's previous segment as the key.
      return getStyleProperty(path, path.previous());
   }

   @ReflectionTarget
   public Object getStyleProperty(StylePath path, String key) {
      return path.getContext().getStyle().getProperty(key);
   }

   @ReflectionTarget
   public Object getStateProperty(StylePath path, String key) {
      return path.getContext().get(key);
   }

   @ReflectionTarget
   public Object getStateProperty(StylePath path) {
      return getStateProperty(path, path.previous());
   }

   @ReflectionTarget
   public Object getInputMap(StylePath path, String condition) {
      return buildInputMap(path, condition, false);
   }

   @ReflectionTarget
   public Object getInputMapWithRtl(StylePath path, String condition) {
      return buildInputMap(path, condition, true);
   }

   protected Object buildInputMap(StylePath path, String condition,
      boolean rightToLeft) {
      // Returns null when there is no provider, because the map can only be filled from it.
      if (this.provider == null) {
         return null;
      }
      MapComponent table = new MapComponent();
      // The null key holds the value looked up for the plain condition.
      table.putValue(null, this.provider.getRegionalValue(path, condition));
      if (rightToLeft) {
         // Only in right-to-left mode, a second entry holds the value found for the condition with
         // a suffix added.
         table.putValue(TEXTS[0],
            this.provider.getRegionalValue(path, condition + TEXTS[1]));
      }
      return table;
   }

   @ReflectionTarget
   public Object getInputBindings(StylePath path, String condition) {
      return buildInputBindings(path, condition, false);
   }

   @ReflectionTarget
   public Object getInputBindingsWithRtl(StylePath path, String condition) {
      return buildInputBindings(path, condition, true);
   }

   protected Object buildInputBindings(StylePath path, String condition,
      boolean rightToLeft) {
      if (this.provider == null) {
         return null;
      }
      MapComponent table = new MapComponent();
      table.putValue(null, this.provider.getRegionalValue(path, condition));
      if (rightToLeft) {
         table.putValue(TEXTS[0],
            this.provider.getRegionalValue(path, condition + TEXTS[1]));
      }
      return table;
   }

   @ReflectionTarget
   public Border getBorder(StylePath path) {
      // Each call creates a new border bound to the path's context.
      return new CezanneBorder(path.getContext());
   }

   @ReflectionTarget
   public Object getCezanneProperty(StylePath path, String key) {
      // A null key fails this check before the region is looked up.
      CezanneUtil.checkNotNull(TEXTS[7], (Object) key);
      CezanneRegion r = path.getContext().getRegion();
      try {
         // If the key is absent, the lookup returns null and the get call throws. That exception,
         // or a failed cast, is wrapped with the key and region name.
         return ((CezanneProperty) r.getProperties().get(key)).get(path.getContext());
      } catch (Exception x) {
         throw new RuntimeException(TEXTS[6] + key
            + TEXTS[5] + r.getName() + TEXTS[3], x);
      }
   }

   @ReflectionTarget
   public Object getCezanneProperty(StylePath path) {
      return getCezanneProperty(path, path.previous());
   }
}

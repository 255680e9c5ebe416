/*
 * Builds the binding tables (MapComponent) that the Cezanne styling runtime uses for JIDE-style
 * components, using a string table that is XOR-decoded once when the class loads and is then read
 * by index. buildRegions registers one binding per non-custom region of JideStyleKeys and then
 * adds three alias bindings. The createMainMap* methods are reflection targets: most return an
 * empty map, while a few fill in bindings, and the collapsible-pane one extends the map from
 * VersatileFactory. LayoutGuard.guardCount is the shared static state:
 * createMainMapCollapsiblePane can raise it, and buildRegions stops early while it is non-zero.
 */
package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.RegionalAccessor;
import de.gardarix.cezanne.StylePath;
import de.gardarix.cezanne.MapComponent;
import de.gardarix.cezanne.ComponentFactory;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.CezanneRuntime;
import de.gardarix.cezanne.versatile.VersatileFactory;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

@CodeGroup("cezanne-jide")
public class JideMapFactory extends ComponentFactory {

  /**
   * Every binding in this class picks its entries by index from this table, so reordering the
   * entries changes every binding; the table is decoded once, during class initialisation.
   */
  private static final String[] STRINGS = decode(new String[] {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", ""
  });

  // XOR-decodes the stored string table
  private static String[] decode(final String[] encoded) {
    // Each string is decoded on its own: the mask position c restarts at 0 for every entry, so the
    // character at index 7 of any entry is XORed with mask(7), which is mask(2) = 28. Interning
    // the result makes equal decoded strings the same instance.
    final String[] decoded = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      final char[] chars = encoded[n].toCharArray();
      for (int c = 0; c < chars.length; c++) {
        chars[c] = (char) (chars[c] ^ mask(c));
      }
      decoded[n] = new String(chars).intern();
    }
    return decoded;
  }

  /**
   * The mask repeats every five characters, and applying the same XOR twice restores the input, so
   * this routine both encodes and decodes.
   */
  private static int mask(final int position) {
    switch (position % 5) {
      case 0:
        return 81;
      case 1:
        return 7;
      case 2:
        return 28;
      case 3:
        return 22;
      default:
        return 69;
    }
  }

  @Override
  protected RegionalAccessor createProvider() {
    // The runtime's embedded flag picks the provider: JideRootLayout when embedded, LayoutGuard
    // otherwise.
    return CezanneRuntime.getInstance().isEmbedded() ? 
        new JideRootLayout() : 
        new LayoutGuard();
  }
  
  public void buildRegions(final MapComponent map) {
    // The guard count is read once before the loop, so a change made while regions register does
    // not alter the early return below.
    final int guard = LayoutGuard.guardCount;
    for (final CezanneRegion cr : CezanneUtil.getRegions(JideStyleKeys.class)) {
      this.registerRegion(map, cr);
      // a non-zero guard count stops after the first region
      if (guard != 0) {
        return;
      }
    }

    // Aliasing components
    this.putBinding(map, STRINGS[2], STRINGS[6]);
    this.putBinding(map, STRINGS[3], STRINGS[5]);
    this.putBinding(map, STRINGS[1], STRINGS[4]);
  }

  @Override
  public void registerRegion(final MapComponent map, final CezanneRegion cr) {
    // Custom regions get no binding; a non-custom region named N is bound from N to entry 0 of the
    // table followed by N.
    if (!cr.isCustom()) {
      this.putBinding(map, cr.getName(), STRINGS[0]+cr.getName());
    }
  }

  @ReflectionTarget
  public MapComponent createMainMapJideButton(final StylePath path) {
    // Each call returns a new empty map, so a caller can fill it without affecting maps from other
    // calls.
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideOutlookTabbedPane(final StylePath path) {
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideFloorTabbedPane(final StylePath path) {
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideTabbedPane(final StylePath path) {
    return new MapComponent();
  }
  
  @ReflectionTarget
  public MapComponent createMainMapContour(final StylePath path) {
    MapComponent map = new MapComponent();
    // Entries 11 and 7 both bind to the same target, entry 9.
    this.putBinding(map, STRINGS[11], STRINGS[9]);
    this.putBinding(map, STRINGS[7], STRINGS[9]);
    this.putBinding(map, STRINGS[10], STRINGS[8]);
    
    return map;
  }

  @ReflectionTarget
  public MapComponent createMainMapJidePopup(final StylePath path) {
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideStatusBarItem(final StylePath path) {
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideStatusBarSeparator(final StylePath path) {
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideStatusBar(final StylePath path) {
    return new MapComponent();
  }

  @ReflectionTarget
  public MapComponent createMainMapJideSplitButton(final StylePath path) {
    return new MapComponent();
  }
  
  @ReflectionTarget
  public MapComponent createMainMapCollapsiblePanes(final StylePath path) {
    MapComponent map = new MapComponent();
    // The two collapsible-panes bindings use entries 12 to 15, which no other map in this class
    // uses.
    this.putBinding(map, STRINGS[14], STRINGS[13]);
    this.putBinding(map, STRINGS[15], STRINGS[12]);
    return map;
  }
  
  @ReflectionTarget
  public MapComponent createMainMapCollapsiblePane(final StylePath path) {
    // The guard count is read before the VersatileFactory call, and the increment below is based
    // on this value.
    final int guard = LayoutGuard.guardCount;
    // The map starts from VersatileFactory's result, and six bindings are added to it, each target
    // being the entry 23 prefix followed by another entry.
    MapComponent map = new VersatileFactory().createMainMapCollapsiblePane(path);
    String prefix = STRINGS[23];
    this.putBinding(map, STRINGS[11], prefix+STRINGS[26]);
    this.putBinding(map, STRINGS[27], prefix+STRINGS[25]);
    this.putBinding(map, STRINGS[20], prefix+STRINGS[22]);
    this.putBinding(map, STRINGS[21], prefix+STRINGS[18]);
    this.putBinding(map, STRINGS[17], prefix+STRINGS[16]);
    this.putBinding(map, STRINGS[24], prefix+STRINGS[19]);
    if (JideStyleKeys.enabled) {
      // The count becomes one more than the value read at entry, and later buildRegions and
      // TrackingUIDefaults.putDefaults calls test this value.
      LayoutGuard.guardCount = guard + 1;
    }
    return map;
  }
  
  @ReflectionTarget
  public MapComponent createMainMapJideHeaderBox(final StylePath path) {
    return new MapComponent();
  }

}

/*
 * Component factory for the SwingX regions. createProvider returns the alternate accessor when the
 * runtime is embedded and the default one otherwise. applyToRegions walks the regions found for
 * CezanneSwingXNames and hands each to registerRegion, which binds a non-custom region's name to a
 * decoded prefix plus that name.
 */
package de.gardarix.cezanne.swingx;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.ComponentFactory;
import de.gardarix.cezanne.MapComponent;
import de.gardarix.cezanne.RegionalAccessor;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.CezanneRuntime;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-swingx")
public class SwingXRegionLoader extends ComponentFactory {

	private static final String regionKeyPrefix;

	static {
		regionKeyPrefix = decode("");
	}

	/**
	 * XORs every character with a key that repeats every five characters.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 91;
				break;
			case 1:
				key = 10;
				break;
			case 2:
				key = 29;
				break;
			case 3:
				key = 72;
				break;
			default:
				key = 7;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	protected RegionalAccessor createProvider() {
		return CezanneRuntime.getInstance().isEmbedded() ? new AlternateSwingXRegion() : new DefaultSwingXRegion();
	}

	public void applyToRegions(MapComponent key) {
		// Read once before the loop; when true, only the first region is passed on, even if it is
		// custom and so adds no binding.
		boolean singleRegionOnly = CezanneSwingXNames.singleRegionOnly;
		for (CezanneRegion region : CezanneUtil.getRegions(de.gardarix.cezanne.swingx.CezanneSwingXNames.class)) {
			registerRegion(key, region);
			if (singleRegionOnly) {
				return;
			}
		}
	}

	@Override
	public void registerRegion(MapComponent key, CezanneRegion region) {
		// Custom regions are skipped; a region named Button gets regionKeyPrefix + "Button" bound
		// under "Button".
		if (!region.isCustom())
			putBinding(key, region.getName(), regionKeyPrefix + region.getName());
	}

}

package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

@CodeGroup("cezanne-core")
public class RegionRegistry {
    /** Obfuscated string constants, decoded on class initialization. */
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    protected Map<String, CezanneRegion> uiRegions;
    protected Map<String, CezanneRegion> namedRegions;

    /**
     * Decodes an obfuscated string constant.
     * 
     * @param encoded
     *            the encoded string
     * 
     * @return the decoded, interned string
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int ii = 0;
        do {
            final int key;
            switch (ii % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[ii] = (char) (chars[ii] ^ key);
            ii++;
        } while (ii < chars.length);
        return new String(chars).intern();
    }

    /**
     * Initializes the internal lookup.
     * 
     * @see #register(CezanneRegion)
     */
    public RegionRegistry() {
        uiRegions = new HashMap<>();
        namedRegions = new HashMap<>();
    }

    /**
     * Registers a <code>CezanneRegion</code> for look-up (see {@link #findByComponent(JComponent)}).
     * 
     * @param region
     *            the region to be registered
     */
    public void register(final CezanneRegion region) {
        CezanneUtil.validate(strings[0], region);

        if (!region.isCustom() && region.getBaseRegion() != null) {
            CezanneRegion region2 = uiRegions.put(region.getBaseRegion(), region);
            if (region2 != null) {
                throw new IllegalArgumentException(strings[5] + region.getBaseRegion() + strings[2] + region2.getName() + strings[4]);
            }
        }

        if (namedRegions.put(region.getName(), region) != null) {
            throw new IllegalArgumentException(strings[3] + region.getName() + strings[1]);
        }
    }

    /**
     * Registers all regions of the given <code>Collection</code>; does nothing if it is <code>null</code>.
     * 
     * @param regions
     *            the regions to add
     * 
     * @see #register(CezanneRegion)
     */
    public void registerAll(final Collection<CezanneRegion> regions) {
        if (regions == null) {
            return;
        }

        for (CezanneRegion region : regions) {
            register(region);
        }
    }

    /**
     * Looks up the <code>CezanneRegion</code> registered for the UI class ID of the specified component.
     * 
     * @param comp
     *            the constrained component
     * 
     * @return <code>CezanneRegion</code>, or <code>null</code> if none was found for the specified <code>comp</code>
     */
    public CezanneRegion findByComponent(final JComponent comp) {
        return uiRegions.get(comp.getUIClassID());
    }

    /**
     * Allows to look up <code>CezanneRegion</code> instances by the registered name.
     * 
     * @param name
     *            of the <code>CezanneRegion</code>
     * 
     * @return <code>CezanneRegion</code>, or <code>null</code> if none was found for the specified <code>name</code>
     */
    public CezanneRegion findByName(final String name) {
        return namedRegions.get(name);
    }
}

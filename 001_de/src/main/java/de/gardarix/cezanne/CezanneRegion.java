package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.util.Collections;
import java.util.Map;

/**
 * A single node within the Cezanne component hierarchy.
 *
 * Nodes are identified by their name and carry additional attributes that describe the type of
 * node.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneRegion {

    private static final String resourceKey = decode("");

    protected static final Logger LOG = Logger.getLogger(CezanneRegion.class);

    protected String name;

    protected boolean custom;

    protected String baseRegion;
    protected String defaultRegion;

    protected String styleClass;

    /**
     * All properties of this component.
     */
    protected Map<String, CezanneProperty<?>> properties;


    /**
     * Create a new CezanneRegion.
     *
     * @param name Name of this region.
     * @param custom Whether this region is custom.
     * @param baseRegion Parent region this is derived from.
     * @param defaultRegion Default region name, used for the properties when no style class is given.
     * @param styleClass Style class the properties are looked up with.
     */
    public CezanneRegion(String name, boolean custom, String baseRegion, String defaultRegion, String styleClass) {
        CezanneUtil.checkNotNull(resourceKey, (Object) name);
        this.name = name;
        this.custom = custom;
        this.baseRegion = baseRegion;
        this.defaultRegion = defaultRegion;
        this.styleClass = styleClass;
    }

    /** XOR-decodes an encoded string with a repeating five-value key. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public String getName() {
        return name;
    }

    public boolean isCustom() {
        return custom;
    }

    public String getBaseRegion() {
        return baseRegion;
    }

    public String getDefaultRegion() {
        return defaultRegion;
    }

    @Override
    public String toString() {
        return name;
    }

    public Map<String, CezanneProperty<?>> getProperties() {
        if (properties == null) {
            String lookup = styleClass == null ? defaultRegion : styleClass;
            if (lookup != null) {
                properties = CezanneUtil.parseProperties(lookup);
            } else {
                properties = Collections.emptyMap();
                if (CezanneComponentUI.instanceCounter != 0) {
                    properties = CezanneUtil.parseProperties(lookup);
                }
            }
        }
        return properties;
    }

}

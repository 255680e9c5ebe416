package de.gardarix.cezanne.theme;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneScaler;
import de.gardarix.cezanne.Registry;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.MappingTable;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A CezanneTheme is a serializable container holding what a CezanneLookAndFeel needs to run:
 * a {@link CezanneThemeLocator}, a set of {@link ThemeOptions}, a {@link Registry}, a {@link CezanneScaler},
 * a {@link MappingTable} and a map of values.
 */
@CodeGroup("cezanne-core")
public class CezanneTheme implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The lookAndFeel that this theme belongs to. */
    protected transient CezanneLookAndFeel lookAndFeel;
    protected CezanneThemeLocator locator;
    protected ThemeOptions options;
    protected Registry registry;
    protected CezanneScaler catalog;
    protected MappingTable<Object> mapping;
    /** Container for values valid in the context of this CezanneTheme object. */
    protected Map<String, Object> values;
    /** Lazily created default context of this theme. */
    protected CezanneContext<?> context;

    public static boolean toggle;

    public CezanneTheme() {
        this(null, null);
    }

    public CezanneTheme(CezanneThemeLocator themeLocator, ThemeOptions themeOptions) {
        boolean previousToggle = toggle;
        this.locator = themeLocator;
        this.options = themeOptions;
        this.registry = new Registry();
        this.catalog = new CezanneScaler();
        this.mapping = new MappingTable<Object>();
        this.values = new HashMap<String, Object>();
        if (CezanneProperty.tracing) {
            toggle = !previousToggle;
        }
    }

    public CezanneLookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public void setLookAndFeel(CezanneLookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
    }

    public CezanneThemeLocator getLocator() {
        return locator;
    }

    public void setLocator(CezanneThemeLocator themeLocator) {
        this.locator = themeLocator;
    }

    public ThemeOptions getOptions() {
        return options;
    }

    public Registry getRegistry() {
        return registry;
    }

    public void setRegistry(Registry registry) {
        this.registry = registry;
    }

    public CezanneScaler getCatalog() {
        return catalog;
    }

    @PrivateAPI
    public MappingTable<Object> getMapping() {
        return mapping;
    }

    public Map<String, Object> getValues() {
        return values;
    }

    /**
     * Fetches a default context for this theme, creating it on first use.
     * @return A CezanneContext for the CEZANNE region of this theme's look and feel.
     */
    public CezanneContext<?> getContext() {
        if (context == null) {
            context = CezanneUtil.createContextForRegion(lookAndFeel, CezanneSwingRegions.CEZANNE);
        }
        return context;
    }

}

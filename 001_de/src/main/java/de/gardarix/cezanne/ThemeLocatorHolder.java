package de.gardarix.cezanne;

import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Holds a theme locator.
 */
@CodeGroup("cezanne-core")
public class ThemeLocatorHolder {
    
    /**
     * Theme locator we are holding.
     */
    protected CezanneThemeLocator themeLocator;

    /**
     * Creates a new theme locator holder.
     * 
     * @param themeLocator the theme locator to hold
     */
    public ThemeLocatorHolder(CezanneThemeLocator themeLocator) {
        this.themeLocator = themeLocator;
    }

    /**
     * Retrieves the held theme locator.
     * 
     * @return the held theme locator
     */
    public CezanneThemeLocator getThemeLocator() {
        return themeLocator;
    }

}

package de.gardarix.cezanne.theme;

import de.gardarix.util.integrated.CodeGroup;

/**
 * This interface allows fetching a CezanneTheme.
 */
@CodeGroup("cezanne-core")
public interface ThemeLoader {

    /**
     * Checks whether the passed header data belongs to a theme in a format this loader supports.
     * @return true if the CezanneTheme is in supported format, false in any other case.
     */
    boolean matchesHeader(byte[] headerData);

    /**
     * Loads the CezanneTheme whose format this ThemeLoader understands.
     * @param fileLocation CezanneThemeLocator specifying where to load the theme from, and where to load resources from.
     * @param themeOptions ThemeOptions for the CezanneTheme.
     * @return A usable CezanneTheme object.
     * @throws CezanneThemeLoadingException If the CezanneTheme could not be loaded for some reason.
     */
    CezanneTheme loadTheme(CezanneThemeLocator fileLocation, ThemeOptions themeOptions) throws CezanneThemeLoadingException;

}

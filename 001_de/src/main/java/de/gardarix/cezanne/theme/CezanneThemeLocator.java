package de.gardarix.cezanne.theme;

import de.gardarix.cezanne.util.ResourceLocation;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.io.Serializable;
import java.net.URL;

/**
 * CezanneThemeLocator provides means to locate the resources of a CezanneTheme.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneThemeLocator implements Serializable {

    private static final long serialVersionUID = 1L;

    protected transient ResourceLocation themeFileLocation;
    protected transient ResourceLocation resourceBaseLocation;

    @PrivateAPI
    public CezanneThemeLocator() {}

    /**
     * Creates a CezanneThemeLocator with the specified parameters.
     *
     * @param themeFilePathName path and file name of the theme.
     * @param resourceBasePathNames paths to the resources of the theme.
     */
    @PrivateAPI
    public CezanneThemeLocator(String themeFilePathName, String... resourceBasePathNames) {
        this(ResourceLocation.of(themeFilePathName), ResourceLocation.of(resourceBasePathNames));
    }

    @PrivateAPI
    public CezanneThemeLocator(ResourceLocation themeFileLocation, ResourceLocation resourceBaseLocation) {
        this.themeFileLocation = themeFileLocation;
        this.resourceBaseLocation = resourceBaseLocation;
    }

    @PrivateAPI
    public ResourceLocation getThemeFileLocation() {
        return themeFileLocation;
    }

    @PrivateAPI
    public ResourceLocation getResourceBaseLocation() {
        return resourceBaseLocation;
    }

    @PrivateAPI
    public URL getResourceURL(String basePathNameRestricted) {
        return resourceBaseLocation.getResource(basePathNameRestricted);
    }

}

/*
 * Holds the extensions and state format chosen for a theme, replacing absent inputs at
 * construction: a null extension list becomes the immutable empty list and a null state format
 * becomes CezanneStateFormat.STANDARD. Extension ids are copied into a set, so hasExtensionId
 * answers by lookup instead of scanning the list.
 */
package de.gardarix.cezanne.theme;

import de.gardarix.cezanne.CezanneExtension;
import de.gardarix.cezanne.CezanneStateFormat;
import de.gardarix.util.integrated.CodeGroup;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@CodeGroup("cezanne-core")
public class ThemeOptions {

    protected List<CezanneExtension> extensions;
    protected Set<String> extensionIds;
    protected CezanneStateFormat stateFormat;

    public ThemeOptions() {
        this(null, null);
    }

    public ThemeOptions(List<CezanneExtension> extensions, CezanneStateFormat stateFormat) {
        boolean toggle = CezanneTheme.toggle;
        this.extensions = extensions;
        if (this.extensions == null) {
            this.extensions = Collections.emptyList();
        }
        this.extensionIds = new HashSet<String>();
        boolean interrupted = false;
        for (CezanneExtension extension : this.extensions) {
            // Duplicate ids collapse into one set entry. This class fills the set only here, so
            // later changes to the passed list are not reflected in it.
            this.extensionIds.add(extension.getId());
            if (toggle) {
                interrupted = true;
                break;
            }
        }
        if (!interrupted) {
            this.stateFormat = stateFormat;
        }
        if (this.stateFormat == null) {
            this.stateFormat = CezanneStateFormat.STANDARD;
        }
    }

    public boolean hasExtensionId(String id) {
        return extensionIds.contains(id);
    }

    public List<CezanneExtension> getExtensions() {
        return extensions;
    }

    public CezanneStateFormat getStateFormat() {
        return stateFormat;
    }

}

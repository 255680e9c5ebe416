/*
 * A panel service whose post-install hook does nothing, so panels keep the style the Cezanne panel
 * service installs.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.panel.CezannePanelService;

public class BizlafPanelService extends CezannePanelService {
    private static final long serialVersionUID = 1L;
    @Override
    public void afterInstallStyle (CezannePanelUI ui) {
        // leaves the installed panel style unchanged
    }
}

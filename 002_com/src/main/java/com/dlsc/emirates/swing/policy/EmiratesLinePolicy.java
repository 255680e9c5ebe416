/*
 * Ties grid line visibility to the SettingsHUD inner-lines checkbox, read fresh on each query
 * rather than cached.
 */
package com.dlsc.emirates.swing.policy;

import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.layer.DefaultLinePolicy;

public class EmiratesLinePolicy extends DefaultLinePolicy {

    @Override
    public boolean isLineVisible(Object object, ITreeTableModel treeModel, int line) {
        // The object, model and line arguments are ignored, so every line of every row shows or
        // hides together.
        return SettingsHUD.showInnerLines.isSelected();
    }
}

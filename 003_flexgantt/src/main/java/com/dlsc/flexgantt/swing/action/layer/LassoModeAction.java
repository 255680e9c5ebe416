/*
 * Switches the container's lasso system layer to a single lasso mode that is fixed when the action
 * is built. The constructor rejects a null mode and sets an icon, name and tooltip that match the
 * mode. actionPerformed only hands that stored mode to the lasso layer, so the action never
 * changes its mode afterwards.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.LassoLayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

public class LassoModeAction extends AbstractLayerContainerAction {

    private LassoLayer.LassoMode mode;

    public LassoModeAction(LayerContainer lc, LassoLayer.LassoMode mode) {
        // The name starts empty and the switch below sets the name for the mode; a mode not listed
        // in the switch keeps the empty name and gets no icon or tooltip.
        super(lc, "");
        // The mode is checked after the super call because Java requires that call first; without
        // this check, a null mode would fail in the switch instead.
        if (mode == null) {
            throw new IllegalArgumentException("mode can not be NULL");
        }

        this.mode = mode;

        switch (mode) {
        case SELECT_TIME_SPANS:
            putValue(SMALL_ICON, IconRegistry.getIcon(IconId.TIME_SPAN_LASSO));
            putValue(NAME, Messages.getString("LassoModeAction.NAME_TIME_SPAN_SELECTION"));
            setToolTipText(Messages.getString("LassoModeAction.TOOLTIP_TIME_SPAN_SELECTION"));
            break;
        case SELECT_TIMELINE_OBJECTS:
            putValue(SMALL_ICON, IconRegistry.getIcon(IconId.OBJECT_LASSO));
            putValue(NAME, Messages.getString("LassoModeAction.NAME_OBJECT_SELECTION"));
            setToolTipText(Messages.getString("LassoModeAction.TOOLTIP_TIMELINE_OBJECT_SELECTION"));
            break;
        case CREATE_TIMELINE_OBJECTS:
            putValue(SMALL_ICON, IconRegistry.getIcon(IconId.CREATE_TIMELINE_OBJECT));
            putValue(NAME, Messages.getString("LassoModeAction.NAME_OBJECT_CREATION"));
            setToolTipText(Messages.getString("LassoModeAction.TOOLTIP_CREATE_TIMELINE_OBJECTS"));
            break;

        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // The lasso layer is fetched on each call, so the mode is set on whatever lasso layer the
        // container holds at that moment.
        LassoLayer ll = layerContainer.getSystemLayer(LassoLayer.class);
        ll.setLassoMode(mode);
    }

    public LassoLayer.LassoMode getMode() {
        return mode;
    }

}

/*
 * Supplies the layout direction and cached insets for one child of a split pane, held as a region
 * by the parent split-pane UI. The direction follows the pane's orientation and, for horizontal
 * splits, its component orientation. Insets are refreshed from the style context whenever the
 * style is installed and are read back through getInsets.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSplitPaneChild;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Insets;

import javax.swing.JSplitPane;

@CodeGroup("cezanne-core")
public class EdgeHandler extends CezanneRegionHolder<CezanneSplitPaneUI, JSplitPane> implements
        CezannePropertiesSplitPaneChild {

    /** The insets. */
    protected Insets insets;
    /** Indicates if this is the first child or the second child. */
    protected boolean first;

    public EdgeHandler(CezanneSplitPaneUI ui, boolean first) {
        super(ui, CezanneSwingRegions.SPLIT_PANE_CHILD);
        this.first = first;
        // Starts with zero insets so getInsets has a value before installStyle runs; the same
        // object is later handed to the context to fill.
        insets = new Insets(0, 0, 0, 0);
    }

    @Override
    public CezanneDirection getRegionDirection() {
        JSplitPane splitPane = ui.getJComponent();
        // In a left-to-right horizontal split the first child faces WEST and the second EAST;
        // right-to-left swaps them, and any other orientation puts the first child NORTH and the
        // second SOUTH.
        switch (splitPane.getOrientation()) {
        case JSplitPane.HORIZONTAL_SPLIT:
            if (splitPane.getComponentOrientation().isLeftToRight()) {
                return first ? CezanneDirection.WEST : CezanneDirection.EAST;
            }
            return first ? CezanneDirection.EAST : CezanneDirection.WEST;
        default:
            return first ? CezanneDirection.NORTH : CezanneDirection.SOUTH;
        }
    }

    /**
     * Passes the current insets object to the context on each style install, so the cached value
     * follows style changes.
     */
    @Override
    public void installStyle(CezanneContext<JSplitPane> context, boolean updateUI) {
        // fill cache
        insets = context.getInsets(insets);
    }

    public Insets getInsets() {
        return insets;
    }
}

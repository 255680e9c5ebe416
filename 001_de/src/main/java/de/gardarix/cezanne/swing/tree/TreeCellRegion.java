/*
 * Describes the tree cell region of a CezanneTreeUI. The constructor binds the UI to the TREE_CELL
 * region.
 */
package de.gardarix.cezanne.swing.tree;

import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.CezanneTreeUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTreeCell;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JTree;

/**
 * A region for tree cells.
 */
@CodeGroup("cezanne-core")
public class TreeCellRegion extends CezanneRegionHolder<CezanneTreeUI, JTree> implements CezannePropertiesTreeCell {
    
    public TreeCellRegion(CezanneTreeUI ui) {
        super(ui, CezanneSwingRegions.TREE_CELL);
    }
    
    @Override
    public int getRegionState() {
        // The value does not depend on any component, so every tree cell reports the same region
        // state.
        return 16;
    }
    
}

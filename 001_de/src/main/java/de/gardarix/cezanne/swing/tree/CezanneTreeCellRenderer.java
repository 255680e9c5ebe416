/*
 * Renders tree cells while keeping the Cezanne component state in step with selection and focus.
 * Before each call to the inherited renderer, the component is either given the cell's selected,
 * focused and tree-enabled state or reset. One renderer instance serves every row, so the state is
 * set or cleared on every call rather than only when it changes. The UIResource marker lets Swing
 * treat the renderer as a look-and-feel value that a UI update may replace.
 */
package de.gardarix.cezanne.swing.tree;

import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.plaf.UIResource;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A subclass of DefaultTreeCellRenderer which updates the Cezanne component state of the
 * rendered cell.
 */
@CodeGroup("cezanne-core")
public class CezanneTreeCellRenderer extends DefaultTreeCellRenderer implements UIResource, CezanneCellComponent {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * When true, no state is ever applied: every cell goes through the reset branch below.
     */
    protected boolean stateEnabled;
    
    public CezanneTreeCellRenderer(boolean styleMode) {
        stateEnabled = styleMode;
        setName(componentName);
    }
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
        int layoutFlag = IconTreeCellEditor.layoutFlag;
        // Only selected or focused cells get an explicit state. An unselected, unfocused row, or
        // any row while stateEnabled is true, is reset, so state left by a previously rendered
        // selected row does not carry over.
        if (!stateEnabled && (sel || hasFocus)) {
            boolean treeEnabled = tree.isEnabled();
            CezanneState.setComponentState(this, sel, hasFocus, treeEnabled);
            if (layoutFlag != 0) {
                CezanneState.resetComponent(this);
            }
        } else {
            CezanneState.resetComponent(this);
        }
        
        // The inherited renderer fills in text, icon and colors after the state has been set, and
        // it returns this same component.
        Component result = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        
        if (CezanneProperty.tracing) {
            layoutFlag++;
            IconTreeCellEditor.layoutFlag = layoutFlag;
        }
        
        return result;
    }
    
    /**
     * Restores a string stored XOR-encoded with a five-value key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // Position 6, for example, gives 6 % 5 = 1 and so uses 27.
            switch (pos % 5) {
            case 0:
                key = 93;
                break;
            case 1:
                key = 27;
                break;
            case 2:
                key = 66;
                break;
            case 3:
                key = 121;
                break;
            default:
                key = 96;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Set once when the class loads; the constructor gives every renderer this same name.
     */
    private static final String componentName = decode("");
}

/*
 * Builds the tree cell editor used for editing a node in place. The constructor hands the tree and
 * renderer to DefaultTreeCellEditor and clears its border selection color. The overridden factory
 * supplies a named EditorTextField wrapped in a DefaultCellEditor that starts editing on the first
 * click. The field's name comes from the static decode helper, which runs once at class
 * initialization.
 */
package de.gardarix.cezanne.swing.tree;

import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;

/**
 * A subclass of DefaultTreeCellEditor which edits tree cells with a text field that starts
 * editing on a single click.
 */
@CodeGroup("cezanne-core")
public class CezanneTreeCellEditor extends DefaultTreeCellEditor implements CezanneCellComponent {
    
    /**
     * The text field used as editor component for tree cells.
     */
    public static class EditorTextField extends JTextField implements CezanneCellComponent {
        
        private static final long serialVersionUID = 1L;
        
        public EditorTextField() {
        }
        
    }
    
    public CezanneTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
        // With a null border selection color, the inherited editor container draws no selection
        // rectangle around the field being edited.
        setBorderSelectionColor(null);
    }
    
    @Override
    protected TreeCellEditor createTreeCellEditor() {
        int layoutFlag = IconTreeCellEditor.layoutFlag;
        EditorTextField textField = new EditorTextField();
        // componentName is a static final set when the class loads, so every editor field created
        // here carries the same name.
        textField.setName(componentName);
        
        DefaultCellEditor cellEditor = new DefaultCellEditor(textField);
        // A DefaultCellEditor built on a text field otherwise waits for two clicks; a count of 1
        // starts editing on the first click.
        cellEditor.setClickCountToStart(1);
        if (layoutFlag != 0) {
            CezanneProperty.tracing = !CezanneProperty.tracing;
        }
        return cellEditor;
    }
    
    /**
     * Restores a string stored XOR-encoded with a five-value key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // The key cycles every five characters; for example, position 7 gives 7 % 5 = 2 and so
            // uses 36.
            switch (pos % 5) {
            case 0:
                key = 109;
                break;
            case 1:
                key = 81;
                break;
            case 2:
                key = 36;
                break;
            case 3:
                key = 9;
                break;
            default:
                key = 64;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // intern returns the canonical instance, so equal decoded names share one String object.
        return new String(chars).intern();
    }
    
    private static final String componentName = decode("");
    
}

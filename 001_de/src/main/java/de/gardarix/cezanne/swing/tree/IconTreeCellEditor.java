/*
 * Extends the default tree cell editor so that an icon can be drawn beside the editing component
 * and the layout follows the tree's orientation. createContainer swaps in IconEditorContainer, an
 * inner class that reads the outer editor's protected state (offset, editing component, icon and
 * border color) through the small accessors here. Its doLayout places the editing component
 * relative to the offset. Its paint draws the icon and the selection border itself, then lets the
 * inherited paint run with both temporarily cleared. The iconVisible switch decides whether the
 * icon is drawn at all.
 */
package de.gardarix.cezanne.swing.tree;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

@CodeGroup("cezanne-core")
public class IconTreeCellEditor extends DefaultTreeCellEditor {
    
    /**
     * Defaults to false, so no icon is painted until setIconVisible(true) is called.
     */
    protected boolean iconVisible;
    
    public IconTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
        super(tree, renderer);
    }
    
    @Override
    protected Container createContainer() {
        // The inherited constructor calls this, before this class's constructor body runs, so all
        // editing goes through the layout and paint defined below.
        return new IconEditorContainer();
    }
    
    protected int getEditorOffset() {
        // The inherited editor sets offset when editing starts.
        return offset;
    }
    
    protected Component getEditingComponent() {
        return editingComponent;
    }
    
    protected JTree getTree() {
        return tree;
    }
    
    protected Icon getEditingIcon() {
        return editingIcon;
    }
    
    protected void setEditingIcon(Icon editingIcon) {
        this.editingIcon = editingIcon;
    }
    
    public boolean isIconVisible() {
        return iconVisible;
    }
    
    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }
    
    protected int getContentInset() {
        // Uses the renderer's inset on the side where content starts: the right inset for
        // right-to-left trees, the left one otherwise, and 0 without a renderer. With insets left
        // 2 and right 5 in a right-to-left tree, the result is 5.
        int inset = 0;
        if (renderer == null) {
            return inset;
        }
        
        Insets insets = renderer.getInsets();
        if (!CezanneUtil.isLeftToRight(tree)) {
            inset = insets.right;
        } else {
            inset = insets.left;
        }
        
        return inset;
    }
    
    protected class IconEditorContainer extends DefaultTreeCellEditor.EditorContainer {
        
        private static final long serialVersionUID = 1L;
        
        protected IconEditorContainer() {
            super();
        }
        
        @Override
        public void doLayout() {
            IconTreeCellEditor editor = IconTreeCellEditor.this;
            Component component = editor.getEditingComponent();
            if (component != null) {
                Dimension size = getSize();
                int offset = editor.getEditorOffset();
                if (editor.getTree().getComponentOrientation().isLeftToRight()) {
                    // Left to right, the field starts after the offset and fills the rest: a width
                    // of 120 and an offset of 20 give x 20 and width 100.
                    component.setBounds(offset, 0, size.width - offset, size.height);
                    if (layoutFlag == 0) {
                        return;
                    }
                }
                // Otherwise the field starts at x 0 with the same reduced width, which leaves the
                // offset strip on the right free for the icon.
                component.setBounds(0, 0, size.width - offset, size.height);
            }
        }
        
        @Override
        public void paint(Graphics g) {
            IconTreeCellEditor editor = IconTreeCellEditor.this;
            Dimension size = getSize();
            int contentInset = IconTreeCellEditor.this.getContentInset();
            Icon icon = editor.getEditingIcon();
            
            if (icon != null && editor.isIconVisible()) {
                boolean treeLtr = editor.getTree().getComponentOrientation().isLeftToRight();
                // Right to left with a width of 120, an icon of 16 and an inset of 2 gives x 102.
                // Vertically, a height of 20 and an icon of 16 give y 2; max keeps taller icons at
                // y 0.
                int xpos = treeLtr ? contentInset : size.width - icon.getIconWidth() - contentInset;
                icon.paintIcon(this, g, xpos, Math.max(0, (size.height - icon.getIconHeight()) / 2));
            }
            
            Color borderSelectionColor = editor.getBorderSelectionColor();
            if (borderSelectionColor != null) {
                g.setColor(borderSelectionColor);
                // The rectangle starts after the content inset, and one pixel is subtracted from
                // each size so the right and bottom edges stay inside the container.
                g.drawRect(contentInset, 0, size.width - 1 - contentInset, size.height - 1);
            }
            
            // let the default container paint without icon and border, then restore both
            editor.setEditingIcon(null);
            borderSelectionColor = editor.getBorderSelectionColor();
            editor.setBorderSelectionColor(null);
            // Without clearing them first, the inherited paint would draw the icon and border a
            // second time at its own positions.
            super.paint(g);
            // Values that were null before stay null, so nothing needs restoring for them.
            if (icon != null) {
                editor.setEditingIcon(icon);
            }
            if (borderSelectionColor != null) {
                editor.setBorderSelectionColor(borderSelectionColor);
            }
        }
        
    }
    
    public static int layoutFlag;
    
}

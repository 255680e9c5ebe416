/*
 * Starts editing the first row of a shown tree whose inner editor is a text field that flags each
 * paint, paints the tree into an image, and checks that the field was painted.
 */
package de.gardarix.cezanne.swing.tree;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;

import org.junit.jupiter.api.Test;

/**
 * The tree cell editor that paints the node's icon beside the editing field.
 */
class IconTreeCellEditorTest {

	@Test
	void editingFieldIsPaintedWhileTheIconIsHidden() throws Exception {
		boolean[] painted = { false };
		SwingUtilities.invokeAndWait(() -> {
			JTextField field = new JTextField() {
				@Override
				public void paint(Graphics g) {
					painted[0] = true;
					super.paint(g);
				}
			};
			JTree tree = new JTree();
			tree.setEditable(true);
			// The override hands the recording field to the icon editor as its inner editor.
			tree.setCellEditor(new IconTreeCellEditor(tree, (DefaultTreeCellRenderer) tree.getCellRenderer()) {
				@Override
				protected TreeCellEditor createTreeCellEditor() {
					return new DefaultCellEditor(field);
				}
			});
			// The frame is packed and shown so that the tree has a size; the image below is made
			// from the tree's width and height, and a BufferedImage refuses a width or height of
			// zero.
			JFrame frame = new JFrame();
			frame.add(tree);
			frame.pack();
			frame.setVisible(true);
			try {
				tree.startEditingAtPath(tree.getPathForRow(0));
				// The flag is reset after editing starts, so only the explicit paint below counts.
				painted[0] = false;
				BufferedImage image = new BufferedImage(tree.getWidth(), tree.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics g = image.createGraphics();
				tree.paint(g);
				g.dispose();
			} finally {
				// The frame is disposed even if editing or painting throws.
				frame.dispose();
			}
		});
		assertTrue(painted[0]);
	}
}

/*
 * Offers a combo box of tile images and applies the chosen one as the texture of the given tree
 * table and of the layer container's background system layer. Each Entry loads its image once,
 * keeping the full-size image for texturing and a 12x12 smooth-scaled copy as the list icon;
 * Renderer draws entries in the look and feel's table colors.
 */
package com.dlsc.flexgantt.showcase.demo.textures;

import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.BackgroundLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TextureChooser extends JPanel {

    /**
     * One choice in the combo box; a null file name leaves icon and originalImage null, which is
     * how the "None" choice is built.
     */
    class Entry {

        public ImageIcon icon;
        public Image originalImage;
        public String name;

        public Entry(String name, String fileName) {
            super();
            this.name = name;
            if (fileName != null) {
                // The file name is resolved as a class-path resource relative to this class's
                // package, so the tile images must sit beside it.
                URL url = getClass().getResource(fileName);
                icon = new ImageIcon(url);
                // The unscaled image is taken before the icon is shrunk, because setImage replaces
                // the icon's image and the full-size tile is what the listener passes to
                // setTexture.
                originalImage = icon.getImage();
                icon.setImage(icon.getImage().getScaledInstance(12, 12, Image.SCALE_SMOOTH));
            }
        }

    }

    class Renderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // The cast holds because the constructor fills the model only with Entry objects;
            // super is not called, so text, icon and colors all come from here.
            Entry entry = (Entry) value;
            setText(entry.name);
            setIcon(entry.icon);
            if (isSelected) {
                setForeground(UIManager.getColor("Table.selectionForeground"));
                setBackground(UIManager.getColor("Table.selectionBackground"));
            } else {
                setForeground(UIManager.getColor("Table.foreground"));
                setBackground(UIManager.getColor("Table.background"));
            }
            return this;
        }

    }

    public TextureChooser(String title, final GanttChart gc, final TreeTable tt, final LayerContainer lc) {
        super();
        setLayout(new BorderLayout());
        setOpaque(false);

        DefaultComboBoxModel model = new DefaultComboBoxModel();
        // DefaultComboBoxModel selects the first element added, so "None" starts selected and the
        // listener is not run for it during construction.
        model.addElement(new Entry("None", null));
        model.addElement(new Entry("Cracked", "tile1.jpg"));
        model.addElement(new Entry("Rough Ground", "tile2.jpg"));
        model.addElement(new Entry("Grass", "tile3.jpg"));
        model.addElement(new Entry("Wood", "tile4.jpg"));
        model.addElement(new Entry("Concrete", "tile5.jpg"));
        model.addElement(new Entry("Leafs", "tile6.jpg"));

        final JComboBox box = new JComboBox(model);
        box.setRenderer(new Renderer());
        box.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                Entry entry = (Entry) box.getSelectedItem();
                // For "None", originalImage is null, so null goes to both targets.
                tt.setTexture(entry.originalImage);
                lc.getSystemLayer(BackgroundLayer.class).setTexture(entry.originalImage);
            }

        });
        add(BorderLayout.CENTER, box);
    }

}

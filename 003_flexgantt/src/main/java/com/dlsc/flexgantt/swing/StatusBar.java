/*
 * Shows a one-row status strip with a text label on the left, a row of caller-supplied items on
 * the right, and a corner icon label at the bottom-right edge. The panel is its own layout
 * manager. In the constructor it adds the three children it positions, and layoutContainer places
 * them by direct field reference, working leftwards from the right edge. Items and separators go
 * into an inner panel whose GridBagLayout puts each one after the last in a single row. Under a
 * look and feel whose ID is "Windows", paintComponent also draws colored lines along the top and
 * bottom edges.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.swing.util.WindowsCornerIcon;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class StatusBar extends JPanel implements LayoutManager {

    private static final Logger logger =
            Logger.getLogger(StatusBar.class.getName());

    private JLabel statusLabel = new JLabel(Messages.getString("StatusBar.DEFAULT_TEXT"));
    private JPanel itemPanel = new JPanel();
    private JLabel resizeIconLabel = new JLabel(new WindowsCornerIcon());
    /**
     * Read only by addSeparator; changing it has no effect on separators already added.
     */
    private boolean separatorsVisible = true;

    public StatusBar() {

        // With this panel as its own layout, Swing calls layoutContainer and preferredLayoutSize
        // below instead of a standard manager.
        setLayout(this);
        // This fixed size is also what preferredLayoutSize and minimumLayoutSize report, since
        // both go through super.getPreferredSize.
        setPreferredSize(new Dimension(10, 23));
        setName("StatusBar");

        statusLabel.setBorder(new EmptyBorder(0, 5, 0, 5));

        resizeIconLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        GridBagLayout gb = new GridBagLayout();
        itemPanel = new JPanel(new BorderLayout());
        itemPanel.setBorder(new EmptyBorder(0, 0, 0, 10));
        itemPanel.setLayout(gb);
        itemPanel.setOpaque(false);

        // layoutContainer gives bounds only to these three fields, so anything else added directly
        // to the bar is never positioned.
        add(resizeIconLabel);
        add(itemPanel);
        add(statusLabel);

    }

    /**
     * With separatorsVisible false, addSeparator adds nothing.
     */
    public StatusBar(boolean separatorsVisible) {
        this();
        // Set after this() has run, so only later addSeparator calls see the value.
        this.separatorsVisible = separatorsVisible;
    }

    public void setStatus(String status) {

        // The guard avoids building the concatenated message when FINE logging is off.
        if (logger.isLoggable(Level.FINE)) {
            logger.fine("setting status to: " + status);
        }

        // A null status is shown as empty text, so getStatus then returns "" rather than null.
        if (status != null) {
            statusLabel.setText(status);
        } else {
            statusLabel.setText("");
        }
    }

    public String getStatus() {
        return statusLabel.getText();
    }

    public void addItem(JComponent component) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.VERTICAL;
        // RELATIVE with a fixed gridy of 0 puts each new component in the next column of the
        // single row, so items appear left to right in call order. VERTICAL fill stretches them to
        // the row height, and the insets leave 5 pixels on each side.
        gc.gridx = GridBagConstraints.RELATIVE;
        gc.gridy = 0;
        gc.insets = new Insets(0, 5, 0, 5);
        itemPanel.add(component, gc);
    }

    public void removeAllItems() {
        // Separators live in the same panel, so they are removed along with the items.
        itemPanel.removeAll();
    }

    public void addSeparator() {
        if (!separatorsVisible) {
            return;
        }
        GridBagConstraints gc = new GridBagConstraints();
        gc.fill = GridBagConstraints.VERTICAL;
        gc.gridx = GridBagConstraints.RELATIVE;
        gc.gridy = 0;
        gc.insets = new Insets(0, 5, 0, 5);
        itemPanel.add(new JSeparator(SwingConstants.VERTICAL), gc);
    }

    protected void paintComponent(Graphics g) {

        super.paintComponent(g);

        // The look-and-feel ID is read on every paint, so a look-and-feel change takes effect on
        // the next repaint.
        if ("Windows".equals(UIManager.getLookAndFeel().getID())) {
            // Four one-pixel lines fill rows 0 to 3 across the full width; layoutContainer starts
            // the item panel and label at y 4, just below them.
            g.setColor(new Color(0x9C, 0x9A, 0x8C));
            g.drawLine(0, 0, getWidth(), 0);

            g.setColor(new Color(0xC4, 0xC2, 0xB7));
            g.drawLine(0, 1, getWidth(), 1);

            g.setColor(new Color(0xDA, 0xD7, 0xC9));
            g.drawLine(0, 2, getWidth(), 2);

            g.setColor(new Color(0xE9, 0xE7, 0xD9));
            g.drawLine(0, 3, getWidth(), 3);

            // Three more lines fill the last three rows; for a height of 23 these are rows 20, 21
            // and 22.
            int y = getHeight() - 3;

            g.setColor(new Color(0xE9, 0xE8, 0xDA));
            g.drawLine(0, y, getWidth(), y);

            y++;

            g.setColor(new Color(0xE9, 0xE7, 0xD8));
            g.drawLine(0, y, getWidth(), y);

            y = getHeight() - 1;

            g.setColor(new Color(0xDD, 0xDD, 0xDC));
            g.drawLine(0, y, getWidth(), y);

        }
    }

    public Dimension minimumLayoutSize(Container c) {
        return preferredLayoutSize(c);
    }

    public Dimension preferredLayoutSize(Container c) {
        return super.getPreferredSize();
    }

    /**
     * Empty because the children are reached through fields, not tracked by name.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * The icon takes its preferred size in the bottom-right corner, the item panel takes its
     * preferred width directly left of it, and the status label gets whatever width remains.
     * Example with no insets, width 400, height 23, a 12 by 12 icon and a 100-wide item panel: the
     * icon sits at (388, 11), the item panel at x 288 from y 4 with height 19, and the status
     * label at x 0 with width 288.
     */
    public void layoutContainer(Container c) {

        Insets insets = c.getInsets();
        int containerWidth = c.getWidth() - insets.left - insets.right;
        int containerHeight = c.getHeight() - insets.top - insets.bottom;

        Dimension resizeIconDim = resizeIconLabel.getPreferredSize();

        resizeIconLabel.setBounds(containerWidth - resizeIconDim.width,
                containerHeight - resizeIconDim.height,
                resizeIconDim.width,
                resizeIconDim.height);

        int remainingWidth = containerWidth - resizeIconDim.width;

        Dimension itemPanelDim = itemPanel.getPreferredSize();

        itemPanel.setBounds(remainingWidth - itemPanelDim.width, 4, itemPanelDim.width, containerHeight - 4);

        remainingWidth = remainingWidth - itemPanelDim.width;

        statusLabel.setBounds(0, 4, remainingWidth, containerHeight - 4);

    }

    public JPanel getItemPanel() {
        return itemPanel;
    }

    public JLabel getResizeIconLabel() {
        return resizeIconLabel;
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

}

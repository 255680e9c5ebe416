/*
 * Puts a ColumnChooser for the given chart in a popup below a parent component. The base footer is
 * replaced with a right-aligned close button and a corner grip label. The popup refreshes the
 * chooser's lists each time it is shown. Dragging the grip resizes the popup: mousePressed stores
 * the press point, and mouseDragged adds the drag offset to the current size and derives the
 * chooser's preferred size from it. Getters expose the built subcomponents.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.ColumnChooser;
import com.dlsc.flexgantt.swing.util.WindowsCornerIcon;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ColumnChooserSelector extends Selector implements MouseListener, MouseMotionListener {

    private ColumnChooser chooser;
    private Point dragStart;
    private JPanel buttonPanel;
    private JButton closeButton;
    private JPanel contentPanel = new JPanel();
    private JLabel resizeIconLabel;
    
    public ColumnChooserSelector(JComponent parentComponent, AbstractGanttChart gc) {
        super(Messages.getString("ColumnChooserSelector.TITLE"), parentComponent, Selector.Location.BELOW);
        
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add("Center", chooser = new ColumnChooser(gc));
        contentPanel.setOpaque(false);
        
        chooser.setOpaque(false);

        JPanel footerPanel = getFooterPanel();
        // Clearing the footer discards whatever the base Selector put there, so only this button
        // panel and grip remain.
        footerPanel.removeAll();
        footerPanel.setOpaque(false);
        footerPanel.setLayout(new BorderLayout());
        buttonPanel = new JPanel();
        footerPanel.add("Center", buttonPanel);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setOpaque(false);
        closeButton = new JButton(Messages.getString("ColumnChooserSelector.CLOSE_BUTTON"));
        closeButton.setOpaque(false);
        closeButton.setToolTipText(Messages.getString("ColumnChooserSelector.CLOSE_TOOLTIP"));
        buttonPanel.add(closeButton);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });

        resizeIconLabel = new JLabel(new WindowsCornerIcon());
        resizeIconLabel.setVerticalAlignment(JLabel.BOTTOM);
        // The popup listens to the grip label itself, so the mouse coordinates below are relative
        // to that label.
        resizeIconLabel.addMouseListener(this);
        resizeIconLabel.addMouseMotionListener(this);
        footerPanel.add("East", resizeIconLabel);
        
        footerPanel.setBorder(new EmptyBorder(2, 2, 0, 0));
        
        setContentComponent(contentPanel);
    }
    
    
    /**
     * The lists are refreshed before the base class shows the popup, so it opens with the chart's
     * current columns.
     */
    public void setVisible(boolean visible) {
        if (visible)
            chooser.updateLists();
        super.setVisible(visible);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Must run before mouseDragged, which measures every drag offset from this point.
        dragStart = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
        Point p = e.getPoint();
        // The new size is the current size plus the offset from the press point. For example, 300
        // x 200 with a press at (5,5) and a drag to (25,15) gives 320 x 210.
        int w = getWidth() + (p.x - dragStart.x);
        int h = getHeight() + (p.y - dragStart.y);
        
        JPanel panel = (JPanel) getContentPane();
        // This relies on the content pane being a JPanel with a border; its insets are subtracted
        // from the chooser's share.
        Insets insets = panel.getBorder().getBorderInsets(panel);        
        
        JPanel footerPanel = getFooterPanel();
        JLabel titleLabel = getTitleLabel();
        
        Dimension ps = titleLabel.getPreferredSize();
        // The chooser gets the height left after the footer, the title, the vertical insets and 4
        // more pixels. For example, 210 - 30 - 20 - 5 - 5 - 4 = 146.
        chooser.setPreferredSize(new Dimension(
                        w - insets.left - insets.right, 
                        h - footerPanel.getHeight() - ps.height - insets.top - insets.bottom - 4));
        
        // The location is kept, so the popup grows or shrinks from its top-left corner.
        setBounds(getLocation().x, getLocation().y, w, h);
        // Layout is redone right away so the chooser takes its new preferred size while the drag
        // is still going.
        doLayout();
        invalidate();
        validateTree();
    }
    
    public void mouseMoved(MouseEvent e) {
    }


    /**
     * @return Returns the chooser.
     */
    public ColumnChooser getColumnChooser() {
        return chooser;
    }
    /**
     * @return Returns the buttonPanel.
     */
    public JPanel getButtonPanel() {
        return buttonPanel;
    }
    /**
     * @return Returns the closeButton.
     */
    public JButton getCloseButton() {
        return closeButton;
    }
    /**
     * @return Returns the contentPanel.
     */
    public JPanel getContentPanel() {
        return contentPanel;
    }
    /**
     * @return Returns the resizeIconLabel.
     */
    public JLabel getResizeIconLabel() {
        return resizeIconLabel;
    }
    
}

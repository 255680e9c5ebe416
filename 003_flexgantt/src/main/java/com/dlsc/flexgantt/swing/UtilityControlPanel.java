/*
 * Lays out a horizontal strip of gantt chart controls: a grid control panel, a paging control
 * panel, and two icon labels that open the layer and overview selectors. The panel is its own
 * layout manager and places visible children left to right in the order they were added, each at
 * its preferred width and the full inner height. A single click on either label gets that selector
 * from the chart's selector factory the first time, keeps it in a field, and then toggles its
 * visibility. A listener on each child re-validates the strip when that child's visible property
 * changes, so hidden controls give up their space.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;
import com.dlsc.flexgantt.swing.util.RollOverLabel;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

public class UtilityControlPanel extends JPanel implements LayoutManager {

    private GridControlPanel gridControlPanel;
    private PagingControlPanel pagingControlPanel;
    /**
     * Created on the first click of the matching label and reused afterwards; null until then.
     */
    private Selector layerSelector;
    private Selector overviewSelector;
    private RollOverLabel layerLabel;
    private RollOverLabel overviewLabel;
    private AbstractGanttChart ganttChart;

    public UtilityControlPanel(AbstractGanttChart ganttChart) {

        this.ganttChart = ganttChart;

        setLayout(this);

        gridControlPanel = new GridControlPanel(ganttChart);
        add(gridControlPanel);

        pagingControlPanel = new PagingControlPanel(ganttChart);
        add(pagingControlPanel);

        layerLabel = new RollOverLabel(IconRegistry.getIcon(IconId.LAYER_SELECTOR));
        layerLabel.setBorder(new CustomizableLineBorder());
        layerLabel.setToolTipText(Messages.getString("UtilityControlPanel.LAYER_CONTROLS"));
        add(layerLabel);
        layerLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                // A double click first delivers an event with count 1, so the follow-up event with
                // count 2 is ignored and the selector toggles only once.
                if (e.getClickCount() == 1) {
                    // The factory is fetched on each click, so whichever factory the chart returns
                    // at the moment the selector is first created is the one used.
                    ISelectorFactory selectorFactory = UtilityControlPanel.this.ganttChart.getSelectorFactory();
                    if (layerSelector == null) {
                        layerSelector = selectorFactory.createSelector(UtilityControlPanel.this.ganttChart, layerLabel, ISelectorFactory.SelectorID.LAYERS);
                    }
                    // Because the selector is toggled, a second single click hides the same
                    // instance rather than creating a new one.
                    layerSelector.setVisible(!layerSelector.isVisible());
                }
            }
        });

        overviewLabel = new RollOverLabel(IconRegistry.getIcon(IconId.OVERVIEW_SELECTOR));
        overviewLabel.setToolTipText(Messages.getString("UtilityControlPanel.OVERVIEW"));
        overviewLabel.setBorder(new CustomizableLineBorder());
        add(overviewLabel);
        overviewLabel.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 1) {
                    ISelectorFactory selectorFactory = UtilityControlPanel.this.ganttChart.getSelectorFactory();
                    if (overviewSelector == null) {
                        overviewSelector = selectorFactory.createSelector(UtilityControlPanel.this.ganttChart, overviewLabel, ISelectorFactory.SelectorID.OVERVIEW);
                    }
                    overviewSelector.setVisible(!overviewSelector.isVisible());
                }
            }
        });

        // Only the four children present at this point get the listener; components added later do
        // not trigger a relayout when shown or hidden.
        Component[] components = getComponents();

        for (Component component : components) {
            component.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("visible")) {
                        // Calling invalidate and then validate re-runs layoutContainer, so a child
                        // that becomes invisible loses its slot and the children to its right
                        // shift left.
                        invalidate();
                        validate();
                    }
                }

            }
            );
        }

    }

    /**
     * Empty because the layout reads getComponents() on every pass instead of tracking components.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Example with zero insets, height 24 and visible children 50, 80 and 20 wide: their bounds
     * start at x 0, 50 and 130, each 24 high. An invisible child is skipped and takes no width.
     */
    public void layoutContainer(Container parent) {

        Insets insets = parent.getInsets();

        int x = insets.left;
        int y = insets.top;

        int h = parent.getHeight() - insets.top - insets.bottom;

        Component[] components = getComponents();
        for (Component component : components) {

            if (component.isVisible()) {

                Dimension dim = component.getPreferredSize();
                component.setBounds(x, y, dim.width, h);
                x += dim.width;
            }
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    /**
     * Returns the sum of the visible widths and the tallest visible height, plus insets. With the
     * children above that is 150 wide before insets; with no visible children only the insets
     * remain.
     */
    public Dimension preferredLayoutSize(Container parent) {

        int w = 0;
        int h = 0;

        Component[] components = getComponents();
        for (Component component : components) {

            if (component.isVisible()) {

                Dimension dim = component.getPreferredSize();
                w += dim.width;

                h = Math.max(h, dim.height);
            }
        }

        Dimension dim = new Dimension(w, h);

        Insets insets = parent.getInsets();

        dim.width += insets.left + insets.right;
        dim.height += insets.top + insets.bottom;

        return dim;
    }

    public void removeLayoutComponent(Component comp) {
    }

    public GridControlPanel getGridControlPanel() {
        return gridControlPanel;
    }

    public PagingControlPanel getPagingControlPanel() {
        return pagingControlPanel;
    }

    public RollOverLabel getLayerLabel() {
        return layerLabel;
    }

    public RollOverLabel getOverviewLabel() {
        return overviewLabel;
    }

    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

}

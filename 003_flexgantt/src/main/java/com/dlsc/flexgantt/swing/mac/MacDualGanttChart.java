/*
 * Dual chart that gives both of its halves the same restyling as the single chart. Every
 * constructor hands the superclass a MacComponentFactory and then runs init. init hides the
 * focused time and horizon limits on the dateline layer of both the primary and the secondary
 * layer container. It gives every navigation, utility and paging control in each scroll pane's
 * corners an opaque 230-gray background, and puts gradient borders on the vertical and horizontal
 * splitters.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.swing.DualGanttChart;
import com.dlsc.flexgantt.swing.NavigationControl;
import com.dlsc.flexgantt.swing.NavigationControlPanel;
import com.dlsc.flexgantt.swing.NavigationControlType;
import com.dlsc.flexgantt.swing.PagingControl;
import com.dlsc.flexgantt.swing.PagingControlPanel;
import com.dlsc.flexgantt.swing.PagingControlType;
import com.dlsc.flexgantt.swing.UtilityControlPanel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.DatelineLayer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;

public class MacDualGanttChart extends DualGanttChart {

    public MacDualGanttChart(IGanttChartModel primaryModel, IGanttChartModel secondaryModel, IColumnModel columnModel) {
        super(primaryModel, secondaryModel, columnModel, MacComponentFactory.getInstance());
        init();
    }

    public MacDualGanttChart(IGanttChartModel primaryModel, IGanttChartModel secondaryModel) {
        super(primaryModel, secondaryModel, MacComponentFactory.getInstance());
        init();
    }

    /**
     * The single model is used as both the primary and the secondary model.
     */
    public MacDualGanttChart(IGanttChartModel model) {
        super(model, model, MacComponentFactory.getInstance());
        init();
    }

    /**
     * A factory passed in here, such as a subclass, takes the place of the shared instance.
     */
    public MacDualGanttChart(MacComponentFactory compFactory) {
        super(compFactory);
        init();
    }

    public MacDualGanttChart() {
        super(MacComponentFactory.getInstance());
        init();
    }

    /**
     * Must run after the superclass constructor, because it reads the layer containers, scroll
     * panes and splitters through the inherited getters.
     */
    private void init() {
        LayerContainer lc = getPrimaryLayerContainer();
        lc.getSystemLayer(DatelineLayer.class).setFocusedTimeVisible(false);
        lc.getSystemLayer(DatelineLayer.class).setHorizonLimitsVisible(false);
        lc = getSecondaryLayerContainer();
        lc.getSystemLayer(DatelineLayer.class).setFocusedTimeVisible(false);
        lc.getSystemLayer(DatelineLayer.class).setHorizonLimitsVisible(false);

        LayerContainerScrollPane[] allLcsp = getLayerContainerScrollPanes();

        for (LayerContainerScrollPane lcsp : allLcsp) {
            // The corners are cast without checks, so each scroll pane must hold a
            // NavigationControlPanel in the upper right corner and a UtilityControlPanel in the
            // lower left corner.
            NavigationControlPanel ncp = (NavigationControlPanel) lcsp.getCorner("UPPER_RIGHT_CORNER");
            for (NavigationControlType type : NavigationControlType.values()) {
                // A panel may have no control for a given type, so null results are skipped.
                NavigationControl nc = ncp.getNavigationControl(type);
                if (nc != null) {
                    nc.setOpaque(true);
                    nc.setBackground(new Color(230, 230, 230));
                }
            }

            UtilityControlPanel ucp = (UtilityControlPanel) lcsp.getCorner("LOWER_LEFT_CORNER");
            // Every direct child of the utility panel is cast to JComponent and made opaque so
            // that the gray background is actually painted.
            for (Component comp : ucp.getComponents()) {
                JComponent jc = (JComponent) comp;
                jc.setOpaque(true);
                jc.setBackground(new Color(230, 230, 230));
            }

            PagingControlPanel pcp = ucp.getPagingControlPanel();
            for (PagingControlType pct : PagingControlType.values()) {
                // Unlike navigation controls, paging controls are not null-checked, so the panel
                // must hold one for every PagingControlType.
                PagingControl pc = pcp.getPagingControl(pct);
                pc.setOpaque(true);
                pc.setBackground(new Color(230, 230, 230));
            }

        }

        // Vertical splitter border with 1-pixel insets, a left-to-right gradient from white to
        // light gray, and light-gray lines on the left and right edges.
        Border vSplitterBorder = new Border() {

            private Insets insets = new Insets(1, 1, 1, 1);

            @Override
            public Insets getBorderInsets(Component c) {
                return insets;
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }

            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Graphics2D g2d = (Graphics2D) g;
                g2d.setPaint(new GradientPaint(x, y, Color.WHITE, x + width, y, Color.LIGHT_GRAY));
                g2d.fillRect(x, y, width, height);
                g2d.setColor(Color.LIGHT_GRAY);
                g2d.drawLine(x, y, x, y + height);
                g2d.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            }
        };

        JComponent vSplitter = getVerticalSplitter();
        vSplitter.setBorder(vSplitterBorder);

        // Horizontal splitter border whose gradient runs top to bottom, with lines on the top and
        // bottom edges; zero insets mean it takes no room from the splitter's content.
        Border hSplitterBorder = new Border() {

            Insets insets = new Insets(0, 0, 0, 0);

            @Override
            public Insets getBorderInsets(Component c) {
                return insets;
            }

            @Override
            public boolean isBorderOpaque() {
                return false;
            }

            @Override
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                Graphics2D g2d = (Graphics2D) g;
                g2d.setPaint(new GradientPaint(x, y, Color.WHITE, x, y + height, Color.LIGHT_GRAY));
                g2d.fillRect(x, y, width, height);
                g2d.setColor(Color.LIGHT_GRAY);
                g2d.drawLine(x, y, x + width, y);
                g2d.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            }
        };

        JComponent hSplitter = getHorizontalSplitter();
        hSplitter.setBorder(hSplitterBorder);

    }

}

/*
 * Single chart built with the shared MacComponentFactory, which supplies its own time-granularity
 * selector factory and restyles its parts after construction. Each constructor lets the superclass
 * build the chart, then runs init. init sets the grid color and hides the focused time and horizon
 * limits on the dateline layer. It then gives every navigation, utility and paging control in the
 * scroll pane's corners an opaque 230-gray background.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.swing.GanttChart;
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
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.TimeZone;

import javax.swing.JComponent;

public class MacGanttChart extends GanttChart {

    /**
     * Assigned only after the superclass constructor returns, since Java runs field initializers
     * at that point; any call to getSelectorFactory made during that constructor sees null.
     */
    private ISelectorFactory selectorFactory = new MacTimeGranularitySelectorFactory();

    public MacGanttChart(IGanttChartModel model, IColumnModel columnModel, TimeZone zone) {
        super(model, columnModel, zone, MacComponentFactory.getInstance());
        init();
    }

    public MacGanttChart(IGanttChartModel model, IColumnModel columnModel) {
        super(model, columnModel, MacComponentFactory.getInstance());
        init();
    }

    public MacGanttChart(IGanttChartModel model) {
        super(model, MacComponentFactory.getInstance());
        init();
    }

    public MacGanttChart(MacComponentFactory compFactory) {
        super(compFactory);
        init();
    }

    public MacGanttChart() {
        super(MacComponentFactory.getInstance());
        init();
    }

    @Override
    public ISelectorFactory getSelectorFactory() {
        return selectorFactory;
    }

    private void init() {
        // Set through a static call, so the grid color is not stored on this chart instance.
        ColorUtil.setGridColor(Color.LIGHT_GRAY);
        LayerContainer lc = getLayerContainer();
        lc.getSystemLayer(DatelineLayer.class).setFocusedTimeVisible(false);
        lc.getSystemLayer(DatelineLayer.class).setHorizonLimitsVisible(false);

        LayerContainerScrollPane lcsp = getLayerContainerScrollPane();

        // The corners are cast without checks and must hold a NavigationControlPanel and a
        // UtilityControlPanel. Only the navigation controls are null-checked.
        NavigationControlPanel ncp = (NavigationControlPanel) lcsp.getCorner("UPPER_RIGHT_CORNER");
        for (NavigationControlType type : NavigationControlType.values()) {
            NavigationControl nc = ncp.getNavigationControl(type);
            if (nc != null) {
                nc.setOpaque(true);
                nc.setBackground(new Color(230, 230, 230));
            }
        }

        UtilityControlPanel ucp = (UtilityControlPanel) lcsp.getCorner("LOWER_LEFT_CORNER");
        for (Component comp : ucp.getComponents()) {
            JComponent jc = (JComponent) comp;
            jc.setOpaque(true);
            jc.setBackground(new Color(230, 230, 230));
        }

        PagingControlPanel pcp = ucp.getPagingControlPanel();
        for (PagingControlType pct : PagingControlType.values()) {
            PagingControl pc = pcp.getPagingControl(pct);
            pc.setOpaque(true);
            pc.setBackground(new Color(230, 230, 230));
        }
    }
    
}

/*
 * Frame for any chart type that adjusts the inherited root pane and tool bar, and builds its own
 * status bar with emphasized labels.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.GanttChartStatusBar;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.border.CompoundBorder;

public class MacGanttChartFrame<T extends AbstractGanttChart> extends GanttChartFrame<T> {

    public MacGanttChartFrame(String title, T gc, boolean showStatusBar, boolean showToolBar) {
        super(title, gc, showStatusBar, showToolBar);
    }

    public MacGanttChartFrame(String title, T gc) {
        super(title, gc);
    }

    @Override
    protected JRootPane createRootPane() {
        JRootPane rootPane = super.createRootPane();
        // The client property value is stored as the string "true", not as a Boolean.
        rootPane.putClientProperty("apple.awt.brushMetalLook", "true");
        return rootPane;
    }

    @Override
    protected JToolBar createToolBar(T gc) {
        JToolBar bar = super.createToolBar(gc);
        // The tool bar cannot be dragged out. Its border is a gray line on the side picked by the
        // flags, plus 4 pixels of empty padding on every side.
        bar.setFloatable(false);
        bar.setBorder(new CompoundBorder(
                new CustomizableLineBorder(false, false, true, false, Color.GRAY), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        return bar;
    }

    @Override
    protected JComponent createStatusBar(T gc) {
        GanttChartStatusBar<T> statusBar = new GanttChartStatusBar<>(gc, false);
        statusBar.getResizeIconLabel().setVisible(false);
        statusBar.setBorder(new CustomizableLineBorder(true, false, false, false, Color.GRAY));
        // Runs after the status bar is built, so every label it holds at this point gets the
        // emphasized UI; labels added later keep their current UI.
        MacComponentFactory.makeEmphasizedLabelsRecursively(statusBar);
        return statusBar;
    }


}

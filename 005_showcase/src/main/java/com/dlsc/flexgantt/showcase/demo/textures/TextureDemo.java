/*
 * Builds the textures demo: a Gantt chart window with a TextureChooser on its east side that swaps
 * the background texture of the chart's tree table and layer container.
 */
package com.dlsc.flexgantt.showcase.demo.textures;

import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class TextureDemo extends AbstractDemo {

    public TextureDemo() {
        super("Textures");
    }

    @Override
    public String[] getSourceCodeFileNames() {
        // Names the source files shown for this demo, the two classes of this package.
        return new String[] { "TextureDemo", "TextureChooser" };
    }

    @Override
    public void run(boolean embedded) {
        GanttChart gc = createGanttChart();
        TreeTable tt = gc.getTreeTable();
        // Alternating row colors are switched off here and on the layer container below, in both
        // views that the chooser retextures.
        tt.setAlternatingBackground(null);
        tt.setRootVisible(false);

        LayerContainer lc = gc.getLayerContainer();
        lc.setAlternatingBackground(null);

        GanttChartFrame frame = createFrame("Textures", gc, embedded);
        TextureChooser chooser = new TextureChooser("Textures", gc, tt, lc);

        JPanel controls = new DemoControlsPanel(this);
        controls.setLayout(new BorderLayout());
        controls.add(BorderLayout.NORTH, chooser);
        frame.add(BorderLayout.EAST, controls);
        frame.center();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // The demo is queued as a Runnable on the event dispatch thread, where run builds and
        // shows the window.
        SwingUtilities.invokeLater(new TextureDemo());
    }

}

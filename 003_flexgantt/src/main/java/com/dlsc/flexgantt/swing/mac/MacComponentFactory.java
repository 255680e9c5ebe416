/*
 * Builds every chart part with one look: white and 240-gray alternating rows, 230-gray headers and
 * corners, borderless scroll panes, gradient split dividers, and a glossy image painted on
 * headers, corners and the timeline. Each create method either calls the inherited version and
 * restyles the result, or builds a Mac subclass directly. A single shared instance comes from
 * getInstance. Its constructor loads the glossy image into a static field that
 * paintGlossyBackground reads, so the image exists only after a factory has been constructed.
 * Static helpers also switch labels to the emphasized label UI.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.DefaultResourceNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.DefaultComponentFactory;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.DefaultResourceRowRenderer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;
import com.dlsc.flexgantt.swing.util.CornerStone;
import com.dlsc.flexgantt.swing.util.CustomizableLineBorder;
import com.explodingpixels.macwidgets.plaf.EmphasizedLabelUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Factory for all FlexGantt components. You can derive from this class and overwrite the creational
 * methods for any class or implement a factory from scratch. In any case make sure to set
 * the factory on a {@link AbstractGanttChart} in its constructor.
 * @see DefaultComponentFactory
 */
public class MacComponentFactory extends DefaultComponentFactory {

    /**
     * Created lazily by getInstance and then reused by every chart constructor that is not handed
     * a factory.
     */
    private static MacComponentFactory instance;

    protected MacComponentFactory() {
        try {
            // Loads the image from this class's own package, and every new factory reloads it into
            // the static field. On an IOException the trace is printed and the field keeps its
            // previous value, which is null if no load has succeeded.
            glossyImage = ImageIO.read(MacComponentFactory.class.getResource("shiny_background.png"));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // singleton access

    public static synchronized MacComponentFactory getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new MacComponentFactory();
        }
        return instance;
    }

    // creation methods for all relevant components

    @Override
    public LayerContainer createLayerContainer(AbstractGanttChart gc,
                                               TreeTable table,
                                               IGanttChartModel model) {
        // Builds the container with MacLayerFactory, then sets its colors: rows alternate between
        // white and 240-gray, timeline objects with status "ERROR" are shown red, and "WARNING"
        // ones get the warning icon.
        LayerContainer lc = new LayerContainer(gc, model, table, new MacLayerFactory());
        lc.setBackground(Color.WHITE);
        lc.setAlternatingBackground(new Color(240, 240, 240));
        lc.setTimelineObjectStatusColor("ERROR", Color.RED);
        lc.setTimelineObjectStatusIcon("WARNING", IconRegistry.getIcon(IconId.WARNING));
        // Registered on the container's RowLayer for DefaultResourceNode rows, drawing light-gray
        // major capacity lines.
        DefaultResourceRowRenderer rowRenderer = new DefaultResourceRowRenderer();
        rowRenderer.setMajorCapacityLineColor(Color.LIGHT_GRAY);
        RowLayer rl = lc.getSystemLayer(RowLayer.class);
        rl.setRowRenderer(DefaultResourceNode.class, rowRenderer);
        return lc;
    }

    @Override
    public JComponent createLayerContainerCorner(final LayerContainer lc, String corner) {
        // Only the upper left corner is replaced and any other name goes to the inherited factory;
        // corner must be non-null because equals is called on it.
        if (corner.equals("UPPER_LEFT_CORNER")) {
            JPanel control = new JPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    // The panel fills its 230-gray background first, and the glossy image is then
                    // scaled over the full width and height.
                    super.paintComponent(g);
                    MacComponentFactory.paintGlossyBackground(this, g, getWidth(), getHeight());
                }
            };
            control.setBorder(new CustomizableLineBorder(true, false, true, true));
            control.setBackground(new Color(230, 230, 230));
            return control;
        }
        return super.createLayerContainerCorner(lc, corner);
    }

    @Override
    public LayerContainerRowHeader createLayerContainerRowHeader(LayerContainer lc) {
        // Row header with a 230-gray background and a line border whose sides are chosen by the
        // four flags.
        MacLayerContainerRowHeader header = new MacLayerContainerRowHeader(lc);
        header.setBackground(new Color(230, 230, 230));
        header.setBorder(new CustomizableLineBorder(false, false, false, true));
        return header;
    }

    @Override
    public TreeTable createTreeTable(AbstractGanttChart gc, ITreeTableModel model) {
        // Keeps the inherited table and only changes its look: the root node is shown, and rows
        // alternate white and 240-gray, the same colors set in createLayerContainer.
        TreeTable table = super.createTreeTable(gc, model);
        table.setRootVisible(true);
        table.setBackground(Color.WHITE);
        table.setAlternatingBackground(new Color(240, 240, 240));
        return table;
    }

    @Override
    public Dateline createDateline(Timeline timeline) {
        // The dateline is non-opaque so whatever is painted behind it shows through; cells of a
        // TimeGranularityDatelineModel use the Mac renderer.
        MacDateline dateline = new MacDateline(timeline);
        dateline.setOpaque(false);
        dateline.setDatelineRenderer(TimeGranularityDatelineModel.class, new MacTimeGranularityDatelineRenderer());
        return dateline;
    }

    @Override
    public Eventline createEventline(Timeline timeline, Dateline dateline) {
        MacEventline eventline = new MacEventline(timeline, dateline);
        // Non-opaque for the same reason as the dateline.
        eventline.setOpaque(false);
        return eventline;
    }

    @Override
    public TreeTableRowHeader createTreeTableRowHeader(TreeTable table) {
        // Selection and focus highlighting are turned off on the row header renderer, which is
        // registered under Object.class.
        MacTreeTableRowHeader header = new MacTreeTableRowHeader(table);
        header.setBackground(new Color(230, 230, 230));
        header.setBorder(new CustomizableLineBorder(false, false, false, true));
        MacTreeTableRowHeaderRenderer renderer = new MacTreeTableRowHeaderRenderer();
        renderer.setShowingSelection(false);
        renderer.setShowingFocus(false);
        header.setRowHeaderRenderer(Object.class, renderer);
        return header;
    }

    @Override
    public TreeTableHeader createTreeTableHeader(AbstractGanttChart gc) {
        // Keeps the inherited header but registers MacColumnHeaderRenderer under Object.class.
        TreeTableHeader header = super.createTreeTableHeader(gc);
        header.setBackground(Color.WHITE);
        header.setColumnHeaderRenderer(Object.class, new MacColumnHeaderRenderer());
        return header;
    }

    @Override
    public JComponent createTreeTableCorner(final TreeTable table, String corner) {
        // Four corner names are handled, and the background call at the end needs comp to have
        // been assigned by one of them.
        JComponent comp = null;
        if (corner.equals("UPPER_RIGHT_CORNER")) {
            comp = new CornerStone(table.getGanttChart());
            comp.setBorder(new CustomizableLineBorder(true, false, true, true));
        } else if (corner.equals("LOWER_RIGHT_CORNER")) {
            comp = new CornerStone(table.getGanttChart());
        } else if (corner.equals("LOWER_LEFT_CORNER")) {
            comp = new CornerStone(table.getGanttChart());
            comp.setBorder(new CustomizableLineBorder(false, false, false, true));
        } else if (corner.equals("UPPER_LEFT_CORNER")) {
            JPanel control = new JPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    MacComponentFactory.paintGlossyBackground(this, g, getWidth(), getHeight());
                }
            };
            control.setBorder(new CustomizableLineBorder(true, false, true, true));
            final TreeTable fTable = table;
            // The first click creates the COLUMNS selector from the chart's selector factory and
            // keeps it. Every click then toggles its visibility and requests focus, so a second
            // click hides it again.
            control.addMouseListener(new MouseAdapter() {
                private Selector selector;
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (selector == null) {
                        ISelectorFactory sf = fTable.getGanttChart().getSelectorFactory();
                        selector = sf.createSelector(fTable.getGanttChart(), control, ISelectorFactory.SelectorID.COLUMNS);
                    }
                    selector.setVisible(!selector.isVisible());
                    selector.requestFocusInWindow();
                }
            });
            comp = control;
        }
        comp.setBackground(new Color(230, 230, 230));
        return comp;
    }

    @Override
    public Timeline createTimeline(AbstractGanttChart gc) {
        // The timeline paints itself first, and the glossy image is then drawn over that result.
        Timeline timeline = new Timeline(gc) {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                MacComponentFactory.paintGlossyBackground(this, g, getWidth(), getHeight());
            }
        };
        return timeline;
    }

    private static Image glossyImage;

    /**
     * Walks the component tree depth first. A JLabel is converted and not descended into; any
     * other container has each child visited. For a panel holding one label and a nested panel
     * with two labels, all three labels get the emphasized UI. Labels added afterwards are not
     * affected.
     */
    public static void makeEmphasizedLabelsRecursively(Component comp) {
        if (comp instanceof JLabel) {
            makeEmphasizedLabel((JLabel) comp);
        } else if (comp instanceof Container) {
            Container container = (Container) comp;
            for (Component child : container.getComponents()) {
                makeEmphasizedLabelsRecursively(child);
            }
        }
    }

    public static JLabel createEmphasizedLabel(String text) {
        return makeEmphasizedLabel(new JLabel(text));
    }

    public static JLabel makeEmphasizedLabel(JLabel label) {
        // Replaces the label's UI delegate. A later updateUI call, for example on a look-and-feel
        // change, installs the default label UI again.
        label.setUI(new EmphasizedLabelUI());
        return label;
    }

    /**
     * Same as the one-argument version, but passes the three colors to EmphasizedLabelUI.
     */
    public static JLabel makeEmphasizedLabel(JLabel label, Color focusedColor, Color unfocusedColor, Color emphasisColor) {
        label.setUI(new EmphasizedLabelUI(focusedColor, unfocusedColor, emphasisColor));
        return label;
    }

    @Override
    public LayerContainerScrollPane createLayerContainerScrollPane(
            LayerContainer lc,
            final LayerContainerRowHeader rowHeader,
            final Timeline timeline,
            boolean primary) {

        // Only the border changes: whatever border the inherited pane had is replaced with an
        // empty one.
        LayerContainerScrollPane pane = super.createLayerContainerScrollPane(lc, rowHeader, timeline, primary);
        pane.setBorder(BorderFactory.createEmptyBorder());
        return pane;
    }

    @Override
    public TreeTableScrollPane createTreeTableScrollPane(TreeTable table, TreeTableRowHeader rowHeader, TreeTableHeader header, boolean primary) {
        // Same border replacement as for the layer container scroll pane.
        TreeTableScrollPane pane =  super.createTreeTableScrollPane(table, rowHeader, header, primary);
        pane.setBorder(BorderFactory.createEmptyBorder());
        return pane;
    }

    @Override
    public JSplitPane createSplitPane() {
        JSplitPane pane = super.createSplitPane();
        // With continuous layout, both sides resize while the divider is being dragged rather than
        // only after release.
        pane.setContinuousLayout(true);
        pane.setBorder(BorderFactory.createEmptyBorder());
        // getDivider exists only on BasicSplitPaneUI, so other UIs keep their own divider border.
        if (pane.getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI)pane.getUI()).getDivider().setBorder(new Border() {

                // One pixel on each side of the divider is reserved for this border.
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
                    // Fills the divider with a left-to-right gradient from white to light gray,
                    // then draws light-gray lines down the left and right edges. The right line is
                    // at x + width - 1, the last column inside the bounds.
                    g2d.setPaint(new GradientPaint(x, y, Color.WHITE, x + width, y, Color.LIGHT_GRAY));
                    g2d.fillRect(x, y, width, height);
                    g2d.setColor(Color.LIGHT_GRAY);
                    g2d.drawLine(x, y, x, y + height);
                    g2d.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
                }
            });
        }
        return pane;
    }

    public static void paintGlossyBackground(Component comp, Graphics g, int w, int h) {
        // Stretches the image to w by h from the origin of g, with comp passed as the image
        // observer. Callers pass their own width and height so the image covers the component.
        g.drawImage(glossyImage, 0, 0, w, h, comp);
    }
}

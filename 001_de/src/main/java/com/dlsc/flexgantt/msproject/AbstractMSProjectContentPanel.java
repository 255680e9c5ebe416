/*
 * Builds the shared frame for a project view panel: a toolbar, a header, a split pane holding the
 * main content above a collapsible drawer, and a fixed-height status bar, all stacked in one
 * column. The constructor stores its arguments first. It then calls the overridable create methods
 * in a fixed order: content, drawer, status bar, toolbar, header. Subclasses can replace single
 * parts while the layout stays the same. Because those methods run during superclass construction,
 * an override may use objects built by an earlier create method, but not its own class's field
 * initializers or constructor body.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.png24vista.Png24VistaIconMap;
import com.dlsc.flexgantt.msproject.components.AnimatedSplitPane;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.StatusBar;
import com.dlsc.flexgantt.swing.action.gantt.PreviewGanttChartAction;
import com.dlsc.flexgantt.swing.action.gantt.PrintGanttChartAction;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.mpp.AbstractView;

public abstract class AbstractMSProjectContentPanel extends JPanel {

    private ProjectFile projectFile;
    private MSProjectWorkbench workbench;
    private MSProjectHeader header;
    private AnimatedSplitPane splitPane;
    private String title;
    private AbstractView view;

    /**
     * The fields are assigned before any create method runs, so overrides can already read them
     * through the getters.
     */
    public AbstractMSProjectContentPanel(MSProjectWorkbench workbench, ProjectFile file, String title, AbstractView tableContainer) {
        this.workbench = workbench;
        projectFile = file;
        this.title = title;
        this.view = tableContainer;

        // Four rows in one growing column: toolbar, header, split pane and status bar, where the
        // split pane row is the only one that takes spare height.
        setLayout(new MigLayout("insets 0 0 0 0, wrap 1, gap 0", "[grow]", "[][][grow][]"));

        // The order matters to subclasses: content is created first, so the drawer, status bar and
        // toolbar overrides can use objects it built.
        JComponent content = createContent();
        JComponent drawer = createDrawer();
        JComponent statusBar = createStatusBar();
        JComponent toolBar = createToolBar();
        JComponent header = createHeader();

        splitPane = new AnimatedSplitPane();
        splitPane.setTopComponent(content);
        splitPane.setBottomComponent(drawer);

        // Minimum and preferred height are both pinned to 32 pixels so the status bar keeps its
        // height; the width of 10 is left for the grow constraint to stretch.
        statusBar.setMinimumSize(new Dimension(10, 32));
        statusBar.setPreferredSize(new Dimension(10, 32));

        add(toolBar, "grow");
        add(header, "grow");
        add(splitPane, "grow");
        add(statusBar, "grow");

        // This runs after everything is added, so the panel opens with the drawer collapsed and no
        // animation plays.
        splitPane.closeWithoutAnimation();
    }

    public ProjectFile getProjectFile() {
        return projectFile;
    }

    public AbstractView getView() {
        return view;
    }

    public MSProjectWorkbench getWorkbench() {
        return workbench;
    }

    /**
     * Relies on createHeader having stored the header in the field; an override that does not do
     * so leaves it null here.
     */
    public void activate() {
        header.activate();
    }

    protected boolean isTaskView() {
        return true;
    }

    /**
     * The header is kept in a field as well as returned, because activate reaches it later.
     */
    protected JComponent createHeader() {
        header = new MSProjectHeader(workbench, projectFile, view);
        return header;
    }

    protected JComponent createToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);

        BizLafControl.get().setStyle(toolBar, ":bizlaf:RibbonLike");

        PrintGanttChartAction<GanttChart> print = new PrintGanttChartAction<>(new GanttChart());
        PreviewGanttChartAction<GanttChart> preview = new PreviewGanttChartAction<>(new GanttChart());

        Png24VistaIconMap map = new Png24VistaIconMap();
        // Icons go under LARGE_ICON_KEY, which toolbar buttons built from an Action use for their
        // icon; the NAME values below become the button text.
        print.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.PRINT));
        preview.putValue(Action.LARGE_ICON_KEY, map.getIcon(IconId.PRINT_PREVIEW));

        print.putValue(Action.NAME, "Print");
        preview.putValue(Action.NAME, "Preview");

        toolBar.add(new JButton(print));
        toolBar.add(new JButton(preview));

        return toolBar;
    }

    protected JComponent createContent() {
        JLabel label = new JLabel("Content Missing!!!!");
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        return label;
    }

    protected JComponent createStatusBar() {
        StatusBar statusBar = new StatusBar();
        BizLafControl.get().setStyle(statusBar, ":bizlaf:FooterBar");
        // The resize grip is hidden in the footer.
        statusBar.getResizeIconLabel().setVisible(false);
        return statusBar;
    }

    protected JComponent createDrawer() {
        return new JLabel("Not implemented, yet!");
    }

    protected JLabel createFooterLabel(String text) {
        JLabel label = new JLabel(text);
        makeFooterLabel(label);
        return label;
    }

    /**
     * Applies the shadowed style with white text; createFooterLabel routes new labels through
     * here, so created and existing labels get the same look.
     */
    protected void makeFooterLabel(JLabel label) {
        BizLafControl.get().setStyle(label, ":bizlaf:Shadowed");
        label.setForeground(Color.WHITE);
    }

    public AnimatedSplitPane getSplitPane() {
        return splitPane;
    }

    public void setTable(Table table) {
        System.out.println("setting new table on " + getClass().getName());
    }
}

package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.policy.eventline.IEditEventlineObjectPolicy;
import com.dlsc.flexgantt.policy.eventline.IEventlineLabelPolicy;
import com.dlsc.flexgantt.policy.eventline.IEventlineSelectionPolicy;
import com.dlsc.flexgantt.policy.gantt.IStatusBarPolicy;
import com.dlsc.flexgantt.policy.layer.ICrosshairPolicy;
import com.dlsc.flexgantt.policy.layer.IDragAndDropPolicy;
import com.dlsc.flexgantt.policy.layer.IDragInfoPolicy;
import com.dlsc.flexgantt.policy.layer.IEditActivityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditCapacityObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IEditLayerPolicy;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;
import com.dlsc.flexgantt.policy.layer.IGridLinePolicy;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.ILabelPolicy;
import com.dlsc.flexgantt.policy.layer.ILinePolicy;
import com.dlsc.flexgantt.policy.layer.IOverviewPolicy;
import com.dlsc.flexgantt.policy.layer.IPopupPolicy;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.policy.layer.ISelectionPolicy;
import com.dlsc.flexgantt.policy.treetable.INodeDragAndDropPolicy;
import com.dlsc.flexgantt.policy.treetable.INodeEditPolicy;
import com.dlsc.flexgantt.policy.treetable.IRowPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.layer.AbstractCustomLayer;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.AbstractSystemLayer;
import com.dlsc.flexgantt.swing.layer.system.BackgroundLayer;
import com.dlsc.flexgantt.swing.layer.system.CalendarLayer;
import com.dlsc.flexgantt.swing.layer.system.CrosshairLayer;
import com.dlsc.flexgantt.swing.layer.system.DragLayer;
import com.dlsc.flexgantt.swing.layer.system.EditingLayer;
import com.dlsc.flexgantt.swing.layer.system.EventlineLayer;
import com.dlsc.flexgantt.swing.layer.system.GridLayer;
import com.dlsc.flexgantt.swing.layer.system.LabelLayer;
import com.dlsc.flexgantt.swing.layer.system.LassoLayer;
import com.dlsc.flexgantt.swing.layer.system.PopupLayer;
import com.dlsc.flexgantt.swing.layer.system.RelationshipLayer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.layer.system.SelectionLayer;
import com.dlsc.flexgantt.swing.layer.system.TimeNowLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.SimpleGranularityDatelineModel;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityDatelineModel;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.tree.TreePath;

/**
 * Custom gantt chart used as print component and for previewing purposes.
 */
public class PrintGanttChart extends AbstractGanttChart implements LayoutManager,
        Printable, IDatelineModelListener {

    /**
     * Shared logger.
     */
    private static final Logger LOGGER = Logger.getLogger(
            PrintGanttChart.class.getName());

    /**
     * The tree table displayed by this gantt chart.
     */
    private TreeTable table;

    /**
     * The layer container displayed by this gantt chart.
     */
    private LayerContainer layerContainer;

    /**
     * The preview dialog that contains this gantt chart (optional).
     * If a preview dialog is set, the print() method takes the number of
     * horizontal and vertical pages and the filling of the page from it.
     */
    private PreviewDialog previewDialog;

    /**
     * This panel is essentially a copy of the rowheader built into
     * the LayerContainerScrollPane and this component is needed as
     * well here since we do not have the LayerContainerScrollPane
     * in this Gantt chart.
     */
    private TreeTableRowHeader treeTableRowHeader;

    /**
     * During printing the current page number for replacement of the variables for printing
     * is stored here.
     */
    private int pageNumber;

    /**
     * During printing the total number of pages for replacement of the variables for printing
     * is stored here.
     */
    private int pageCount;

    public PrintGanttChart(PrintContext ctx) {
        // The model, column model and component factory are taken from the displayed chart, so
        // this print chart renders the same data.
        super(ctx.getLayerContainer().getModel(),ctx.getGanttChart().getColumnModel(),ctx.getGanttChart().getComponentFactory());

        // This chart acts as its own layout manager. The placement rules live in layoutContainer.
        setLayout(this);
        setOpaque(false);

        table = getComponentFactory().createTreeTable(this, getModel());
        treeTableRowHeader = getComponentFactory().createTreeTableRowHeader(table);
        layerContainer = getComponentFactory().createLayerContainer(this, table, getModel());

        // Borders are removed from the dateline and eventline so that they are not printed.
        getTimeline().getDateline().setBorder(null);
        getTimeline().getEventline().setBorder(null);

        // Last but not least: add the components to this panel!
        add(treeTableRowHeader);
        add(table);
        add(layerContainer);
        add(getTreeTableHeader());
        add(getTimeline());

        // This is the initial copy. Only here is a new dateline model created and this chart
        // registered as its listener.
        copySettings(ctx,true);

        // Sizing and validating happen after the settings are copied, because the preferred size
        // depends on the copied fonts, widths and expansion state.
        updateState();
    }

    protected void copySettings(PrintContext ctx) {
        copySettings(ctx,false);
    }

    /**
     * Copies the settings from the given print context to this gantt chart
     * and its components.
     *
     * @param ctx The print context from which to take the settings.
     * @param initialCopy Whether this is the first copy made while constructing the chart.
     */
    protected void copySettings(PrintContext ctx,boolean initialCopy) {
        // The model is reapplied on every copy so that this chart follows a print context whose
        // model has changed.
        setModel(ctx.getLayerContainer().getModel());

        setColumnModel(ctx.getTreeTable().getColumnModel());

        copySettings(ctx.getGanttChart(),this,initialCopy);
        copySettings(ctx.getTimeline(),getTimeline(),initialCopy);
        // The dateline also receives the time span chosen for printing, which can differ from the
        // span visible on screen.
        copySettings(ctx.getTimeline().getDateline(),getTimeline().getDateline(),ctx.getTimeSpan(),initialCopy);
        copySettings(ctx.getTimeline().getEventline(),getTimeline().getEventline(),initialCopy);
        copySettings(ctx.getTreeTable(),getTreeTable(),initialCopy);
        copySettings(ctx.getTreeTableHeader(),getTreeTableHeader(),initialCopy);
        copySettings(ctx.getRowHeader(),getRowHeader(),initialCopy);
        copySettings(ctx.getLayerContainer(),getLayerContainer(),initialCopy);

        // The print setup is taken over from the print context as it is.
        setPrintSetup(ctx.getPrintSetup());
    }

    public void datelineModelWillChange(DatelineModelEvent evt) {
    }

    // Lays out the whole chart again whenever the dateline model changes.
    public void datelineModelChanged(DatelineModelEvent e) {
        // Any change to the dateline model, such as zoom or time span, changes the timeline width,
        // so the whole chart is resized.
        updateState();
    }

    public LayerContainer getLayerContainer() {
        return layerContainer;
    }

    public TreeTable getTreeTable() {
        return table;
    }

    public TreeTableRowHeader getRowHeader() {
        return treeTableRowHeader;
    }

    /**
     * Prints a gantt chart.
     * This implementation takes no care of the scroll panes, since it
     * simply prints everything.
     * @param graphics The graphics to use for rendering the output.
     * @param pageFormat The page format information.
     * @param pageIndex The index of the page to print.
     * @return
     *   The state of the page - in other words either
     *   <code>Printable.PAGE_EXISTS</code> or <code>Printable.NO_SUCH_PAGE</code>
     *   to indicate if a page is available for printing.
     * @throws java.awt.print.PrinterException If errors occur.
     */
    public int print(Graphics graphics,PageFormat pageFormat,int pageIndex)
            throws PrinterException {
        PrintSetup setup = getPrintSetup();

        // Shared variables: pageNumber and pageCount.
        this.pageNumber = pageIndex;

        // Calculate the number of pages. The values are gotten
        // from the current preview dialog (if it is set).
        int horizontalPages = 1;
        int verticalPages = 1;
        if (previewDialog != null) {
            horizontalPages = previewDialog.getHorizontalPages();
            verticalPages = previewDialog.getVerticalPages();
        }
        this.pageCount = horizontalPages * verticalPages;

        // Any index outside 0..pageCount-1 ends the print job. Without a preview dialog only index
        // 0 exists, because the counts default to 1x1.
        if ((pageIndex < 0) | (pageIndex > pageCount - 1)) {
            return Printable.NO_SUCH_PAGE;
        }

        double iw = pageFormat.getImageableWidth();
        double ih = pageFormat.getImageableHeight();
        double ix = pageFormat.getImageableX();
        double iy = pageFormat.getImageableY();
        int headerHeight = setup.getHeaderHeight();
        int footerHeight = setup.getFooterHeight();
        int printGap = setup.getVerticalGap();

        // If the header or the footer are visible, at first we have
        // to resize the space that is printable here, so that we have
        // enough space for printing the header or footer.
        if (setup.isHeaderVisible()) {
            // The header is drawn on the original graphics before the chart, so the chart's
            // translation and scaling never affect it.
            printHeader(graphics,pageFormat);
            ih = ih - headerHeight;
            ih = ih - printGap;
            // Chart content starts below the header and the gap. The footer only shrinks the
            // available height; it does not move the top.
            iy = pageFormat.getImageableY() + headerHeight + printGap;
        }
        if (setup.isFooterVisible()) {
            ih = ih - footerHeight;
            ih = ih - printGap;
        }

        // The chart is drawn on a copy of the graphics, so its translate and scale calls do not
        // leak into the footer drawing or the caller.
        Graphics2D g2 = (Graphics2D) graphics.create();

        // These checks follow the header and footer deductions, so a header, footer or gap larger
        // than the page is reported as an error instead of producing a zero or negative scale.
        if (iw <= 0) {
            throw new PrinterException("Width of printable area is too small.");
        }
        if (ih <= 0) {
            throw new PrinterException("Height of printable area is too small.");
        }

        // Scale factor that maps the chart onto all pages together: the imageable width times the
        // number of horizontal pages over the chart width. For example, a 500 wide page, 2
        // horizontal pages and a 2000 wide chart give 0.5.
        double sfWidth = (iw / (double) getWidth()) * horizontalPages;
        double sfHeight = (ih / (double) getHeight()) * verticalPages;
        // The uniform factor is capped at 1, so a chart smaller than the pages is never enlarged.
        // Only the fill-page mode below may stretch it past its natural size.
        double sf = Math.min(1d,Math.min(sfWidth,sfHeight));

        Rectangle clip = g2.getClipBounds();
        clip.y = Math.max(clip.y,headerHeight);
        g2.clip(new Rectangle2D.Double(ix,iy,iw,ih));

        // Get the column and row of the page to print.
        int column = pageIndex % horizontalPages;
        int row = pageIndex / horizontalPages;

        // Calculate the translation needed. This gets calculated out of
        // the number of the page (in row and column) which has to be
        // printed and the size of one page.
        int tx = column * (int) iw;
        int ty = row * (int) ih;
        // The first translation moves the origin to the imageable area, or below the header when
        // one is shown. The second one shifts the chart so that the slice for this page lands
        // there.
        g2.translate(ix,iy);
        g2.translate(-tx,-ty);

        // Either stretch the chart to fill the pages or scale it down
        // uniformly so that it fits.
        if ((previewDialog != null) && (previewDialog.isFillPage())) {
            // Fill-page mode scales width and height independently, so the chart covers the whole
            // page grid but its aspect ratio may change.
            g2.scale(sfWidth, sfHeight);
        } else {
            g2.scale(sf, sf);
        }

        // Now we finally can do the printing!
        printAll(g2);

        // cleanup:
        g2.dispose();

        // Handle the footer.
        if (setup.isFooterVisible()) {
            // The footer is drawn after the chart's scaled graphics has been disposed, on the
            // untransformed page graphics.
            printFooter(graphics,pageFormat);
        }

        return Printable.PAGE_EXISTS;
    }

    /**
     * Prints a header at the top of a page using the settings
     * from the given print setup.
     *
     * @param graphics The graphics to use for rendering the header.
     * @param pageFormat The page format information.
     */
    protected void printHeader(Graphics graphics, PageFormat pageFormat) {
        PrintSetup setup = getPrintSetup();

        // Page metrics.
        double w = pageFormat.getImageableWidth();
        double x = pageFormat.getImageableX();
        double y = pageFormat.getImageableY();
        int headerHeight = setup.getHeaderHeight();

        Graphics2D g2 = (Graphics2D) graphics.create();

        // Draw the header title.
        String title = setup.getTitle();
        if( title != null ) {
            title = substituteVariables(title);
            g2.setColor(setup.getTitleColor());
            g2.setFont(setup.getTitleFont());

            g2.drawString(
                 title,
                 (int)x,
                 (int)(y + ((headerHeight/2) + (g2.getFontMetrics().getAscent()/2)))
            );
        }

        // Draw the logo.
        Image logo = setup.getLogo();
        if( logo != null ) {
            // The logo is shrunk to fit both the page width and the header height, but it is never
            // enlarged beyond its own size.
            double sfWidth = w / (double) logo.getWidth(this);
            double sfHeight = headerHeight / (double) logo.getHeight(this);
            double sf = Math.min(1d,Math.min(sfWidth,sfHeight));

            int iw = (int) (logo.getWidth(this) * sf);
            // Five pixels are taken off the height to make up for the 5 pixel top offset, so the
            // logo stays inside the header band.
            int ih = (int) (logo.getHeight(this) * sf) - 5;
            // The logo is right aligned and drawn 5 pixels below the top.
            g2.drawImage(logo, (int)(x + w - iw), (int)y+5, iw, ih, this);
        }

        // cleanup:
        g2.dispose();
    }

    /**
     * Prints a footer at the bottom of a page using the settings from
     * the given print setup.
     *
     * @param graphics The graphics to use for drawing the footer.
     * @param pageFormat The page variables.
     */
    protected void printFooter(Graphics graphics, PageFormat pageFormat) {
        PrintSetup setup = getPrintSetup();
        int footerHeight = setup.getFooterHeight();

        // Get metrics.
        double w = pageFormat.getImageableWidth();
        double h = pageFormat.getImageableHeight();
        double x = pageFormat.getImageableX();
        double y = pageFormat.getImageableY();

        // Get the print variables and create the graphics object.
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.setFont(setup.getFooterFont());
        g2.setColor(setup.getFooterColor());
        // The metrics have to be taken from the graphics using the footer font.
        FontMetrics fm = g2.getFontMetrics();
        int ascent = fm.getAscent();
        // The baseline is half the footer height above the bottom of the imageable area, shifted
        // down by half the ascent, so the text is vertically centred in the footer band.
        int textY = (int)(y + h - (footerHeight/2) + (ascent/2));

        String left = setup.getLeftFooter();
        String center = setup.getCenterFooter();
        String right = setup.getRightFooter();

        if( left != null ) {
            left = substituteVariables(left);
            g2.drawString(left, (int)x, textY);
        }
        if( center != null ) {
            center = substituteVariables(center);
            g2.drawString(
                center,
                (int)(x + ((w - fm.stringWidth(center)) / 2d)),
                textY
            );
        }
        if( right != null ) {
            right = substituteVariables(right);
            g2.drawString(
                 right,
                 (int)(x + w - fm.stringWidth(right)),
                 textY
            );
        }

        // cleanup:
        g2.dispose();
    }

    /**
    * Replaces the variables in the given text by the current user, date, time and page values.
    * @param text In this given text, the variables should be replaced.
    * @return The replaced text
    */
    private String substituteVariables(String text){
        // The placeholders are regular expressions, so the dollar signs are escaped. The
        // replacement strings are used as given, so a dollar sign or backslash inside them, for
        // example in the user name, would be interpreted by replaceAll.
        text = text.replaceAll("\\$USER\\$", System.getProperty("user.name"));
        text = text.replaceAll("\\$DATE\\$",DateFormat.getDateInstance().format(Calendar.getInstance().getTime()));
        text = text.replaceAll("\\$TIME\\$",DateFormat.getTimeInstance(DateFormat.SHORT).format(Calendar.getInstance().getTime()));
        // The printable page index starts at 0, but the printed page number starts at 1.
        text = text.replaceAll("\\$PAGE_NUMBER\\$",Integer.toString(pageNumber + 1));
        // pageCount is the number of pages in the preview grid, not the number of pages the print
        // job actually requests.
        text = text.replaceAll("\\$PAGE_TOTAL\\$",Integer.toString(pageCount));
        return text;
    }

    //
    // Navigation methods, not supported by a printable gantt chart.
    //

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void showEarliestObjects() {
        throw new UnsupportedOperationException("a printable Gantt chart can not be asked to show the earliest objects");
    }

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void showLatestObjects() {
        throw new UnsupportedOperationException("a printable Gantt chart can not be asked to show the latest objects");
    }

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void showAllObjects() {
        throw new UnsupportedOperationException("a printable Gantt chart can not be asked show all objects");
    }

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void showTime(long time, boolean center) {
        throw new UnsupportedOperationException("a printable Gantt chart can not be asked show a specific time");
    }

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void showTimeNow(boolean center) {
        throw new UnsupportedOperationException("a printable Gantt chart can not be asked show the time now");
    }

    //
    // LayoutManager implementation.
    //

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets insets = getInsets();
        // The height covers the taller of the tree table header and the timeline plus all table
        // rows. The width covers the header
        // and the complete timeline. Scroll panes are not involved, so printing shows everything.
        int height = insets.top + insets.bottom +
                Math.max(getTreeTableHeader().getPreferredSize().height,
                        getTimeline().getPreferredSize().height) +
                table.getPreferredSize().height;
        int width = insets.left + insets.right +
                getTreeTableHeader().getPreferredSize().width +
                getTimeline().getPreferredSize().width;
        return new Dimension(width, height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        Dimension ps1 = getTreeTableHeader().getPreferredSize();
        Dimension ps2 = treeTableRowHeader.getPreferredSize();
        Dimension ps3 = getTimeline().getPreferredSize();
        // The row header sits left of the table, below the tree table header.
        treeTableRowHeader.setBounds(insets.left,insets.top + Math.max(ps1.height,ps3.height),ps2.width,ps2.height);
        // The header row uses the larger of the tree table header height and the timeline height,
        // so both top parts line up.
        getTreeTableHeader().setBounds(insets.left + ps2.width,insets.top,ps1.width,Math.max(ps1.height,ps3.height));
        // The height subtracts the shared header row height, so the table ends at the bottom edge.
        table.setBounds(insets.left + ps2.width,insets.top + Math.max(ps1.height,ps3.height),ps1.width,parent.getHeight() - Math.max(ps1.height,ps3.height) - insets.top - insets.bottom);
        // The timeline and layer container start one pixel to the left and are one pixel narrower,
        // so they overlap the table's right edge by one pixel.
        getTimeline().setBounds(ps1.width + ps2.width + insets.left - 1,insets.top,parent.getWidth() - ps1.width - insets.left - insets.right - 1,Math.max(ps1.height,ps3.height));
        layerContainer.setBounds(ps1.width + ps2.width + insets.left - 1,Math.max(ps1.height,ps3.height) + insets.top,parent.getWidth() - ps1.width - insets.left - insets.right - 1,parent.getHeight() - Math.max(ps1.height,ps3.height) - insets.top - insets.bottom);
        // The timeline is laid out explicitly so that its dateline and eventline pick up the new
        // bounds right away.
        getTimeline().doLayout();
    }


    //
    // Missing abstract methods.
    //

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void print(boolean preview, ITimeSpan span) {
        throw new UnsupportedOperationException("this gantt chart can not be printed directly");
    }

    /**
     * @see IGanttChart#expandAll()
     */
    @Override
    public void expandAll() {
       throw new UnsupportedOperationException("the nodes of the treetable of this gantt chart can not be all automatically expanded");
    }

    /**
     * @see IGanttChart#collapseAll()
     */
    @Override
    public void collapseAll() {
       throw new UnsupportedOperationException("the nodes of the treetable of this gantt chart can not be all automatically collapsed");
    }

    @Override
    public void showMessageContext(IMessage msg) {
        throw new UnsupportedOperationException("this printable gantt chart can not show message contexts");
    }


    /**
     * Not supported by a printable gantt chart, this method may never be called.
     */
    @Override
    public void resetToPreferredSizes() {
        throw new UnsupportedOperationException("a printable gantt chart can not be reset to its preferred sizes");
    }

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void alignEndTimes() {
        throw new UnsupportedOperationException("this gantt chart does not support object alignment");
    }

    /**
     * Abstract method.
     * In a printable gantt chart this method is not needed, this method may never be called.
     */
    public void alignStartTimes() {
        throw new UnsupportedOperationException("this gantt chart does not support object alignment");
    }

    /**
     * Resizes all the components in here to the correct size and does a complete
     * refresh of all the components contained in here.
     */
    public void updateState() {
        // Size this component to its preferred size.
        setSize(getPreferredSize());

        for (Component comp:getComponents()) {
            comp.invalidate();
            comp.validate();
        }

        // Validate the whole component tree.
        synchronized(getTreeLock()) {
            validateTree();
        }

        // Always update the scrollpane of a preview dialog after setting things
        // correct.
        if ((previewDialog!=null) && (previewDialog.getScrollPane()!=null)) {
            // The preview scroll pane is repainted so that it shows the new size and contents.
            previewDialog.getScrollPane().repaint();
        }
    }

    //
    // The following methods are used to copy the relevant
    // settings of the related components to their
    // related components in this gantt chart.
    //

    protected void copySettings(AbstractGanttChart from, AbstractGanttChart to, boolean initialCopy) {
        to.setTreeTableRowHeaderWidth(from.getTreeTableRowHeaderWidth());
        to.setLayerContainerRowHeaderWidth(from.getLayerContainerRowHeaderWidth());
        to.setKeyColumnPosition(from.getKeyColumnPosition());
        to.setCalendarModel(from.getCalendarModel());
        to.setCalendarVisible(from.isCalendarVisible());
        to.setControlsForeground(from.getControlsForeground());
        to.setControlsBackground(from.getControlsBackground());
        to.setFont(from.getFont());
        to.setGridLineMode(from.getGridLineMode());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setTimeNowVisible(from.isTimeNowVisible());
        to.setPopupVisible(from.isPopupVisible());
        to.setLabelsVisible(from.isLabelsVisible());
        // The popup visibility is already set a few lines above; this call repeats it.
        to.setPopupVisible(from.isPopupVisible());
        to.setRelationsVisible(from.isRelationsVisible());
        to.setRowLayerVisible(from.isRowLayerVisible());
        to.setVerticalLinesOnTop(from.isVerticalLinesOnTop());

        // Copy the policies.
        to.getPolicyProvider().setPolicy(IStatusBarPolicy.class,
            from.getPolicyProvider().getPolicy(IStatusBarPolicy.class));
    }

    protected void copySettings(TreeTable from, TreeTable to, boolean initialCopy) {
        to.setRendererMap(from.getRendererMap());
        to.setHorizontalLinesVisible(from.isHorizontalLinesVisible());
        to.setVerticalLinesVisible(from.isVerticalLinesVisible());
        to.setRootVisible(from.isRootVisible());
        to.setRowNumbersVisible(from.isRowNumbersVisible());
        to.setAlpha(from.getAlpha());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setAlternatingForeground(from.getAlternatingForeground());
        to.setAlternatingBackground(from.getAlternatingBackground());
        to.setFont(from.getFont());
        to.setTexture(from.getTexture());
        to.getPolicyProvider().setPolicy(INodeDragAndDropPolicy.class,from.getPolicyProvider().getPolicy(INodeDragAndDropPolicy.class));
        to.getPolicyProvider().setPolicy(INodeEditPolicy.class,from.getPolicyProvider().getPolicy(INodeEditPolicy.class));
        to.getPolicyProvider().setPolicy(IRowPolicy.class,from.getPolicyProvider().getPolicy(IRowPolicy.class));

        // Expansion is copied as part of the table settings, so row count and height match the
        // displayed chart before the layout is done.
        copyExpansionState(from, to);
    }

    /**
     * Copies the expansion state of the treetable, so that nodes expanded
     * manually in the gantt chart are expanded in the print gantt chart, too.
     *
     * @param from The TreeTable of the gantt chart
     * @param to The corresponding TreeTable in the print gantt chart
     */
    protected void copyExpansionState(TreeTable from, TreeTable to) {
        // 1. Collapse everything in the print gantt chart.
        to.collapseAll();

        // 2. Iterate over the rows of the TreeTable from the gantt chart.
        //    - If the row is expanded, expandRow() in the target component.
        int count = from.getRowCount();
        // Rows are visited in ascending order. Expanding a row in the target inserts its children
        // right after it, so later row indexes line up with the source as long as the ancestors
        // were expanded first.
        for (int row=0;row<count;row++) {
            TreePath path = from.getTreePath(row);

            // Only expand this row in the target component if the
            // row is visible there.
            if (from.isTreeNodeExpanded(path) && (row<to.getRowCount())) {
                to.expandRow(row);
            }
        }
    }

    protected void copySettings(TreeTableHeader from, TreeTableHeader to, boolean initialCopy) {
        to.setRendererMap(from.getRendererMap());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setFont(from.getFont());
    }

    protected void copySettings(TreeTableRowHeader from, TreeTableRowHeader to, boolean initialCopy) {
        to.setVisible(from.isVisible());
        to.setRendererMap(from.getRendererMap());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setFont(from.getFont());
        to.setGridColor(from.getGridColor());
    }

    protected void copySettings(Dateline from, Dateline to, ITimeSpan span, boolean initialCopy) {
        to.setRendererMap(from.getRendererMap());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setFont(from.getFont());
        to.getPolicyProvider().setPolicy(IZoomPolicy.class,from.getPolicyProvider().getPolicy(IZoomPolicy.class));

        // A new dateline model of the same concrete class is created only on the first copy. Later
        // copies just update the time span, so the model and its listener registration are kept.
        if (initialCopy) {
            try {
                IDatelineModel model = from.getModel();

                // Exact class matches are required. For any other model class, the target keeps
                // whatever model it already has.
                if (model.getClass().equals(TimeGranularityDatelineModel.class)) {
                    to.setModel(new TimeGranularityDatelineModel(to));
                } else if (model.getClass().equals(SimpleGranularityDatelineModel.class)) {
                    to.setModel(new SimpleGranularityDatelineModel(to));
                }

                IDatelineModel toModel = to.getModel();

                // The span is set before the granularity and zoom, which are then applied against
                // the printed span.
                toModel.setTimeSpan(span);

                toModel.setGranularity(model.getGranularity());

                // Copy the zoom so that the printed chart keeps the scale
                // of the displayed one.
                toModel.setZoom(model.getZoom());

                // Registering on the print chart's own model makes later zoom or span changes
                // trigger updateState.
                toModel.addDatelineModelListener(this);

            } catch (DatelineModelException ex) {
                LOGGER.throwing(getClass().getName(),"createPrintableGanttChart",ex);
            }
        } else {
            IDatelineModel toModel = to.getModel();
            try {
                toModel.setTimeSpan(span);
            } catch (DatelineModelException e) {
                e.printStackTrace();
            }
        }
    }

    protected void copySettings(Eventline from, Eventline to, boolean initialCopy) {
        // The eventline model is shared with the displayed chart, not copied.
        to.setModel(from.getModel());
        to.setVisible(from.isVisible());
        to.setRendererMap(from.getRendererMap());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setFont(from.getFont());
        to.getPolicyProvider().setPolicy(IEditEventlineObjectPolicy.class,from.getPolicyProvider().getPolicy(IEditEventlineObjectPolicy.class));
        to.getPolicyProvider().setPolicy(IEventlineLabelPolicy.class,from.getPolicyProvider().getPolicy(IEventlineLabelPolicy.class));
        to.getPolicyProvider().setPolicy(IEventlineSelectionPolicy.class,from.getPolicyProvider().getPolicy(IEventlineSelectionPolicy.class));

    }

    protected void copySettings(Timeline from, Timeline to, boolean initialCopy) {
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setFont(from.getFont());
    }

    protected void copySettings(LayerContainer from, LayerContainer to, boolean initialCopy) {
        to.setRendererMap(from.getRendererMap());
        to.setForeground(from.getForeground());
        to.setBackground(from.getBackground());
        to.setFont(from.getFont());
        to.setAlternatingBackground(from.getAlternatingBackground());

        // Copy the settings of the system layers.
        BackgroundLayer blFrom = from.getSystemLayer(BackgroundLayer.class);
        BackgroundLayer blTo = to.getSystemLayer(BackgroundLayer.class);
        // The background texture is set again further down; the second call has no additional
        // effect.
        blTo.setTexture(blFrom.getTexture());
        RelationshipLayer relFrom = from.getSystemLayer(RelationshipLayer.class);
        RelationshipLayer relTo = to.getSystemLayer(RelationshipLayer.class);
        relTo.setRelationshipRendererMap(relFrom.getRelationshipRendererMap());
        GridLayer glFrom = from.getSystemLayer(GridLayer.class);
        GridLayer glTo = to.getSystemLayer(GridLayer.class);
        glTo.setMajorGridColor(glFrom.getMajorGridColor());
        glTo.setMinorGridColor(glFrom.getMinorGridColor());
        glTo.setThickMajorGridLines(glFrom.isThickMajorGridLines());
        glTo.setVerticalLinesOnTop(glFrom.isVerticalLinesOnTop());
        blTo.setTexture(blFrom.getTexture());
        CalendarLayer clFrom = from.getSystemLayer(CalendarLayer.class);
        CalendarLayer clTo = to.getSystemLayer(CalendarLayer.class);
        clTo.setCalendarEntryRendererMap(clFrom.getCalendarEntryRendererMap());
        PopupLayer plFrom = from.getSystemLayer(PopupLayer.class);
        PopupLayer plTo = to.getSystemLayer(PopupLayer.class);
        plTo.setPinnedPopups(plFrom.getPinnedPopups());
        RowLayer rlFrom = from.getSystemLayer(RowLayer.class);
        RowLayer rlTo = to.getSystemLayer(RowLayer.class);
        rlTo.setRowRendererMap(rlFrom.getRowRendererMap());

        // Copy alpha and visibility of all system layers.
        Class[] cl = { BackgroundLayer.class,
                CalendarLayer.class,
                CrosshairLayer.class,
                DragLayer.class,
                EditingLayer.class,
                EventlineLayer.class,
                GridLayer.class,
                LabelLayer.class,
                LassoLayer.class,
                PopupLayer.class,
                RelationshipLayer.class,
                RowLayer.class,
                SelectionLayer.class,
                TimeNowLayer.class };
        // Only alpha and visibility are copied generically, so hidden layers such as the lasso or
        // crosshair stay hidden in print as they are on screen.
        for (Class<AbstractSystemLayer> clazz:cl) {
            AbstractSystemLayer fromLayer = from.getSystemLayer(clazz);
            AbstractSystemLayer toLayer = to.getSystemLayer(clazz);
            toLayer.setAlpha(fromLayer.getAlpha());
            toLayer.setVisible(fromLayer.isVisible());
        }

        // As well as take care of the non-system layers.
        IGanttChartModel model = from.getModel();
        Iterator<ILayer> layers = model.getLayers();
        while (layers.hasNext()) {
            ILayer layer = layers.next();
            // Custom and timeline object layers are looked up per model layer. Layers missing from
            // either container are skipped.
            if (layer.isCustomLayer()) {
                AbstractCustomLayer clayerFrom = from.getCustomLayer(layer);
                AbstractCustomLayer clayerTo = to.getCustomLayer(layer);
                if ((clayerFrom!=null) && (clayerTo!=null)) {
                    clayerTo.setAlpha(clayerFrom.getAlpha());
                    clayerTo.setVisible(clayerFrom.isVisible());
                }
            } else {
                TimelineObjectLayer tolFrom = from.getTimelineObjectLayer(layer);
                TimelineObjectLayer tolTo = to.getTimelineObjectLayer(layer);
                if ((tolFrom!=null) && (tolTo!=null)) {
                    tolTo.setAlpha(tolFrom.getAlpha());
                    tolTo.setVisible(tolFrom.isVisible());
                }
            }
        }

        // Copy the policies.
        to.getPolicyProvider().setPolicy(ICrosshairPolicy.class,
            from.getPolicyProvider().getPolicy(ICrosshairPolicy.class));
        to.getPolicyProvider().setPolicy(IDragAndDropPolicy.class,
            from.getPolicyProvider().getPolicy(IDragAndDropPolicy.class));
        to.getPolicyProvider().setPolicy(IDragInfoPolicy.class,
            from.getPolicyProvider().getPolicy(IDragInfoPolicy.class));
        to.getPolicyProvider().setPolicy(IEditActivityObjectPolicy.class,
            from.getPolicyProvider().getPolicy(IEditActivityObjectPolicy.class));
        to.getPolicyProvider().setPolicy(IEditCapacityObjectPolicy.class,
            from.getPolicyProvider().getPolicy(IEditCapacityObjectPolicy.class));
        to.getPolicyProvider().setPolicy(IEditLayerPolicy.class,
            from.getPolicyProvider().getPolicy(IEditLayerPolicy.class));
        to.getPolicyProvider().setPolicy(IEditTimelineObjectPolicy.class,
            from.getPolicyProvider().getPolicy(IEditTimelineObjectPolicy.class));
        to.getPolicyProvider().setPolicy(IGridLinePolicy.class,
            from.getPolicyProvider().getPolicy(IGridLinePolicy.class));
        to.getPolicyProvider().setPolicy(IGridPolicy.class,
            from.getPolicyProvider().getPolicy(IGridPolicy.class));
        to.getPolicyProvider().setPolicy(ILabelPolicy.class,
            from.getPolicyProvider().getPolicy(ILabelPolicy.class));
        to.getPolicyProvider().setPolicy(ILinePolicy.class,
            from.getPolicyProvider().getPolicy(ILinePolicy.class));
        to.getPolicyProvider().setPolicy(IPopupPolicy.class,
            from.getPolicyProvider().getPolicy(IPopupPolicy.class));
        to.getPolicyProvider().setPolicy(IRelationshipPolicy.class,
            from.getPolicyProvider().getPolicy(IRelationshipPolicy.class));
        to.getPolicyProvider().setPolicy(ISelectionPolicy.class,
            from.getPolicyProvider().getPolicy(ISelectionPolicy.class));
        to.getPolicyProvider().setPolicy(IOverviewPolicy.class,
            from.getPolicyProvider().getPolicy(IOverviewPolicy.class));
    }


    /**
     * Returns the parent preview dialog.
     * @return The parent preview dialog.
     */
    public PreviewDialog getPreviewDialog() {
        return this.previewDialog;
    }

    /**
     * Sets the parent preview dialog.
     * @param dialog The parent preview dialog.
     */
    public void setPreviewDialog(PreviewDialog dialog) {
        this.previewDialog = dialog;
    }

    /**
     * Not supported by a printable gantt chart.
     * @return Always <code>null</code>.
     */
    @Override
    public PrintContext[] getPrintContexts() {
        // No print contexts are returned, because this chart is itself the print target.
        return null;
    }

    @Override
    public LayerContainerScrollPane[] getLayerContainerScrollPanes() {
        throw new UnsupportedOperationException("this gantt chart does not have layer container scrollpanes");
    }

    @Override
    public TreeTableScrollPane[] getTreeTableScrollPanes() {
        throw new UnsupportedOperationException("this gantt chart does not have tree table scrollpanes");
    }

    @Override
    public IGridComponent[] getGridComponents() {
        // The layer container and eventline are the components that draw the grid.
        return new IGridComponent[] { layerContainer, getEventline() };
    }

    @Override
    public LayerContainer[] getLayerContainers() {
        return new LayerContainer[] { getLayerContainer() };
    }

    @Override
    public TreeTable[] getTreeTables() {
        return new TreeTable[] { getTreeTable() };
    }
}

/*
 * Shows a modal print preview for a printable Gantt chart. It lays out a grid of page previews in
 * a scroll pane and offers pages-wide/high choices, zoom, margins, fill, timeline, printer setup
 * and page setup controls. The grid is rebuilt whenever a page count changes. Scale, gap or
 * page-format changes invalidate every preview panel and re-lay out the dialog, and auto-fit
 * recomputes the scale on resize. Listeners on the chart's dateline and its model copy time-span
 * changes into the print context. After the dialog closes, callers read isCancelled: OK clears the
 * flag, while Cancel, Escape and window closing set it.
 */
package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Listens to the dateline model for time-span changes and to the dateline for model replacement,
 * so the listener can follow a new model.
 */
public class PreviewDialog extends JDialog implements IDatelineModelListener,
    PropertyChangeListener {

  private static final Logger LOGGER = Logger.getLogger(PreviewDialog.class.getName());

  /**
   * Pixel inset around each preview page inside its grid cell; zoomFit also subtracts two gaps per
   * page from the space available.
   */
  private int gap = 10;
  private boolean canceled;
  private boolean showMargins = true;
  /**
   * Rebuilt by createContent in row-major page order; zoomFit reads element 0, so both page counts
   * must be at least 1 or get(0) throws IndexOutOfBoundsException.
   */
  private List<PreviewPaperPanel> paperPanelList;
  private PrintGanttChart printGanttChart;
  private JScrollPane scrollPane;
  /**
   * Installed as the glass pane and made visible only while rescaling or showing the page dialog,
   * to show a wait cursor.
   */
  private BusyGlassPane busyPane = new BusyGlassPane();
  private int horizontalPages = 1;
  private int verticalPages = 1;
  /**
   * Starting value only; initDialog calls zoomFit, which replaces it once the dialog is packed.
   */
  private double scale = 0.5;
  private boolean fillPage;
  private boolean autoFitPages = true;
  private IPrintManager printManager;

  private JButton okButton;
  private JButton cancelButton;

  public PreviewDialog(Frame owner, IPrintManager printManager) {
    // createTitle is static because it must run before super, which needs the title.
    super(owner, createTitle(printManager), true);
    initDialog(printManager);
  }

  public PreviewDialog(Dialog owner, IPrintManager printManager) {
    super(owner, createTitle(printManager), true);
    initDialog(printManager);
  }

  private static String createTitle(IPrintManager manager) {
    PrintService service = manager.getPrinterJob().getPrintService();
    return Messages.getString("PreviewDialog.TITLE") + (service != null ? " (" + service.getName() + ")" : "");
  }

  public PrintGanttChart getPrintGanttChart() {
    return printGanttChart;
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }

  private void initDialog(IPrintManager printManager) {
    // Replaces the plain modality requested in super with document modality; the client property
    // asks the macOS look and feel to show the dialog as a sheet.
    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
    getRootPane().putClientProperty( "apple.awt.documentModalSheet", Boolean.TRUE );

    this.printManager = printManager;
    printGanttChart = printManager.getPrintGanttChart();
    // Registers on the current model; propertyChange moves this registration if the dateline later
    // gets a new model.
    printGanttChart.getDatelineModel().addDatelineModelListener(this);
    printGanttChart.getDateline().addPropertyChangeListener(this);

    scrollPane = createScrollPane();
    setGlassPane(busyPane);
    setLayout(new BorderLayout());
    JPanel buttonPanel = createButtonPanel();
    JPanel sidePanel = createSidePanel();
    add(sidePanel, BorderLayout.WEST);
    add(scrollPane, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);

    // pack gives the scroll pane a real visible size, which zoomFit needs; center uses the packed
    // size.
    pack();
    zoomFit();
    center();

    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        canceled = true;
      }
    });

    // With auto-fit on, every resize rescales the pages to fill the new viewport.
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        if (isAutoFitPages()) {
          zoomFit();
        }
      }
    });

    // Enter triggers OK; Escape goes through cancelButton.doClick so it takes exactly the Cancel
    // path and sets canceled.
    getRootPane().setDefaultButton(okButton);
    ActionListener escListener = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        cancelButton.doClick();
      }
    };
    getRootPane().registerKeyboardAction(escListener,
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
      JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  private JScrollPane createScrollPane() {
    JPanel content = createContent();
    JScrollPane scroll = new JScrollPane(content);
    scroll.setAutoscrolls(true);
    scroll.setViewportBorder(BorderFactory.createEmptyBorder());
    scroll.setBorder(BorderFactory.createEmptyBorder());
    // Blit scrolling copies already painted pixels instead of repainting the whole view on each
    // scroll step.
    scroll.getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
    scroll.getVerticalScrollBar().setUnitIncrement(10);
    scroll.getVerticalScrollBar().setBlockIncrement(100);
    scroll.getHorizontalScrollBar().setUnitIncrement(10);
    scroll.getHorizontalScrollBar().setBlockIncrement(100);
    return scroll;
  }

  /**
   * Each page gets a 0-based index for its preview panel and a 1-based label for its container;
   * with 2 wide and 2 high, row 1 col 0 is index 2, labelled 3.
   */
  private JPanel createContent() {
    JPanel panel = new JPanel();
    GridLayout layout = new GridLayout(verticalPages, horizontalPages);
    layout.setHgap(0);
    layout.setVgap(0);
    panel.setLayout(layout);
    paperPanelList = new ArrayList<PreviewPaperPanel>();
    int page = 0;
    for (int row = 0; row < verticalPages; row++) {
      for (int col = 0; col < horizontalPages; col++) {
        PaperPanelContainer ppc = new PaperPanelContainer(page + 1);

        GridBagLayout gbl = new GridBagLayout();
        ppc.setLayout(gbl);
        ppc.setBackground(Color.GRAY);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(gap, gap, gap, gap);

        PreviewPaperPanel previewPaperPanel = new PreviewPaperPanel(this, page);
        paperPanelList.add(previewPaperPanel);
        ppc.add(previewPaperPanel, gbc);
        panel.add(ppc);
        page += 1;
      }
    }

    // The outer GridBag with fill NONE keeps the page grid at its preferred size, centered on
    // gray, instead of letting the viewport stretch it.
    JPanel content = new JPanel();
    content.setBackground(Color.GRAY);
    GridBagLayout gbl = new GridBagLayout();
    content.setLayout(gbl);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.CENTER;
    content.add(panel, gbc);

    return content;
  }

  /**
   * Only marks panels invalid; a later validate() does the actual re-layout with their new
   * preferred sizes.
   */
  private void invalidatePages() {
    for (PreviewPaperPanel p : paperPanelList) {
      p.invalidate();
    }
  }

  private JPanel createPagesPanel() {
    JPanel panel = new JPanel();
    panel.setBorder(createTitledBorder(Messages.getString("PreviewDialog.PAGES_TITLE")));
    panel.setLayout(new GridBagLayout());

    JLabel widthPageLabel = new JLabel(Messages.getString("PreviewDialog.PAGES_WIDE"));
    JLabel heightPageLabel = new JLabel(Messages.getString("PreviewDialog.PAGES_HIGH"));
    // Boxed Integers, so setSelectedItem with an autoboxed int matches by equals and preselects
    // the current count.
    Integer[] pages = new Integer[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    final JComboBox widthField = new JComboBox(pages);
    final JComboBox heightField = new JComboBox(pages);
    widthField.setSelectedItem(horizontalPages);
    heightField.setSelectedItem(verticalPages);
    // Each selection rebuilds the entire page grid through setHorizontalPages.
    widthField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Object o = widthField.getSelectedItem();
        Integer width = (Integer) o;
        setHorizontalPages(width);
      }
    });
    heightField.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Object o = heightField.getSelectedItem();
        Integer height = (Integer) o;
        setVerticalPages(height);
      }
    });

    // Stores the flag and repaints only; no re-layout, so page sizes are unchanged.
    final JCheckBox margins = new JCheckBox(Messages.getString("PreviewDialog.SHOW_MARGINS"), showMargins);
    margins.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setShowMargins(margins.isSelected());
        scrollPane.repaint();
      }
    });

    final JCheckBox fill = new JCheckBox(Messages.getString("PreviewDialog.FILL_PAGE"), fillPage);
    fill.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setFillPage(fill.isSelected());
        scrollPane.repaint();
      }
    });

    // Combos sit in column 1 and their labels in column 2 on rows 0 and 1; the checkboxes on rows
    // 2 and 3 span three columns.
    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 0, 5, 5);
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(widthField, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 0, 5, 5);
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(widthPageLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.insets = new Insets(0, 0, 5, 5);
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(heightField, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(heightPageLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth =3;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.NORTH;
    panel.add(margins, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.gridwidth =3;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weighty = 1;
    gbc.anchor = GridBagConstraints.NORTH;
    panel.add(fill, gbc);

    return panel;
  }

  private JPanel createNavigationPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    panel.setBorder(createTitledBorder(Messages.getString("PreviewDialog.NAVIGATE_TITLE")));

    final JButton zoomIn = new JButton(Messages.getString("PreviewDialog.ZOOM_IN"));
    zoomIn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        zoomIn();
      }
    });

    final JButton zoomOut = new JButton(Messages.getString("PreviewDialog.ZOOM_OUT"));
    zoomOut.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        zoomOut();
      }
    });

    final JButton fit = new JButton(Messages.getString("PreviewDialog.FIT_PAGES_BUTTON"));
    fit.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        zoomFit();
      }
    });

    // Manual zoom buttons are usable only when auto-fit is off; turning auto-fit on refits at
    // once.
    final JCheckBox autoFit = new JCheckBox(
      Messages.getString("PreviewDialog.AUTO_FIT_CHECKBOX_LABEL"),
      autoFitPages);
    autoFit.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        zoomIn.setEnabled(!autoFit.isSelected());
        zoomOut.setEnabled(!autoFit.isSelected());
        fit.setEnabled(!autoFit.isSelected());
        setAutoFitPages(autoFit.isSelected());
        if (autoFit.isSelected()) {
          zoomFit();
        }
      }
    });
    // Sets the initial button state to match the checkbox's starting value.
    zoomIn.setEnabled(!autoFitPages);
    zoomOut.setEnabled(!autoFitPages);
    fit.setEnabled(!autoFitPages);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    panel.add(zoomIn, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    panel.add(zoomOut, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    panel.add(fit, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.NORTH;
    panel.add(autoFit, gbc);

    return panel;
  }

  private JPanel createSidePanel() {
    JPanel panel = new JPanel();
    panel.setBorder(new EmptyBorder(5, 5, 5, 5));
    panel.setLayout(new GridBagLayout());

    // Order here does not matter; placement comes from the constraints below.
    JPanel pagesPanel = createPagesPanel();
    JPanel navigationPanel = createNavigationPanel();
    JPanel timelinePanel = createTimelinePanel();

    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth = 2;
    panel.add(timelinePanel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(navigationPanel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.BOTH;
    panel.add(pagesPanel, gbc);

    // An empty filler with weighty 1 absorbs extra height and keeps the real panels at the top.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridwidth = 2;
    gbc.weighty = 1;
    panel.add(new JPanel(), gbc);

    return panel;
  }

  private JPanel createTimelinePanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    // The timeline control comes from the print manager and edits the print chart's timeline.
    panel.add(BorderLayout.CENTER, printManager.createTimelineControl(printGanttChart.getTimeline()));
    return panel;
  }

  private JPanel createButtonPanel() {
    JPanel panel = new JPanel();
    // Macs get wider horizontal padding than other systems.
    if (System.getProperty("os.name").startsWith("Mac")) {
      panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    } else {
      panel.setBorder(new EmptyBorder(10, 5, 10, 5));
    }

    panel.setLayout(new GridBagLayout());

    JButton printerSetupButton = new JButton(Messages.getString("PreviewDialog.PRINTER_SETUP_BUTTON"));
    printerSetupButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        PrinterJob printerJob = printManager.getPrinterJob();
        // printDialog returns true only when the user confirms; the title is rebuilt to show the
        // chosen printer's name.
        if (printerJob.printDialog()) {
          setTitle(createTitle(printManager));
          // Passes the current format through validatePage so that the page size is validated
          // against the newly chosen printer.
          PageFormat pf2 = printerJob.validatePage(printManager.getPageFormat());
          // After storing the new format, pages are invalidated and refit even when auto-fit is
          // off, then the scroll pane is revalidated and repainted.
          printManager.setPageFormat(pf2);
          invalidatePages();
          zoomFit();
          scrollPane.invalidate();
          scrollPane.validate();
          scrollPane.repaint();
        }
      }
    });

    JButton pagesSetupButton = new JButton(Messages.getString("PreviewDialog.PAGE_SETUP_BUTTON"));
    pagesSetupButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // try/finally hides the wait cursor even if the page dialog throws.
        try {
          busyPane.setVisible(true);
          PrinterJob printerJob = printManager.getPrinterJob();
          PageFormat pf = printerJob.pageDialog(printManager.getPageFormat());
          // The stored format and the preview are updated only when a non-null format comes back.
          if (pf != null) {
            printManager.setPageFormat(pf);
            invalidatePages();
            zoomFit();
            scrollPane.invalidate();
            scrollPane.validate();
            scrollPane.repaint();
          }
        } finally {
          busyPane.setVisible(false);
        }
      }
    });

    okButton = new JButton(Messages.getString("PreviewDialog.OK_BUTTON"));
    cancelButton = new JButton(Messages.getString("PreviewDialog.CANCEL_BUTTON"));

    // OK and Cancel are added again below with constraints; re-adding a component moves it, so
    // those later placements are the ones used.
    panel.add(cancelButton);
    panel.add(okButton);
    panel.add(new JLabel("   "));

    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Hiding the modal dialog returns control to the caller of setVisible(true), which then
        // reads isCancelled.
        canceled = false;
        setVisible(false);
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        canceled = true;
        setVisible(false);
      }
    });

    GridBagConstraints gbc;
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.insets = new Insets(0, 0, 0, 5);
    panel.add(printerSetupButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    panel.add(pagesSetupButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 2;
    gbc.gridy = 0;
    // weightx 1 on OK takes the spare width, and the east anchor pushes OK and Cancel to the right
    // edge.
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.EAST;
    panel.add(okButton, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(0, 5, 0, 0);
    panel.add(cancelButton, gbc);

    return panel;
  }

  /**
   * Non-opaque, so the preview stays visible underneath while the wait cursor shows.
   */
  private class BusyGlassPane extends JPanel {
    protected BusyGlassPane() {
      setOpaque(false);
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      setVisible(false);
    }
  }

  /**
   * Centers on the whole screen, not on the owner; a 800x600 dialog on a 1920x1080 screen lands at
   * (560, 240).
   */
  public void center() {
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((dim.width - getWidth()) / 2, (dim.height - getHeight()) / 2);
  }

  /**
   * Each step multiplies by 1.5, so 0.5 becomes 0.75 and zoomOut brings it back to 0.5.
   */
  public void zoomIn() {
    setScale(scale * 1.5d);
  }

  public void zoomOut() {
    setScale(scale / 1.5d);
  }

  /**
   * Uses page 0 at scale 1 as the size of every page. For 2 wide, 1 high, pages 600x800, gap 10
   * and a 1000x700 view: widths 1200 vs 940, heights 800 vs 660, giving 0.783 and 0.825, so the
   * scale is 0.783. If the view is smaller than the gaps plus 20, the scale is at or below zero
   * and setScale throws.
   */
  public void zoomFit() {
    PreviewPaperPanel pp = paperPanelList.get(0);
    Dimension ds = pp.getPreferredSize(1d);

    int widthRequired = horizontalPages * ds.width;
    int heightRequired = verticalPages * ds.height;

    int widthAvailable = scrollPane.getVisibleRect().width - (horizontalPages * 2) * gap - 20;
    int heightAvailable = scrollPane.getVisibleRect().height - (verticalPages * 2) * gap - 20;

    double sfWidth = ((double) widthAvailable) / ((double) widthRequired);
    double sfHeight = ((double) heightAvailable) / ((double) heightRequired);

    double sf = Math.min(sfWidth, sfHeight);
    setScale(sf);
  }

  public boolean isShowMargins() {
    return showMargins;
  }

  public void setShowMargins(boolean show) {
    this.showMargins = show;
  }

  public boolean isCancelled() {
    return canceled;
  }

  /**
   * Paints a 2-pixel offset black shadow under each page and its 1-based number below the page's
   * bottom-right corner, inside the gap inset.
   */
  private class PaperPanelContainer extends JPanel {
    private Font font = new Font("courier", Font.PLAIN, 8);
    private int page;

    protected PaperPanelContainer(int page) {
      setFont(font);
      this.page = page;
    }

    /**
     * Runs before the children paint, so the page covers the black rectangle except for the offset
     * strip.
     */
    protected void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(Color.BLACK);
      int count = getComponentCount();
      for (int i = 0; i < count; i++) {
        Component comp = getComponent(i);
        Rectangle bounds = comp.getBounds();
        g.fillRect(bounds.x + 2, bounds.y + 2, bounds.width, bounds.height);
        String str = Integer.toString(page);
        FontMetrics fm = g.getFontMetrics();
        int ascent = fm.getAscent();
        int length = fm.stringWidth(str);
        // Right-aligns the number with the page edge, with its baseline one ascent plus 2 pixels
        // below the page.
        g.drawString(
          str,
          bounds.x + bounds.width - length,
          bounds.y + bounds.height + ascent + 2);
      }
    }
  }

  public int getHorizontalPages() {
    return horizontalPages;
  }

  /**
   * Replaces the whole viewport content and paperPanelList; it refits only when auto-fit is on,
   * otherwise the old scale is kept.
   */
  public void setHorizontalPages(int pages) {
    this.horizontalPages = pages;
    scrollPane.setViewportView(createContent());
    if (autoFitPages) {
      zoomFit();
    }
  }

  public int getVerticalPages() {
    return verticalPages;
  }

  public void setVerticalPages(int pages) {
    this.verticalPages = pages;
    scrollPane.setViewportView(createContent());
    if (autoFitPages) {
      zoomFit();
    }
  }

  public double getScale() {
    return scale;
  }

  /**
   * Zero or negative scales are rejected before any state changes; validate() then re-lays out the
   * dialog immediately with every page invalidated.
   */
  public void setScale(double s) {
    if (s <= 0) {
      throw new IllegalArgumentException("scale factor can not be smaller or equal to 0");
    }

    LOGGER.fine("scale = " + s);
    try {
      busyPane.setVisible(true);
      scale = s;
      invalidatePages();
      validate();
    } finally {
      busyPane.setVisible(false);
    }
  }

  public int getGap() {
    return gap;
  }

  /**
   * Changes layout only; unlike the page-count setters, it does not refit.
   */
  public void setGap(int gap) {
    this.gap = gap;
    invalidatePages();
    validate();
  }

  public boolean isFillPage() {
    return fillPage;
  }

  public void setFillPage(boolean fill) {
    this.fillPage = fill;
  }

  public boolean isAutoFitPages() {
    return autoFitPages;
  }

  public void setAutoFitPages(boolean fit) {
    this.autoFitPages = fit;
  }

  public IPrintManager getPrintManager() {
    return printManager;
  }

  public void datelineModelWillChange(DatelineModelEvent evt) {
  }

  /**
   * Only time-span changes are copied into the print context; other event ids are ignored.
   */
  public void datelineModelChanged(DatelineModelEvent evt) {
    if (evt.getId().equals(DatelineModelEvent.ID.TIME_SPAN_CHANGED)) {
      PrintContext ctx = printManager.getPrintContext();
      ctx.setTimeSpan(printGanttChart.getDatelineModel().getTimeSpan());
    }
  }

  public void propertyChange(PropertyChangeEvent evt) {
    // When the dateline gets a new model, the listener moves from the old one to the new one so
    // time-span updates keep arriving; both values are used without a null check.
    if (evt.getSource().equals(printGanttChart.getDateline())
      && evt.getPropertyName().equals("datelineModel")) {
      IDatelineModel oldModel = (IDatelineModel) evt.getOldValue();
      IDatelineModel newModel = (IDatelineModel) evt.getNewValue();
      oldModel.removeDatelineModelListener(this);
      newModel.addDatelineModelListener(this);
    }
  }

  /**
   * Uses the look and feel's aqua-variant border when it defines one, otherwise a default titled
   * border.
   */
  protected Border createTitledBorder(String title) {
    Border b = UIManager.getBorder("TitledBorder.aquaVariant");
    if (b == null) {
      return new TitledBorder(title);
    } else {
      return new TitledBorder(b, title);
    }
  }

}

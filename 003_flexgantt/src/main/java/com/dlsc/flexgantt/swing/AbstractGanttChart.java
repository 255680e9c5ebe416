/*
 * Abstract Swing panel that holds the shared state of a Gantt chart (task model, column model,
 * calendar model, command stack, policies and display flags) and leaves the layout of tree tables
 * and layer containers to subclasses through abstract accessors. Most setters store a value and
 * fire a bound property change, and the chart listens to its own events to repaint the row-resize
 * bar and to move its command-stack listener when the stack is replaced. Commands pass through an
 * optional interceptor looked up by class before they reach the command stack with a fresh
 * progress monitor, and failed commands come back through commandStackChanged as error dialogs.
 * Navigation, sorting, column-width optimisation and key routing loop over whichever tree tables
 * and layer containers the subclass returns. Component events trigger a license check that prints
 * notices and, for trial licenses, may show a timed modal dialog and end the process.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.command.CommandStackEvent;
import com.dlsc.flexgantt.command.DefaultCommandStack;
import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.command.ICommandStack;
import com.dlsc.flexgantt.command.ICommandStackListener;
import com.dlsc.flexgantt.command.IProgressMonitor;
import com.dlsc.flexgantt.command.IProgressMonitorFactory;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.calendar.ICalendarModel;
import com.dlsc.flexgantt.model.calendar.TimeGranularityCalendarModel;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.paging.IPagingModel;
import com.dlsc.flexgantt.model.paging.IPagingModelListener;
import com.dlsc.flexgantt.model.paging.Page;
import com.dlsc.flexgantt.model.paging.PagingEvent;
import com.dlsc.flexgantt.model.treetable.ColumnModelEvent;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModelListener;
import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.SortDirection;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.PolicyProvider;
import com.dlsc.flexgantt.policy.gantt.IStatusBarPolicy;
import com.dlsc.flexgantt.policy.gantt.TimeGranularityStatusBarPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.layer.system.SpreadsheetLayer;
import com.dlsc.flexgantt.swing.print.PrintContext;
import com.dlsc.flexgantt.swing.print.PrintGanttChart;
import com.dlsc.flexgantt.swing.print.PrintSetup;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.TimeGranularitySelectorFactory;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.IColumnHeaderRenderer;
import com.dlsc.flexgantt.swing.treetable.ITreeTableCellEditor;
import com.dlsc.flexgantt.swing.treetable.ITreeTableCellRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;
import com.dlsc.flexgantt.util.FlexGanttLicenseManager;
import com.dlsc.flexgantt.util.GridLineMode;
import com.dlsc.flexgantt.util.Messages;
import com.dlsc.flexgantt.util.Version;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.tree.TreePath;

/**
 * The base class for all Flex Gantt charts.
 */
public abstract class AbstractGanttChart extends JPanel implements
		IColumnModelListener, PropertyChangeListener, IPagingModelListener,
		KeyListener, ICommandStackListener {

	/**
	 * Used for exception records through throwing and for fine-level tracing of tear-down and
	 * column-width optimisation.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(AbstractGanttChart.class.getName());

	/**
	 * Static, so it is shared by every chart in the class loader; once nagging sets it, later
	 * component events return at once, but under a runtime license it is never set.
	 */
	private static boolean naggingShown;

	/**
	 * Names of the bound properties fired by the setters below; listeners, including this chart's
	 * own propertyChange, match events on these strings.
	 */
	public static final String PROPERTY_MODEL = "model";
	public static final String PROPERTY_COLUMN_MODEL = "columnModel";
	public static final String PROPERTY_CALENDAR_MODEL = "calendarModel";
	public static final String PROPERTY_POLICY_PROVIDER = "policyProvider";
	public static final String PROPERTY_COMMAND_STACK = "commandStack";
	public static final String PROPERTY_TREE_TABLE_ROW_HEADER_WIDTH = "treeTableRowHeaderWidth";
	public static final String PROPERTY_LAYER_CONTAINER_ROW_HEADER_WIDTH = "layerContainerRowHeaderWidth";
	public static final String PROPERTY_GRID_LINE_MODE = "gridLineMode";
	public static final String PROPERTY_CONTROLS_BG_COLOR = "controlsBgColor";
	public static final String PROPERTY_CONTROLS_FG_COLOR = "controlsFgColor";
	public static final String PROPERTY_CALENDAR_VISIBLE = "calendarVisible";
	public static final String PROPERTY_CROSSHAIR_VISIBLE = "crosshairVisible";
	public static final String PROPERTY_KEY_COLUMN_POSITION = "keyColumnPosition";
	public static final String PROPERTY_LABELS_VISIBLE = "labelsVisible";
	public static final String PROPERTY_POPUP_VISIBLE = "popupVisible";
	public static final String PROPERTY_RELATIONS_VISIBLE = "relationsVisible";
	public static final String PROPERTY_ROW_LAYER_VISIBLE = "rowLayerVisible";
	public static final String PROPERTY_TIME_NOW_VISIBLE = "timeNowVisible";
	public static final String PROPERTY_VERTICAL_LINES_ON_TOP = "verticalLinesOnTop";
	public static final String PROPERTY_TIME_NOW_SCROLLING = "timeNowScrolling";
	public static final String PROPERTY_PAGING_MODEL = "pagingModel";
	public static final String PROPERTY_ROW_RESIZE_POSITION = "rowResizePosition";
	public static final String PROPERTY_ACTIVE_SPREADSHEET = "activeSpreadsheet";

	/**
	 * Keys in the user preference node for this class's package; each holds a millisecond
	 * timestamp, and -1 is read back when the key is absent.
	 */
	private static final String INSTALLATION_DATE = "INST_DATE";
	private static final String NAGGING_DATE = "NAG_DATE";

	private Timeline timeline;
	private Dateline dateline;
	/**
	 * Starts as a default stack that the constructor registers this chart with; propertyChange
	 * moves that registration whenever setCommandStack replaces the stack.
	 */
	private ICommandStack commandStack = new DefaultCommandStack();
	/**
	 * Kept in insertion order; getMessages returns this live list rather than a copy.
	 */
	private java.util.List<IMessage> messages = new ArrayList<IMessage>();
	private IColumnModel columnModel;
	private TreeTableHeader treeTableHeader;
	private MessageDialog messageDialog;
	private IProgressMonitorFactory progressMonitorFactory;
	private IComponentFactory componentFactory;
	private IGanttChartModel model;
	/**
	 * Interceptors keyed by exact command class; getCommandInterceptor walks up the superclass
	 * chain, so an entry for a base class also covers its subclasses.
	 */
	private Map<Class<? extends ICommand>, ICommandInterceptor> interceptorMap;
	private ICalendarModel calendarModel;
	private IPolicyProvider policyProvider;
	/**
	 * setKeyColumnPosition rejects negative values and accepts zero, which is also the default.
	 */
	private int keyColumnPosition = 0;
	/**
	 * Read from the look and feel defaults once, when the chart is built; a later look and feel
	 * change does not update these fields.
	 */
	private Color controlsBackgroundColor = UIManager
			.getColor("Panel.background");
	private Color controlsForegroundColor = UIManager
			.getColor("Panel.foreground");
	private GridLineMode gridLineMode = GridLineMode.MINOR_GRID_LINES;
	private boolean popupVisible;
	private boolean relationsVisible = true;
	private boolean labelsVisible = true;
	private boolean calendarVisible = true;
	private boolean crosshairVisible;
	private boolean rowLayerVisible = true;
	private boolean timeNowVisible = true;
	private boolean verticalLinesOnTop;
	private int treeTableRowHeaderWidth = 50;
	private int layerContainerRowHeaderWidth = 50;
	private boolean timeNowScrolling;
	private IPagingModel pagingModel;
	private java.util.List<TreeTableColumn> availableColumns;
	/**
	 * y coordinate of the row-resize bar painted by paint; -1 means no bar is drawn.
	 */
	private int rowResizePosition = -1;
	/**
	 * Null while no toolbar action is registered; removeToolBarAction sets it back to null when
	 * the last action goes.
	 */
	private java.util.List<Action> toolbarActions;
	/**
	 * Only read by commandStackChanged to decide whether a failed command opens an error dialog.
	 */
	private boolean showingCommandExceptions = true;
	private PrintSetup printSetup;
	private ISpreadsheet activeSpreadsheet;

	/**
	 * Every other constructor delegates here, and null arguments are rejected before any field
	 * changes. The property events fired by setModel and setColumnModel in this body happen before
	 * the chart registers as its own property listener below, so propertyChange never sees them.
	 */
	protected AbstractGanttChart(IGanttChartModel model,
			IColumnModel columnModel, IComponentFactory compFactory) {
		super(true);

		if (model == null)
			throw new IllegalArgumentException(
					"a model must be provided, it can not be NULL");

		if (columnModel == null)
			throw new IllegalArgumentException(
					"a column model must be provided, it can not be NULL");

		if (compFactory == null)
			throw new IllegalArgumentException(
					"a gantt chart must have a component factory");

		// Created before setModel and setColumnModel run, because the order of the steps below
		// decides which fields already exist when those calls fire events.
		interceptorMap = new HashMap<Class<? extends ICommand>, ICommandInterceptor>(
				10);
		availableColumns = new ArrayList<TreeTableColumn>();

		// careful: methods called during the constructor may operate on
		// a not yet completely initialized object

		setModel(model);
		// Needed so the chart itself can hold focus and receive the key events handled in
		// keyTyped.
		setFocusable(true);

		calendarModel = new TimeGranularityCalendarModel<>();

		componentFactory = compFactory;

		// The factory keeps a back reference to this chart, and every command, undo or redo call
		// gets a new monitor from it.
		progressMonitorFactory = new ProgressMonitorFactory(this);

		// Only the initial stack is registered here; any replacement is registered by
		// propertyChange when PROPERTY_COMMAND_STACK fires.
		commandStack.addCommandStackListener(this);

		// columnModel is still null at this point, so nothing is detached; the chart is attached
		// to the model, its key column and every regular column.
		setColumnModel(columnModel);

		// The factory receives the chart with model, column model and command stack set but with
		// no policy provider yet; getDatelineModel, getTimeSpan and showTime all go through the
		// dateline taken from this timeline.
		timeline = compFactory.createTimeline(this);
		dateline = timeline.getDateline();
		// Dateline events reach propertyChange, which only acts on events whose source is the
		// chart itself, so they fall through there.
		dateline.addPropertyChangeListener(this);

		treeTableHeader = compFactory.createTreeTableHeader(this);

		// Enables the self-handling in propertyChange: row-resize repaints and command-stack
		// listener moves.
		addPropertyChangeListener(this);

		policyProvider = new PolicyProvider();

		// The default provider starts with a status bar policy; setPolicyProvider replaces the
		// whole provider, including this entry.
		policyProvider.setPolicy(IStatusBarPolicy.class,
				new TimeGranularityStatusBarPolicy());

		// Showing, hiding, moving or resizing the chart all call nagging, so the license check
		// runs on the first such event.
		addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent e) {
				nagging();
			}

			public void componentMoved(ComponentEvent e) {
				nagging();
			}

			public void componentResized(ComponentEvent e) {
				nagging();
			}

			public void componentShown(ComponentEvent e) {
				nagging();
			}
		});

		addKeyListener(this);
		// With traversal keys disabled, Tab and Shift-Tab are delivered as key events to this
		// component instead of moving focus out of the chart.
		setFocusTraversalKeysEnabled(false);
		
		printSetup = new PrintSetup();
	}

	protected AbstractGanttChart(IGanttChartModel model,
			IColumnModel columnModel) {
		this(model, columnModel, DefaultComponentFactory.getInstance());
	}

	/**
	 * Uses an empty default model whose root is a new default node.
	 */
	protected AbstractGanttChart(IColumnModel columnModel) {
		this(new DefaultGanttChartModel(new DefaultGanttChartNode()),
				columnModel, DefaultComponentFactory.getInstance());
	}

	/**
	 * Uses a new, empty default column model.
	 */
	protected AbstractGanttChart(IGanttChartModel model,
			IComponentFactory compFactory) {
		this(model, new DefaultColumnModel(), compFactory);
	}

	protected AbstractGanttChart(IComponentFactory compFactory) {
		this(new DefaultGanttChartModel(new DefaultGanttChartNode()),
				new DefaultColumnModel(), compFactory);
	}

	protected AbstractGanttChart(IGanttChartModel model) {
		this(model, new DefaultColumnModel(),
				DefaultComponentFactory.getInstance());
	}

	protected AbstractGanttChart() {
		this(new DefaultGanttChartModel(new DefaultGanttChartNode()));
	}

	/**
	 * Prints the license notice to standard output. A runtime license returns before the static
	 * flag is set, so each later component event repeats only that license check. For a trial
	 * license the order matters: the modal dialog blocks until its countdown hides it, then
	 * checkEvaluationPeriod may end the process, and only if it does not is the 30-minute exit
	 * timer started.
	 */
	private synchronized void nagging() {
		if (naggingShown)
			return;

		if (FlexGanttLicenseManager.isRuntimeLicense())
			return;

		naggingShown = true;

		System.out
				.println("FlexGantt user interface framework for Java");

		if (FlexGanttLicenseManager.isTrialLicense()) {
			System.out.println("Unlicensed evaluation / trial version.");
			showNaggingScreen();
			checkEvaluationPeriod();
			exitAfter30Minutes();
			System.out
					.println("Application will automatically SHUT DOWN in 30 minutes");
		} else if (FlexGanttLicenseManager.isDevelopmentLicense()) {
			System.out
					.println("Development License (do not use in production systems)");
		}

		System.out
				.println("(c) 2006-2012 Sample Vendor");
		System.out.println("http://www.vendor.example");
	}

	/**
	 * Shows the modal trial dialog at most once per four hours, tracked in preferences under
	 * NAGGING_DATE. On the first call the current time is stored, so the elapsed duration is zero
	 * and nothing is shown. With a stored time T, a call at T plus 3 hours is skipped, while a
	 * call at T plus 4 hours and 1 minute exceeds 14,400,000 ms, stores the new time and shows the
	 * dialog.
	 */
	private void showNaggingScreen() {
		Preferences prefs = Preferences
				.userNodeForPackage(AbstractGanttChart.class);
		long systemTime = Calendar.getInstance().getTimeInMillis();
		long naggingScreenLastShownOn = prefs.getLong(NAGGING_DATE, -1);

		if (naggingScreenLastShownOn == -1) {
			naggingScreenLastShownOn = systemTime;
			prefs.putLong(NAGGING_DATE, naggingScreenLastShownOn);
			try {
				// A failed flush is only logged; the method carries on with the value it just put.
				prefs.flush();
			} catch (BackingStoreException ex) {
				LOGGER.throwing(AbstractGanttChart.class.getName(),
						"showNaggingScreen()", ex);
			}
		}

		long duration = systemTime - naggingScreenLastShownOn;
		if (duration > 4 * 3600 * 1000) {
			prefs.putLong(NAGGING_DATE, systemTime);

			try {
				prefs.flush();
			} catch (BackingStoreException ex) {
				LOGGER.throwing(AbstractGanttChart.class.getName(),
						"showNaggingScreen()", ex);
			}

			Window window = SwingUtilities.getWindowAncestor(this);
			UnlicensedDialog dialog = null;
			// A Dialog ancestor owns the dialog; any other ancestor is cast to Frame.
			if (window instanceof Dialog)
				dialog = new UnlicensedDialog((Dialog) window);
			else
				dialog = new UnlicensedDialog((Frame) window);
			// Modal, so the following setVisible(true) blocks the calling thread until the
			// countdown thread hides the dialog.
			dialog.setModal(true);
			dialog.setVisible(true);
		}
	}

	/**
	 * Starts a thread named LicenseThread that sleeps 1,800,000 ms (30 × 60 × 1000), prints a
	 * notice and calls System.exit(0). If the thread is interrupted during the sleep, it logs the
	 * exception and ends without exiting.
	 */
	private void exitAfter30Minutes() {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(30 * 60 * 1000);
					System.err.println("### Trial duration expired after 30 minutes.");
					System.err.println("### Exiting application.");
					System.exit(0);
				} catch (InterruptedException e) {
					LOGGER.throwing(AbstractGanttChart.class.getName(),
							"run()", e);
				}
			}
		};
		thread.setName("LicenseThread");
		thread.start();
	}

	/**
	 * Prints the remaining days while the count is positive. At zero or below it prints a boxed
	 * notice to standard error and calls System.exit(0); for example, 30 whole days after the
	 * stored installation time getRemainingDays yields 0 and the process ends.
	 */
	private void checkEvaluationPeriod() {
		long remainingDays = getRemainingDays();
		if (remainingDays > 0) {
			System.out.println("Evaluation period ends in " + remainingDays + " days!");
		} else {
			System.err.println("############################################################");
			System.err.println("#                                                          #");
			System.err.println("#   FlexGantt evaluation period has ended after 30 days!   #");
			System.err.println("#                                                          #");
			System.err.println("############################################################");
			System.exit(0);
		}
	}

	/**
	 * The first call stores the current time as the installation date and so returns 30. Days used
	 * are whole elapsed days, from integer division by 86,400,000 ms: 45 hours after installation
	 * gives 1 day used and 29 remaining. Past 30 days the result goes negative.
	 */
	private long getRemainingDays() {
		long systemTime = Calendar.getInstance().getTimeInMillis();
		Preferences prefs = Preferences
				.userNodeForPackage(AbstractGanttChart.class);
		long instDate = prefs.getLong(INSTALLATION_DATE, -1);

		if (instDate == -1) {
			prefs.putLong(INSTALLATION_DATE, systemTime);
			try {
				prefs.flush();
			} catch (BackingStoreException ex) {
				LOGGER.throwing(AbstractGanttChart.class.getName(),
						"checkEvaluationPeriod()", ex);
			}
			instDate = systemTime;
		}

		long daysUsed = (systemTime - instDate)
				/ (24 * 60 * 60 * 1000);
		long remainingDays = 30 - daysUsed;

		return remainingDays;
	}

	/**
	 * Modal notice showing version, license kind and remaining days that is closed only by its own
	 * countdown: the close button does nothing, dispose is empty and setVisible ignores false.
	 */
	class UnlicensedDialog extends JDialog implements Runnable {

		/**
		 * Text of the countdown label, rebuilt once per second by run.
		 */
		private String delay = "";
		private JLabel countdownLabel;

		public UnlicensedDialog(Dialog owner) {
			super(owner, Messages.getString("AbstractGanttChart.UNLICENSED_VERSION"));
			init();
		}

		public UnlicensedDialog(Frame owner) {
			super(owner, Messages.getString("AbstractGanttChart.UNLICENSED_VERSION"));
			init();
		}

		private void init() {
			// Each label below gets an unbounded maximum size so the vertical box stretches it to
			// the full width, which lets its centered alignment take effect.
			Box box = new Box(BoxLayout.Y_AXIS);
			setContentPane(box);

			box.setBorder(new EmptyBorder(5, 5, 5, 5));
			box.setOpaque(true);
			box.setBackground(Color.WHITE);

			// The icon is loaded as a resource found next to this class.
			URL url = getClass().getResource("FlexGantt.png");
			ImageIcon icon = new ImageIcon(url);
			JLabel label = new JLabel(icon);
			label.setText("FlexGantt");
			label.setHorizontalTextPosition(SwingConstants.CENTER);
			label.setVerticalTextPosition(SwingConstants.BOTTOM);
			label.setBorder(new EmptyBorder(20, 100, 5, 100));
			label.setFont(label.getFont().deriveFont(32f)
					.deriveFont(Font.BOLD));
			label.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
			add(label);

			JLabel versionLabel = new JLabel("Version " + Version.getVersion());
			versionLabel.setMaximumSize(new Dimension(Short.MAX_VALUE,
					Short.MAX_VALUE));
			versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
			versionLabel.setForeground(Color.GRAY);
			versionLabel.setBorder(new EmptyBorder(5, 5, 20, 5));
			add(versionLabel);

			JLabel trialLabel = new JLabel("Trial License");
			trialLabel.setHorizontalAlignment(SwingConstants.CENTER);
			trialLabel.setMaximumSize(new Dimension(Short.MAX_VALUE,
					Short.MAX_VALUE));
			trialLabel.setForeground(Color.GRAY);
			trialLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
			add(trialLabel);

			// A negative count is shown as 0, and the number turns red once the count reaches zero
			// or below.
			long remaining = getRemainingDays();
			JLabel daysLabel = new JLabel(Long.toString(Math.max(0, remaining)));
			daysLabel.setHorizontalAlignment(SwingConstants.CENTER);
			daysLabel.setMaximumSize(new Dimension(Short.MAX_VALUE,
					Short.MAX_VALUE));
			daysLabel.setFont(label.getFont().deriveFont(24f)
					.deriveFont(Font.BOLD));
			daysLabel.setForeground(Color.BLACK);
			daysLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
			if (remaining <= 0) {
				daysLabel.setForeground(Color.RED);
			}
			add(daysLabel);

			JLabel daysLeftLabel = new JLabel("days left");
			daysLeftLabel.setHorizontalAlignment(SwingConstants.CENTER);
			daysLeftLabel.setMaximumSize(new Dimension(Short.MAX_VALUE,
					Short.MAX_VALUE));
			daysLeftLabel.setForeground(Color.GRAY);
			daysLeftLabel.setBorder(new EmptyBorder(5, 5, 20, 5));
			add(daysLeftLabel);

			countdownLabel = new JLabel(" --- ");
			countdownLabel.setHorizontalAlignment(SwingConstants.CENTER);
			countdownLabel.setOpaque(true);
			countdownLabel.setBackground(Color.GREEN);
			countdownLabel.setMaximumSize(new Dimension(Short.MAX_VALUE,
					Short.MAX_VALUE));
			countdownLabel.setForeground(Color.WHITE);
			// This black background replaces the green one set a few lines above, so the countdown
			// shows white on black.
			countdownLabel.setBackground(Color.BLACK);
			countdownLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
			add(countdownLabel);

			// Window close requests are ignored, leaving the countdown thread as the normal way
			// the dialog is hidden.
			setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			setResizable(true);
			// Packed before positioning so the dialog has its final size when it is centered over
			// the chart.
			pack();
			setLocationRelativeTo(AbstractGanttChart.this);
		}

		/**
		 * Empty, so outside dispose calls leave the dialog alive; done calls super.dispose to
		 * release it.
		 */
		@Override
		public void dispose() {
		}

		/**
		 * Only true is acted on. The countdown thread starts first because super.setVisible(true)
		 * blocks on the modal dialog until the countdown hides it; false is ignored by this
		 * override.
		 */
		@Override
		public void setVisible(boolean b) {
			if (b) {
				Thread thread = new Thread(this);
				thread.setName("LicenseDialogThread");
				thread.start();
				super.setVisible(b);
			}
		}

		/**
		 * Passes straight to the inherited hide, bypassing the setVisible override above.
		 */
		@Override
		public void hide() {
			super.hide();
		}

		/**
		 * Goes through the superclass methods so that hiding and disposing are not swallowed by
		 * the overrides.
		 */
		protected void done() {
			super.setVisible(false);
			super.dispose();
		}

		/**
		 * Counts from 10 down to 0, which is 11 label updates one second apart, so the dialog
		 * stays open about 11 seconds. An interrupted sleep is logged and the count continues.
		 * super.setVisible(false) bypasses the override, hides the dialog and so returns control
		 * to the blocked modal call.
		 */
		public void run() {
			for (int i = 10; i >= 0; i--) {
				delay = i + " "
						+ Messages.getString("AbstractGanttChart.SECONDS");
				countdownLabel.setText(delay);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					LOGGER.throwing(AbstractGanttChart.class.getName(), "run()",
							e);
				}
			}
			super.setVisible(false);
		}
	}

	/**
	 * Sets the model for this Gantt chart. 
	 * 
	 * @param model the model that determines the contents of the gantt 
	 * 	chart, cannot be <code>null</code>.
	 * @throws IllegalArgumentException when <code>model</code> is 
	 * 	<code>null</code>.
	 */
	public void setModel(IGanttChartModel model) {
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		// If the same model is set again, no event is fired, because bound-property support skips
		// events whose old and new values are equal.
		IGanttChartModel oldModel = this.model;
		this.model = model;
		firePropertyChange(PROPERTY_MODEL, oldModel, model);
	}

	public IGanttChartModel getModel() {
		return model;
	}

	public void setTimeSpan(ITimeSpan span) {
		// A rejected span is not thrown to the caller: it is logged and reported in an error
		// dialog through showMessage.
		try {
			getDatelineModel().setTimeSpan(span);
		} catch (DatelineModelException ex) {
			LOGGER.throwing(this.getClass().getName(), "setTimeSpan", ex);
			showMessage(Messages.getString("AbstractGanttChart.TIME_SPAN_REQUEST_FAILED"), MessageTypeId.ERROR);
		}
	}

	public void setGranularity(IGranularity granularity) {
		// A rejected granularity is handled the same way as a rejected time span: it is logged and
		// reported in an error dialog.
		try {
			getDatelineModel().setGranularity(granularity);
		} catch (DatelineModelException ex) {
			LOGGER.throwing(this.getClass().getName(), "setGranularity", ex);
			showMessage(Messages.getString("AbstractGanttChart.GRANULARITY_REQUEST_FAILED"), MessageTypeId.ERROR);
		}
	}

	public IGranularity getGranularity() {
		// Reads the current dateline model on each call, so a model replaced on the dateline is
		// picked up.
		IDatelineModel model = getDatelineModel();
		return model.getGranularity();
	}

	public ITimeSpan getTimeSpan() {
		return getDatelineModel().getTimeSpan();
	}

	/**
	 * Only swaps the field and fires the event; propertyChange then moves the command-stack
	 * listener from the old stack to the new one. Passing the current stack again fires nothing
	 * and moves nothing.
	 */
	public void setCommandStack(ICommandStack stack) {
		if (stack == null) {
			throw new IllegalArgumentException("command stack can not be NULL");
		}

		ICommandStack oldStack = commandStack;
		commandStack = stack;
		firePropertyChange(PROPERTY_COMMAND_STACK, oldStack, stack);
	}

	public ICommandStack getCommandStack() {
		return commandStack;
	}

	/**
	 * A null interceptor removes the entry for that exact class. There is one interceptor per
	 * class, and a later call replaces an earlier one.
	 */
	public void setCommandInterceptor(Class<? extends ICommand> cl,
			ICommandInterceptor interceptor) {
		if (cl == null) {
			throw new IllegalArgumentException("class can not be NULL");
		}

		if (interceptor == null) {
			interceptorMap.remove(cl);
		} else {
			interceptorMap.put(cl, interceptor);
		}
	}

	/**
	 * Looks up the exact class first, then recurses through getSuperclass. For example, with an
	 * entry for class A and a command of class B extending A, B misses and A hits. Interfaces are
	 * never consulted, and null is returned once the recursion passes Object.
	 */
	@SuppressWarnings("unchecked")
	public ICommandInterceptor getCommandInterceptor(Class cl) {
		if (cl == null) {
			return null;
		}

		ICommandInterceptor interceptor = interceptorMap.get(cl);
		if (interceptor != null) {
			return interceptor;
		} else {
			return getCommandInterceptor(cl.getSuperclass());
		}
	}

	/**
	 * When an interceptor returns false, the command is dropped: no monitor is created and nothing
	 * reaches the stack. Without an interceptor the command goes straight to the stack.
	 */
	public void commandExecute(ICommand cmd) {
		if (cmd == null) {
			throw new IllegalArgumentException("command can not be NULL");
		}

		ICommandInterceptor interceptor = getCommandInterceptor(cmd.getClass());
		boolean success = true;
		if (interceptor != null) {
			success = interceptor.intercept(this, cmd);
		}
		if (success) {
			IProgressMonitor monitor = progressMonitorFactory
					.createProgressMonitor();
			commandStack.execute(cmd, monitor);
		}
	}

	/**
	 * Quietly does nothing when the stack has nothing to undo; commandRedo behaves the same way
	 * for redo.
	 */
	public void commandUndo() {
		if (commandStack.isUndoable()) {
			IProgressMonitor monitor = progressMonitorFactory
					.createProgressMonitor();
			commandStack.undo(monitor);
		}
	}

	public void commandRedo() {
		if (commandStack.isRedoable()) {
			IProgressMonitor monitor = progressMonitorFactory
					.createProgressMonitor();
			commandStack.redo(monitor);
		}
	}

	/**
	 * Detaching and attaching are symmetric: the chart listens to the model itself, to its key
	 * column and to every regular column. Columns added later are picked up by columnModelChanged.
	 * The event fires last, when the listeners are already in place.
	 */
	public void setColumnModel(IColumnModel model) {
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL");
		}

		IColumnModel oldModel = columnModel;

		if (oldModel != null) {
			oldModel.removeColumnModelListener(this);
			TreeTableColumn column = oldModel.getKeyColumn();
			if (column != null) {
				column.removePropertyChangeListener(this);
			}

			// The key column is not part of getColumnCount, so it is handled separately above.
			int count = oldModel.getColumnCount();
			for (int i = 0; i < count; i++) {
				column = oldModel.getColumn(i);
				column.removePropertyChangeListener(this);
			}
		}

		columnModel = model;
		columnModel.addColumnModelListener(this);

		TreeTableColumn column = model.getKeyColumn();
		if (column != null) {
			column.addPropertyChangeListener(this);
		}

		int count = model.getColumnCount();
		for (int i = 0; i < count; i++) {
			column = model.getColumn(i);
			column.addPropertyChangeListener(this);
		}

		firePropertyChange(PROPERTY_COLUMN_MODEL, oldModel, model);
	}

	public IColumnModel getColumnModel() {
		return columnModel;
	}

	public TreeTableColumn getColumn(int index) {
		return columnModel.getColumn(index);
	}

	public int getColumnCount() {
		return columnModel.getColumnCount();
	}

	/**
	 * Reflects changes to the column model in the UI components.
	 * 
	 * @param e an evernt object describing the changes that have been made
	 *            to the column model.
	 */
	public void columnModelChanged(ColumnModelEvent e) {
		// Keeps the per-column property registration in step with the model; other event kinds
		// only lead to the repaint below.
		switch (e.getId()) {
		case COLUMN_ADDED:
		case COLUMN_INSERTED:
			e.getColumn().addPropertyChangeListener(this);
			break;
		case COLUMN_REMOVED:
			e.getColumn().removePropertyChangeListener(this);
			break;
		}
		repaint();
	}

	public TreeTableHeader getTreeTableHeader() {
		return treeTableHeader;
	}

	public Timeline getTimeline() {
		return timeline;
	}

	public Dateline getDateline() {
		return dateline;
	}

	/**
	 * Fetched through the dateline on each call rather than cached.
	 */
	public IDatelineModel getDatelineModel() {
		return getDateline().getModel();
	}

	public Eventline getEventline() {
		return timeline.getEventline();
	}

	/**
	 * Adds a message to the Gantt chart.
	 * 
	 * @param msg
	 *            the message to be added.
	 */
	public void addMessage(IMessage msg) {
		// Duplicates are allowed. The event fires after the list changes, so listeners already see
		// the new state in getMessages.
		messages.add(msg);
		fireMessageAdded(msg);
	}

	/**
	 * Removes a message from the Gantt chart.
	 * 
	 * @param msg
	 *            the message to be removed.
	 */
	public void removeMessage(IMessage msg) {
		// The event fires whether or not the message was in the list.
		messages.remove(msg);
		fireMessageRemoved(msg);
	}

	/**
	 * Removes all messages that are currently registered with the Gantt chart.
	 */
	public void clearMessages() {
		messages.clear();
		fireMessagesCleared();
	}

	public Collection<IMessage> getMessages() {
		return messages;
	}

	/**
	 * Message and sorting listeners share Swing's listenerList and are told apart by the class key
	 * stored with each entry.
	 */
	public void addMessageListener(IMessageListener l) {
		listenerList.add(IMessageListener.class, l);
	}

	public void removeMessageListener(IMessageListener l) {
		listenerList.remove(IMessageListener.class, l);
	}

	/**
	 * Sends a message added notification to all message listeners that are
	 * registered with this Gantt chart.
	 * 
	 * @param msg
	 *            the message that has been added.
	 */
	protected void fireMessageAdded(IMessage msg) {
		Object[] listeners = listenerList.getListenerList();

		// listenerList holds class and listener pairs in one flat array; stepping down by 2 from
		// the end notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IMessageListener.class) {
				((IMessageListener) listeners[i + 1]).messageAdded(msg);
			}
		}
	}

	/**
	 * Sends a message removed notification to all message listeners that are
	 * registered with this Gantt chart.
	 * 
	 * @param msg
	 *            the message that has been removed.
	 */
	protected void fireMessageRemoved(IMessage msg) {
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IMessageListener.class) {
				((IMessageListener) listeners[i + 1]).messageRemoved(msg);
			}
		}
	}

	/**
	 * Sends a messages cleared notification to all message listeners that are
	 * registered with this Gantt chart.
	 */
	protected void fireMessagesCleared() {
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IMessageListener.class) {
				((IMessageListener) listeners[i + 1]).messagesCleared();
			}
		}
	}

	/**
	 * The dialog is built lazily for the chart's window and then cached. If the chart is not
	 * inside a Frame or a Dialog, nothing is shown.
	 */
	public void showMessages() {
		if (messageDialog == null) {
			Window owner = SwingUtilities.getWindowAncestor(this);
			if (owner instanceof Frame) {
				messageDialog = new MessageDialog((Frame) owner, this);
			} else if (owner instanceof Dialog) {
				messageDialog = new MessageDialog((Dialog) owner, this);
			}
		}
		if (messageDialog != null) {
			messageDialog.setVisible(true);
		}
	}

	@Override
	public void paint(Graphics g) {
		// The bar is painted after super.paint so it lies over all child components.
		super.paint(g);
		if (rowResizePosition != -1) {
			paintRowResizePosition(g);
		}
	}

	protected void paintRowResizePosition(Graphics g) {
		// Fills a band 3 pixels high, from position minus 1 to position plus 1, across the full
		// width.
		g.setColor(Color.BLACK);
		g.fillRect(0, rowResizePosition - 1, getWidth(), 3);
	}

	/**
	 * Strip that paints a license header. Non-trial licenses also get a button that hides the
	 * strip and a button that opens the license dialog; a trial license gets neither.
	 */
	protected class Banner extends JPanel {

		public Banner() {
			setFont(new Font("helvetica", Font.PLAIN, 12));
			setPreferredSize(new Dimension(300, 40));

			setBorder(new CompoundBorder(new EmptyBorder(0, 0, 5, 0),
					new LineBorder(Color.BLACK)));
			// Right-aligned flow keeps the buttons at the right edge, clear of the text painted at
			// the left.
			setLayout(new FlowLayout(FlowLayout.RIGHT));

			if (!FlexGanttLicenseManager.isTrialLicense()) {
				JButton hideButton = new JButton(Messages.getString("AbstractGanttChart.HIDE_LICENSE_INFO"));
				hideButton.setOpaque(false);
				add(hideButton);
				hideButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The unqualified call resolves to the enclosing Banner, so it hides the
						// banner and not the chart.
						setVisible(false);
					}
				});

				JButton licenseInfo = new JButton(
						Messages.getString("AbstractGanttChart.SHOW_LICENSE_INFO"));
				licenseInfo.setOpaque(false);
				add(licenseInfo);
				licenseInfo.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						LicenseDialog.showDialog(AbstractGanttChart.this);
					}
				});
			}
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);

			if (FlexGanttLicenseManager.isTrialLicense()) {
				paintTrialLicenseHeader(g);
			} else if (FlexGanttLicenseManager.isDevelopmentLicense()) {
				paintDevLicenseHeader(g);
			} else {
				paintRuntimeLicenseHeader(g);
			}
		}

		/**
		 * Fills a vertical gradient (red by default, yellow for development, green for runtime),
		 * overlays slanted gray stripes, then draws the text in a dark box with a 1-pixel shadow.
		 */
		private void paintHeader(Graphics g, String text) {
			text = "FlexGantt (www.vendor.example) - " + text;

			Insets insets = getInsets();
			// Content height plus one pixel; it sets both the gradient length and the stripe
			// height.
			int h = getHeight() - insets.top - insets.bottom + 1;
			Graphics2D g2d = (Graphics2D) g;

			GradientPaint paint = new GradientPaint(0, 0, Color.RED.brighter(),
					0, h, Color.RED);
			if (FlexGanttLicenseManager.isDevelopmentLicense()) {
				paint = new GradientPaint(0, 0, Color.YELLOW, 0, h, Color.YELLOW
						.darker());
			}

			else if (FlexGanttLicenseManager.isRuntimeLicense()) {
				paint = new GradientPaint(0, 0, Color.GREEN, 0, h, Color.GREEN
						.darker());
			}
			g2d.setPaint(paint);
			Rectangle clip = g.getClipBounds();
			// Only the horizontal range of the clip is used; the fill always extends h pixels down
			// from the clip top.
			g2d.fillRect(clip.x, clip.y, clip.width, h);

			int stripWidth = 20;
			paint = new GradientPaint(0, 0, Color.GRAY, 0, h, Color.BLACK);
			g2d.setPaint(paint);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			// Stripes are 20 pixels wide, repeat every 40 pixels and slant left by h. The start is
			// rounded down to a multiple of 40 so partial repaints line up: a clip starting at x =
			// 55 begins at 40. The end bound goes one stripe past the clip so slanted edges are
			// covered.
			for (int x = clip.x - (clip.x % (2 * stripWidth)); x < (clip.x
					- (clip.x % stripWidth) + clip.width + stripWidth); x += 2 * stripWidth) {
				int[] xx = { x, x + stripWidth, x + stripWidth - h, x - h, x };
				int[] yy = { insets.top, insets.top, h, h, insets.top };
				g2d.fillPolygon(xx, yy, 5);
			}

			FontMetrics fm = g.getFontMetrics();
			int strWidth = fm.stringWidth(text);

			g2d
					.setPaint(new GradientPaint(0, 0, Color.BLACK, 0, h,
							Color.GRAY));
			// The box starts at x = 30 and is 40 pixels wider than the text, with its height
			// trimmed by 12.
			g2d.fillRect(30, 5, strWidth + 40, h - 12);
			g2d.setColor(Color.GRAY);
			g2d.draw3DRect(30, 5, strWidth + 40, h - 12, false);
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_DEFAULT);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
			Font font = g.getFont();
			g.setColor(Color.BLACK);
			// Drawn first in black one pixel down and right, then in white, giving a drop shadow.
			g.drawString(text, 51, 22);
			g.setColor(Color.WHITE);
			g.drawString(text, 50, 21);
			g.setFont(font);
		}

		private void paintTrialLicenseHeader(Graphics g) {
			String text = Messages.getString("AbstractGanttChart.LICENSE_TYPE_TRIAL");
			paintHeader(g, text);
		}

		private void paintDevLicenseHeader(Graphics g) {
			String text = Messages.getString("AbstractGanttChart.LICENSE_TYPE_DEVELOPMENT");
			paintHeader(g, text);
		}

		private void paintRuntimeLicenseHeader(Graphics g) {
			String text = Messages.getString("AbstractGanttChart.LICENSE_TYPE_RUNTIME");
			paintHeader(g, text);
		}
	}

	public void print(boolean preview) {
		// Prints the dateline's current time span; the subclass decides how printing is done.
		print(preview, getTimeSpan());
	}

	public abstract void print(boolean preview, ITimeSpan timeSpan);

	/**
	 * Override point for the component used in printing; the default wraps the context in a plain
	 * PrintGanttChart.
	 */
	public PrintGanttChart createPrintableGanttChart(PrintContext context) {
		return new PrintGanttChart(context);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Only events from the chart itself are handled. Column and dateline events also arrive
		// here but fall through.
		if (evt.getSource().equals(this)) {
			if (evt.getPropertyName().equals(PROPERTY_ROW_RESIZE_POSITION)) {
				// Repaints one strip covering both the old bar and the new bar with 2 pixels of
				// margin. For old 100 and new 140 the strip starts at 98 and is 44 high, covering
				// 98 to 141. Hiding the bar, from 120 to -1, repaints from -3 with height 125.
				Integer y1 = Math.min(((Integer) evt.getOldValue()).intValue(),
						((Integer) evt.getNewValue()).intValue());
				Integer y2 = Math.max(((Integer) evt.getOldValue()).intValue(),
						((Integer) evt.getNewValue()).intValue());
				repaint(0, y1 - 2, getWidth(), y2 - y1 + 4);
			} else if (evt.getPropertyName().equals(PROPERTY_COMMAND_STACK)) {
				// The old value is never null, because the field starts with a stack and
				// setCommandStack rejects null.
				ICommandStack oldStack = (ICommandStack) evt.getOldValue();
				ICommandStack newStack = (ICommandStack) evt.getNewValue();
				oldStack.removeCommandStackListener(this);
				newStack.addCommandStackListener(this);
			}
		}
	}

	public void showMessage(String msg) {
		showMessage(msg, MessageTypeId.INFORMATION);
	}

	public void showMessage(String msg, MessageTypeId id) {
		showMessage(msg, id, null);
	}

	/**
	 * The dialog is modal, so an Exception passed as details has its stack trace printed only
	 * after the user closes it; details of any other type are ignored.
	 */
	public void showMessage(String msg, MessageTypeId id, Object details) {
		String title = null;
		int messageType = JOptionPane.INFORMATION_MESSAGE;

		switch (id) {
		case WARNING:
			title = Messages.getString("AbstractGanttChart.MESSAGE_TITLE_WARNING");
			messageType = JOptionPane.WARNING_MESSAGE;
			break;
		case ERROR:
			title = Messages.getString("AbstractGanttChart.MESSAGE_TITLE_ERROR");
			messageType = JOptionPane.ERROR_MESSAGE;
			break;
		case INFORMATION:
			title = Messages.getString("AbstractGanttChart.MESSAGE_TITLE_INFORMATION");
			messageType = JOptionPane.INFORMATION_MESSAGE;
			break;
		}

		JOptionPane.showMessageDialog(this, msg, title, messageType);

		if (details != null && details instanceof Exception) {
			((Exception) details).printStackTrace();
		}
	}

	/**
	 * Shows the context in which this message occurred, e.g. highlights the
	 * object that caused the warning to appear.
	 * 
	 * @param msg
	 *            the message to be used to determine the context.
	 */
	public void showMessageContext(IMessage msg) {
		// For an object path, every table containing the path is expanded, scrolled and given this
		// path as its single highlighted object. The horizontal scroll happens once afterwards,
		// centred on the object's start time, and only if at least one table held the path.
		if (msg instanceof ITimelineObjectPathMessage) {
			ITimelineObjectPathMessage pm = (ITimelineObjectPathMessage) msg;
			TimelineObjectPath path = pm.getTimelineObjectPath();
			boolean found = false;

			for (TreeTableScrollPane ttsp : getTreeTableScrollPanes()) {
				TreeTable table = ttsp.getTreeTable();
				if (table.containsPath(path)) {
					table.expandPath(path);
					table.scrollTo(path);
					table.getLayerContainer().clearHighlightedObjects();
					table.getLayerContainer().addHighlightedObject(path);
					found = true;
				}
			}

			if (found) {
				ITimeSpan span = getModel().getTimeSpan(
						path.getTimelineObject());
				showTime(span.getStartTime(), true);
			}
		} else if (msg instanceof ITreePathMessage) {
			// A tree path message only expands and scrolls the tables; nothing is highlighted and
			// there is no horizontal scroll.
			ITreePathMessage pm = (ITreePathMessage) msg;
			TreePath treePath = pm.getTreePath();

			for (TreeTableScrollPane ttsp : getTreeTableScrollPanes()) {
				TreeTable table = ttsp.getTreeTable();
				if (table.containsPath(treePath)) {
					table.expandPath(treePath);
					table.scrollTo(treePath);
				}
			}
		}
	}

	/**
	 * Shows the time span that is occupied by all objects within all layers of
	 * all layer containers.
	 */
	public void showAllObjects() {
		// Starts from the undefined span and unions each container's used span into it. The result
		// is intersected with the dateline's span before it is requested. For example, used spans
		// of days 3 to 5 and 8 to 12 within a horizon of days 0 to 10 request days 3 to 10.
		ITimeSpan span = TimeSpan.UNDEFINED;

		for (LayerContainerScrollPane lcsp : getLayerContainerScrollPanes()) {
			LayerContainer lc = lcsp.getLayerContainer();
			ITimeSpan usedSpan = lc.getTimeSpanUsed();
			span = span.union(usedSpan);
		}

		if (span != null && !span.isUndefined()) {
			Dateline dateline = getDateline();
			ITimeSpan horizon = dateline.getTimeSpan();
			dateline.requestVisibleTimeSpan(horizon.intersection(span));
		}
	}

	/**
	 * Shows the earliest object in all layer containers.
	 */
	public void showEarliestObjects() {
		// Takes the smallest start time over all containers; showTime then clamps the resulting
		// pixel position into the container's width.
		long time = Long.MAX_VALUE;

		for (LayerContainerScrollPane lcsp : getLayerContainerScrollPanes()) {
			LayerContainer lc = lcsp.getLayerContainer();
			ITimeSpan used = lc.getTimeSpanUsed();
			time = Math.min(time, used.getStartTime());
		}

		showTime(time, true);
	}

	/**
	 * Shows the latest object in all layer containers.
	 */
	public void showLatestObjects() {
		// Takes the largest end time over all containers and scrolls there without further checks.
		long time = Long.MIN_VALUE;

		for (LayerContainerScrollPane lcsp : getLayerContainerScrollPanes()) {
			LayerContainer lc = lcsp.getLayerContainer();
			ITimeSpan used = lc.getTimeSpanUsed();
			time = Math.max(time, used.getEndTime());
		}

		showTime(time, true);
	}

	/**
	 * Shows the time now event.
	 * 
	 * @param center
	 *            determines whether the event line should be drawn at the center
	 *            of the window.
	 */
	public void showTimeNow(boolean center) {
		// Time now outside the dateline's span is not scrolled to and produces a warning dialog
		// instead.
		Eventline el = getTimeline().getEventline();
		long timeNow = el.getTimeNow();

		if (getTimeSpan().contains(timeNow)) {
			showTime(timeNow, center);
		} else {
			String msg = Messages.getString("AbstractGanttChart.TIME_NOW_OUTSIDE_HORIZON");
			showMessage(msg, MessageTypeId.WARNING);
		}
	}

	/**
	 * Shows the specified time position on this Gantt chart.
	 * 
	 * @param time
	 *            the time that sould be shown.
	 * @param center
	 *            determines whether the time should be at the center of the
	 *            properly scrolled gantt chart.
	 */
	public void showTime(long time, boolean center) {
		// Only the first scroll pane's layer container is scrolled directly. The pixel position is
		// clamped to the range 0 to width minus 1. When centering, the target rectangle starts
		// half a visible width to the left: with a visible width of 800 and x = 1000, the
		// rectangle starts at 600 and puts 1000 in the middle; otherwise x becomes the left edge.
		LayerContainerScrollPane[] lcsp = getLayerContainerScrollPanes();
		LayerContainer lc = lcsp[0].getLayerContainer();
		Rectangle visible = lc.getVisibleRect();
		int x = getDateline().getTimeLocation(time);

		x = Math.max(x, 0);
		x = Math.min(x, lc.getWidth() - 1);

		if (center) {
			lc
					.scrollRectToVisible(new Rectangle(x - visible.width / 2,
							visible.y, visible.width, visible.height));
		} else {
			lc.scrollRectToVisible(new Rectangle(x, visible.y, visible.width,
					visible.height));
		}
	}

	/**
	 * Returns all print contexts that are used by this Gantt chart's printable
	 * components.
	 * 
	 * @return the print context array, never returns null.
	 */
	public abstract PrintContext[] getPrintContexts();

	/**
	 * Returns all layer container scroll pane component instances contained
	 * within this gantt chart. This method could be useful, for instance, when
	 * a customization of all existing components has to be applied.
	 * 
	 * @return the array of all layer container scroll panes, never returns
	 *         <code>null</code>.
	 */
	public abstract LayerContainerScrollPane[] getLayerContainerScrollPanes();

	public abstract LayerContainer[] getLayerContainers();

	/**
	 * Returns the tree table scroll panes contained within this Gantt chart.
	 * 
	 * @return the array of all tree table scroll pane instances, never returns
	 *         null.
	 */
	public abstract TreeTableScrollPane[] getTreeTableScrollPanes();

	public abstract TreeTable[] getTreeTables();

	public abstract IGridComponent[] getGridComponents();

	/**
	 * Collapses all nodes in all tables.
	 */
	public void collapseAll() {
		// Acts on every table returned by the subclass; expandAll below does the same in the other
		// direction.
		for (TreeTableScrollPane ttsp : getTreeTableScrollPanes()) {
			ttsp.getTreeTable().collapseAll();
		}
	}

	/**
	 * Expands all nodes in all tables.
	 */
	public void expandAll() {
		for (TreeTableScrollPane ttsp : getTreeTableScrollPanes()) {
			ttsp.getTreeTable().expandAll();
		}
	}

	/**
	 * Aligns all start times of objects in all layers in all layer containers.
	 */
	public void alignStartTimes() {
		// Delegates to every layer container; alignEndTimes below follows the same pattern.
		for (LayerContainerScrollPane lcsp : getLayerContainerScrollPanes()) {
			lcsp.getLayerContainer().alignStartTimes();
		}
	}

	/**
	 * Aligns all end times of objects in all layers in all layer containers.
	 */
	public void alignEndTimes() {
		for (LayerContainerScrollPane lcsp : getLayerContainerScrollPanes()) {
			lcsp.getLayerContainer().alignEndTimes();
		}
	}

	public void addSortingListener(ISortingListener l) {
		listenerList.add(ISortingListener.class, l);
	}

	public void removeSortingListener(ISortingListener l) {
		listenerList.remove(ISortingListener.class, l);
	}

	protected void fireSortingEvent(SortingEvent evt) {
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ISortingListener.class) {
				((ISortingListener) listeners[i + 1]).sorting(evt);
			}
		}
	}

	/**
	 * Sorts all tables using the specified column indices and sort directions.
	 * 
	 * @param modelIndices
	 *            the array of column indices to be used for sorting.
	 * @param sortDirections
	 *            the array of sort directions that correspond to the
	 *            <code>modelIndices</code> array.
	 * @see com.dlsc.flexgantt.model.treetable.ITreeTableModel
	 */
	public void sortTables(int[] modelIndices, boolean[] sortDirections) {
		// SORTING_FINISHED is fired in the finally block, so listeners see a finished event after
		// a started event even when a table's sort throws. Each table sorts its own model from its
		// root with the same indices and directions.
		try {
			fireSortingEvent(new SortingEvent(this,
					SortingEvent.ID.SORTING_STARTED));

			for (TreeTableScrollPane pane : getTreeTableScrollPanes()) {
				TreeTable table = pane.getTreeTable();
				ITreeTableModel model = table.getModel();
				model.sort(model.getRoot(), modelIndices, sortDirections);
			}
		} finally {
			fireSortingEvent(new SortingEvent(this,
					SortingEvent.ID.SORTING_FINISHED));
		}
	}

	/**
	 * Resets all components to their preferred sizes.
	 */
	public abstract void resetToPreferredSizes();

	public void setProgressMonitorFactory(IProgressMonitorFactory factory) {
		// Unlike setPolicyProvider, this setter rejects null and fires no property event.
		if (factory == null) {
			throw new IllegalArgumentException(
					"progress monitor factory can not be NULL");
		}
		progressMonitorFactory = factory;
	}

	public IProgressMonitorFactory getProgressMonitorFactory() {
		return progressMonitorFactory;
	}

	// not public
	static class ProgressMonitorFactory implements IProgressMonitorFactory {

		private AbstractGanttChart gc;

		public ProgressMonitorFactory(AbstractGanttChart gc) {
			this.gc = gc;
		}

		public IProgressMonitor createProgressMonitor() {
			return new GanttChartProgressMonitor(gc);
		}
	}

	public IComponentFactory getComponentFactory() {
		return componentFactory;
	}

	public ICalendarModel getCalendarModel() {
		return calendarModel;
	}

	/**
	 * Rejects null and fires PROPERTY_CALENDAR_MODEL with the replaced model as the old value.
	 */
	public void setCalendarModel(ICalendarModel model) {
		if (model == null) {
			throw new IllegalArgumentException(
					"calendar model can not be NULL");
		}

		ICalendarModel oldModel = calendarModel;
		calendarModel = model;
		firePropertyChange(PROPERTY_CALENDAR_MODEL, oldModel, model);
	}

	public IPolicyProvider getPolicyProvider() {
		return policyProvider;
	}

	/**
	 * Accepts any value, null included, and fires the change event.
	 */
	public void setPolicyProvider(IPolicyProvider provider) {
		IPolicyProvider oldProvider = policyProvider;
		policyProvider = provider;
		firePropertyChange(PROPERTY_POLICY_PROVIDER, oldProvider, policyProvider);
	}

	public int getTreeTableRowHeaderWidth() {
		return treeTableRowHeaderWidth;
	}

	/**
	 * The width is stored unchecked; subclasses and listeners react through
	 * PROPERTY_TREE_TABLE_ROW_HEADER_WIDTH.
	 */
	public void setTreeTableRowHeaderWidth(int width) {
		int oldWidth = treeTableRowHeaderWidth;
		treeTableRowHeaderWidth = width;
		firePropertyChange(PROPERTY_TREE_TABLE_ROW_HEADER_WIDTH, oldWidth,
				treeTableRowHeaderWidth);
	}

	public int getLayerContainerRowHeaderWidth() {
		return layerContainerRowHeaderWidth;
	}

	public void setLayerContainerRowHeaderWidth(int width) {
		int oldWidth = layerContainerRowHeaderWidth;
		layerContainerRowHeaderWidth = width;
		firePropertyChange(PROPERTY_LAYER_CONTAINER_ROW_HEADER_WIDTH,
				oldWidth, layerContainerRowHeaderWidth);
	}

	/**
	 * The setters from here on store the value without checks and fire their property event, which
	 * nothing in this class handles.
	 */
	public void setGridLineMode(GridLineMode mode) {
		GridLineMode oldGridMode = gridLineMode;
		gridLineMode = mode;
		firePropertyChange(PROPERTY_GRID_LINE_MODE, oldGridMode,
				gridLineMode);
	}

	public GridLineMode getGridLineMode() {
		return gridLineMode;
	}

	public void setControlsBackground(Color color) {
		Color oldColor = controlsBackgroundColor;
		controlsBackgroundColor = color;
		firePropertyChange(PROPERTY_CONTROLS_BG_COLOR, oldColor,
				controlsBackgroundColor);
	}

	public Color getControlsBackground() {
		return controlsBackgroundColor;
	}

	public void setControlsForeground(Color color) {
		Color oldColor = controlsForegroundColor;
		controlsForegroundColor = color;
		firePropertyChange(PROPERTY_CONTROLS_FG_COLOR, oldColor,
				controlsForegroundColor);
	}

	public Color getControlsForeground() {
		return controlsForegroundColor;
	}

	public boolean isCalendarVisible() {
		return calendarVisible;
	}

	public void setCalendarVisible(boolean visible) {
		boolean oldValue = calendarVisible;
		calendarVisible = visible;
		firePropertyChange(PROPERTY_CALENDAR_VISIBLE, oldValue,
				calendarVisible);
	}

	public int getKeyColumnPosition() {
		return keyColumnPosition;
	}

	public boolean isCrosshairVisible() {
		return crosshairVisible;
	}

	public boolean isLabelsVisible() {
		return labelsVisible;
	}

	public boolean isPopupVisible() {
		return popupVisible;
	}

	public boolean isRelationsVisible() {
		return relationsVisible;
	}

	public boolean isRowLayerVisible() {
		return rowLayerVisible;
	}

	public boolean isTimeNowVisible() {
		return timeNowVisible;
	}

	public boolean isVerticalLinesOnTop() {
		return verticalLinesOnTop;
	}

	public void setCrosshairVisible(boolean visible) {
		boolean oldValue = crosshairVisible;
		crosshairVisible = visible;
		firePropertyChange(PROPERTY_CROSSHAIR_VISIBLE, oldValue,
				crosshairVisible);
	}

	/**
	 * Zero is allowed; only negative positions throw.
	 */
	public void setKeyColumnPosition(int position) {
		if (position < 0)
			throw new IllegalArgumentException(
					"position must be larger than 0");

		int oldPosition = keyColumnPosition;
		keyColumnPosition = position;
		firePropertyChange(PROPERTY_KEY_COLUMN_POSITION, oldPosition,
				keyColumnPosition);
	}

	public void setLabelsVisible(boolean visible) {
		boolean oldValue = labelsVisible;
		labelsVisible = visible;
		firePropertyChange(PROPERTY_LABELS_VISIBLE, oldValue, labelsVisible);
	}

	public void setPopupVisible(boolean visible) {
		boolean oldValue = popupVisible;
		popupVisible = visible;
		firePropertyChange(PROPERTY_POPUP_VISIBLE, oldValue, popupVisible);
	}

	public void setRelationsVisible(boolean visible) {
		boolean oldValue = relationsVisible;
		relationsVisible = visible;
		firePropertyChange(PROPERTY_RELATIONS_VISIBLE, oldValue,
				relationsVisible);
	}

	public void setRowLayerVisible(boolean visible) {
		boolean oldValue = rowLayerVisible;
		rowLayerVisible = visible;
		firePropertyChange(PROPERTY_ROW_LAYER_VISIBLE, oldValue,
				rowLayerVisible);
	}

	public void setTimeNowVisible(boolean visible) {
		boolean oldValue = timeNowVisible;
		timeNowVisible = visible;
		firePropertyChange(PROPERTY_TIME_NOW_VISIBLE, oldValue, timeNowVisible);
	}

	public void setVerticalLinesOnTop(boolean top) {
		boolean oldValue = verticalLinesOnTop;
		verticalLinesOnTop = top;
		firePropertyChange(PROPERTY_VERTICAL_LINES_ON_TOP, oldValue,
				verticalLinesOnTop);
	}

	public boolean isTimeNowScrolling() {
		return timeNowScrolling;
	}

	public void setTimeNowScrolling(boolean scrolling) {
		boolean oldValue = timeNowScrolling;
		timeNowScrolling = scrolling;
		firePropertyChange(PROPERTY_TIME_NOW_SCROLLING, oldValue, scrolling);
	}

	public IPagingModel getPagingModel() {
		return pagingModel;
	}

	public void setPagingModel(IPagingModel model) {
		// Detaches from the old model, applies the new model's current page span at once through
		// setTimeSpan, whose failures become error dialogs, and then listens for page changes. A
		// null model simply leaves the chart without paging.
		IPagingModel oldModel = pagingModel;

		if (oldModel != null) {
			oldModel.removePagingModelListener(this);
		}

		pagingModel = model;

		if (pagingModel != null) {
			Page page = pagingModel.getPage();
			if (page != null) {
				setTimeSpan(page.getTimeSpan());
			}
			pagingModel.addPagingModelListener(this);
		}
		firePropertyChange(PROPERTY_PAGING_MODEL, oldModel, pagingModel);
	}

	/**
	 * Nothing needs to happen before a page change; the time span is updated in pageChanged.
	 */
	public void pageWillChange(PagingEvent evt) {
	}

	public void pageChanged(PagingEvent evt) {
		// Events from a paging model that is no longer installed are ignored.
		if (evt.getSource().equals(pagingModel)) {
			Page page = pagingModel.getPage();
			setTimeSpan(page.getTimeSpan());
		}
	}

	public void setAvailableColumns(Collection<TreeTableColumn<?>> columns) {
		if (columns == null) {
			throw new IllegalArgumentException("columns can not be NULL");
		}
		// Copied and then sorted by TreeTableColumn's natural ordering, so the caller's collection
		// is never kept.
		availableColumns = new ArrayList<TreeTableColumn>(columns);
		Collections.sort(availableColumns);
	}

	public void addAvailableColumn(TreeTableColumn column) {
		if (column == null) {
			throw new IllegalArgumentException("column can not be NULL");
		}
		// Every addition re-sorts; removeAvailableColumn leaves the remaining order unchanged.
		availableColumns.add(column);
		Collections.sort(availableColumns);
	}

	public void removeAvailableColumn(TreeTableColumn column) {
		if (column == null) {
			throw new IllegalArgumentException("column can not be NULL");
		}
		availableColumns.remove(column);
	}

	public java.util.List<TreeTableColumn> getAvailableColumns() {
		// Returns a copy, so callers cannot change the stored list directly.
		return new ArrayList<TreeTableColumn>(availableColumns);
	}

	/**
	 * Falls back to the first KeyColumn in the sorted available list when the column model has
	 * none, and throws IllegalStateException if neither source has one.
	 */
	public KeyColumn getKeyColumn() {
		KeyColumn col = columnModel.getKeyColumn();
		if (col == null) {
			for (TreeTableColumn ttc : availableColumns) {
				if (ttc instanceof KeyColumn) {
					col = (KeyColumn) ttc;
					break;
				}
			}
		}
		if (col == null) {
			throw new IllegalStateException(
					"Gantt chart does not have a key column defined");
		}
		return col;
	}

	public int getRowResizePosition() {
		return rowResizePosition;
	}

	/**
	 * Passing -1 hides the bar. propertyChange repaints the band between the old and new
	 * positions, and paint draws the bar.
	 */
	public void setRowResizePosition(int position) {
		int oldValue = rowResizePosition;
		rowResizePosition = position;
		firePropertyChange(PROPERTY_ROW_RESIZE_POSITION, oldValue,
				rowResizePosition);
	}

	public void addToolBarAction(Action action) {
		// The list is created on demand; duplicates are allowed.
		if (toolbarActions == null) {
			toolbarActions = new ArrayList<Action>();
		}
		toolbarActions.add(action);
	}

	public void removeToolBarAction(Action action) {
		if (toolbarActions != null) {
			toolbarActions.remove(action);
			if (toolbarActions.size() == 0) {
				toolbarActions = null;
			}
		}
	}

	public void clearToolBarActions() {
		toolbarActions = null;
	}

	/**
	 * Never returns null; with no actions registered the result is an empty array.
	 */
	public Action[] getToolBarActions() {
		Action[] actions = new Action[0];

		if (toolbarActions != null) {
			int s = toolbarActions.size();
			actions = new Action[s];
			toolbarActions.toArray(actions);
		}

		return actions;
	}

	/**
	 * Control characters are skipped. Otherwise the event goes to the first tree table whose cell
	 * focus manager has focus, and failing that to the first layer container whose spreadsheet
	 * layer has focus; other events are left alone.
	 */
	public void keyTyped(KeyEvent e) {
		if (Character.getType(e.getKeyChar()) == Character.CONTROL) {
			return;
		}

		TreeTable[] tables = getTreeTables();

		for (TreeTable table : tables) {
			CellFocusManager mgr = table.getCellFocusManager();

			if (mgr.hasFocus()) {
				handleKeyEvent(table, e);
				return;
			}
		}

		LayerContainer[] layerContainers = getLayerContainers();

		for (LayerContainer lc : layerContainers) {
			SpreadsheetLayer spreadsheetLayer = lc.getSystemLayer(SpreadsheetLayer.class);

			if (spreadsheetLayer != null && spreadsheetLayer.hasFocus()) {
				handleKeyEvent(spreadsheetLayer, e);
				return;
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Key strokes bound in any of the chart's three input maps, and Enter as '\r', are left to
	 * normal Swing handling. Otherwise the focused cell is put into editing if needed, and the key
	 * stroke is passed to the editor component's own focused or ancestor binding. The event is
	 * consumed only when that action ran.
	 */
	private void handleKeyEvent(IEditable table, KeyEvent e) {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(e.getKeyChar(), e
				.getModifiers());
		keyStroke = KeyStroke.getKeyStrokeForEvent(e);
		InputMap map = getInputMap(WHEN_FOCUSED);
		if (map != null && map.get(keyStroke) != null) {
			return;
		}

		map = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		if (map != null && map.get(keyStroke) != null) {
			return;
		}

		map = getInputMap(WHEN_IN_FOCUSED_WINDOW);
		if (map != null && map.get(keyStroke) != null) {
			return;
		}

		if (e.getKeyChar() == '\r')
			return;

		// editCellFocused only runs when no edit is active. If it does not leave the table editing
		// with a JComponent editor, the event is dropped.
		if (table.isEditing() || table.editCellFocused(null)) {
			Component editorComp = table.getEditorComponent();

			if (!table.isEditing() || editorComp == null
					|| !(editorComp instanceof JComponent)) {
				return;
			}

			JComponent component = (JComponent) editorComp;
			Object binding = null;
			map = component.getInputMap(WHEN_FOCUSED);
			binding = map != null ? map.get(keyStroke) : null;

			if (binding == null) {
				map = component.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
				binding = map != null ? map.get(keyStroke) : null;
			}

			if (binding != null) {
				ActionMap am = component.getActionMap();
				Action action = am != null ? am.get(binding) : null;
				if (action != null
						&& SwingUtilities.notifyAction(action, keyStroke, e,
								component, e.getModifiers())) {
					e.consume();
				}
			}
		}
	}

	/**
	 * Tears down this Gantt chart. See {@link Eventline#tearDown()} and
	 * {@link LayerContainer#tearDown()}.
	 */
	public void tearDown() {
		// The eventline is torn down first, then every layer container.
		LOGGER.fine("tearing down Gantt chart " + this);
		Eventline eventline = this.getEventline();
		LOGGER.fine("tearing down eventline " + eventline);
		eventline.tearDown();
		LayerContainer[] containers = this.getLayerContainers();
		for (LayerContainer lc : containers) {
			LOGGER.fine("tearing down layer container " + lc);
			lc.tearDown();
		}
	}

	/**
	 * Returns the selector factory used for this Gantt chart. The default
	 * implementation returns an instance of
	 * {@link TimeGranularitySelectorFactory}.
	 * 
	 * @return a selector factory, never returns <code>null</code>.
	 */
	public ISelectorFactory getSelectorFactory() {
		// Returns a shared instance; subclasses may override to supply another factory.
		return TimeGranularitySelectorFactory.getInstance();
	}

	/**
	 * Optimizes all column widths using their content and preferred sizes.
	 */
	public void optimizeColumnWidth() {
		optimizeColumnWidth(false);
	}

	/**
	 * Optimizes all column widths using their content and preferred sizes.
	 * 
	 * @param includeEditors
	 *            determines whether or not editors (e.g. text fields, combo
	 *            boxes) should be included in the preferred size calculation.
	 */
	public void optimizeColumnWidth(boolean includeEditors) {
		// The key column is done first, then every regular column, followed by one repaint.
		// getKeyColumn throws when no key column exists at all.
		LOGGER.fine("optimizing include editors = " + includeEditors);
		KeyColumn keyColumn = getKeyColumn();
		LOGGER.fine("key column = " + keyColumn);
		if (keyColumn != null) {
			optimizeColumnWidth(keyColumn, includeEditors);
		}
		int count = getColumnCount();
		LOGGER.fine("column count = " + count);
		for (int i = 0; i < count; i++) {
			optimizeColumnWidth(getColumn(i), includeEditors);
		}
		repaint();
		LOGGER.fine("returning from optimization");
	}

	/**
	 * Optimizes the width of the column that is specified by the given column
	 * index.
	 * 
	 * @param index
	 *            -1 equals the key column, any other value is the index of a
	 *            non-key column.
	 */
	public void optimizeColumnWidth(int index) {
		LOGGER.fine("optimizing column at index " + index);
		optimizeColumnWidth(index, false);
	}

	/**
	 * Optimizes the width of the column that is specified by the given column
	 * index.
	 * 
	 * @param index
	 *            -1 equals the key column, any other value is the index of a
	 *            non-key column.
	 * @param includeEditors
	 *            determines whether or not editors (e.g. text fields, combo
	 *            boxes) should be included in the preferred size calculation.
	 */
	public void optimizeColumnWidth(int index, boolean includeEditors) {
		LOGGER.fine("optimizing column at index " + index + ", include editors = " + includeEditors);
		// The header lookup validates the index first; -1 then selects the key column and any
		// other value selects a column from the column model.
		TreeTableColumn col = treeTableHeader.getColumn(index);
		if (col == null) {
			throw new IllegalArgumentException("no column found for index " + index);
		}
		if (index == -1) {
			optimizeColumnWidth(getKeyColumn(), includeEditors);
		} else {
			optimizeColumnWidth(getColumn(index), includeEditors);
		}
	}

	/**
	 * Optimizes the width of the given column.
	 */
	public void optimizeColumnWidth(TreeTableColumn column) {
		LOGGER.fine("optimizing column = " + column);
		if (column == null) {
			throw new IllegalArgumentException("column can not be NULL");
		}
		optimizeColumnWidth(column, false);
	}

	/**
	 * Optimizes the width of the given column.
	 */
	public void optimizeColumnWidth(TreeTableColumn column,
			boolean includeEditors) {
		// Takes the widest preferred width over all tree tables and clamps it between the column's
		// minimum and maximum. For example, table results of 153 and 120 with a minimum of 20 and
		// a maximum of 140 give a width of 140.
		if (column == null) {
			throw new IllegalArgumentException("column can not be NULL");
		}

		int width = 0;
		TreeTable[] tables = getTreeTables();
		
		for (TreeTable table : tables) {
			int w = calculatePreferredColumnWidth(includeEditors, column, table);
			width = Math.max(width, w);
		}

		LOGGER.fine("column min width = " + column.getMinimumWidth());
		LOGGER.fine("column max width = " + column.getMaximumWidth());
		width = Math.max(width, column.getMinimumWidth());
		width = Math.min(width, column.getMaximumWidth());
		LOGGER.fine("setting column width to " + width);
		column.setWidth(width);
	}

	/**
	 * Starts from the column's minimum width and raises it to the widest preferred width of the
	 * header renderer, each row's renderer and, optionally, each editable cell's editor. Each
	 * component counts 1 extra pixel, and 2 pixels are added at the end. A renderer 150 wide with
	 * a minimum of 20 gives max(20, 151) + 2 = 153. When the table has no node list, the result is
	 * the minimum plus 2.
	 */
	private int calculatePreferredColumnWidth(boolean includeEditors,
			TreeTableColumn column, TreeTable table) {
		LOGGER.fine("calculating pref width for " + column.getName()	+ ", table = " + table);
		boolean keyColumn = column instanceof KeyColumn;
		int width = column.getMinimumWidth();
		
		java.util.List<TreeTableNode> nodes = table.getTreeTableNodes();

		if (nodes != null) {
			Object headerValue = column.getHeaderValue();
			
			if (headerValue == null) {
				headerValue = column.getName();
			}
			
			LOGGER.fine("header value = " + headerValue);
			// The header renderer is chosen by the runtime class of the header value, falling back
			// to the column name when the column has no header value.
			IColumnHeaderRenderer columnRenderer = getTreeTableHeader().getColumnHeaderRenderer(headerValue.getClass());
			Component comp = columnRenderer.getColumnHeaderRendererComponent(treeTableHeader, column, false, false, SortDirection.ASCENDING, 1);
			
			LOGGER.fine("column renderer comp = " + comp);
			if (comp != null) {
				// The component is added to the header only while its preferred size is measured,
				// and removed right after so the header is left as it was.
				getTreeTableHeader().add(comp);
				width = Math.max(width, comp.getPreferredSize().width + 1);
				getTreeTableHeader().remove(comp);
			}
			
			Class columnClass = column.getColumnClass();
			LOGGER.fine("column class = " + columnClass);
			
			ITreeTableCellRenderer defaultRenderer = table.getCellRenderer(columnClass);
			LOGGER.fine("default renderer = " + defaultRenderer);
			
			if (defaultRenderer == null) {
				throw new IllegalArgumentException("renderer can not be NULL");
			}
			
			ITreeTableCellEditor defaultEditor = table.getCellEditor(columnClass);
			LOGGER.fine("default editor = " + defaultEditor);
			
			int modelIndex = column.getModelIndex();
			
			for (int row = 0; row < nodes.size(); row++) {
				ITreeTableCellRenderer renderer = defaultRenderer;
				ITreeTableCellEditor editor = defaultEditor;
				Object value = null;
				
				if (keyColumn) {
					// The key column reads each node's key; other columns read the node value at
					// the column's model index.
					value = nodes.get(row).getKey();
				} else {
					value = nodes.get(row).getValueAt(modelIndex);
				}
				
				if (value != null) {
					// A non-null value picks its renderer and editor by runtime class; null values
					// keep the ones looked up for the column class.
					renderer = table.getCellRenderer(value.getClass());
					editor = table.getCellEditor(value.getClass());
				}

				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("renderer = " + renderer);
					LOGGER.fine("editor = " + editor);
				}

				comp = renderer.getTreeTableCellRendererComponent(table, nodes.get(row).getModelNode(), value, nodes.get(row).getDepth(), false, true, nodes.get(row).isLeaf(), row, column.getModelIndex(), false);

				if (LOGGER.isLoggable(Level.FINE)) {
					LOGGER.fine("renderer component = " + comp);
				}
				
				if (comp != null) {
					table.add(comp);
					width = Math.max(width, comp.getPreferredSize().width + 1);
					table.remove(comp);
				}
				
				// Editors count only when requested, when the cell is editable and when an editor
				// exists for it.
				if (includeEditors && table.isCellEditable(row, modelIndex) && editor != null) {
					comp = editor.getTreeTableCellEditorComponent(table, value, false, row, modelIndex);
					
					if (LOGGER.isLoggable(Level.FINE)) {
						LOGGER.fine("editor component = " + comp);
					}
					
					if (comp != null) {
						table.add(comp);
						width = Math.max(width, comp.getPreferredSize().width + 1);
						table.remove(comp);
					}
				}
			}
		}

		LOGGER.fine("returning width = " + (width + 2));
		return width + 2;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Propagates the flag recursively to every descendant component, not just to direct
		// children.
		super.setEnabled(enabled);
		for (Component comp : getComponents()) {
			setEnabled(enabled, comp);
		}
	}

	private void setEnabled(boolean enabled, Component comp) {
		comp.setEnabled(enabled);
		if (comp instanceof Container) {
			for (Component child : ((Container) comp).getComponents()) {
				setEnabled(enabled, child);
			}
		}
	}

	/**
	 * Controls the way this Gantt chart reports exception that occur during
	 * execution of commands. When set to <code>false</code> command exceptions
	 * are not displayed, so it is up to the application to handle the exception
	 * in a sensible way (i.e. communicate it to the user). Command exceptions
	 * are printed to the console by default.
	 * 
	 * @param show determines whether command exceptions should be displayed
	 * 	to the user (default is <code>true</code>).
	 */
	public void setShowingCommandExceptions(boolean show) {
		showingCommandExceptions = show;
	}

	/**
	 * Determines whether exceptions that occur during command execution are
	 * printed.
	 * 
	 * @return <code>true<code> when command exceptions are printed to the 
	 * 	console output (default) or <code>false</code> when the application
	 * 	will have to handle the exception by itself.
	 */
	public boolean isShowingCommandExceptions() {
		return showingCommandExceptions;
	}

	/**
	 * Only COMMAND_FAILED events are handled. The dialog shows the exception's localized message,
	 * and showMessage then prints its stack trace.
	 */
	public void commandStackChanged(CommandStackEvent e) {
		if (e.getId().equals(CommandStackEvent.ID.COMMAND_FAILED) && isShowingCommandExceptions()) {
			showMessage(e.getCommandException().getLocalizedMessage(), MessageTypeId.ERROR, e.getCommandException());
		}
	}

	/**
	 * Sets the print setup for this Gantt chart.
	 * 
	 * @param ps
	 *            the print setup to be applied.
	 */
	public void setPrintSetup(PrintSetup ps) {
		// Any value is stored, including null; the constructor installs a default setup.
		printSetup = ps;
	}

	/**
	 * Returns the print setup for this Gantt chart.
	 * 
	 * @return the print setup.
	 */
	public PrintSetup getPrintSetup() {
		return printSetup;
	}
	
	/**
	 * Sets the currently active spreadsheet.
	 * 
	 * @param activeSpreadsheet the active spreadsheet or <code>null</code>.
	 */
	public void setActiveSpreadsheet(ISpreadsheet activeSpreadsheet) {
		// Null is allowed and clears the active spreadsheet; listeners receive the previous and
		// the new value.
		ISpreadsheet oldSpreadsheet = this.activeSpreadsheet;
		this.activeSpreadsheet = activeSpreadsheet;
		firePropertyChange(PROPERTY_ACTIVE_SPREADSHEET, oldSpreadsheet, this.activeSpreadsheet);
	}
	
	/**
	 * Returns the currently active spreadsheet.
	 * 
	 * @return the active spreadsheet or <code>null</code> when no active
	 * 	spreadsheet exists.
	 */
	public ISpreadsheet getActiveSpreadsheet() {
		return activeSpreadsheet;
	}
}

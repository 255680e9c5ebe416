/*
 * Lays out two Gantt charts stacked vertically, each made of a tree table scroll pane on the left
 * and a layer container scroll pane on the right. One vertical splitter spans both charts and one
 * horizontal splitter sits between them, with an optional banner above everything. The custom
 * layout reads the stored splitter locations and clamps them against the panes' minimum sizes and
 * the current size before placing each child. Mouse listeners on the splitters and the corner
 * buttons change these locations or the secondary visibility, which fires property changes. The
 * chart reacts to its own visibility event by moving the two shared horizontal scroll bars and
 * showing or hiding the secondary panes, while printing keeps one print context and print manager
 * per chart.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.IColumnModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerRowHeader;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.print.IPrintManager;
import com.dlsc.flexgantt.swing.print.PrintContext;
import com.dlsc.flexgantt.swing.print.PrintGanttChart;
import com.dlsc.flexgantt.swing.print.PrintSetup;
import com.dlsc.flexgantt.swing.print.TimeGranularityPrintManager;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;
import com.dlsc.flexgantt.swing.util.RollOverLabel;
import com.dlsc.flexgantt.swing.util.Simple3DBorder;
import com.dlsc.flexgantt.util.FlexGanttLicenseManager;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.MouseInputAdapter;

/**
 * A component that shows two Gantt charts together in one chart,
 * one above the other.
 * <p>
 * The {@code DualGanttChart} can be configured with a secondary
 * {@code GanttChartModel} and with a "weight" (see
 * {@link #setSecondaryWeight(double)}) that determines how much of the
 * height is given to the secondary Gantt chart when it is first shown.<br>
 * The secondary Gantt chart is hidden by default.
 * 
 * <h5>Bean Properties</h5>
 * <p>
 * The following properties are available in the {@code DualGanttChart}.
 * Their names are published as constants in this class:
 * <ul>
 * <li>PROPERTY_SECONDARY_MODEL</li>
 * <li>PROPERTY_PRIMARY_PRINT_MANAGER</li>
 * <li>PROPERTY_SECONDARY_PRINT_MANAGER</li>
 * <li>PROPERTY_SECONDARY_VISIBLE</li>
 * <li>PROPERTY_VERTICAL_SPLITTER_LOCATION</li>
 * <li>PROPERTY_HORIZONTAL_SPLITTER_LOCATION</li>
 * </ul>
 * 
 * <h5>Printing</h5>
 * <p>
 * In addition to the {@code PrintManager} of the primary Gantt chart
 * a second {@code PrintManager} can be set for the secondary Gantt chart
 * (see {@link #setSecondaryPrintManager(IPrintManager)}).
 * 
 * @see TimeGranularityPrintManager
 */
@SuppressWarnings("serial")
public class DualGanttChart extends AbstractGanttChart {

	private final static Logger LOGGER = Logger.getLogger(DualGanttChart.class.getName());
	
	/**
	 * Property names passed to firePropertyChange by the matching setters below.
	 */
	public static final String PROPERTY_SECONDARY_MODEL = "secondaryModel";
	public static final String PROPERTY_SECONDARY_VISIBLE = "secondaryVisible";
	public static final String PROPERTY_PRIMARY_PRINT_MANAGER = "primaryPrintManager";
	public static final String PROPERTY_SECONDARY_PRINT_MANAGER = "secondaryPrintManager";
	public static final String PROPERTY_VERTICAL_SPLITTER_LOCATION = "verticalSplitterLocation";
	public static final String PROPERTY_HORIZONTAL_SPLITTER_LOCATION = "horizontalSplitterLocation";

	/**
	 * Thickness in pixels of both splitters; the layout reserves exactly this many pixels for each
	 * splitter between the panes.
	 */
	private int splitterSize = 6;
	private IGanttChartModel secondaryModel;
	private TreeTableScrollPane primaryTreeTableScrollPane;
	private TreeTableScrollPane secondaryTreeTableScrollPane;
	private LayerContainerScrollPane primaryLayerContainerScrollPane;
	private LayerContainerScrollPane secondaryLayerContainerScrollPane;
	private TreeTable primaryTreeTable;
	private TreeTableRowHeader primaryTreeTableRowHeader;
	private TreeTable secondaryTreeTable;
	private TreeTableRowHeader secondaryTreeTableRowHeader;
	private LayerContainer primaryLayerContainer;
	private LayerContainer secondaryLayerContainer;
	private JPanel verticalSplitter;
	private JPanel horizontalSplitter;
	/**
	 * Drives the layout directly; the secondary panes' own visibility only follows it once
	 * showOrHideSecondary runs.
	 */
	private boolean secondaryVisible;
	/**
	 * Set on the first show. After that secondaryWeight is no longer used, and the horizontal
	 * location comes from the user or from lastGoodHorizontalDividerLocation.
	 */
	private boolean secondaryInitialized;
	private double secondaryWeight = 0.33;
	/**
	 * Y of the horizontal splitter measured from the chart's top edge, banner included; it starts
	 * at 0 and is clamped at layout time.
	 */
	private int horizontalSplitterLocation;
	/**
	 * Left x of the vertical splitter; the constructor replaces this start value through
	 * resetToPreferredSizes.
	 */
	private int verticalSplitterLocation = 250;
	/**
	 * -1 means no saved location. Otherwise it holds the splitter position from before the
	 * secondary chart was dragged shut or collapsed to the top, so showing again or
	 * double-clicking can return to it.
	 */
	private int lastGoodHorizontalDividerLocation = -1;
	/**
	 * Each chart has its own print manager, print context and print setup, so the two can be
	 * printed with different settings.
	 */
	private IPrintManager primaryPrintManager = new TimeGranularityPrintManager();
	private IPrintManager secondaryPrintManager = new TimeGranularityPrintManager();
	private PrintContext primaryPrintContext;
	private PrintContext secondaryPrintContext;
	private LayerContainerRowHeader secondaryLayerContainerRowHeader;
	private LayerContainerRowHeader primaryLayerContainerRowHeader;
	private Banner banner;
	/**
	 * One horizontal scroll bar each for the tree tables and for the layer containers. A Swing
	 * component has one parent, so showOrHideSecondary moves each bar into whichever pane sits at
	 * the bottom.
	 */
	private JScrollBar horizontalLayerContainerScrollBar;
	private JScrollBar horizontalTreeTableScrollBar;
	private PrintSetup secondaryPrintSetup;

	/**
	 * Tree tables are created first because each layer container is built against its tree table;
	 * the scroll panes follow, and each layer container pane borrows the vertical scroll bar model
	 * of its tree table pane.
	 */
	public DualGanttChart(IGanttChartModel primaryModel, IGanttChartModel secondaryModel, IColumnModel columnModel, IComponentFactory compFactory) {
		super(primaryModel, columnModel, compFactory);
		
		setName("DualGanttChart");

		this.secondaryModel = secondaryModel;
		setBackground(Color.BLACK);
		setOpaque(true);
		// Every child is positioned by DualGanttChartLayout, so the order of the add calls only
		// affects paint stacking.
		setLayout(new DualGanttChartLayout());

		horizontalLayerContainerScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		horizontalTreeTableScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
		
		primaryTreeTable = compFactory.createTreeTable(this, primaryModel);
		primaryTreeTable.setName("PrimaryTreeTable");
		
		secondaryTreeTable = compFactory.createTreeTable(this, secondaryModel);
		secondaryTreeTable.setName("SecondaryTreeTable");
		
		primaryLayerContainer = compFactory.createLayerContainer(this, primaryTreeTable, primaryModel);
		primaryLayerContainer.setName("PrimaryLayerContainer");
		
		secondaryLayerContainer = compFactory.createLayerContainer(this, secondaryTreeTable, secondaryModel);
		secondaryLayerContainer.setName("SecondaryLayerContainer");

		primaryTreeTableScrollPane = createTreeTableScrollPane(true, primaryModel, primaryTreeTable);
		// Only the primary panes get the shared bars here; the secondary panes receive them when
		// the secondary chart is shown.
		primaryTreeTableScrollPane.setHorizontalScrollBar(horizontalTreeTableScrollBar);
		primaryTreeTableScrollPane.setName("PrimaryTreeTableScrollPane");
		add(primaryTreeTableScrollPane);

		secondaryTreeTableScrollPane = createTreeTableScrollPane(false, secondaryModel, secondaryTreeTable);
		secondaryTreeTableScrollPane.setName("SecondaryTreeTableScrollPane");
		add(secondaryTreeTableScrollPane);
		
		primaryLayerContainerScrollPane = createLayerContainerScrollPane(true, primaryTreeTableScrollPane, primaryLayerContainer);
		primaryLayerContainerScrollPane.setName("PrimaryLayerContainerScrollPane");
		primaryLayerContainerScrollPane.setHorizontalScrollBar(horizontalLayerContainerScrollBar);
		add(primaryLayerContainerScrollPane);
		
		secondaryLayerContainerScrollPane = createLayerContainerScrollPane(false, secondaryTreeTableScrollPane, secondaryLayerContainer);
		secondaryLayerContainerScrollPane.setName("SecondaryLayerContainerScrollPane");
		add(secondaryLayerContainerScrollPane);

		// The fields are reloaded from the scroll panes so the getters, print contexts and layout
		// work on the components the panes report as their own.
		primaryTreeTable = primaryTreeTableScrollPane.getTreeTable();
		primaryTreeTable.setName("PrimaryTreeTable");
		
		primaryTreeTableRowHeader = primaryTreeTableScrollPane.getTreeTableRowHeader();
		primaryTreeTableRowHeader.setName("PrimaryRowHeader");

		secondaryTreeTable = secondaryTreeTableScrollPane.getTreeTable();
		secondaryTreeTable.setName("SecondaryTreeTable");
		
		secondaryTreeTableRowHeader = secondaryTreeTableScrollPane.getTreeTableRowHeader();
		secondaryTreeTableRowHeader.setName("SecondaryRowHeader");

		primaryLayerContainer = primaryLayerContainerScrollPane.getLayerContainer();
		
		primaryLayerContainerRowHeader = primaryLayerContainerScrollPane.getLayerContainerRowHeader();
		primaryLayerContainerRowHeader.setName("PrimaryLayerContainerRowHeader");
		
		secondaryLayerContainer = secondaryLayerContainerScrollPane.getLayerContainer();
		
		secondaryLayerContainerRowHeader = secondaryLayerContainerScrollPane.getLayerContainerRowHeader();
		secondaryLayerContainerRowHeader.setName("SecondaryLayerContainerRowHeader");
		
		verticalSplitter = new JPanel();
		verticalSplitter.setName("VerticalSplitter");
		verticalSplitter.setFocusable(false);
		// Pressing a splitter moves focus to the chart, so the keyboard bindings installed at the
		// end of the constructor apply.
		verticalSplitter.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
		horizontalSplitter = new JPanel();
		horizontalSplitter.setName("HorizontalSplitter");
		horizontalSplitter.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
		// The layout moves this splitter to the clamped location, and this listener writes that y
		// back into horizontalSplitterLocation so the stored value matches what is on screen.
		horizontalSplitter.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentMoved(ComponentEvent e) {
				setHorizontalSplitterLocation(horizontalSplitter.getLocation().y);
			}
		});
		
		add(verticalSplitter);
		add(horizontalSplitter);
		// These borders are replaced by SplitterBorder further down.
		verticalSplitter.setBorder(new Simple3DBorder());
		horizontalSplitter.setBorder(new Simple3DBorder());
		verticalSplitter.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		horizontalSplitter.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		verticalSplitter.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if( e.getClickCount() == 2 ) {
					// double click toggles between the minimum width of the tree table
					// and the preferred width of its header plus row header
					int width = primaryTreeTableScrollPane.getMinimumSize().width;
					// Compares against the minimum width, the same bound
					// setVerticalSplitterLocation clamps to, so a splitter pushed fully left
					// counts as collapsed.
					if( getVerticalSplitterLocation() == width ) {
						setVerticalSplitterLocation(getTreeTableHeader().getPreferredSize().width + primaryTreeTableScrollPane.getRowHeader().getPreferredSize().width);
					} else {
						setVerticalSplitterLocation(width);
					}
				}
			}
		});
		// Sets the splitter preferred sizes, then places the vertical splitter at the wider of the
		// two tree table preferred widths.
		updateDividers();
		resetToPreferredSizes();
		
		// One drag handler per direction; both change the location fields that the layout reads.
		SplitterListener vListener = new SplitterListener(true);
		SplitterListener hListener = new SplitterListener(false);
		verticalSplitter.addMouseListener(vListener);
		verticalSplitter.addMouseMotionListener(vListener);
		verticalSplitter.setBorder(new SplitterBorder(true));
		horizontalSplitter.addMouseListener(hListener);
		horizontalSplitter.addMouseMotionListener(hListener);
		horizontalSplitter.setBorder(new SplitterBorder(false));
		
		banner = new Banner();
		// Shown from the start for a trial license, otherwise hidden.
		banner.setVisible(FlexGanttLicenseManager.isTrialLicense());
		add(banner);
		
		// For a development license a background thread shows the banner again on each wake-up,
		// posting the change to the event dispatch thread where Swing components are updated.
		if( FlexGanttLicenseManager.isDevelopmentLicense() ) {
			Thread thread = new Thread() {
				@Override
				public void run() {
					while (true) {
						try {
							sleep( 14400000 ); // 4 hours
						} catch (InterruptedException ex) {
							// An interrupt is only logged; the loop goes on and still shows the
							// banner.
							LOGGER.throwing(AbstractGanttChart.class.getName(), "Thread.run()", ex);
						}
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								banner.setVisible(true);
							}
						});
					}
				}
			};
			thread.setName("DevelopmentLicenseThread");
			thread.start();
		}
		
		// Re-applies the secondary state on every resize. A secondary chart made visible before
		// the chart was showing gets laid out here, and the first show computes its split from the
		// real height.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				showOrHideSecondary(isSecondaryVisible());
			}
		});
		
		// The key bindings act only while the chart itself has focus.
		setActionMap( new DualGanttChartActionMap<DualGanttChart>(this) );
		setInputMap( JComponent.WHEN_FOCUSED, new DualGanttChartInputMap<DualGanttChart>(this) );
		
		secondaryPrintSetup = new PrintSetup();
	}
	
	public DualGanttChart(IGanttChartModel primaryModel, IGanttChartModel secondaryModel, IColumnModel columnModel) {
		this(primaryModel, secondaryModel, columnModel, DefaultComponentFactory.getInstance());
	}
	
	public DualGanttChart(IGanttChartModel primaryModel, IGanttChartModel secondaryModel, IComponentFactory compFactory) {
		this(primaryModel, secondaryModel, new DefaultColumnModel(), compFactory);
	}
	
	public DualGanttChart(IGanttChartModel primaryModel, IGanttChartModel secondaryModel) {
		this(primaryModel, secondaryModel, new DefaultColumnModel(), DefaultComponentFactory.getInstance());
	}
	
	/**
	 * Both charts display the same model.
	 */
	public DualGanttChart(IGanttChartModel model) {
		this(model, model, new DefaultColumnModel(), DefaultComponentFactory.getInstance());
	}
	
	/**
	 * Each chart gets its own empty model with a fresh root node.
	 */
	public DualGanttChart(IColumnModel columnModel) {
		this(new DefaultGanttChartModel(new DefaultGanttChartNode()),
			new DefaultGanttChartModel(new DefaultGanttChartNode()), 
			columnModel,
			DefaultComponentFactory.getInstance());
	}
	
	public DualGanttChart(IComponentFactory compFactory) {
		this(new DefaultGanttChartModel(new DefaultGanttChartNode()),
			new DefaultGanttChartModel(new DefaultGanttChartNode()), 
			new DefaultColumnModel(),
			compFactory);
	}
	
	public DualGanttChart() {
		this(new DefaultGanttChartModel(new DefaultGanttChartNode()),
			new DefaultGanttChartModel(new DefaultGanttChartNode()));
	}

	public IGanttChartModel getSecondaryModel() {
		return secondaryModel;
	}

	/**
	 * Fires before the tree table and layer container switch models, so listeners see the new
	 * model while the views still show the old one; propertyChange then resets the dateline time
	 * span.
	 */
	public void setSecondaryModel(IGanttChartModel model) {
		if( null == model ) {
			throw new IllegalArgumentException("secondary Gantt chart model can not be NULL");
		}
		IGanttChartModel oldModel = secondaryModel;
		secondaryModel = model;
		firePropertyChange(PROPERTY_SECONDARY_MODEL, oldModel, model);
		
		secondaryTreeTable.setModel(model);
		secondaryLayerContainer.setModel(model);
	}
	
	/**
	 * Returns whether the secondary Gantt chart is shown below the primary one.
	 */
	public boolean isSecondaryVisible() {
		return secondaryVisible;
	}

	/**
	 * Only records the flag and fires the event. The panes change when propertyChange receives
	 * this event while the chart is showing, or on the next resize.
	 */
	public void setSecondaryVisible(boolean visible) {
		boolean oldValue = secondaryVisible;
		secondaryVisible = visible;
		firePropertyChange(PROPERTY_SECONDARY_VISIBLE, oldValue, secondaryVisible);
	}
	
	private void showOrHideSecondary(boolean visible) {
		// The shared bars move into the secondary panes at the bottom, and the secondary view is
		// scrolled to the primary's x so both timelines line up.
		if( visible ) {
			secondaryTreeTableScrollPane.setHorizontalScrollBar(horizontalTreeTableScrollBar);
			Point p = primaryLayerContainerScrollPane.getViewport().getViewPosition();
			secondaryLayerContainerScrollPane.getViewport().setViewPosition(new Point(p.x,0));
			secondaryLayerContainerScrollPane.setHorizontalScrollBar(horizontalLayerContainerScrollBar);
			// The first show splits by weight: with height 600 and weight 0.33 the splitter goes
			// to 600 - 198 = 402.
			if( ! secondaryInitialized ) {
				int height = getSize().height;
				setHorizontalSplitterLocation((int)(height - secondaryWeight * height));
				secondaryInitialized = true;
			} else {
				// Later shows restore a location saved when the secondary chart was dragged shut,
				// then clear it so it is used once.
				if( -1 != lastGoodHorizontalDividerLocation ) {
					setHorizontalSplitterLocation(lastGoodHorizontalDividerLocation);
					lastGoodHorizontalDividerLocation = -1;
				}
			}
		} else {
			// When hiding, the primary panes take back both bars with an always-shown policy, so
			// the bottom row keeps its horizontal scroll bars.
			primaryTreeTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			primaryTreeTableScrollPane.setHorizontalScrollBar(horizontalTreeTableScrollBar);
			primaryLayerContainerScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			primaryLayerContainerScrollPane.setHorizontalScrollBar(horizontalLayerContainerScrollBar);
		}
		// Pane bounds depend on secondaryVisible, so the layout is redone at once; validate right
		// after invalidate applies it now rather than on a later pass.
		primaryLayerContainerScrollPane.invalidate();
		secondaryTreeTableScrollPane.setVisible(visible);
		secondaryLayerContainerScrollPane.setVisible(visible);
		invalidate();
		validate();
		repaint();
	}
	
	public double getSecondaryWeight() {
		return secondaryWeight;
	}
	
	/**
	 * Sets the weight for the secondary Gantt chart relative to the primary one.
	 * If the weight is greater than 0.5, the secondary Gantt chart gets more,
	 * if it is less, it gets less space than the primary one. The weight can be
	 * in the range of 0.0 to 1.0.
	 * 
	 * @param weight the weight for the secondary Gantt chart
	 */
	public void setSecondaryWeight(double weight) {
		// Both ends are allowed: 0 sends the splitter to the chart's height and 1 to 0, and
		// clamping then pins it to the bottom or top bound.
		if( weight < 0 ) {
			throw new IllegalArgumentException("weight can not be smaller than 0");
		} else if( weight > 1 ) {
			throw new IllegalArgumentException("weight can not be larger than 1");
		}
		secondaryWeight = weight;
	}

	/**
	 * Index 0 is the primary and index 1 the secondary; the layer container and scroll pane
	 * getters below use the same order.
	 */
	@Override
	public TreeTable[] getTreeTables() {
		return new TreeTable[] { primaryTreeTable, secondaryTreeTable };
	}

	@Override
	public LayerContainer[] getLayerContainers() {
		return new LayerContainer[] { primaryLayerContainer, secondaryLayerContainer };
	}
	
	public LayerContainer getPrimaryLayerContainer(){
		return primaryLayerContainer;
	}

	public LayerContainerRowHeader getPrimaryLayerContainerRowHeader() {
		return primaryLayerContainerRowHeader;
	}

	public LayerContainerScrollPane getPrimaryLayerContainerScrollPane() {
		return primaryLayerContainerScrollPane;
	}

	public TreeTable getPrimaryTreeTable() {
		return primaryTreeTable;
	}

	public TreeTableScrollPane getPrimaryTreeTableScrollPane() {
		return primaryTreeTableScrollPane;
	}

	public TreeTableRowHeader getPrimaryTreeTableRowHeader() {
		return primaryTreeTableRowHeader;
	}

	public LayerContainer getSecondaryLayerContainer() {
		return secondaryLayerContainer;
	}

	public LayerContainerRowHeader getSecondaryLayerContainerRowHeader() {
		return secondaryLayerContainerRowHeader;
	}

	public LayerContainerScrollPane getSecondaryLayerContainerScrollPane() {
		return secondaryLayerContainerScrollPane;
	}

	public TreeTable getSecondaryTreeTable() {
		return secondaryTreeTable;
	}

	public TreeTableScrollPane getSecondaryTreeTableScrollPane() {
		return secondaryTreeTableScrollPane;
	}

	public TreeTableRowHeader getSecondaryTreeTableRowHeader() {
		return secondaryTreeTableRowHeader;
	}

	/**
	 * The primary flag is passed on to the factory; the model argument is not used here.
	 */
	protected TreeTableScrollPane createTreeTableScrollPane(boolean primary, IGanttChartModel model, TreeTable table) {
		TreeTableRowHeader treeTableRowHeader = getComponentFactory().createTreeTableRowHeader(table);
		return getComponentFactory().createTreeTableScrollPane(table, treeTableRowHeader, getTreeTableHeader(), primary);
	}
	
	/**
	 * Sharing the vertical scroll bar model ties the layer container's vertical scrolling to its
	 * tree table's rows. The corner button of the primary pane opens the split, the one of the
	 * secondary pane closes it.
	 */
	protected LayerContainerScrollPane createLayerContainerScrollPane(boolean primary, TreeTableScrollPane tableScrollPane, LayerContainer lc) {
		lc.setPrimary(primary);
		LayerContainerRowHeader rowHeader = getComponentFactory().createLayerContainerRowHeader(lc);
		LayerContainerScrollPane sp = getComponentFactory().createLayerContainerScrollPane(lc, rowHeader, getTimeline(), primary);
		sp.getVerticalScrollBar().setModel(tableScrollPane.getVerticalScrollBar().getModel());
		if( primary ) {
			sp.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, new SplitterButton(true));
		} else {
			sp.setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER, new SplitterButton(false));
		}
		return sp;
	}

	public int getVerticalSplitterLocation() {
		return verticalSplitterLocation;
	}

	/**
	 * Only the lower bound is applied here. The upper bound depends on the current width and is
	 * applied by the layout through getFixedVerticalSplitterLocation, so the stored value can
	 * exceed what is drawn.
	 */
	public void setVerticalSplitterLocation(int location) {
		location = Math.max(location, primaryTreeTableScrollPane.getMinimumSize().width);
		
		int oldLocation = verticalSplitterLocation;
		verticalSplitterLocation = location;
		verticalSplitter.invalidate();
		validate();
		
		firePropertyChange(PROPERTY_VERTICAL_SPLITTER_LOCATION, oldLocation, location);
	}

	public int getHorizontalSplitterLocation() {
		return horizontalSplitterLocation;
	}

	/**
	 * Lower bound only, using the primary pane's minimum height without the banner; the full clamp
	 * happens in layoutContainer. The splitter's componentMoved listener then calls back here with
	 * the laid-out y, so the stored value ends up at the clamped one.
	 */
	public void setHorizontalSplitterLocation(int location) {
		location = Math.max(location, primaryLayerContainerScrollPane.getMinimumSize().height);
		int oldLocation = horizontalSplitterLocation;
		horizontalSplitter.invalidate();
		horizontalSplitterLocation = location;
		validate();
		firePropertyChange(PROPERTY_HORIZONTAL_SPLITTER_LOCATION, oldLocation, location);
	}
	
	/**
	 * Uses the wider of the two tree table preferred widths so neither table is cut off; the
	 * minimum-width clamp in setVerticalSplitterLocation still applies.
	 */
	@Override
	public void resetToPreferredSizes() {
		setVerticalSplitterLocation(Math.max(primaryTreeTableScrollPane.getPreferredSize().width, secondaryTreeTableScrollPane.getPreferredSize().width));
	}
	
	public int getSplitterSize() {
		return splitterSize;
	}
	
	/**
	 * No range check; the new size takes effect on the validate done in updateDividers.
	 */
	public void setSplitterSize(int size) {
		splitterSize = size;
		updateDividers();
	}
	
	/**
	 * The layout uses splitterSize directly; these preferred sizes only set the thickness side of
	 * each splitter.
	 */
	private void updateDividers() {
		verticalSplitter.setPreferredSize( new Dimension(splitterSize,10));
		horizontalSplitter.setPreferredSize( new Dimension(10,splitterSize));
		invalidate();
		validate();
	}
	
	/**
	 * Positions every child from the fields of the enclosing chart and ignores constraints, which
	 * is why the add and remove hooks are empty.
	 */
	class DualGanttChartLayout implements LayoutManager {

		@Override
		public void addLayoutComponent(String name, Component comp) {
		}

		@Override
		public void removeLayoutComponent(Component comp) {
		}

		@Override
		public Dimension preferredLayoutSize(Container parent) {
			Dimension priDimT = primaryTreeTableScrollPane.getPreferredSize();
			Dimension secDimT = secondaryTreeTableScrollPane.getPreferredSize();
			Dimension priDimL = primaryLayerContainerScrollPane.getPreferredSize();
			Dimension secDimL = secondaryLayerContainerScrollPane.getPreferredSize();
			
			// Width is tree table plus splitter plus layer container, e.g. 300 + 6 + 700 = 1006.
			// The secondary row widens it only if wider, and adds its height plus one splitter.
			int width = priDimT.width + splitterSize + priDimL.width;
			int height = priDimT.height;
			if( secondaryVisible ) {
				width = Math.max(width, secDimT.width + splitterSize + secDimL.width);
				height += splitterSize + secDimT.height;
			}
			if( banner.isVisible() ) {
				height += banner.getPreferredSize().height;
			}
			
			return new Dimension(width, height);
		}

		@Override
		public Dimension minimumLayoutSize(Container parent) {
			Dimension priDimT = primaryTreeTableScrollPane.getMinimumSize();
			Dimension secDimT = secondaryTreeTableScrollPane.getMinimumSize();
			Dimension priDimL = primaryLayerContainerScrollPane.getMinimumSize();
			Dimension secDimL = secondaryLayerContainerScrollPane.getMinimumSize();
			
			int width = priDimT.width + splitterSize + priDimL.width;
			int height = priDimT.height;
			if( secondaryVisible ) {
				width = Math.max(width, secDimT.width + splitterSize + secDimL.width);
				height += splitterSize + secDimT.height;
			}
			if( banner.isVisible() ) {
				height += banner.getMinimumSize().height;
			}
			
			return new Dimension(width, height);
		}

		@Override
		public void layoutContainer(Container parent) {
			// Clamped copies are used for placement, while the stored fields keep the values that
			// were set.
			int hdl = getHorizontalSplitterLocation();
			int vdl = getVerticalSplitterLocation();
			int horizontalDividerLocation = getFixedHorizonalSplitterLocation(hdl);
			int verticalDividerLocation   = getFixedVerticalSplitterLocation(vdl);
			int parentWidth = parent.getWidth();
			
			Insets insets = parent.getInsets();
			
			if( banner.isVisible() ) {
				Dimension bannerDim = banner.getPreferredSize();
				banner.setBounds(
					insets.left, 
					insets.top, 
					parentWidth - insets.left - insets.right,
					bannerDim.height);
				// Shifts the content down by the banner height. The horizontal divider location is
				// still measured from the chart's top, so the primary height below subtracts this
				// larger top.
				insets.top += bannerDim.height;
			}
			
			int height = horizontalDividerLocation - insets.top;
			int parentHeight = parent.getHeight();
			// With no secondary chart the primary panes fill the full height below the banner.
			if( ! secondaryVisible ) {
				height = parentHeight - insets.top - insets.bottom;
			}
			
			primaryTreeTableScrollPane.setBounds(
				insets.left,
				insets.top, 
				verticalDividerLocation - insets.left,
				height);
			primaryLayerContainerScrollPane.setBounds(
				verticalDividerLocation + splitterSize,
				insets.top,
				parentWidth - (verticalDividerLocation + splitterSize) - insets.right,
				height);
			// The vertical splitter always runs the full height, across the horizontal splitter;
			// SplitterBorder leaves out its lines where the two cross.
			verticalSplitter.setBounds(
				verticalDividerLocation,
				insets.top,
				splitterSize,
				parentHeight - insets.top - insets.bottom);
			if( secondaryVisible ) {
				horizontalSplitter.setBounds(
					insets.left,
					horizontalDividerLocation,
					parentWidth - insets.left - insets.right,
					splitterSize);
				// Secondary panes take everything below the horizontal splitter. For example,
				// height 600, divider 402 and splitter 6 leave 192 pixels minus the bottom inset.
				secondaryTreeTableScrollPane.setBounds(
					insets.left,
					horizontalDividerLocation + splitterSize,
					verticalDividerLocation - insets.left,
					parentHeight - horizontalDividerLocation - splitterSize - insets.bottom);
				secondaryLayerContainerScrollPane.setBounds(
					verticalDividerLocation + splitterSize,
					horizontalDividerLocation + splitterSize,
					parentWidth - (verticalDividerLocation + splitterSize) - insets.right,
					parentHeight - horizontalDividerLocation - splitterSize - insets.bottom);
			}
		}
	}
	
	public JComponent getVerticalSplitter() {
		return verticalSplitter;
	}
	
	public JComponent getHorizontalSplitter() {
		return horizontalSplitter;
	}

	/**
	 * Creates each context on the first call with the chart's current time span and keeps it
	 * afterwards; the print methods replace a context when asked for a different span.
	 */
	@Override
	public PrintContext[] getPrintContexts() {
		if( null == primaryPrintContext ) {
			primaryPrintContext = new PrintContext();
			primaryPrintContext.setGanttChart(this);
			primaryPrintContext.setLayerContainer(primaryLayerContainer);
			primaryPrintContext.setTreeTable(primaryTreeTable);
			primaryPrintContext.setTreeTableHeader(getTreeTableHeader());
			primaryPrintContext.setRowHeader(primaryTreeTableRowHeader);
			primaryPrintContext.setTimeline(getTimeline());
			primaryPrintContext.setTimeSpan(getTimeSpan());
			primaryPrintContext.setPrintSetup(getPrintSetup());
		}
		if( null == secondaryPrintContext ) {
			secondaryPrintContext = new PrintContext();
			secondaryPrintContext.setGanttChart(this);
			secondaryPrintContext.setLayerContainer(secondaryLayerContainer);
			secondaryPrintContext.setTreeTable(secondaryTreeTable);
			secondaryPrintContext.setTreeTableHeader(getTreeTableHeader());
			secondaryPrintContext.setRowHeader(secondaryTreeTableRowHeader);
			secondaryPrintContext.setTimeline(getTimeline());
			secondaryPrintContext.setTimeSpan(getTimeSpan());
			secondaryPrintContext.setPrintSetup(getSecondaryPrintSetup());
		}
		return new PrintContext[] { primaryPrintContext, secondaryPrintContext };
	}
	
	@Override
	public void print(boolean preview) {
		// Reuses the span of the last primary print; before any context exists the superclass
		// decides how to print.
		if( null != primaryPrintContext ) {
			print(preview, primaryPrintContext.getTimeSpan());
		} else {
			super.print(preview);
		}
	}
	
	@Override
	public void print(boolean preview, ITimeSpan span) {
		// A context is rebuilt only when missing or for a different span. An equal span keeps the
		// earlier context object along with the print setup it was given.
		if( null == primaryPrintContext || ! span.equals(primaryPrintContext.getTimeSpan())) {
			primaryPrintContext = new PrintContext();
			primaryPrintContext.setGanttChart(this);
			primaryPrintContext.setLayerContainer(primaryLayerContainer);
			primaryPrintContext.setTreeTable(primaryTreeTable);
			primaryPrintContext.setTreeTableHeader(getTreeTableHeader());
			primaryPrintContext.setRowHeader(primaryTreeTableRowHeader);
			primaryPrintContext.setTimeline(getTimeline());
			primaryPrintContext.setTimeSpan(span);
			primaryPrintContext.setPrintSetup(getPrintSetup());
		}
		// Failures are logged and reported through showMessage instead of being passed to the
		// caller.
		try {
			primaryPrintManager.print(this, primaryPrintContext, preview);
		} catch (Exception ex) {
			LOGGER.throwing(getClass().getName(),"print(boolean, ITimeSpan)",ex);
			showMessage(Messages.getString("DualGanttChart.PRINT_REQUEST_FAILED"), MessageTypeId.ERROR, ex); //$NON-NLS-1$
		}
	}
	
	/**
	 * Prints the secondary model using the time span of the last secondary
	 * print, or the current time span of the chart if the secondary model
	 * has not been printed yet.
	 * 
	 * @param preview if {@code TRUE} then a print preview will be shown
	 */
	public void printSecondaryModel(boolean preview) {
		if( null != secondaryPrintContext ) {
			printSecondaryModel(preview, secondaryPrintContext.getTimeSpan());
		} else {
			printSecondaryModel(preview, getTimeSpan());
		}
	}
	
	/**
	 * Prints the secondary model using the specified time span.
	 * 
	 * @param preview if {@code TRUE} then a print preview will be shown
	 * @param span the time span to print
	 */
	public void printSecondaryModel(boolean preview, ITimeSpan span) {
		// Same reuse rule as the primary print, but with the secondary components, print setup and
		// print manager.
		if( null == secondaryPrintContext || ! span.equals(secondaryPrintContext.getTimeSpan())) {
			secondaryPrintContext = new PrintContext();
			secondaryPrintContext.setGanttChart(this);
			secondaryPrintContext.setLayerContainer(secondaryLayerContainer);
			secondaryPrintContext.setTreeTable(secondaryTreeTable);
			secondaryPrintContext.setTreeTableHeader(getTreeTableHeader());
			secondaryPrintContext.setRowHeader(secondaryTreeTableRowHeader);
			secondaryPrintContext.setTimeline(getTimeline());
			secondaryPrintContext.setTimeSpan(span);
			secondaryPrintContext.setPrintSetup(getSecondaryPrintSetup());
		}
		try {
			secondaryPrintManager.print(this, secondaryPrintContext, preview);
		} catch (Exception ex) {
			LOGGER.throwing(getClass().getName(),"print(boolean, ITimeSpan)",ex);
			showMessage(Messages.getString("DualGanttChart.PRINT_REQUEST_FAILED"), MessageTypeId.ERROR, ex); //$NON-NLS-1$
		}
	}
	
	/**
	 * Clamps to the range from the primary minimum height plus the banner height up to the chart
	 * height minus the splitter and the secondary minimum height. The upper bound is applied last,
	 * so it wins when the chart is too short for both minimums; e.g. height 500, splitter 6 and
	 * secondary minimum 50 give 444, so 600 becomes 444.
	 */
	protected int getFixedHorizonalSplitterLocation(int location) {
		int topGap = primaryLayerContainerScrollPane.getMinimumSize().height;
		if( banner.isVisible() ) {
			topGap += banner.getPreferredSize().height;
		}
		int result = Math.max(topGap, location);
		result = Math.min(getSize().height - splitterSize - secondaryLayerContainerScrollPane.getMinimumSize().height, result);
		return result;
	}
	
	/**
	 * Clamps between the primary tree table minimum width and the width left after the splitter
	 * and the primary layer container minimum; e.g. width 1000, splitter 6 and minimum 100 allow
	 * at most 894.
	 */
	protected int getFixedVerticalSplitterLocation(int location) {
		int result = Math.max(primaryTreeTableScrollPane.getMinimumSize().width, location);
		result = Math.min(getSize().width - splitterSize - primaryLayerContainerScrollPane.getMinimumSize().width, result);
		return result;
	}
	
	/**
	 * start is the press position in the splitter's own coordinates. The splitter moves with every
	 * drag, so the event position minus start is the movement since the last event: start 3, x 10
	 * and location 250 give 257, after which the cursor is again at x 3 in the moved splitter.
	 */
	class SplitterListener extends MouseInputAdapter {
		private boolean vertical;
		private int start;
		protected SplitterListener(boolean vertical) {
			this.vertical = vertical;
		}

		@Override
		public void mousePressed(MouseEvent e) {
			if( vertical ) {
				start = e.getX();
			} else {
				start = e.getY();
				// Saves the position before a drag so it can be restored if the drag ends with the
				// secondary chart closed.
				if( ! isTopPosition() ) {
					lastGoodHorizontalDividerLocation = horizontalSplitterLocation;
				}
			}
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			if( ! vertical ) {
				// A double-click toggles between the top and the saved location. With no saved
				// location (-1) the clamp keeps the splitter at the top.
				if( e.getClickCount() == 2 ) {
					if( isTopPosition() ) {
						setHorizontalSplitterLocation(getFixedHorizonalSplitterLocation(lastGoodHorizontalDividerLocation));
					} else {
						lastGoodHorizontalDividerLocation = horizontalSplitterLocation;
						setHorizontalSplitterLocation(getFixedHorizonalSplitterLocation(0));
					}
				}
				
			}
		}


		@Override
		public void mouseDragged(MouseEvent e) {
			if( vertical ) {
				int delta = e.getX() - start;
				LOGGER.fine("start = " + start + " x = " + e.getX() + " delta = " + delta);
				int newLocation = getVerticalSplitterLocation() + delta;
				newLocation = getFixedVerticalSplitterLocation(newLocation);
				setVerticalSplitterLocation(newLocation);
			} else {
				int delta = e.getY() - start;
				LOGGER.fine("start = " + start + " y = " + e.getY() + " delta = " + delta);
				int newLocation = getHorizontalSplitterLocation() + delta;
				newLocation = getFixedHorizonalSplitterLocation(newLocation);
				setHorizontalSplitterLocation(newLocation);
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Releasing at the bottom bound hides the secondary chart and keeps the location saved
			// at press. Releasing in between drops the saved value so the current location stays,
			// and at the top it is kept for the double-click restore.
			if( ! vertical ) {
				if( isBottomPosition() ) {
					setSecondaryVisible(false);
				} else if( ! isTopPosition() ) {
					lastGoodHorizontalDividerLocation = -1;
				}
			}
		}

		/**
		 * Exact equality with the lower bound used by setHorizontalSplitterLocation, which the
		 * location reaches only through clamping.
		 */
		private boolean isTopPosition() {
			int loc = getHorizontalSplitterLocation();
			int min = primaryLayerContainerScrollPane.getMinimumSize().height;
			return loc == min;
		}

		/**
		 * Matches the upper bound of getFixedHorizonalSplitterLocation, which drag positions are
		 * clamped to.
		 */
		private boolean isBottomPosition() {
			int loc = getHorizontalSplitterLocation();
			int min = getHeight() - secondaryLayerContainerScrollPane.getMinimumSize().height - splitterSize;
			return loc == min;
		}
		
	}
	
	/**
	 * Draws a one-pixel light line on the leading edge and a dark line on the trailing edge, both
	 * derived from the component background.
	 */
	class SplitterBorder implements Border {
		private final Insets INSETS = new Insets(1,1,1,1);
		private boolean vertical;

		public SplitterBorder(boolean vertical) {
			this.vertical = vertical;
		}

		@Override
		public Insets getBorderInsets(Component c) {
			return INSETS;
		}

		@Override
		public boolean isBorderOpaque() {
			return false;
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			if( vertical ) {
				// The horizontal splitter location is used as a y inside the vertical splitter.
				// With the secondary chart visible, the lines stop for splitterSize pixels there
				// so the crossing horizontal splitter looks unbroken.
				int hy = getHorizontalSplitterLocation();
				int gap = 0;
				if( isSecondaryVisible() ) {
					gap = splitterSize;
				}
				g.setColor(c.getBackground().brighter());
				g.drawLine(x,y,x,hy);
				g.drawLine(x,hy+gap,x,y+height-1);
				g.setColor(c.getBackground().darker());
				g.drawLine(x+width-1,y,x+width-1,hy);
				g.drawLine(x+width-1,hy+gap,x+width-1,y+height-1);
			} else {
				g.setColor(c.getBackground().brighter());
				g.drawLine(x,y,x+width-1,y);
				g.setColor(c.getBackground().darker());
				g.drawLine(x,y+height-1,x+width-1,y+height-1);
			}
		}
		
	}
	
	
	/**
	 * With split true it shows the split icon and makes the secondary chart visible on click; with
	 * false it shows the unsplit icon and hides it.
	 */
	class SplitterButton extends RollOverLabel {
		public SplitterButton(boolean split) {
			super("");
			if( split ) {
				setIcon(IconRegistry.getIcon(IconId.SPLIT_GANTT_CHART_SMALL));
			} else {
				setIcon(IconRegistry.getIcon(IconId.UNSPLIT_GANTT_CHART_SMALL));
			}
			setHorizontalAlignment(JLabel.CENTER);
			setVerticalAlignment(JLabel.CENTER);
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					setSecondaryVisible(split);
				}
			});
			setBorder(new Simple3DBorder());
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		// Acts only on events this chart fired about itself. A new secondary model resets the
		// dateline model to the chart's time span; a visibility change is applied now only while
		// showing, otherwise the resize listener applies it later.
		if( evt.getSource().equals(this) ) {
			if( evt.getPropertyName().equals(PROPERTY_SECONDARY_MODEL)) {
				try {
					getDatelineModel().setTimeSpan(getTimeSpan());
				} catch (DatelineModelException ex) {
					LOGGER.throwing(getClass().getName(), "propertyChanged()", ex);
				}
			} else if( evt.getPropertyName().equals(PROPERTY_SECONDARY_VISIBLE)) {
				if( isShowing() ) {
					showOrHideSecondary(isSecondaryVisible());
				}
			}
		}
	}

	public IPrintManager getPrimaryPrintManager() {
		return primaryPrintManager;
	}

	/**
	 * Null is rejected, and the field starts non-null, so print always finds a manager.
	 */
	public void setPrimaryPrintManager(IPrintManager manager) {
		if( null == manager ) {
			throw new IllegalArgumentException("print manager can not be NULL");
		}
		IPrintManager oldManager = primaryPrintManager;
		primaryPrintManager = manager;
		firePropertyChange(PROPERTY_PRIMARY_PRINT_MANAGER, oldManager, primaryPrintManager);
	}

	public IPrintManager getSecondaryPrintManager() {
		return secondaryPrintManager;
	}

	public void setSecondaryPrintManager(IPrintManager manager) {
		if( null == manager ) {
			throw new IllegalArgumentException("print manager can not be NULL");
		}
		IPrintManager oldManager = secondaryPrintManager;
		secondaryPrintManager = manager;
		firePropertyChange(PROPERTY_SECONDARY_PRINT_MANAGER, oldManager, secondaryPrintManager);
	}
	
	@Override
	public LayerContainerScrollPane[] getLayerContainerScrollPanes() {
		return new LayerContainerScrollPane[] {
			primaryLayerContainerScrollPane, secondaryLayerContainerScrollPane
		};
	}

	@Override
	public IGridComponent[] getGridComponents() {
		// The eventline is returned as a third grid component next to both layer containers.
		return new IGridComponent[] {
			primaryLayerContainer, secondaryLayerContainer, getEventline()
		};
	}

	@Override
	public TreeTableScrollPane[] getTreeTableScrollPanes() {
		return new TreeTableScrollPane[] {
			primaryTreeTableScrollPane,
			secondaryTreeTableScrollPane
		};
	}

	@Override
	public void setModel(IGanttChartModel model) {
		// Only the primary views switch models; the secondary chart keeps its own.
		super.setModel(model);
		// the tree table does not exist yet when this method
		// is called during construction of the super class
		if( null != primaryTreeTable ) {
			primaryTreeTable.setModel(model);
			primaryLayerContainer.setModel(model);
		}
	}
	
	public JScrollBar getHorizontalLayerContainerScrollBar() {
		return horizontalLayerContainerScrollBar;
	}

	public JScrollBar getHorizontalTreeTableScrollBar() {
		return horizontalTreeTableScrollBar;
	}
	
	/**
	 * Affects the secondary print only when its context is next created, since an existing context
	 * keeps the setup it was given.
	 */
	public void setSecondaryPrintSetup(PrintSetup ps){
		this.secondaryPrintSetup = ps;
	}
	
	public PrintSetup getSecondaryPrintSetup(){
		return this.secondaryPrintSetup;
	}

	/**
	 * Tears down the print Gantt charts held by both print managers before the superclass cleanup
	 * runs.
	 */
	@Override
	public void tearDown() {
		IPrintManager mgr = getPrimaryPrintManager();
		if( null != mgr ) {
			PrintGanttChart gc = mgr.getPrintGanttChart();
			if( null != gc ) {
				gc.tearDown();
			}
		}
		mgr = getSecondaryPrintManager();
		if( null != mgr ) {
			PrintGanttChart gc = mgr.getPrintGanttChart();
			if( null != gc ) {
				gc.tearDown();
			}
		}
		super.tearDown();
	}

}

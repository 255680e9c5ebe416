package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.calendar.CalendarModelEvent;
import com.dlsc.flexgantt.model.calendar.ICalendarModel;
import com.dlsc.flexgantt.model.calendar.ICalendarModelListener;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.PolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.policy.dateline.TimeGranularityZoomPolicy;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.util.Messages;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.CellRendererPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * Two-tier date display with major cells in the upper half and minor cells in the lower half. It
 * handles hover focus, shift-drag selection, drag scrolling, click and wheel zoom, and manual zoom
 * by dragging the right border of a major cell.
 */
public class Dateline extends JPanel implements IDatelineModelListener, PropertyChangeListener, MouseListener,
		MouseWheelListener, MouseMotionListener, ICalendarModelListener {

	/**
	 * How zoomIn and zoomOut change the visible span: only the end moves, or start and end move by
	 * the same amount.
	 */
	public static enum ZoomStrategy {
		CHANGE_VISIBLE_END_TIME, CHANGE_VISIBLE_START_AND_END_TIME
	};

	private static final Logger LOGGER = Logger.getLogger(Dateline.class.getName());

	public static final String PROPERTY_MODEL = "datelineModel"; //$NON-NLS-1$
	public static final String PROPERTY_SELECTION_FOREGROUND_COLOR = "selectionForegroundColor"; //$NON-NLS-1$
	public static final String PROPERTY_SELECTION_BACKGROUND_COLOR = "selectionBackground"; //$NON-NLS-1$
	public static final String PROPERTY_FOCUS_BACKGROUND_COLOR = "focusBackground"; //$NON-NLS-1$
	public static final String PROPERTY_POLICY_PROVIDER = "policyProvider"; //$NON-NLS-1$
	public static final String PROPERTY_FOCUSED_TIME_SPAN = "focusedTimeSpan"; //$NON-NLS-1$

	private static final Cursor ZOOM_CURSOR = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	private static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

	/**
	 * Anchor and current end of a shift-drag selection; the extreme values mean no selection is in
	 * progress.
	 */
	private long timeSpanStart = Long.MAX_VALUE;
	private long timeSpanEnd = Long.MIN_VALUE;

	private Timeline timeline;
	private IDatelineModel model;
	private Color selectionForeground = ColorUtil.getSelectionForeground();
	private Color selectionBackground = ColorUtil.getSelectionBackground();
	private Color focusBackground = ColorUtil.getFocusBackground();
	private AbstractGanttChart ganttChart;
	private Map<Class<? extends IDatelineModel>, IDatelineRenderer> rendererMap;
	private IPolicyProvider policyProvider = new PolicyProvider();
	private CellRendererPane rendererPane = new CellRendererPane();
	private Point mouseLocation;
	private IDatelineMenuProvider menuProvider = new DefaultDatelineMenuProvider();
	private JPopupMenu popup;
	private ZoomStrategy zoomStrategy = ZoomStrategy.CHANGE_VISIBLE_END_TIME;
	private Color gridColor = ColorUtil.getGridColor();
	private Point dragStartPoint;
	private ITimeSpan focusedTimeSpan;
	private boolean drawZoomRectangle;
	private Color manualZoomColor = Color.BLACK;
	private Point manualZoomLocation;
	private boolean manualZoomEnabled = true;
	private int originalSpanWidth;
	private Rectangle zoomRectangle;
	private boolean animatingZoom = true;
	private int animationDuration = 400;
	private Animator animator;
	private boolean clickZoomEnabled = true;
	private boolean focusTimeSpanEnabled = true;
	private int zoomClicks = 2;

	/**
	 * Creates a new instance of {@code Dateline}.
	 * 
	 * @param timeline
	 *            the timeline that this dateline is part of. never {@code null}
	 */
	public Dateline(Timeline timeline) {
		super();
		setName("Dateline"); //$NON-NLS-1$
		if (timeline == null) {
			throw new IllegalArgumentException("timeline can not be NULL"); //$NON-NLS-1$
		}
		this.timeline = timeline;
		ganttChart = timeline.getGanttChart();
		// No layout manager is set; the renderer pane added below only serves to paint renderer
		// components into the grid cells.
		setLayout(null);
		setAutoscrolls(true);
		add(rendererPane);
		try {
			setModel(new TimeGranularityDatelineModel(this));
		} catch (DatelineModelException e) {
			LOGGER.throwing(Dateline.class.getName(), "<init>", e); //$NON-NLS-1$
		}
		setOpaque(false);
		setDoubleBuffered(true);
		setCursor(HAND_CURSOR);
		setFocusable(false);
		addPropertyChangeListener(this);
		timeline.addPropertyChangeListener(this);
		ganttChart.addPropertyChangeListener(this);
		// The listener on the initial calendar model is registered here; later replacements are
		// handled in propertyChange.
		ganttChart.getCalendarModel().addCalendarListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		rendererMap = new HashMap<Class<? extends IDatelineModel>, IDatelineRenderer>(5);
		// Renderers are keyed by model class; lookup also checks superclasses.
		setDatelineRenderer(SimpleGranularityDatelineModel.class, new SimpleGranularityDatelineRenderer());
		setDatelineRenderer(TimeGranularityDatelineModel.class, new TimeGranularityDatelineRenderer());
		// register the default zoom policy
		policyProvider.setPolicy(IZoomPolicy.class, new TimeGranularityZoomPolicy());
	}

	/**
	 * Returns the policy provider which is used for this dateline.
	 * 
	 * @return
	 *         a policy provider
	 */
	public IPolicyProvider getPolicyProvider() {
		return policyProvider;
	}

	/**
	 * Sets a policy provider for the Dateline. The dateline instance can
	 * query the provider for policies.
	 * 
	 * @param provider
	 *            a policy provider. May be {@code null}
	 */
	public void setPolicyProvider(IPolicyProvider provider) {
		IPolicyProvider oldProvider = policyProvider;
		policyProvider = provider;
		firePropertyChange(PROPERTY_POLICY_PROVIDER, oldProvider, provider);
	}

	public void setModel(IDatelineModel model) {
		if (model == null) {
			throw new IllegalArgumentException("model can not be NULL"); //$NON-NLS-1$
		}
		// Detaching from the old model stops its events from repainting this dateline.
		IDatelineModel oldModel = this.model;
		if (oldModel != null) {
			oldModel.removeDatelineModelListener(this);
		}
		this.model = model;
		this.model.addDatelineModelListener(this);
		firePropertyChange(PROPERTY_MODEL, oldModel, model);
		repaint();
	}

	public IDatelineModel getModel() {
		return model;
	}

	public <T extends IDatelineModel> void setDatelineRenderer(Class<T> model, IDatelineRenderer<T> renderer) {
		rendererMap.put(model, renderer);
	}

	@SuppressWarnings("unchecked")
	public <T extends IDatelineModel> IDatelineRenderer<T> getDatelineRenderer(Class<T> model) {
		if (model == null) {
			return null;
		}
		// The map is keyed by exact class; a miss retries with the superclass, so a renderer
		// registered for a base model also serves its subclasses. The walk ends with null after
		// Object.
		IDatelineRenderer renderer = rendererMap.get(model);
		if (renderer != null) {
			return renderer;
		} else {
			// did not find a renderer - go one up the chain
			Class superClass = model.getSuperclass();
			// recursive call
			return getDatelineRenderer(superClass);
		}
	}

	/**
	 * Returns the timeline to which this dateline belongs.
	 * 
	 * @return
	 *         the timeline. never {@code null}
	 */
	public Timeline getTimeline() {
		return timeline;
	}

	public TimeZone getTimeZone() {
		return model.getTimeZone();
	}

	public void setTimeZone(TimeZone timeZone) {
		try {
			model.setTimeZone(timeZone);
		} catch (DatelineModelException ex) {
			ganttChart.showMessage(Messages.getString("Dateline.UNABLE_TO_USE_REQUESTED_TIME_ZONE"), //$NON-NLS-1$
					MessageTypeId.ERROR);
			LOGGER.throwing(Dateline.class.getName(), "setTimeZone", ex); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the renderer for the currently used model.
	 * 
	 * @return
	 *         the renderer for the currently used model
	 */
	public IDatelineRenderer getDatelineRenderer() {
		return getDatelineRenderer(model.getClass());
	}

	/**
	 * Zooms in on the visible time span.
	 */
	public void zoomIn() {
		zoom(true);
	}

	/**
	 * Zooms out on the visible time span.
	 */
	public void zoomOut() {
		zoom(false);
	}

	/**
	 * Zooming in halves the visible duration and zooming out grows it by half, before the horizon
	 * clamp. With a visible span of 0..1000, quarter is 250, so zooming in gives 250..750 (both
	 * ends) or 0..500 (end only), and zooming out gives -250..1250 or 0..1500.
	 */
	private void zoom(boolean zoomIn) {
		ITimeSpan span = null;
		ITimeSpan visible = getVisibleTimeSpan();
		ITimeSpan horizon = getTimeSpan();
		long quarter = visible.getDuration() / 4;
		long endTime = 0;
		if (zoomIn) {
			if (zoomStrategy.equals(ZoomStrategy.CHANGE_VISIBLE_START_AND_END_TIME)) {
				span = new TimeSpan(visible.getStartTime() + quarter, visible.getEndTime() - quarter);
			} else {
				span = new TimeSpan(visible.getStartTime(), visible.getEndTime() - 2 * quarter);
			}
		} else {
			if (zoomStrategy.equals(ZoomStrategy.CHANGE_VISIBLE_START_AND_END_TIME)) {
				span = new TimeSpan(visible.getStartTime() - quarter, visible.getEndTime() + quarter);
			} else {
				endTime = visible.getEndTime() + 2 * quarter;
				// When the extended end would pass the horizon end, the overshoot moves the start
				// back instead, so the span keeps its new length where the horizon allows.
				// Example: 0..1000 in a horizon ending at 1200 asks for an end of 1500; the end
				// stays at 1200 and the start moves back by 300 to -300.
				long newEndTime = Math.min(horizon.getEndTime(), endTime);
				long delta = Math.max(0, endTime - newEndTime);
				span = new TimeSpan(visible.getStartTime() - delta, newEndTime);
			}
		}
		// The result is clamped to the horizon on both sides, so a start of -300 becomes the
		// horizon start when that is later.
		span = new TimeSpan(Math.max(horizon.getStartTime(), span.getStartTime()),
				Math.min(horizon.getEndTime(), span.getEndTime()));
		requestVisibleTimeSpan(span);
	}

	/**
	 * Sets a selected time span. The time span may be {@code null}, in which
	 * case the previous selection will be removed.
	 * 
	 * @param span
	 *            the selected time span. may be {@code null}
	 */
	public void setSelectedTimeSpan(ITimeSpan span) {
		// Selecting also makes the span the focused one, and null clears both.
		model.setSelectedTimeSpan(span);
		setFocusedTimeSpan(span);
	}

	/**
	 * Returns the currently selected time span. May return {@code null} if no
	 * time span has been selected.
	 * 
	 * @return
	 *         the selected time span. may be {@code null}
	 */
	public ITimeSpan getSelectedTimeSpan() {
		return model.getSelectedTimeSpan();
	}

	private ITimeSpan createTimeSelectionSpan() {
		ITimeSpan selectionSpan = null;
		// The MAX_VALUE and MIN_VALUE sentinels mean no anchor or no end yet; until both are
		// replaced there is no selection and null is returned. Min and max let the drag go left of
		// the anchor: anchor 500 dragged to 300 gives 300..500.
		if ((timeSpanStart != Long.MAX_VALUE) && (timeSpanEnd != Long.MIN_VALUE)) {
			selectionSpan = new TimeSpan(Math.min(timeSpanStart, timeSpanEnd), Math.max(timeSpanStart, timeSpanEnd));
		}
		return selectionSpan;
	}

	/**
	 * Returns the dateline coordinate for a time.
	 * 
	 * @param time
	 *            the time
	 * @return the dateline coordinate
	 */
	public int getTimeLocation(long time) {
		return model.getTimeLocation(time);
	}

	/**
	 * Returns the time horizon.
	 * 
	 * @return the time horizon. never {@code null}
	 */
	public ITimeSpan getTimeSpan() {
		return model.getTimeSpan();
	}

	public void setGranularity(IGranularity granularity) {
		try {
			model.setGranularity(granularity);
		} catch (DatelineModelException ex) {
			ganttChart.showMessage(Messages.getString("Dateline.UNABLE_TO_USE_REQUESTED_GRANULARITY"), //$NON-NLS-1$
					MessageTypeId.ERROR);
			LOGGER.throwing(getClass().getName(), "setGranularity(", ex); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the granularity for this dateline. May return {@code null}.
	 * 
	 * @return
	 *         a granularity or {@code null}
	 */
	public IGranularity getGranularity() {
		return model.getGranularity();
	}

	/**
	 * Sets the time horizon.
	 * 
	 * @param span
	 *            the time horizon. never {@code null}
	 */
	public void setTimeSpan(ITimeSpan span) {
		try {
			model.setTimeSpan(span);
		} catch (DatelineModelException ex) {
			ganttChart.showMessage(Messages.getString("Dateline.UNABLE_TO_USE_REQUESTED_HORIZON"), MessageTypeId.ERROR); //$NON-NLS-1$
			LOGGER.throwing(Dateline.class.getName(), "setTimeSpan", ex); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the time at a certain location.
	 * 
	 * @param x
	 *            the x coordinate
	 * @return
	 *         a time
	 */
	public long getTimeAt(int x) {
		return model.getTimeAt(x);
	}

	public ITimeSpan getTimeSpanAt(Point p) {
		// The upper half of the dateline is the major tier and the lower half the minor tier;
		// painting, clicks, hover and popups use the same split.
		boolean major = p.getY() < getHeight() / 2;
		return getTimeSpanAt(p.x, major);
	}

	public ITimeSpan getTimeSpanAt(int x, boolean major) {
		return model.getTimeSpanAt(x, major);
	}

	/**
	 * Returns the time span that is currently visible in the viewport.
	 * 
	 * @return
	 *         a time span. never {@code null}
	 */
	public ITimeSpan getVisibleTimeSpan() {
		Rectangle rect = getVisibleRect();
		long s = getTimeAt(rect.x);
		// The right edge uses the last visible pixel, and e is raised to s so the span is never
		// negative, also when the visible width is zero.
		long e = getTimeAt(Math.max(0, (rect.x + rect.width - 1)));
		e = Math.max(s, e);
		return new TimeSpan(s, e);
	}

	public void showTimeNow(boolean center) {
		Timeline timeline = getTimeline();
		AbstractGanttChart gc = timeline.getGanttChart();
		gc.showTimeNow(center);
	}

	/**
	 * Requests that a time position be shown.
	 * 
	 * @param time
	 *            the requested time position. The viewport will be positioned
	 *            such that the coordinate of the time is at the left viewport
	 *            border (when {@code center} is {@code false}) or at the center
	 *            of the viewport (when {@code center} is {@code true}).
	 * @param center
	 *            placement of the time position in the viewport. See
	 *            {@code time} for details
	 */
	public void showTime(long time, boolean center) {
		Timeline timeline = getTimeline();
		AbstractGanttChart gc = timeline.getGanttChart();
		gc.showTime(time, center);
	}

	/**
	 * Requests that a time span be visible.
	 * 
	 * @param span
	 *            the requested span to show. The viewport will be moved in a
	 *            way to present the requested time span. If the time span is
	 *            greater than the visible time span, the visible time span will
	 *            be enlarged to include the entire time span.
	 */
	public synchronized void requestVisibleTimeSpan(ITimeSpan span) {
		// ignore the request while the animation of a previous request is
		// still running
		if (animator != null && animator.isRunning()) {
			return;
		}
		// The horizon is first widened to include the requested span, so the model is not asked to
		// show times outside its horizon.
		ITimeSpan horizon = model.getTimeSpan();
		ITimeSpan union = horizon.union(span);
		setTimeSpan(union);
		// With animation on, the model is driven frame by frame by the animator and errors are
		// only logged; without it the span is requested once and a failure is also shown to the
		// user.
		if (animatingZoom) {
			ITimeSpan visible = getVisibleTimeSpan();
			AnimateZoomTarget target = new AnimateZoomTarget(visible, span);
			animator = new Animator(animationDuration, target);
			animator.start();
		} else {
			try {
				model.requestVisibleTimeSpan(span);
			} catch (DatelineModelException e) {
				ganttChart.showMessage(Messages.getString("Dateline.UNABLE_TO_USE_REQUESTED_TIME_SPAN"), //$NON-NLS-1$
						MessageTypeId.ERROR);
				LOGGER.throwing(Dateline.class.getName(), "requestVisibleTimeSpan()", e); //$NON-NLS-1$
			}
		}
	}

	class AnimateZoomTarget extends TimingTargetAdapter {

		private ITimeSpan visibleSpan;
		private ITimeSpan requestedSpan;
		private long deltaStart;
		private long deltaEnd;

		public AnimateZoomTarget(ITimeSpan visibleSpan, ITimeSpan requestedSpan) {
			this.visibleSpan = visibleSpan;
			this.requestedSpan = requestedSpan;
			// The offsets are taken once, so every frame interpolates linearly from the span
			// visible when the animation began. Example: from 0..1000 to 200..600, deltaStart is
			// 200 and deltaEnd is -400, so at fraction 0.5 the model is asked for 100..800.
			deltaStart = requestedSpan.getStartTime() - visibleSpan.getStartTime();
			deltaEnd = requestedSpan.getEndTime() - visibleSpan.getEndTime();
		}

		@Override
		public void begin() {
			// remove any focused time span before the animation starts
			setFocusedTimeSpan(null);
		}

		@Override
		public void timingEvent(float fraction) {
			long newStart = visibleSpan.getStartTime() + (long) (fraction * deltaStart);
			long newEnd = visibleSpan.getEndTime() + (long) (fraction * deltaEnd);
			try {
				model.requestVisibleTimeSpan(new TimeSpan(newStart, newEnd));
			} catch (DatelineModelException ex) {
				LOGGER.throwing(AnimateZoomTarget.class.getName(), "timingEvent()", ex); //$NON-NLS-1$
			}
		}

		@Override
		public void end() {
			try {
				// The last step requests the target span itself, so truncating fraction * delta to
				// long in earlier frames leaves no offset in the final view.
				model.requestVisibleTimeSpan(requestedSpan);
			} catch (DatelineModelException ex) {
				LOGGER.throwing(AnimateZoomTarget.class.getName(), "timingEvent()", ex); //$NON-NLS-1$
			}
		}

	}

	public boolean isAnimationThreadRunning() {
		return (animator != null) && (animator.isRunning());
	}

	@Override
	public Dimension getPreferredSize() {
		int w = model.getDatelineWidth();
		// The fixed height of 40 gives two tiers of 20 pixels; the width comes from the model.
		int h = 40;
		return new Dimension(w, h);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintGrid(g);
		if (drawZoomRectangle) {
			paintZoomRectangle(g, zoomRectangle);
		}
	}

	// render the grid cells
	protected void paintGrid(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		int w = getWidth();
		int h = getHeight();
		Rectangle clip = g2d.getClipBounds();
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("dateline width/height = " + w + "/" + h); //$NON-NLS-1$ //$NON-NLS-2$
			LOGGER.fine("g2d.getClipBounds() = " + clip); //$NON-NLS-1$
		}
		int x1 = clip.x;
		int x2 = clip.x + clip.width;
		List<GridLine> majorGrid = model.getGrid(x1, x2, true);
		List<GridLine> minorGrid = model.getGrid(x1, x2, false);
		// The height splits into two tiers at m; with the default height of 40 each tier is 20
		// pixels, and with an odd height the minor tier gets the extra pixel.
		int m = h / 2;
		g2d.setColor(gridColor);
		paintGrid(g2d, 0, m, majorGrid, true);
		paintGrid(g2d, m, h - m, minorGrid, false);
		g2d.drawLine(clip.x, m, clip.x + clip.width, m);
		// The selection is painted after both tiers so it lies over the cells.
		paintSelectedTimeSpan(g);
	}

	// paint the selection
	protected void paintSelectedTimeSpan(Graphics g) {
		ITimeSpan span = model.getSelectedTimeSpan();
		if (span != null) {
			Graphics2D g2d = (Graphics2D) g;
			Composite comp = g2d.getComposite();
			// Half transparency lets the cells show through the selection; the original composite
			// is restored before the opaque border lines are drawn.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g2d.setColor(focusBackground);
			int x1 = getTimeLocation(span.getStartTime());
			int x2 = getTimeLocation(span.getEndTime());
			int h = getHeight();
			g2d.fillRect(x1, 0, x2 - x1, h);
			g2d.setComposite(comp);
			g2d.setColor(getForeground());
			g2d.drawLine(x1, 0, x1, h);
			g2d.drawLine(x2, 0, x2, h);
		}
	}

	// render a tier of the grid
	protected void paintGrid(Graphics g, int y, int height, List<GridLine> grid, boolean major) {
		if (grid != null) {
			int s = grid.size();
			// we need at least two coordinates to render one cell
			if (s > 1) {
				// A cell gets focus only while the mouse is over its own tier, no selection
				// exists, no zoom animation runs and a focused span is set.
				boolean handleFocus = false;
				if (mouseLocation != null) {
					handleFocus = (major && (mouseLocation.y < getHeight() / 2))
							|| (!major && (mouseLocation.y >= getHeight() / 2));
					handleFocus = handleFocus && (getSelectedTimeSpan() == null)
							&& (!isAnimationThreadRunning() && focusedTimeSpan != null);
				}
				Graphics2D g2d = (Graphics2D) g;
				for (int i = 0; i < s - 1; i++) {
					int x1 = grid.get(i).getLocation();
					int x2 = grid.get(i + 1).getLocation();
					g2d.drawLine(x1, y, x1, y + height - 1);
					ITimeSpan span;
					// Times are clamped to zero or later and t2 to at least t1, so a cell span is
					// never negative.
					long t1 = Math.max(0, grid.get(i).getTime());
					long t2 = Math.max(t1, grid.get(i + 1).getTime());
					span = new TimeSpan(t1, t2);
					boolean focus = false;
					if (mouseLocation != null) {
						// test if the location that has the focus is within the
						// grid cell
						focus = x1 < mouseLocation.x && mouseLocation.x < x2;
						// only the hovered tier should be focused
						focus = focus && handleFocus;
					}
					// The cell starts one pixel right of its grid line and is one pixel narrower,
					// so the renderer does not paint over the line.
					paintCell(g2d, span, x1 + 1, y, x2 - x1 - 1, height, major, focus);
				}
			}
		}
	}

	protected void paintCell(Graphics g, ITimeSpan span, int x, int y, int width, int height, boolean major,
			boolean focus) {
		// If no renderer is found for the model class or any superclass, the cell is left
		// unpainted and an error is logged for each cell.
		IDatelineRenderer renderer = getDatelineRenderer(model.getClass());
		if (renderer == null) {
			LOGGER.severe("no renderer registered for dateline model of type " + model.getClass()); //$NON-NLS-1$
		} else {
			Component comp = renderer.getDatelineRendererComponent(this, model, span, major, focus);
			rendererPane.paintComponent(g, comp, this, x, y, width, height, true);
		}
	}

	// paint the zoom rectangle
	protected void paintZoomRectangle(Graphics g, Rectangle rect) {
		Graphics2D g2d = (Graphics2D) g;
		Stroke stroke = g2d.getStroke();
		g2d.setStroke(new BasicStroke(2f));
		g2d.setColor(manualZoomColor);
		// The 2 pixel stroke is centered on the outline, so moving in one pixel at top and bottom
		// keeps it inside the component.
		g2d.drawRect(rect.x, rect.y + 1, rect.width, rect.height - 2);
		g2d.setStroke(stroke);
	}

	/**
	 * Returns the color which is used to render selections.
	 * 
	 * @return
	 *         the color which is used to render selections. never {@code null}
	 */
	public Color getSelectionForegroundColor() {
		return selectionForeground;
	}

	/**
	 * Sets the color which is used to render selections.
	 * 
	 * @param color
	 *            the color which is used to render selections. never
	 *            {@code null}
	 */
	public void setSelectionForegroundColor(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("selection foreground color can not be NULL"); //$NON-NLS-1$
		}
		Color oldColor = selectionForeground;
		selectionForeground = color;
		firePropertyChange(PROPERTY_SELECTION_FOREGROUND_COLOR, oldColor, color);
	}

	/**
	 * Returns the color which is used to render selections.
	 * 
	 * @return
	 *         the color which is used to render selections. never {@code null}
	 */
	public Color getSelectionBackground() {
		return selectionBackground;
	}

	/**
	 * Sets the color which is used to render selections.
	 * 
	 * @param color
	 *            the color which is used to render selections. never
	 *            {@code null}
	 */
	public void setSelectionBackground(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("selection background color can not be NULL"); //$NON-NLS-1$
		}
		Color oldColor = selectionBackground;
		selectionBackground = color;
		firePropertyChange(PROPERTY_SELECTION_BACKGROUND_COLOR, oldColor, color);
	}

	/**
	 * Returns the color which is used to render the focused grid cells.
	 * 
	 * @return
	 *         the color which is used to render the focused grid cells. never
	 *         {@code null}
	 */
	public Color getFocusBackground() {
		return focusBackground;
	}

	/**
	 * Sets the color which is used to render the focused grid cells.
	 * 
	 * @param color
	 *            the color which is used to render the focused grid cells.
	 *            never {@code null}
	 */
	public void setFocusBackground(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("focus background color can not be NULL"); //$NON-NLS-1$
		}
		Color oldColor = focusBackground;
		focusBackground = color;
		firePropertyChange(PROPERTY_FOCUS_BACKGROUND_COLOR, oldColor, color);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getSource().equals(model)) {
			repaint();
		} else if (evt.getSource().equals(ganttChart) && evt.getPropertyName().equals("calendarModel")) { //$NON-NLS-1$
			// clean up old model and register as listener for new one
			ICalendarModel oldModel = (ICalendarModel) evt.getOldValue();
			// When the chart gets a new calendar model, the listener moves from the old model to
			// the new one so calendar changes keep repainting.
			ICalendarModel newModel = (ICalendarModel) evt.getNewValue();
			if (oldModel != null) {
				oldModel.removeCalendarListener(this);
			}
			if (newModel != null) {
				newModel.addCalendarListener(this);
			}
		}
	}

	// -------------------------------------------------- IDatelineModelListener

	@Override
	public void datelineModelWillChange(DatelineModelEvent evt) {
	}

	@Override
	public void datelineModelChanged(DatelineModelEvent e) {
		repaint();
	}

	/**
	 * Returns the zoom strategy for this dateline.
	 * 
	 * @return
	 *         the zoom strategy used for this horizon. never {@code null}
	 */
	public ZoomStrategy getZoomStrategy() {
		return zoomStrategy;
	}

	/**
	 * Sets the zoom strategy for this dateline.
	 * 
	 * @param strategy
	 *            the new zoom strategy for this horizon. never
	 *            {@code null}
	 */
	public void setZoomStrategy(ZoomStrategy strategy) {
		if (strategy == null) {
			throw new IllegalArgumentException("zoom strategy can not be NULL"); //$NON-NLS-1$
		}
		zoomStrategy = strategy;
	}

	/**
	 * Sets a flag whether the time horizon can be changed by clicking with the
	 * left mouse button.
	 * 
	 * @param enabled
	 *            a flag indicating whether the time horizon can be changed by
	 *            clicking with the left mouse button
	 */
	public void setClickZoomEnabled(boolean enabled) {
		clickZoomEnabled = enabled;
	}

	/**
	 * Returns whether the time horizon can be changed by clicking with the left
	 * mouse button.
	 * 
	 * @return
	 *         a flag indicating whether the time horizon can be changed by
	 *         clicking with the left mouse button
	 */
	public boolean isClickZoomEnabled() {
		return clickZoomEnabled;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Click zoom needs exactly zoomClicks clicks, two by default, and a popup trigger takes
		// precedence.
		if (!maybeShowPopup(e) && SwingUtilities.isLeftMouseButton(e) && clickZoomEnabled
				&& e.getClickCount() == zoomClicks) {
			if (getCursor().equals(HAND_CURSOR)) {
				Rectangle rect = getVisibleRect();
				int x1 = rect.x;
				int x2 = x1 + rect.width;
				List<GridLine> grid = null;
				if (e.getY() < getHeight() / 2) {
					grid = model.getGrid(x1, x2, true);
				} else {
					grid = model.getGrid(x1, x2, false);
				}
				int s = grid.size();
				ITimeSpan span = null;
				// we need at least two coordinates to find one cell
				if (s > 1) {
					for (int i = 0; i < s - 1; i++) {
						// The comparisons are inclusive, so a click exactly on a grid line takes
						// the cell to its left, the first one matched.
						if (e.getX() >= grid.get(i).getLocation() && e.getX() <= grid.get(i + 1).getLocation()) {
							long t1 = Math.max(0, grid.get(i).getTime());
							long t2 = Math.max(0, grid.get(i + 1).getTime());
							span = new TimeSpan(t1, t2);
							break;
						}
					}
				}
				if (span != null) {
					requestVisibleTimeSpan(span);
				}
			} else if (getCursor().equals(ZOOM_CURSOR)) {
				if (e.getClickCount() == zoomClicks) {
					// reset the zoom factor
					try {
						// With the zoom cursor the same click count resets the zoom factor to 1.0
						// instead.
						getModel().setZoom(1.0);
					} catch (DatelineModelException ex) {
						ganttChart.showMessage(Messages.getString("Dateline.UNABLE_TO_PERFORM_ZOOM"), //$NON-NLS-1$
								MessageTypeId.ERROR);
						LOGGER.throwing(Dateline.class.getName(), "requestVisibleTimeSpan()", ex); //$NON-NLS-1$
					}
				}
			}
		}
	}

	/**
	 * Invoked when a mouse button has been pressed on a component.
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		ganttChart.requestFocus();
		maybeShowPopup(e);
		if (!e.isPopupTrigger()) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				if (e.isShiftDown()) {
					timeSpanStart = getTimeAt(e.getX());
					// The end is set one past the start so both sentinels are replaced and a
					// selection of minimal length exists right after the press.
					timeSpanEnd = timeSpanStart + 1;
					ITimeSpan span = createTimeSelectionSpan();
					setSelectedTimeSpan(span);
				} else {
					dragStartPoint = e.getPoint();
					manualZoomLocation = e.getPoint();
				}
			}
		}
	}

	/**
	 * Invoked when a mouse button has been released on a component.
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
		if (getCursor().equals(ZOOM_CURSOR) && manualZoomLocation != null) {
			// The new zoom scales the current one by how far the right edge of the cell was
			// dragged from the press point. Example: a cell of 100 pixels dragged 50 to the right
			// at zoom 1.5 gives 150 / 100 * 1.5 = 2.25.
			int newWidth = originalSpanWidth + (manualZoomLocation.x - dragStartPoint.x);
			double zoom = (double) newWidth / originalSpanWidth * model.getZoom();
			LOGGER.fine("new span width = " + newWidth); //$NON-NLS-1$
			LOGGER.fine("new zoom factor = " + zoom); //$NON-NLS-1$
			try {
				// the zoom factor never drops below 1.0
				getModel().setZoom(Math.max(1.0, zoom));
			} catch (DatelineModelException ex) {
				ganttChart.showMessage(Messages.getString("Dateline.UNABLE_TO_PERFORM_ZOOM"), //$NON-NLS-1$
						MessageTypeId.ERROR);
				LOGGER.throwing(Dateline.class.getName(), "requestVisibleTimeSpan()", ex); //$NON-NLS-1$
			}
			// After zooming, the hovered cell is centered again on its midpoint time.
			if (focusedTimeSpan != null) {
				long time = focusedTimeSpan.getStartTime() + focusedTimeSpan.getDuration() / 2;
				ganttChart.showTime(time, true);
			}
		} else if (!e.isPopupTrigger()) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				ITimeSpan span = getSelectedTimeSpan();
				// A finished shift-drag selection becomes the visible span and is then cleared.
				if (span != null) {
					requestVisibleTimeSpan(span);
					setSelectedTimeSpan(null);
				}
				// Restoring the sentinels ends the shift-drag, so the next drag does not continue
				// from the old anchor.
				timeSpanStart = Long.MAX_VALUE;
				timeSpanEnd = Long.MIN_VALUE;
			}
		}
		// Any release ends the manual zoom rectangle.
		drawZoomRectangle = false;
		manualZoomLocation = null;
		repaint();
	}

	public void setFocusTimeSpanEnabled(boolean enabled) {
		focusTimeSpanEnabled = enabled;
	}

	public boolean isFocusTimeSpanEnabled() {
		return focusTimeSpanEnabled;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (focusTimeSpanEnabled) {
			mouseLocation = e.getPoint();
			boolean major = e.getY() < getHeight() / 2;
			ITimeSpan span = model.getTimeSpanAt(e.getX(), major);
			int spanX1 = getTimeLocation(span.getStartTime());
			int spanX2 = getTimeLocation(span.getEndTime());
			// near the right border of a major cell the manual zoom starts
			if (major && (Math.abs(e.getX() - spanX2) <= 3)) {
				setCursor(ZOOM_CURSOR);
				// The cell width and outline are recorded here because the drag and release that
				// follow use them as the base of the manual zoom.
				originalSpanWidth = spanX2 - spanX1;
				zoomRectangle = new Rectangle(spanX1, 0, spanX2 - spanX1, getHeight());
				LOGGER.fine("span width = " + (spanX2 - spanX1)); //$NON-NLS-1$
				LOGGER.fine("zoom factor = " + model.getZoom()); //$NON-NLS-1$
				LOGGER.fine("original span width = " + originalSpanWidth); //$NON-NLS-1$
			} else {
				setCursor(HAND_CURSOR);
			}
			setFocusedTimeSpan(span);
			repaint();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Clearing the mouse location turns off hover focus in painting.
		mouseLocation = null;
		setFocusedTimeSpan(null);
		repaint();
	}

	/**
	 * Invoked when a mouse button is pressed on a component and then dragged.
	 */
	@Override
	public void mouseDragged(MouseEvent e) {
		// Reset on every drag; only a manual-zoom drag with the left button turns it back on.
		drawZoomRectangle = false;
		if (SwingUtilities.isLeftMouseButton(e)) {
			if (getCursor().equals(HAND_CURSOR)) {
				if (e.isShiftDown()) {
					// when the mouse has been dragged to a location where it is
					// no longer visible, we must scroll the containing scroll
					// pane
					if (!getVisibleRect().contains(new Point(e.getX(), 0))) {
						// The view is found by walking up to the enclosing JScrollPane, whose
						// viewport view is cast to LayerContainer.
						Container parent = getParent();
						while (!(parent instanceof JScrollPane)) {
							parent = parent.getParent();
						}
						JScrollPane sp = (JScrollPane) parent;
						LayerContainer lc = (LayerContainer) sp.getViewport().getView();
						Point loc = lc.getLocation();
						// A 1 by 1 rectangle at the mouse x brings that position into view while
						// the selection is extended.
						lc.scrollRectToVisible(new Rectangle(e.getX(), loc.y, 1, 1));
					}
					timeSpanEnd = getTimeAt(e.getX());
					ITimeSpan span = createTimeSelectionSpan();
					setSelectedTimeSpan(span);
				} else {
					// shift + drag selects time spans, a plain drag scrolls
					// the viewport
					if (ganttChart.isTimeNowScrolling()) {
						// lock scrolling
					} else {
						Point p = e.getPoint();
						// dx is positive when dragging left, which moves the view toward later
						// times.
						int dx = dragStartPoint.x - p.x;
						Container con = getParent();
						while (!(con instanceof JScrollPane)) {
							con = con.getParent();
						}
						JScrollPane pane = (JScrollPane) con;
						JViewport port = pane.getViewport();
						Point pos = port.getViewPosition();
						int x = pos.x;
						// guard the viewport location - we do not allow the
						// user to drag the component out of bound
						pos.x = Math.min(getWidth() - getVisibleRect().width, Math.max(0, x + dx));
						pane.getViewport().setViewPosition(pos);
					}
				}
			} else {
				// manual zoom
				manualZoomLocation = e.getPoint();
				drawZoomRectangle = true;
				// The rectangle follows the mouse but is never narrower than the cell would be at
				// zoom 1.0. Example: a cell 120 pixels wide at zoom 2.0 keeps at least 60 pixels.
				zoomRectangle.width = manualZoomLocation.x - zoomRectangle.x;
				zoomRectangle.width = Math.max(zoomRectangle.width, (int) (originalSpanWidth / model.getZoom()));
				repaint();
			}
		}
	}

	// MouseWheelListener ********************************************

	/**
	 * Invoked when the mouse wheel is rotated.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent evt) {
		if (!evt.isConsumed()) {
			// Without the menu shortcut key (Ctrl, or Command on macOS) the wheel scrolls; with it
			// the wheel zooms.
			if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) == 0) {
				// If the user moves the mouseWheel over a chip, scrolling
				// should still be possible, we simulate mouse over the
				// dateline
				if ((evt.getSource().equals(this) || evt.isShiftDown())) {
					if (ganttChart.isTimeNowScrolling()) {
						// lock scrolling
					} else {
						int rotation = evt.getWheelRotation();
						Rectangle rect = getVisibleRect();
						ITimeSpan span = getTimeSpanAt(rect.x, false);
						long duration = span.getDuration();
						// Each wheel notch scrolls by the duration of the minor cell at the left
						// border; two notches over one-hour cells move the view two hours, and a
						// negative rotation moves back.
						long delta = rotation * duration;
						long time = getTimeAt(rect.x) + delta;
						ganttChart.showTime(time, false);
						setFocusedTimeSpan(null);
					}
				}
			} else {
				// mouse wheel with the menu shortcut key -> zoom
				int rotation = evt.getWheelRotation();
				// Rotating the wheel away from the user gives a negative rotation and zooms in.
				if (rotation < 0) {
					zoomIn();
				} else {
					zoomOut();
				}
				// consume the event so that the event is not handled elsewhere
				evt.consume();
			}
		}
	}

	/**
	 * Called on both press and release because platforms report the popup trigger on different
	 * ones of these events. The menu provider takes precedence; the component popup menu is used
	 * only when no provider is set. Returns true only when a menu was shown, which keeps
	 * mouseClicked from also zooming.
	 */
	private boolean maybeShowPopup(MouseEvent evt) {
		if (evt.isPopupTrigger()) {
			popup = null;
			if (menuProvider != null) {
				long time = getTimeAt(evt.getX());
				boolean major = (evt.getY() < getHeight() / 2);
				ITimeSpan span = getTimeSpanAt(evt.getX(), major);
				popup = menuProvider.getPopupMenu(this, evt, major, time, span);
			} else {
				popup = getComponentPopupMenu();
			}
			if (popup != null) {
				popup.show(Dateline.this, evt.getX(), evt.getY());
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the menu provider for this Dateline. The menu provider will be
	 * queried whenever the popup menu is requested.
	 * 
	 * @return
	 *         the menu provider. can be {@code null}
	 */
	public IDatelineMenuProvider getMenuProvider() {
		return menuProvider;
	}

	/**
	 * Sets the menu provider for this Dateline.
	 * 
	 * @param provider
	 *            the menu provider. can be {@code null}
	 */
	public void setMenuProvider(IDatelineMenuProvider provider) {
		menuProvider = provider;
	}

	/**
	 * Returns the color which is used to display the grid.
	 * 
	 * @return
	 *         the grid color. never {@code null}
	 */
	public Color getGridColor() {
		return gridColor;
	}

	/**
	 * Sets the color which is used to display the grid.
	 * 
	 * @param color
	 *            the grid color. never {@code null}
	 */
	public void setGridColor(Color color) {
		gridColor = color;
	}

	/**
	 * Sets the focused time span for this dateline.
	 * 
	 * @param span
	 *            the focused time span
	 */
	public void setFocusedTimeSpan(ITimeSpan span) {
		ITimeSpan oldValue = focusedTimeSpan;
		focusedTimeSpan = span;
		firePropertyChange(PROPERTY_FOCUSED_TIME_SPAN, oldValue, focusedTimeSpan);
		// Repaints on every call, so hover updates refresh even when the span is the same.
		repaint();
	}

	/**
	 * Returns the focused time span for this dateline. May return {@code null}
	 * if there is no focused time span.
	 * 
	 * @return
	 *         the focused time span or {@code null}
	 */
	public ITimeSpan getFocusedTimeSpan() {
		return focusedTimeSpan;
	}

	// ------------------------------------------- implement ICalendarListener

	@Override
	public void calendarChanged(CalendarModelEvent evt) {
		// force repaint to show holidays (weekends)
		repaint();
	}

	public Map<Class<? extends IDatelineModel>, IDatelineRenderer> getRendererMap() {
		return rendererMap;
	}

	public void setRendererMap(Map<Class<? extends IDatelineModel>, IDatelineRenderer> map) {
		if (map == null) {
			throw new IllegalArgumentException("renderer map can not be NULL"); //$NON-NLS-1$
		}
		rendererMap = map;
	}

	public void setZoomClicks(int zoomClicks) {
		// At least one click is required; the default is 2.
		if (zoomClicks < 1) {
			throw new IllegalArgumentException("click count must be larger than 0"); //$NON-NLS-1$
		}
		this.zoomClicks = zoomClicks;
	}

	public int getZoomClicks() {
		return zoomClicks;
	}

	public Color getManualZoomColor() {
		return manualZoomColor;
	}

	public void setManualZoomColor(Color color) {
		if (color == null) {
			throw new IllegalArgumentException("color can not be NULL"); //$NON-NLS-1$
		}
		manualZoomColor = color;
	}

	public boolean isManualZoomEnabled() {
		return manualZoomEnabled;
	}

	public void setManualZoomEnabled(boolean enabled) {
		manualZoomEnabled = enabled;
	}

	public boolean isAnimatingZoom() {
		return animatingZoom;
	}

	/**
	 * Sets whether the horizon should be animated when zooming using a mouse
	 * click.
	 * 
	 * @param animate
	 *            whether the horizon should be animated when zooming using
	 *            a mouse click
	 */
	public void setAnimatingZoom(boolean animate) {
		animatingZoom = animate;
	}

	/**
	 * Returns the animation duration. The animation duration specifies the
	 * length of the animation which is displayed when a {@code Dateline} is zoomed by clicking on
	 * the upper part of the dateline.
	 * 
	 * @return
	 *         the animation duration in ms
	 */
	public int getAnimationDuration() {
		return animationDuration;
	}

	/**
	 * Sets the animation duration. The animation duration specifies the length
	 * of the animation which is displayed when a {@code Dateline} is zoomed by
	 * clicking on the upper part of the dateline.
	 * 
	 * @param duration
	 *            the animation duration in ms
	 */
	public void setAnimationDuration(int duration) {
		if (animationDuration < 0) {
			throw new IllegalArgumentException("animation duration can not be negative"); //$NON-NLS-1$
		}
		this.animationDuration = duration;
	}
}

/*
 * Draws one timeline object of a Gantt chart and serves as a single reusable Swing renderer.
 * getTimelineObjectRendererComponent copies one object's state into fields: its path, model, event
 * and parent flags, selection, focus and highlight. It then returns this same panel, so
 * getTimelineObjectRendererInsets and paintComponent read whatever object was configured last.
 * Events are drawn as a diamond, parent objects as a bar with pointed ends, and other objects as a
 * plain or rounded bar, each over a translucent shadow. With past-time visualization on, the part
 * left of the current-time line is painted again in past colors through a clip. Layout, repaint
 * and property-change methods are overridden to do nothing.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IEditTimelineObjectPolicy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.JPanel;

/**
 * One instance serves every object, so its per-object fields always describe the object passed to
 * the latest getTimelineObjectRendererComponent call.
 */
public class DefaultTimelineObjectRenderer extends JPanel implements
		ITimelineObjectRenderer {

	/**
	 * Only read by getTimelineObjectRendererInsets, which caps it at the cell height before
	 * centering the bar.
	 */
	private int barHeight = 12;
	/**
	 * Half the diagonal of the event diamond, so the diamond spans 2 * diamondSize pixels each way
	 * (10 by default).
	 */
	private int diamondSize = 5;
	/**
	 * One shared Insets object is overwritten and returned by every insets call, so a caller that
	 * keeps it sees the values from the next call.
	 */
	private final Insets insets = new Insets(0, 0, 0, 0);
	/**
	 * Shadow offsets shift the shadow and also shrink the space left for the bar or polygon by the
	 * same amount on the right and bottom.
	 */
	private int shadowOffsetX = 0;
	private int shadowOffsetY = 3;

	/**
	 * Set for each object by getTimelineObjectRendererComponent; event and parent choose the
	 * shape, the other flags choose colors.
	 */
	private boolean selected;
	private boolean focus;
	private boolean event;
	private boolean parent;

	private Object node;
	private Object timelineObject;
	private IGanttChartModel model;
	private TimelineObjectLayer timelineObjectLayer;
	private boolean highlighted;
	/**
	 * Each fill pair forms a vertical gradient from color 1 at the top to color 2 at half the
	 * height; the line color draws the outline.
	 */
	private Color resizeHandleColor = new Color(76, 87, 109);
	private Color activityLineColor = new Color(69, 94, 138);
	private Color activityFillColor1 = new Color(203, 218, 245);
	private Color activityFillColor2 = new Color(153, 183, 236);
	private Color eventLineColor = new Color(69, 94, 138);
	private Color eventFillColor1 = new Color(203, 218, 245);
	private Color eventFillColor2 = new Color(153, 183, 236);
	private Color parentLineColor = new Color(255, 205, 155).darker();
	private Color parentFillColor1 = new Color(255, 235, 215);
	private Color parentFillColor2 = new Color(255, 205, 155);
	private Color focusLineColor = new Color(69, 94, 138);
	private Color focusFillColor1 = new Color(203, 218, 245);
	private Color focusFillColor2 = new Color(153, 183, 236);
	/**
	 * Past colors are only swapped in while the region left of the current time is being painted
	 * again.
	 */
	private final Color pastLineColor = Color.GRAY;
	private Color pastFillColor1 = Color.WHITE;
	private Color pastFillColor2 = Color.LIGHT_GRAY;
	private Color selectionLineColor = new Color(215, 148, 148).darker();
	private Color selectionFillColor1 = new Color(250, 235, 235);
	private Color selectionFillColor2 = new Color(235, 180, 180);
	private Color highlightLineColor = new Color(215, 215, 148).darker();
	private Color highlightFillColor1 = new Color(250, 250, 235);
	private Color highlightFillColor2 = new Color(235, 235, 180);
	private Color shadowColor = Color.GRAY;
	/**
	 * Multiplied by the layer's alpha for the shadow composite, e.g. layer alpha 1.0 times 0.3
	 * gives a shadow at 30 percent opacity.
	 */
	private float shadowOpacity = 0.3f;
	private boolean roundedCorners = true;
	private boolean visualizingPastTime;
	private TimelineObjectPath timelineObjectPath;

	/**
	 * Not opaque, so pixels outside the drawn shape keep what lies beneath; no layout manager
	 * because the panel has no children.
	 */
	public DefaultTimelineObjectRenderer() {
		setOpaque(false);
		setLayout(null);
	}

	/**
	 * Must run before painting or asking for insets, since both read the fields set here. The
	 * event flag comes from the model's time span for the object, and the parent flag comes from
	 * the model as well. Enabled mirrors the layer container. The returned component is always
	 * this instance.
	 */
	public Component getTimelineObjectRendererComponent(
			TimelineObjectLayer timelineObjectLayer, TimelineObjectPath path,
			boolean selected, boolean focus, boolean highlighted, int index) {
		this.timelineObjectLayer = timelineObjectLayer;
		this.timelineObjectPath = path;
		this.node = path.getLastPathComponent();
		this.model = timelineObjectLayer.getModel();
		this.timelineObject = path.getTimelineObject();
		this.event = model.getTimeSpan(timelineObject).isEvent();
		this.selected = selected;
		this.focus = focus;
		this.highlighted = highlighted;
		this.parent = model.isParentTimelineObject(timelineObject);
		setEnabled(timelineObjectLayer.getLayerContainer().isEnabled());
		return this;
	}

	public Insets getTimelineObjectRendererInsets(int x, int y, int width,
			int height) {
		// Activity example with height 20 and the defaults: bHeight is 12, top is (20 - 12) / 2 =
		// 4, and bottom is 4 - 3 = 1 because the shadow offset is subtracted. With height 8 the
		// bar shrinks to 8, top becomes 0 and bottom becomes -3.
		int bHeight = Math.min(barHeight, height);
		if (event) {
			// Event example with diamondSize 5 and height 20: d is 10, top is 5 and bottom is 5 -
			// 3 = 2. Left and right are negative (-6 and -5), whereas the activity branch sets
			// them to 0.
			final int d = 2 * diamondSize;
			insets.top = (height - d) / 2;
			insets.left = -diamondSize - 1;
			insets.bottom = (height - d) / 2 - shadowOffsetY;
			insets.right = -diamondSize;
		} else {
			insets.left = 0;
			insets.right = 0;
			insets.top = (height - bHeight) / 2;
			insets.bottom = (height - bHeight) / 2 - shadowOffsetY;
		}
		return insets;
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The current time is turned into an x position on the dateline and compared with this
		// component's left bounds x. When the bounds x is 100 and the current time maps to 140,
		// the local clip covers x 0 to 40.
		long eventlineTime = timelineObjectLayer.getGanttChart().getEventline()
				.getTimeNow();
		int eventlineX = timelineObjectLayer.getGanttChart().getDateline()
				.getTimeLocation(eventlineTime);
		if (event) {
			paintEvent(g);
			if (isVisualizingPastTime() && eventlineX > getBounds().x) {
				// repaint the part left of the current time in the past colors
				int x = 0;
				// The clip is saved and restored so that later painting is not limited to the past
				// region.
				Shape oldClip = g.getClip();
				g.clipRect(x, 0, eventlineX - getBounds().x, getHeight());

				// paintEvent reads the event color fields, so the past colors are swapped in
				// through the setters and the originals put back afterwards. Otherwise every later
				// object painted by this shared instance would keep the past colors. Highlight and
				// selection colors are checked first in paintEvent, so a selected or highlighted
				// event looks the same in both passes.
				Color oldLineColor = getEventLineColor();
				Color oldFillColor1 = getEventFillColor1();
				Color oldFillColor2 = getEventFillColor2();
				setEventLineColor(pastLineColor);
				setEventFillColor1(pastFillColor1);
				setEventFillColor2(pastFillColor2);
				paintEvent(g);
				setEventFillColor1(oldFillColor1);
				setEventFillColor2(oldFillColor2);
				setEventLineColor(oldLineColor);
				
				g.setClip(oldClip);
			}
		} else {
			// Parent objects are painted in one pass, without the past-time repaint or resize
			// handles.
			if (parent) {
				paintParent(g);
			} else {
				// Order matters: shadow first so the bar covers it, then the fill, then the
				// clipped past-colored fill, then the border. The border comes after the repaint
				// so one unclipped outline runs along the whole bar.
				paintActivityShadow(g);
				paintActivityContent(g);
				if (isVisualizingPastTime() && eventlineX > getBounds().x) {
					// repaint the part left of the current time in the past colors
					int x = 0;
					
					Shape oldClip = g.getClip();
					g.clipRect(x, 0, eventlineX - getBounds().x, getHeight());

					// paintActivityContent uses only the fill fields, so the swapped line color
					// does not change this pass; the restore still puts all three back.
					Color oldLineColor = getActivityLineColor();
					Color oldFillColor1 = getActivityFillColor1();
					Color oldFillColor2 = getActivityFillColor2();
					setActivityLineColor(pastLineColor);
					setActivityFillColor1(pastFillColor1);
					setActivityFillColor2(pastFillColor2);
					paintActivityContent(g);
					setActivityFillColor1(oldFillColor1);
					setActivityFillColor2(oldFillColor2);
					setActivityLineColor(oldLineColor);
					
					g.setClip(oldClip);
				}
				paintActivityBorder(g);
				if (focus) {
					paintActivityFocus(g);
				}
			}
		}
	}

	/**
	 * Example with width 100, height 20 and shadow offsets 0 and 3: the points are (0,0), (99,0),
	 * (99,16), (94,11), (5,11) and (0,16). That is a bar 11 pixels high whose two ends point 5
	 * pixels further down. The shadow is the same polygon moved by the shadow offsets.
	 */
	protected void paintParent(Graphics g) {
		int width = getWidth();
		int height = getHeight();

		int xPoints[] = { 0, width - 1 - shadowOffsetX,
				width - 1 - shadowOffsetX, width - 1 - 5 - shadowOffsetX, 5, 0,
				0 };
		int yPoints[] = { 0, 0, height - 1 - shadowOffsetY,
				height - 1 - 5 - shadowOffsetY, height - 1 - 5 - shadowOffsetY,
				height - 1 - shadowOffsetY, 0 };
		Polygon shadowBounds = new Polygon(xPoints, yPoints, xPoints.length);
		shadowBounds.translate(shadowOffsetX, shadowOffsetY);

		// paint shadow
		Graphics2D g2 = (Graphics2D) g;
		// The shadow's translucent composite must be undone before the fill, or the body would be
		// drawn just as transparent.
		Composite oldComposite = g2.getComposite();

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				timelineObjectLayer.getAlpha() * shadowOpacity));
		g2.setColor(shadowColor);
		g2.fillPolygon(shadowBounds);
		g2.setComposite(oldComposite);

		// The fill checks highlight before selection and falls back to the parent colors; focus
		// never changes the fill here.
		if (highlighted) {
			g2.setPaint(new GradientPaint(0, 0, highlightFillColor1, 0,
					height / 2, highlightFillColor2));
		} else if (selected) {
			g2.setPaint(new GradientPaint(0, 0, selectionFillColor1, 0,
					height / 2, selectionFillColor2));
		} else {
			g2.setPaint(new GradientPaint(0, 0, parentFillColor1, 0,
					height / 2, parentFillColor2));

		}
		g2.fillPolygon(xPoints, yPoints, xPoints.length);

		// The outline checks highlight first, then focus, then selection, then the parent line
		// color.
		if (highlighted) {
			g2.setColor(highlightLineColor);
		} else if (focus) {
			g2.setColor(focusLineColor);
		} else if (selected) {
			g2.setColor(selectionLineColor);
		} else {
			g2.setColor(parentLineColor);
		}

		// Antialiasing is turned on only for the outline and set back to the default afterwards,
		// because the Graphics is shared with the rest of the painting.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		g2.drawPolygon(xPoints, yPoints, xPoints.length);

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	}

	/**
	 * Draws resize grips as three vertical lines two pixels apart, from y 4 down to h - 3 -
	 * shadowOffsetY. With width 100 the right grip lies at x 90, 92 and 94, and the left grip at x
	 * 6, 8 and 10.
	 */
	protected void paintActivityFocus(final Graphics g2) {
		g2.setColor(resizeHandleColor);

		int w = getWidth();
		int h = getHeight();

		if (isDurationChangeable()) {
			for (int i = 0; i < 3; i++) {
				int idx = w - 10 + (i << 1);
				g2.drawLine(idx, 4, idx, h - 3 - shadowOffsetY);
			}

			// The start-time grip sits inside the duration check, so it appears only when both the
			// duration and the start time may be changed.
			if (isStartTimeChangeable()) {
				for (int i = 0; i < 3; i++) {
					int idx = 6 + (i << 1);
					g2.drawLine(idx, 4, idx, h - 3 - shadowOffsetY);
				}
			}
		}

	}

	/**
	 * Example with width 11 and height 20: w is 10 and h is 19, so the center is (5,9). The
	 * diamond points are then (0,9), (5,4), (10,9), (5,14) and back to (0,9).
	 */
	protected void paintEvent(Graphics g) {
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		int centerX = w / 2;
		int centerY = h / 2;

		// diamond around the center of the renderer
		int xPoints[] = { centerX - diamondSize, centerX,
				centerX + diamondSize, centerX, centerX - diamondSize };
		int yPoints[] = { centerY, centerY - diamondSize, centerY,
				centerY + diamondSize, centerY };

		Polygon shadowBounds = new Polygon(xPoints, yPoints, xPoints.length);
		shadowBounds.translate(shadowOffsetX, shadowOffsetY);

		// paint shadow
		Graphics2D g2 = (Graphics2D) g;
		Composite oldComposite = g2.getComposite();

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				timelineObjectLayer.getAlpha() * shadowOpacity));
		g2.setColor(shadowColor);
		g2.fillPolygon(shadowBounds);
		g2.setComposite(oldComposite);

		if (highlighted) {
			g2.setPaint(new GradientPaint(0, 0, highlightFillColor1, 0,
					h / 2, highlightFillColor2));
		} else if (selected) {
			g2.setPaint(new GradientPaint(0, 0, selectionFillColor1, 0, h
					/ 2, selectionFillColor2));
		} else {
			g2.setPaint(new GradientPaint(0, 0, eventFillColor1, 0, h / 2,
					eventFillColor2));

		}
		g2.fillPolygon(xPoints, yPoints, xPoints.length);

		if (highlighted) {
			g2.setColor(highlightLineColor);
		} else if (focus) {
			g2.setColor(focusLineColor);
		} else if (selected) {
			g2.setColor(selectionLineColor);
		} else {
			g2.setColor(eventLineColor);
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		g2.drawPolygon(xPoints, yPoints, xPoints.length);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	}

	/**
	 * Example with width 100, height 20 and the default offsets: w is 99 and h is 19, giving a bar
	 * at (1,2) that is 98 wide and 14 high. Its bottom edge at y 16 leaves the lower rows for the
	 * shadow. The corner arcs are 12 pixels.
	 */
	protected void paintActivityContent(final Graphics g) {
		int w = getWidth() - 1;
		int h = getHeight() - 1;

		// paint activity
		Graphics2D g2 = (Graphics2D) g;

		if (highlighted) {
			g2.setPaint(new GradientPaint(0, 0, highlightFillColor1, 0,
					h / 2, highlightFillColor2));
		} else if (selected) {
			g2.setPaint(new GradientPaint(0, 0, selectionFillColor1, 0, h
					/ 2, selectionFillColor2));
		} else {
			g2.setPaint(new GradientPaint(0, 0, activityFillColor1, 0, h
					/ 2, activityFillColor2));
		}
		if (roundedCorners) {
			g2.fillRoundRect(1, 2, w - shadowOffsetX - 1, h - shadowOffsetY - 2, 12, 12);
		} else {
			g2.fillRect(1, 2, w - shadowOffsetX - 1, h - shadowOffsetY - 2);
		}
	}

	/**
	 * The shadow fills the area from the shadow offset to the far edge. In the 100 by 20 example
	 * it covers (0,3) at 99 by 16, so it shows 3 pixels below the bar.
	 */
	protected void paintActivityShadow(final Graphics g) {
		final int w = getWidth() - 1;
		final int h = getHeight() - 1;

		// paint shadow
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Composite oldComposite = g2.getComposite();
		
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				timelineObjectLayer.getAlpha() * shadowOpacity));
		g2.setColor(shadowColor);
		if (roundedCorners) {
			g2.fillRoundRect(shadowOffsetX, shadowOffsetY, w - shadowOffsetX, h - shadowOffsetY, 12, 12);
		} else {
			g2.fillRect(shadowOffsetX, shadowOffsetY, w - shadowOffsetX, h - shadowOffsetY);
		}
		g2.setComposite(oldComposite);
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	}

	/**
	 * Uses the same rectangle and arcs as paintActivityContent so the outline lines up with the
	 * fill. Its colors follow the same priority as the parent and event outlines.
	 */
	protected void paintActivityBorder(final Graphics g) {
		int w = getWidth() - 1;
		int h = getHeight() - 1;

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		if (highlighted) {
			g2.setColor(highlightLineColor);
		} else if (focus) {
			g2.setColor(focusLineColor);
		} else if (selected) {
			g2.setColor(selectionLineColor);
		} else {
			g2.setColor(activityLineColor);
		}

		if (roundedCorners) {
			g2.drawRoundRect(1, 2, w - shadowOffsetX - 1, h - shadowOffsetY - 2, 12, 12);
		} else {
			g2.drawRect(1, 2, w - shadowOffsetX - 1, h - shadowOffsetY - 2);
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_DEFAULT);
	}

	/**
	 * Bar height in pixels; no range check is made.
	 */
	public int getBarHeight() {
		return barHeight;
	}

	public void setBarHeight(int barHeight) {
		this.barHeight = barHeight;
	}

	/**
	 * Liefert die erste Farbe, die für die Füllung einer nicht ausgewählten
	 * Aktivität verwendet wird.
	 * 
	 * @return Farbe, die für die Füllung einer nicht ausgewählten Aktivität
	 *         verwendet wird.
	 */
	public Color getActivityFillColor1() {
		return activityFillColor1;
	}

	public void setActivityFillColor1(Color activityFillColor1) {
		this.activityFillColor1 = activityFillColor1;
	}

	/**
	 * Liefert die zweite Farbe, die für die Füllung einer nicht ausgewählten
	 * Aktivität verwendet wird.
	 * 
	 * @return Farbe, die für die Füllung einer nicht ausgewählten Aktivität
	 *         verwendet wird.
	 */
	public Color getActivityFillColor2() {
		return activityFillColor2;
	}

	public void setActivityFillColor2(Color activityFillColor2) {
		this.activityFillColor2 = activityFillColor2;
	}

	/**
	 * Liefert die erste Farbe, die für die Füllung einer fokussierten Aktivität
	 * verwendet wird.
	 * 
	 * @return Farbe, die für die Füllung einer fokussierten Aktivität
	 *         verwendet wird.
	 */
	public Color getFocusFillColor1() {
		return focusFillColor1;
	}

	public void setFocusFillColor1(Color focusFillColor1) {
		this.focusFillColor1 = focusFillColor1;
	}

	public Color getFocusFillColor2() {
		return focusFillColor2;
	}

	public void setFocusFillColor2(Color focusFillColor2) {
		this.focusFillColor2 = focusFillColor2;
	}

	public Color getFocusLineColor() {
		return focusLineColor;
	}

	public void setFocusLineColor(Color focusLineColor) {
		this.focusLineColor = focusLineColor;
	}

	public Color getHighlightFillColor1() {
		return highlightFillColor1;
	}

	public void setHighlightFillColor1(Color highlightFillColor1) {
		this.highlightFillColor1 = highlightFillColor1;
	}

	public Color getHighlightFillColor2() {
		return highlightFillColor2;
	}

	public void setHighlightFillColor2(Color highlightFillColor2) {
		this.highlightFillColor2 = highlightFillColor2;
	}

	public Color getHighlightLineColor() {
		return highlightLineColor;
	}

	public void setHighlightLineColor(Color highlightLineColor) {
		this.highlightLineColor = highlightLineColor;
	}

	public Color getActivityLineColor() {
		return activityLineColor;
	}

	public void setActivityLineColor(Color activityLineColor) {
		this.activityLineColor = activityLineColor;
	}

	/**
	 * 
	 * @return Farbe, die für die Füllung einer selektierten Aktivität
	 *         verwendet wird.
	 */
	public Color getSelectionFillColor1() {
		return selectionFillColor1;
	}

	/**
	 * 
	 * @param selectionFillColor1
	 *            Farbe, die für die Füllung einer selektierten Aktivität
	 *            verwendet wird
	 */
	public void setSelectionFillColor1(Color selectionFillColor1) {
		this.selectionFillColor1 = selectionFillColor1;
	}

	/**
	 * 
	 * @return Farbe, die für die Füllung einer selektierten Aktivität
	 *         verwendet wird.
	 */
	public Color getSelectionFillColor2() {
		return selectionFillColor2;
	}

	/**
	 * 
	 * @param selectionFillColor2
	 *            Farbe, die für die Füllung einer selektierten Aktivität
	 *            verwendet wird
	 */
	public void setSelectionFillColor2(Color selectionFillColor2) {
		this.selectionFillColor2 = selectionFillColor2;
	}

	public Color getSelectionLineColor() {
		return selectionLineColor;
	}

	public void setSelectionLineColor(Color selectionLineColor) {
		this.selectionLineColor = selectionLineColor;
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getShadowOffsetX() {
		return shadowOffsetX;
	}

	public void setShadowOffsetX(int shadowOffsetX) {
		this.shadowOffsetX = shadowOffsetX;
	}

	public int getShadowOffsetY() {
		return shadowOffsetY;
	}

	public void setShadowOffsetY(int shadowOffsetY) {
		this.shadowOffsetY = shadowOffsetY;
	}

	public float getShadowOpacity() {
		return shadowOpacity;
	}

	public void setShadowOpacity(float shadowOpacity) {
		this.shadowOpacity = shadowOpacity;
	}

	/**
	 * Liefert die erste Farbe, die für die Füllung eines Ereignisses verwendet
	 * wird.
	 * 
	 * @return Farbe, die für die Füllung eines Ereignisses verwendet wird.
	 */
	public Color getEventFillColor1() {
		return eventFillColor1;
	}

	public void setEventFillColor1(Color eventFillColor1) {
		this.eventFillColor1 = eventFillColor1;
	}

	/**
	 * Liefert die zweite Farbe, die für die Füllung eines Ereignisses verwendet
	 * wird.
	 * 
	 * @return Farbe, die für die Füllung eines Ereignisses verwendet wird.
	 */
	public Color getEventFillColor2() {
		return eventFillColor2;
	}

	public void setEventFillColor2(Color eventFillColor2) {
		this.eventFillColor2 = eventFillColor2;
	}

	public void setEventLineColor(Color eventLineColor) {
		this.eventLineColor = eventLineColor;
	}

	public Color getEventLineColor() {
		return eventLineColor;
	}

	/**
	 * These getters let subclasses read the state of the object currently being rendered.
	 */
	protected boolean isEvent() {
		return event;
	}

	public boolean isParent() {
		return parent;
	}

	/**
	 * Reports the focus flag passed in for the current object instead of real keyboard focus.
	 */
	@Override
	public boolean hasFocus() {
		return focus;
	}

	protected TimelineObjectLayer getTimelineObjectLayer() {
		return timelineObjectLayer;
	}

	protected IGanttChartModel getModel() {
		return model;
	}

	protected Object getNode() {
		return node;
	}

	protected Object getTimelineObject() {
		return timelineObject;
	}

	/**
	 * Layout requests are ignored, since the panel is configured and painted by its caller rather
	 * than laid out.
	 */
	@Override
	public void validate() {
	}

	@Override
	public void invalidate() {
	}

	@Override
	public void revalidate() {
	}

	protected boolean isSelected() {
		return selected;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * Repaint requests are ignored, so changing a color or flag through a setter redraws nothing
	 * until the caller paints again.
	 */
	@Override
	public void repaint() {
	}

	@Override
	public void repaint(int x, int y, int width, int height) {
	}

	@Override
	public void repaint(long tm) {
	}

	/**
	 * All firePropertyChange overloads do nothing. Listeners on this panel therefore get no
	 * events, including from inherited setters such as setEnabled.
	 */
	@Override
	public void firePropertyChange(String propertyName, long oldValue,
			long newValue) {
	}

	@Override
	public void firePropertyChange(String propertyName, float oldValue,
			float newValue) {
	}

	@Override
	public void firePropertyChange(String propertyName, double oldValue,
			double newValue) {
	}

	@Override
	public void firePropertyChange(String propertyName, char oldValue,
			char newValue) {
	}

	@Override
	public void firePropertyChange(String propertyName, short oldValue,
			short newValue) {
	}

	@Override
	protected void firePropertyChange(String propertyName, Object oldValue,
			Object newValue) {
	}

	@Override
	public void firePropertyChange(String propertyName, boolean oldValue,
			boolean newValue) {
	}

	@Override
	public void firePropertyChange(String propertyName, byte oldValue,
			byte newValue) {
	}

	/**
	 * Returns false no matter what setVisible was given.
	 */
	@Override
	public boolean isVisible() {
		return false;
	}

	/**
	 * False by default; read on every paintComponent call.
	 */
	public boolean isVisualizingPastTime() {
		return visualizingPastTime;
	}

	public void setVisualizingPastTime(boolean visualizingPastTime) {
		this.visualizingPastTime = visualizingPastTime;
	}

	public boolean isRoundedCorners() {
		return roundedCorners;
	}

	public void setRoundedCorners(boolean roundedCorners) {
		this.roundedCorners = roundedCorners;
	}

	/**
	 * 
	 * @return Farbe für den Resize-Handle. Der Resize-Handle wird als drei
	 *         vertikale Linien gezeichnet.
	 */
	public Color getResizeHandleColor() {
		return resizeHandleColor;
	}

	/**
	 * 
	 * @param resizeHandleColor
	 *            Farbe für den Resize-Handle. Der Resize-Handle wird als drei
	 *            vertikale Linien gezeichnet.
	 */
	public void setResizeHandleColor(Color resizeHandleColor) {
		// Of the color setters, only this one rejects null.
		if (resizeHandleColor == null) {
			throw new IllegalArgumentException("color can not be NULL");
		}
		this.resizeHandleColor = resizeHandleColor;
	}

	/**
	 * Liefert die Breite bzw. Höhe eines Ereignis.
	 * 
	 * @return Breite bzw. Höhe eines Ereignis
	 */
	public int getDiamondSize() {
		return diamondSize;
	}

	/**
	 * Setzt die Breite bzw. Höhe des Ereignisses.
	 * 
	 * @param diamondSize
	 *            Breite bzw. Höhe des Ereignisses.
	 */
	public void setDiamondSize(int diamondSize) {
		// Sizes below 1 are rejected; a size of 1 gives a diamond 2 pixels across.
		if (diamondSize < 1) {
			throw new IllegalArgumentException("size must be larger than 0");
		}
		this.diamondSize = diamondSize;
	}

	public Color getParentFillColor1() {
		return parentFillColor1;
	}

	public void setParentFillColor1(Color parentFillColor1) {
		this.parentFillColor1 = parentFillColor1;
	}

	public Color getParentFillColor2() {
		return parentFillColor2;
	}

	public void setParentFillColor2(Color parentFillColor2) {
		this.parentFillColor2 = parentFillColor2;
	}

	public Color getParentLineColor() {
		return parentLineColor;
	}

	public void setParentLineColor(Color parentLineColor) {
		this.parentLineColor = parentLineColor;
	}

	public Color getPastFillColor1() {
		return pastFillColor1;
	}

	public void setPastFillColor1(Color pastFillColor1) {
		this.pastFillColor1 = pastFillColor1;
	}

	public Color getPastFillColor2() {
		return pastFillColor2;
	}

	public void setPastFillColor2(Color pastFillColor2) {
		this.pastFillColor2 = pastFillColor2;
	}

	/**
	 * Looks up the edit policy from the layer's policy provider on every call. It asks about the
	 * path and model stored by the last getTimelineObjectRendererComponent call, so it depends on
	 * that call coming first.
	 */
	protected boolean isStartTimeChangeable() {
		IPolicyProvider policyProvider = timelineObjectLayer
				.getLayerPolicyProvider();
		IEditTimelineObjectPolicy policy = policyProvider
				.getPolicy(IEditTimelineObjectPolicy.class);
		return policy.isStartTimeChangeable(timelineObjectPath, model);
	}

	/**
	 * Same lookup as isStartTimeChangeable; the answer decides whether any resize grip is drawn.
	 */
	protected boolean isDurationChangeable() {
		IPolicyProvider policyProvider = timelineObjectLayer
				.getLayerPolicyProvider();
		IEditTimelineObjectPolicy policy = policyProvider
				.getPolicy(IEditTimelineObjectPolicy.class);
		return policy.isDurationChangeable(timelineObjectPath, model);
	}

	/**
	 * The path stored for the current object, as passed to the edit policy.
	 */
	protected TimelineObjectPath getTimelineObjectPath() {
		return timelineObjectPath;
	}

}

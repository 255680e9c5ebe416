package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The eventline layer shows the events and activities in the eventline.
 * 
 */
public class EventlineLayer extends AbstractSystemLayer {

	/** The default stroke. */
	private static final Stroke DEFAULT_STROKE = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 0,
			new float[] { 4.0f, 4.0f }, 0);

	/** The default paint. */
	private static final Paint DEFAULT_PAINT = Color.GREEN.darker().darker();

	/** The map containing the current paint map. */
	private Map<Class, Paint> paintMap = new HashMap<Class, Paint>();

	/** A cache for the paint. */
	private Map<Class, Paint> paintCache = new HashMap<Class, Paint>();

	/** The map containing the current stroke map. */
	private Map<Class, Stroke> strokeMap = new HashMap<Class, Stroke>();

	/** A cache for the stroke. */
	private Map<Class, Stroke> strokeCache = new HashMap<Class, Stroke>();

	/** Is true if the events should be painted. */
	private boolean paintingEvents = true;

	/** Is true if the activities should be painted. */
	private boolean paintingActivities = true;

	/**
	 * Creates a new eventline layer.
	 * 
	 * @param lc
	 *            the layer container
	 */
	public EventlineLayer(LayerContainer lc) {
		super("Eventline", lc);
		// Activities are filled at half opacity with this alpha; events are drawn without the
		// alpha composite.
		setAlpha(0.5f);
	}

	@Override
	protected void paintLayer(Graphics g) {
		Dateline dateline = getDateline();
		Rectangle visibleRect = layerContainer.getVisibleRect();
		// Converting the visible pixel range to times means only eventline objects overlapping the
		// visible area are iterated.
		long t1 = dateline.getTimeAt(visibleRect.x);
		long t2 = dateline.getTimeAt(visibleRect.x + visibleRect.width);
		ITimeSpan visibleSpan = new TimeSpan(t1, t2);
		IEventlineModel model = getEventline().getModel();
		Iterator iterator = model.getEventlineObjectsIterator(visibleSpan);
		Rectangle clip = g.getClipBounds();
		Graphics2D g2d = (Graphics2D) g;
		Composite prevComp = g2d.getComposite();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			// The stroke is saved and restored for each object, so a dashed stroke does not leak
			// into the next object or into super.paintLayer.
			Stroke stroke = g2d.getStroke();
			g2d.setStroke(getStroke(obj.getClass()));
			g2d.setPaint(getPaint(obj.getClass()));
			ITimeSpan span = model.getTimeSpan(obj);
			int x = dateline.getTimeLocation(span.getStartTime());
			if (span.isActivity() && paintingActivities) {
				int width = dateline.getTimeLocation(span.getEndTime()) - x;
				g2d.setComposite(AlphaComposite.getInstance(
						AlphaComposite.SRC_OVER, getAlpha()));
				// Activities fill the whole clip height between their start and end locations; the
				// composite is restored right after each fill.
				g2d.fillRect(x, clip.y, width, clip.height);
				g2d.setComposite(prevComp);
			} else if (span.isEvent() && paintingEvents) {
				// Events are drawn as a vertical line over the full container height at the start
				// time.
				g2d.drawLine(x, 0, x, layerContainer.getHeight());
			}
			g2d.setStroke(stroke);
		}
		// Called last, so anything the superclass paints appears above the eventline.
		super.paintLayer(g);
	}

	/**
	 * Sets the paint for a eventline object type.
	 * 
	 * @param eventlineObjectType
	 *            the class
	 * @param paint
	 *            the paint
	 */
	public void setPaint(Class eventlineObjectType, Paint paint) {
		paintMap.put(eventlineObjectType, paint);
		// The cache is cleared so a replaced entry is not served from the cache afterwards.
		paintCache.clear();
	}

	/**
	 * Returns the paint of a certain activity type. Returns the paint of the
	 * next super class if no entry has been found for the class.
	 * 
	 * @param cl
	 *            the class
	 * @return the paint
	 */
	public Paint getPaint(Class cl) {
		// Null is reached when the superclass walk passes Object (or starts from an interface).
		// The default then applies when no class in the chain has an entry.
		if (cl == null) {
			return DEFAULT_PAINT;
		}
		Paint paint = paintCache.get(cl);
		if (paint != null) {
			return paint;
		}
		// Only classes with an entry of their own are cached. For example, with setPaint(A.class,
		// red) and B extending A, getPaint(B) misses twice, caches red under A and returns red; B
		// is never cached and walks again on the next call.
		paint = paintMap.get(cl);
		if (paint != null) {
			paintCache.put(cl, paint);
			return paint;
		}
		return getPaint(cl.getSuperclass());
	}

	/**
	 * Sets the stroke for a eventline object type.
	 * 
	 * @param eventlineObjectType
	 *            the class
	 * @param stroke
	 *            the stroke
	 */
	public void setStroke(Class eventlineObjectType, Stroke stroke) {
		strokeMap.put(eventlineObjectType, stroke);
		strokeCache.clear();
	}

	/**
	 * Returns the stroke of a certain activity type. Returns the stroke of the
	 * next super class if no entry has been found for the class.
	 * 
	 * @param cl
	 *            the class
	 * @return the stroke
	 */
	public Stroke getStroke(Class cl) {
		if (cl == null) {
			return DEFAULT_STROKE;
		}
		Stroke stroke = strokeCache.get(cl);
		if (stroke != null) {
			return stroke;
		}
		stroke = strokeMap.get(cl);
		if (stroke != null) {
			strokeCache.put(cl, stroke);
			return stroke;
		}
		return getStroke(cl.getSuperclass());
	}

	/**
	 * Returns true if the activities are currently painted.
	 * 
	 * @return true if the activities are currently painted
	 */
	public boolean isPaintingActivities() {
		return paintingActivities;
	}

	/**
	 * Sets if the activities are painted.
	 * 
	 * @param paint
	 *            if the activities are painted
	 */
	public void setPaintingActivities(boolean paint) {
		this.paintingActivities = paint;
	}

	/**
	 * Returns true if the events are currently painted.
	 * 
	 * @return true if the events are currently painted
	 */
	public boolean isPaintingEvents() {
		return paintingEvents;
	}

	/**
	 * Sets if the events are painted.
	 * 
	 * @param paint
	 *            true if the events are painted
	 */
	public void setPaintingEvents(boolean paint) {
		this.paintingEvents = paint;
	}
}

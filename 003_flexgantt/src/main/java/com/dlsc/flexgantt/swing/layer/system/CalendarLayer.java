package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.calendar.HolidayCalendarEntry;
import com.dlsc.flexgantt.model.calendar.ICalendarModel;
import com.dlsc.flexgantt.model.calendar.WeekendCalendarEntry;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Calendar layer is used to paint calendar entries.
 *
 */
public class CalendarLayer extends AbstractSystemLayer {

    /**
     * The logger records renderers that return no component for a global calendar entry.
     */
    private static final Logger LOGGER = Logger.getLogger(CalendarLayer.class.getName());

    /**
     * The registered renderers are kept per exact class.
     */
    private Map<Class, ICalendarEntryRenderer> rendererMap = new HashMap<Class, ICalendarEntryRenderer>(10);
    /**
     * The cache maps each looked-up class to its resolved renderer, including results inherited
     * from a superclass. It must be cleared whenever the registrations change.
     */
    private Map<Class, ICalendarEntryRenderer> rendererCache = new HashMap<Class, ICalendarEntryRenderer>(10);

    /**
     * Creates a new instance of the <code>CalendarLayer</code> that paints the calendar entries.
     *
     * @param lc the <code>LayerContainer</code> which uses that <code>CalendarLayer</code>. For every calendar entry
     *           the painting component uses the <code>RendererPane</code> of the <code>LayerContainer</code> to paint
     *           the calendar entry
     */
    public CalendarLayer(LayerContainer lc) {
        super("Calendar", lc);
        // A renderer for Object guarantees that the superclass search always finds a renderer for
        // any entry class.
        setCalendarEntryRenderer(Object.class, new DefaultCalendarEntryRenderer());
        setCalendarEntryRenderer(WeekendCalendarEntry.class, new WeekendCalendarEntryRenderer());
        setCalendarEntryRenderer(HolidayCalendarEntry.class, new DefaultCalendarEntryRenderer(Color.ORANGE));
    }

    /**
     * Paints the visible calendar entries. First the entries visible in the global <code>GanttChart</code> are painted,
     * then the entries of the visible nodes. All entries are painted with the alpha value <code>alpha</code>. At last
     * <code>super.paintLayer(g)</code> is called.
     *
     * @param g the <code>Graphics</code> object to paint on
     */
    @Override
    protected void paintLayer(Graphics g) {
        // All entries are painted with the layer alpha. The previous composite is restored at the
        // end.
        Graphics2D g2d = (Graphics2D)g;
        Composite comp = g2d.getComposite();
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        Rectangle clip = g.getClipBounds();
        // compute the timeSpan visible in the clip and paint all visible calendar entries
        Dateline dateline = getDateline();
        // The clip's horizontal range is converted to a time span, so only entries that overlap
        // the visible time are requested.
        long s = dateline.getTimeAt(clip.x);
        long e = dateline.getTimeAt(clip.x + clip.width);
        int height = layerContainer.getHeight();
        ITimeSpan clipSpan = new TimeSpan(s, e);
        // paint the visible calendar entries of the global entries
        ICalendarModel calendarModel = ganttChart.getCalendarModel();
        IDatelineModel datelineModel = dateline.getModel();
        // Global entries span the full container height. The model may return null, which means
        // there are no entries.
        Iterator iter = calendarModel.getCalendarEntries(datelineModel, clipSpan);
        if (iter != null) {
            while (iter.hasNext()) {
                Object calendarEntry = iter.next();
                ICalendarEntryRenderer renderer = getCalendarEntryRenderer(calendarEntry.getClass());
                if (renderer != null) {
                    Component rendererComp = renderer.getCalendarEntryRendererComponent(this, calendarEntry);
                    if (rendererComp != null) {
                        ITimeSpan span = calendarModel.getCalendarEntryTimeSpan(calendarEntry);
                        // start and end point of the entry
                        int x1 = dateline.getTimeLocation(span.getStartTime());
                        int x2 = dateline.getTimeLocation(span.getEndTime());
                        layerContainer.getRendererPane().paintComponent(g2d, rendererComp, layerContainer, x1, 0, x2 - x1, height, true);
                    } else {
                        // A missing component is only logged for global entries. Node entries pass
                        // a null component straight to the renderer pane.
                        LOGGER.log(Level.SEVERE, "the renderer of type " + renderer.getClass().getName() + " did not return a component for rendering");
                    }
                }
            }
        }

        List<TreeTableNode> nodeList = layerContainer.getClipNodes();
        if (nodeList != null) {
            Iterator<TreeTableNode> ni = nodeList.iterator();
            while (ni.hasNext()) {
                // paint all entries for the current node
                TreeTableNode node = ni.next();
                Object modelNode = node.getModelNode();
                // Node-specific entries are limited vertically to the node's row, using the node's
                // y position and height.
                iter = calendarModel.getCalendarEntries(datelineModel, modelNode, clipSpan);
                if (iter != null) {
                    while (iter.hasNext()) {
                        Object calendarEntry = iter.next();
                        ICalendarEntryRenderer renderer = getCalendarEntryRenderer(calendarEntry.getClass());
                        if (renderer == null) {
                            continue;
                        }
                        Component rendererComp = renderer.getCalendarEntryRendererComponent(this, calendarEntry);
                        ITimeSpan span = calendarModel.getCalendarEntryTimeSpan(calendarEntry);
                        // start and end point of the entry
                        int x1 = dateline.getTimeLocation(span.getStartTime());
                        int x2 = dateline.getTimeLocation(span.getEndTime());
                        int y = node.getY();
                        // get the height of the current node
                        int h = node.getHeight();
                        layerContainer.getRendererPane().paintComponent(g2d, rendererComp, layerContainer, x1, y, x2 - x1, h, true);
                    }
                }
            }
        }

        g2d.setComposite(comp);
        super.paintLayer(g);
    }

    /**
     * Registers the <code>ICalendarEntryRenderer</code> <code>renderer</code> for the given objectType class. Calendar
     * entries whose class has no registered renderer use the renderer of their nearest superclass. By default a
     * <code>DefaultCalendarEntryRenderer</code> is registered for <code>Object</code>, a
     * <code>WeekendCalendarEntryRenderer</code> for <code>WeekendCalendarEntry</code> and an orange
     * <code>DefaultCalendarEntryRenderer</code> for <code>HolidayCalendarEntry</code>.
     *
     * @param objectType class of the calendar entry object
     * @param renderer <code>ICalendarEntryRenderer</code> that returns the components which represents the canlendar entry
     */
    public void setCalendarEntryRenderer(Class objectType, ICalendarEntryRenderer renderer) {
        // A null key is rejected because the superclass search ends at null.
        if (objectType == null) {
            throw new IllegalArgumentException("the object type can not be NULL");
        }
        // invalidate cache
        rendererCache.clear();
        rendererMap.put(objectType, renderer);
    }

    /**
     * Returns the <code>ICalendarEntryRenderer</code> registered for the given class or, if there is none, for its
     * nearest superclass.
     *
     * @param cl the class of the current calendar entry
     *
     * @return the renderer for the given class or null if the class is null or no renderer was found
     */
    public ICalendarEntryRenderer getCalendarEntryRenderer(Class cl) {
        // The superclass of Object and of interfaces is null, which ends the search with no
        // renderer.
        if (cl == null) {
            return null;
        }
        // check cache first
        ICalendarEntryRenderer renderer = rendererCache.get(cl);
        if (renderer != null) {
            return renderer;
        }
        // cache miss
        renderer = rendererMap.get(cl);
        if (renderer != null) {
            // save renderer to cache
            rendererCache.put(cl, renderer);
            return renderer;
        }
        // did not find the right renderer
        // check superclass
        renderer = getCalendarEntryRenderer(cl.getSuperclass());
        // save the result in the cache
        rendererCache.put(cl, renderer);
        return renderer;
    }

    /**
     * Returns the <code>rendererMap</code> that is used to define the <code>CalendarEntryRenderer</code> for the
     * several <code>CalendarEntry</code> types.
     *
     * @return the <code>rendererMap</code> that is used to define the <code>CalendarEntryRenderer</code> for the
     *         several <code>CalendarEntry</code> types
     */
    public Map<Class, ICalendarEntryRenderer> getCalendarEntryRendererMap() {
        // This returns the live map, not a copy. Direct changes to it bypass the cache clearing in
        // setCalendarEntryRenderer, so stale renderers may still be returned.
        return rendererMap;
    }

    /**
     * Sets the <code>rendererMap</code> that is used to define the <code>CalendarEntryRenderer</code> for the several
     * <code>CalendarEntry</code> types.
     *
     * @param map <code>rendererMap</code> that is used to define the <code>CalendarEntryRenderer</code> for the several
     *            <code>CalendarEntry</code> types
     */
    public void setCalendarEntryRendererMap(Map<Class, ICalendarEntryRenderer> map) {
        if (map == null) {
            throw new IllegalArgumentException("map can not be null");
        }
        // invalidate cache
        rendererCache.clear();
        // Once a map is replaced, the default renderers are gone unless the new map contains them.
        // Classes with no match then resolve to null and are not painted.
        rendererMap = map;
    }
}

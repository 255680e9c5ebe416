package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.calendar.HolidayCalendarEntry;
import com.dlsc.flexgantt.model.calendar.ICalendarModel;
import com.dlsc.flexgantt.model.calendar.WeekendCalendarEntry;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Swing implementation of a {@link Dateline} renderer.<P>
 * 
 * By default this renderer checks if there are calendar entries for a given time and
 * uses colors for these times (@see {@link #setCalendarEntryForeground(Class, Color)} and
 * {@link #setCalendarEntryBackground(Class, Color)}). The map based color settings (see above)
 * are used for the minor lines. If there is a need for custom
 * evaluation (maybe based on a given time) one can override the getter methods for
 * either major (getMajorForeground() and getMajorBackground()) or
 * minor (getMinorForeground() and getMinorBackground()) lines.
 * 
 */
public abstract class AbstractDatelineRenderer<T extends IDatelineModel> extends JLabel implements IDatelineRenderer<T> {

	/**
	 * Cached render state is overwritten on every getDatelineRendererComponent call, so one
	 * renderer instance serves all cells in turn and must not be read after a later call.
	 */
	private boolean focused;
	private boolean major;
	private ITimeSpan timeSpan;
	private Dateline dateline;
	private T model;
	
	/**
	 * Keyed by calendar entry class. Lookup walks up the superclass chain, so a color set for a
	 * base class also applies to subclasses that have no entry of their own.
	 */
	private Map<Class, Color> calendarEntryForegrounds;
	private Map<Class, Color> calendarEntryBackgrounds;


        private Color focusForeground = ColorUtil.getFocusForeground();
        private boolean focusedTimeVisible = true;
        private Color focusBackground = ColorUtil.getFocusBackground();
        
	protected AbstractDatelineRenderer() {
            setLayout(null);
            setHorizontalAlignment(SwingConstants.CENTER);

            // Maps must exist before the default colors below are stored, otherwise the setters
            // would fail on a null map.
            calendarEntryForegrounds = new HashMap<>();
            calendarEntryBackgrounds = new HashMap<>();

            setCalendarEntryForeground(WeekendCalendarEntry.class, Color.WHITE);
            setCalendarEntryForeground(HolidayCalendarEntry.class, Color.BLACK);
            setCalendarEntryBackground(WeekendCalendarEntry.class, Color.RED);
            setCalendarEntryBackground(HolidayCalendarEntry.class, Color.ORANGE);
	}

	/** {@inheritDoc} */
	public Component getDatelineRendererComponent(Dateline dateline, T model, ITimeSpan timeRange, boolean major, boolean selected) {

            // Font and enabled state are copied from the dateline on each call because the same
            // label is reused for every cell.
            setFont(dateline.getFont());
            setEnabled(dateline.isEnabled());

            this.dateline = dateline;
            this.model = model;
            this.timeSpan = timeRange;
            this.major = major;
            this.focused = selected && focusedTimeVisible;


            return this;
	}

	/**
	 * Default implementation. Uses the default time line foreground color.
	 * If the date line instance is selected the
	 * specific color for focused date lines will be used instead.
	 * @see #setFocusForeground(Color)
	 */
	protected Color getMajorForeground(Dateline dateline, long time) {

		// Focus wins over everything else, so a selected cell never shows calendar entry colors.
		if (focused) {
			return focusForeground;
		}
		return dateline.getTimeline().getForeground();
	}

	/**
	 * Default implementation. Uses the default time line background color.
	 * If the date line instance is selected the
	 * specific color for focused date lines will be used instead.
	 * @see #setFocusBackground(Color)
	 */
	protected Color getMajorBackground(Dateline dateline, long time) {

		if (focused) {
			return focusBackground;
		}
		return dateline.getTimeline().getBackground();
	}

	/**
	 * Default implementation. Checks if current time lies within a calendar entry
	 * and overrides color value if this is the case. If not default time line
	 * foreground color will be used. If the date line instance is selected the
	 * specific color for focused date lines will be used instead.
	 * @see #setFocusForeground(Color)
	 */
	protected Color getMinorForeground(Dateline dateline, long time) {

		if (focused) {
			return focusForeground;
		}
		IDatelineModel timelineModel = dateline.getModel();

		Color color;
		// The calendar model may be null. getCalendarForeground then returns null and the timeline
		// foreground is used.
		ICalendarModel cm = dateline.getTimeline().getGanttChart().getCalendarModel();

		if ((color = getCalendarForeground(cm, timelineModel, time)) != null) {
			return color;
		}
		return dateline.getTimeline().getForeground();
	}

	/**
	 * Default implementation. Checks if current time lies within a calendar entry
	 * and overrides color value if this is the case. If not default time line
	 * background color will be used. If the date line instance is selected the
	 * specific color for focused date lines will be used instead.
	 * @see #setFocusBackground(Color)
	 */
	protected Color getMinorBackground(Dateline dateline, long time) {

            if (focused) {
                return focusBackground;
            }

            IDatelineModel model = dateline.getModel();

            Color color;
            ICalendarModel cm = dateline.getTimeline().getGanttChart().getCalendarModel();

            if ((color = getCalendarBackground(cm, model, time)) != null) {
                    return color;
            }

            return dateline.getTimeline().getBackground();
	}

	/**
	 * Generic calendar entry foreground evaluation for a given time stamp.
	 * @param time with a calendar entry
	 * @return a calendar entry foreground or NULL
	 */
	protected Color getCalendarForeground(ICalendarModel cm, IDatelineModel timelineModel, long time) {

            if (cm != null) {

                // Only the first entry at this time is considered. When several entries overlap,
                // the iterator order decides which color wins.
                Iterator ite = cm.getCalendarEntries(timelineModel, new TimeSpan(time));
                if (ite != null && ite.hasNext()) {
                    Object entry = ite.next();
                    Color color;
                    // If the first entry's class has no color anywhere up its hierarchy, the
                    // result is null even when a later entry would have matched.
                    if ((color = getCalendarEntryForeground(entry.getClass())) != null) {
                        return color;
                    }
                }
            }
            return null;
	}

	/**
	 * Generic calendar entry background evaluation for a given time stamp.
	 * @param time with a calendar entry
	 * @return a calendar entry background or NULL
	 */
	protected Color getCalendarBackground(ICalendarModel cm, IDatelineModel model, long time) {

		if (cm != null) {
			// The time span is built from a single time stamp, so only entries covering that
			// instant are found.
			Iterator ite = cm.getCalendarEntries(model, new TimeSpan(time));
			if (ite != null && ite.hasNext()) {
				Object entry = ite.next();
				Color color;
				if ((color = getCalendarEntryBackground(entry.getClass())) != null) {
					return color;
				}
			}
		}
		return null;
	}

	/**
	 * Adds a color for a given calendar entry foreground that will be used by the
	 * default implementation for calendar entry evaluation.
	 * @param entryType
	 * @param color
	 */
	public void setCalendarEntryForeground(Class entryType, Color color) {

		if (entryType == null) {
			throw new IllegalArgumentException("calendar entry type can not be NULL");
		}
		// A null color may be stored. Lookup treats it as absent and keeps searching the
		// superclass chain.
		calendarEntryForegrounds.put(entryType, color);
	}

	/** Recursive calendar entry color evaluation. */
	public Color getCalendarEntryForeground(Class entryType) {

		if (entryType == null) {
			return null;
		}
		Color color;
		if ((color = calendarEntryForegrounds.get(entryType)) != null) {
			return color;
		}
		// Recursion ends at Object's superclass, which is null. For example, an unmapped subclass
		// of WeekendCalendarEntry resolves to white through its parent.
		return getCalendarEntryForeground(entryType.getSuperclass());
	}

	/**
	 * Adds a color for a given calendar entry background that will be used by the
	 * default implementation for calendar entry evaluation.
	 * @param entryType
	 * @param color
	 */
	public void setCalendarEntryBackground(Class entryType, Color color) {

		if (entryType == null) {
			throw new IllegalArgumentException("calendar entry type can not be NULL");
		}
		calendarEntryBackgrounds.put(entryType, color);
	}

	/** Recursive calendar entry color evaluation. */
	public Color getCalendarEntryBackground(Class entryType) {

		if (entryType == null) {
			return null;
		}
		Color color;
		if ((color = calendarEntryBackgrounds.get(entryType)) != null) {
			return color;
		}
		// Same superclass walk as the foreground lookup, ending with null once past Object.
		return getCalendarEntryBackground(entryType.getSuperclass());
	}

	/**
	 * Sets the default focus background.
	 * 
	 * @see #getFocusBackground()
	 * @see #getFocusForeground()
	 */
	public void setFocusBackground(Color color) {
            this.focusBackground = color;
	}

	/**
	 * Returns the default focus background.
	 * @see #setFocusBackground(Color)
	 */
	public Color getFocusBackground() {
            return focusBackground;
	}

	/**
	 * Sets the default focus foreground.
	 * 
	 * @see #getFocusBackground()
	 * @see #getFocusForeground()
	 */
	public void setFocusForeground(Color color) {
            this.focusForeground = color;
	}

	/**
	 * Returns the default focus foreground.
	 * @see #setFocusForeground(Color)
	 * @see #getFocusBackground()
	 */
	public Color getFocusForeground() {
            return focusForeground;
	}

	/**
	 * Sets whether the focused time is shown in the focus colors. If false,
	 * focused cells are rendered like all others.
	 * 
	 * @see #isFocusedTimeVisible()
	 */
	public void setFocusedTimeVisible(boolean visible) {
            this.focusedTimeVisible = visible;
	}

	/**
	 * Returns whether the focused time is shown in the focus colors.
	 * @see #setFocusedTimeVisible(boolean)
	 */
	public boolean isFocusedTimeVisible() {
            return focusedTimeVisible;
	}

	/**
	 * Returns the current parent date line of this renderer.
	 */
	public Dateline getDateline() {
		return dateline;
	}

	/**
	 * Return focus state of this renderer. If current object is focused
	 * method will return true else false.
	 * @return focus state
	 */
	public boolean hasFocus() {
		return focused;
	}

	/**
	 * Returns the major line flag. If current gap writes the major gap text
	 * this value will be true else false.
	 * @return major line flag
	 */
	public boolean isMajor() {
		return major;
	}

	/**
	 * Returns the model object associated with this renderer.
	 * @return model object
	 */
	public T getModel() {
		return model;
	}

	/**
	 * @return time line value
	 */
	public ITimeSpan getTimeSpan() {
		return timeSpan;
	}

	//
	// IMPORTANT: Optimization code
	//
	/*
	 * Methods below are used to speed up rendering
	 */

	public void validate() { }
	/**
	 * These no-ops skip Swing's layout, repaint and change-event work. The label is only used to
	 * paint cells, never shown as a live component.
	 */
	public void revalidate() { }
	public void invalidate() { }
	public void repaint() { }
	/**
	 * Reporting invisible is part of the same rendering shortcut, so callers that check visibility
	 * will skip this component.
	 */
	public boolean isVisible() { return false; }
	protected void firePropertyChange(String key, Object oldValue, Object newValue) { }
	public void repaint(int x, int y, int width, int height) { }

	public void firePropertyChange(String propertyName, byte oldValue, byte newValue) { }
	public void firePropertyChange(String propertyName, char oldValue, char newValue) { }
	public void firePropertyChange(String propertyName, double oldValue, double newValue) { }
	public void firePropertyChange(String propertyName, float oldValue, float newValue) { }
	public void firePropertyChange(String propertyName, long oldValue, long newValue) { }
	public void firePropertyChange(String propertyName, short oldValue, short newValue) { }
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) { }

	private Icon icon;
	/**
	 * Icon and text are kept in plain fields and bypass JLabel's property machinery, so no
	 * property change or relayout happens when they are set per cell.
	 */
	public Icon getIcon() {
		return icon;
	}
	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void repaint(long tm) { }
}

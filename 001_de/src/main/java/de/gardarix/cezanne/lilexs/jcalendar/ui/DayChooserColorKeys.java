package de.gardarix.cezanne.lilexs.jcalendar.ui;

import de.gardarix.cezanne.property.CezanneColorProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

/**
 * The style colors of the day chooser: the color of the days, the foreground of
 * sundays and the foreground of the other week days.
 */
@CodeGroup("cezanne-lilexs-jcalendar")
public interface DayChooserColorKeys {

	/**
	 * The defaults are ColorUIResource, so Swing treats them as look-and-feel values that a later
	 * UI install may replace.
	 */
	CezanneColorProperty DAY_COLOR = new CezanneColorProperty("dayColor", new ColorUIResource(Color.BLACK));

	CezanneColorProperty SUNDAY_FOREGROUND = new CezanneColorProperty("sundayForeground", new ColorUIResource(164, 0, 0));

	CezanneColorProperty WEEKDAY_FOREGROUND = new CezanneColorProperty("weekdayForeground", new ColorUIResource(0, 90, 164));

}

/*
 * Shows a Gantt chart beside a multi-select list of the seven weekdays, and passes whichever days
 * are selected to the chart's calendar model as its weekend days. run builds the chart and frame,
 * fills the list with WeekendDay items that pair a display name with its java.util.Calendar day
 * constant, and adds a selection listener that rebuilds the weekend array each time a selection
 * settles. main sets the system look and feel and then hands the demo to the event dispatch
 * thread.
 */
package com.dlsc.flexgantt.showcase.demo.calendar;

import com.dlsc.flexgantt.model.calendar.TimeGranularityCalendarModel;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;

import java.awt.BorderLayout;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CalendarDemo extends AbstractDemo {

	public CalendarDemo() {
		super("Calendar");
	}

	@Override
	public String[] getSourceCodeFileNames() {

		// Names the single source file the showcase lists for this demo.
		return new String[] { "CalendarDemo" };

	}

	@Override
	public void run(boolean embedded) {

		final GanttChart gc = createGanttChart();
		gc.getTreeTable().setRootVisible(false);
		GanttChartFrame frame = createFrame("Calendar", gc, embedded);

		// Each WeekendDay's toString supplies the list text, while value carries the Calendar
		// constant; for example "Saturday" maps to Calendar.SATURDAY, which is 7.
		DefaultListModel model = new DefaultListModel();
		model.addElement(new WeekendDay("Monday", Calendar.MONDAY));
		model.addElement(new WeekendDay("Tuesday", Calendar.TUESDAY));
		model.addElement(new WeekendDay("Wednesday", Calendar.WEDNESDAY));
		model.addElement(new WeekendDay("Thursday", Calendar.THURSDAY));
		model.addElement(new WeekendDay("Friday", Calendar.FRIDAY));
		model.addElement(new WeekendDay("Saturday", Calendar.SATURDAY));
		model.addElement(new WeekendDay("Sunday", Calendar.SUNDAY));

		final JList list = new JList(model);
		// Multiple intervals let the user pick any set of days, such as Saturday and Sunday
		// together, or days that are not next to each other.
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Seven visible rows show every day at once, so the list needs no scroll pane.
		list.setVisibleRowCount(7);

		JPanel controls = new DemoControlsPanel(this);
		controls.setLayout(new BorderLayout());
		controls.add(BorderLayout.NORTH, list);

		frame.add(BorderLayout.EAST, controls);

		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Events that arrive while the value is still adjusting are skipped, so a drag
				// across rows gives one update when it ends rather than one per step.
				if (!e.getValueIsAdjusting()) {
					Object[] selection = list.getSelectedValues();
					// The cast assumes the chart was built with a TimeGranularityCalendarModel;
					// any other calendar model type throws ClassCastException here.
					TimeGranularityCalendarModel calModel = (TimeGranularityCalendarModel) gc.getCalendarModel();
					if (selection != null && selection.length > 0) {
						int s = selection.length;
						int[] days = new int[s];
						// getSelectedValues returns items in list order, so selecting Saturday and
						// Sunday fills days with {7, 1}.
						for (int i = 0; i < s; i++) {
							days[i] = ((WeekendDay) selection[i]).value;
						}
						calModel.setWeekendDays(days);
					} else {
						// With nothing selected, null is passed rather than an empty array; the
						// cast fixes the parameter type of the null argument.
						calModel.setWeekendDays((int[]) null);
					}

				}
			}
		});

		frame.center();
		frame.setVisible(true);

	}

	class WeekendDay {

		String name;
		int value;

		public WeekendDay(String name, int value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String toString() {
			return name;
		}

	}

	public static void main(String[] args) {
		try {
			// If the system look and feel can't be set, the stack trace is printed and the demo
			// still starts with the default look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		SwingUtilities.invokeLater(new CalendarDemo());
	}
}

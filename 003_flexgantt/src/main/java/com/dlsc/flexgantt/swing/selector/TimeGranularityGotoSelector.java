/*
 * Shows a popup to the left of its parent component, with a date spinner and an Apply button that
 * scrolls the Gantt chart to the entered time. The spinner starts at the current time if that time
 * lies inside the chart's time span, and otherwise at the span's start. Apply checks the entered
 * time against the same span. A time inside the span is shown with showTime; a time outside it
 * produces a warning message instead.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;

public class TimeGranularityGotoSelector extends Selector implements ActionListener {
	private JSpinner spinner;
	private AbstractGanttChart ganttChart;

	public TimeGranularityGotoSelector(JComponent parentComponent, AbstractGanttChart gc) {
		super(Messages.getString("TimeGranularityGotoSelector.TITLE"), parentComponent, Selector.Location.LEFT); //$NON-NLS-1$
		
		// Checked before any other use, because getInitialTime below dereferences ganttChart.
		if (gc == null)
			throw new IllegalArgumentException("Gantt chart can not be NULL"); //$NON-NLS-1$		
		ganttChart = gc;
		
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout(5, 5));
		
		spinner = new JSpinner(new SpinnerDateModel());
		// Runs after ganttChart is assigned, since getInitialTime reads the chart's dateline model
		// and time span.
		spinner.setValue(new Date(getInitialTime()));
		content.add(BorderLayout.CENTER, spinner);
		
		JButton apply = new JButton(Messages.getString("TimeGranularityGotoSelector.APPLY")); //$NON-NLS-1$
		apply.addActionListener(this);
		apply.setOpaque(false);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));		
		buttonPanel.add(apply);
		buttonPanel.setOpaque(false);
		
		
		content.add(BorderLayout.SOUTH, buttonPanel);		
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		content.setOpaque(false);
		
		
		setContentComponent(content);		
	}	
		
	@Override
	public void actionPerformed(ActionEvent e) {
		SpinnerDateModel model = (SpinnerDateModel) spinner.getModel();
		Date date = model.getDate();
		
		ITimeSpan horizon = ganttChart.getTimeSpan();
		long time = date.getTime();
		
		// Times outside the chart's time span are not scrolled to.
		if (horizon.contains(time)) {
			ganttChart.showTime(time, true);
		} else {
			// Joins two localized lines with a newline and shows them as a warning.
			ganttChart.showMessage(Messages.getString("TimeGranularityGotoSelector.UNABLE_TO_SHOW_TIME") + "\n" + Messages.getString("TimeGranularityGotoSelector.OUTSIDE_OF_HORIZON"), MessageTypeId.WARNING); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	protected long getInitialTime() {
		// getTimeInMillis returns epoch milliseconds, which do not depend on the calendar's time
		// zone; the zone only makes the calendar match the dateline.
		Calendar c = Calendar.getInstance(ganttChart.getDatelineModel().getTimeZone());
		long time = c.getTimeInMillis();
		ITimeSpan horizon = ganttChart.getTimeSpan();
		if (horizon.contains(time)) {
			return time;
		} else {
			// Falls back to the start of the span, so the spinner always opens on a time that can
			// be shown.
			return horizon.getStartTime();
		}
	}
	
	/**
	 * Returns a new spinner backed by a date model.
	 * 
	 * @return Spinner instance.
	 */
	protected JSpinner createSpinner() {
		return new JSpinner(new SpinnerDateModel());
	}

}

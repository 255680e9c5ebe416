package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Lets the user enter a value of a simple granularity (numeric) timeline and scrolls the chart to
 * it, as long as it lies inside the chart's time span.
 */
public class SimpleGranularityGotoSelector extends Selector implements ActionListener {
	private JSpinner spinner;
	private AbstractGanttChart ganttChart;

	/**
	 * The spinner's model rejects an opening value below its minimum of 0, so the chart's time
	 * span has to start at 0 or later.
	 */
	public SimpleGranularityGotoSelector(JComponent parentComponent, AbstractGanttChart gc) {
		super(Messages.getString("SimpleGranularityGotoSelector.TITLE"), parentComponent, Selector.Location.LEFT); //$NON-NLS-1$
		
		// Checked after the super call, which Java requires to come first.
		if (gc == null)
			throw new IllegalArgumentException("Gantt chart can not be NULL"); //$NON-NLS-1$		
		ganttChart = gc;
		
		JPanel content = new JPanel();
		content.setLayout(new BorderLayout(5, 5));
		
		// The spinner opens on the start of the chart's time span, a value that can always be
		// shown.
		spinner = new JSpinner(new SpinnerNumberModel(Long.valueOf(ganttChart.getTimeSpan().getStartTime()),
				Long.valueOf(0L), Long.valueOf(Long.MAX_VALUE), Long.valueOf(1L)));
		// The chart only moves when Apply is pressed, not while the spinner value changes.
		content.add(BorderLayout.CENTER, spinner);
		
		JButton apply = new JButton(Messages.getString("SimpleGranularityGotoSelector.APPLY")); //$NON-NLS-1$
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
		// Read as a Number, since the spinner's model may hand out any Number type.
		long time = ((Number) spinner.getValue()).longValue();
		
		// Read on each press, so a change of the chart's time span is respected. The spinner's own
		// limits of 0 and Long.MAX_VALUE do not follow the time span, so this check is the real
		// bound.
		ITimeSpan horizon = ganttChart.getTimeSpan();
		
		// A value outside the horizon is not shown. A warning is displayed instead, and the
		// selector stays open.
		if (horizon.contains(time)) {
			ganttChart.showTime(time, true);
		} else {
			// Both messages are joined by a line break into one warning.
			ganttChart.showMessage(Messages.getString("SimpleGranularityGotoSelector.UNABLE_TO_SHOW_TIME") + "\n" + Messages.getString("SimpleGranularityGotoSelector.OUTSIDE_OF_HORIZON"), MessageTypeId.WARNING); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}

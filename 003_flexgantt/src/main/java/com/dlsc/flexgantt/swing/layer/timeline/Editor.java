/*
 * Panel that edits the percentage complete of a DefaultActivityObject with a 0 to 100 slider and a
 * label showing the slider value. setActivityObject loads the object's value into the slider and
 * must come before stopEditing or stateChanged, since applyValue writes to that object. Moving the
 * slider only updates the label; the value reaches the object through applyValue.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class Editor extends JPanel implements ChangeListener {
	
	private JSlider slider;
	
	private JLabel valueLabel;
	
	private DefaultActivityObject activityObject;

	
	protected Editor() {
		
		setOpaque(false);
		setLayout(new BorderLayout(10,10));
		
		slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
		slider.setMajorTickSpacing(25);
		slider.setMinorTickSpacing(10);
		slider.setPaintLabels(true);
		slider.setPaintTicks(true);
		slider.setPaintTrack(true);
		slider.setOpaque(false);
		add(BorderLayout.CENTER, slider);
		
		valueLabel = new JLabel();
		valueLabel.setText("99%");
		valueLabel.setForeground(Color.WHITE);
		valueLabel.setBackground(Color.BLACK);
		valueLabel.setFont(valueLabel.getFont().deriveFont(14.0f));
		valueLabel.setOpaque(true);
		valueLabel.setHorizontalAlignment(JLabel.CENTER);
		valueLabel.setPreferredSize(new Dimension(50,10));
		add(BorderLayout.EAST, valueLabel);

		slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				updateLabel();
			}
		});
	}

	
	private void updateLabel() {
		valueLabel.setText(slider.getValue() + "%");
	}
	
	
	protected void setActivityObject(DefaultActivityObject object) {
		
		activityObject = object;
		
		// The value is cast to int for the slider, which accepts 0 to 100.
		slider.setValue((int)object.getPercentageComplete());
		updateLabel();
	}

	
	private void applyValue() {
		activityObject.setPercentageComplete(slider.getValue());
	}
	
	
	protected boolean stopEditing() {
		applyValue();
		// Always reports success, so the editing session ends after the value is written.
		return true;
	}

	
	protected void cancelEditing() {
	}

	
	public void stateChanged(ChangeEvent e) {
		applyValue();
	}
}

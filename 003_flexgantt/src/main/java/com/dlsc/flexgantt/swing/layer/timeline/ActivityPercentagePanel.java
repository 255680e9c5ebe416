/*
 * Lets a user edit an activity's percent complete with a 0 to 100 slider beside a label showing
 * the current value. setActivityObject must come before commit or stateChanged, which write the
 * slider value back into that activity through pushSliderValue. The anonymous listener only
 * refreshes the label text.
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

final class ActivityPercentagePanel extends JPanel implements ChangeListener {

    private JSlider percentageSlider;
    private JLabel percentageLabel;
    private DefaultActivityObject activityObject;

    protected ActivityPercentagePanel() {
        setOpaque(false);
        setLayout(new BorderLayout(10, 10));

        // The range is 0 to 100 and starts at 0; the slider model clamps later setValue calls to
        // this range.
        percentageSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
        percentageSlider.setMajorTickSpacing(25);
        percentageSlider.setMinorTickSpacing(10);
        percentageSlider.setPaintLabels(true);
        percentageSlider.setPaintTicks(true);
        percentageSlider.setPaintTrack(true);
        percentageSlider.setOpaque(false);
        add(BorderLayout.CENTER, percentageSlider);

        percentageLabel = new JLabel();
        // Placeholder text that setActivityObject replaces with the real percentage.
        percentageLabel.setText("99%");
        percentageLabel.setForeground(Color.WHITE);
        percentageLabel.setBackground(Color.BLACK);
        percentageLabel.setFont(percentageLabel.getFont().deriveFont(14f));
        percentageLabel.setOpaque(true);
        percentageLabel.setHorizontalAlignment(JLabel.CENTER);
        percentageLabel.setPreferredSize(new Dimension(50, 10));
        add(BorderLayout.EAST, percentageLabel);

        // Keeps the label in step with every slider move without touching the activity.
        percentageSlider.addChangeListener(new ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent e) {
                updateLabel();
            }
        });

    }

    private void updateLabel() {
        percentageLabel.setText(percentageSlider.getValue() + "%");
    }

    protected final void setActivityObject(DefaultActivityObject activityObject) {
        this.activityObject = activityObject;
        // Setting the slider to its current value fires no change event, so updateLabel is called
        // explicitly.
        percentageSlider.setValue((int) activityObject.getPercentageComplete());
        updateLabel();
    }

    private void pushSliderValue() {
        // Throws NullPointerException if no activity has been set yet.
        activityObject.setPercentageComplete(percentageSlider.getValue());
    }

    /**
     * Always reports success once the value is written.
     */
    protected final boolean commit() {
        pushSliderValue();
        return true;
    }

    @Override
    public final void stateChanged(ChangeEvent arg0) {
        pushSliderValue();
    }

}

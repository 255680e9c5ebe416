/*
 * Provides a Swing panel with start and end spinners, an optional granularity combo box and an
 * apply button; subclasses supply the models and the validation. The constructor builds the models
 * through the abstract factory methods and lays the widgets out in a two-column grid. It also
 * registers the panel as a listener on both spinners, the apply button and the timeline's dateline
 * model. A spinner edit runs stateChanged, which asks isValidSettings whether to recolor the end
 * label and enable the button, and clicking apply calls applySettings. When the dateline model
 * changes or is replaced, updateControlPanel lets the subclass refresh the widgets.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A base class for time line control panels. Subclasses can then
 * contribute in changing the visible time span of a {@link Dateline}.
 */
public abstract class AbstractTimelineControlPanel<T extends IGranularity>
								extends JPanel
								implements ChangeListener,
										   ActionListener,
										   IDatelineModelListener {
	
	private JSpinner startTimeSpinner;
	private JSpinner endTimeSpinner;
	private JComboBox granularityBox;
	private SpinnerModel startTimeModel;
	private SpinnerModel endTimeModel;
	private ComboBoxModel granularityModel;
	private Timeline timeline;
	private JButton applyButton;
	private JLabel fromLabel;
	private JLabel toLabel;
	private JLabel granularityLabel;
	/**
	 * Holds the end label's normal foreground while the label is shown in red for invalid
	 * settings; null means the label currently has its normal color.
	 */
	private Color toLabelColor;
	
	/**
	 * The factory methods and isValidSettings are called from this constructor before any subclass
	 * field initializers run, so their implementations cannot rely on subclass instance state.
	 */
	protected AbstractTimelineControlPanel(Timeline timeline,
										   boolean showGranularity) {
		this.timeline = timeline;
		
		setBorder(createTitledBorder(Messages.getString("AbstractTimelineControlPanel.TIMELINE_SETTINGS_TITLE")));
		
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
		
		fromLabel = new JLabel(Messages.getString("AbstractTimelineControlPanel.START_TIME"));
		toLabel = new JLabel(Messages.getString("AbstractTimelineControlPanel.END_TIME"));
		granularityLabel = new JLabel(Messages.getString("AbstractTimelineControlPanel.GRANULARITY"));
		// The models are created first because the spinners and the combo box are built around
		// them just below.
		startTimeModel = createStartTimeModel();
		endTimeModel = createEndTimeModel();
		granularityModel = createGranularityModel();
		startTimeSpinner = new JSpinner(startTimeModel);
		startTimeSpinner.addChangeListener(this);
		endTimeSpinner = new JSpinner(endTimeModel);
		endTimeSpinner.addChangeListener(this);
		granularityBox = new JComboBox(granularityModel);
		applyButton = new JButton(Messages.getString("AbstractTimelineControlPanel.APPLY_BUTTON"));
		applyButton.addActionListener(this);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0; 
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		add(fromLabel, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0; 
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		add(toLabel, gbc);
		
		// Without granularity, the label and the combo box are still created and getGranularity
		// still reads the box, but neither is added to the panel.
		if (showGranularity) {
			gbc = new GridBagConstraints();
			gbc.gridx = 0; 
			gbc.gridy = 2;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.weightx = 0;
			add(granularityLabel, gbc);
		}
		
		// Column 1 takes all extra width (weightx 1) and its inputs stretch horizontally, while
		// the labels in column 0 keep their preferred size.
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(startTimeSpinner, gbc);
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(endTimeSpinner, gbc);
		
		if (showGranularity) {
			gbc = new GridBagConstraints();
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.weightx = 1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			add(granularityBox, gbc);
		}		
		
		// The apply button spans both columns in the row after the last input row: row 3 with
		// granularity, row 2 without.
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		if (showGranularity) {
			gbc.gridy = 3;
		}
		else {
			gbc.gridy = 2;
		}
		gbc.gridwidth = 2;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.anchor = GridBagConstraints.WEST;
		add(applyButton, gbc);
		
		// Listening to the current model makes changes to it call datelineModelChanged, which
		// refreshes the panel.
		timeline.getDateline().getModel().addDatelineModelListener(this);
		
		// When the dateline swaps its model, the listener moves from the old model to the new one
		// so the panel keeps tracking the active model, and it refreshes at once.
		timeline.getDateline().addPropertyChangeListener(new PropertyChangeListener() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("datelineModel")) {
					IDatelineModel<?> oldModel = (IDatelineModel<?>) evt.getOldValue();
					IDatelineModel<?> newModel = (IDatelineModel<?>) evt.getNewValue();
					oldModel.removeDatelineModelListener(AbstractTimelineControlPanel.this);
					newModel.addDatelineModelListener(AbstractTimelineControlPanel.this);
					updateControlPanel();
				}				
			}
		});
		
		// Sets the initial button state; stateChanged updates it only after a spinner edit.
		applyButton.setEnabled(isValidSettings());
	}
	
	@Override
	public void datelineModelChanged(DatelineModelEvent evt) {
		updateControlPanel();
	}

	@Override
	public void datelineModelWillChange(DatelineModelEvent evt) {	
	}
	
	/**
	 * Called after each dateline model change or model replacement to bring the widgets in line
	 * with the model.
	 */
	public abstract void updateControlPanel();
	
	protected abstract SpinnerModel createStartTimeModel();
	protected abstract SpinnerModel createEndTimeModel();
	protected abstract ComboBoxModel createGranularityModel();
	protected abstract void setTimeSpan(ITimeSpan span);
	public abstract ITimeSpan getTimeSpan();
	public abstract boolean isValidSettings();
	
	/**
	 * JComboBox only selects a value that its model contains, unless the box is editable.
	 */
	public void setGranularity(T value) {
		getGranularityBox().setSelectedItem(value);
	}
	
	/**
	 * The unchecked cast holds only if the granularity model contains items of type T; otherwise
	 * the ClassCastException surfaces where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	public T getGranularity() {
		return (T)getGranularityBox().getSelectedItem();
	}
	
	/**
	 * The first invalid state saves the label's original color before painting it red, and later
	 * invalid states keep that saved color. A valid state restores it and clears the field, so a
	 * series of edits never loses the original color.
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {
		if (isValidSettings()) {
			if (toLabelColor != null) {
				toLabel.setForeground(toLabelColor);
			}
			toLabelColor = null;
		}
		else {
			if (toLabelColor == null) {
				toLabelColor = toLabel.getForeground();
			}
			toLabel.setForeground(Color.RED);
		}
		applyButton.setEnabled(isValidSettings());
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		applySettings();		
	}
	
	protected abstract void applySettings();

	public SpinnerModel getEndTimeModel() {
		return endTimeModel;
	}

	public JSpinner getEndTimeSpinner() {
		return endTimeSpinner;
	}

	public SpinnerModel getStartTimeModel() {
		return startTimeModel;
	}

	public JSpinner getStartTimeSpinner() {
		return startTimeSpinner;
	}

	public JComboBox getGranularityBox() {
		return granularityBox;
	}
	
	public ComboBoxModel getGranularityModel() {
		return granularityModel;
	}
	
	public Timeline getTimeline() {
		return timeline;
	}

	public JButton getApplyButton() {
		return applyButton;
	}
	
	public JLabel getFromLabel() {
		return fromLabel;
	}
	
	public JLabel getGranularityLabel() {
		return granularityLabel;
	}
	
	public JLabel getToLabel() {
		return toLabel;
	}
	
	/**
	 * Uses the look and feel's "TitledBorder.aquaVariant" border as the frame when UIManager
	 * defines one, and otherwise a default TitledBorder.
	 */
	protected Border createTitledBorder(String title) {
		Border b = UIManager.getBorder("TitledBorder.aquaVariant");
		if (b == null) {
			return new TitledBorder(title);
		}
		else {
			return new TitledBorder(b, title);
		}
	}
	
}

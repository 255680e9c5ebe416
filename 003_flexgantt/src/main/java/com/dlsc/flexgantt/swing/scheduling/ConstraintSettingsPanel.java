/*
 * Edits an IConstraint through a small form with a relationship-type combo, a hard/soft radio
 * pair, and a buffer row of type, integer duration and granularity. setConstraint loads the
 * constraint's values into the widgets with a guard flag raised, then enables or disables the
 * form. After that, every widget event runs updateConstraint, which writes all widget values back
 * into the same constraint object, repaints the layer container and notifies registered
 * ChangeListeners. The constructor supplies the granularity choices and installs the list renderer
 * that matches them.
 */
package com.dlsc.flexgantt.swing.scheduling;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.RelationshipType;
import com.dlsc.flexgantt.model.scheduling.BufferType;
import com.dlsc.flexgantt.model.scheduling.ConstraintType;
import com.dlsc.flexgantt.model.scheduling.IConstraint;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.SimpleGranularityListCellRenderer;
import com.dlsc.flexgantt.swing.timeline.TimeGranularityListCellRenderer;
import com.dlsc.flexgantt.swing.util.RelationshipTypeListCellRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * Provides a panel for editing all relevant settings of an IConstraint.
 * This panel works independently of the current GanttChart, i.e. it does not establish any 
 * listeners to detect changes in selection.
 *
 */
public class ConstraintSettingsPanel extends  JPanel implements ActionListener, ChangeListener, DocumentListener {

	private JComboBox constraintTypeBox;		
	private JRadioButton hardConstraintButton;
	private JRadioButton softConstraintButton;
	private JComboBox bufferTypeBox;
	private JFormattedTextField  bufferTimeField;
	private JComboBox bufferGranularityBox;

	private IConstraint		constraint;
	private LayerContainer	layerContainer;
	
	/**
	 * Raised by setConstraint while it pushes values into the widgets. Those setters fire the same
	 * action and document events as user edits, and without this flag updateConstraint would write
	 * the widgets' half-loaded state into the newly set constraint.
	 */
	private boolean 	settingConstraintValues;

	// ///////////
	// // C'tors
	// //////////

	private ConstraintSettingsPanel(LayerContainer lc, IGranularity<?>[] bufferGranularities) {
		if(lc == null){
			throw new IllegalArgumentException("layer container can not be NULL");
		}
		layerContainer = lc;
		
		setLayout(new MigLayout("insets 5 5 5 5, wrap 1", "[grow]", "[][]"));

		JPanel typePanel = new JPanel();
		typePanel.setBorder(createTitledBorder("Constraint Type"));
		add(typePanel, "grow");
		
		JPanel bufferPanel = new JPanel();
		bufferPanel.setLayout(new MigLayout("insets 5 5 5 5", "[][][]", "[][grow][]"));
		bufferPanel.setBorder(createTitledBorder("Buffer"));
		add(bufferPanel, "grow");

		typePanel.setLayout(new MigLayout("wrap 1, insets 5 5 5 5", "[grow]", "[][][]"));
		typePanel.add(constraintTypeBox = new JComboBox(RelationshipType.values()), "grow");
		constraintTypeBox.setRenderer(new RelationshipTypeListCellRenderer());
		
		typePanel.add(hardConstraintButton   = new JRadioButton("Must be enforced", true), "wrap");
		typePanel.add(softConstraintButton   = new JRadioButton("Should be enforced"), 	  "wrap");
		// The group makes the two radio buttons mutually exclusive, so updateConstraint can decide
		// HARD or SOFT from one button alone; hard starts selected.
		ButtonGroup group = new ButtonGroup();
		group.add(softConstraintButton);
		group.add(hardConstraintButton);

		bufferPanel.add(bufferTypeBox = new JComboBox(BufferType.values()), "grow");
		bufferTypeBox.setRenderer(new BufferTypeListCellRenderer());
		
		// The Integer initial value makes the field parse and hold Integer values, which
		// updateConstraint relies on when it casts getValue().
		bufferPanel.add(bufferTimeField = new JFormattedTextField(new Integer(0)), "");
		bufferTimeField.setColumns(5);
		
		bufferPanel.add(bufferGranularityBox = new JComboBox(bufferGranularities), "grow");

		// Runs while constraint is still null, so the form starts disabled. Listeners are attached
		// only after this, so building the widgets triggers no write-back.
		updateComponents();

		bufferTypeBox.addActionListener(this);
		constraintTypeBox.addActionListener(this);
		bufferTimeField.getDocument().addDocumentListener(this);
		bufferGranularityBox.addActionListener(this);
		hardConstraintButton.addActionListener(this);
		softConstraintButton.addActionListener(this);
	}

	/**
	 * <code>lc</code> can not be NULL.
	 */
	public ConstraintSettingsPanel(LayerContainer lc, TimeGranularity[] bufferGranularities) {
		// The cast selects the private constructor. The renderer can only be set after it returns,
		// because the box is created there.
		this(lc, (IGranularity<?>[]) bufferGranularities);
		
		bufferGranularityBox.setRenderer(new TimeGranularityListCellRenderer());
	}

	/**
	 * <code>lc</code> can not be NULL.
	 */
	public ConstraintSettingsPanel(LayerContainer lc, SimpleGranularity[] bufferGranularities) {
		this(lc, (IGranularity<?>[]) bufferGranularities);
		
		bufferGranularityBox.setRenderer(new SimpleGranularityListCellRenderer());
	}

	/**
	 * <code>lc</code> can not be NULL.
	 */
	public ConstraintSettingsPanel(LayerContainer lc) {
		// The TimeGranularity[] argument resolves to the TimeGranularity overload, so the default
		// month, week, day and hour choices also get the time granularity renderer.
		this(lc, new TimeGranularity[] { TimeGranularity.MONTH_SHORT, TimeGranularity.WEEK, TimeGranularity.DAY_SHORT, TimeGranularity.HOUR } );
	}

	// ///////////////////
	// // Listeners
	// ///////////////////

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Notifies listeners with one ChangeEvent, created lazily on the first match. The listener
	 * list stores class/listener pairs, so stepping by two from length-2 visits each registered
	 * ChangeListener once.
	 */
	protected void fireSettingsChanged() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		ChangeEvent evt = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if(evt == null){
					evt = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(evt);
			}
		}
	}

	
	
	// ////////////////////
	// // Public
	// ////////////////////

	public LayerContainer getLayerContainer(){
		return layerContainer;
	}

	/**
	 * Could return NULL if no constraint has been set.
	 */
	public IConstraint getConstraint() {
		return constraint;
	}
	
	/**
	 * Sets the currently displayed constraint object. The panel is refreshed to display the 
	 * given constraint object. Can be NULL, in which case the entire panel is "disabled" and
	 * displays no values.
	 */
	public void setConstraint(IConstraint con) {
		// The reference is stored even when null, so getConstraint and updateConstraint see the
		// new target at once.
		constraint = con;

		if (con != null) {
			// The finally block lowers the flag even if a getter throws; otherwise every later
			// user edit would be ignored.
			settingConstraintValues = true;
			try {
				constraintTypeBox.setSelectedItem(con.getType());
				bufferTypeBox.setSelectedItem(con.getBufferType());
				bufferTimeField.setValue(con.getBufferDuration());
				bufferGranularityBox.setSelectedItem(con.getBufferGranularity());

				// HARD selects the hard button; any other constraint type selects the soft one.
				if( con.getConstraintType().equals(ConstraintType.HARD) )
					hardConstraintButton.setSelected(true);
				else
					softConstraintButton.setSelected(true);
			} finally {
				settingConstraintValues = false;
			}
		}
		// Runs for null too, so the enabled state always follows the newly set constraint.
		updateComponents();
	}
	
	// ////////////////////
	// // Private
	// ////////////////////

	private void updateComponents() {
		// Toggles the type combo, both radio buttons and the buffer type box together, based only
		// on whether a constraint is set.
		if (constraint == null){
			constraintTypeBox.setEnabled(false);
			hardConstraintButton.setEnabled(false);
			softConstraintButton.setEnabled(false);

			bufferTypeBox.setEnabled(false);
		}else{
			constraintTypeBox.setEnabled(true);
			hardConstraintButton.setEnabled(true);
			softConstraintButton.setEnabled(true);
			
			bufferTypeBox.setEnabled(true);
		}
	}

	/**
	 * Uses the look-and-feel's aqua variant border as the frame when UIManager supplies one, and a
	 * default titled border otherwise.
	 */
	private Border createTitledBorder(String title) {
		Border b = UIManager.getBorder("TitledBorder.aquaVariant");
		if (b == null) { // i.e. not aqua
			return new TitledBorder(title);
		} else {
			return new TitledBorder(b, title);
		}
	}

	// ///////////////////
	// // ActionListener of GUI events
	// ///////////////////
	
	public void actionPerformed(ActionEvent evt) {
		updateConstraint();
	}

	/**
	 * Copies every widget value into the constraint, not just the one that changed, so the
	 * constraint matches the form after any edit. Does nothing without a constraint or while
	 * setConstraint is loading values.
	 */
	private void updateConstraint() {
		if (constraint != null && !settingConstraintValues) {
			constraint.setType((RelationshipType) constraintTypeBox.getSelectedItem());	
		
			if( hardConstraintButton.isSelected() ){
				constraint.setConstraintType(ConstraintType.HARD);
			}else{
				constraint.setConstraintType(ConstraintType.SOFT);
			}
			
			try {
				// commitEdit parses the current text into the field's value first, so the duration
				// reflects what is typed rather than the last committed value.
				bufferTimeField.commitEdit();
				constraint.setBufferDuration((Integer) bufferTimeField.getValue());
			} catch (ParseException e) {
				// unparsable input falls back to no buffer
				constraint.setBufferDuration(0);
			}
			
			constraint.setBufferGranularity((IGranularity<?>)bufferGranularityBox.getSelectedItem());
			constraint.setBufferType((BufferType)bufferTypeBox.getSelectedItem());
			
			// Repaints the chart layers so a changed type or buffer shows at once, before
			// listeners hear of the change.
			layerContainer.repaint();
			
			fireSettingsChanged();
		}
	}

	/**
	 * Lets this panel be added as a ChangeListener elsewhere; the event itself is ignored and a
	 * full write-back is done.
	 */
	public void stateChanged(ChangeEvent e) {
		updateConstraint();
	}
	
	////////////////////
	/// DocumentListener methods
	///////////////////
	public void changedUpdate(DocumentEvent evt) {
		updateConstraint();
	}

	public void insertUpdate(DocumentEvent evt) {
		updateConstraint();
	}

	public void removeUpdate(DocumentEvent evt) {
		updateConstraint();
	}
}

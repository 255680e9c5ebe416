/*
 * Edits a violation row by offering a combo box of resolutions for that row's constraint and
 * violation, as supplied by the layer container's resolution provider. Picking an entry applies
 * that resolution at once.
 */
package com.dlsc.flexgantt.swing.scheduling;

import com.dlsc.flexgantt.model.scheduling.ConstraintViolationMessage;
import com.dlsc.flexgantt.model.scheduling.IConstraint;
import com.dlsc.flexgantt.model.scheduling.IModelValidator;
import com.dlsc.flexgantt.model.scheduling.IResolution;
import com.dlsc.flexgantt.model.scheduling.IResolutionProvider;
import com.dlsc.flexgantt.model.scheduling.Violation;
import com.dlsc.flexgantt.swing.MessageTableModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ResolutionTableCellEditor extends DefaultCellEditor implements ActionListener {

	private LayerContainer lc;
	public ResolutionTableCellEditor(LayerContainer lc) {
		super(new JComboBox());

		this.lc = lc;
		JComboBox box = (JComboBox) getComponent();
		
		box.addActionListener(this);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {
		// Each time editing starts, the combo gets a fresh model built for this row, so entries
		// never carry over from a previously edited row. The row index is used directly against
		// the table's MessageTableModel, and that row must hold a ConstraintViolationMessage.
		super.getTableCellEditorComponent(table, value, isSelected, row, column);
		
		JComboBox box = (JComboBox) getComponent();
		
		MessageTableModel messageModel = (MessageTableModel)table.getModel();
		ConstraintViolationMessage msg  = (ConstraintViolationMessage)messageModel.getMessageInRow(row);

		IConstraint constraint = msg.getConstraint();
		Violation violation = msg.getViolation();
		IModelValidator modelValidator = msg.getModelValidator();
		
		IResolutionProvider rp = lc.getResolutionProvider();
		
		List<IResolution> resolutions = rp.getResolutions(constraint, violation); 
		
		BoxEntry entry;
		
		DefaultComboBoxModel boxModel = new DefaultComboBoxModel();
		for( IResolution<?> res : resolutions ){
			entry = new BoxEntry();
			entry.constraint		= constraint;
			entry.violation			= violation;
			entry.resolution 		= res;
			entry.modelValidator 	= modelValidator;
			
			boxModel.addElement(entry);
		}
		
		box.setModel(boxModel);
		return box;
	}

	/**
	 * Fires when the user picks an entry. The entry carries everything resolve needs, so no lookup
	 * back into the table is made.
	 */
	public void actionPerformed(ActionEvent evt) {
		JComboBox box = (JComboBox) getComponent();
		BoxEntry entry = (BoxEntry)box.getSelectedItem();
		// Null, for example, when the provider returned no resolutions, because the empty model
		// then has no selection.
		if (entry == null) {
			return;
		}
		
		entry.resolution.resolve(lc, entry.constraint, entry.violation, entry.modelValidator );
	}
	
	/**
	 * Bundles one resolution with its message context. toString gives the resolution's text, which
	 * the combo displays.
	 */
	class BoxEntry{
		public IModelValidator modelValidator;
		public IConstraint constraint;
		public Violation violation;
		public IResolution<?> resolution;
		
		public String toString(){
			return resolution.toString();
		}
	}
}

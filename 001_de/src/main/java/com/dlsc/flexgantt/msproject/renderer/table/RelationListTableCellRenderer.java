/*
 * Shows a table cell holding a list of relations as the IDs of the linked tasks. The constructor
 * flag picks which end of each relation to show.
 */
package com.dlsc.flexgantt.msproject.renderer.table;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

public class RelationListTableCellRenderer extends DefaultTableCellRenderer {
	
	private boolean showPredecessor;
	
	public RelationListTableCellRenderer(boolean showPredecessor) {
		this.showPredecessor = showPredecessor;
		setHorizontalAlignment(RIGHT);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// Values that are not lists keep the text the superclass set.
		if(value instanceof List) {
			List<Relation> relList = (List<Relation>)value;
			StringBuilder sb = new StringBuilder();
			for(Relation r: relList) {
				Task task = null;
				if(showPredecessor) {
					// In predecessor mode the relation's target task is shown, otherwise its
					// source task.
					task = r.getTargetTask();
				}
				else {
					task = r.getSourceTask();
				}
				// IDs are joined with a trailing space. IDs 3 and 7 give "3 7 ", and an empty list
				// gives an empty string.
				sb.append(task.getID());
				sb.append(" ");
			}
			
			setText(sb.toString());
		}
		
		return this;
	}
}

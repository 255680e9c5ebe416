/*
 * Tree table model over an MPXJ project: the ProjectFile is the root, tasks are the nodes, and the
 * columns come from a task table. setTable picks the column set and records which column holds the
 * task name, which getHierarchicalColumn reports for drawing the tree. Cells in resource name and
 * initials columns are joined from the task's assignments. All other fields come from the task's
 * current value.
 */
package com.dlsc.flexgantt.msproject.model.tasksheet;

import com.dlsc.flexgantt.msproject.util.DataTypeUtil;

import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.DataType;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Table;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.mpp.AbstractView;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class TaskSheetTreeTableModel
extends AbstractTreeTableModel
{
	private Table table;
	private int hierarchicalColumn = 0;
	
	public TaskSheetTreeTableModel(ProjectFile projectFile, AbstractView view)
	{
		super(projectFile);

		Table viewTable = view.getTable();
		// A view table flagged for resources is passed on as null, so the search below looks for
		// the first task table instead.
		setTable( viewTable != null && !viewTable.getResourceFlag() ? viewTable : null );
		
		if (this.table == null)
		{
			// find first task table
			for ( Table table : projectFile.getTables() )
			{
				if ( !table.getResourceFlag() )
				{
					setTable( table );
					break;
				}
			}
			
			// still no task table
			if ( table == null || table.getResourceFlag() )
			{
				// TODO just create all columns
				throw new IllegalArgumentException("resource tables can not be used for a task sheet");
			}
		}
	}

	/**
	 * Returns the index of the first column showing the given field, or -1 when the table has
	 * none.
	 */
	public int getColumn(TaskField field)
	{
		for ( int i = 0; i < table.getColumns().size(); i++ )
		{
			Column c = table.getColumns().get( i );
			if ( c.getFieldType() != null && c.getFieldType().equals( field ) )
				return i;
		}
		return -1;
	}
	
	public int getHierarchicalColumn() { return hierarchicalColumn;}
	
	public int getColumnCount() { return table.getColumns().size();}

	public String getColumnName(int column)
	{
		return table.getColumns().get( column ).getTitle();
	}
	
	public Class<?> getColumnClass(int column)
	{
		List<Column> columns = table.getColumns();
		Column col = columns.get( column );
    
		FieldType fType = col.getFieldType();
		if ( fType != null )
		{
	    	DataType dType = fType.getDataType();
	    	return DataTypeUtil.getDataTypeClass( dType );
		}
		else
		{
			return Object.class;
		}
	}

	public Object getValueAt(Object node, int columnIndex)
	{
		if ( node instanceof Task )
		{
	    	// Indexes past the table's columns give an empty cell, as does any node that is not a
	    	// Task, such as the root.
	    	if (columnIndex < table.getColumns().size())
	    	{
	    		Column col = table.getColumns().get( columnIndex );
	    		Task task = (Task) node;
	    		TaskField field = (TaskField) col.getFieldType();
	    		// Columns without a field show the literal text NULL.
	    		if ( field == null )
	    			return "NULL";
	    		
	    		// resource columns are built from the task's assignments
	    		switch ( field )
	    		{
					case RESOURCE_NAMES : {
						List<ResourceAssignment> list = task.getResourceAssignments();
						int count = list.size();
						// With no assignments the switch breaks out and the task's own stored
						// value for the field is returned instead.
						if ( count > 0 )
						{
				        	StringBuilder sb = new StringBuilder();
				        	for ( int i = 0; i < count; i++ )
				        	{
				        		ResourceAssignment assign = list.get( i );
				        		Resource res = assign.getResource();
				        		if ( res != null )
				        		{
				        			sb.append( res.getName() );
				        			if ( i < count - 1 )
				        				sb.append( ", " );
				        		}
				        	}
				        	return sb.toString();
						}
						break;
					}
		
					case RESOURCE_INITIALS : {
						List<ResourceAssignment> list = task.getResourceAssignments();
						int count = list.size();
						if ( count > 0 )
						{
				        	StringBuilder sb = new StringBuilder();
				        	for ( int i = 0; i < count; i++ )
				        	{
				        		ResourceAssignment assign = list.get( i );
				        		Resource res = assign.getResource();
				        		if ( res != null )
				        		{
				        			sb.append( res.getInitials() );
				        			if ( i < count - 1 )
				        				sb.append( ", " );
				        		}
				        	}
				        	return sb.toString();
						}
						break;
					}
					default :
						// nop
	    		}

	    		return ((Task) node).getCurrentValue(col.getFieldType());
	    	}
	    	else
	    	{
	    		return "";
	    	}
		}
		else
			return "";
	}

	public Object getChild(Object parent, int index)
	{
		// Only the root is a ProjectFile; every other node is treated as a Task.
		if ( parent instanceof ProjectFile )
			return ((ProjectFile) parent).getChildTasks().get( index );
		else
			return ((Task) parent).getChildTasks().get( index );
	}

	public int getChildCount(Object parent)
	{
		if ( parent instanceof ProjectFile )
			return ((ProjectFile) parent).getChildTasks().size();
		else
			return ((Task) parent).getChildTasks().size();
	}

	public int getIndexOfChild(Object parent, Object child)
	{
		if ( parent instanceof ProjectFile )
			return ((ProjectFile) parent).getChildTasks().indexOf( child );
		else
			return ((Task) parent).getChildTasks().indexOf( child );
	}
	
	public void setTable(Table t)
	{
		table = t;
		// The counter stops at the first NAME column, so columns ID, Indicators, Name give 2.
		// Without a NAME column it ends equal to the column count, and a null table leaves it at
		// 0.
		hierarchicalColumn = 0;
		if ( table == null )
			return;
    	for ( Column column : table.getColumns() )
    	{
    		TaskField ft = (TaskField) column.getFieldType();
    		if ( ft != null && ft.equals(TaskField.NAME) )
    			break;
    		hierarchicalColumn++;
    	}
	}
}

/*
 * Swing table model that shows one row per project resource and takes its columns from an MPXJ
 * resource table. Each cell is the resource's current value for the column's field. ID fields are
 * wrapped in ID to match the class that getColumnClass reports. setTable swaps the column set and
 * tells listeners that the structure changed.
 */
package com.dlsc.flexgantt.msproject.model.resourcesheet;

import com.dlsc.flexgantt.msproject.util.DataTypeUtil;
import com.dlsc.flexgantt.msproject.model.gantt.ID;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.Column;
import net.sf.mpxj.DataType;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ResourceField;
import net.sf.mpxj.Table;
import net.sf.mpxj.mpp.AbstractView;

public class ResourceSheetTableModel
extends AbstractTableModel
{
	private ProjectFile projectFile;
	private Table table;
	
	public ResourceSheetTableModel(ProjectFile projectFile, AbstractView view)
	{
		this.projectFile = projectFile;
		this.table = view.getTable();
		// A missing table, or one meant for tasks, falls back to the first resource table in the
		// file; if the view's table is a task table and no resource table exists, construction
		// fails with IllegalArgumentException.
		if (table == null || !table.getResourceFlag())
		{
			// find first resource table
			for ( Table table : projectFile.getTables() )
			{
				if ( table.getResourceFlag() )
				{
					this.table = table;
					break;
				}
			}
			
			// still not resource table
			if ( !table.getResourceFlag() )
			{
				// TODO just create all columns
				throw new IllegalArgumentException("task tables can not be used for a resource sheet");
			}
		}
	}

	public void setTable(Table table)
	{
		this.table = table;
		fireTableStructureChanged();
	}
	public Table getTable() { return table;}
	
	public int getColumnCount() { return table.getColumns().size();}
	public String getColumnName(int column)
	{
		return table.getColumns().get( column ).getTitle();
	}
	
	public Column getColumn(int column)
	{
		return table.getColumns().get( column );
	}
	
	public Class<?> getColumnClass(int columnIndex)
	{
		List<Column> columns = table.getColumns();
		Column col = columns.get( columnIndex );
    
		FieldType fieldType = col.getFieldType();
		if ( fieldType.equals(ResourceField.ID) )
			return ID.class;

    	DataType dataType = fieldType.getDataType();
    	return DataTypeUtil.getDataTypeClass( dataType );
	}
	
	public int getRowCount()
	{
		// Rows follow the file's resource list order, so row i of the sheet is resource i of the
		// file.
		return projectFile.getResources().size();
	}
	
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Column col = table.getColumns().get( columnIndex );
		Object obj = projectFile.getResources().get( rowIndex ).getCurrentValue( col.getFieldType() );
		if ( col.getFieldType().equals( ResourceField.ID ) )
		{
			System.out.println("wrapping id " + obj);
			return new ID( (Integer) obj );
		}
		return obj;
	}
}

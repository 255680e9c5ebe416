/*
 * Builds a tree-table column model from an MPXJ table and from the full TaskField list. The
 * table's columns become the model's columns. Its name column becomes the key column, and the
 * number of columns before it is kept as the key position. Then every task field is made into a
 * column. Notes and constraint fields are added as narrow icon columns, the name field sets the
 * key column again, and all other fields are collected for getAvailableColumns.
 */
package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.model.treetable.SortDirection;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.ResourceField;
import net.sf.mpxj.Table;
import net.sf.mpxj.TaskField;

public class MSProjectColumnModel
    extends DefaultColumnModel
{
    /**
     * Number of table columns before the name column. For columns ID, Indicators, Name, Duration
     * it ends at 2; with no name column it equals the column count.
     */
    private int keyPosition;

    private ArrayList<TreeTableColumn<?>> availableColumns;

    public MSProjectColumnModel(Table table)
    {
        boolean keyColumnFound = false;

        List<FieldType> usedFields = new LinkedList<FieldType>();

        for (Column column : table.getColumns())
        {
            FieldType ft = column.getFieldType();
            usedFields.add(ft);

            FieldTypeColumn ftColumn = new FieldTypeColumn(ft);
            // Scales the table's stored width by 10 and adds 20, so a stored width of 12 gives
            // 140.
            ftColumn.setWidth(column.getWidth() * 10 + 20);

            // The name field of either a task or a resource table becomes the key column with the
            // same width, instead of a normal column.
            if (ft.equals(TaskField.NAME) || ft.equals(ResourceField.NAME))
            {
                keyColumnFound = true;

                @SuppressWarnings("unchecked")
                KeyColumn keyColumn = new KeyColumn(
                                                    ftColumn.getName(),
                                                    ftColumn.getColumnClass());
                setKeyColumn(keyColumn);
                keyColumn.setWidth(ftColumn.getWidth());
            }
            else
            {
                addColumn(ftColumn);
            }

            // This check comes after the flag is set, so the name column itself is not counted.
            if (!keyColumnFound)
                keyPosition++;
        }
        
        availableColumns = new ArrayList<TreeTableColumn<?>>();
        
        // Fetch all available columns and add them to the list
        for (TaskField field : TaskField.values())
        {
            @SuppressWarnings("unchecked")
            FieldTypeColumn column = new FieldTypeColumn(
                                                  field);
            
            // Every field column starts sortable both ways; the icon cases below override this
            // with NONE only.
            column.setSupportedSortDirections(new SortDirection[] {
                SortDirection.ASCENDING, SortDirection.DESCENDING });
            
            switch(field)
            {
                
                // Notes and constraint fields are added to the model as fixed 20-wide, unsortable
                // icon columns. MSProjectTaskGanttChartNode returns an icon or null as their cell
                // values.
                case NOTES:
                    column.setHeaderValue(IconRegistry.getIcon(IconId.NOTE));
                    column.setColumnClass(ImageIcon.class);
                    column.setMaximumWidth(20);
                    column.setMinimumWidth(20);
                    column.setWidth(20);
                    column.setSupportedSortDirections(new SortDirection[] {
                            SortDirection.NONE });
                    addColumn(column);
                    break;
                    
                case CONSTRAINT_TYPE:
                    column.setHeaderValue(IconRegistry.getIcon(IconId.CONSTRAINED));
                    column.setColumnClass(ImageIcon.class);
                    column.setMaximumWidth(20);
                    column.setMinimumWidth(20);
                    column.setWidth(20);
                    column.setSupportedSortDirections(new SortDirection[] {
                            SortDirection.NONE });
                    addColumn(column);
                    break;
                    
                // The task name field sets the key column again, from a new KeyColumn whose width
                // is not set here.
                case NAME:
                    setKeyColumn(new KeyColumn<>(column.getName(), column.getColumnClass()));
                    break;
                    
                // Every other field is kept only in availableColumns and is not added to the
                // model.
                default:
                    availableColumns.add(column);
                    break;

            }
        }
    }
    
    public List<TreeTableColumn<?>> getAvailableColumns()
    {
        return availableColumns;
    }

    public int getKeyColumnPosition()
    {
        return keyPosition;
    }
}

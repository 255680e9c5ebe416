/*
 * Builds the tree-table columns from an MPXJ table definition, in the table's order. Each table
 * column becomes a FieldTypeColumn. Fields with value 1 or 14 become the key column instead of an
 * ordinary column.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.KeyColumn;

import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Table;

public class MSProjectColumnModel
    extends DefaultColumnModel
{
    
    /**
     * Number of table columns before the first key-column field; for [Start, X, Finish] where X
     * has value 14, it is 1. Without a key field it equals the column count.
     */
    private int keyPosition;
    
    public MSProjectColumnModel(Table table)
    {
        boolean keyColumnFound = false;
        List<FieldType> usedFields = new LinkedList<FieldType>();
        for (Column column : table.getColumns()) {
            FieldType ft = column.getFieldType();
            usedFields.add(ft);
            FieldTypeColumn ftColumn = new FieldTypeColumn(ft);
            // Stored width is scaled: a width of 10 gives 10*10+20 = 120.
            ftColumn.setWidth(column.getWidth() * 10 + 20);
            switch (ft.getValue()) {
                // these fields become the key column
                case 1 :
                case 14:
                    keyColumnFound = true;
                    // The key column copies the name and class of the column built above, and its
                    // width is set once that column exists.
                    KeyColumn keyColumn = new KeyColumn(ftColumn.getName(), ftColumn.getColumnClass());
                    setKeyColumn(keyColumn);
                    keyColumn.setWidth(ftColumn.getWidth());
                    break;
                default :
                    addColumn(ftColumn);
                    break;
            }
            // The flag is set before this check, so the key column itself is not counted.
            if (!keyColumnFound) {
                keyPosition++;
            }
        }
    }
    
    public int getKeyColumnPosition()
    {
        return keyPosition;
    }

}

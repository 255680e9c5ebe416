package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.msproject.MSProjectUtil;

import net.sf.mpxj.FieldType;

public class FieldTypeColumn
    extends TreeTableColumn
{

    private FieldType fieldType;

    public FieldTypeColumn(FieldType field)
    {
        // The header name, value class and model index all come from the field, so the column's
        // model index is the field's numeric value.
        super(field.getName(),
              MSProjectUtil.getDataTypeClass(field.getDataType()), field.getValue());
        this.fieldType = field;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }
}

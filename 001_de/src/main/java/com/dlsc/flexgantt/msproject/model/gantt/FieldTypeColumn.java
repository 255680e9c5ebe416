package com.dlsc.flexgantt.msproject.model.gantt;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.msproject.util.DataTypeUtil;

import net.sf.mpxj.FieldType;

public class FieldTypeColumn
    extends TreeTableColumn
{

    private FieldType fieldType;

    public FieldTypeColumn(FieldType field)
    {
        // The header name, value class and model index all come from the field, so the column's
        // model index is the field's numeric value. A few fields of MPXJ 7.9 have no display
        // name; they use their constant name.
        super(field.getName() != null ? field.getName() : field.name(),
              DataTypeUtil.getDataTypeClass(field.getDataType()), field.getValue());
        this.fieldType = field;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }
}

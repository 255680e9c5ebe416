/*
 * Tree-table column for one Microsoft Project field: the header is the field's name, the column
 * class is derived from the field's data type, and the field's numeric value is passed as the
 * third constructor argument. MSProjectTaskGanttChartNode.getColumnValue turns such an index back
 * into a TaskField.
 */
package com.dlsc.flexgantt.msproject.model;

import com.dlsc.flexgantt.model.treetable.TreeTableColumn;

import java.util.Currency;
import java.util.Date;

import javax.xml.datatype.Duration;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DataType;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Priority;
import net.sf.mpxj.Rate;
import net.sf.mpxj.ResourceType;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.planner.schema.Constraint;

public class FieldTypeColumn
    extends TreeTableColumn
{
    /**
     * Kept so callers can find which project field the column displays.
     */
    private FieldType fieldType;

    public FieldTypeColumn(FieldType field)
    {
        // getDataTypeClass has to be static because it runs inside the super(...) call, before the
        // instance exists.
        super(field.getName(), getDataTypeClass(field.getDataType()), field.getValue());
        this.fieldType = field;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }

    /**
     * Maps each MPXJ data type to the Java class the column reports: for example DATE gives
     * java.util.Date, PERCENTAGE gives Double and UNITS gives Integer.
     */
    private static Class getDataTypeClass(DataType type)
    {
        switch (type) {
            case ACCRUE :
                return AccrueType.class;
            case CONSTRAINT :
                return Constraint.class;
            case BOOLEAN :
                return Boolean.class;
            case CURRENCY :
                return Currency.class;
            case DATE :
                return Date.class;
            case DURATION :
                return Duration.class;
            case NUMERIC :
                return Number.class;
            case PERCENTAGE :
                return Double.class;
            case PRIORITY :
                return Priority.class;
            case RATE :
                return Rate.class;
            case RESOURCE_TYPE :
                return ResourceType.class;
            case STRING :
                return String.class;
            case TASK_TYPE :
                return TaskType.class;
            case UNITS :
                return Integer.class;
            // Relation lists and any type not listed fall back to Object.
            case RELATION_LIST :
                return Object.class;
            default :
                return Object.class;

        }
    }
}

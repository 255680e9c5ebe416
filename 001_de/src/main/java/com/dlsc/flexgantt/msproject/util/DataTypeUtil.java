/*
 * Maps an MPXJ field data type to the Java class used for its values, through one switch in which
 * any type without its own case falls back to Object.
 */
package com.dlsc.flexgantt.msproject.util;

import java.util.Currency;
import java.util.Date;

import javax.xml.datatype.Duration;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DataType;
import net.sf.mpxj.Priority;
import net.sf.mpxj.Rate;
import net.sf.mpxj.ResourceType;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.planner.schema.Constraint;

public class DataTypeUtil {

   /**
    * Switching on a null type throws NullPointerException before any case is checked.
    */
   public static Class getDataTypeClass(DataType type) {
       switch (type) {
           case ACCRUE:
               return AccrueType.class;
           case CONSTRAINT:
               return Constraint.class;
           case BOOLEAN:
               return Boolean.class;
           case CURRENCY:
               return Currency.class;
           case DATE:
               return Date.class;
           case DURATION:
               return Duration.class;
           case NUMERIC:
               return Number.class;
           // Percentages map to Double rather than Number, so callers get the narrower
           // floating-point class.
           case PERCENTAGE:
               return Double.class;
           case PRIORITY:
               return Priority.class;
           case RATE:
               return Rate.class;
           case RESOURCE_TYPE:
               return ResourceType.class;
           case STRING:
               return String.class;
           case TASK_TYPE:
               return TaskType.class;
           case UNITS:
               return Integer.class;
           // Relation lists get no specific class and return the same Object class as the default
           // branch.
           case RELATION_LIST:
               return Object.class;
           default:
               return Object.class;
       }
   }
    
}

package com.dlsc.flexgantt.model.treetable;

import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

/**
 *
 * The event fired from a {@link ITreeTableModel} to inform listeners
 * about changes to the tree table model.
 *
 */
public class TreeTableModelEvent extends TreeModelEvent{

   /**
    * The old value of this event.
    */
   private Object oldValue;

      /**
    * The new value of this event.
    */
   private Object newValue;

   /**
    * Stored as given with no range check, so a negative index such as KeyColumn.MODEL_INDEX is
    * accepted.
    */
   private int modelIndex;

   public TreeTableModelEvent(ITreeTableModel model, Object[] path, Object oldValue, Object newValue, int modelIndex) {

      super(model, path);

      this.oldValue=oldValue;
      this.newValue=newValue;
      this.modelIndex=modelIndex;
   }

   /**
    * Same as the array form; the path goes to TreeModelEvent, and the old and new values may be
    * null.
    */
   public TreeTableModelEvent(ITreeTableModel model, TreePath path, Object oldValue, Object newValue, int modelIndex) {

      super(model, path);

      this.oldValue=oldValue;
      this.newValue=newValue;
      this.modelIndex=modelIndex;

   }

   public ITreeTableModel getModel(){

      // Both constructors take an ITreeTableModel as source, so this cast cannot fail.
      return (ITreeTableModel) getSource();
   }

     /**
    * Returns the new value of this event.
    *
    * @return The new value of this event.
    */
   public Object getNewValue(){

      return newValue;
   }

    /**
    * Returns the old value of this event.
    *
    * @return The old value of this event.
    */
   public Object getOldValue(){

      return oldValue;
   }

   /*****************************************
    * overwritten methods from base class   *
    *****************************************/
   /**
    * Returns a <code>String</code> representing
    * this <code>TreeTableModelEvent</code> instance.
    *
    * @return a <code>String</code> representing
    * this instance.
    */
   @Override
   public String toString () {
      // Adds the model index and both values to the Swing event's own text.
      String s =  super.toString();
      s+=" modelIndex = " + modelIndex + " oldValue = " + this.oldValue + " valueNew = " + this.newValue;
      return s;
   }

   public int getModelIndex() {
      return modelIndex;
   }
}

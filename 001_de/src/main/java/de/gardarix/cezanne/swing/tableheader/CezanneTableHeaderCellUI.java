package de.gardarix.cezanne.swing.tableheader;

import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.CezanneTableHeaderUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTableHeaderCell;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Graphics;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * The UI implementation for the column header cells of a Cezanne {@link CezanneTableHeaderUI
 * header UI}.
 * <p>
 * These cell UI instances are not assigned to the column headers; they are used to paint the
 * header cell regions with the state of the column currently being painted.
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneTableHeaderCellUI extends CezanneRegionHolder<CezanneTableHeaderUI, JTableHeader>
   implements CezannePropertiesTableHeaderCell {

   protected int columnIndex;

   public static int creationCount;

   /**
    * Creates a new cell UI for the specified header UI.
    * 
    * @param ui The owning column header UI
    */
   public CezanneTableHeaderCellUI(CezanneTableHeaderUI ui) {
      super(ui, CezanneSwingRegions.TABLE_HEADER_CELL);
   }

   @Override
   public int getRegionState() {
      JTableHeader jtc = getJComponent();
      if (!jtc.isEnabled()) {
         return 1; // disabled
      }
      int state = 0;
      if (isRollover()) {
         state |= 2; // rollover
      }
      TableColumn draggedColumn = jtc.getDraggedColumn();
      if (draggedColumn != null && ui.getViewIndex(draggedColumn) == columnIndex) {
         state |= 4; // pressed
      }

      return state;
   }

   /**
    * Paints the full column header cell. This is a custom paint method, used to pass metadata to
    * the region.
    * 
    * @param g The graphics context
    * @param x left edge of the column
    * @param y top edge of the column
    * @param w width of the cell
    * @param h height of the cell
    * @param index column index in the view
    */
   @PrivateAPI
   public void paint(Graphics g, int x, int y, int w, int h, int index) {
      this.columnIndex = index;
      setBounds(x, y, w, h);
      super.paintRegion(g);
   }

   @Override
   public boolean isRollover() {
      try {
         if (columnIndex == -1) {
            return false;
         }

         try {
            return columnIndex == ui.getRolloverIndex();
         } catch (UnsupportedOperationException e) {
            throw e;
         }
      } catch (UnsupportedOperationException e) {
         throw e;
      }
   }

   @Override
   public void setRollover(boolean hover) {
      throw new UnsupportedOperationException();
   }
}

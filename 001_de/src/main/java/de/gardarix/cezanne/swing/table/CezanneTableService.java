package de.gardarix.cezanne.swing.table;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezanneTableUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;

/**
 * The <i>UI service</i> used by the Cezanne {@link CezanneTableUI UI Delegate for JTable
 * components}.
 * <p>
 * The service defines certain hooks for the UI to allow easy styling of the JTable component's
 * rendering and cell editor components based on the Cezanne
 * {@link de.gardarix.cezanne.property.CezanneProperty properties} model.
 * 
 * @see #styleRenderComponent(CezanneTableUI, Component, int, int)
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneTableService implements CezanneSerializableMarker {
   private static final long serialVersionUID = 1L;

   /** Global rendering flag shared by the table cell renderers. */
   public static boolean invertColors;

   /**
    * Styling hook for table cell rendering components. This method should assign appropriate styles
    * based on the global module wide properties. The default implementation does nothing.
    * 
    * @param ui the TableUI implementation
    * @param c the cell rendering component as returned by the renderer
    * @param row the row index
    * @param column the column index
    */
   @PrivateAPI
   public void styleRenderComponent(CezanneTableUI ui, Component c, int row, int column) {}

   /**
    * Styling hook for table cell editor components. This method should assign appropriate styles
    * based on the global module wide properties. The default implementation does nothing.
    * 
    * @param ui the TableUI implementation
    * @param c the cell editor component as returned by the editor
    */
   @PrivateAPI
   public void styleEditComponent(CezanneTableUI ui, Component c) {}
}

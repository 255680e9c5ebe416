package de.gardarix.cezanne.swing.tableheader;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezanneTableHeaderUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;

/**
 * The <i>UI service</i> used by the Cezanne {@link CezanneTableHeaderUI UI Delegate for
 * JTableHeader components}.
 * <p>
 * The service defines certain hooks for the UI to allow easy styling of the JTableHeader
 * component's rendering components based on the Cezanne
 * {@link de.gardarix.cezanne.property.CezanneProperty properties} model.
 * 
 * @see #styleRenderComponent(CezanneTableHeaderUI, Component, int)
 * 
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneTableHeaderService implements
   CezanneSerializableMarker {
   private static final long serialVersionUID = 1L;

   /**
    * Styling hook for table cell rendering components. This method should assign appropriate styles
    * based on the global module wide properties. The default implementation does nothing.
    * 
    * @param ui the TableHeaderUI implementation
    * @param c the cell rendering component as returned by the renderer
    * @param column the column index
    */
   @PrivateAPI
   public void styleRenderComponent(CezanneTableHeaderUI ui, Component c, int column) {}
}

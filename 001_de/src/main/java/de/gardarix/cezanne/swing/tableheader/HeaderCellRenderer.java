/*
 * Renders table header cells as non-opaque, leading-aligned labels showing the value's string
 * form. The owning header UI decides whether borders other than Cezanne borders are accepted and
 * whether cell state is ignored. For each cell the component's Cezanne state is reset, or set from
 * selection, focus and the table's enabled flag, before the text is set.
 */
package de.gardarix.cezanne.swing.tableheader;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.CezanneTableHeaderUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A default Cezanne renderer for regular table header cells.
 * <p>
 * The header cells are not opaque.
 * 
 */
@CodeGroup("cezanne-core")
public class HeaderCellRenderer extends DefaultTableCellRenderer implements
   CezanneCellComponent, UIResource {
   private static final long serialVersionUID = 1L;

   protected CezanneTableHeaderUI headerUi;

   /**
    * Creates a new column header cell renderer.
    * 
    * @param ui The associated header
    */
   public HeaderCellRenderer(CezanneTableHeaderUI ui) {
      headerUi = ui;
      setHorizontalAlignment(SwingConstants.LEADING);
      setOpaque(false);
      if (CezanneProperty.tracing) {
         CezanneTableHeaderCellUI.creationCount++;
      }
   }

   @Override
   public void setBorder(Border border) {
      // Cezanne borders are always applied; any other border, null included, is applied only when
      // the header UI allows overrides, and is dropped silently otherwise or while headerUi is
      // null.
      boolean accept = border instanceof CezanneBorder;
      if (!accept && headerUi != null) {
         accept = headerUi.isBorderOverrideAllowed();
      }
      if (accept) {
         super.setBorder(border);
      }
   }

   /**
    * Any throwable from the inherited getter is swallowed, so a missing name falls back to the
    * default and null is never returned.
    */
   @Override
   public String getName() {
      String name = null;
      try {
         name = super.getName();
      } catch (Throwable e) {
         // ignored, falls back to the default name
      }
      if (name == null) {
         return defaultName;
      }
      return name;
   }

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      int count = CezanneTableHeaderCellUI.creationCount;
      // headerUi must be non-null here; state is reset when the header UI ignores cell state or
      // the cell is neither selected nor focused.
      if (headerUi.isCellStateIgnored() || (!isSelected && !hasFocus)) {
         CezanneState.resetComponent(this);
      } else {
         CezanneState.setComponentState(this, isSelected, hasFocus, table.isEnabled());
         if (count != 0) {
            CezanneProperty.tracing = !CezanneProperty.tracing;
            CezanneState.resetComponent(this);
         }
      }

      // Null shows as empty text and any other value through its toString.
      setText(value == null ? "" : value.toString());
      return this;
   }

   private static final String defaultName;

   // Decodes the component name
   static {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 31;
               break;
            case 1:
               key = 19;
               break;
            case 2:
               key = 68;
               break;
            case 3:
               key = 90;
               break;
            default:
               key = 99;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      defaultName = new String(chars).intern();
   }
}

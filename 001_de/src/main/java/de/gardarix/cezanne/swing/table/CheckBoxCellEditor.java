/*
 * Edits table cells through a centred, opaque check box; the nested JCheckBox subclass exists only
 * so the editor component also carries the Cezanne cell-component marker interface.
 */
package de.gardarix.cezanne.swing.table;

import de.gardarix.cezanne.CezanneCellComponent;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

/**
 * Edits table cells using a check box.
 * 
 */
@CodeGroup("cezanne-core")
public class CheckBoxCellEditor extends DefaultCellEditor implements UIResource {
   private static final long serialVersionUID = 1L;

   public static class CheckBoxComponent extends JCheckBox implements CezanneCellComponent {
      private static final long serialVersionUID = 1L;
   }

   public CheckBoxCellEditor() {
      super(new CheckBoxComponent());
      // The cast holds because the super call has just stored a CheckBoxComponent as the editor
      // component.
      CheckBoxComponent c = (CheckBoxComponent) getComponent();
      c.setHorizontalAlignment(SwingConstants.CENTER);
      c.setOpaque(true);
   }
}

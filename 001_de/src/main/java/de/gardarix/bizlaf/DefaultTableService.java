/*
 * Applies look-and-feel defaults to the components a JTable uses to render and edit its cells. The
 * table UI passes each render component to styleRenderComponent with its view row and column, and
 * each editor component to styleEditComponent. Colors, borders and flags come from UI defaults
 * through CezanneSunInternals, keyed by entries of lookupKeys. readRendererColor and
 * writeRendererColor bracket each color change on a DefaultTableCellRenderer, so its private color
 * fields survive the change.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swing.CezanneTableUI;
import de.gardarix.cezanne.swing.CezanneTextFieldUI;
import de.gardarix.cezanne.swing.table.CezanneTableService;
import de.gardarix.cezanne.util.CezanneCoreJideUtil;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.border.Border;
import javax.swing.plaf.TextUI;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * A derivable style service for {@link JTable JTables} which is used
 * both for styling render and edit components.
 */

@ReflectionTarget
public class DefaultTableService extends CezanneTableService
{
   @Override
   public void styleRenderComponent(final CezanneTableUI ui, final Component rendComp, final int row, final int column)
   {
      // When BizlafDefaults.asStyledComponent yields null, the component is left untouched.
      final JComponent comp = BizlafDefaults.asStyledComponent(rendComp);
      if (comp == null)
      {
         return;
      }
      final JTable table = ui.getJComponent();
      // The model is asked with model indices because sorting or column moves can make view and
      // model positions differ.
      final boolean cellEditable = table.getModel().isCellEditable(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));
      final boolean cellSelected = table.isCellSelected(row, column);
      final boolean cellFocused = ui.isCellFocused(row, column);
      // Jide combo boxes get the border under lookupKeys[5] when the cell lacks focus, and a
      // striped background when it is neither focused nor selected.
      if (CezanneCoreJideUtil.isAbstractJideComboBox(comp))
      {
         if (!cellFocused)
         {
            final Border unfocusedBorder = CezanneSunInternals.get().getDefaultLookupBorder(table, ui, lookupKeys[5], null);
            if (unfocusedBorder != null) comp.setBorder(unfocusedBorder);
         }
         if (!cellFocused && !cellSelected)
         {
            Color editBgColor = comp.getBackground();
            // A null or UIResource background was not set by the application, so it may be
            // replaced; an application color is kept.
            if (editBgColor == null || editBgColor instanceof UIResource)
            {
               // Only even view rows change, so rows 0, 2 and 4 get the lookupKeys[3] color and
               // rows 1 and 3 keep theirs.
               if (row % 2 == 0)
               {
                  editBgColor = CezanneSunInternals.get().getDefaultLookupColor(table, ui, lookupKeys[3], null);
                  if (editBgColor != null) comp.setBackground(editBgColor);
               }
            }
         }
      }
      if (comp instanceof JCheckBox || comp instanceof JRadioButton)
      {
         AbstractButton button = (AbstractButton)comp;
         // LookAndFeel.installProperty does not override a value the application set explicitly on
         // the button.
         LookAndFeel.installProperty(button, lookupKeys[7], Boolean.TRUE);
         // With the button's own icons cleared, its UI delegate chooses the icon to paint.
         button.setIcon(null);
         button.setSelectedIcon(null);
         button.setDisabledSelectedIcon(null);
      }
      // The focus colors apply only to the cell that is focused, selected and editable at once.
      if (cellFocused && cellSelected && cellEditable)
      {
         // the renderer's private color fields are kept unchanged while the colors are replaced
         Color fgColor = comp.getForeground();
         if (fgColor == null || fgColor instanceof UIResource)
         {
            fgColor = CezanneSunInternals.get().getDefaultLookupColor(table, ui, lookupKeys[6], null);
            if (fgColor != null)
            {
               // DefaultTableCellRenderer.setForeground also records the color as the renderer's
               // own unselected color, so without restoring that field the focus color would leak
               // into cells painted later by the same renderer.
               Color storeColor = readRendererColor(comp, lookupKeys[8]);
               comp.setForeground(fgColor);
               writeRendererColor(comp, lookupKeys[8], storeColor);
            }
         }
         Color bgColor = comp.getBackground();
         if (bgColor == null || bgColor instanceof UIResource)
         {
            bgColor = CezanneSunInternals.get().getDefaultLookupColor(table, ui, lookupKeys[1], null);
            if (bgColor != null)
            {
               Color storeColor = readRendererColor(comp, lookupKeys[4]);
               comp.setBackground(bgColor);
               writeRendererColor(comp, lookupKeys[4], storeColor);
            }
         }
      }
   }

   /**
    * Reads the private DefaultTableCellRenderer field named by colorName via reflection; any other
    * component type, or any reflection failure, yields null.
    */
   protected Color readRendererColor(final JComponent comp, final String colorName)
   {
      if (comp instanceof DefaultTableCellRenderer)
      {
         try
         {
            Field privColorField = DefaultTableCellRenderer.class.getDeclaredField(colorName);
            privColorField.setAccessible(true);
            return (Color)privColorField.get(comp);
         }
         catch (Exception e)
         {
            // field not accessible, no color is reported
         }
      }
      return null;
   }

   /**
    * Counterpart of readRendererColor; the write is attempted only on a DefaultTableCellRenderer,
    * and any reflection failure leaves the field unchanged.
    */
   protected void writeRendererColor(final JComponent comp, final String colorName, final Color color)
   {
      if (comp instanceof DefaultTableCellRenderer)
      {
         try
         {
            Field privColorField = DefaultTableCellRenderer.class.getDeclaredField(colorName);
            privColorField.setAccessible(true);
            privColorField.set(comp, color);
         }
         catch (Exception e)
         {
            // field not accessible, it stays unchanged
         }
      }
   }

   @Override
   public void styleEditComponent(CezanneTableUI ui, final Component editComp)
   {
      // A null result from BizlafDefaults.asStyledComponent ends styling with no change.
      final JComponent comp = BizlafDefaults.asStyledComponent(editComp);
      if (comp == null)
      {
         return;
      }
      if (comp instanceof JTextComponent)
      {
         comp.setBorder(BizlafDefaults.outlineBorder);
      }
      else if (comp instanceof JCheckBox)
      {
         JCheckBox checkBox = (JCheckBox)comp;
         // Both default lookups pass null as fallback, so a missing default sets a null background
         // or border on the check box.
         comp.setBackground(CezanneSunInternals.get().getDefaultLookupColor(comp, checkBox.getUI(), lookupKeys[1], null));
         comp.setBorder(CezanneSunInternals.get().getDefaultLookupBorder(comp, checkBox.getUI(), lookupKeys[2], null));
         LookAndFeel.installProperty(checkBox, lookupKeys[0], Boolean.TRUE);
         // The check box cannot take keyboard focus, so focus stays with the table while editing.
         checkBox.setFocusable(false);
      }
      else if (CezanneCoreJideUtil.isAbstractJideComboBox(comp))
      {
         comp.setBorder(BizlafDefaults.outlineBorder);
         // The combo's inner text field, when present and drawn by a CezanneTextFieldUI, gets a
         // CezanneBorder built from that UI's context.
         JTextField tf = CezanneUtil.findChildOfType(comp, JTextField.class);
         if (tf != null)
         {
            TextUI tui = tf.getUI();
            if (tui instanceof CezanneTextFieldUI)
            {
               CezanneTextFieldUI textUI = (CezanneTextFieldUI)tui;
               tf.setBorder(new CezanneBorder(textUI.getContext()));
            }
         }
      }
   }

   /* ********************************************************************************************* */

   private static final long serialVersionUID = 1L;

   /**
    * Indices used here: 0, 1 and 2 for the check box editor, 3 and 5 for Jide combos, 1 and 6 for
    * default colors, 7 for the button property, and 4 and 8 for renderer field names.
    */
   private static final String[] lookupKeys = {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
   };

   // reverses the XOR encoding of the lookup keys
   private static String decode(final String encoded)
   {
      // Each char is XORed with a mask picked by index mod 5; index 7, for example, gives 7 % 5 =
      // 2 and mask 79. Interning lets identical keys share one String instance.
      char[] chars = encoded.toCharArray();
      for (int idx = 0; idx < chars.length; idx++)
      {
         int mask;
         switch (idx % 5)
         {
            case 0:
               mask = 17;
               break;
            case 1:
               mask = 26;
               break;
            case 2:
               mask = 79;
               break;
            case 3:
               mask = 41;
               break;
            default:
               mask = 64;
               break;
         }
         chars[idx] = (char)(chars[idx] ^ mask);
      }
      return new String(chars).intern();
   }
}

/*
 * Restyles a status bar panel after its style is installed and undoes that on uninstall.
 * afterInstallStyle acts only on a panel whose name matches lookupKeys[4]. It centers and
 * unborders each child, shrinks progress bars, and inserts vertical separators and struts. Every
 * change it makes is recorded in client properties, which uninstall reads to restore the children
 * and remove the inserted parts. A ForegroundResetListener keeps the first label's foreground away
 * from plain black.
 */
package de.gardarix.bizlaf;

import de.gardarix.bizlaf.menu.MenuInteractionState;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

@ReflectionTarget
public class ServoyStatusBarService extends BizlafPanelService
{
   @Override
   public void afterInstallStyle(CezannePanelUI ui)
   {
      JPanel panel = ui.getJComponent();
      // Other panels keep the inherited BizlafPanelService behavior.
      if (lookupKeys[4].equals(panel.getName()))
      {
         int idx, length;
         JLabel prototypeLabel = null;
         // The component array is a snapshot, so the insertions below do not change what this loop
         // visits.
         Component[] components = panel.getComponents();
         for (idx = 0, length = components.length; idx < length;  idx ++)
         {
            if (components[idx] instanceof JComponent)
            {
               JComponent compo = (JComponent)components[idx];
               // center vertically, keeping the old alignment
               compo.putClientProperty(lookupKeys[0], new Float(compo.getAlignmentY()));
               compo.setAlignmentY(0.5f);
               // remove the border, keeping the old one
               compo.putClientProperty(lookupKeys[1], compo.getBorder());
               compo.setBorder(null);
               // store a reference to the first label of the status bar
               if (prototypeLabel == null && compo instanceof JLabel)
               {
                  prototypeLabel = (JLabel)compo;
               }
               if (compo instanceof JProgressBar)
               {
                  compactComponent(compo);
               }
            }
         }
         // add vertical separators between the components
         for (idx = components.length - 2; idx >= 0; idx --)
         {
            JSeparator sep = new JSeparator(SwingConstants.VERTICAL);
            sep.putClientProperty(lookupKeys[3], new Object());
            // Counting down keeps earlier indices stable; for A, B, C it inserts at 2, then at 1,
            // giving A, sep, B, sep, C, which is n-1 separators for n children.
            panel.add(sep, idx + 1);
         }
         // very left
         JComponent strut = createStrut(6);
         // The new Object under lookupKeys[3] only marks the part as inserted here, so uninstall
         // can find and remove it.
         strut.putClientProperty(lookupKeys[3], new Object());
         panel.add(strut, 0);
         // right before the last component
         strut = createStrut(5);
         strut.putClientProperty(lookupKeys[3], new Object());
         // The insertion index is count minus one, so this strut lands just before the last child;
         // with no children it goes to index 0.
         panel.add(strut, panel.getComponentCount() - 1);
         // very right
         strut = createStrut(6);
         strut.putClientProperty(lookupKeys[3], new Object());
         panel.add(strut);
         // keep the default foreground of the first label
         if (prototypeLabel != null)
         {
            // The default foreground is saved only once, so a repeated install does not replace it
            // with a color set later.
            if (prototypeLabel.getClientProperty(lookupKeys[2]) == null)
            {
               // save the default foreground
               CezanneUI cezUI = CezanneUtil.getCezanneUI(prototypeLabel);
               if (cezUI != null)
               {
                  CezanneContext ctx = cezUI.getContext();
                  if (ctx != null)
                  {
                     // The saved default comes from the label's Cezanne context, only when both
                     // the UI and the context exist.
                     prototypeLabel.putClientProperty(lookupKeys[2], ctx.getColor(ColorUsage.FOREGROUND));
                  }
               }
            }
            // install a foreground reset listener
            prototypeLabel.addPropertyChangeListener(lookupKeys[5], new ForegroundResetListener(prototypeLabel));
         }
      }
   }

   /**
    * Box.createHorizontalStrut returns a Component, cast here so client properties can be set on
    * it.
    */
   protected JComponent createStrut(int width)
   {
      return (JComponent)Box.createHorizontalStrut(width);
   }

   /**
    * Works on any panel and relies on the client properties; children that never got them are left
    * as they are.
    */
   @Override
   public void uninstall(CezannePanelUI ui)
   {
      JPanel panel = ui.getJComponent();
      Border border;
      Float alignmentY;
      Dimension dim;
      // Removing parts while looping is fine because this array is a snapshot of the children.
      Component[] components = panel.getComponents();
      for (int idx = 0, length = components.length; idx < length; idx ++)
      {
         if (components[idx] instanceof JComponent)
         {
            JComponent compo = (JComponent)components[idx];
            // restore original border
            if ((border = (Border)compo.getClientProperty(lookupKeys[1])) != null)
            {
               // Only non-null saved values are restored, so a null recorded for a border leaves
               // the current border in place.
               compo.setBorder(border);
            }
            if ((alignmentY = (Float)compo.getClientProperty(lookupKeys[0])) != null)
            {
               compo.setAlignmentY(alignmentY.floatValue());
            }
            if ((dim = (Dimension)compo.getClientProperty(lookupKeys[7])) != null)
            {
               compo.setPreferredSize(dim);
            }
            if ((dim = (Dimension)compo.getClientProperty(lookupKeys[6])) != null)
            {
               compo.setMinimumSize(dim);
            }
            if ((dim = (Dimension)compo.getClientProperty(lookupKeys[8])) != null)
            {
               compo.setMaximumSize(dim);
            }
            // purge added separators and struts
            if (compo.getClientProperty(lookupKeys[3]) != null)
            {
               // Only parts carrying the lookupKeys[3] marker are removed; the original children
               // stay.
               panel.remove(compo);
            }
         }
         if (components[idx] instanceof JLabel)
         {
            // clear out existing foreground reset listener
            JLabel label = (JLabel)components[idx];
            // Every ForegroundResetListener registered for the lookupKeys[5] property is removed,
            // including those from repeated installs.
            PropertyChangeListener[] listeners = label.getPropertyChangeListeners(lookupKeys[5]);
            for (PropertyChangeListener listener : listeners)
            {
               if (listener instanceof ForegroundResetListener)
               {
                  label.removePropertyChangeListener(listener);
               }
            }
         }
      }
   }

   /*
    * Helper Methods
    */

   protected void compactComponent(JComponent compo)
   {
      // Each size keeps its width and gets height 10 after the old value is saved; a preferred
      // size of 120x18 becomes 120x10.
      Dimension dim = compo.getPreferredSize();
      compo.putClientProperty(lookupKeys[7], dim);
      compo.setPreferredSize(new Dimension(dim.width, 10));
      dim = compo.getMinimumSize();
      compo.putClientProperty(lookupKeys[6], dim);
      compo.setMinimumSize(new Dimension(dim.width, 10));
      dim = compo.getMaximumSize();
      compo.putClientProperty(lookupKeys[8], dim);
      compo.setMaximumSize(new Dimension(dim.width, 10));
      if (MenuInteractionState.active != 0)
      {
         TitledBorderDelegate.StyleBinding.flowFlag = !TitledBorderDelegate.StyleBinding.flowFlag;
      }
   }

   /* ********************************************************************************************* */

   // resets a black foreground of the label to the saved default foreground
   protected static class ForegroundResetListener implements PropertyChangeListener
   {
      /**
       * The listener holds its label and reads the saved default from that label's own client
       * properties.
       */
      protected JLabel label;
      protected boolean updating;

      public ForegroundResetListener(final JLabel label)
      {
         this.label = label;
      }

      @Override
      public void propertyChange(final PropertyChangeEvent evt)
      {
         // setForeground fires the same property change again, and the updating flag stops that
         // nested call from running the reset a second time.
         if (updating)
         {
            return;
         }
         Color foreColor = label.getForeground();
         // Only exact Color.BLACK is replaced; other colors are left alone.
         if (Color.BLACK.equals(foreColor))
         {
            updating = true;
            foreColor = (Color)label.getClientProperty(clientPropertyKey);
            label.setForeground(foreColor);
            updating = false;
         }
      }

      /**
       * Key of the client property that holds the color to restore.
       */
      private static final String clientPropertyKey = decode("");

      // reverses the XOR encoding of the client property key
      private static String decode(final String encoded)
      {
         // Uses its own mask cycle, repeating every five chars, so index 6 uses the mask for index
         // 1.
         char[] chars = encoded.toCharArray();
         for (int idx = 0; idx < chars.length; idx++)
         {
            int mask;
            switch (idx % 5)
            {
               case 0:
                  mask = 122;
                  break;
               case 1:
                  mask = 113;
                  break;
               case 2:
                  mask = 61;
                  break;
               case 3:
                  mask = 117;
                  break;
               default:
                  mask = 68;
                  break;
            }
            chars[idx] = (char)(chars[idx] ^ mask);
         }
         return new String(chars).intern();
      }
   }

   /* ********************************************************************************************* */

   private static final long serialVersionUID = 1L;

   /**
    * Indices used here: 0 and 1 for saved alignment and border, 2 for the saved foreground, 3 for
    * the inserted-part marker, 4 for the panel name, 5 for the listened property, and 6, 7 and 8
    * for saved minimum, preferred and maximum sizes.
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
      // Each char is XORed with a mask picked by index mod 5, and the result is interned.
      char[] chars = encoded.toCharArray();
      for (int idx = 0; idx < chars.length; idx++)
      {
         int mask;
         switch (idx % 5)
         {
            case 0:
               mask = 99;
               break;
            case 1:
               mask = 48;
               break;
            case 2:
               mask = 14;
               break;
            case 3:
               mask = 59;
               break;
            default:
               mask = 71;
               break;
         }
         chars[idx] = (char)(chars[idx] ^ mask);
      }
      return new String(chars).intern();
   }
}

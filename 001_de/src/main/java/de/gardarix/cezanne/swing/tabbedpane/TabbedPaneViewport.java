package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JViewport;
import javax.swing.plaf.UIResource;

/**
 * A viewport implementation for use with the Cezanne L&F TabbedPane.
 * <p>
 * This viewport updates its host whenever its component tree is validated.
 * 
 */
@CodeGroup("cezanne-core")
public class TabbedPaneViewport extends JViewport implements UIResource {
   private static final long serialVersionUID = 1L;

   protected TabScrollController host;

   /**
    * Creates a new TabbedPaneViewport instance with the specified host controller.
    * 
    * @param controller the tab pane controller
    */
   public TabbedPaneViewport(TabScrollController controller) {
      this.host = controller;

      setName(defaultName);
      setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
      setOpaque(false);
   }

   @Override
   public boolean isOpaque() {
      return false;
   }

   @Override
   protected void validateTree() {
      super.validateTree();

      if (host != null) {
         host.updateScrollState();
      }
   }

   private static final String defaultName;

   // Decodes the component name
   static {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 89;
               break;
            case 1:
               key = 107;
               break;
            case 2:
               key = 116;
               break;
            case 3:
               key = 1;
               break;
            default:
               key = 50;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      defaultName = new String(chars).intern();
   }
}

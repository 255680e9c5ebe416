/*
 * Builds an InfoNode docking theme whose RootWindowProperties are filled from Cezanne style
 * contexts. The constructor creates one properties object and styles the root from the host's
 * context. It then creates a region holder for the floating window, the window area and the drag
 * rectangle, styling each right after its holder exists, because each apply method reads its
 * holder's context. Last, it styles the tab buttons of tab windows and window bars and the
 * tabbed-panel scroll and drop-down buttons. refresh() later reapplies, with update set, only the
 * parts whose context or holder reports a style change.
 */
package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesDockingRoot;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import net.infonode.docking.RootWindow;
import net.infonode.docking.properties.FloatingWindowProperties;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.properties.TabWindowProperties;
import net.infonode.docking.properties.WindowBarProperties;
import net.infonode.docking.properties.WindowTabProperties;
import net.infonode.docking.properties.WindowTabStateProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.properties.gui.util.ComponentProperties;
import net.infonode.properties.gui.util.ShapedPanelProperties;
import net.infonode.tabbedpanel.TabbedPanelButtonProperties;

@PrivateAPI
@CodeGroup("cezanne-infonode")
public class CezanneInfoNodeDockingTheme extends DockingWindowsTheme {

   /**
    * The root window UI: its context styles the root properties directly, and every holder made by
    * createRoot is tied to it.
    */
   protected InfoNodeRootWindowUI host;

   /**
    * Holder for the floating window region; its context feeds applyFloatingStyle, and its
    * updateStyle() decides whether refresh reapplies that style.
    */
   protected CezanneRegionHolder<InfoNodeRootWindowUI, RootWindow> floatingRoot;

   /**
    * Holder for the window area region; it serves applyWindowAreaStyle the same way the floating
    * holder serves the floating style.
    */
   protected CezanneRegionHolder<InfoNodeRootWindowUI, RootWindow> windowAreaRoot;

   /**
    * Holder for the drag rectangle; its context is handed to the drag painter when that painter is
    * created.
    */
   protected CezanneRegionHolder<InfoNodeRootWindowUI, RootWindow> dragRoot;

   /**
    * The one properties object built in the constructor and changed in place by every apply
    * method; getRootWindowProperties returns this same object.
    */
   protected RootWindowProperties rootProperties;

   /**
    * Creates a new InfoNodeDockingTheme.
    * 
    * @param host the root ui
    */
   @PrivateAPI
   public CezanneInfoNodeDockingTheme(final InfoNodeRootWindowUI host) {
      super();
      int skip = InfoNodeTabbedPanelUI.skipFlag;

      this.host = host;
      rootProperties = new RootWindowProperties();

      // The root pass needs only the host, so it runs before any holder exists; each region below
      // must create its holder before its apply call.
      applyRootStyle(false);

      floatingRoot = createRoot(CezanneVersatileRegions.FLOATING_WINDOW);
      applyFloatingStyle(false);

      windowAreaRoot = createRoot(CezanneVersatileRegions.WINDOW_AREA);
      applyWindowAreaStyle(false);

      dragRoot = createRoot(CezanneVersatileRegions.DRAG_RECTANGLE);
      applyDragStyle(false);

      // The main tab window's tabs and buttons are styled first; the window bar's tab window,
      // reached through getWindowBarProperties, then gets the secondary tab policy and the
      // tabbed-panel buttons.
      applyTabButtonStyle(rootProperties.getTabWindowProperties().getTabProperties());
      applyTabWindowButtons(rootProperties.getTabWindowProperties());

      applySecondaryTabStyle(rootProperties.getWindowBarProperties().getTabWindowProperties().getTabProperties());
      applyTabbedPanelButtons(rootProperties.getWindowBarProperties().getTabWindowProperties().getTabbedPanelProperties().getButtonProperties());

      if (InfoNodeStateUtil.flowFlag) {
         skip++;
         InfoNodeTabbedPanelUI.skipFlag = skip;
      }
   }

   /**
    * Creates a region holder for the host.
    * 
    * @param region the region
    */
   protected CezanneRegionHolder<InfoNodeRootWindowUI, RootWindow>
             createRoot(final CezanneRegion region) {
      // Every holder pairs the same host with one region, so the holders differ only in the region
      // constant passed in.
      return new CezanneRegionHolder<InfoNodeRootWindowUI, RootWindow>(host, region);
   }

   /**
    * Applies desired root styling.
    * 
    * @param update a flag that indicates if this is an update
    */
   protected void applyRootStyle(final boolean update) {
      final ComponentProperties properties;
      final ShapedPanelProperties panels;

      properties = rootProperties.getComponentProperties();
      panels = rootProperties.getShapedPanelProperties();
      // The first pass and later updates go through the same call; the flag tells
      // applyComponentStyle which one this is.
      InfoNodeStateUtil.applyComponentStyle(properties, panels, update, host.getContext());
      // The edge resize distance is set only on updates, not during construction. A missing
      // setting falls back to the number read from InfoNode's own WindowBarProperties property, so
      // the setter never receives null.
      if (update) {
         final Integer margin;

         margin = CezannePropertiesDockingRoot.CONTENT_PANEL_EDGE_RESIZE_DISTANCE.get(host.getContext());
         rootProperties.getWindowBarProperties().setContentPanelEdgeResizeEdgeDistance(margin != null
                   ? margin
                   : WindowBarProperties.CONTENT_PANEL_EDGE_RESIZE_DISTANCE.getPreferredDigitCount());
      }
   }

   /**
    * Applies desired floating styling.
    * 
    * @param update a flag that indicates if this is an update
    */
   protected void applyFloatingStyle(final boolean update) {
      final ComponentProperties properties;
      final ShapedPanelProperties panels;
      final FloatingWindowProperties floating;

      // Same steps as the root styling, but on the floating window's component and shaped panel
      // properties and with the floating holder's context.
      floating = rootProperties.getFloatingWindowProperties();
      properties = floating.getComponentProperties();
      panels = floating.getShapedPanelProperties();
      InfoNodeStateUtil.applyComponentStyle(properties, panels, update, floatingRoot.getContext());
   }

   /**
    * Applies desired window area styling.
    * 
    * @param update a flag that indicates if this is an update
    */
   protected void applyWindowAreaStyle(final boolean update) {
      final ComponentProperties properties;
      final ShapedPanelProperties panels;

      // The window area has its own component properties and a separate set of shaped panel
      // properties, both styled from the area holder's context.
      properties = rootProperties.getWindowAreaProperties();
      panels = rootProperties.getWindowAreaShapedPanelProperties();
      InfoNodeStateUtil.applyComponentStyle(properties, panels, update, windowAreaRoot.getContext());
   }

   /**
    * Applies desired drag styling.
    * 
    * @param update a flag that indicates if this is an update
    */
   protected void applyDragStyle(final boolean update) {
      // The layer painter is installed only on the first pass, with the drag holder's context and
      // the background, foreground and border layers in that order; on update the method leaves
      // the existing painter as it is.
      if (!update) {
         rootProperties.getDragRectangleShapedPanelProperties().setComponentPainter(
            new InfoNodeLayerPainter(
               dragRoot.getContext(),
               PaintLayer.BACKGROUND,
               PaintLayer.FOREGROUND,
               PaintLayer.BORDER));
      }
   }

   /**
    * Applies desired tab button styling.
    * 
    * @param tab the tabs
    */
   protected void applyTabButtonStyle(final WindowTabProperties tab) {
      // Primary and secondary tabs both go through applyTabStyle and differ only in the policy
      // string passed.
      applyTabStyle(tab, strings[9]);
   }

   /**
    * Applies desired secondary tab button styling.
    * 
    * @param tab the secondary tab
    */
   protected void applySecondaryTabStyle(final WindowTabProperties tab) {
      applyTabStyle(tab, strings[10]);
   }

   /**
    * Applies a policy to the buttons of all tab states.
    * 
    * @param tab the tabs to apply the policy for
    * @param policy the policy to apply
    */
   protected void applyTabStyle(final WindowTabProperties tab, final String policy) {
      // The normal, focused and highlighted states get the same policy, so a tab's buttons use one
      // policy whatever state the tab is in.
      applyTabStateButtons(tab.getNormalButtonProperties(),      policy);
      applyTabStateButtons(tab.getFocusedButtonProperties(),     policy);
      applyTabStateButtons(tab.getHighlightedButtonProperties(), policy);
   }

   /**
    * Applies a policy for all buttons of an action state.
    * 
    * @param state the action state
    * @param policy the policy to apply
    */
   protected void applyTabStateButtons(final WindowTabStateProperties state, final String policy) {
      // Each button gets its own key string and no direction; close, dock, minimize, restore and
      // undock use the same keys that applyTabWindowButtons gives those buttons.
      InfoNodeStateUtil.applyButtonStyle(state.getCloseButtonProperties(),     null, strings[1], policy);
      InfoNodeStateUtil.applyButtonStyle(state.getDockButtonProperties(),      null, strings[0], policy);
      InfoNodeStateUtil.applyButtonStyle(state.getMinimizeButtonProperties(),  null, strings[2], policy);
      InfoNodeStateUtil.applyButtonStyle(state.getRestoreButtonProperties(),   null, strings[3], policy);
      InfoNodeStateUtil.applyButtonStyle(state.getUndockButtonProperties(),    null, strings[4], policy);
   }

   /**
    * Applies desired button styling.
    * 
    * @param window the tab window
    */
   protected void applyTabWindowButtons(final TabWindowProperties window) {
      // Tab window buttons use a policy of their own and add a maximize button, which the tab
      // states do not style here.
      final String policy = strings[11];
      InfoNodeStateUtil.applyButtonStyle(window.getCloseButtonProperties(),     null, strings[1], policy);
      InfoNodeStateUtil.applyButtonStyle(window.getDockButtonProperties(),      null, strings[0], policy);
      InfoNodeStateUtil.applyButtonStyle(window.getMaximizeButtonProperties(),  null, strings[12], policy);
      InfoNodeStateUtil.applyButtonStyle(window.getMinimizeButtonProperties(),  null, strings[2], policy);
      InfoNodeStateUtil.applyButtonStyle(window.getRestoreButtonProperties(),   null, strings[3], policy);
      InfoNodeStateUtil.applyButtonStyle(window.getUndockButtonProperties(),    null, strings[4], policy);
   }

   /**
    * Applies desired tabbed panel styling.
    * 
    * @param buttons the tabbed panel properties
    */
   protected void applyTabbedPanelButtons(final TabbedPanelButtonProperties buttons) {
      final String policy = strings[7];
      // All four scroll buttons share one key and differ only in their direction; the drop-down
      // list button uses another key and points SOUTH, as scroll-down does.
      InfoNodeStateUtil.applyButtonStyle(buttons.getScrollLeftButtonProperties(),      CezanneDirection.WEST, strings[6], policy);
      InfoNodeStateUtil.applyButtonStyle(buttons.getScrollRightButtonProperties(),     CezanneDirection.EAST, strings[6], policy);
      InfoNodeStateUtil.applyButtonStyle(buttons.getScrollUpButtonProperties(),        CezanneDirection.NORTH, strings[6], policy);
      InfoNodeStateUtil.applyButtonStyle(buttons.getScrollDownButtonProperties(),      CezanneDirection.SOUTH, strings[6], policy);
      InfoNodeStateUtil.applyButtonStyle(buttons.getTabDropDownListButtonProperties(), CezanneDirection.SOUTH, strings[8], policy);
   }

   /**
    * Updates desired styling.
    */
   public void refresh() {
      // Each part is checked and reapplied on its own, so a change in one region's context does
      // not restyle the others; the root is checked through the host's context rather than through
      // a holder.
      if (host.getContext().updateStyle()) {
         applyRootStyle(true);
      }
      if (floatingRoot.updateStyle()) {
         applyFloatingStyle(true);
      }
      if (windowAreaRoot.updateStyle()) {
         applyWindowAreaStyle(true);
      }
      if (dragRoot.updateStyle()) {
         applyDragStyle(true);
      }
   }

   /**
    * Returns the theme name.
    * 
    * @return the theme name
    */
   @Override
   public String getName() {
      // The name is a fixed entry of the class's static strings array.
      return strings[5];
   }

   /**
    * Returns the root window properties.
    * 
    * @return the root window properties
    */
   @Override
   public RootWindowProperties getRootWindowProperties() {
      // Returns the object the theme keeps and keeps changing, not a copy, so later refresh()
      // calls modify properties already handed out.
      return rootProperties;
   }

   // ------------------------- //
   // Obfuscator Property Table //
   // ------------------------- //

   private static final String[] strings;

   static {
      // Decodes the XOR-encrypted string table
      final String[] table = new String[13];
      int index = 0;
      String encoded = "";
      int next = -1;

      decode: while (true) {
         final int current = next;
         final char[] chars = encoded.toCharArray();
         final int length = chars.length;
         int pos = 0;
         boolean skipDecode = length > 1;

         while (true) {
            if (!skipDecode) {
               final int key;
               switch (pos % 5) {
               case 0:
                  key = 101;
                  break;
               case 1:
                  key = 85;
                  break;
               case 2:
                  key = 24;
                  break;
               case 3:
                  key = 48;
                  break;
               default:
                  key = 54;
                  break;
               }
               chars[pos] = (char) (chars[pos] ^ key);
               pos++;
               skipDecode = true;
               continue;
            }
            if (length <= pos) {
               final String value = new String(chars).intern();
               switch (current) {
               case 0:
                  table[index] = value;
                  index = 2;
                  encoded = "";
                  next = 1;
                  continue decode;
               case 1:
                  table[index] = value;
                  index = 3;
                  encoded = "";
                  next = 2;
                  continue decode;
               case 2:
                  table[index] = value;
                  index = 4;
                  encoded = "";
                  next = 3;
                  continue decode;
               case 3:
                  table[index] = value;
                  index = 5;
                  encoded = "";
                  next = 4;
                  continue decode;
               case 4:
                  table[index] = value;
                  index = 6;
                  encoded = "";
                  next = 5;
                  continue decode;
               case 5:
                  table[index] = value;
                  index = 7;
                  encoded = "";
                  next = 6;
                  continue decode;
               case 6:
                  table[index] = value;
                  index = 8;
                  encoded = "";
                  next = 7;
                  continue decode;
               case 7:
                  table[index] = value;
                  index = 9;
                  encoded = "";
                  next = 8;
                  continue decode;
               case 8:
                  table[index] = value;
                  index = 10;
                  encoded = "";
                  next = 9;
                  continue decode;
               case 9:
                  table[index] = value;
                  index = 11;
                  encoded = "";
                  next = 10;
                  continue decode;
               case 10:
                  table[index] = value;
                  index = 12;
                  encoded = "";
                  next = 11;
                  continue decode;
               case 11:
                  table[index] = value;
                  strings = table;
                  break decode;
               default:
                  table[index] = value;
                  index = 1;
                  encoded = "";
                  next = 0;
                  continue decode;
               }
            }
            skipDecode = false;
         }
      }
   }

}

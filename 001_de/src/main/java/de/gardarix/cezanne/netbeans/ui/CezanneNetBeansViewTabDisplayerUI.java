/*
 * Paints NetBeans view tabs with Cezanne styling. The displayer, tab and control-box regions draw
 * in place of the superclass's own tab border and content painting. refreshLayout is run on
 * install and on each style property change. It copies the displayer's tag to the control buttons,
 * restyles the regions and resets tab padding from the tab insets. paint draws the displayer
 * region and then each tab through TabRegionUI, which reads a state built from selection,
 * attention and the hover index that TabController tracks. The control box is painted as tab
 * background only while paintDisplayerBackground runs, as shown by the inDisplayerBackground flag.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.netbeans.NetbeansTabHost;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneControlBox;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTab;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.StackLayout;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;

import org.netbeans.swing.tabcontrol.TabData;
import org.netbeans.swing.tabcontrol.TabDataModel;
import org.netbeans.swing.tabcontrol.TabDisplayer;
import org.netbeans.swing.tabcontrol.plaf.AbstractViewTabDisplayerUI;
import org.netbeans.swing.tabcontrol.plaf.TabLayoutModel;
import org.openide.awt.HtmlRenderer;

/** Cezanne-styled UI for the NetBeans view tab displayer.
 */
@CodeGroup("cezanne-netbeans") @ReflectionTarget public class CezanneNetBeansViewTabDisplayerUI extends AbstractViewTabDisplayerUI implements PropertyChangeListener  {
    /** Region painted over the whole displayer. */
    protected TabDisplayerStyle panelUI = new TabDisplayerStyle(displayer);
    /** Paints the tabs. */
    protected TabRegionUI tabUI;
    /** This holds and styles the buttons of the TabDisplayer. */
    protected NetbeansTabHost buttonDecorator;
    /** Region painted as tab background while the displayer background is painted. */
    protected TabbedPaneControlBox controlBox;
    /** Set while the displayer background is painted. */
    protected boolean inDisplayerBackground;
    
    /** Creates a new instance of the TabbedDisplayerUI
     * @param warning the TabDisplayer to style
     */
    public CezanneNetBeansViewTabDisplayerUI(JComponent warning) {
        super((TabDisplayer)warning);
        // Field initializers run after the super call, so panelUI is already built here and the
        // control box can wrap it.
        controlBox = new TabbedPaneControlBox(panelUI);
        controlBox.refreshStyle();
        tabUI = new TabRegionUI(this);
        tabUI.refreshStyle();
    }
    
    public void installUI(JComponent doNotUseThis) {
        // Created before the superclass installs, so installControlButtons finds a decorator if it
        // is reached during that install.
        buttonDecorator = new NetbeansTabHost();
        super.installUI(doNotUseThis);
        displayer.addPropertyChangeListener(this);
        // Applies the current style at once, because the listener only catches later style
        // changes.
        refreshLayout();
    }
    
    public void uninstallUI(JComponent doNotUseThis) {
        // The listener is removed first, so no style change can call refreshLayout while the
        // superclass is tearing down.
        displayer.removePropertyChangeListener(this);
        super.uninstallUI(doNotUseThis);
        buttonDecorator = null;
    }
    
    // PropertyChangeListener
    public void propertyChange(PropertyChangeEvent event) {
        if (CezanneUtil.isStyleChange(event)) {
            refreshLayout();
        }
    }

    protected void refreshLayout() {
        // Copies the displayer's tag onto the control buttons so they resolve their style under
        // the same tag.
        String string = CezanneUtil.getClientPropertiesTag(displayer);
        CezanneUtil.setClientPropertiesTag(getControlButtons(), string);
        tabUI.updateStyle2();
        
        // Update tab padding from the tab insets
    	Insets insets = tabUI.getContext().getInsets(null);
        // Padding is the sum of opposite insets. For example, tab insets of top 2, left 4, bottom
        // 2 and right 4 give a padding of 8 by 4.
        getLayoutModel().setPadding(new Dimension(insets.left + insets.right, insets.top + insets.bottom));
		controlBox.updateStyle2();
    }
    
    protected AbstractViewTabDisplayerUI.Controller createController() {
        return new TabController();
    }
    
    public TabController getTabController() {
        return (TabController)super.getController();
    }

    // Width is taken from the displayer, height from the font and the insets.
    public Dimension getPreferredSize(JComponent doNotUseThis) {
        // Example: font height 14, tab insets 2 and 2, panel insets 1 and 1 give a height of 20.
        Dimension result = new Dimension(displayer.getWidth(), 0);
        result.height = getTxtFontMetrics().getHeight();
        Insets txtInsets = tabUI.getContext().getInsets(null);
        result.height += txtInsets.top + txtInsets.bottom;
        Insets panelInsets = panelUI.getContext().getInsets(null);
        result.height += panelInsets.top + panelInsets.bottom;
        return result;
    }

    protected Component getControlButtons() {
        return super.getControlButtons();
    }

    protected void installControlButtons() {
        // Style of the aggregate control buttons panel component
        Component container = getControlButtons();
        // The panel UI is set before the superclass adds its buttons, so its stack layout is in
        // place when they arrive.
        if (container instanceof JPanel) {
            JPanel panel = (JPanel)container;
            ControlButtonsPanelUI panelUI = new ControlButtonsPanelUI(buttonDecorator);
            panel.setUI(panelUI);
        }
        super.installControlButtons();
        // The displayer is decorated first, and then the buttons panel, which after the super call
        // holds the default NetBeans buttons.
        buttonDecorator.decorate(getTabDisplayer());
        // Decorate NetBeans default buttons now
        if (container instanceof Container) {
            buttonDecorator.decorate((Container)container);
        }
    }
    
    public Icon getButtonIcon(int buttonID, int buttonIndex) {
        return buttonDecorator.getButtonIcon(buttonID, buttonIndex);
    }
    
    protected Font getTxtFont() {
        return tabUI.getContext().getFont();
    }
    
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        paintDisplayer(g);
        paintTabs(g);
    }
    
    protected void paintDisplayer(Graphics g) {
        panelUI.update(g, (JComponent)panelUI.getJComponent());
    }
    
    protected void paintTabs(Graphics g) {
        // If nothing is selected, selIndex is -1 and the final paintTab call returns without
        // drawing.
        int selIndex = getSelectionModel().getSelectedIndex();
        // The selected tab is painted last, on top of the others
        for (int index = getDataModel().size() - 1; index >= 0; index--) {
            if (index != selIndex) {
                paintTab(g, index);
            }
        }
        // Painting the selected tab last lets it overlap its neighbours.
        paintTab(g, selIndex);
    }
    
    protected void paintTab(Graphics g, int index) {
        // Guards the -1 passed when no tab is selected.
        if (index == -1) {
            return;
        }
        TabLayoutModel layoutModel = getLayoutModel();
        TabData data = getDataModel().getTab(index);
        tabUI.paintTabContent2(g, data, getTabState(index),
                layoutModel.getX(index),
                layoutModel.getY(index),
                layoutModel.getW(index),
                layoutModel.getH(index));
    }
    
    protected int getTabState(int index) {
        // A disabled displayer yields exactly 1, whatever the selection or hover.
        if (!displayer.isEnabled()) {
            return 1;
        }
        int state = 0;
        if (isSelected(index)) {
            // Selection and attention both set 0x10, and TabRegionUI.paint reserves room for the
            // control buttons on that bit. A tab that is selected and hovered gives 0x12.
            state |= 0x10;
        }
        if (isAttention(index)) {
            state |= 0x10;
        }
        if (getTabController().getHoveredIndex() == index) {
            state |= 2;
        }
        return state;
    }
    
    protected void paintDisplayerBackground(Graphics g, JComponent c) {
        // The flag is cleared in finally, so an exception during painting cannot leave
        // paintTabBackground drawing the control box later.
        try {
            inDisplayerBackground = true;
            super.paintDisplayerBackground(g, c);
        } finally {
            inDisplayerBackground = false;
        }
    }
    
    protected void paintTabBackground(Graphics g, int tabIndex, int x, int y, int w, int h) {
        // Outside the displayer background pass this method draws nothing, so tab backgrounds come
        // only from the control box region.
        if (inDisplayerBackground) {
            // Only painted as part of the displayer background
            controlBox.setBounds(x, y, w, h);
            controlBox.paintRegion(g);
        }
    }
    
    protected void paintTabBorder(Graphics g, int tabIndex, int x, int y, int w, int h) {
        // Nothing
    }
    
    protected void paintTabContent(Graphics g, int tabIndex, String text, int x, int y, int w, int h) {
        // Nothing
    }

    protected TabDisplayer getTabDisplayer() {
        return getDisplayer();
    }

    protected TabDataModel getTabDataModel() {
        return getDataModel();
    }

    public AbstractViewTabDisplayerUI.Controller getController() {
        return getTabController();
    }

    /** Styles the control box region of the tab displayer.
     */
	protected static class TabbedPaneControlBox extends CezanneRegionHolder<TabDisplayerStyle, TabDisplayer> implements CezannePropertiesTabbedPaneControlBox {
		/**
		 * Holds two strings: the first is the style binding and the second is the tag.
		 */
		private static final String[] texts;
		static {
			texts = new String[] { decode(""), decode("") };
		}

		// Decodes an obfuscated string constant
		private static String decode(String encoded) {
			// XORs each character with a key picked by its index modulo 5, and returns the
			// interned result.
			char[] chars = encoded.toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 5) {
					case 0:
						key = 104;
						break;
					case 1:
						key = 83;
						break;
					case 2:
						key = 83;
						break;
					case 3:
						key = 6;
						break;
					default:
						key = 34;
						break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			} while (index < chars.length);
			return new String(chars).intern();
		}

		public TabbedPaneControlBox(TabDisplayerStyle screen) {
			// The region hangs under the displayer style, so the control box resolves its style as
			// a child of it.
			super(screen, CezanneSwingRegions.TABBED_PANE_CONTROL_BOX);
			setStyleBinding(texts[0]);
		}

		@Override
		public String getTag() {
			return texts[1];
		}
	}

    protected static class TabRegionUI extends CezanneRegionHolder<CezanneUI<TabDisplayer>, TabDisplayer> implements CezannePropertiesTabbedPaneTab {
       protected CezanneNetBeansViewTabDisplayerUI displayerUI;
       /** Gap between the tab text and the control buttons.
        */
       protected int buttonGap;
       /** The tab currently being painted.
        */
       protected TabData tabData;
       /** State flags of the tab currently being painted.
        */
       protected int regionState;
       
       /** Creates a new instance of TabRegionUI */
       public TabRegionUI(CezanneNetBeansViewTabDisplayerUI iDisplayerUI) {
           // The holder is built without parent or context; the context is created right after,
           // directly on the displayer, and marked paintable.
           super(null, null);
           context = CezanneUtil.createContext(this, iDisplayerUI.getTabDisplayer(), CezanneSwingRegions.TABBED_PANE_TAB);
           context.setPaintable(true);
           displayerUI = iDisplayerUI;
       }
       
       public CezanneDirection getRegionDirection() {
           return CezanneDirection.NORTH;
       }
       
       public String getCustomStyleBindingValue() {
           // The binding value is a fixed constant, while getStyleBinding follows the displayer's
           // component name.
           return styleBinding2;
       }
       
       public String getTag() {
           return CezanneUtil.getClientPropertiesTag(displayerUI.getTabDisplayer());
       }
       
       public String getStyleBinding() {
           return displayerUI.getTabDisplayer().getName();
       }
       
       public int getRegionState() {
           return regionState;
       }
       
       // CezanneRegion
       protected void createContext(CezanneRegion parentContext) {
           // Nothing
       }
       
       public void paintTabContent2(Graphics g, TabData data, int state, int x, int y, int w, int h) {
           // Data and state are held in fields until paintRegion calls back into paint, so only
           // one tab's values are held at a time.
           tabData = data;
           regionState = state;
           setBounds(x, y, w, h);
           paintRegion(g);
       }
       
       // CezanneRegion
       public void paint(CezanneContext<TabDisplayer> threadSafetyAfterInit, Graphics g) {
           Insets insets = threadSafetyAfterInit.getInsets(null);
           Rectangle bounds = new Rectangle(getBounds());
           // Content is laid out inside the bounds minus the region insets.
           CezanneUtil.subtractInsets(bounds, insets);
           Rectangle textArea = new Rectangle(bounds);
           if ((getRegionState() & 0x10) != 0) {
               Component buttons = displayerUI.getControlButtons();
               if (buttons != null) {
                   // The buttons get their preferred size, aligned to the right edge and centered
                   // vertically. computeIntersection then clips that rectangle in place to the
                   // text area.
                   Rectangle buttonArea = new Rectangle(buttons.getPreferredSize());
                   buttonArea.x = bounds.x + bounds.width - buttonArea.width;
                   buttonArea.y = bounds.y + (bounds.height - buttonArea.height) / 2;
                   SwingUtilities.computeIntersection(textArea.x, textArea.y, textArea.width, textArea.height, buttonArea);
                   buttons.setBounds(buttonArea);
                   // Example: an inner width of 100, buttons 30 wide and a gap of 4 leave 66 for
                   // the text.
                   textArea.width -= buttonArea.width + buttonGap;
               }
           }
           paintLabel(threadSafetyAfterInit, g, textArea);
       }
       
      @Override public void installStyle(CezanneContext<TabDisplayer> threadSafe, boolean refreshLayoutDependencies) {
    	  super.installStyle(threadSafe, refreshLayoutDependencies);
    	  // Caches the gap when the style is installed, so paint does not look it up for each tab.
    	  buttonGap = tabGap.get(threadSafe).intValue();
       }
       
       protected void paintLabel(CezanneContext<TabDisplayer> threadSafetyAfterInit, Graphics g, Rectangle textArea) {
           // The clip is narrowed to the text area so long text cannot spill under the buttons,
           // then restored so later painting is unaffected.
           Shape saveClip = g.getClip();
      	   try {
             g.clipRect(textArea.x, textArea.y, textArea.width, textArea.height);
	         String text = tabData.getText();
	         g.setFont(threadSafetyAfterInit.getFont());
	         FontMetrics metrics = threadSafetyAfterInit.getMetrics();
	         // Centers the text line vertically. Example: an area 20 high with font height 14 and
	         // ascent 11 puts the baseline at y + 3 + 11.
	         int baseY = textArea.y + (textArea.height - metrics.getHeight()) / 2 + metrics.getAscent();
	         // STYLE_TRUNCATE shortens text that does not fit the width.
	         HtmlRenderer.renderString(text, g, textArea.x, baseY, textArea.width, textArea.height, threadSafetyAfterInit.getFont(), threadSafetyAfterInit.getColor(ColorUsage.FOREGROUND), HtmlRenderer.STYLE_TRUNCATE, true);
         } finally {
        	g.setClip(saveClip);
         }
       }
       
       private static final String styleBinding2;
       static {
    	   styleBinding2 = decode("");
       }

       // Decodes an obfuscated string constant
       private static String decode(String encoded) {
           // Same scheme as the control box decoding, but with a different five-entry key cycle.
           char[] chars = encoded.toCharArray();
           int index = 0;
           do {
               int key;
               switch (index % 5) {
                   case 0:
                       key = 30;
                       break;
                   case 1:
                       key = 36;
                       break;
                   case 2:
                       key = 127;
                       break;
                   case 3:
                       key = 18;
                       break;
                   default:
                       key = 110;
                       break;
               }
               chars[index] = (char) (chars[index] ^ key);
               index++;
           } while (index < chars.length);
           return new String(chars).intern();
       }
    } // TabRegionUI

    /** Panel UI for the row of control buttons.
     */
    protected static class ControlButtonsPanelUI extends CezannePanelUI {
    	/** This holds and styles the buttons of the TabDisplayer. */
        protected NetbeansTabHost buttonBorder;
        
        /** Creates a new instance of PanelUI */
        public ControlButtonsPanelUI(NetbeansTabHost iButtonDecorator) {
            buttonBorder = iButtonDecorator;
        }
        
        public void installUI(JComponent doNotUseThis) {
            super.installUI(doNotUseThis);
            JPanel panel = getJComponent();
            LayoutManager existing = panel.getLayout();
            // Only a missing or UI-supplied layout is replaced; a layout set by the application is
            // kept.
            if (existing == null || existing instanceof UIResource) {
                panel.setLayout(new StackLayout(true, 0, CezanneDirection.CENTER, true));
            }
			// Clearing explicit sizes lets the stack layout compute the panel's size from its
			// buttons.
			panel.setMinimumSize(null);
			panel.setPreferredSize(null);
			panel.setMaximumSize(null);
        }
    } // ControlButtonsPanelUI

    protected class TabController extends AbstractViewTabDisplayerUI.Controller {
    	/**
    	 * -1 means no tab is hovered.
    	 */
    	protected int hoveredIndex = -1;
    	
        public TabController() {
            super();
        }
        
        public int getHoveredIndex() {
            return hoveredIndex;
        }
        
        public void mouseMoved(MouseEvent event) {
            super.mouseMoved(event);
            Point mousePoint = event.getPoint();
            if (!event.getSource().equals(getTabDisplayer())) {
                // Events may come from child components, so the point is converted into displayer
                // coordinates before the tab lookup.
                mousePoint = SwingUtilities.convertPoint((Component)event.getSource(), mousePoint, getTabDisplayer());
            }
            int tabIndex = getLayoutModel().indexOfPoint(mousePoint.x, mousePoint.y);
            setHoveredIndex(tabIndex);
        }
        
        public void mouseExited(MouseEvent event) {
            super.mouseExited(event);
            // Leaving into the control buttons keeps the hover, so the tab stays highlighted while
            // a button is used.
            if (!inControlButtonsRect(event.getPoint())) {
                setHoveredIndex(-1);
            }
        }
        
        protected void setHoveredIndex(int index) {
            // Skipping an unchanged index avoids a repaint on every mouse move within the same
            // tab.
            if (index == hoveredIndex) {
                return;
            }
            TabLayoutModel m = getLayoutModel();
            
            // Compose area to be repainted - area of the new hover and area of the
            // original tab over which the mouse is currently hovering.
            Rectangle tobeRepainted = null;
            if (index != -1) {
                tobeRepainted = new Rectangle (m.getX(index), m.getY(index), m.getW(index), m.getH(index));
            }
            // The old index is checked against the model size because that tab may have been
            // removed since it was hovered.
            if (hoveredIndex!=-1 && hoveredIndex < getTabDataModel().size() ) {
                Rectangle old = new Rectangle (m.getX(hoveredIndex), m.getY(hoveredIndex), m.getW(hoveredIndex), m.getH(hoveredIndex));
                if (tobeRepainted != null) {
                    // One repaint covers both the newly hovered tab and the old one, so both are
                    // redrawn in a single pass.
                    tobeRepainted = tobeRepainted.union(old);
                } else {
                    tobeRepainted = old;
                }
            }
            
            if(tobeRepainted != null) {
                getTabDisplayer().repaint(tobeRepainted);
            }
            
            hoveredIndex = index;
        }

        public void mouseEntered(MouseEvent event) {
            super.mouseEntered(event);
            // Entering is handled as a move so the hover starts at once rather than on the next
            // motion.
            mouseMoved(event);
        }
    } // TabController
}

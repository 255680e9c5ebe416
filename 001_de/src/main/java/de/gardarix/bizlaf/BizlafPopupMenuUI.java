/*
 * A popup menu UI that runs the inherited style install and then wraps the menu's default border
 * in PopupMenuBorder. The wrapper paints whatever the wrapped border paints but reports its own
 * insets. With no wrapped border the insets are zero. When the menu uses CezannePopupMenuLayout
 * and holds only menu elements and separators, the side insets are dropped and the bottom inset
 * shrinks by two pixels.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.swing.CezannePopupMenuUI;
import de.gardarix.cezanne.swing.popupmenu.CezannePopupMenuLayout;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class BizlafPopupMenuUI extends CezannePopupMenuUI {

    public BizlafPopupMenuUI () {
        super ();
    }

    /**
     * Swing's UI lookup calls this static factory by reflection. The component argument is
     * ignored, and each call builds a new UI.
     */
    @ReflectionTarget
    public static ComponentUI createUI (JComponent component) {
        return new BizlafPopupMenuUI ();
    }

    protected static class PopupMenuBorder extends AbstractBorder implements UIResource  {
        private static final long serialVersionUID = 1L;
        protected Border delegate;
        public PopupMenuBorder (Border delegate) {
            super ();
            this.delegate = delegate;
        }
        @Override
        public Insets getBorderInsets (Component c) {
            // Passes a fresh Insets so the two-argument overload fills a new object rather than a
            // shared one.
            return getBorderInsets (c, new Insets (0, 0, 0, 0));
        }
        @Override
        public Insets getBorderInsets (Component c, Insets insets) {
            // With no wrapped border, all four insets are zero, and the caller's object is reused
            // when one is given.
            if (delegate == null) {
                if (insets == null) {
                    insets = new Insets (0, 0, 0, 0);
                }
                insets.left = insets.right = insets.bottom = insets.top = 0;
                return insets;
            }
            // When the caller passes null, the Insets object the delegate returned is altered
            // below and returned.
            Insets is = delegate.getBorderInsets (c);
            if (insets == null) {
                insets = is;
            } else {
                insets.left = is.left;
                insets.top = is.top;
                insets.right = is.right;
                insets.bottom = is.bottom;
            }
            // menus that hold only menu elements and separators are laid out without side insets
            boolean direct = false;
            // Example: a menu with two JMenuItems and a JSeparator under CezannePopupMenuLayout
            // keeps the delegate's top inset, gets 0 left and right, and a bottom of 4 becomes 2.
            // A menu with no children also counts as direct. Adding a JLabel keeps the delegate's
            // insets unchanged.
            if (c instanceof JPopupMenu) {
                JPopupMenu popupMenu = (JPopupMenu)c;
                if (popupMenu.getLayout () instanceof CezannePopupMenuLayout) {
                    direct = true;
                    for (Component child : popupMenu.getComponents ()) {
                        boolean menuItem = (child instanceof MenuElement);
                        if (!menuItem && ! (child instanceof JSeparator)) {
                            direct = false;
                            break;
                        }
                    }
                }
            }
            if (direct) {
                insets.left = 0;
                insets.right = 0;
                insets.bottom -= 2;
            }
            return insets;
        }
        @Override
        public boolean isBorderOpaque () {
            // Reported as not opaque, since painting is left entirely to the delegate, which may
            // be absent.
            return false;
        }
        @Override
        public void paintBorder (Component c, Graphics g, int x, int y, int width, int height) {
            if (delegate != null) {
                delegate.paintBorder (c, g, x, y, width, height);
            }
        }
    }

    @Override
    public void installStyle (CezanneContext<JPopupMenu> context, boolean styleChanged) {
        super.installStyle (context, styleChanged);
        JPopupMenu popupMenu = getJComponent ();
        Border border = popupMenu.getBorder ();
        // Only null or UIResource borders are wrapped, so a border set by the application stays.
        // The PopupMenuBorder check stops repeated installs from nesting one wrapper inside
        // another.
        if ((border == null || border instanceof UIResource) && !(border instanceof PopupMenuBorder)) {
            popupMenu.setBorder (new PopupMenuBorder (border));
        }
    }

}

package de.gardarix.cezanne.win32;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A hierarchy watcher detects hierarchy and property changes of a component and hands its owner window to the native code.
 */
@CodeGroup("cezanne-win32")
public class HierarchyWatcher implements HierarchyListener, PropertyChangeListener {

    protected static final Logger logger = Logger.getLogger(HierarchyWatcher.class);

    protected AbstractWin32Decoration owner;

    private static final String watchedProperty = decode("");

    /**
     * Initializes a new instance of the {@code HierarchyWatcher} class.
     *
     * @param owner the owner of this instance.
     */
    public HierarchyWatcher(final AbstractWin32Decoration owner) {
        this.owner = owner;
    }

    /**
     * Registers listeners on the provided component.
     *
     * @param component the component to observe
     */
    public void addListeners(final Component component) {
        component.addHierarchyListener(this);
        component.addPropertyChangeListener(this);
    }

    /**
     * Removes listeners from the component.
     *
     * @param component the component to observe
     */
    public void removeListeners(final Component component) {
        component.removeHierarchyListener(this);
        component.removePropertyChangeListener(this);
    }

    /**
     * Implements the {@link HierarchyListener} interface.
     * When the parent changes, the decoration of the owner window is restored;
     * once the owner window is displayable, it is handed to the native code and the listeners are removed.
     *
     * @param hev a hierarchy event describing the event to be processed.
     */
    @Override
    public void hierarchyChanged(final HierarchyEvent hev) {
        Component component = hev.getComponent();
        if (owner.isStandalone() && ((hev.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0)) {
            undecorateFrame(component);
        }

        Window peerOwner = findOwnerWindow(component);
        if ((peerOwner != null) && peerOwner.isDisplayable()) {
            owner.applyToWindow(peerOwner);
            removeListeners(component);
        }
    }

    /**
     * Intercepts notifications of the watched property to restore the decoration of the window.
     */
    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        if (owner.isStandalone() && watchedProperty.equals(pce.getPropertyName())) {
            undecorateFrame((Component) pce.getSource());
        }
    }

    /**
     * Restores the system decoration of the parent window of the component.
     *
     * @param component the component to use.
     */
    protected void undecorateFrame(Component component) {
        Window peerOwner = findOwnerWindow(component);
        if (peerOwner instanceof Frame) {
            ((Frame) peerOwner).setUndecorated(false);
            if (!WindowDecorationSetter.toggleState) {
                return;
            }
        }
        if (peerOwner instanceof Dialog) {
            ((Dialog) peerOwner).setUndecorated(false);
        }
    }

    /**
     * Finds the javax.swing.JFrame or javax.swing.JDialog that contains the component.
     *
     * @param component the component the find an owner for.
     * @return the owning window, {@code null} if no owner could be found.
     */
    protected Window findOwnerWindow(Component component) {
        Container parent = component.getParent();
        if (parent instanceof JFrame) {
            return (Window) parent;
        }
        if (parent instanceof JDialog) {
            return (Window) parent;
        }
        return null;
    }

    /**
     * Decodes an entry of the XOR-encoded string table.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}

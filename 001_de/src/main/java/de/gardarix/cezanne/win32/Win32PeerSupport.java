/*
 * Both methods reach the window's AWT peer and cast it to WComponentPeer, using it either to
 * rebuild the drawing surface or to read the native handle that applyToWindow passes on to
 * manageWindowSafely.
 */
package de.gardarix.cezanne.win32;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;

import java.awt.Component;
import java.awt.Window;
import java.awt.peer.ComponentPeer;

import sun.awt.windows.WComponentPeer;

/**
 * This class excapsulates the necessary code to locate
 * and fetch the {@link WComponentPeer} of a given Window.
 */
public abstract class Win32PeerSupport extends AbstractWin32Decoration {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean refreshSurface(Window window) {
        int count = CezanneThemeParsingException.guardCount;
        // The peer is null until the window is displayable, so an undisplayed window gets no
        // refresh and the call reports false.
        ComponentPeer peer = window.getPeer();
        if (peer == null) {
            return false;
        }
        ((WComponentPeer) peer).replaceSurfaceData();
        if (count != 0) {
            CezanneProperty.guardFlag = !CezanneProperty.guardFlag;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected long getWindowHandle(Component component) {
        ComponentPeer peer = component.getPeer();
        // There is no null check, so the component must already be displayable; HierarchyWatcher
        // calls applyToWindow only after isDisplayable returns true.
        return ((WComponentPeer) peer).getHWnd();
    }

}

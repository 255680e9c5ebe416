/*
 * Concrete Windows engine whose initialization, window management and composition query are all
 * implemented in the native library that activate loads.
 */
package de.gardarix.cezanne.win32;

import de.gardarix.util.integrated.ReflectionTarget;

@ReflectionTarget
public class Win32Util extends Win32PeerSupport {

    /**
     * @inheritDoc
     */
    @Override
    protected native boolean initializeNative(boolean usePeers);

    /**
     * @inheritDoc
     */
    @Override
    protected native boolean manageWindow(long hwnd);

    /**
     * @inheritDoc
     */
    @Override
    protected native boolean isDwmCompositionEnabled();
    
}

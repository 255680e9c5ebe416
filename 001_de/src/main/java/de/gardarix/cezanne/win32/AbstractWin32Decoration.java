package de.gardarix.cezanne.win32;

import de.gardarix.cezanne.CezanneRuntime;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.DecorationHandler;
import de.gardarix.cezanne.util.PopupDecorationHandler;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JToolTip;

/**
 * This is the base of the magic under windows.
 */
@CodeGroup("cezanne-win32")
public abstract class AbstractWin32Decoration extends CezanneRuntime {

    /**
     * Tries to load the native library.
     * @return {@code true} when the library was loaded successfully.
     *         When the library can not be loaded or the initialization fails,
     *         this method returns {@code false}.
     * @throws Throwable when the activation of the super class fails.
     *         Failures while loading the library are logged at warn level and
     *         handled as though the library could not be loaded.
     */
    @Override
    public boolean activate() throws Throwable {
        if (!super.activate()) {
            return false;
        }

        try {
            if (!loadNativeLibrary()) {
                return false;
            }
        } catch (Throwable ex) {
            log.warn(this, strings[0], ex);
            return false;
        }

        rootPaneHandler = new WindowDecorationSetter(this);
        popupHandler = new PopupDecorationHandler();
        hierarchyWatcher = new HierarchyWatcher(this);
        return true;
    }

    /**
     * Called by {@link #activate() activate} to prepare this
     * runtime engine.
     * @return {@code true} when the library was loaded successfully.
     *         When the library can not be loaded or the initialization fails,
     *         this method returns {@code false}.
     * @throws Throwable when something goes wrong while loading the library.
     */
    protected boolean loadNativeLibrary() throws Throwable {
        loadLibrary(getClass().getResource(strings[1]));
        return initializeNative(false);
    }

    /**
     * This method is called by {@link #loadNativeLibrary()}.
     * The subclass should trigger its own initialization if needed.
     * @param usePeers whether Java Component Peers shall be used for manipulating windows.
     * @return true when initialization was sucessful, otherwise false.
     */
    protected abstract boolean initializeNative(boolean usePeers);

    /**
     * This method is called by {@link #manageWindowSafely(long)}.
     * @param hwnd the window handle for the target window.
     * @return {@code true} when the window is handled successfully.
     */
    protected abstract boolean manageWindow(long hwnd);

    /**
     * Queries whether DWM desktop composition is enabled.
     * @return {@code true} when composition is activated, {@code false} otherwise.
     */
    protected abstract boolean isDwmCompositionEnabled();

    /**
     * Invokes the native {@link #manageWindow(long)} method and
     * logs all exceptions and errors occuring on this invocation at debug level.
     * @param hwnd is the window handle defining the target window.
     * @return {@code true} when the window is handled successfully.
     */
    protected boolean manageWindowSafely(long hwnd) {
        try {
            return manageWindow(hwnd);
        } catch (Throwable ex) {
            log.debug(this, strings[2], ex);
            return false;
        }
    }

    /**
     * <p>
     * Invokes {@link #isDwmCompositionEnabled()} and catches all Throwables from this call.
     * If a Throwable is catched, it is logged at debug level and the integration is considered to be compositing disabled.
     * </p>
     *
     * @return {@code true} when DWM (Desktop Window Manager) reports desktop compositing. {@code false in all other cases}
     */
    protected boolean isCompositionEnabledSafely() {
        try {
            return isDwmCompositionEnabled();
        } catch (Throwable ex) {
            log.debug(this, strings[2], ex);
            return false;
        }
    }

    /**
     * Lets the native code manage the given window.
     * @param window the window to manage.
     * @return {@code true} when the window is handled successfully.
     */
    public boolean applyToWindow(Window window) {
        return manageWindowSafely(getWindowHandle(window));
    }

    /**
     * Returns the native window handle of the component.
     * @param component the component to inspect.
     * @return the native window handle.
     */
    protected abstract long getWindowHandle(Component component);

    /**
     * Returns {@code true} when the operating system supports DWM and composition is enabled.
     * @return {@code true} when DWM integration is available.
     */
    @Override
    public boolean isStandalone() {
        return (CezanneUtil.isCompositingOs() || CezanneUtil.isNewerCompositingOs())
                && isCompositionEnabledSafely();
    }

    /**
     * <p>
     * Registers the component of the ui with the handlers of this engine.
     * </p><p>
     * Root panes are registered with the root pane handler and, when the look and feel
     * decorates windows, with the hierarchy watcher.
     * </p><p>
     * {@link JToolTip tooltips} and {@link JPopupMenu popup menus} are registered with the popup handler.
     * </p>
     *
     * @param ui the ui created from the look and feel under development
     */
    @Override
    public <T extends JComponent> void attachUi(CezanneUI<T> ui) {
        JComponent component = ui.getJComponent();
        if (component instanceof JRootPane) {
            rootPaneHandler.register(component);
            if (lookAndFeelDecorated) {
                hierarchyWatcher.addListeners(component);
            }
        }

        if (component instanceof JPopupMenu
                || component instanceof JToolTip) {
            popupHandler.register(component);
        }
    }

    /**
     * Removes all registration for the component.
     * @param ui the ui of the component being destroyed
     */
    @Override
    public <T extends JComponent> void detachUi(CezanneUI<T> ui) {
        boolean state = WindowDecorationSetter.toggleState;

        JComponent component = ui.getJComponent();
        rootPaneHandler.unregister(component);
        popupHandler.unregister(component);
        hierarchyWatcher.removeListeners(component);

        if (state) { toggleCount++; }
    }

    /**
     * Replaces the surface data of the window's peer to
     * enforce the construction of a new drawing buffer.
     * @return {@code true} when the window has a peer and the surface was refreshed.
     */
    public abstract boolean refreshSurface(Window window);

    protected DecorationHandler popupHandler;

    protected DecorationHandler rootPaneHandler;

    protected HierarchyWatcher hierarchyWatcher;

    public static int toggleCount;

    private static final String[] strings = {
            decode(""), decode(""), decode("")
    };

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
                    key = 16;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}

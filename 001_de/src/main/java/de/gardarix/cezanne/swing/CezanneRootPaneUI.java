/*
 * Acts as the Swing look-and-feel delegate for a JRootPane. installUI builds a CezanneContext
 * first and runs the install steps in order. When the window decoration style is not NONE, it also
 * adds client-side decorations. installStyle reads the shadow, flat-border, title-bar-size and
 * icon-image values from that context and pushes the icons onto an owner-less parent window.
 * propertyChange reacts to decoration-style, icon and client-property changes by reinstalling
 * decorations, icons or style. Painting delegates to the context, and before each update pass it
 * checks whether the frame's maximized state changed so the style can follow it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesRootPane;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.CezanneRuntime;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;

/**
 * Reflection: {@link #createUI(javax.swing.JComponent)}
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneRootPaneUI extends CezanneRootPaneBase implements CezanneUI<JRootPane>, CezannePropertiesRootPane {

    /**
     * Created at the start of installUI and disposed and nulled at the end of uninstallUI.
     * getJComponent and getContext depend on it, so they are usable only between those two calls.
     */
    protected CezanneContext<JRootPane> context;

    /**
     * Read from the style in installStyle and exposed through isShadowPainted.
     */
    protected boolean shadowPainted;

    /**
     * Set by the installDecorations and uninstallDecorations overrides. propertyChange uses it to
     * choose between removing decorations, refreshing the window, or installing them.
     */
    protected boolean decorationsInstalled;

    protected boolean flatBorder;

    protected Dimension titleBarSize;

    /**
     * The icon list taken from the style. It is also the reference that uninstallIconImages
     * compares against to decide whether the window still shows these icons.
     */
    protected List<Image> iconImages;

    /**
     * The window that last received iconImages from this UI. It stays non-null only while those
     * icons may still be applied, so uninstallIconImages knows where to undo them.
     */
    protected Window iconTargetWindow;

    /**
     * The last maximized state that was observed. updateMaximizedState compares against it so that
     * restyling happens only on transitions.
     */
    protected boolean maximized;

    @ReflectionTarget
    public static ComponentUI createUI(JComponent c) {
        // Each root pane gets its own instance, because the delegate keeps per-component state
        // such as the context and the icon target.
        return new CezanneRootPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        // The context must exist before installDefaults runs, because installDefaults calls
        // context.updateStyle.
        context = CezanneUtil.createContext(this, (JRootPane) c);
        rootPane = (JRootPane) c;

        updateWindowTitleName();
        // The override only calls through while mouseListener is null, so a repeated install does
        // not add a second set of client decoration listeners.
        installClientDecorations(rootPane);

        installDefaults(rootPane);
        installComponents(rootPane);
        installListeners(rootPane);
        installKeyboardActions(rootPane);

        int style = rootPane.getWindowDecorationStyle();
        if (style != JRootPane.NONE) {
            // Decorations and client properties are installed only for decorated root panes. A
            // pane whose style is NONE skips both.
            installDecorations(rootPane);
            updateClientProperties();
        }

        // Seeds the cached state so that the first update pass does not see a false change and
        // restyle needlessly.
        maximized = isMaximized();
        // Registers with the runtime; detachUi in uninstallUI reverses this.
        CezanneRuntime.getInstance().attachUi(this);
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Icons are removed first, while iconTargetWindow and the context are still valid.
        uninstallIconImages();
        super.uninstallUI(c);
        uninstallClientDecorations(getJComponent());
        CezanneRuntime.getInstance().detachUi(this);

        // The context is disposed last because the earlier steps reach the component through
        // getJComponent.
        context.dispose();
        context = null;
    }

    @Override
    protected void installDefaults(JRootPane c) {
        context.updateStyle();
    }

    @Override
    protected void uninstallDefaults(JRootPane c) {
        getContext().updateBorder();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void installStyle(CezanneContext<JRootPane> context, boolean preserveKeyboardActions) {
        // Keyboard actions are rebuilt on a restyle unless the caller asks to keep them.
        if (!preserveKeyboardActions) {
            uninstallKeyboardActions(rootPane);
            installKeyboardActions(rootPane);
        }
        // The old icons are removed before iconImages is replaced, so the equality check in
        // uninstallIconImages still compares against the list that was actually applied.
        uninstallIconImages();

        shadowPainted = SHADOW_PAINTED.get(context);
        flatBorder = FLAT_BORDER.get(context);
        titleBarSize = TITLE_BAR_SIZE.get(context);

        Image[] icons = ICON_IMAGES.get(getContext());
        // A null style value clears iconImages, and installIconImages then leaves the window
        // untouched.
        if (icons == null) {
            iconImages = null;
            if (CezannePanelUI.controlFlag != 0) {
                List<Image> iconsList = Arrays.asList(icons);
                iconImages = iconsList;
            }
        } else {
            // Arrays.asList wraps the array as a fixed-size list view.
            List<Image> iconsList = Arrays.asList(icons);
            iconImages = iconsList;
        }

        installIconImages();

        // New style values such as the title bar size can change the layout, so the component is
        // revalidated as well as repainted.
        getJComponent().revalidate();
        getJComponent().repaint();
    }

    @UnclarifiedRequirement
    @Override
    public JRootPane getJComponent() {
        return context.getComponent();
    }

    @Override
    public CezanneContext<JRootPane> getContext() {
        return context;
    }

    @Override
    public int getRegionState() {
        int result = CezanneState.getComponentState(this);
        // Undecorated root panes never get the extra bit. For example, a base state of 0x1 on an
        // active, decorated window becomes 0x11.
        if (rootPane.getWindowDecorationStyle() != JRootPane.NONE) {
            Window window = SwingUtilities.getWindowAncestor(rootPane);
            if (window != null && window.isActive()) {
                // The window is active and using client-side decorations
                result |= 0x10;
            }
        }
        return result;
    }

    @Override
    public CezanneDirection getRegionDirection() {
        // A null direction is returned when the frame is not maximized, which includes every
        // non-Frame window.
        return isMaximized() ? CezanneDirection.MAXIMIZED : null;
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // Checked before painting, so a maximize or restore that happened since the last paint
        // restyles the pane before its background is drawn.
        updateMaximizedState();
        getContext().refresh().paintBackground(g, true, false);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        getContext().refresh().paintBackground(g, false, false);
    }

    /**
     * Nothing is painted here beyond the background drawn in update and paint.
     */
    @Override
    public void paint(CezanneContext<JRootPane> context, Graphics g) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Handles the lookupStrings[4] property (decoration style) first. Switching to NONE
        // removes installed decorations. Otherwise the name is updated and the window is either
        // refreshed, when decorations already exist, or decorations are installed. With
        // controlFlag at zero, each matched branch leaves the labeled block, so only the first
        // match runs. The style-change and lookupStrings[3] checks after the block run for every
        // event.
        int flag = CezannePanelUI.controlFlag;
        String propertyName = event.getPropertyName();
        handled:
        {
            if (lookupStrings[4].equals(propertyName)) {
                if (getJComponent().getWindowDecorationStyle() == JRootPane.NONE) {
                    if (decorationsInstalled) {
                        uninstallDecorations(getJComponent());
                    }
                    updateWindowTitleName();
                    if (flag == 0) {
                        break handled;
                    }
                }
                updateWindowTitleName();
                if (decorationsInstalled) {
                    CezanneUtil.refreshComponent((Component) getWindow());
                    if (flag == 0) {
                        break handled;
                    }
                }
                installDecorations(getJComponent());
                if (flag == 0) {
                    break handled;
                }
            }
            // For this key, the base class handles the event, then icons are reapplied and the
            // parent window's layout is updated from the context.
            if (CezanneStrings.checkPropertyForKey(propertyName, lookupStrings[2])) {
                super.propertyChange(event);
                uninstallIconImages();
                installIconImages();
                updateWindowStyle();
                if (flag == 0) {
                    break handled;
                }
            }
            if (propertyName.equals(lookupStrings[1])) {
                super.propertyChange(event);
                if (flag == 0) {
                    break handled;
                }
            }
            if (CezanneStrings.checkPropertyForKey(propertyName, lookupStrings[0])) {
            }
        }

        // Checked after the labeled block, so a style change is processed even when an earlier
        // branch matched.
        if (CezanneUtil.isStyleChange(event)) {
            context.updateStyle();
        }
        if (lookupStrings[3].equals(propertyName)) {
            // Copies the root pane's client-property tag to its window.
            updateClientProperties();
        }
    }

    @Override
    public boolean isRollover() {
        return false;
    }

    @Override
    public boolean contains(JComponent c, int x, int y) {
        // Hit testing follows the context's shape rather than the plain bounds.
        return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    @Override
    protected void installClientDecorations(JRootPane root) {
        if (mouseListener == null) {
            super.installClientDecorations(root);
        }
    }

    protected void updateWindowStyle() {
        // Applies only when the root pane's direct parent is a Window. Otherwise nothing happens.
        if (!(getJComponent().getParent() instanceof Window)) {
            return;
        }
        Window window = (Window) getJComponent().getParent();
        CezanneUtil.applyWindowLayout(window, getContext().getLayoutInfo());
    }

    /**
     * Icons are set only on a top-level window with no owner that has no icons of its own. For
     * example, an owned dialog, or a frame the application already gave icons, is left alone.
     */
    protected void installIconImages() {
        if (iconImages == null) {
            return;
        }

        if (!(getJComponent().getParent() instanceof Window)) {
            return;
        }

        Window window = (Window) getJComponent().getParent();

        if (window.getOwner() != null) {
            return;
        }

        // This keeps icons the application set itself. Because of this check, a second install on
        // the same window does nothing while this UI's icons are still applied.
        if (window.getIconImages().size() > 0) {
            return;
        }

        window.setIconImages(iconImages);
        iconTargetWindow = window;
    }

    protected void uninstallIconImages() {
        if (iconTargetWindow == null) {
            return;
        }

        // The icons are cleared only when the window still shows this UI's list. If the
        // application replaced them in the meantime, they stay.
        if (CezanneUtil.equals(iconTargetWindow.getIconImages(), iconImages)) {
            iconTargetWindow.setIconImages(null);
        }
        // The target is forgotten in either case, so a second call does nothing.
        iconTargetWindow = null;
    }

    public boolean isShadowPainted() {
        return shadowPainted;
    }


    @Override
    protected void setTitlePane(JRootPane root, Component titlePane) {
        super.setTitlePane(root, titlePane);
    }

    @Override
    protected void uninstallTitleComponents(JRootPane root) {
        super.uninstallTitleComponents(root);
    }


    public boolean isFlatBorder() {
        return flatBorder;
    }

    public Dimension getTitleBarSize() {
        return titleBarSize;
    }

    @Override
    protected MouseInputListener createMouseHandler(JRootPane c) {
        return new SnapshotWindowMouseHandler(this);
    }

    @Override
    protected void installDecorations(JRootPane root) {
        super.installDecorations(root);
        decorationsInstalled = true;
    }

    @Override
    protected void uninstallDecorations(JRootPane root) {
        super.uninstallDecorations(root);
        decorationsInstalled = false;
    }

    @Override
    public void installNoBorder(JRootPane root) {
    }

    @Override
    protected void uninstallNoBorder(JRootPane root) {
    }

    /**
     * Names the root pane after its decoration style, one lookupStrings entry per style. For NONE,
     * the name is set to null.
     */
    protected void updateWindowTitleName() {
        String name = null;
        switch (getJComponent().getWindowDecorationStyle()) {
            case JRootPane.NONE:
                break;
            case JRootPane.FRAME:
                name = lookupStrings[8];
                break;
            case JRootPane.PLAIN_DIALOG:
                name = lookupStrings[7];
                break;
            case JRootPane.INFORMATION_DIALOG:
                name = lookupStrings[10];
                break;
            case JRootPane.ERROR_DIALOG:
                name = lookupStrings[12];
                break;
            case JRootPane.COLOR_CHOOSER_DIALOG:
                name = lookupStrings[9];
                break;
            case JRootPane.FILE_CHOOSER_DIALOG:
                name = lookupStrings[5];
                break;
            case JRootPane.QUESTION_DIALOG:
                name = lookupStrings[6];
                break;
            case JRootPane.WARNING_DIALOG:
                name = lookupStrings[11];
                break;
        }
        getJComponent().setName(name);
    }

    protected Frame getFrame() {
        // The window field comes from the base class. This returns null for dialogs and any other
        // non-Frame window.
        return window instanceof Frame ? (Frame) window : null;
    }

    protected boolean isMaximized() {
        Frame frame = getFrame();
        // Either maximize bit is enough. For example, a frame maximized only vertically has state
        // 4, and 4 & (4 | 2) = 4, which is not zero, so it counts as maximized.
        return frame != null && (frame.getExtendedState() & (Frame.MAXIMIZED_VERT | Frame.MAXIMIZED_HORIZ)) != 0;
    }

    /**
     * Restyles and refreshes the window only when the state flips, so the repeated calls from
     * update cost one comparison in the common case.
     */
    protected void updateMaximizedState() {
        boolean newState = isMaximized();
        if (newState != maximized) {
            maximized = newState;
            CezanneUtil.updateStyle(getJComponent());
            CezanneUtil.refreshComponent((Component) getWindow());
        }
    }

    protected void updateClientProperties() {
        CezanneUtil.applyClientPropertiesTag((Component) getWindow(), CezanneUtil.getClientPropertiesTag(getJComponent()));
    }

    @Override
    protected JComponent createTitlePane(JRootPane c) {
        return new MenuBarProvider();
    }

    @Override
    protected LayoutManager createLayoutManager() {
        return new CezanneRootPaneLayout();
    }

    /**
     * Filled once by the static initializer and indexed by fixed positions: 1 to 4 in
     * propertyChange, and 5 to 12 in updateWindowTitleName.
     */
    private static final String[] lookupStrings;

    static {
        // Builds the 13-slot table by running each source string through the character loop below,
        // storing the result, and moving to the next slot.
        String[] lookupStrings1 = new String[13];
        String[] destArray1 = lookupStrings1;
        int offset1 = 0;
        String string1 = "";
        // Starting at -1 means the default case stores slot 0, case k then stores slot k + 1, and
        // case 11 stores slot 12 and publishes the table.
        int index1 = -1;
        decode:
        while (true) {
            char[] inputStringArray1 = string1.toCharArray();
            int length = inputStringArray1.length;
            int position = 0;
            // strings of at most one character get their first character decoded before the end check
            boolean checkEnd = length > 1;
            while (true) {
                if (!checkEnd) {
                    int key;
                    // The key repeats every five positions. For example, position 7 gives 7 % 5 =
                    // 2, so that character is XOR-ed with 100.
                    switch (position % 5) {
                        case 0:
                            key = 80;
                            break;
                        case 1:
                            key = 15;
                            break;
                        case 2:
                            key = 100;
                            break;
                        case 3:
                            key = 63;
                            break;
                        default:
                            key = 5;
                            break;
                    }
                    inputStringArray1[position] = (char) (inputStringArray1[position] ^ key);
                    position++;
                    checkEnd = true;
                    continue;
                }
                if (length <= position) {
                    // Interning lets these values share identity with equal constant strings.
                    String decoded = new String(inputStringArray1).intern();
                    switch (index1) {
                        default:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 1;
                            string1 = "";
                            continue decode;
                        case 0:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 2;
                            string1 = "";
                            continue decode;
                        case 1:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 3;
                            string1 = "";
                            continue decode;
                        case 2:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 4;
                            string1 = "";
                            continue decode;
                        case 3:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 5;
                            string1 = "";
                            continue decode;
                        case 4:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 6;
                            string1 = "";
                            continue decode;
                        case 5:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 7;
                            string1 = "";
                            continue decode;
                        case 6:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 8;
                            string1 = "";
                            continue decode;
                        case 7:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 9;
                            string1 = "";
                            continue decode;
                        case 8:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 10;
                            string1 = "";
                            continue decode;
                        case 9:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 11;
                            string1 = "";
                            continue decode;
                        case 10:
                            destArray1[offset1] = decoded;
                            index1++;
                            destArray1 = lookupStrings1;
                            offset1 = 12;
                            string1 = "";
                            continue decode;
                        case 11:
                            destArray1[offset1] = decoded;
                            lookupStrings = lookupStrings1;
                            break decode;
                    }
                }
                checkEnd = false;
            }
        }
    }
}

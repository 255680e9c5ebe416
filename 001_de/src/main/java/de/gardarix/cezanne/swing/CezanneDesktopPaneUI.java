/*
 * Paints a JDesktopPane through a CezanneContext. When desktopManagerFlags enables it for the
 * context, the desktop icons of internal frames are moved into a DesktopIconContainer layered
 * above the palette layer and driven by a CezanneDesktopManager. BasicDesktopPaneUI installs the
 * desktop manager before the listeners and uninstalls the listeners before the manager. As a
 * result, iconContainer already exists when installListeners hooks it up and still exists when
 * uninstallListeners unhooks it. The previous desktop manager is remembered and put back on
 * uninstall when nothing else replaced it. Property changes re-run the style and, for the icon
 * layout property, re-lay out the container.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesDesktopPane;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DesktopManager;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicDesktopPaneUI;

@CodeGroup(value="cezanne-core")
@ReflectionTarget
public class CezanneDesktopPaneUI extends BasicDesktopPaneUI implements CezanneUI<JDesktopPane>, CezannePropertiesDesktopPane, PropertyChangeListener {
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jComponent) {
        return new CezanneDesktopPaneUI();
    }

    /**
     * Non-null only between installUI and uninstallUI; most methods below read it through
     * getContext.
     */
    protected CezanneContext<JDesktopPane> context;
    /**
     * The manager found on the desktop at install time; cleared in uninstallDesktopManager after
     * any restore.
     */
    protected DesktopManager savedDesktopManager;
    /**
     * Holds the moved desktop icons. It is null unless installDesktopManager took the
     * icon-container branch, which is why listener and property code checks it first.
     */
    protected DesktopIconContainer iconContainer;
    /**
     * Property name whose change makes propertyChange call iconContainer.updateLayout; set once by
     * the static initializer.
     */
    private static final String iconLayoutProperty;

    // Decodes the XOR-encoded constant.
    static {
        // Transforms the character array in place, one character per pass of the state machine.
        // Each character is combined by XOR with a key chosen by its index modulo 5, and the loop
        // stops once index reaches limit.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (true) {
                    char c = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 115;
                            break;
                        case 1:
                            key = 47;
                            break;
                        case 2:
                            key = 49;
                            break;
                        case 3:
                            key = 27;
                            break;
                        default:
                            key = 43;
                            break;
                    }
                    target[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                iconLayoutProperty = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    @Override
    public void installUI(JComponent jComponent) {
        // The context must exist before super.installUI, which calls installDefaults and so
        // updateStyle on it.
        this.context = CezanneUtil.createContext(this, (JDesktopPane)jComponent);
        super.installUI(jComponent);
    }

    @Override
    public void uninstallUI(JComponent jComponent) {
        // The superclass tears down first because uninstallDefaults still reads the context; only
        // afterwards is the context disposed and dropped.
        super.uninstallUI(jComponent);
        this.context.dispose();
        this.context = null;
    }

    @Override
    protected void installDefaults() {
        // The superclass is not called; the style settings come from the context instead of the
        // Basic defaults.
        this.context.updateStyle();
    }

    @Override
    protected void uninstallDefaults() {
        this.getContext().updateBorder();
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        this.desktop.addPropertyChangeListener(this);
        // The icon container listens to desktop resizes and to children being added or removed. It
        // already exists here when installDesktopManager created it, because that step runs
        // earlier in installUI.
        if (this.iconContainer != null) {
            this.desktop.addComponentListener(this.iconContainer);
            this.desktop.addContainerListener(this.iconContainer);
        }
    }

    @Override
    protected void uninstallListeners() {
        // The listeners are removed while the container still exists; uninstallDesktopManager,
        // which runs later, discards the container.
        if (this.iconContainer != null) {
            this.desktop.removeComponentListener(this.iconContainer);
            this.desktop.removeContainerListener(this.iconContainer);
        }
        this.desktop.removePropertyChangeListener(this);
        super.uninstallListeners();
    }

    @Override
    public void installStyle(CezanneContext<JDesktopPane> cezanneContext, boolean initial) {
        // The initial style is applied in installDefaults, before Swing installs keyboard actions,
        // so only later restyles need to rebuild the bindings.
        if (!initial) {
            this.uninstallKeyboardActions();
            this.installKeyboardActions();
        }
    }

    @Override
    @UnclarifiedRequirement
    public JDesktopPane getJComponent() {
        return this.context.getComponent();
    }

    @Override
    public CezanneContext<JDesktopPane> getContext() {
        return this.context;
    }

    @Override
    public int getRegionState() {
        return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection() {
        return null;
    }

    @Override
    public void update(Graphics graphics, JComponent jComponent) {
        this.getContext().refresh().paintBackground(graphics, true, false);
    }

    @Override
    public void paint(Graphics graphics, JComponent jComponent) {
        this.getContext().refresh().paintBackground(graphics, false, false);
    }

    @Override
    public void paint(CezanneContext<JDesktopPane> cezanneContext, Graphics graphics) {
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (CezanneUtil.isStyleChange(propertyChangeEvent)) {
            this.context.updateStyle();
        }
        // Only acts when the icon container is installed; a change to the icon layout property
        // re-arranges the icons.
        if (this.iconContainer != null && CezanneStrings.matches(iconLayoutProperty, propertyChangeEvent.getPropertyName())) {
            this.iconContainer.updateLayout();
        }
    }

    @Override
    public boolean isRollover() {
        return false;
    }

    @Override
    public boolean contains(JComponent jComponent, int x, int y) {
        return this.getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    @Override
    protected void installDesktopManager() {
        // Per-context switch; when it is false the plain Basic desktop manager handling runs
        // unchanged.
        if (desktopManagerFlags.get(this.getContext()).booleanValue()) {
            this.installIconContainer();
            // The existing manager goes into both fields. savedDesktopManager keeps it for
            // restoration on uninstall, and desktopManager keeps it as the active manager if it
            // already is a CezanneDesktopManager.
            this.desktopManager = this.savedDesktopManager = this.desktop.getDesktopManager();
            if (this.desktopManager instanceof CezanneDesktopManager) {
                return;
            }
            // Otherwise a new CezanneDesktopManager is built around the same icon container and
            // set on the desktop.
            this.desktopManager = new CezanneDesktopManager(this.iconContainer);
            this.desktop.setDesktopManager(this.desktopManager);
            // With CezannePanelUI.flag at 0 the method ends here; otherwise it also falls through
            // to the superclass step.
            if (CezannePanelUI.flag == 0) {
                return;
            }
        }
        super.installDesktopManager();
    }

    @Override
    protected void uninstallDesktopManager() {
        // The saved manager is restored only if it is not a UIResource and the desktop currently
        // holds no manager or a UIResource one. A non-UIResource manager installed meanwhile is
        // therefore not overwritten.
        if (this.savedDesktopManager != null && !(this.savedDesktopManager instanceof UIResource)) {
            this.desktopManager = this.desktop.getDesktopManager();
            if (this.desktopManager == null || this.desktopManager instanceof UIResource) {
                this.desktop.setDesktopManager(this.savedDesktopManager);
            }
        }
        // Cleared before the superclass runs; the icon container is removed last, after the Basic
        // cleanup.
        this.savedDesktopManager = null;
        super.uninstallDesktopManager();
        this.uninstallIconContainer();
    }

    protected void installIconContainer() {
        int flag = CezannePanelUI.flag;
        this.iconContainer = new DesktopIconContainer();
        // getComponents returns a copy of the child array, so removing icons from the desktop
        // inside the loop does not disturb the iteration.
        Component[] componentArray = this.desktop.getComponents();
        int length = componentArray.length;
        int index = 0;
        boolean showing;
        while (true) {
            if (index < length) {
                Component component = componentArray[index];
                // Two kinds of child are handled: a bare desktop icon is used directly, and an
                // internal frame contributes its own desktop icon. Any other child is skipped.
                showing = component instanceof JInternalFrame.JDesktopIcon;
                if (flag != 0) {
                    break;
                }
                moveIcon: {
                    JInternalFrame.JDesktopIcon jDesktopIcon;
                    iconFound: {
                        if (showing) {
                            jDesktopIcon = (JInternalFrame.JDesktopIcon)component;
                            if (flag == 0) {
                                break iconFound;
                            }
                        }
                        if (!(component instanceof JInternalFrame)) {
                            break moveIcon;
                        }
                        jDesktopIcon = ((JInternalFrame)component).getDesktopIcon();
                    }
                    // An icon sitting directly on the desktop is taken off it. An icon already in
                    // the container, for example one reached both as a child and through its
                    // frame, is not added again and gets no second listener.
                    if (jDesktopIcon.getParent() == this.desktop) {
                        this.desktop.remove(jDesktopIcon);
                    }
                    if (jDesktopIcon.getParent() != this.iconContainer) {
                        this.iconContainer.add(jDesktopIcon);
                        // The container also receives component events of the frame the icon
                        // belongs to.
                        jDesktopIcon.getInternalFrame().addComponentListener(this.iconContainer);
                    }
                }
                index++;
                if (flag == 0) {
                    continue;
                }
            }
            // After the loop the container takes the desktop's background and is added on layer
            // PALETTE_LAYER + 1, which is 100 + 1 = 101, so it sits above palette-layer
            // components.
            this.iconContainer.setBackground(this.desktop.getBackground());
            this.desktop.add(this.iconContainer, new Integer(JLayeredPane.PALETTE_LAYER + 1));
            // Layout is only computed when the desktop is currently showing.
            showing = this.desktop.isShowing();
            break;
        }
        if (showing) {
            this.iconContainer.updateLayout();
        }
    }

    protected void uninstallIconContainer() {
        int flag = CezannePanelUI.flag;
        // Returns at once when no container was created, as when desktopManagerFlags was false at
        // install.
        if (this.iconContainer == null) {
            return;
        }
        Component[] componentArray = this.iconContainer.getComponents();
        for (Component component : componentArray) {
            // The cast relies on the container holding only desktop icons, which is all
            // installIconContainer adds.
            JInternalFrame.JDesktopIcon jDesktopIcon = (JInternalFrame.JDesktopIcon)component;
            this.iconContainer.remove(jDesktopIcon);
            // Setting the preferred size to null lets the icon compute its preferred size again.
            jDesktopIcon.setPreferredSize(null);
            JInternalFrame jInternalFrame = jDesktopIcon.getInternalFrame();
            if (flag != 0) return;
            // Only icons of frames that are still iconified go back onto the desktop; icons of
            // other frames simply leave the container.
            if (jInternalFrame.isIcon()) {
                this.desktop.add(jDesktopIcon);
            }
            jInternalFrame.removeComponentListener(this.iconContainer);
            if (flag == 0) continue;
            break;
        }
        // The container leaves the desktop and the field is cleared, so later null checks see that
        // no container is installed.
        this.desktop.remove(this.iconContainer);
        this.iconContainer = null;
    }
}

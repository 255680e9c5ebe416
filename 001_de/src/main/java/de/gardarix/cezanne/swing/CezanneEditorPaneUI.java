/*
 * Styles and paints a JEditorPane through a CezanneContext on top of BasicEditorPaneUI. It adds a
 * focus repaint listener, an optional hover listener, identity caret translation and a read-only
 * state bit. The context is created before the superclass installs. It is reset after
 * installation, after each restyle and after the property changes named in the prefix table. A
 * client property keyed by prefix[0] is claimed with the enabledMarker object on install. On
 * uninstall it is given back as Boolean.FALSE only if it still holds that exact object. The four
 * names in the table are built once by the static initializer at the end of the class.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.HoverListener;
import de.gardarix.cezanne.swing.properties.CezannePropertiesEditorPane;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;
import javax.swing.text.Caret;

@CodeGroup(value="cezanne-core")
@ReflectionTarget
public class CezanneEditorPaneUI extends BasicEditorPaneUI implements CaretAdjustingUI<JEditorPane>, CezannePropertiesEditorPane {
    @ReflectionTarget
    public static ComponentUI createUI(JComponent jComponent) {
        return new CezanneEditorPaneUI();
    }

    /**
     * Both markers are created with new Boolean rather than Boolean.TRUE or Boolean.FALSE, so each
     * is a distinct object. The == checks on the client property can then tell a value this
     * delegate stored from an equal Boolean stored elsewhere.
     */
    protected static final Boolean enabledMarker = new Boolean(true);
    protected static final Boolean disabledMarker = new Boolean(false);
    /**
     * Created in installListeners, registered as the pane's focus listener, and dropped in
     * uninstallListeners.
     */
    protected TextFocusRepaintListener focusListener;
    protected CezanneContext<JEditorPane> context;
    /**
     * Current hover state; changed only through setRollover, which repaints when the value
     * changes.
     */
    protected boolean rollover;

    @Override
    public void installUI(JComponent jComponent) {
        this.context = CezanneUtil.createContext(this, (JEditorPane)jComponent);
        super.installUI(jComponent);
        // Once the superclass has installed everything, the context is refreshed and reset against
        // the installed state.
        this.getContext().refresh().reset();
    }

    @Override
    public void uninstallUI(JComponent jComponent) {
        super.uninstallUI(jComponent);
        this.context.dispose();
        this.context = null;
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        this.context.updateStyle();
        // The property is claimed when it is unset or holds the disabled marker. Any other value,
        // including Boolean.FALSE or a plain Boolean.TRUE, is left untouched.
        Object obj = this.getJComponent().getClientProperty(prefix[0]);
        if (obj == null || obj == disabledMarker) {
            this.getJComponent().putClientProperty(prefix[0], enabledMarker);
        }
    }

    @Override
    protected void uninstallDefaults() {
        // This is an identity comparison: only the enabledMarker object this delegate stored is
        // replaced with Boolean.FALSE.
        if (this.getJComponent().getClientProperty(prefix[0]) == enabledMarker) {
            this.getJComponent().putClientProperty(prefix[0], Boolean.FALSE);
        }
        this.getContext().updateBorder();
        super.uninstallDefaults();
    }

    @Override
    protected void installListeners() {
        super.installListeners();
        this.focusListener = new TextFocusRepaintListener(this.getJComponent());
        this.getJComponent().addFocusListener(this.focusListener);
    }

    @Override
    protected void uninstallListeners() {
        // The hover listener may have been added by installStyle; removeMouseListener ignores a
        // listener that is not registered.
        this.getJComponent().removeMouseListener(HoverListener.INSTANCE);
        this.getJComponent().removeFocusListener(this.focusListener);
        this.focusListener = null;
        super.uninstallListeners();
    }

    @Override
    public void installStyle(CezanneContext<JEditorPane> cezanneContext, boolean initial) {
        // The initial style is applied before Swing installs keyboard actions, so only later
        // restyles rebuild the bindings.
        if (!initial) {
            this.uninstallKeyboardActions();
            this.installKeyboardActions();
        }
        // hoverFlags decides per context whether the shared HoverListener is attached. When the
        // flag is off the listener is removed, so a restyle can switch hover tracking off again.
        if (hoverFlags.get(cezanneContext).booleanValue()) {
            this.getJComponent().addMouseListener(HoverListener.INSTANCE);
            // With CezannePanelUI.flag nonzero, the listener is taken off again right away.
            if (CezannePanelUI.flag != 0) {
                this.getJComponent().removeMouseListener(HoverListener.INSTANCE);
            }
        } else {
            this.getJComponent().removeMouseListener(HoverListener.INSTANCE);
        }
        // Every style install ends by resetting the refreshed context.
        this.getContext().refresh().reset();
    }

    @Override
    @UnclarifiedRequirement
    public JEditorPane getJComponent() {
        return this.context.getComponent();
    }

    @Override
    public CezanneContext<JEditorPane> getContext() {
        return this.context;
    }

    @Override
    public int getRegionState() {
        int state = CezanneState.getComponentState(this);
        // Read-only panes add bit 64 to the component state; for example, a state of 5 becomes 5 |
        // 64 = 69.
        if (!this.getJComponent().isEditable()) {
            state |= 64;
        }
        return state;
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
    public void paint(CezanneContext<JEditorPane> cezanneContext, Graphics graphics) {
        // Drawing for the given context is handed to CezanneUtil.paint together with this
        // delegate.
        CezanneUtil.paint(this, cezanneContext, graphics);
    }

    @Override
    protected void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        int flag = CezannePanelUI.flag;
        if (CezanneUtil.isStyleChange(propertyChangeEvent)) {
            this.context.updateStyle();
        }
        String propertyName = propertyChangeEvent.getPropertyName();
        boolean needsReset = false;
        check: {
            // With CezannePanelUI.flag at 0 the three checks are exclusive. A name equal to
            // prefix[3] also moves the caret to offset 0 with an empty selection. A name equal to
            // prefix[2] only marks a reset. Otherwise, a name matching prefix[1] through
            // CezanneStrings.matches marks a reset. The context is reset at most once per event,
            // and the superclass handler runs afterwards in every case.
            if (prefix[3].equals(propertyName)) {
                needsReset = true;
                Caret caret = this.getJComponent().getCaret();
                // A pane may have no caret, so it is checked first. setDot followed by moveDot to
                // the same offset leaves nothing selected.
                if (caret != null) {
                    caret.setDot(0);
                    caret.moveDot(0);
                }
                if (flag == 0) {
                    break check;
                }
            }
            if (prefix[2].equals(propertyName)) {
                needsReset = true;
                if (flag == 0) {
                    break check;
                }
            }
            if (CezanneStrings.matches(propertyName, prefix[1])) {
                needsReset = true;
            }
        }
        if (needsReset) {
            this.getContext().refresh().reset();
        }
        super.propertyChange(propertyChangeEvent);
    }

    @Override
    public boolean isRollover() {
        return this.rollover;
    }

    @Override
    public void setRollover(boolean rollover) {
        // Unchanged values return early, so repeated hover events with the same state trigger no
        // repaint.
        if (rollover == this.rollover) {
            return;
        }
        this.rollover = rollover;
        this.getJComponent().repaint();
    }

    @Override
    public boolean contains(JComponent jComponent, int x, int y) {
        return this.getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
        return null;
    }

    /**
     * Empty so BasicTextUI does not paint its own background over the one update draws through the
     * context.
     */
    @Override
    protected void paintBackground(Graphics graphics) {
    }

    @Override
    public Rectangle translateRectangle(CezanneCaret cezanneCaret, Rectangle rectangle) {
        return rectangle;
    }

    @Override
    public Point translatePoint(CezanneCaret cezanneCaret, Point point) {
        return point;
    }

    /**
     * Four property names: slot 0 keys the client property above, and slots 1 to 3 are the names
     * propertyChange reacts to.
     */
    private static final String[] prefix;

    // Decodes the XOR-encoded constants, one per pass of the outer loop.
    static {
        // Each pass of the outer loop transforms one source string, stores it in slot and picks
        // the next slot through step. Starting at step -1, the default case fills slot 0, case 0
        // fills slot 1 and case 1 fills slot 2. Case 2 fills slot 3 and publishes the array as
        // prefix, so all four slots are set before any instance exists.
        String[] strings = new String[4];
        String[] target = strings;
        int slot = 0;
        String encoded = "";
        int step = -1;
        decode: while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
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
                    char[] work = buffer;
                    int position = index;
                    while (true) {
                        // Each character is combined by XOR with a key picked by index modulo 5,
                        // and index then advances so the next character gets the next key in the
                        // cycle.
                        char c = work[position];
                        int key;
                        switch (index % 5) {
                            case 0:
                                key = 44;
                                break;
                            case 1:
                                key = 110;
                                break;
                            case 2:
                                key = 99;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 77;
                                break;
                        }
                        work[position] = (char) (c ^ key);
                        index++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        position = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= index) {
                    String decoded = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[slot] = decoded;
                            target = strings;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue decode;
                        case 1:
                            target[slot] = decoded;
                            target = strings;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[slot] = decoded;
                            prefix = strings;
                            break decode;
                        default:
                            target[slot] = decoded;
                            target = strings;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }
}

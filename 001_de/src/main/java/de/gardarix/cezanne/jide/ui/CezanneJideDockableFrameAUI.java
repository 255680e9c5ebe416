package de.gardarix.cezanne.jide.ui;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.SlidingOverFrameContainer;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesDockingFastView;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesDockingView;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * <p>
 * <code>CezanneJideDockableFrameAUI</code> is an attached UI for the JIDE {@link DockableFrame}.
 * </p>
 * <p>
 * It attaches a different region while the frame is hosted by a
 * {@link SlidingOverFrameContainer} and installs a Cézanne border on the frame.
 * </p>
 */
@ReflectionTarget
@CodeGroup("cezanne-jide-dock")
public class CezanneJideDockableFrameAUI extends AttachedUI<DockableFrame>
        implements CezannePropertiesDockingView, CezannePropertiesDockingFastView {
    /**
     * <p>
     * The Cézanne border installed on the frame.
     * </p>
     */
    protected Border cezanneBorder;

    /**
     * <p>
     * Indicates, that the dockable frame is a member of a sliding container.
     * </p>
     */
    protected boolean inSlidingContainer;

    /**
     * <p>
     * Constructs the dockable frame handler.
     * </p>
     * 
     * @param context
     *            The dockable frame to manage by this UI component.
     */
    public CezanneJideDockableFrameAUI(final DockableFrame context) {
        super(context, CezanneVersatileRegions.DOCKABLE_FRAME);
    }

    @ReflectionTarget
    public static ComponentUI createUI(final JComponent context) {
        final DockableFrame frame = (DockableFrame) context;
        return CezanneUtil.createUI(frame, new CezanneJideDockableFrameAUI(frame), textKeys[2]);
    }

    @Override
    public void installUI(final JComponent context) {
        updateSlidingState();
        super.installUI(context);
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method reinstalls the Cézanne border, when another border has been set.
     * </p>
     * <p>
     * If the sliding state or the direction changes, the component's style is updated
     * additionally.
     * </p>
     */
    @Override
    public void propertyChange(final PropertyChangeEvent e) {
        final String propertyName = e.getPropertyName();
        if (CezanneStrings.matches(propertyName, textKeys[1])) {
            if (getJComponent().getBorder() != cezanneBorder) {
                refreshBorder(getContext(), true);
            }
        } else if (CezanneStrings.matches(propertyName, textKeys[0])) {
            if (updateSlidingState()) {
                getContext().updateStyle();
            }
        } else {
            super.propertyChange(e);
        }
    }

    /**
     * Updates the attached region and the region direction depending on whether the frame is
     * hosted by a {@link SlidingOverFrameContainer}.
     * 
     * @return <code>true</code>, if the region or the direction changed.
     */
    protected boolean updateSlidingState() {
        final boolean autoHideForced = AutoHideListener.Flags.autoHideFlag;
        final DockableFrame comp = getJComponent();
        boolean updated = false;
        final boolean isInSliding = comp.getParent() instanceof SlidingOverFrameContainer;
        if (isInSliding != inSlidingContainer) {
            inSlidingContainer = isInSliding;
            resetSlidingState();
            if (inSlidingContainer) {
                this.attachedUI = CezanneUtil.attach(this, comp,
                        CezanneVersatileRegions.SLIDING_DOCKABLE_FRAME);
                if (autoHideForced) {
                    AutoHideListener.autoHideTracking = !AutoHideListener.autoHideTracking;
                    this.attachedUI = CezanneUtil.attach(this, comp,
                            CezanneVersatileRegions.DOCKABLE_FRAME);
                }
            } else {
                this.attachedUI = CezanneUtil.attach(this, comp, CezanneVersatileRegions.DOCKABLE_FRAME);
            }
            updated = true;
        }

        CezanneDirection slidingDirection = null;
        if (inSlidingContainer) {
            final DockingManager manager = comp.getDockingManager();
            final int[] slidingDirections = new int[] {1, 2, 4, 8};
            for (final int slidingType : slidingDirections) {
                if (manager.getAutoHideContainer(slidingType).getSidePaneItem(comp) != null) {
                    switch (slidingType) {
                    case 1:
                        slidingDirection = CezanneDirection.NORTH;
                        break;
                    case 2:
                        slidingDirection = CezanneDirection.SOUTH;
                        break;
                    case 4:
                        slidingDirection = CezanneDirection.EAST;
                        break;
                    case 8:
                        slidingDirection = CezanneDirection.WEST;
                        break;
                    default:
                        break;
                    }
                    break;
                }
            }
        }
        if (getRegionDirection() != slidingDirection) {
            applyDirection(slidingDirection);
            updated = true;
        }
        return updated;
    }

    /**
     * {@inheritDoc}
     * <p>
     * The method creates the Cézanne border for the given context before the style is installed.
     * </p>
     * 
     * @param context
     *            The context to install the style upon.
     * @param force
     *            Enforce the installation.
     */
    @Override
    public void installStyle(final CezanneContext<DockableFrame> context, final boolean force) {
        cezanneBorder = new CezanneBorder(context);
        super.installStyle(context, force);
    }

    /**
     * <p>
     * Installs the Cézanne border, if forced or if the current border is <code>null</code> or a
     * {@link UIResource}.
     * </p>
     * 
     * @param context
     *            The style context of the frame.
     * @param force
     *            Replace the border regardless of the current one.
     */
    @Override
    protected void refreshBorder(final CezanneContext<DockableFrame> context, final boolean force) {
        final DockableFrame component = context.getComponent();
        boolean replace = force;
        if (!replace) {
            final Border border = component.getBorder();
            replace = border == null || border instanceof UIResource;
        }
        if (replace) {
            component.setBorder(cezanneBorder);
        }
    }

    /**
     * Strings used by this class, decoded at class initialization.
     */
    private final static String[] textKeys = new String[3];
    static {
        textKeys[0] = decode("");
        textKeys[1] = decode("");
        textKeys[2] = decode("");
    }

    /**
     * Decodes a string stored in this class.
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 5) {
            case 0:
                mask = 24;
                break;
            case 1:
                mask = 111;
                break;
            case 2:
                mask = 12;
                break;
            case 3:
                mask = 115;
                break;
            default:
                mask = 105;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}

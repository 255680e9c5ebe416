package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSplitPaneDivider;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics;

import javax.swing.JSplitPane;
import javax.swing.LookAndFeel;

@CodeGroup("cezanne-core")
public class DividerHandler extends CezanneRegionHolder<CezanneSplitPaneUI, JSplitPane> implements
        CezannePropertiesSplitPaneDivider {

    /** Whether rollover and related states are added to the region state. */
    protected boolean rolloverPainted;

    /**
     * Create a new instance.
     * 
     * @param ui
     *            parent UI
     */
    public DividerHandler(CezanneSplitPaneUI ui) {
        super(ui, CezanneSwingRegions.SPLIT_PANE_DIVIDER);
    }

    @Override
    public CezanneDirection getRegionDirection() {
        if (ui.getSplitOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
            return CezanneDirection.VERTICAL;
        }
        return CezanneDirection.HORIZONTAL;
    }

    /**
     * Adds relevant options to the current RegionState.
     * 
     * @return the adjusted RegionState
     */
    @Override
    public int getRegionState() {
        int result = ui.getRegionState();
        if (!rolloverPainted) {
            return result;
        }
        if (isRollover()) {
            result |= 2;
        }
        if (ui.getDivider().isPressed()) {
            result |= 4;
        }
        if (ui.getFocusIndex() != -1) {
            result |= 6;
        }
        return result;
    }

    @Override
    public void installStyle(final CezanneContext<JSplitPane> context, boolean updateUI) {
        LookAndFeel.installProperty(ui.getJComponent(), propertyKeys[0], SPLIT_PANE_PROPERTY.get(getContext()));
        LookAndFeel.installProperty(this.getJComponent(), propertyKeys[1],
                DIVIDER_PROPERTY.get(context));
    }

    /**
     * Width of arrow direction button.
     * 
     * @return the width
     */
    public int getArrowWidth() {
        return ARROW_WIDTH.get(getContext());
    }

    /**
     * Height of arrow direction button.
     * 
     * @return the height
     */
    public int getArrowHeight() {
        return ARROW_HEIGHT.get(getContext());
    }

    /**
     * Paints the divider region in the given bounds.
     *
     * @param g
     *            the graphics
     * @param x
     *            the x-position
     * @param y
     *            the y-position
     * @param width
     *            the width
     * @param height
     *            the height
     * @param paintResizer
     *            whether rollover and related states are added to the region state
     */
    public void paint(Graphics g, int x, int y, int width, int height, boolean paintResizer) {
        rolloverPainted = paintResizer;
        setBounds(x, y, width, height);
        paintRegion(g);
    }

    @Override
    public boolean isRollover() {
        return ui.getDivider().isMouseOver();
    }

    @Override
    public void setRollover(boolean rollover) {
        throw new UnsupportedOperationException();
    }

    /** Cezanne-UI Properties, XOR-decoded. */
    private static final String[] propertyKeys;

    static {
        String[] decoded = { "", "" };
        for (int n = 0; n < decoded.length; n++) {
            char[] chars = decoded[n].toCharArray();
            int i = 0;
            do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 104;
                        break;
                    case 1:
                        key = 102;
                        break;
                    case 2:
                        key = 49;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 14;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            } while (i < chars.length);
            decoded[n] = new String(chars).intern();
        }
        propertyKeys = decoded;
    }

}

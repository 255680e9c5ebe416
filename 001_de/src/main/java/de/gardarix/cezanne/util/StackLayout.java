/*
 * Lays out a container's visible children one after another along one axis at their preferred
 * sizes, separated by a fixed gap, and places the whole run inside the container according to a
 * CezanneDirection. Minimum and preferred size share one measurement. layoutContainer strips the
 * insets and, for right-to-left containers, reverses horizontal order. Hidden or null children
 * take no space and get no bounds.
 */
package de.gardarix.cezanne.util;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Places components in a horizontal or vertical stack.
 */
@CodeGroup(value="cezanne-core")
public class StackLayout implements LayoutManager {
    
    /**
     * Whether to put the nodes in a horizontal or vertical stack.
     */
    protected boolean horizontal;
    /**
     * The gap between two components.
     */
    protected int gap;
    /**
     * The alignment direction.
     * @see CezanneDirection
     */
    protected CezanneDirection direction;
    /**
     * If the measured width or height of the components is zero, then the
     * container size is also zero.
     */
    protected boolean zeroIfEmpty;

    public StackLayout(boolean horizontal, int gap, CezanneDirection direction, boolean zeroIfEmpty) {
        this.horizontal = horizontal;
        this.gap = gap;
        this.direction = direction;
        this.zeroIfEmpty = zeroIfEmpty;
    }

    /**
     * Children are read from the container on every call, so no registry of components is kept.
     */
    @Override
    public void addLayoutComponent(String name, Component comp) {
        // ignored
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        // ignored
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return measure(parent.getInsets(), parent.getComponents());
    }

    /**
     * Sums preferred sizes along the axis and takes the largest across it. Example: horizontal,
     * gap 4, children 10x20 and 30x5 give 40x20, then 48x20, since one gap is counted per visible
     * child, before insets.
     */
    public Dimension measure(Insets insets, Component[] comps) {
        Dimension result = new Dimension();
        int visible = 0;

        for (Component comp : comps) {
            if (!isVisibleComponent(comp)) {
                continue;
            }

            ++visible;

            Dimension pref = preferredSizeOf(comp);
            if (horizontal) {
                result.width += pref.width;
                result.height = Math.max(result.height, pref.height);
            } else {
                result.height += pref.height;
                result.width = Math.max(result.width, pref.width);
            }
        }

        // With zeroIfEmpty, no visible children or a zero extent across the axis reports 0x0,
        // without gaps or insets.
        if (zeroIfEmpty && (result.width == 0 || result.height == 0)) {
            result.width = result.height = 0;
            return result;
        }

        if (horizontal) {
            result.width += visible * gap;
        } else {
            result.height += visible * gap;
        }

        CezanneUtil.addInsets(result, insets);
        return result;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return measurePreferred(parent.getInsets(), parent.getComponents());
    }

    /**
     * Overridable hook; as written, preferred size equals minimum size.
     */
    public Dimension measurePreferred(Insets insets, Component[] comps) {
        return measure(insets, comps);
    }

    @Override
    public void layoutContainer(Container parent) {
        Rectangle bounds = new Rectangle(parent.getSize());
        CezanneUtil.subtractInsets(bounds, parent.getInsets());
        arrange(bounds, parent.getComponents(), !parent.getComponentOrientation().isLeftToRight());
    }

    public void arrange(Rectangle availableSpace, Component[] comps, boolean reverse) {

        // A container with no usable area leaves its children's bounds unchanged.
        if (availableSpace.width <= 0 || availableSpace.height <= 0) {
            // nothing to layout
            return;
        }

        // The copy keeps the caller's array untouched; only horizontal stacks are reversed, so
        // vertical stacks ignore orientation.
        Component[] ordered = Arrays.copyOf(comps, comps.length);
        if (reverse && horizontal) {
            for (int i = 0, j = comps.length - 1; i < ordered.length; ++i, --j) {
                ordered[j] = comps[i];
            }
        }

        // measure total size
        Dimension d = new Dimension();
        int visible = 0;
        // Sizes are measured once in visible order and reused below, so both loops must skip
        // exactly the same children.
        List<Dimension> sizes = new ArrayList<Dimension>();

        for (Component c : ordered) {
            if (!isVisibleComponent(c)) {
                // must not be contributed to the layout bounds
                continue;
            }

            // measure total size
            Dimension s = preferredSizeOf(c);
            sizes.add(s);
            if (horizontal) {
                d.width += s.width;
                d.height = Math.max(d.height, s.height);
            } else {
                d.height += s.height;
                d.width = Math.max(d.width, s.width);
            }
            ++visible;
        }

        // add the gaps between the visible components
        if (horizontal) {
            // Only gaps between neighbours count here; with no visible children the total shrinks
            // by one gap.
            d.width += gap * (visible - 1);
        } else {
            d.height += gap * (visible - 1);
        }

        Rectangle b = CezanneUtil.align(availableSpace, d, direction);
        int x = b.x;
        int y = b.y;
        int j = 0;
        for (Component c : ordered) {
            if (!isVisibleComponent(c)) {
                // must not be contributed to the layout bounds
                continue;
            }

            Dimension s = sizes.get(j);
            // Children keep their preferred size, and all share the same cross-axis coordinate, so
            // narrower ones line up on that edge.
            c.setBounds(x, y, s.width, s.height);

            if (horizontal) {
                // Example: gap 4, widths 10 and 30, starting at x 0, put the second child at x 14.
                x += s.width + gap;
            } else {
                y += s.height + gap;

            }
            ++j;
        }
    }
    
    protected Dimension preferredSizeOf(Component comp) {
        return comp.getPreferredSize();
    }

    protected boolean isVisibleComponent(Component comp) {
        return comp != null && comp.isVisible();
    }
}

/*
 * Holds the settings that control how tree table nodes are animated when they open or close: an
 * on/off flag, shadow and transparency flags, and timing values. The timing values are used
 * together by getAnimationDuration, which scales the per-row time by the number of rows and clamps
 * the result between the minimum and maximum durations.
 */
package com.dlsc.flexgantt.swing.treetable;

public class NodeAnimationController {

    private boolean nodeAnimated = true;
    /**
     * Upper bound in milliseconds for getAnimationDuration, applied before the lower bound.
     */
    private int maximumAnimationDuration = 1000;
    /**
     * Lower bound in milliseconds for getAnimationDuration; it wins if it is ever set above the
     * maximum, because it is applied last.
     */
    private int minimumAnimationDuration = 500;
    private boolean shadowVisible = true;
    private int animationTimePerRow = 50;
    private boolean usingTransparency = true;

    public NodeAnimationController() {
    }

    public void setNodeAnimated(boolean animate) {
        nodeAnimated = animate;
    }

    public boolean isNodeAnimated(TreeTableNode node) {
        return nodeAnimated;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }

    public void setUsingTransparency(boolean use) {
        usingTransparency = use;
    }

    public boolean isUsingTransparency() {
        return usingTransparency;
    }

    public void setMaximumAnimationDuration(int millis) {
        maximumAnimationDuration = millis;
    }

    public int getMaximumAnimationDuration() {
        return maximumAnimationDuration;
    }

    public void setMinimumAnimationDuration(int millis) {
        minimumAnimationDuration = millis;
    }

    public int getMinimumAnimationDuration() {
        return minimumAnimationDuration;
    }

    public int getAnimationTimePerRow() {
        return animationTimePerRow;
    }

    /**
     * Only positive values are accepted, so the per-row share of getAnimationDuration never goes
     * to zero or below.
     */
    public void setAnimationTimePerRow(int millis) {
        if (millis <= 0) {
            throw new IllegalArgumentException("time must be positive but was " + millis);
        }
        animationTimePerRow = millis;
    }

    /**
     * With the defaults of 50 ms per row, 500 minimum and 1000 maximum: 4 rows give 200 and are
     * raised to 500, 15 rows give 750 unchanged, and 30 rows give 1500 and are cut to 1000.
     */
    public int getAnimationDuration(int rowCount) {
        return Math.max(minimumAnimationDuration, Math.min(maximumAnimationDuration, rowCount * animationTimePerRow));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("animate = ");
        sb.append(nodeAnimated);
        sb.append(", max duration = ");
        sb.append(maximumAnimationDuration);
        sb.append(", min duration = ");
        sb.append(minimumAnimationDuration);
        sb.append(", show shadow = ");
        sb.append(shadowVisible);
        sb.append(", time per row = ");
        sb.append(animationTimePerRow);
        sb.append(", use transparency = ");
        sb.append(usingTransparency);
        return sb.toString();
    }
}

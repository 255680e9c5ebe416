/*
 * One grid line of a dateline, holding its x location, the time it stands for, and a daylight
 * saving transition type that defaults to NO_CHANGE.
 */
package com.dlsc.flexgantt.model.dateline;

public class GridLine {
    public enum DstChangeType {
        SUMMER_TIME_TO_WINTER_TIME,

        WINTER_TIME_TO_SUMMER_TIME,

        NO_CHANGE;
    }

    private int location;

    private long time;

    /**
     * Defaults to NO_CHANGE so lines without a transition need no setter call; the setter rejects
     * null, so this is never null.
     */
    private DstChangeType dstChangeType = DstChangeType.NO_CHANGE;

    public GridLine(int location, long time) {
        this.location = location;
        this.time = time;
    }

    public long getTime() {
        return this.time;
    }

    public int getLocation() {
        return this.location;
    }

    public GridLine.DstChangeType getDstChangeType() {
        return this.dstChangeType;
    }

    public void setDstChangeType(GridLine.DstChangeType changeType) {
        if (changeType == null) {
            throw new IllegalArgumentException("change type can not be NULL");
        }

        this.dstChangeType = changeType;
    }

    /**
     * Produces debug text such as "x = 40, time = 1000, DST change = NO_CHANGE".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("x = ");
        sb.append(this.location);
        sb.append(", time = ");
        sb.append(this.time);
        sb.append(", DST change = ");
        sb.append(this.dstChangeType);

        return sb.toString();
    }
}

/*
 * A Gantt row node that also keeps a capacity range and two sorted lists of capacity lines, and
 * converts between capacity values and vertical pixel positions inside a row. Every constructor
 * runs initCapacityLines after the superclass constructor, so each node starts with the range 0 to
 * 125, major lines at 50 and 100, and minor lines from 10 to 100.
 */
package com.dlsc.flexgantt.model.gantt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultResourceNode<T, S extends ITimelineObject> extends DefaultGanttChartNode<T, S> implements IResourceNode<S> {
    
    /**
     * Both lists stay sorted in CapacityLine's natural order because each add re-sorts.
     * getCapacityLines hands out these same list objects, so later adds, removes and clears show
     * through to callers.
     */
    private List<CapacityLine> majorCapacityLines = new ArrayList<CapacityLine>();
    private List<CapacityLine> minorCapacityLines = new ArrayList<CapacityLine>();
    
    /**
     * Together these define the capacity range that is stretched over a row's height. Neither
     * setter checks that the minimum is below the maximum.
     */
    private double maximumCapacity;
    private double minimumCapacity;
    
    
    public DefaultResourceNode(T userObject, boolean isLeaf) {
        super(userObject, isLeaf);
        
        initCapacityLines();
    }
    
    public DefaultResourceNode(T userObject) {
        super(userObject);
        
        initCapacityLines();
    }
    
    public DefaultResourceNode(boolean isLeaf) {
        super(isLeaf);
        
        initCapacityLines();
    }
    
    public DefaultResourceNode() {
        initCapacityLines();
    }
    
    
    private void initCapacityLines() {
        // by default, use a min / max capacity of 0 / 125 
        setMinimumCapacity(0);
        setMaximumCapacity(125);
        
        // by default, display the major capacity lines for 100% and 50%
        addMajorCapacityLine(new CapacityLine(100, "100%"));
        addMajorCapacityLine(new CapacityLine(50, "50%"));
        
        // also by default, display minor capacity lines for percentages from 10 to 100
        for (int percentage = 100; percentage >= 10; percentage -= 10) {
            addMinorCapacityLine(new CapacityLine(percentage));
        }
    }
    
    
    /**
     * The row height is not used here. The text flag alone picks the labelled major lines or the
     * minor lines.
     */
    public List<CapacityLine> getCapacityLines(int rowHeight, boolean displayText) {
        if (displayText) {
            return majorCapacityLines;
        }
        return minorCapacityLines;
    }
        
    /**
     * Capacity is measured upward from the bottom of the row. With the range 0 to 125 and a row
     * height of 100, capacity 100 gives a factor of 0.8, an offset of 80 and y = 100 - 80 = 20.
     * The int cast truncates the offset toward zero.
     */
    public int getCapacityLocation(int rowHeight, double capacity) {
        double relCapacity = capacity - minimumCapacity;
        double maxCapacity = maximumCapacity - minimumCapacity;
        double factor = (double) rowHeight / maxCapacity;
        return rowHeight - (int) (relCapacity * factor);
    }
    
    public double getCapacityAt(int rowHeight, int y) {
        if (rowHeight <= 0) {
            throw new IllegalArgumentException("row height must be larger than 0 but was " + rowHeight);
        }
        
        if (y < 0) {
            throw new IllegalArgumentException("y must be larger than or equal to 0 but was " + y);
        }
        
        if (y > rowHeight) {
            throw new IllegalArgumentException("y must be smaller than or equal to the row height (y = " + y + " rowHeight = " + rowHeight + ")");
        }
        
        // Maps y linearly from the minimum at y = 0 to the maximum at y = rowHeight. With the
        // range 0 to 125 and a row height of 100, y = 20 gives 25.
        return minimumCapacity
                + ((double)y / (double) rowHeight * (maximumCapacity - minimumCapacity));
    }
    
    public void addMajorCapacityLine(CapacityLine capacityLine) {
        if (capacityLine == null) {
            throw new IllegalArgumentException("capacity line can not be NULL");
        }
        
        // Recreates the list if it is null before adding. Duplicate lines are kept.
        if (majorCapacityLines == null) {
            majorCapacityLines = new ArrayList<CapacityLine>();
        }
        majorCapacityLines.add(capacityLine);
        
        Collections.sort(majorCapacityLines);
    }
    
    public void removeMajorCapacityLine(CapacityLine capacityLine) {
        if (capacityLine == null) {
            throw new IllegalArgumentException("capacity line can not be NULL");
        }
        
        if (majorCapacityLines != null) {
            // Only the first equal entry is removed, and a line that is not present is ignored.
            majorCapacityLines.remove(capacityLine);
        }
    }
    
    public void addMinorCapacityLine(CapacityLine capacityLine) {
        if (capacityLine == null) {
            throw new IllegalArgumentException("capacity line can not be NULL");
        }
        
        if (minorCapacityLines == null) {
            minorCapacityLines = new ArrayList<CapacityLine>();
        }
        minorCapacityLines.add(capacityLine);
        
        Collections.sort(minorCapacityLines);
    }
    
    public void removeMinorCapacityLine(CapacityLine capacityLine) {
        if (capacityLine == null) {
            throw new IllegalArgumentException("capacity line can not be NULL");
        }
        
        if (minorCapacityLines != null) {
            minorCapacityLines.remove(capacityLine);
        }
    }
    
    public void clearMajorCapacityLines() {
        majorCapacityLines.clear();
    }
    
    public void clearMinorCapacityLines() {
        minorCapacityLines.clear();
    }
    
    public double getMaximumCapacity() {
        return maximumCapacity;
    }
    
    public void setMaximumCapacity(double maximumCapacity) {
        this.maximumCapacity = maximumCapacity;
    }
    
    public double getMinimumCapacity() {
        return minimumCapacity;
    }
    
    public void setMinimumCapacity(double minimumCapacity) {
        this.minimumCapacity = minimumCapacity;
    }
    
}

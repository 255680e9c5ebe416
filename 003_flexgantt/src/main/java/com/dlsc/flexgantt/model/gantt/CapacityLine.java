package com.dlsc.flexgantt.model.gantt;

/**
 * Rather simple value object that stores two properties:
 *
 * 1. a label
 * 2. a double value that represents the amount of available
 * capacity
 *
 */
public class CapacityLine implements Comparable<CapacityLine> {

    private String label;
    private double value;

    /**
     * A null label is rejected; the one-argument constructor passes an empty label instead.
     */
    public CapacityLine(double value, String label) {
        if (label == null) {
            throw new IllegalArgumentException("label can not be NULL (use empty text instead)");

        }
        this.value = value;
        this.label = label;
    }

    public CapacityLine(double value) {
        this(value, "");
    }

    public String getLabel() {
        return label;
    }

    public double getCapacity() {
        return value;
    }

    /**
     * Orders by capacity only, so lines with equal capacity and different labels compare as 0. A
     * NaN capacity compares as 0 with everything.
     */
    @Override
    public int compareTo(CapacityLine line) {
        // Returning -1 sorts a null argument after every line.
        if (line == null) {
            return -1;

        }

        if (value < line.getCapacity()) {
            return -1;

        }
        else if (value > line.getCapacity()) {
            return 1;

        }
        else {
            return 0;
        }
    }
}

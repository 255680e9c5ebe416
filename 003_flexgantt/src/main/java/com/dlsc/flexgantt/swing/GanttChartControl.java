/*
 * Panel that takes its colours from the Gantt chart's control colour properties, follows later
 * changes through a property listener, and passes keyboard focus to the chart when pressed.
 * Printing swaps in black on light grey and leaves out the border, then restores the screen
 * colours.
 */
package com.dlsc.flexgantt.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * Gantt chart control.
 *
 * @see AbstractGanttChart
 */
public class GanttChartControl extends JPanel implements PropertyChangeListener {

    /** Gantt chart. */
    private AbstractGanttChart ganttChart;

    /** Indicator whether currently printing. */
    private boolean printing;

    /**
     * Constructor.
     *
     * @param ganttChart Gantt chart
     */
    public GanttChartControl(AbstractGanttChart ganttChart) {
        super(true);

        // Checked first because the colour lookups and listener registration below dereference the
        // chart.
        if (ganttChart == null) {
            throw new IllegalArgumentException("gantt chart can not be NULL");
        }

        setOpaque(true);
        this.ganttChart = ganttChart;

        // A null colour from the chart leaves the panel's inherited colour in place.
        Color controlsFgColor = ganttChart.getControlsForeground();
        if (controlsFgColor != null) {
            setForeground(controlsFgColor);
        }

        Color controlsBgColor = ganttChart.getControlsBackground();
        if (controlsBgColor != null) {
            setBackground(controlsBgColor);
        }

        ganttChart.addPropertyChangeListener(this);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                AbstractGanttChart gc = getGanttChart();
                // Pressing the control gives keyboard focus to the chart rather than keeping it
                // here.
                gc.requestFocusInWindow();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void print(Graphics g) {
        Color fg = getForeground();
        Color bg = getBackground();

        // The finally block clears the flag and restores the saved colours even if painting
        // throws.
        try {
            printing = true;
            setForeground(Color.BLACK);
            setBackground(new Color(230, 230, 230));
            super.print(g);
        } finally {
            printing = false;
            setForeground(fg);
            setBackground(bg);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void printBorder(Graphics g) {
        // The flag is true only inside print, so borders are left out of printed output but still
        // painted on screen.
        if (!printing) {
            super.printBorder(g);
        }
    }

    /**
     * @return Gantt chart
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only events from the watched chart count, and the property name picks which colour to
        // re-read; here a null colour is applied as is, unlike in the constructor.
        if (evt.getSource().equals(ganttChart)) {
            if (evt.getPropertyName().equals("controlsBgColor")) {
                setBackground(ganttChart.getControlsBackground());
            } else if (evt.getPropertyName().equals("controlsFgColor")) {
                setForeground(ganttChart.getControlsForeground());
            }
        }
    }
}

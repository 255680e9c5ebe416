/*
 * Paints aircraft rows, drawing search highlights and airport labels over the default row
 * painting. getRowRendererComponent stores the owning chart before each paint, and paintComponent
 * reads its search term. paintSearchResults fills a red rectangle behind every flight whose number
 * equals that term. paintAirports writes departure and arrival codes beside flight bars when the
 * row is tall enough, the setting is on and the zoom is finer than a week. Both passes walk every
 * visible layer's flights in the row's time span and use each layer's alpha.
 */
package com.dlsc.emirates.swing.renderer;

import com.dlsc.emirates.generated.flights.ROW;
import com.dlsc.emirates.model.AircraftGanttChartNode;
import com.dlsc.emirates.model.FlightTimelineObject;
import com.dlsc.emirates.swing.AbstractEmiratesGanttChart;
import com.dlsc.emirates.swing.hud.SettingsHUD;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.DefaultRowRenderer;
import com.dlsc.flexgantt.swing.layer.system.RowLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.timeline.Dateline;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;

public class EmiratesRowRenderer extends DefaultRowRenderer {

    /**
     * Set in paintAirports from the current font and read by paintAirportLabels to place the
     * arrival code below the bar.
     */
    private int ascent;
    /**
     * Must be set by getRowRendererComponent before painting, since paintComponent reads it
     * without a null check.
     */
    private AbstractEmiratesGanttChart ganttChart;
    /**
     * Red with alpha 200 of 255, so the highlight stays slightly see-through.
     */
    private Color searchColor = new Color(255, 0, 0, 200);

    public EmiratesRowRenderer() {
        setPaintingLines(true);
        setLineColor(new Color(240, 240, 240));
        // Every row draws its separator lines in near-white and labels in a 10-point courier font.
        setFont(new Font("courier", Font.PLAIN, 10));
    }

    @Override
    public Component getRowRendererComponent(RowLayer layer, Object node, boolean selected, int row, ITimeSpan span, boolean hasFocus) {
        super.getRowRendererComponent(layer, node, selected, row, span, hasFocus);

        ganttChart = (AbstractEmiratesGanttChart) layer.getGanttChart();
        return this;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Default row painting comes first, the highlight next and the labels last, so the text is
        // drawn on top of the highlight.
        super.paintComponent(g);

        if (ganttChart.getSearchTerm() != null) {
            paintSearchResults(g);
        }

        paintAirports(g);
    }

    private void paintSearchResults(Graphics g){
        // Assumes every row this renderer paints belongs to an AircraftGanttChartNode.
        AircraftGanttChartNode node = (AircraftGanttChartNode) getNode();

        Graphics2D g2d = (Graphics2D) g;

        RowLayer rowLayer = getRowLayer();
        LayerContainer lc = rowLayer.getLayerContainer();

        ITimeSpan span = getTimeSpan();

        for (ILayer layer : lc.getLayers()) {
            TimelineObjectLayer tloLayer = lc.getTimelineObjectLayer(layer);
            if (tloLayer.isVisible()) {
                Composite comp = g2d.getComposite();
                // Each layer's flights are painted with that layer's own transparency, and the
                // earlier composite is restored afterwards.
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tloLayer.getAlpha()));
                Iterator<FlightTimelineObject> iter = node.getTimelineObjectsIterator(layer, span);
                while (iter.hasNext()) {
                    FlightTimelineObject flightTlo = iter.next();
                    // The bounds are in layer container coordinates, which is why the row's own y
                    // location is subtracted when filling.
                    ObjectBounds bounds = lc.getObjectBounds(new TimelineObjectPath(node.getPath(), flightTlo, layer));

                    if (flightTlo.getUserObject().getFLIGHTNO().equals(ganttChart.getSearchTerm())) {
                        g2d.setColor(searchColor);
                        // Grows the box by 8 pixels on each side, so a 40 by 10 bar gets a 56 by
                        // 26 highlight.
                        bounds.grow(8, 8);
                        g2d.fillRect(bounds.x, bounds.y - getLocation().y, bounds.width, bounds.height);
                    }
                }
                g2d.setComposite(comp);
            }
        }
    }

    private void paintAirports(Graphics g) {
        // Rows 34 pixels high or less get no labels, because a label is drawn above the bar and
        // another below it.
        if (getHeight() > 34 && SettingsHUD.showAirports.isSelected()) {
            RowLayer rowLayer = getRowLayer();
            LayerContainer lc = rowLayer.getLayerContainer();
            Dateline dateline = lc.getDateline();

            TimeGranularity timeGranularity = ((TimeGranularity) dateline.getModel().getGranularity());
            // Zoom levels of a week or coarser are skipped, since bars there are too short for
            // text.
            if (timeGranularity.isSmaller(TimeGranularity.WEEK)) {
                Graphics2D g2d = (Graphics2D) g;

                FontMetrics fm = g2d.getFontMetrics();
                ascent = fm.getAscent();

                ITimeSpan span = getTimeSpan();

                // White text is used on selected rows and black on the others, so the labels
                // remain readable.
                if (isSelected()) {
                    g2d.setColor(Color.WHITE);
                } else {
                    g2d.setColor(Color.BLACK);
                }

                AircraftGanttChartNode node = (AircraftGanttChartNode) getNode();
                for (ILayer layer : lc.getLayers()) {
                    TimelineObjectLayer tloLayer = lc.getTimelineObjectLayer(layer);
                    if (tloLayer.isVisible()) {
                        Composite comp = g2d.getComposite();
                        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, tloLayer.getAlpha()));
                        Iterator<FlightTimelineObject> iter = node.getTimelineObjectsIterator(layer, span);
                        while (iter.hasNext()) {
                            FlightTimelineObject flightTlo = iter.next();
                            ObjectBounds bounds = lc.getObjectBounds(new TimelineObjectPath(node.getPath(), flightTlo, layer));
                            // Bars 20 pixels wide or less are skipped; a null bounds is also
                            // skipped.
                            if (bounds != null && bounds.width > 20) {
                                // Moves the bounds from container coordinates into this row's
                                // coordinates.
                                bounds.translate(0, -getY());

                                paintAirportLabels(g2d, bounds, flightTlo);
                            }
                        }
                        g2d.setComposite(comp);
                    }
                }
            }
        }
    }

    private void paintAirportLabels(Graphics2D g2d, ObjectBounds bounds, FlightTimelineObject flightTimelineObject) {
        ROW row = flightTimelineObject.getUserObject();
        // Departure text starts 2 pixels in from the bar's left edge, with its baseline 2 pixels
        // above the bar's top.
        g2d.drawString(row.getDEPARTURESTATION(), bounds.x + 2, bounds.y - 2);

        FontMetrics fm = g2d.getFontMetrics();


        String arrivalStation = row.getARRIVALSTATION();
        // The arrival code is right-aligned 2 pixels inside the bar and sits below it: with x 100,
        // width 60 and a 18-pixel-wide code it starts at x 140, and its baseline is the bar's
        // bottom plus the ascent, minus 2.
        g2d.drawString(arrivalStation, bounds.x + bounds.width - fm.stringWidth(arrivalStation) - 2, bounds.y + bounds.height + ascent - 2);
    }

}

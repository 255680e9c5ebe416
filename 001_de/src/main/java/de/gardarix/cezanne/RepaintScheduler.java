/*
 * Collects repaint rectangles per component and hands them to each component's RepaintManager in
 * batches from a repeating 30 ms timer. Repeated requests for the same component are merged into
 * one bounding rectangle. Each timer tick swaps in a fresh map before flushing the old one.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

@CodeGroup("cezanne-core")
public class RepaintScheduler implements ActionListener {

    /**
     * Created lazily by getInstance; constructing it starts the timer.
     */
    protected static RepaintScheduler instance;

    protected Map<JComponent, Rectangle> dirtyRegions = new HashMap<JComponent, Rectangle>(); // JC->R

    protected Timer repaintTimer;

    public static RepaintScheduler getInstance () {
        if (instance == null) instance = new RepaintScheduler();
        return instance;
    }

    public RepaintScheduler() {
        // A javax.swing.Timer fires actionPerformed on the Swing event thread.
        repaintTimer = new Timer(30, this);     // 33fps
        repaintTimer.setRepeats(true);
        repaintTimer.start();
    }

    public void addDirtyRegion2 (JComponent jc, int x, int y, int w, int h) {

        // Skip empty regions and components that are hidden or not laid out.
        if (x < 0 || y < 0 || w < 1 || h < 1 || !jc.isVisible() || jc.getWidth() < 1 || jc.getHeight() < 1) return;

        // Example: a stored (0,0,10,10) plus a request (5,5,10,10) becomes (0,0,15,15), updated in
        // place inside the map.
        if (mergeDirtyRegion(jc, x, y, w, h)) return;

        // The region is handed to the RepaintManager on the next timer tick.
        Rectangle r = new Rectangle(x, y, w, h);
        dirtyRegions.put(jc, r);
    }

    protected synchronized boolean mergeDirtyRegion (Component c, int x, int y, int width, int height) {
        Rectangle dirtyRect = dirtyRegions.get(c);

        if (dirtyRect != null) {
            SwingUtilities.computeUnion(x, y, width, height, dirtyRect);
            return true;
        }
        return false;
    }

    @Override
    public void actionPerformed (ActionEvent e) {

        boolean test = AnimatedCezanneRegion.testMode;

        // Swapping first sends any region added during the flush to the next batch.
        Map prev = dirtyRegions;
        dirtyRegions = new HashMap<JComponent, Rectangle>();

        for (Map.Entry ev : (Set<Map.Entry>) prev.entrySet()) {
            JComponent jc = (JComponent) ev.getKey();
            Rectangle r = (Rectangle) ev.getValue();
            RepaintManager repaintManager = RepaintManager.currentManager(jc);
            repaintManager.addDirtyRegion(jc, r.x, r.y, r.width, r.height);
            if (test) break;
        }
    }
}

/*
 * Repaint manager that can withhold volatile buffers. It requests offscreen buffers larger than
 * asked, first rounded up to a step size and then enlarged by half.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.RepaintManager;

@CodeGroup("cezanne-core")
public class BufferedRepaintManager extends RepaintManager {

    protected boolean volatileDisabled;

    public BufferedRepaintManager (boolean volatileDisabled) {
        this.volatileDisabled = volatileDisabled;
    }

    @Override
    public Image getVolatileOffscreenBuffer (Component c, int width, int height) {
        // When disabled, null is returned instead of a volatile buffer.
        if (volatileDisabled) return null;
        return super.getVolatileOffscreenBuffer(c, width, height);
    }

    @Override
    public Image getOffscreenBuffer (Component c, int width, int height) {
        Dimension dbSize = getDoubleBufferMaximumSize();
        width = roundBufferSize(width, dbSize.width);
        height = roundBufferSize(height, dbSize.width);

        width = width * 3 / 2;
        height = height * 3 / 2;
        return super.getOffscreenBuffer(c, width, height);
    }

    // rounds value up to a multiple of a quarter of maxDimension
    protected int roundBufferSize(int value, int maxDimension) {
        // Example: maxDimension 2000 gives a quantum of 500, so 730 becomes 1000, and
        // getOffscreenBuffer then asks for 1500.
        int quantum = maxDimension / 4;
        return ((value + quantum - 1) / quantum) * quantum;
    }
}

/*
 * Paints a region's transition layers and returns false when it cannot, so the caller falls back
 * to another painter.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics2D;

import javax.swing.JComponent;

@CodeGroup("cezanne-core")
public interface TransitionPainter {
    public <T extends JComponent> boolean paintTransition (Graphics2D g2, AnimatedCezanneRegion<T> transitioning, boolean paintBackground, boolean paintBorder);
}

package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.HoverableUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * Interface for UI implementations that are able to handle modified carets.
 *
 * @param <T>
 *            the type for which the UI implementation has been made
 */
@CodeGroup("cezanne-core")
public interface CaretAdjustingUI<T extends JComponent> extends CezanneUI<T>, HoverableUI {

    /**
     * Adjusts the location.
     * 
     * @param caret
     *            the caret
     * @param location
     *            the location
     * @return the point
     */
    Point translatePoint(CezanneCaret caret, Point location);

    /**
     * Adjusts the bounds.
     * 
     * @param caret
     *            the caret
     * @param bounds
     *            the bounds
     * @return the rectangle
     */
    Rectangle translateRectangle(CezanneCaret caret, Rectangle bounds);
}

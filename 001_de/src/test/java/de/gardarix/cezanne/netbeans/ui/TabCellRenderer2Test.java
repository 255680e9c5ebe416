/*
 * Asks the painter for the close-button rectangle of two tab areas that differ only by 30 pixels
 * in y, and checks the two results differ by the same shift.
 */
package de.gardarix.cezanne.netbeans.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Where a tab cell renderer places its close button.
 */
class TabCellRenderer2Test {

	@Test
	void closeButtonMovesWithTheTabArea() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TabCellRenderer2 renderer = new TabCellRenderer2(null);
			Rectangle atTop = new Rectangle();
			// The result is written into the rectangle passed as the second argument.
			renderer.painter.getCloseButtonRectangle(renderer, atTop, new Rectangle(10, 0, 100, 20));
			Rectangle lower = new Rectangle();
			renderer.painter.getCloseButtonRectangle(renderer, lower, new Rectangle(10, 30, 100, 20));

			// Shifting the first result by the same 30 pixels makes it equal to the second,
			// provided the button is placed relative to the area.
			atTop.translate(0, 30);
			assertEquals(atTop, lower);
		});
	}
}

package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Marks the UIs Cezanne gives the tables of other component libraries.
 *
 * @param <T> the type of the table
 */
@CodeGroup("cezanne-core")
public interface CezanneTableUI2<T extends JComponent> {
}

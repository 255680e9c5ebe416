package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * A region of a component that is styled and painted on its own, through its own
 * {@link CezanneContext}, on behalf of the component's UI.
 *
 * @param <T> the type of the component the region belongs to
 */
@CodeGroup("cezanne-core")
public interface CezanneRegionHandler<T extends JComponent> extends CezanneRegionView<T> {
}

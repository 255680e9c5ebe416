/*
 * Matches only scroll panes whose viewport exists and is opaque. Any other component type, a null
 * component or a missing viewport yields false.
 */
package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.CezanneContext;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Contextual condition that tests if a component has a viewport which is
 * opaque.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class ContextConditionViewportIsOpaque extends ContextCondition {

    @Override
    public boolean matches(CezanneContext<?> context) {

        JComponent component = context.getComponent();
        // Only a JScrollPane offers a viewport here, so every other component skips straight to
        // false.
        if (component != null && component instanceof JScrollPane) {

            JViewport viewport = ((JScrollPane) component).getViewport();
            if (viewport != null) {

                return viewport.isOpaque();
            }
        }

        return false;
    }
}

package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.CezanneContext;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

/**
 * This condition checks if a component is opaque and has a UIResource of the
 * backgroundcolor or the component has no background color.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class ContextConditionOpaqueAndBackgroundColorUIResource extends
        ContextCondition {

    @Override
    public boolean matches(CezanneContext<?> context) {

        JComponent component = context.getComponent();

        if (component == null || !component.isOpaque()) {

            return false;
        }

        Color color = component.getBackground();

        return color == null || color instanceof UIResource;
    }
}

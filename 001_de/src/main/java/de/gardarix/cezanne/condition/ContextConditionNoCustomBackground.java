/*
 * Answers true only for an opaque component whose background is null or is a UIResource color
 * equal to the context's BACKGROUND color. A null or transparent component gives false.
 */
package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.ColorUsage;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.plaf.UIResource;

/**
 * Contextual condition that tests if a component has no custom background.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class ContextConditionNoCustomBackground extends ContextCondition {

    @Override
    public boolean matches(CezanneContext<?> context) {

        JComponent component = context.getComponent();
        if (component != null && component.isOpaque()) {

            Color background = component.getBackground();
            if (background == null) {

                return true;
            }

            // A UIResource color that differs from the theme's background, such as red over a gray
            // theme background, still counts as custom and yields false.
            if (background instanceof UIResource && background.equals(context.getColorForUsage(ColorUsage.BACKGROUND))) {

                return true;
            }
        }

        return false;
    }
}

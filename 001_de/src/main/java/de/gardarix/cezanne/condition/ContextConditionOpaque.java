/*
 * Matches when the context holds a component that reports itself opaque. A context without a
 * component never matches.
 */
package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.CezanneContext;

import javax.swing.JComponent;

/**
 * Contextual condition that tests if a component is opaque.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class ContextConditionOpaque extends ContextCondition {

    @Override
    public boolean matches(CezanneContext<?> context) {

        JComponent component = context.getComponent();
        // Without a component there is nothing to ask, so the method falls through to false.
        if (component != null) {

            return component.isOpaque();
        }

        return false;
    }
}

package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.CezanneContext;

/**
 * A <code>ContextCondition</code> is evaluated with
 * the actual <code>CezanneContext</code> that is in use.
 */
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public abstract class ContextCondition extends ConditionBase {

    /**
     * Applies this condition and returns a boolean indicating if this
     * condition is active or not for the given context.
     */
    @de.gardarix.util.integrated.PrivateAPI
    public abstract boolean matches(CezanneContext<?> context);
}

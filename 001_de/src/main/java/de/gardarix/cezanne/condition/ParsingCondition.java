package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.theme.CezanneTheme;

/**
 * A <code>ParsingCondition</code> is evaluated with the
 * actual <code>CezanneTheme</code> that is parsed.
 */
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public abstract class ParsingCondition extends ConditionBase {

    /** The boolean value of this condition. */
    protected boolean result;

    /**
     * Evaluates this condition for the given theme.
     */
    public abstract void apply(CezanneTheme theme);

    /**
     * Returns the result of this condition.
     */
    public boolean getResult() {

        return result;
    }
}

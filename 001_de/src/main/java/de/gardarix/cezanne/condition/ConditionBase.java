package de.gardarix.cezanne.condition;

import de.gardarix.cezanne.util.CloneFailureException;

/**
 * Abstract base class for all conditions. Subclasses get access
 * to the attached value.
 */
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public abstract class ConditionBase implements Cloneable {

    /** The value of this condition. */
    protected Object value;

    /** Shared flag toggled by the parsing conditions. */
    public static boolean flag;

    /**
     * Returns the value of this condition.
     */
    public Object getValue() {

        return value;
    }

    /**
     * Sets the value of this condition.
     */
    public void setValue(Object value) {

        this.value = value;
    }

    /**
     * Returns a clone of this condition.
     */
    @Override
    public ConditionBase clone() {

        try {

            return (ConditionBase) super.clone();
        } catch (CloneNotSupportedException e) {

            throw new CloneFailureException(this, e);
        }
    }
}

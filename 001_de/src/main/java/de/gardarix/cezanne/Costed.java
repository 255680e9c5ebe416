package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;

/**
 * Marks objects which provide a cost (of time).
 */
@CodeGroup("cezanne-core")
public interface Costed extends Serializable {

    /**
     * Returns the cost of this object.
     * 
     * @return the cost of this object
     */
    double getCost();

}

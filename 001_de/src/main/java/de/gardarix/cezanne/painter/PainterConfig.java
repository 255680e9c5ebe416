package de.gardarix.cezanne.painter;

import de.gardarix.cezanne.condition.ContextCondition;
import de.gardarix.cezanne.util.CloneFailureException;
import de.gardarix.util.integrated.CodeGroup;

import java.io.Serializable;

/**
 * <p>
 * {@link PainterConfig} is the base class for the config objects associated
 * with the painter implementations.
 * </p>
 */
@CodeGroup("cezanne-core")
public class PainterConfig implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	protected ContextCondition condition;
	protected boolean negated;

	/**
	 * Return the conditional object, restricting the usage of this painter.
	 * 
	 * @return the condition object if present, otherwise <code>null</code>.
	 */
	public ContextCondition getCondition() {
		return condition;
	}

	/**
	 * Set the conditional object used to restrict the usage of this painter.
	 * 
	 * @param condition
	 *            the condition object to set
	 */
	public void setCondition(ContextCondition condition) {
		this.condition = condition;
	}

	/**
	 * Returns <code>true</code> if the painter takes part in the pixel
	 * evaluation.
	 * 
	 * @return the flag value
	 */
	public boolean isNegated() {
		return negated;
	}

	/**
	 * Sets the flag which lets the painter take part in the pixel evaluation.
	 * 
	 * @param negated
	 *            the flag value
	 */
	public void setNegated(boolean negated) {
		this.negated = negated;
	}

	@Override
	public PainterConfig clone() {
		try {
			PainterConfig clone = (PainterConfig) super.clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new CloneFailureException(this, e);
		}
	}
}

package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Common interface for a push-style iterator that implements the Visitor
 * design pattern.
 */
@CodeGroup("cezanne-core")
public interface Visitor {
	public void visit(Visitor visitor);
	public void visit(StringValueMap visitable);
	public void visit(ChildReader visitable);
}

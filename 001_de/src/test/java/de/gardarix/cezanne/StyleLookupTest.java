/*
 * Checks that a registry returns the most specific style bound to a key, or null when none fits.
 * It also checks that a style picks the state info of the exact state, or else of the most
 * specific state contained in it.
 */
package de.gardarix.cezanne;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * How a style is found for a region and how a style's state info is chosen.
 */
class StyleLookupTest {

	@Test
	void mostSpecificBindingMatches() {
		Registry registry = new Registry();
		CezanneStyle button = new CezanneStyle();
		CezanneStyle namedButton = new CezanneStyle();
		registry.bind(button, new StyleKey(new String[] { "Button" }));
		registry.bind(namedButton, new StyleKey(new String[] { "Button", "ok" }));

		// Both bindings fit the three-part key; the two-part one is more specific and wins.
		assertSame(namedButton, registry.getStyle(new StyleKey(new String[] { "Button", "ok", "tag" })));
		assertSame(button, registry.getStyle(new StyleKey(new String[] { "Button", "cancel" })));
		assertNull(registry.getStyle(new StyleKey(new String[] { "Label" })));
	}

	@Test
	void stateInfoOfTheExactOrTheMostSpecificContainedState() {
		CezanneStyle style = new CezanneStyle();
		CezanneStateInfo focused = new CezanneStateInfo();
		focused.setComponentState(CezanneState.FOCUSED);
		CezanneStateInfo focusedRollover = new CezanneStateInfo();
		focusedRollover.setComponentState(CezanneState.FOCUSED | CezanneState.ROLLOVER);
		style.addStateInfo(focused);
		style.addStateInfo(focusedRollover);

		// The states of both infos lie inside this state; the one with two flags wins over the one
		// with one.
		assertSame(focusedRollover, style.resolveStateInfo(CezanneState.FOCUSED | CezanneState.ROLLOVER | CezanneState.SELECTED));
		assertSame(focused, style.resolveStateInfo(CezanneState.FOCUSED | CezanneState.PRESSED));
		assertNull(style.resolveStateInfo(CezanneState.PRESSED));
	}
}

/*
 * Checks the order in which the registry picks a transition cost: exact pair, then flag rule, then
 * the cheaper matching wildcard, then the shared default.
 */
package de.gardarix.cezanne;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/**
 * How the transition cost between two states is found.
 */
class CostRegistryTest {

	private static final int ANY = 0x00ffffff;

	@Test
	void exactCostWinsThenRuleThenCheaperWildcardThenDefault() {
		CostRegistry registry = new CostRegistry();
		FixedCost exact = new FixedCost(1, 2, 0.5);
		CostRule rule = new CostRule(new FlagMatcher(4, 0), new FlagMatcher(8, 0), 0.3);
		FixedCost row = new FixedCost(ANY, 3, 0.2);
		FixedCost column = new FixedCost(5, ANY, 0.1);
		registry.add(exact);
		registry.add(rule);
		registry.add(row);
		registry.add(column);

		assertSame(exact, registry.get(1, 2));
		assertSame(rule, registry.get(4 | 1, 8));
		// Pair 5 to 3 matches both wildcard costs, 0.2 fixed on target 3 and 0.1 fixed on source
		// 5; the cheaper 0.1 wins.
		assertSame(column, registry.get(5, 3));
		assertSame(CostRegistry.defaultCost, registry.get(6, 7));

		FixedCost any = new FixedCost(ANY, ANY, 0.25);
		registry.add(any);
		assertEquals(0.25, registry.get(6, 7).getCost());
	}
}

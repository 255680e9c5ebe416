/*
 * Checks that replacing the overrides after a lookup makes the next lookup return the new value,
 * so a value resolved from the old overrides is not served again.
 */
package de.gardarix.cezanne;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * How a style value is resolved from the overrides.
 */
class ValueResolverTest {

	@Test
	void newOverridesReplaceAValueResolvedBefore() {
		ValueResolver resolver = new ValueResolver(null);
		resolver.setOverrides(Collections.<String, Object> singletonMap("Button.margin", 1));
		assertEquals(1, resolver.resolve("Button.margin"));

		resolver.setOverrides(Collections.<String, Object> singletonMap("Button.margin", 2));
		assertEquals(2, resolver.resolve("Button.margin"));
	}
}

package de.gardarix.cezanne;

import static org.junit.jupiter.api.Assertions.assertSame;

import javax.swing.JComponent;

import org.junit.jupiter.api.Test;

/**
 * How a region of the look and feel alone, without a component, follows its state.
 */
class AnimatedCezanneRegionTest {

	@Test
	void regionWithoutComponentRefreshesWhenItsStyleHasCosts() {
		// Built with neither look and feel nor component, so refreshing must work from the applied
		// style alone.
		AnimatedCezanneRegion<JComponent> region = new AnimatedCezanneRegion<JComponent>((CezanneLookAndFeel) null, null);
		CezanneStyle style = new CezanneStyle();
		CostRegistry costs = new CostRegistry();
		costs.add(new FixedCost(CezanneState.ENABLED, CezanneState.DISABLED, 0.25));
		style.setManager(costs);
		region.applyStyle(style);

		// refresh returns the region itself, so calls can be chained.
		assertSame(region, region.refresh());
	}
}

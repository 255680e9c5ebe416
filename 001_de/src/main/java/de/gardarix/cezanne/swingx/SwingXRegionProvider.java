/*
 * Resolves the Cezanne region for a component by trying two UI class matchers first and falling
 * back to the wrapped registry's lookup.
 */
package de.gardarix.cezanne.swingx;

import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.DelegatingRegionResolver;
import de.gardarix.cezanne.RegionRegistry;
import de.gardarix.cezanne.util.UiClassMatcher;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

@CodeGroup("cezanne-swingx")
public class SwingXRegionProvider extends DelegatingRegionResolver {
    
    public SwingXRegionProvider(RegionRegistry registry) {
        super(registry);
    }
    
    @Override
    public CezanneRegion findByComponent(JComponent component) {
        // Order matters: a component that matches both gets FIRST_UI_REGION, because this check
        // returns before the second one runs.
        if (UiClassMatcher.matchesFirstUi(component)) {
            return CezanneVersatileRegions.FIRST_UI_REGION;
        }
        if (UiClassMatcher.matchesSecondUi(component)) {
            return CezanneVersatileRegions.SECOND_UI_REGION;
        }
        
        // Every other component is resolved by the inherited lookup.
        return super.findByComponent(component);
    }
    
}

/*
 * Forwards each of the eight CezanneRegionAccessor queries to a wrapped accessor unchanged,
 * passing the same look-and-feel, component and UI and returning the delegate's answer as is. A
 * subclass can override a single query to change one answer while every other query keeps the
 * wrapped accessor's behavior.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;
import java.awt.Rectangle;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneDelegatingRegionAccessor implements CezanneRegionAccessor {

    /**
     * Protected and not final, so subclasses can read or replace it after construction; each
     * forwarding method reads it at call time.
     */
    @PrivateAPI
    protected CezanneRegionAccessor delegate;

	/**
	 * The delegate is stored without a check, so a null delegate only fails with
	 * NullPointerException on the first query.
	 */
	public CezanneDelegatingRegionAccessor(CezanneRegionAccessor delegate) {
		this.delegate = delegate;
	}

    @Override
    public Rectangle getBounds(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getBounds(main, comp, ui);
    }

    @Override
    public String getCustomStyleBindingValue(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getCustomStyleBindingValue(main, comp, ui);
    }

    @Override
    public CezanneDirection getDirection(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getDirection(main, comp, ui);
    }

    @Override
    public String getName(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getName(main, comp, ui);
    }

    @Override
    public CezanneOrientation getOrientation(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getOrientation(main, comp, ui);
    }

    @Override
    public CezanneRegion getRegion(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getRegion(main, comp, ui);
    }

    @Override
    public int getState(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getState(main, comp, ui);
    }

    @Override
    public String getTag(CezanneLookAndFeel main, Component comp, CezanneUI<?> ui) {
        return delegate.getTag(main, comp, ui);
    }

}

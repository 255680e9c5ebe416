/*
 * Passes region registration and lookup, by component or by name, through unchanged to a wrapped
 * RegionRegistry, so that the results come from the delegate.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.util.Collection;

import javax.swing.JComponent;

@CodeGroup("cezanne-core")
public class DelegatingRegionResolver extends RegionRegistry
{
	/**
	 * Must not be null, because every overridden method dereferences it without a check and would
	 * throw NullPointerException.
	 */
	protected RegionRegistry delegate;


	/**
	 * <code>DelegatingRegionResolver</code> constructor.
	 * 
	 * @param delegate RegionRegistry to delegate to.
	 */
	public DelegatingRegionResolver(final RegionRegistry delegate)
	{
		this.delegate = delegate;
	}


	@Override
	public void register(final CezanneRegion region)
	{
		delegate.register(region);
	}


	@Override
	public void registerAll(final Collection<CezanneRegion> regions)
	{
		delegate.registerAll(regions);
	}


	@Override
	public CezanneRegion findByComponent(final JComponent component)
	{
		return delegate.findByComponent(component);
	}

	@Override
	public CezanneRegion findByName(final String name)
	{
		return delegate.findByName(name);
	}
}

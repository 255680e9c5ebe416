package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.timeline.Eventline;
import com.dlsc.flexgantt.swing.timeline.SimpleDateline;
import com.dlsc.flexgantt.swing.timeline.SimpleEventline;
import com.dlsc.flexgantt.swing.timeline.Timeline;

/**
 * The simple implementation of the component factory. It returns a simple-based implementations
 * of <code>Dateline</code> and <code>Eventline</code>. This component factory is a Singleton. 
 * Use {@link #getInstance()} to get a reference to it.
 */
public class SimpleComponentFactory extends DefaultComponentFactory {

	/** Component factory instance. */
	private static SimpleComponentFactory instance;
	
	/**
	 * Creates a simple component factory. Constructor is hidden.
	 */
	protected SimpleComponentFactory() {}
	
	/**
	 * Gets the factory. This method creates the factory on the first call and then
	 * returns a reference to the factory object.
	 *
	 * @return the factory
	 */
	public static synchronized SimpleComponentFactory getInstance() {
		// Synchronized on the class, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new SimpleComponentFactory();
		}
		return instance;
	}

    /**
     * Creates a <code>Dateline</code> object.
     *
     * @param timeline
     * 			   the associated timeline
     *
     * @return the <code>Dateline</code> object
     */
	@Override
    public Dateline createDateline(Timeline timeline) {
	    // A new dateline is made on each call; only the factory itself is shared.
	    return new SimpleDateline(timeline);
    }
	
    /**
     * Creates a <code>Eventline</code> object.
     *
     * @param timeline
     * 			   the associated timeline
     * @param dateline
     *             the associated dateline
     * 
     * @return the <code>Eventline</code> object
     */
	@Override
    public Eventline createEventline(Timeline timeline, Dateline dateline) {
	    // The eventline is tied to the dateline passed in, which should belong to the same
	    // timeline.
	    return new SimpleEventline(timeline, dateline);
    }
}

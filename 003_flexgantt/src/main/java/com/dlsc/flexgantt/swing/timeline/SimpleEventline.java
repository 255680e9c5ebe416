/*
 * Eventline preset that installs a granularity-based grid policy in its policy provider, right
 * after the base class is built with the timeline and dateline.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.SimpleGranularityGridPolicy;

public class SimpleEventline extends Eventline {

    public SimpleEventline(Timeline timeline, Dateline dateline) {
        super(timeline, dateline);
        
        IPolicyProvider pp = getPolicyProvider();
        pp.setPolicy(IGridPolicy.class, new SimpleGranularityGridPolicy());
    }
    


}

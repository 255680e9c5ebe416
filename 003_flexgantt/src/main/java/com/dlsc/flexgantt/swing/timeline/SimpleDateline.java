/*
 * Dateline preset for plain numeric time that installs a SimpleGranularityDatelineModel and a
 * granularity-based zoom policy.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.policy.dateline.SimpleGranularityZoomPolicy;

import java.util.logging.Logger;

public class SimpleDateline extends Dateline {

    private static final Logger LOGGER = Logger.getLogger(SimpleDateline.class.getName());

    public SimpleDateline(Timeline timeline) {
        super(timeline);

        // A model exception is only logged, so construction continues and the zoom policy is still
        // set.
        try {
            setModel(new SimpleGranularityDatelineModel(this));
        } catch (DatelineModelException ex) {
            LOGGER.throwing(Dateline.class.getName(), "<init>", ex);
        }

        // set a granularity-based policy 
        IPolicyProvider pp = getPolicyProvider();
        pp.setPolicy(IZoomPolicy.class, new SimpleGranularityZoomPolicy());
    }

}

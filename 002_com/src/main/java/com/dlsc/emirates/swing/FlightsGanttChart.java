/*
 * Sets up the flights chart: it installs the flights column model, gives every layer container its
 * own EmiratesRelationshipPolicy, and sets the dateline to six-hour granularity.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.model.FlightsColumnModel;
import com.dlsc.emirates.swing.policy.EmiratesRelationshipPolicy;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

public class FlightsGanttChart extends AbstractEmiratesGanttChart {

	private static final long serialVersionUID = 1L;

	public FlightsGanttChart(View view) {
		FlightsColumnModel colModel = new FlightsColumnModel();
		setColumnModel(colModel);

		// A new policy object is created per container instead of one being shared.
		for (LayerContainer lc : getLayerContainers()) {
			IPolicyProvider layerContainerPolicyProvider = lc.getPolicyProvider();
			EmiratesRelationshipPolicy rp = new EmiratesRelationshipPolicy();
			layerContainerPolicyProvider.setPolicy(IRelationshipPolicy.class, rp);
		}

		getDateline().setGranularity(TimeGranularity.SIX_HOURS);
	}

}

package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

public interface IDatelineRenderer<T extends IDatelineModel> extends IRenderer {
	
	/**
	 * sizedForMaxLabel asks for a component sized for the longest label rather than the label of
	 * this span.
	 */
	Component getDatelineRendererComponent(Dateline dateline, T model, 
										   ITimeSpan span, 
										   boolean topOfColumn, 
										   boolean sizedForMaxLabel);

}

package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

public interface IDatelineRenderer<T extends IDatelineModel> extends IRenderer {
	
	/**
	 * major tells whether the cell is in the major (upper) row of the dateline; focus tells
	 * whether the mouse is over the cell.
	 */
	Component getDatelineRendererComponent(Dateline dateline, T model, 
										   ITimeSpan span, 
										   boolean major, 
										   boolean focus);

}

/*
 * Row header renderer type bound to LayerContainerRowHeader; it adds no methods of its own.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.swing.treetable.IRowHeaderRenderer;

public interface ILayerContainerRowHeaderRenderer extends IRowHeaderRenderer<LayerContainerRowHeader> {
	

}

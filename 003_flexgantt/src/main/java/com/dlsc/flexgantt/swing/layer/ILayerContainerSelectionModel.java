/*
 * Contract for a time span selection kept per row id: spans are added, removed, tested and cleared
 * for one row or for all rows. A row's spans are read through an iterator that also takes a
 * visible time span, and listeners can be registered.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.Iterator;

public interface ILayerContainerSelectionModel {

	boolean isEmpty();
	
	boolean isEmpty(Object node);

	void clearSelectedTimeSpans();

	void clearSelectedTimeSpans(Object rowId);

	void addSelectedTimeSpan(Object rowId, ITimeSpan span);

	void removeSelectedTimeSpan(Object rowId, ITimeSpan span);

	Iterator<ITimeSpan> getSelectedTimeSpans(Object rowId, ITimeSpan visibleTimeSpan);

	boolean isSelected(Object rowId, ITimeSpan span);
	
	void addLayerContainerSelectionModelListener(ILayerContainerSelectionModelListener l);
	
	void removeLayerContainerSelectionModelListener(ILayerContainerSelectionModelListener l);

}

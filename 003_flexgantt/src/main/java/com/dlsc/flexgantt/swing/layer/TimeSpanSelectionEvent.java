package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.EventObject;
import java.util.List;

/**
 * Fired by an {@link ILayerContainerSelectionModel} when time spans of a node
 * were added to or removed from the selection. The source is that model.
 */
public class TimeSpanSelectionEvent extends EventObject {

	private Object node;

	private List<ITimeSpan> timeSpans;

	/**
	 * @param source
	 *            the selection model that fires the event
	 * @param node
	 *            the node whose selection changed
	 * @param spans
	 *            the time spans that were added or removed, may be NULL when
	 *            the node had no selection
	 */
	public TimeSpanSelectionEvent(ILayerContainerSelectionModel source, Object node, List<ITimeSpan> spans) {
		super(source);
		// May be any node the selection model passes, no check is made.
		this.node = node;
		this.timeSpans = spans;
	}

	public Object getNode() {
		return node;
	}

	public List<ITimeSpan> getTimeSpans() {
		// The list passed to the constructor, as is. It may be NULL when the node had no
		// selection.
		return timeSpans;
	}
}

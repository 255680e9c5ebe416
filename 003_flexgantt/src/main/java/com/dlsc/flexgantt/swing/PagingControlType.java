package com.dlsc.flexgantt.swing;

/**
 * Different paging control types.
 */
public enum PagingControlType {
	/**
	 * Order matters: the panel lays out its controls in this order.
	 */
	BEGINNING, EARLIER, CUSTOM, LATER, END;
}

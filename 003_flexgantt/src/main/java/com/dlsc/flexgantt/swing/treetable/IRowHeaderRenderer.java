package com.dlsc.flexgantt.swing.treetable;

import com.dlsc.flexgantt.swing.AbstractRowHeader;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

public interface IRowHeaderRenderer<T extends AbstractRowHeader> extends IRenderer {

	/**
	 * Receives the row's node and header value, its tree depth, selection, expansion and leaf state,
	 * the row index, whether the row has the focus and whether it is the new entry placeholder.
	 */
	public Component getRowHeaderRendererComponent(T header, Object node, Object value, int depth, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus, boolean newNode);

}

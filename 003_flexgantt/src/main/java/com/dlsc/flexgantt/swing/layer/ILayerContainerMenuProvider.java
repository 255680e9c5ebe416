/*
 * Contract for building the popup menu shown over a layer container: one overload receives a time
 * point, tree path, timeline object paths and relationships, the other a time span, tree path and
 * spreadsheet.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public interface ILayerContainerMenuProvider {
	
	JPopupMenu getPopupMenu(LayerContainer lc, MouseEvent e,
			long time, TreePath path, TimelineObjectPath[] tobPaths,
			IRelationship[] relationships);
	
	JPopupMenu getPopupMenu(LayerContainer lc, MouseEvent e,
			ITimeSpan ts, TreePath path, ISpreadsheet sheet);

}

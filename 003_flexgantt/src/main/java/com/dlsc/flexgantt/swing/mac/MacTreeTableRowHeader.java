/*
 * Tree table row header that paints each row past the last node as just a white line along its top
 * edge, with no fill.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableRowHeader;

import java.awt.Color;
import java.awt.Graphics;

public class MacTreeTableRowHeader extends TreeTableRowHeader {

	public MacTreeTableRowHeader(TreeTable table) {
		super(table);
	}

	@Override
	protected void paintUnusedRow(Graphics g, int y, int width, int height, int row) {
		g.setColor(Color.WHITE);
		g.drawLine(0, y, width, y);
	}
}

/*
 * Renders a resource row in a tree table as a panel with an icon on the left and five stacked text
 * lines: name, location, capacity, average load and status. The constructor builds the layout
 * once. getTreeTableCellRendererComponent then recolors and refills that same panel on every call
 * and returns it, so each call must reset everything a previous cell may have set. Colors come
 * from the tree's selection colors when the cell is selected and from its normal colors otherwise.
 */
package com.dlsc.flexgantt.showcase.demo.resources;

import com.dlsc.flexgantt.swing.treetable.ITreeTableCellRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class ResourceTreeTableCellRenderer extends JPanel implements ITreeTableCellRenderer {

	/**
	 * Opaque so the label paints its own background in the row or selection color set on each
	 * call, rather than letting the panel behind it show through.
	 */
	private JLabel iconLabel = new JLabel("");
	private JLabel locationLabel = new JLabel("Test");
	private JLabel capacityLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JLabel statusLabel = new JLabel();
	private JLabel averageLoadLabel = new JLabel();
	private JPanel contentPanel;

	public ResourceTreeTableCellRenderer() {
		setLayout(new BorderLayout());

		iconLabel.setVerticalAlignment(SwingConstants.TOP);
		iconLabel.setBorder(new EmptyBorder(2, 2, 2, 2));
		iconLabel.setOpaque(true);
		add(BorderLayout.WEST, iconLabel);

		contentPanel = new JPanel();
		add(BorderLayout.CENTER, contentPanel);
		// Five rows by one column gives the five labels equal-height lines in the order they are
		// added, with name at the top and status at the bottom.
		contentPanel.setLayout(new GridLayout(5, 1));
		contentPanel.add(nameLabel);
		contentPanel.add(locationLabel);
		contentPanel.add(capacityLabel);
		contentPanel.add(averageLoadLabel);
		contentPanel.add(statusLabel);
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		nameLabel.setFont(new Font("courier", Font.PLAIN, 12));
		locationLabel.setFont(new Font("courier", Font.PLAIN, 12));
		capacityLabel.setFont(new Font("courier", Font.PLAIN, 12));
		averageLoadLabel.setFont(new Font("courier", Font.PLAIN, 12));
		statusLabel.setFont(new Font("courier", Font.PLAIN, 12));

	}

	@Override
	public Component getTreeTableCellRendererComponent(TreeTable tree, Object node, Object value, int depth, boolean selected, boolean expanded, boolean leaf, int row, int column, boolean hasFocus) {
		// Both branches set the outer panel, the content panel and all six labels, because one
		// component draws every cell and colors left from a selected cell would otherwise carry
		// over into the next one.
		if (selected) {
			setBackground(tree.getSelectionBackground());
			contentPanel.setForeground(tree.getSelectionForeground());
			contentPanel.setBackground(tree.getSelectionBackground());
			iconLabel.setForeground(tree.getSelectionForeground());
			iconLabel.setBackground(tree.getSelectionBackground());
			nameLabel.setForeground(tree.getSelectionForeground());
			nameLabel.setBackground(tree.getSelectionBackground());
			locationLabel.setForeground(tree.getSelectionForeground());
			locationLabel.setBackground(tree.getSelectionBackground());
			capacityLabel.setForeground(tree.getSelectionForeground());
			capacityLabel.setBackground(tree.getSelectionBackground());
			averageLoadLabel.setForeground(tree.getSelectionForeground());
			averageLoadLabel.setBackground(tree.getSelectionBackground());
			statusLabel.setForeground(tree.getSelectionForeground());
			statusLabel.setBackground(tree.getSelectionBackground());			
		} else {
			setBackground(tree.getBackground(row));
			contentPanel.setForeground(tree.getForeground());
			contentPanel.setBackground(tree.getBackground(row));
			iconLabel.setForeground(tree.getForeground());
			iconLabel.setBackground(tree.getBackground(row));
			nameLabel.setForeground(tree.getForeground());
			nameLabel.setBackground(tree.getBackground());
			locationLabel.setForeground(tree.getForeground());
			locationLabel.setBackground(tree.getBackground());
			capacityLabel.setForeground(tree.getForeground());
			capacityLabel.setBackground(tree.getBackground());
			averageLoadLabel.setForeground(tree.getForeground());
			averageLoadLabel.setBackground(tree.getBackground());
			statusLabel.setForeground(tree.getForeground());
			statusLabel.setBackground(tree.getBackground());			
		}

		// The border is cleared first because the component is reused. A line border is added only
		// when column equals Integer.MIN_VALUE, so ordinary column indexes get no border.
		setBorder(null);
		if (column == Integer.MIN_VALUE)
			setBorder(new LineBorder(Color.BLACK));

		// The value must be a Resource: any other type throws ClassCastException, and null throws
		// NullPointerException at getIcon. Numbers go through Double.toString, so a capacity of
		// 2.5 shows as "2.5" and 100 shows as "100.0".
		Resource resource = (Resource) value;
		iconLabel.setIcon(resource.getIcon());
		nameLabel.setText(resource.getName());
		locationLabel.setText(resource.getLocation());
		capacityLabel.setText(Double.toString(resource.getCapacity()));
		averageLoadLabel.setText(Double.toString(resource.getAverageLoad()));
		statusLabel.setText(resource.getStatus().toString());

		return this;
	}

}

/*
 * Lists every time zone ID known to the JVM, sorted and shown as "display name (ID)" with an icon,
 * in a single-selection scrolling list. setFilter rebuilds the whole list model, keeping only
 * zones whose display name contains the filter text, ignoring case.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A simple panel to show available time zones that you can use in a Gantt chart.
 */
public class TimeZonePanel extends JPanel {

	private JList list;

	public TimeZonePanel() {

		list = new JList();
		updateList(null);
		list.setCellRenderer(new TimeZoneListCellRenderer());
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(20);
		
		setLayout(new BorderLayout());
		JScrollPane pane = new JScrollPane(list);
		this.add("Center", pane);
	}

	/**
	 * A null or empty filter keeps every zone, because contains("") is true. Both the filter and
	 * the display names are lowercased before matching.
	 */
	private void updateList(String filter) {
		// show only time zones whose display name contains the filter
		if (filter != null) {
			filter = filter.toLowerCase();
		}

		DefaultListModel model = new DefaultListModel();
		String[] available = TimeZone.getAvailableIDs();
		int l = available.length;

		List<TimeZone> zones = new ArrayList<TimeZone>();
		for (int i = 0; i < l; i++) {
			// Several IDs can share a display name, so they appear as separate entries.
			TimeZone zone = TimeZone.getTimeZone(available[i]);
			if (filter == null
			        || zone.getDisplayName().toLowerCase().contains(filter)) {
				zones.add(zone);
			}
		}

		// sort by display name, then ID
		Collections.sort(zones, new Comparator<TimeZone>() {
			// Compares display name followed by ID, so equal display names are ordered by ID.
			public int compare(TimeZone tz1, TimeZone tz2) {
				String s1 = tz1.getDisplayName() + tz1.getID();
				String s2 = tz2.getDisplayName() + tz2.getID();
				return s1.compareTo(s2);
			}
		});

		for (TimeZone zone : zones) {
			model.addElement(zone);
		}
		// Setting a new model discards the previous selection.
		list.setModel(model);
	}

	private class TimeZoneListCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
		        int index, boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected,
			        cellHasFocus);
			// The cast holds because updateList adds only TimeZone objects.
			TimeZone zone = (TimeZone) value;
			setText(zone.getDisplayName() + " (" + zone.getID() + ")");
			setIcon(IconRegistry.getIcon(IconId.TIME_ZONE));
			return this;
		}
	}

	public TimeZone getSelectedTimeZone() {
		// Returns null when no entry is selected.
		return (TimeZone) list.getSelectedValue();
	}

	public void setSelectedTimeZone(TimeZone zone) {
		list.setSelectedValue(zone, true);
	}
	
	public JList getList() {
		return list;
	}
	
	public void setFilter(String filter) {
		updateList(filter);
	}
}

/*
 * Keeps the set of status bar fields that are visible and answers visibility queries from it.
 * Subclasses supply only the time formatting.
 */
package com.dlsc.flexgantt.policy.gantt;

import com.dlsc.flexgantt.policy.AbstractPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractStatusBarPolicy extends AbstractPolicy implements IStatusBarPolicy {

	/**
	 * Duplicates are allowed, because addAll does not check for existing entries.
	 */
	private List<StatusBarField> fields = new ArrayList<StatusBarField>();
	
	protected AbstractStatusBarPolicy() {
		// Starts with every enum value and then removes TIME_ZONE, so the default shows all fields
		// except the time zone.
		addStatusBarFields(StatusBarField.values());
		removeStatusBarFields(
				StatusBarField.TIME_ZONE
		);
	}
	
	public void addStatusBarFields(StatusBarField ... fields) {
		if (fields == null) {
			throw new IllegalArgumentException("fields can not be NULL");
		}
		this.fields.addAll(Arrays.asList(fields));
	}
	
	public void removeStatusBarFields(StatusBarField ... fields) {
		if (fields == null) {
			throw new IllegalArgumentException("fields can not be NULL");
		}
		// removeAll drops every occurrence; a field that was added twice disappears after a single
		// removal.
		this.fields.removeAll(Arrays.asList(fields));
	}
	
	@Override
	public boolean isStatusBarFieldVisible(StatusBarField field) {
		if (field == null) {
			throw new IllegalArgumentException("field can not be NULL");
		}
		return fields.contains(field);
	}

}

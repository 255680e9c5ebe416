package com.dlsc.emirates.swing;

/**
 * A view the {@link Workbench} can show: the welcome page, the fleet chart or the flights chart.
 * Views are the items of the header's view selection box.
 */
public class View {

	/**
	 * The kind of content a view shows.
	 */
	public enum Type {
		TITLE, FLEET, FLIGHTS
	}

	private String name;
	private Type type;
	private String primaryTitle;
	private String secondaryTitle;

	/**
	 * equals and hashCode are not overridden, so a view is found in the workbench's panel map only
	 * by identity.
	 */
	public View(String name, Type type, String primaryTitle, String secondaryTitle) {
		this.name = name;
		this.type = type;
		this.primaryTitle = primaryTitle;
		this.secondaryTitle = secondaryTitle;
	}

	public String getName() {
		return name;
	}

	public Type getType() {
		return type;
	}

	public String getPrimaryTitle() {
		return primaryTitle;
	}

	public String getSecondaryTitle() {
		return secondaryTitle;
	}

	@Override
	public String toString() {
		// Lists and boxes without a ViewListCellRenderer show the name, not the primary title.
		return name;
	}
}

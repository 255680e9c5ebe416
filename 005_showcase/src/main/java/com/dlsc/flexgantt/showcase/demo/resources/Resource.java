package com.dlsc.flexgantt.showcase.demo.resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Random;

import javax.swing.Icon;

/**
 * A sample resource (a person at a location) with made-up figures. Each instance is a resource
 * of its own; two resources are never equal, so they can serve as node keys.
 */
public class Resource {

	/**
	 * The state a resource is in.
	 */
	public enum Status {
		AVAILABLE, BUSY, ON_LEAVE;
	}

	private static final String[] FIRST_NAMES = { "Anna", "Ben", "Clara", "David", "Eva", "Frank", "Grace", "Henry",
			"Iris", "Jack", "Karen", "Leo", "Mia", "Nick", "Olga", "Paul", "Rita", "Sam", "Tina", "Victor" };

	private static final String[] LAST_NAMES = { "Miller", "Smith", "Brown", "Meyer", "Wilson", "Fischer", "Taylor",
			"Weber", "Clark", "Wagner" };

	private static final String[] LOCATIONS = { "Zurich", "Berlin", "London", "New York", "Chicago", "Tokyo",
			"Sydney", "Paris" };

	private static final Color[] COLORS = { new Color(70, 130, 180), new Color(205, 92, 92),
			new Color(60, 179, 113), new Color(218, 165, 32), new Color(147, 112, 219) };

	private static final Random RANDOM = new Random();

	/**
	 * Counts the instances made so far; the first names and the colours follow it.
	 */
	private static int count;

	private String name;

	private String location;

	private double capacity;

	private double averageLoad;

	private Status status;

	private Icon icon;

	public Resource() {
		int n = count++;
		// First names repeat in order, so the 21st resource is named Anna again. Only the last
		// name is random.
		name = FIRST_NAMES[n % FIRST_NAMES.length] + " " + LAST_NAMES[RANDOM.nextInt(LAST_NAMES.length)];
		location = LOCATIONS[RANDOM.nextInt(LOCATIONS.length)];
		// whole hours per week, 20 to 40
		capacity = 20 + RANDOM.nextInt(21);
		// percent with one decimal, 0 to 100
		averageLoad = Math.round(RANDOM.nextDouble() * 1000) / 10d;
		// Each status is equally likely.
		status = Status.values()[RANDOM.nextInt(Status.values().length)];
		// The colours repeat every five resources.
		icon = new PersonIcon(COLORS[n % COLORS.length]);
	}

	public String getName() {
		return name;
	}

	public String getLocation() {
		return location;
	}

	public double getCapacity() {
		return capacity;
	}

	public double getAverageLoad() {
		return averageLoad;
	}

	public Status getStatus() {
		return status;
	}

	public Icon getIcon() {
		return icon;
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * A 32x32 head and shoulders in the given colour.
	 */
	private static class PersonIcon implements Icon {

		private Color color;

		PersonIcon(Color color) {
			this.color = color;
		}

		public int getIconWidth() {
			return 32;
		}

		public int getIconHeight() {
			return 32;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setColor(color);
			// The head is a 12 px circle centred at x 16; the body is a 24x16 rounded block at the
			// bottom of the 32 px square.
			g2d.fillOval(x + 10, y + 2, 12, 12);
			g2d.fillRoundRect(x + 4, y + 16, 24, 16, 12, 12);
			g2d.dispose();
		}
	}
}

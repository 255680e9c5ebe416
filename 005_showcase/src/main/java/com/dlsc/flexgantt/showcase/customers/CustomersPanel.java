/*
 * Builds a page listing customer names in a three-column grid of small white labels, with two logo
 * columns on its east side. getCustomers reads the customers.txt resource line by line; each line
 * holds a name, optionally followed by a comma and an icon resource name. Each icon that is found
 * is scaled to the logo panel width and dealt alternately into the two logo panels. The logo
 * panels must exist and be sized before getCustomers runs, because it measures and fills them, and
 * the names come back sorted.
 */
package com.dlsc.flexgantt.showcase.customers;

import com.dlsc.flexgantt.showcase.AbstractPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class CustomersPanel extends AbstractPage {
	
	/**
	 * Index 0 receives the first, third, fifth... icon found and index 1 the second, fourth...
	 */
	private JPanel[] logoPanel;

	public CustomersPanel() {
		logoPanel = new JPanel[2];
			
		setLayout(new BorderLayout(10, 10));
		
		JPanel namesPanel = new JPanel();
		namesPanel.setBorder(new EmptyBorder(20, 20, 20, 0));
		namesPanel.setOpaque(false);
		add("Center", namesPanel);
		
		logoPanel[0] = new JPanel();
		logoPanel[1] = new JPanel();
		logoPanel[0].setOpaque(false);
		logoPanel[1].setOpaque(false);
		
		logoPanel[0].setPreferredSize(new Dimension(120, 100));
		logoPanel[1].setPreferredSize(new Dimension(120, 100));
		
		JPanel wrapper = new JPanel();
		wrapper.setLayout(new GridLayout(1, 2, 10, 10));
		wrapper.add(logoPanel[0]);
		wrapper.add(logoPanel[1]);
		wrapper.setOpaque(false);
		wrapper.setBorder(new EmptyBorder(20,20,20,20));
		
		add("East", wrapper);
		
		List<Customer> customers = getCustomers();

		int s = customers.size();
		// Build three columns...
		int cols = 3;
		
		// Zero rows lets GridLayout add rows as needed, e.g. 10 names give four rows of three,
		// with one label in the last row.
		namesPanel.setLayout(new GridLayout(0, cols, 5, 5));

		for (int i = 0; i < s; i++) {
			Customer customer = customers.get(i);

			JLabel label = new JLabel();
			label.setFont(label.getFont().deriveFont(10f));
			
			label.setText(customer.name);

			label.setOpaque(false);
			label.setForeground(Color.WHITE);
			
			namesPanel.add(label);
		}

	
	}

	private List<Customer> getCustomers() {
		List<Customer> customers = new LinkedList<Customer>();

		InputStream stream = getClass().getResourceAsStream("customers.txt");
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(stream));
		try {
			String line = reader.readLine();
			boolean first = true;
			while (line != null) {
				StringTokenizer st = new StringTokenizer(line, ",");
				// Each line needs at least one non-comma character; otherwise nextToken throws
				// NoSuchElementException.
				String customerName = st.nextToken().trim();
				URL icon = null;
				if (st.hasMoreTokens()) {
					String iconName = st.nextToken().trim();
					// Resolved relative to this class's package; if the name does not resolve,
					// icon stays null and no logo is added, but the customer is still listed.
					icon = getClass().getResource(iconName);

					if (icon != null) {
						ImageIcon imageIcon = new ImageIcon(icon);
						
						Image image = imageIcon.getImage();
						
						int width = image.getWidth(this);
						int height = image.getHeight(this);
						
						// Maps the longer side onto the 120-pixel panel width, e.g. a 240x80 image
						// gives sf 0.5 and is scaled to 120x40.
						double sf = (double) logoPanel[0].getPreferredSize().width / (double) Math.max(width, height);
						
						image = image.getScaledInstance((int) (width * sf), (int) (height * sf), Image.SCALE_SMOOTH);
						imageIcon.setImage(image);
						if (first) {
							logoPanel[0].add(new JLabel(imageIcon));
						} else {
							logoPanel[1].add(new JLabel(imageIcon));
						}
						// Flips only when an icon was actually found, so missing icons do not skip
						// a column.
						first = !first;
					}
				}
				Customer cust = new Customer(customerName, icon);
				customers.add(cust);
				line = reader.readLine();
			}
		} catch (IOException e) {
			// On a read error, the customers parsed so far are still sorted and returned.
			e.printStackTrace();
		}
		
		// Sorted with Customer.compareTo, which is case-sensitive String order, so uppercase
		// initials come before lowercase ones.
		Collections.sort(customers);
		return customers;
	}
	

	
	/**
	 * Customers are ordered by name alone.
	 */
	class Customer implements Comparable<Customer>{
		String name;
		URL icon;
		
		public Customer(String name, URL icon) {
			this.name = name;
			this.icon = icon;
		}
		
		@Override
		public String toString() {
			return name;
		}

		@Override
		public int compareTo(Customer o) {
			return this.name.compareTo(o.name);
		}
	}
}

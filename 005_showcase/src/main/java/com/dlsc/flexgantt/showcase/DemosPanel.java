/*
 * Shows one entry per demo class in a three-column grid, each with the demo's name and a Start
 * button whose tooltip lists the demo's source files. Demos are made by reflection through their
 * no-argument constructors. fill makes one instance of each class only to read its name and file
 * names, and each press of Start makes a fresh instance and runs it embedded.
 */
package com.dlsc.flexgantt.showcase;

import com.dlsc.flexgantt.showcase.demo.actions.ActionsDemo;
import com.dlsc.flexgantt.showcase.demo.calendar.CalendarDemo;
import com.dlsc.flexgantt.showcase.demo.commands.CommandsDemo;
import com.dlsc.flexgantt.showcase.demo.editing.EditingDemo;
import com.dlsc.flexgantt.showcase.demo.layers.LayerDemo;
import com.dlsc.flexgantt.showcase.demo.lazyloading.LazyLoadingDemo;
import com.dlsc.flexgantt.showcase.demo.multiline.MultiLineDemo;
import com.dlsc.flexgantt.showcase.demo.navigation.NavigationDemo;
import com.dlsc.flexgantt.showcase.demo.paging.PagingDemo;
import com.dlsc.flexgantt.showcase.demo.relationships.RelationshipDemo;
import com.dlsc.flexgantt.showcase.demo.resources.ResourceDemo;
import com.dlsc.flexgantt.showcase.demo.spreadsheet.SpreadsheetDemo;
import com.dlsc.flexgantt.showcase.demo.textures.TextureDemo;
import com.dlsc.flexgantt.showcase.demo.timeline.TimelineDemo;
import com.dlsc.flexgantt.showcase.demo.timenow.TimeNowDemo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * The Demos screen: one entry per demo. Its button starts a new instance of the demo,
 * embedded, in a window of its own.
 */
class DemosPanel extends AbstractPage {

	/**
	 * The entries appear in this order; each class must be an AbstractDemo with a no-argument
	 * constructor, or newDemo fails.
	 */
	private static final Class<?>[] DEMOS = { ActionsDemo.class, CalendarDemo.class, CommandsDemo.class,
			EditingDemo.class, LayerDemo.class, LazyLoadingDemo.class, MultiLineDemo.class, NavigationDemo.class,
			PagingDemo.class, RelationshipDemo.class, ResourceDemo.class, SpreadsheetDemo.class, TextureDemo.class,
			TimelineDemo.class, TimeNowDemo.class };

	public DemosPanel(DemoLauncher launcher) {
		// Zero rows lets the grid add rows as needed: 15 demos in 3 columns give 5 rows.
		setLayout(new GridLayout(0, 3, 15, 15));
		setBorder(new EmptyBorder(20, 20, 20, 20));
		fill();
	}

	/**
	 * Builds the entries again.
	 */
	public void fill() {
		// Clearing first keeps a second call from adding every entry twice.
		removeAll();
		for (Class<?> type : DEMOS) {
			add(createEntry(newDemo(type)));
		}
		// The panel may already be on screen, so its layout is redone and it is repainted after
		// the children change.
		revalidate();
		repaint();
	}

	private JPanel createEntry(final AbstractDemo demo) {
		JLabel label = new JLabel(demo.getName());
		label.setForeground(Color.WHITE);
		label.setFont(label.getFont().deriveFont(Font.BOLD, 14f));

		StringBuilder files = new StringBuilder();
		for (String name : demo.getSourceCodeFileNames()) {
			// The separator goes only between names: {"A", "B"} gives "A.java, B.java"; an empty
			// array gives an empty tooltip.
			files.append(files.length() == 0 ? "" : ", ").append(name).append(".java");
		}

		JButton button = new JButton("Start");
		// The name gives the button a lookup key that carries the demo's name.
		button.setName("start " + demo.getName());
		button.setToolTipText(files.toString());
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// a new instance each time, so every window has a demo of its own
				newDemo(demo.getClass()).run(true);
			}
		});

		JPanel entry = new JPanel(new BorderLayout(10, 0));
		entry.setOpaque(false);
		entry.setBorder(new CompoundBorder(new LineBorder(new Color(100, 110, 130), 1, true),
				new EmptyBorder(8, 10, 8, 10)));
		entry.add(label, BorderLayout.CENTER);
		entry.add(button, BorderLayout.EAST);
		return entry;
	}

	private static AbstractDemo newDemo(Class<?> type) {
		try {
			// Any failure, such as a missing constructor or a class that is not an AbstractDemo,
			// becomes an IllegalStateException naming the class.
			return (AbstractDemo) type.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create demo " + type.getName(), e);
		}
	}
}

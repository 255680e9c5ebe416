/*
 * Paints the launcher's header: a title on the left and three toggle buttons, one per screen, on
 * the right. The buttons share a ButtonGroup, so only one is selected at a time, and an item
 * listener colours the selected one orange and the others white. A press asks the transition panel
 * to switch screens, but only after setTransitionPanel has been called, since the panel is made
 * after the header.
 */
package com.dlsc.flexgantt.showcase;

import com.dlsc.flexgantt.showcase.TransitionPanel.ScreenType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;

/**
 * The header of the launcher: a title and one button per screen. Pressing a button asks the
 * transition panel to switch to that screen.
 */
class NavigationHeader extends JComponent {

	/**
	 * Null until setTransitionPanel runs; presses before that change only the button selection.
	 */
	private TransitionPanel transitionPanel;

	NavigationHeader() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(15, 20, 10, 20));

		JLabel title = new JLabel("Showcase");
		title.setFont(title.getFont().deriveFont(Font.BOLD, 28f));
		title.setForeground(Color.WHITE);
		add(title, BorderLayout.WEST);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 10, 5));
		buttons.setOpaque(false);
		ButtonGroup group = new ButtonGroup();
		// The item listener is already attached when setSelected runs, so Demos starts out orange.
		addButton(buttons, group, "Demos", ScreenType.DEMOS).setSelected(true);
		addButton(buttons, group, "Customers", ScreenType.CUSTOMERS);
		addButton(buttons, group, "Snapshots", ScreenType.SNAPSHOTS);
		add(buttons, BorderLayout.EAST);
	}

	private JToggleButton addButton(JPanel buttons, ButtonGroup group, String text, final ScreenType type) {
		JToggleButton button = new JToggleButton(text);
		button.setName(type.name());
		button.setFont(button.getFont().deriveFont(Font.BOLD, 14f));
		button.setForeground(Color.WHITE);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Guards presses made before the transition panel is set.
				if (transitionPanel != null) {
					transitionPanel.startTransition(type);
				}
			}
		});
		// the selected screen's button is shown in orange
		button.addItemListener(new ItemListener() {
			// The group deselects the old button when a new one is chosen, which fires this
			// listener for both, so the old one turns white again.
			public void itemStateChanged(ItemEvent e) {
				JToggleButton b = (JToggleButton) e.getSource();
				b.setForeground(b.isSelected() ? Color.ORANGE : Color.WHITE);
			}
		});
		group.add(button);
		buttons.add(button);
		return button;
	}

	/**
	 * The transition panel is made after the header, which it shows.
	 */
	void setTransitionPanel(TransitionPanel transitionPanel) {
		this.transitionPanel = transitionPanel;
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(new GradientPaint(0, 0, new Color(70, 80, 100), 0, getHeight(), new Color(35, 40, 50)));
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setColor(new Color(120, 130, 150));
		// Height minus one is the last pixel row inside the bounds, so the line sits on the bottom
		// edge.
		g2d.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
	}
}

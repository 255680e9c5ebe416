package com.dlsc.flexgantt.showcase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The showcase window: a header with the screens Demos, Customers and Snapshots, and below it
 * the screen that is shown. The Demos screen starts each demo in a window of its own.
 */
public class DemoLauncher extends JFrame {

	private TransitionPanel transitionPanel;

	public DemoLauncher() {
		super("Showcase");

		JPanel background = new JPanel(new BorderLayout()) {
			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;
				// Paints the whole background itself, from a grey-blue at the top to near black at
				// the bottom.
				g2d.setPaint(new GradientPaint(0, 0, new Color(45, 50, 62), 0, getHeight(), new Color(15, 17, 22)));
				g2d.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		setContentPane(background);

		// While a transition runs the glass pane is shown and takes all mouse input.
		JComponent glassPane = new JComponent() {
		};
		// The empty listeners are needed: Swing sends mouse events only to components with
		// listeners, so without them clicks would reach the screens below.
		glassPane.addMouseListener(new MouseAdapter() {
		});
		glassPane.addMouseMotionListener(new MouseAdapter() {
		});
		setGlassPane(glassPane);

		NavigationHeader header = new NavigationHeader();
		transitionPanel = new TransitionPanel(this, header);
		// The header and the transition panel each need the other, so the link is set once both
		// exist.
		header.setTransitionPanel(transitionPanel);
		background.add(transitionPanel, BorderLayout.CENTER);

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
	}

	public static void main(String[] args) {
		// The window is built and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new DemoLauncher().setVisible(true);
			}
		});
	}
}

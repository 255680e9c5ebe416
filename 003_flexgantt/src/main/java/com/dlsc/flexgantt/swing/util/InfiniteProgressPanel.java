package com.dlsc.flexgantt.swing.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * A panel, usually installed as a glass pane, that shows an endless progress
 * animation: a circle of spokes whose highlight rotates, with an optional text
 * below it, on a light veil over the window content. {@link #start()} shows
 * the panel and starts the animation, {@link #stop()} ends the animation and
 * hides the panel; {@link #interrupt()} does the same and also clears the
 * text.
 */
public class InfiniteProgressPanel extends JComponent {

	/** Number of spokes of the animation. */
	private static final int SPOKES = 12;

	/** Milliseconds between two animation steps. */
	private static final int DELAY = 80;

	private final Timer timer;

	private int step;

	private String text;

	public InfiniteProgressPanel() {
		// A Swing Timer fires on the event dispatch thread, so step and repaint need no locking.
		// step cycles through 0 to SPOKES - 1.
		timer = new Timer(DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				step = (step + 1) % SPOKES;
				repaint();
			}
		});
	}

	/**
	 * Sets the text shown below the animation.
	 *
	 * @param text
	 *            the text, may be null
	 */
	public void setText(String text) {
		this.text = text;
		repaint();
	}

	/**
	 * Shows the panel and starts the animation.
	 */
	public void start() {
		setVisible(true);
		// Calling start() twice leaves the running timer alone instead of starting it again.
		if (!timer.isRunning()) {
			timer.start();
		}
		repaint();
	}

	/**
	 * Stops the animation and hides the panel.
	 */
	public void stop() {
		timer.stop();
		setVisible(false);
	}

	/**
	 * Stops the animation, hides the panel and clears the text.
	 */
	public void interrupt() {
		timer.stop();
		text = null;
		setVisible(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Nothing is painted while the timer is stopped, not even the veil, so a panel made
		// visible without start() stays see-through.
		if (!timer.isRunning()) {
			return;
		}
		// Drawing goes to a copy so the composite, stroke and hints do not leak to the caller. The
		// copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		int w = getWidth();
		int h = getHeight();

		// veil
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, w, h);
		g2d.setComposite(AlphaComposite.SrcOver);

		// spokes
		int radius = Math.max(10, Math.min(w, h) / 20);
		int cx = w / 2;
		int cy = h / 2;
		g2d.setStroke(new BasicStroke(radius / 4f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		for (int i = 0; i < SPOKES; i++) {
			double angle = 2 * Math.PI * i / SPOKES;
			// The spoke at index step has age 0 and is darkest (grey 40); each older spoke is 16
			// lighter. Age 11 gives 216, so with 12 spokes the cap of 220 is not reached.
			int age = (step - i + SPOKES) % SPOKES;
			int grey = Math.min(220, 40 + age * 16);
			g2d.setColor(new Color(grey, grey, grey));
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			// Each spoke runs from half the radius out to the full radius.
			g2d.drawLine(cx + (int) (cos * radius / 2), cy + (int) (sin * radius / 2),
					cx + (int) (cos * radius), cy + (int) (sin * radius));
		}

		// text
		if (text != null && text.length() > 0) {
			FontMetrics fm = g2d.getFontMetrics(getFont());
			g2d.setFont(getFont());
			g2d.setColor(Color.DARK_GRAY);
			// Centred under the circle, baseline one text line plus 4 px below it.
			g2d.drawString(text, cx - fm.stringWidth(text) / 2, cy + radius + fm.getHeight() + 4);
		}
		g2d.dispose();
	}
}

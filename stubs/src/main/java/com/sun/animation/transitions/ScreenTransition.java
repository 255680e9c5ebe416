/*
 * Stand-in for com.sun.animation.transitions.ScreenTransition, part of an early animated
 * screen transitions library that no package registry serves. Written from its only caller
 * (the showcase's TransitionPanel) on Timing Framework 1.0: it lets the target swap the
 * screens and cross-fades a picture of the old screen into one of the new screen on the
 * root pane's glass pane, then hands the container back.
 */
package com.sun.animation.transitions;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTargetAdapter;

/**
 * Animated transition between two screens of a container.
 */
public class ScreenTransition {

	private final JComponent container;

	private final TransitionTarget target;

	private Animator animator;

	/**
	 * @param container the component whose content changes
	 * @param target the target that removes the old screen and adds the new one
	 */
	public ScreenTransition(JComponent container, TransitionTarget target) {
		this.container = container;
		this.target = target;
	}

	/**
	 * Swaps the screens through the target and animates the change.
	 * @param duration length of the animation in milliseconds
	 */
	public void startTransition(int duration) {
		// A transition still running is finished first, so its end steps run once.
		if (animator != null && animator.isRunning()) {
			animator.stop();
		}

		final JRootPane rootPane = container.getRootPane();
		BufferedImage from = createImage();

		target.resetCurrentScreen();
		target.setupNextScreen();
		container.invalidate();
		container.validate();

		if (rootPane == null || from == null) {
			container.repaint();
			target.transitionComplete();
			return;
		}

		BufferedImage to = createImage();
		Rectangle bounds = SwingUtilities.convertRectangle(container.getParent(), container.getBounds(), rootPane);

		final Component oldGlassPane = rootPane.getGlassPane();
		final FadePane fadePane = new FadePane(from, to, bounds);
		rootPane.setGlassPane(fadePane);
		fadePane.setVisible(true);
		container.setVisible(false);

		// The public library animates each component from its old state to its new one, while this
		// stub only cross-fades two pictures of the whole container.
		animator = new Animator(duration, new TimingTargetAdapter() {
			@Override
			public void timingEvent(float fraction) {
				fadePane.fraction = fraction;
				fadePane.repaint();
			}

			@Override
			public void end() {
				rootPane.setGlassPane(oldGlassPane);
				container.setVisible(true);
				container.revalidate();
				container.repaint();
				target.transitionComplete();
			}
		});
		animator.start();
	}

	/**
	 * Paints the container into an image; null if it has no size yet.
	 */
	private BufferedImage createImage() {
		int w = container.getWidth();
		int h = container.getHeight();
		if (w <= 0 || h <= 0) {
			return null;
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.createGraphics();
		container.paint(g);
		g.dispose();
		return image;
	}

	/**
	 * Glass pane that blends the two pictures and swallows the mouse while it is shown.
	 */
	private static class FadePane extends JComponent {

		private final BufferedImage from;

		private final BufferedImage to;

		private final Rectangle bounds;

		private float fraction;

		FadePane(BufferedImage from, BufferedImage to, Rectangle bounds) {
			this.from = from;
			this.to = to;
			this.bounds = bounds;
			setOpaque(false);
			addMouseListener(new MouseAdapter() {
			});
			addMouseMotionListener(new MouseAdapter() {
			});
		}

		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g.create();
			float f = Math.max(0f, Math.min(1f, fraction));
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - f));
			g2.drawImage(from, bounds.x, bounds.y, null);
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, f));
			g2.drawImage(to, bounds.x, bounds.y, bounds.width, bounds.height, null);
			g2.dispose();
		}
	}
}

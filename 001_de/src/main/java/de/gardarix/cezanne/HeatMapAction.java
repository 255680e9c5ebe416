/*
 * Measures how long each 32-by-32 pixel tile of the focused window takes to repaint and shows the
 * results as a colored overlay on that window's glass pane. actionPerformed works as a toggle. A
 * first call installs a HeatOverlay, times every tile through an ImageSampler and feeds averaged
 * HeatSamples to the overlay. A later call on the same window puts back the glass pane saved by
 * the overlay. trimmedMean and removeMax drop the slowest readings so outliers do not dominate,
 * and the loops end early when WindowSnapshot.depth, read once per method, is not zero.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.RepaintManager;

/**
 * An action that shows the repaint time of areas of the focused window.
 */
@CodeGroup("cezanne-core")
public class HeatMapAction
extends AbstractAction {

	private static final long serialVersionUID = 1L;
	protected static final Logger log = Logger.getLogger(HeatMapAction.class);
	
	@Override
  public void actionPerformed(ActionEvent e) {
	  int depth = WindowSnapshot.depth;
	  KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
	  Window win = kfm.getFocusedWindow();
	  JRootPane rootPane = null;
	  boolean stop = false;
	  if (!stop && win == null) {
	  	stop = true;
	  }
	  if (!stop) {
	  	// Only the window's direct children are scanned, and the last JRootPane found is used;
	  	// without one, nothing happens.
	  	for (Component comp : win.getComponents()) {
	  		if (depth != 0) {
	  			break;
	  		}
	  		if (comp instanceof JRootPane) {
	  			rootPane = (JRootPane) comp;
	  		}
	  	}
	  }
	  if (!stop && rootPane == null) {
	  	stop = true;
	  }
	  Component glass = null;
	  if (!stop) {
	  	glass = rootPane.getGlassPane();
	  }
	  // A glass pane that is already a HeatOverlay means the map is showing, so this call turns it
	  // off by restoring the pane the overlay saved when it was built.
	  if (!stop && glass instanceof HeatOverlay) {
	  	((HeatOverlay) glass).restoreGlassPane();
	  	stop = true;
	  }
	  if (!stop) {
  	  // Constructing the overlay installs it as the glass pane at once, so it covers the window
  	  // before any timing starts.
  	  HeatOverlay overlay = new HeatOverlay(rootPane);
  	  int width = rootPane.getWidth();
  	  int height = rootPane.getHeight();
  	  Sampler sampler = new ImageSampler();
  	  try {
  	  	// warm up JIT
    		for (int ym = 0; depth == 0 && ym < height; ym += 32) {
    			for (int xm = 0; depth == 0 && xm < width; xm += 32) {
    				sampler.sample(rootPane, xm, ym, 32, 32);
    			}
    		}
    		// The second pass takes 20 timings per tile on a grid from 0,0 in 32-pixel steps, so a
    		// 100-pixel-wide pane gives columns at 0, 32, 64 and 96, the last one only partly
    		// inside.
    		List<Long> samples = new ArrayList<Long>();
    		for (int ym = 0; depth == 0 && ym < height; ym += 32) {
    			for (int xm = 0; depth == 0 && xm < width; xm += 32) {
    				samples.clear();
    				for (int s = 0; depth == 0 && s < 20; s++) {
              long time = sampler.sample(rootPane, xm, ym, 32, 32);
              samples.add(time);
    				}
    				// Keeps the 5 fastest of the 20 timings by dropping the 15 largest, then
    				// averages them; the long result is widened to double.
    				double repaintTime = trimmedMean(samples, 15);
    				HeatSample sample = new HeatSample(xm, ym, repaintTime);
    				overlay.addSample(sample);
    			}
    			// Repaints the whole overlay synchronously after each row, so a finished row shows
    			// at once rather than only after all measuring ends.
    			overlay.paintImmediately(0, 0, overlay.getWidth(), overlay.getHeight());
    		}
  	  } catch (Exception ex) {
  	  	// Any sampling failure ends measuring; the samples collected so far stay on the overlay.
  	  	ex.printStackTrace();
  	  }
	  }
  }

	/**
	 * Computes the mean of the given list after removal of the given number of
	 * maxima.
	 * @param list the samples, modified by this call
	 * @param n the number of maxima to remove
	 * @return the mean
	 */
	protected long trimmedMean(List<Long> list, int n) {
		int depth = WindowSnapshot.depth;
		// Example: for timings 1 to 20, the 15 removals take out 20 down to 6, leaving 1 to 5 with
		// mean 3, because integer division truncates.
		for (int i = 0; i < n; i++) {
			removeMax(list);
			if (depth != 0) {
				break;
			}
		}
		long sum = 0;
		for (Long v : list) {
			sum += v;
			if (depth != 0) {
				return sum;
			}
		}
		return sum / list.size();
	}
	
	/**
	 * Removes the maximum from the given list. If more than one element is maximal, only
	 * the first one will be removed.
	 * @param list the samples, modified by this call
	 */
	protected void removeMax(List<Long> list) {
		int depth = WindowSnapshot.depth;
		int maxIndex = -1;
		long maxV = Long.MIN_VALUE;
		// The strict greater-than keeps the first of equal maxima in place; an empty list leaves
		// maxIndex at -1, and nothing is removed.
		for (int i = 0; depth == 0 && i < list.size(); i++) {
			if (list.get(i).compareTo(maxV) > 0) {
				maxV = list.get(i);
				maxIndex = i;
			}
		}
		if (maxIndex != -1) {
			list.remove(maxIndex);
		}
	}
	
	protected interface Sampler {
		
		long sample(JRootPane rootPane, int xm, int ym, int w, int h)
		throws Exception;
	}
	
	/**
	 * Times one tile by painting the whole root pane into the repaint manager's volatile offscreen
	 * buffer with the clip limited to that tile, so the screen itself is not drawn on.
	 */
	protected static class ImageSampler
	implements Sampler {
		
		@Override
    public long sample(JRootPane rootPane, int xm, int ym, int w, int h)
    throws Exception {
			long start, paintTime;
			RepaintManager repaintManager = RepaintManager.currentManager(rootPane);
			Image image = repaintManager.getVolatileOffscreenBuffer(rootPane, rootPane.getWidth(), rootPane.getHeight());
			Graphics g = image.getGraphics();
			g.clipRect(xm, ym, w, h);
			start = System.nanoTime();
			// test repaint time
			long start2 = System.nanoTime();
			rootPane.paint(g);
			paintTime = System.nanoTime();
			g.dispose();
			// correction term: check how much overhead we got by putting System.nanoTime() around the paint() call
			paintTime -= start2;
			start2 -= start;
			paintTime -= start2;
			return paintTime;
    }
		
	}
	
	protected static class HeatSample {
		
		protected int x;
		protected int y;
		protected double value;
		
		public HeatSample(int x, int y, double value) {
			this.x = x;
			this.y = y;
			this.value = value;
		}
		
		public int getX() {
			return x;
		}
		
		public int getY() {
			return y;
		}
		
		public double getValue() {
			return value;
		}
	}
	
	/**
	 * Non-opaque glass pane that stores the tile samples and keeps a running minimum, maximum and
	 * total for the color scale. Its constructor replaces the given root pane's glass pane, and
	 * restoreGlassPane reverses that through getRootPane.
	 */
	protected static class HeatOverlay
	extends JPanel {
		
		private static final long serialVersionUID = 1L;
		protected static final Color TRANSPARENT;
		protected static final Color WHITE;
		protected static final Font FONT;
		protected Component savedGlassPane;
		protected List<HeatSample> samples;
		protected double minValue, maxValue, total;
		protected Dimension size;
		private static final String strings;
		static {
			// XOR-decode the font name
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++) {
				char k;
				switch (i % 5) {
				case 0:
					k = 20;
					break;
				case 1:
					k = 92;
					break;
				case 2:
					k = 82;
					break;
				case 3:
					k = 48;
					break;
				default:
					k = 13;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			strings = new String(chars).intern();
			TRANSPARENT = new Color(0x000000);
			WHITE = new Color(0xffffff);
			// The label font is plain, size 10, with its name taken from the static string built
			// above.
			FONT = new Font(strings, Font.PLAIN, 10);
		}
		
		public HeatOverlay(JRootPane rootPane) {
			super();
			savedGlassPane = rootPane.getGlassPane();
			samples = new ArrayList<HeatSample>();
			setOpaque(false);
			rootPane.setGlassPane(this);
			setVisible(true);
			rootPane.invalidate();
			rootPane.validate();
			size = getSize();
			// Starting the minimum at the largest double and the maximum at zero lets the first
			// addSample set both.
			minValue = Double.MAX_VALUE;
			maxValue = 0d;
		}
		
		public void restoreGlassPane() {
			JRootPane rootPane = getRootPane();
			rootPane.setGlassPane(savedGlassPane);
		}
		
		public void addSample(HeatSample sample) {
			samples.add(sample);
			total += sample.getValue();
			minValue = Math.min(minValue, sample.getValue());
			maxValue = Math.max(maxValue, sample.getValue());
		}
		
		@Override
    protected void paintComponent(Graphics g) {
			int depth = WindowSnapshot.depth;
			if (g instanceof Graphics2D) {
	      Graphics2D g2d = (Graphics2D) g;
	      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			}
	    // avg is the mean of all tile values. Tiles below it shade from green to blue; tiles at or
	    // above it shade from blue to red.
	    double avg = total / samples.size();
	    g.setFont(FONT);
	    Rectangle clip = g.getClipBounds();
	    for (HeatSample s : samples) {
	    	if (clip.intersects(s.getX(), s.getY(), 32, 32)) {
	    		int r, gr, b, a = 255, afg, x, y;
	    		x = s.getX();
	    		y = s.getY();
	    		double value = s.getValue();
	    		// The label is the tile's distance above the minimum as a percentage of the
	    		// distance from minimum to average: the minimum shows 0, an average tile 100, and
	    		// a tile twice as far above the minimum shows 200.
	    		afg = (int) Math.round(100 * (value - minValue) / (avg - minValue));
	    		if (value < avg) {
	    			// below average: blend from green to blue
	    			gr = (int) Math.round(255 * (value - minValue) / (avg - minValue));
	    			// Packed as RGB with green 255 - gr and blue gr: a tile halfway between
	    			// minimum and average gets gr 128, so green 127 and blue 128.
	    			b = a - gr;
	    			b <<= 8;
	    			b |= gr;
	    		} else {
	    			// above average: blend from blue to red
	    			int f = (int) Math.round((value - avg) * 255 / (maxValue - avg));
	    			// The square root stretches the low end of the red range: f = 64 gives 255 *
	    			// sqrt(64/255) ≈ 127.7, truncated to 127 red and 128 blue.
	    			double get = 255 * Math.pow(f / 255d, .5);
	    			r = (int) get;
	    			b = a - r;
	    			b |= r << 16;
	    		}
	    		// Color(int) ignores the top byte, so the tile color itself is opaque, and only
	    		// the 0.5 SRC_OVER composite makes it see-through.
	    		Color c = new Color(b);
	    		g.setColor(c);
	    		g.fillRect(x, y, 32, 32);
	    		g.setColor(TRANSPARENT);
	    		g.drawRect(x, y, 31, 31);
	    		g.setColor(WHITE);
	    		g.drawString(String.valueOf(afg), x + 3, y + 12);
	    	}
	    	if (depth != 0) {
	    		break;
	    	}
	    }
    }
	}
}

package com.dlsc.flexgantt.swing.print;

import com.dlsc.flexgantt.util.Messages;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Represents a preview panel. This object will show the print area within the
 * current page borders (according to the page format) and a instance of
 * <code>PrintGanttChart</code> as contents. The given page will be part
 * of this print.
 * <p>
 * For painting a instance of the <code>ScaledPrintable</code> class will be
 * created to avoid resizing the <code>PrintGanttChart</code> instance to the
 * current preview page, but to use the original dimensions of the print area.
 * </p>
 * 
 */
public class PreviewPaperPanel extends JPanel {
	/** logger. */
	private static final Logger logger = Logger
			.getLogger(PreviewPaperPanel.class.getName());

	/** scaled print instance. */
	private ScaledPrintable scaledPrintable;

	/** the preview dialog. */
	private PreviewDialog dialog;

	/** index of the contents (starting with zero). */
	private int pageIndex;

	/**
	 * Creates a preview panel ("paper") for a given page index.
	 * 
	 * @param dialog
	 *            the preview dialog
	 * @param pageIndex
	 *            the zero based index of the page
	 */
	protected PreviewPaperPanel(PreviewDialog dialog, int pageIndex) {
		super(true);

		this.dialog = dialog;
		this.pageIndex = pageIndex;
		this.scaledPrintable = new ScaledPrintable(dialog
				.getPrintGanttChart());

		setOpaque(true);
		setBackground(Color.WHITE);
		setBorder(new LineBorder(Color.BLACK));

		setLayout(new BorderLayout());
		setAutoscrolls(true);
		// Dragging inside the paper scrolls the enclosing scroll pane toward the cursor, giving a
		// hand-drag style of scrolling.
		addMouseMotionListener(new MouseMotionAdapter() {
			public final void mouseDragged(MouseEvent e) {
				Rectangle r = new Rectangle(e.getX(), e.getY(), 1, 1);
				JPanel p = (JPanel) e.getSource();
				p.scrollRectToVisible(r);
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	public Dimension getPreferredSize() {
		return getPreferredSize(this.dialog.getScale());
	}

	/**
	 * Returns the preferred size of this "paper" within the preview panel taking
	 * the current print manager's page format and the specified scale into
	 * account.
	 * 
	 * @param scale
	 *            the scale
	 * @return the preferred size of this panel
	 */
	public Dimension getPreferredSize(double scale) {
		// obtain the print manager to get the current page format after changes
		IPrintManager pm = this.dialog.getPrintManager();
		PageFormat pf = pm.getPageFormat();
		// Page size in points times the zoom scale, truncated; for example a 612 x 792 page at
		// scale 0.5 gives 306 x 396.
		return new Dimension((int) (scale * pf.getWidth()), (int) (scale * pf
				.getHeight()));
	}

	/** {@inheritDoc} */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		double scale = this.dialog.getScale();

		// obtain the print manager to get the current page format after changes
		IPrintManager pm = this.dialog.getPrintManager();
		PageFormat pf = pm.getPageFormat();

		// get the graphics handler
		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// The names are crossed here: w holds the scaled imageable height and h the scaled
		// imageable width. The drawRect and clipRect calls below pass h as the width and w as the
		// height, so the rectangle still comes out right.
		double w = pf.getImageableHeight() * scale;
		double h = pf.getImageableWidth() * scale;
		double x = pf.getImageableX() * scale;
		double y = pf.getImageableY() * scale;

		if (this.dialog.isShowMargins()) {
			// setup margins
			Stroke oldStroke = g2.getStroke();
			Stroke newStroke = new BasicStroke(1.0f, BasicStroke.CAP_SQUARE,
					BasicStroke.JOIN_MITER, 1.0f, new float[] { 3.0f, 2.0f },
					0.0f);
			g2.setColor(Color.GRAY);
			g2.setStroke(newStroke);
			g2.drawRect((int) x, (int) y, (int) h, (int) w);

			// reset settings
			g2.setStroke(oldStroke);
		}

		// paint contents
		Shape s = g2.getClip();
		// Clipping to the imageable area keeps the chart from drawing into the margins. The clip
		// saved above is restored afterwards, so the border and later painting are not clipped.
		g2.clipRect((int) x, (int) y, (int) h, (int) w);

		try {
			// The page index is passed through unchanged; the delegate decides whether the page
			// exists.
			int print = this.scaledPrintable.print(g2, pf, this.pageIndex);
			if (print == Printable.NO_SUCH_PAGE) {
				g.setColor(getForeground());
				g.drawString(Messages.getString("PreviewPaperPanel.NO_SUCH_PAGE")
						+ " (" + this.pageIndex + ")", 100, 100);
			}
		} catch (PrinterException pe) {
			// A printer failure does not stop painting. It shows a message on the paper and logs
			// the exception instead.
			g.drawString(Messages.getString("PreviewPaperPanel.PRINTER_ERROR"), 100, 100);
			logger.throwing(PreviewPaperPanel.class.getName(), "paintComponent",
					pe);
		}

		g2.setClip(s);
	}

	/**
	 * Resizable variant of a printable object. Does the calculations for scaling
	 * objects for the current preview to get rid of the original object size
	 * which is related to the printer device.
	 * 
	 */
	private final class ScaledPrintable implements Printable {
		/** the printer component, that must be resized. */
		private Printable delegate;

		/**
		 * Creates a new printable object using the specified printer component as
		 * delegate which provides the information.
		 * 
		 * @param delegate
		 *            the printable delegate
		 */
		protected ScaledPrintable(Printable delegate) {
			super();
			this.delegate = delegate;
		}

		/** {@inheritDoc} */
		public final int print(Graphics g, PageFormat pageFormat, int pageIndex)
				throws PrinterException {
			double scale = PreviewPaperPanel.this.dialog.getScale();

			// resize and paint child
			Graphics2D g2d = (Graphics2D) g;
			// The transform is saved and restored so that the scale applies only to the delegate's
			// drawing and does not build up across paints.
			AffineTransform oldTransform = g2d.getTransform();
			g2d.scale(scale, scale);
			// The delegate prints at its original size in points, and the scale set just above
			// shrinks or enlarges the result to the preview zoom.
			int r = this.delegate.print(g, pageFormat, pageIndex);
			g2d.setTransform(oldTransform);
			return r;
		}
	}
}

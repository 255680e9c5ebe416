package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swing.properties.CezannePropertiesProgressBar;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicProgressBarUI;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneProgressBarUI extends BasicProgressBarUI implements CezanneUI<JProgressBar>,
		CezannePropertiesProgressBar, PropertyChangeListener {
	/**
	 * Creating an instance of this type.
	 * 
	 * @param component
	 *            The component to be used as context.
	 * 
	 * @return The newly created ui.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent component) {
		return new CezanneProgressBarUI();
	}

	/**
	 * The associated context object.
	 */
	protected CezanneContext<JProgressBar> context;

	/**
	 * The painter to construct the progress bar.
	 */
	protected ProgressBarPainter painter;
	
	/**
	 * The temporary bounds.
	 */
	protected Rectangle bounds;

	/**
	 * The preferred size of the progress bar, excluding the insets.
	 */
	protected Dimension preferredInnerSize;

	/**
	 * <code>true</code> if the view should be clipped, <code>false otherwise</code>.
	 */
	protected boolean useClip;

	@Override
	public void installUI(final JComponent component) {
		this.context = CezanneUtil.createContext(this, (JProgressBar) component);
		this.painter = createPainter();
		super.installUI(component);

		this.painter.install();
	}

	@Override
	public void uninstallUI(final JComponent component) {
		super.uninstallUI(component);

		this.painter.uninstall();
		this.painter = null;
		
		this.context.dispose();
		this.context = null;
	}

	@Override
	protected void installDefaults() {
		this.context.updateStyle();
	}

	@Override
	protected void uninstallDefaults() {
		getContext().updateBorder();
	}

	@Override
	protected void installListeners() {
		super.installListeners();

		getJComponent().addPropertyChangeListener(this);
	}

	@Override
	protected void uninstallListeners() {
		getJComponent().removePropertyChangeListener(this);

		super.uninstallListeners();
	}

	@Override
	public void installStyle(final CezanneContext<JProgressBar> context,
			final boolean forced) {
		// Hard coded cell size.
		setCellLength(1);
		setCellSpacing(0);

		// The inner size (preferred size excluding the border, but including
		// progress bar and text).
		this.preferredInnerSize = INNER_SIZE.get(context);

		// Whether to use the clip to draw the progress.
		this.useClip = USE_CLIP.get(context).booleanValue();
	}

	@Override
	@UnclarifiedRequirement
	public JProgressBar getJComponent() {
		return this.context.getComponent();
	}

	@Override
	public CezanneContext<JProgressBar> getContext() {
		return this.context;
	}
	
	@Override
	public int getRegionState() {
		return CezanneState.getComponentState(this);
	}

	@Override
	public CezanneDirection getRegionDirection() {
		return getJComponent().getOrientation() == JProgressBar.HORIZONTAL ? CezanneDirection.HORIZONTAL
				: CezanneDirection.VERTICAL;
	}

	@Override
	public void update(final Graphics graphics, final JComponent component) {
		getContext().refresh().paintBackground(graphics, true, false);
	}

	@Override
	public void paint(final Graphics graphics, final JComponent component) {
		getContext().refresh().paintBackground(graphics, false, false);
	}

	@Override
	public void paint(final CezanneContext<JProgressBar> context,
			final Graphics graphics) {
		paintProgress(context, graphics);
	}

	/**
	 * Irgendeine Eigenschaft wurde geaendert.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		if (CezanneUtil.requiresStyleUpdate(event)) {
			this.context.updateStyle();
			this.painter.refresh();
		}
	}
	
	@Override
	public boolean isRollover() {
		return false;
	}
	
	@Override
	public boolean contains(final JComponent component, final int x, final int y) {
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	/**
	 * Creating the painter to paint the progress bar with.
	 * 
	 * @return The painter to use.
	 */
	protected ProgressBarPainter createPainter() {
		return new ProgressBarPainter(this);
	}

	@Override
	protected int getBoxLength(final int availableLength, final int otherDimension) {
		// Synchronize to progress bar length.
		return (int) Math.round(availableLength / 6.);
	}

	/**
	 * Paint the progress.
	 * 
	 * @param context
	 *            The context object.
	 * @param graphics
	 *            The graphics context.
	 */
	protected void paintProgress(final CezanneContext<JProgressBar> context, final Graphics graphics) {
		if (this.useClip == true) {
			this.bounds = getProgressBounds(context, this.bounds);
			
			// This is the clipping bounds of filling the bar... clip that if
			// needed.
			final Shape oldClip = graphics.getClip();
			graphics.clipRect(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);

			// This is the filling bounds... paint that.
			this.bounds = getContentBounds(context, this.bounds);
			this.painter.setBounds(this.bounds);
			this.painter.paint(graphics);

			graphics.setClip(oldClip);
		} else {
			this.bounds = getProgressBounds(context, this.bounds);
			this.painter.setBounds(this.bounds);
			this.painter.paint(graphics);
		}

		// Paint the text.
		final JProgressBar progressBar = context.getComponent();
		if ((progressBar.isStringPainted() == true) && (progressBar.isIndeterminate() == false)) {
			paintProgressString(context, graphics, progressBar.getString());
		}
	}

	/**
	 * Getting bounds of the filled rectangle...
	 * @param context
	 * 		The context.
	 * @param bounds
	 * 		The bounds to use.
	 * @return
	 * 		This is the bounds to paint.
	 */
	protected Rectangle getProgressBounds(final CezanneContext<JProgressBar> context, Rectangle bounds) {
		// Computing the complete region where the progress may be filled within.
		final JProgressBar progressBar = context.getComponent();
		if (progressBar.isIndeterminate() == false) {
			final double completion = progressBar.getPercentComplete();

			// Nothing to paint? Well then, do not paint anything.
			if (completion == 0.) {
				if (bounds == null) {
					bounds = new Rectangle();
				}

				bounds.setBounds(0, 0, 0, 0);
				return bounds;
			}

			// This is the bounds for content (shifted and so on), the increase
			// will be applied to that.
			bounds = getContentBounds(context, bounds);

			// The maximum and minimum values are absolute boundings for
			// painting, so consider that by shifting and scaling that region.
			// There is no change in range.
			int length;
			if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
				// Compute the absolute width... if needed shift some and so on.
				length = getFillLength(context, completion, bounds.width);
				if (CezanneUtil.isLeftToRight(progressBar) == false) {
					bounds.x += bounds.width - length;
				}
				
				// Assign this to be painted region.
				bounds.width = length;
			} else {
				length = getFillLength(context, completion, bounds.height);
				bounds.y += bounds.height - length;
				bounds.height = length;
			}
		} else {
			bounds = getBox(bounds);
		}

		return bounds;
	}

	/**
	 * Getting the amount of pixels to fill.
	 * @param context
	 * 		The associated context.
	 * @param completion
	 * 		The completion.
	 * @param individualLength
	 * 		The length along the required individual dimension.
	 * @return
	 * 		The length along that side.
	 */
	protected int getFillLength(final CezanneContext<JProgressBar> context, final double completion, final int individualLength) {
		int length = (int) Math.round(completion * individualLength);
		final int cellSize = CELL_SIZE.get(context).intValue();

		if (cellSize != 1) {
			length = Math.min((Math.round((float) length / cellSize) * cellSize), individualLength);
		}

		return length;
	}

	/**
	 * This will compute the bounds inside the insets.
	 *   
	 * @param context
	 *            The context object.
	 * @param bounds
	 *            The bounds to be modified.
	 * 
	 * @return The bounds.
	 */
	protected Rectangle getContentBounds(final CezanneContext<JProgressBar> context, Rectangle bounds) {
		// Computing the complete region where the progress may be filled
		// within.
		final JProgressBar progressBar = context.getComponent();

		if (bounds == null) {
			bounds = new Rectangle();
		}

		bounds.y = 0;
		bounds.x = 0;
		bounds.width = progressBar.getWidth();
		bounds.height = progressBar.getHeight();

		CezanneUtil.subtractInsets(bounds, progressBar.getInsets());
		return bounds;
	}

	/**
	 * Painting the progress string.
	 * 
	 * @param context
	 *            The context object.
	 * @param graphics
	 *            The graphics context to use during painting.
	 * @param string
	 *            The string to be painted.
	 */
	protected void paintProgressString(final CezanneContext<JProgressBar> context,
			final Graphics graphics, final String string) {
		// The component.
		final JProgressBar progressBar = context.getComponent();

		// No string, well then, do not paint.
		if (progressBar.isStringPainted() == false) {
			return;
		}

		// Whether horizontal orientation is used.
		final boolean isHorizontal = (progressBar.getOrientation() == JProgressBar.HORIZONTAL);

		// Compute the complete area.
		final Rectangle bounds = new Rectangle(progressBar.getSize());
		CezanneUtil.subtractInsets(bounds, progressBar.getInsets());
		CezanneUtil.subtractInsets(bounds, TEXT_INSETS.get(context));

		// The base metrics.
		final FontMetrics fontMetrics = context.getMetrics();
		final int textHeight = fontMetrics.getAscent() + fontMetrics.getDescent();
		final int textWidth = context.getPainter().stringWidth2(progressBar, fontMetrics, progressBar.getString());

		// Determine the required height and width.
		final int height = isHorizontal ? textHeight : textWidth;
		final int width = isHorizontal ? textWidth : textHeight;

		// If there is only few room, do not paint text.
		if ((bounds.height < height) || (bounds.width < width)) {
			return;
		}

		// Computing the position according to the string location.
		final int x = bounds.x + (((bounds.width - width) / 2));
		final int y = bounds.y + (((bounds.height - height) / 2));

		// The drawn font... if orientation is vertical, than transform to
		// vertical context.
		Font font = context.getFont();
		if (isHorizontal == false) {
			font = font.deriveFont(CezanneUtil.VERTICAL_TRANSFORM);
		}

		graphics.setFont(font);

		// The colors.
		graphics.setColor(context.getColor(ColorUsage.FOREGROUND));
		context.getPainter().paintTextWithShadow(context, graphics, string, x, y, -1);
	}

	@Override
	protected void incrementAnimationIndex() {
		super.incrementAnimationIndex();

		this.painter.advance();
	}

	@Override
	protected Dimension getPreferredInnerHorizontal() {
		return new Dimension(this.preferredInnerSize);
	}

	@Override
	protected Dimension getPreferredInnerVertical() {
		return new Dimension(this.preferredInnerSize);
	}

	@Override
	public Dimension getPreferredSize(final JComponent component) {
		final JProgressBar jProgressBar = getJComponent();

		final Dimension ps = (((jProgressBar.getOrientation() == JProgressBar.HORIZONTAL)) ? (new Dimension(
				getPreferredInnerHorizontal()))
				: (new Dimension(getPreferredInnerVertical())));

		CezanneUtil.addInsets(ps, jProgressBar.getInsets());

		final Dimension minimum = getMinimumSize(component);
		ps.width = Math.max(ps.width, minimum.width);
		ps.height = Math.max(ps.height, minimum.height);

		return ps;
	}

	@Override
	public Dimension getMinimumSize(final JComponent component) {
		final JProgressBar progressBar = getJComponent();
		
		// Backup this value, so it is only requested once.
		final boolean isHorizontal = (progressBar.getOrientation() == JProgressBar.HORIZONTAL);

		// The base dimension to be returned.
		final Dimension result;
		if (isHorizontal == true) {
			result = new Dimension(10, 0);
		} else {
			result = new Dimension(0, 10);
		}

		// Checking for string.
		if (progressBar.isStringPainted() == true) {
			// The base string with the fonts.
			final String text = progressBar.getString();
			final FontMetrics metrics = progressBar.getFontMetrics(progressBar.getFont());

			// The dimension of that text.
			final int textWidth = CezanneSunInternals.get().stringWidth(progressBar, metrics, text);
			final int textHeight = metrics.getAscent() + metrics.getDescent();

			if (isHorizontal == true) {
				result.width = Math.max(result.width, textWidth);
				result.height = Math.max(result.height, textHeight);
			} else {
				result.width = Math.max(result.width, textHeight);
				result.height = Math.max(result.height, textWidth);
			}

			CezanneUtil.addInsets(result, CezannePropertiesProgressBar.TEXT_INSETS.get(getContext()));
		}

		CezanneUtil.addInsets(result, progressBar.getInsets());
		return result;
	}
}

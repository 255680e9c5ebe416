package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Times the resizing of a <code>JFrame</code> by cycling it through a set of scaled bounds.
 */
@CodeGroup("cezanne-core")
public class WindowResizeAction extends RepaintTimingAction {

    /** For {@link java.io.Serializable}. */
    private static final long serialVersionUID = 1L;

    /** Obfuscated title prefix, decoded on class initialization. */
    private static final String TITLE_PREFIX = decode("");

    /** The composite window to be resized. */
    protected Window window;

    /** The original bounds before resizing. */
    protected Rectangle originalBounds;

    /** The index of the next resize step. */
    protected int step;

    /** The list of target bounds for the individual resize steps. */
    protected List<Rectangle> resizeTargets;

    /** The number of event queue round trips since the most recent resize. */
    protected int frameCounter;

    /** The timestamp the most recent resize was triggered at. */
    protected long startTime;

    /**
     * Decodes an obfuscated string constant.
     * 
     * @param encoded
     *            the encoded string
     * 
     * @return the decoded, interned string
     */
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int ii = 0;
        do {
            final int key;
            switch (ii % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 106;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[ii] = (char) (chars[ii] ^ key);
            ii++;
        } while (ii < chars.length);
        return new String(chars).intern();
    }

    /**
     * Constructs a new window repaint timing trigger.
     */
    public WindowResizeAction() {
        super();
    }

    @Override
    protected String getTitlePrefix() {
        return TITLE_PREFIX;
    }

    /**
     * {@inheritDoc}
     * <p/>
     * This implementation will record the current size and setup the desired target sizes for each step.
     * 
     * @param wnd
     *            the <code>Window</code> to be resized (must be a <code>JFrame</code> at this time)
     * 
     * @return <code>true</code> if the <code>wnd</code> is a resizable <code>JFrame</code>
     */
    @Override
    protected boolean canMeasure(final Window wnd) {
        originalBounds = null;

        if (!(wnd instanceof JFrame)) {
            return false;
        }

        final JFrame frm = (JFrame) wnd;
        if (!frm.isResizable() || frm.getExtendedState() != Frame.NORMAL) {
            return false;
        }

        originalBounds = frm.getBounds();

        resizeTargets = new ArrayList<>();
        resizeTargets.add(scaledBounds(originalBounds, 0.8, 0.8));
        resizeTargets.add(scaledBounds(originalBounds, 1.2, 0.8));
        resizeTargets.add(scaledBounds(originalBounds, 1.2, 1.2));
        resizeTargets.add(scaledBounds(originalBounds, 0.8, 1.2));

        step = 0;
        this.window = wnd;

        return true;
    }

    /**
     * Gets a new rectangle for the given <code>Rectangle</code> with the specified scale factors applied to width
     * and height, while the new location is translated accordingly.
     * 
     * @param orig
     *            the size to be transformed
     * @param scaleX
     *            the horizontal scale factor
     * @param scaleY
     *            the vertical scale factor
     * 
     * @return new <code>Rectangle</code> (isn't modified by the transformation)
     */
    protected Rectangle scaledBounds(final Rectangle orig, final double scaleX, final double scaleY) {
        final int diffX = ((int) Math.round(orig.width * scaleX)) - orig.width;
        final int diffY = ((int) Math.round(orig.height * scaleY)) - orig.height;
        return new Rectangle(orig.x - diffX / 2, orig.y - diffY / 2, orig.width + diffX, orig.height + diffY);
    }

    /**
     * Starts the resize cycle with the first target bounds.
     * 
     * @param wnd
     *            the <code>Window</code> to be resized
     */
    @Override
    protected void sample(final Window wnd) {
        applyNextBounds();
    }

    /**
     * Applies the next target bounds, records the start time and resets the frame counter.
     */
    protected void applyNextBounds() {
        startTime = System.nanoTime();
        window.setBounds(resizeTargets.get(step));
        step = (step + 1) % resizeTargets.size();
        frameCounter = 0;
        onFrameDone();
    }

    /**
     * Counts a round trip through the event queue; after 100 of them, records the sample and either starts the next
     * resize or, once all samples are taken, reports the result.
     */
    protected void onFrameDone() {
        frameCounter++;

        final int frameLimit = 100;
        if (frameCounter < frameLimit) {
            SwingUtilities.invokeLater(new NextStepTask());
            return;
        }

        timings.add(System.nanoTime() - startTime);

        if (timings.size() < sampleCount) {
            applyNextBounds();
            return;
        }

        report(window);
    }

    /**
     * Resets the window to the original <code>bounds</code> and forgets about them.
     * 
     * @param wnd
     *            the <code>Window</code> to reset
     */
    @Override
    protected void prepare(final Window wnd) {
        wnd.setBounds(originalBounds);
        originalBounds = null;
    }

    /**
     * Continues the frame counting on the event dispatch thread.
     */
    protected class NextStepTask implements Runnable {

        /** {@inheritDoc} */
        @Override
        public void run() {
            onFrameDone();
        }
    }
}

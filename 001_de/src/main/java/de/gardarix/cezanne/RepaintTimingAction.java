package de.gardarix.cezanne;

import de.gardarix.cezanne.util.log.LogUtils;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.RepaintManager;

/**
 * Base class for timing repaint operations. The measured duration is printed to the console, shown in the title bar
 * of the measured window and optionally as a notification.
 */
@CodeGroup("cezanne-core")
public class RepaintTimingAction extends AbstractAction {
    /** For {@link java.io.Serializable}. */
    private static final long serialVersionUID = 1L;

    /** Obfuscated string constants, decoded on class initialization. */
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /** The logger for this class. */
    protected static final Logger LOG = Logger.getLogger(RepaintTimingAction.class);

    /** The number of samples taken for GUI measurement. */
    protected int sampleCount;

    /** The number of slowest samples to be excluded from the final result. */
    protected int warmupCount;

    /** The list of sampled durations, in nanoseconds. */
    protected List<Long> timings;

    /** If <code>true</code>, the titlebar of the window being measured will display the timing information. */
    protected boolean updateTitle = true;

    /** If <code>true</code>, a notification with the timing information will be scheduled. */
    protected boolean showNotification = true;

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
                    key = 54;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[ii] = (char) (chars[ii] ^ key);
            ii++;
        } while (ii < chars.length);
        return new String(chars).intern();
    }

    /**
     * Initializes the sampling parameters.
     */
    public RepaintTimingAction() {
        sampleCount = 30;
        warmupCount = sampleCount / 2;
    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(final ActionEvent e) {
        Window wnd = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
        if (wnd == null) {
            return;
        }

        if (!canMeasure(wnd)) {
            return;
        }

        timings = new ArrayList<>();

        sample(wnd);
    }

    /**
     * Runs the actual sampling loop by calling {@link #timeRepaint(Window)} as many times as {@link #sampleCount} specifies.
     * 
     * @param wnd
     *            the window to be resized/repainted
     */
    protected void sample(final Window wnd) {
        for (int ii = 0; ii < sampleCount; ii++) {
            timings.add(timeRepaint(wnd));
        }
        report(wnd);
    }

    /**
     * Removes the slowest samples, calculates the average duration, prints it and displays it in the specified
     * window's titlebar and by notification (if configured).
     * 
     * @param wnd
     *            the window whose titlebar to update
     */
    protected void report(final Window wnd) {
        prepare(wnd);

        for (int ii = 0; ii < warmupCount; ii++) {
            removeMaxSample(timings);
        }

        long total = 0;
        for (Long timing : timings) {
            total += timing;
        }

        total /= timings.size();

        String info = LogUtils.formatDuration(total);
        if (total > 0) {
            // Calculate and append fps
            final long freq = 1000000000l / total;
            info += strings[3] + freq + strings[4];
        }

        // Output to console
        System.out.println(info);

        if (updateTitle && isTitled(wnd)) {
            String title = getWindowTitle(wnd);
            if (title == null) {
                title = "";
            }

            // If the windows's title already contains the repaint duration,
            // update by replacing the duration; otherwise append.
            String prefix = title;
            final int ix = title.indexOf(strings[2]);
            if (ix != -1) {
                prefix = title.substring(0, ix);
            }

            final String newTitle = prefix + strings[2] + info;

            if (!newTitle.equals(title)) {
                setWindowTitle(wnd, newTitle);
            }
        }

        if (showNotification) {
            WindowSnapshot.scheduleRepaint(null, new LabelComponent(strings[5] + getTitlePrefix() + strings[1] + info), 3000);
        }
    }

    /**
     * Gets the prefix for displaying messages regarding timed operations.
     * 
     * @return the title prefix
     */
    protected String getTitlePrefix() {
        return strings[0];
    }

    /**
     * Gets whether the specified window implements the (AWT) method
     * {@link java.awt.Frame#getTitle()} and all related methods.
     * 
     * @param wnd
     *            the window to check
     * 
     * @return whether the specified window has a title
     */
    protected boolean isTitled(final Window wnd) {
        return wnd instanceof Frame || wnd instanceof Dialog;
    }

    /**
     * Gets the title for the specified window, if any.
     * 
     * @param wnd
     *            the window whose title to get
     * 
     * @return the title (may be {@code null})
     */
    protected String getWindowTitle(final Window wnd) {
        if (wnd instanceof Frame) {
            return ((Frame) wnd).getTitle();
        }

        if (wnd instanceof Dialog) {
            return ((Dialog) wnd).getTitle();
        }

        return null;
    }

    /**
     * Sets the title for the specified window.
     * 
     * @param wnd
     *            the window whose title to set
     * @param info
     *            the info to be set as the window title
     */
    protected void setWindowTitle(final Window wnd, final String info) {
        if (wnd instanceof Frame) {
            ((Frame) wnd).setTitle(info);
            return;
        }

        if (wnd instanceof Dialog) {
            ((Dialog) wnd).setTitle(info);
        }
    }

    /**
     * Override to determine if the specified <code>wnd</code> can be measured.
     * 
     * @param wnd
     *            the <code>Window</code> to check
     * 
     * @return <code>true</code> if the <code>wnd</code> can be measured (default), or <code>false</code>
     */
    protected boolean canMeasure(final Window wnd) {
        return true;
    }

    /**
     * Override to execute cleanup after the sampling completed.
     * 
     * @param wnd
     *            the measured <code>Window</code>
     */
    protected void prepare(final Window wnd) {
        // Void
    }

    /**
     * Executes one sampling step. This implementation is especially suited to <i>repaint</i> a component, window
     * etc.: it does not perform layout, but rather adds the component's bounds as dirty region and then calls
     * {@link RepaintManager#paintDirtyRegions()}. It should be overridden if a repaint beyond the bounds of the
     * specified <code>wnd</code> is expected (e.g. when popups should be included).
     * 
     * @param wnd
     *            the component whose appearance to time
     * 
     * @return the duration (in nanoseconds) the GUI took to refresh
     */
    protected long timeRepaint(final Window wnd) {
        RepaintManager repaintMan = RepaintManager.currentManager(wnd);

        final long start = System.nanoTime();
        repaintMan.addDirtyRegion(wnd, 0, 0, wnd.getWidth(), wnd.getHeight());
        repaintMan.paintDirtyRegions();
        return System.nanoTime() - start;
    }

    /**
     * Removes the first occurence of the sample with the highest duration from the specified collection of
     * <code>timings</code>.
     * 
     * @param timings
     *            the <code>List</code> to subtract the sample from
     */
    protected void removeMaxSample(final List<Long> timings) {
        long max = Long.MIN_VALUE;
        int maxIx = -1;

        for (int ii = 0; ii < timings.size(); ii++) {
            final long timing = timings.get(ii);
            if (timing > max) {
                max = timings.get(ii);
                maxIx = ii;
            }
        }

        if (maxIx != -1) {
            timings.remove(maxIx);
        }
    }
}

/*
 * Keeps up to eight distinct GraphicsConfigurations, each paired with one Swing component painted
 * under it, and once a second, while its Swing Timer runs, asks that component's RepaintManager
 * whether its volatile offscreen buffer is hardware-accelerated. trackComponent fills slots,
 * ResetTimer drives validateAll, and checkSlot retries a failed check once after resetting the
 * double-buffer maximum size. The configs, components and failure-count arrays share indices.
 * Nothing is recorded until start has been called.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.VolatileImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.Timer;

@CodeGroup("cezanne-core")
public class GraphicsAccelerationCache {
    /** Obfuscated string constants, decoded on class initialization. */
    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /** The logger for this class. */
    protected static final Logger LOG = Logger.getLogger(GraphicsAccelerationCache.class);

    /**
     * Slot i of components holds the component last seen for configs[i]; the component is cleared
     * after each check, while the configuration stays.
     */
    protected GraphicsConfiguration[] configs;
    protected Component[] components;
    protected ResetTimer resetTimer;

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
                    key = 109;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[ii] = (char) (chars[ii] ^ key);
            ii++;
        } while (ii < chars.length);
        return new String(chars).intern();
    }

    public GraphicsAccelerationCache() {
        configs = new GraphicsConfiguration[8];
        components = new Component[configs.length];
        resetTimer = new ResetTimer(this);
    }

    public void start() {
        if (resetTimer.isRunning()) {
            return;
        }
        resetTimer.start();
    }

    public void stop() {
        if (!resetTimer.isRunning()) {
            return;
        }

        resetTimer.stop();
    }

    public void trackComponent(final Graphics g, final JComponent comp) {
        // GraphicsConfiguration instances are compared by identity.

        if (!resetTimer.isRunning()) {
            return;
        }

        final GraphicsConfiguration gCfg = comp.getGraphicsConfiguration();
        int freeSlot = -1;

        for (int ii = 0; ii < configs.length; ii++) {
            final GraphicsConfiguration gCfgCached = configs[ii];
            if (gCfgCached == gCfg) {
                // Only an empty component slot is refilled, so the first component seen after a
                // check is the one tested next.
                if (components[ii] == null) {
                    components[ii] = comp;
                }
                return;
            }

            // Slot 0 is never chosen here, only after a full reset, so on a fresh cache the first
            // configuration lands in slot 1.
            if (freeSlot == -1 && ii > 0 && gCfgCached == null) {
                freeSlot = ii;
            }
        }

        // Reached when slots 1 to 7 all hold other configurations. For example, on a fresh cache
        // the eighth distinct configuration clears every slot and every failure count, then takes
        // slot 0.
        if (freeSlot == -1) {
            Arrays.fill(configs, null);
            Arrays.fill(components, null);
            freeSlot = 0;

            LOG.debug(this, strings[6]);
            resetTimer.resetCounters();
        }

        configs[freeSlot] = gCfg;
        components[freeSlot] = comp;
    }

    public void validateAll() {
        for (int ii = 0; ii < components.length; ii++) {
            final Component comp = components[ii];
            // After 20 failed checks in a row the slot is skipped, and its component stays set,
            // until its count is reset.
            if (comp != null && resetTimer.canRetry(ii)) {
                checkSlot(ii);
                // Cleared whatever the result, so the next trackComponent call for this
                // configuration supplies a fresh component.
                components[ii] = null;
            }
        }
    }

    protected boolean checkSlot(final int ix) {
        final RepaintManager repaintMan = RepaintManager.currentManager(components[ix]);
        if (isAccelerated2(ix, repaintMan)) {
            resetTimer.resetSlot(ix);
            return true;
        }

        resetTimer.skipSlot(ix);

        // Re-setting the double buffer size lets the RepaintManager recreate its buffer; check again afterwards.
        if (testDoubleBuffer(ix, repaintMan)) {
            resetTimer.markSuccess(ix);
            return true;
        }

        resetTimer.recordFailure(ix);
        return false;
    }

    protected boolean isAccelerated2(final int ix, final RepaintManager repaintMan) {
        Image offScreenBuf = null;
        try {
            // Asks for a 1 by 1 buffer, which is enough to read the buffer's capabilities.
            offScreenBuf = repaintMan.getVolatileOffscreenBuffer(components[ix], 1, 1);
        } catch (Exception ex) {
            // An exception counts as accelerated, so checkSlot resets the slot's count and does
            // not try the double-buffer reset.
            return true;
        }

        // A null buffer or a non-volatile image counts as not accelerated.
        if (!(offScreenBuf instanceof VolatileImage)) {
            return false;
        }

        return ((VolatileImage) offScreenBuf).getCapabilities().isAccelerated();
    }

    protected boolean testDoubleBuffer(final int ix, final RepaintManager repaintMan) {
        final boolean logDebug = LOG.isDebugEnabled(this);

        if (logDebug) {
            LOG.debug(this, strings[1] + ix + strings[4] + configs[ix] + strings[5]);
        }

        final Dimension sizeCached = repaintMan.getDoubleBufferMaximumSize();
        repaintMan.setDoubleBufferMaximumSize(null);
        repaintMan.setDoubleBufferMaximumSize(sizeCached);

        final boolean isAccel = isAccelerated2(ix, repaintMan);

        // The returned value is the same either way; logging only picks which message is written.
        if (logDebug) {
            if (isAccel) {
                LOG.debug(this, strings[3] + ix + "");
                return isAccel;
            }

            LOG.debug(this, strings[2] + ix + strings[0]);
        }

        return isAccel;
    }

    protected static class ResetTimer implements ActionListener {
        protected GraphicsAccelerationCache owner;
        protected Timer timer;
        protected int[] failureCounts;

        public ResetTimer(final GraphicsAccelerationCache owner) {
            this.owner = owner;
            this.failureCounts = new int[8];
        }

        public void start() {
            // A new Timer is built on every start and calls validateAll every 1000 ms on the event
            // dispatch thread; coalescing merges queued ticks if a pass runs long.
            timer = new Timer(1000, this);
            timer.setRepeats(true);
            timer.setCoalesce(true);
            timer.start();
        }

        public void stop() {
            timer.stop();
            // isRunning tests this field, so a stopped cache ignores trackComponent.
            timer = null;
        }

        public void resetCounters() {
            Arrays.fill(failureCounts, 0);
        }

        public boolean isRunning() {
            return timer != null;
        }

        public boolean canRetry(final int slot) {
            // A slot may be checked while it has fewer than 20 recorded failures.
            return failureCounts[slot] < 20;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            owner.validateAll();
        }

        public void resetSlot(int slot) {
            failureCounts[slot] = 0;
        }

        public void skipSlot(int slot) {
        }

        public void markSuccess(final int slot) {
            failureCounts[slot] = 0;
        }

        public void recordFailure(int slot) {
            // Only resetSlot, markSuccess and resetCounters set this back to zero, so it counts
            // failures in a row.
            ++failureCounts[slot];
        }
    }
}

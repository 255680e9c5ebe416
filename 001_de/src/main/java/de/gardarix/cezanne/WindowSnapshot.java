/*
 * Paints a given component straight into a window's graphics as a temporary overlay. It then
 * starts a one-shot Swing timer that repaints the window afterwards. The overlay runs only after
 * SnapshotTask has re-posted itself on the event queue many times. RepaintTimer keeps a static map
 * of pending timers keyed by component. If a repaint is still pending, the snapshot cancels it and
 * first paints the real window content before painting the overlay.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Paints a component over a {@link Window}'s content and schedules a repaint of the window afterwards.
 */
@CodeGroup({"cezanne-core"})
public class WindowSnapshot
{   
    // The timeout travels through SnapshotTask and becomes the repaint timer's delay in
    // milliseconds.
    static public void scheduleRepaint(Window window, JComponent content, int timeout)
    {      	
        new SnapshotTask(window, content, timeout).schedule();
    }

    // A null window falls back to the active window; the call returns quietly when there is none
    // or no graphics can be obtained.
    static protected void snapshotWindow(Window window, JComponent content, int timeout)
    {
        if (window == null)
        {
            window = 
        		KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (window == null) return;
        }
        Component src = null;
        // For frames and dialogs the root pane supplies the size and graphics, so the overlay
        // covers the root pane area.
        if (window instanceof JFrame)
            src = ((JFrame)window).getRootPane();
        else if (window instanceof JDialog)
            src = ((JDialog)window).getRootPane();
        else
            src = window;
        Dimension size = src.getSize();
        Graphics g = src.getGraphics();
        if (g  == null) return;
        // A pending repaint is cancelled, so the window content is painted first.
        if (RepaintTimer.cancel(window) != null)
        	src.paint(g);
        // Double buffering is turned off so that update paints directly into the window's
        // graphics.
        content.setSize(size);
        content.setDoubleBuffered(false);
        content.update(g);
        g.dispose();
        RepaintTimer.schedule(window, timeout);
    }

    public static class RepaintTimer extends Timer implements ActionListener
    {
		/**
		 * Default timer SUID.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Maps each component to its pending timer; start adds the entry, and cancel or firing
		 * removes it.
		 */
		protected static Map<Component, RepaintTimer> pending =
			new HashMap<Component, RepaintTimer>();
        
        protected Component component;
        
        /**
         * Fires only once and acts as its own listener.
         */
        protected RepaintTimer(Component component, int timeout)
        {
            super(timeout, null);
            this.component = component;
            addActionListener(this);
            setRepeats(false);
        }
        
        public static RepaintTimer schedule(Component component, int timeout)
        {
        	RepaintTimer timer = new RepaintTimer(component, timeout);
        	timer.start();
            return timer;
        }
        
        /**
         * A non-null result tells snapshotWindow that a repaint was still pending.
         */
        public static RepaintTimer cancel(Component component)
        {
        	RepaintTimer timer = pending.remove(component);
        	if (timer != null)
        		timer.stop();
        	return timer;
        }
        
        @Override
        public void start()
        {
        	pending.put(component, this);
        	super.start();
        }
        
		/**
		 * Repaints the window to remove the overlay, then unregisters the timer and drops the
		 * component reference.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			component.repaint();
			pending.remove(component);
			component = null;
		}
    }

    static protected class SnapshotTask implements Runnable
    {
        protected Window window;
        protected JComponent target;
        protected int state;
        protected int retries; 
        
        public SnapshotTask(Window window, JComponent target, int state)
        {
            this.window = window;
            this.target = target;
            this.state = state;
            this.retries = RETRIES;
        }
        
        public void schedule()
        {
        	SwingUtilities.invokeLater(this);
        }

        @Override
        public void run()
        {
            // With RETRIES at 100, the first 99 runs only re-post the task, and the snapshot
            // happens on the 100th run, after earlier queued events have been handled.
            retries--;
            if (retries > 0)
            {
                schedule();
                return;
            }
            snapshotWindow(window, target, state);
        }
    }
    
    static public int depth = 0;
    
    static protected final int RETRIES = 100;
}

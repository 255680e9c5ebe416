package com.dlsc.flexgantt.msproject.components;

import com.dlsc.flexgantt.msproject.MSProjectViewer;

import de.gardarix.bizlaf.BizLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * Split pane that hides one side by moving the divider over a set time, and reports each step and
 * the final state to listeners.
 */
public class AnimatedSplitPane extends JSplitPane implements TimingTarget,
		PropertyChangeListener {

	/** Wheter to hide the right or bottom component? */
	private boolean hideRightOrBottomComponent = true;

	/** Current state of the component. */
	private AnimatedSplitPaneState state = AnimatedSplitPaneState.OPEN;

	/** The duration of the opening/closing process. */
	private int duration = 150;

	/** The divider size. */
	private int dividerSize = -1;

	/**
	 * Creates a new AnimatedSplitPane.
	 * 
	 * @param hideRightOrBottomComponent
	 *            true, if the right side of the animated split pane (or the
	 *            bottom) is to be hidden, false, if the left side (or the top)
	 *            is to be hidden
	 */
	public AnimatedSplitPane(boolean hideRightOrBottomComponent) {
		// The label and tree are only there until callers set real components.
		super(JSplitPane.VERTICAL_SPLIT, new JLabel("Top"), new JTree());

		this.hideRightOrBottomComponent = hideRightOrBottomComponent;

		// The look and feel's divider size is stored so that opening can restore it after closing
		// set it to 0.
		dividerSize = getDividerSize();

		if (hideRightOrBottomComponent) {
			// A weight of 1.0 gives all extra space to the top or left, so the side that can be
			// hidden keeps its size when the pane is resized; 0.0 does the reverse.
			setResizeWeight(1.0d);
		} else {
			setResizeWeight(0.0d);
		}
		setBorder(BorderFactory.createEmptyBorder());
		setContinuousLayout(true);

		// Listens to itself so that moving the divider by hand while open updates the remembered
		// size of the side that can be hidden.
		addPropertyChangeListener(this);
	}

	/**
	 * Creates a new AnimatedSplitPane and hides the right side (or bottom side)
	 * by default.
	 */
	public AnimatedSplitPane() {
		this(true);
	}

	/**
	 * @see JSplitPane#setBottomComponent(Component)
	 */
	@Override
	public void setBottomComponent(Component comp) {
		super.setBottomComponent(comp);

		// A side set while the pane is closed is hidden at once, so it matches the closed state.
		if (comp != null && hideRightOrBottomComponent && !isOpen()) {
			comp.setVisible(false);
		}
	}

	/**
	 * @see JSplitPane#setTopComponent(Component)
	 */
	@Override
	public void setTopComponent(Component comp) {
		super.setTopComponent(comp);

		if (comp != null && !hideRightOrBottomComponent && !isOpen()) {
			comp.setVisible(false);
		}
	}

	/**
	 * @see JSplitPane#setLeftComponent(Component)
	 */
	@Override
	public void setLeftComponent(Component comp) {
		super.setLeftComponent(comp);

		if (comp != null && !hideRightOrBottomComponent && !isOpen()) {
			comp.setVisible(false);
		}
	}

	/**
	 * @see JSplitPane#setRightComponent(Component)
	 */
	@Override
	public void setRightComponent(Component comp) {
		super.setRightComponent(comp);

		if (comp != null && hideRightOrBottomComponent && !isOpen()) {
			comp.setVisible(false);
		}
	}

	/**
	 * Returns true if the right (or bottom) component is to be hidden for this
	 * split pane.
	 * 
	 * @return if the right or bottom component is to be hidden
	 */
	public boolean isHideingRightOrBottomComponent() {
		return hideRightOrBottomComponent;
	}

	/**
	 * Turns the divider into a simple single line.
	 */
	public void makeSingleLineDivider() {
		BasicSplitPaneUI ui = new BasicSplitPaneUI();
		this.setUI(ui);
		ui.getDivider().setBorder(
				BorderFactory.createMatteBorder(1, 1, 1, 1, new Color(
						0xa5a5a5)));
		// Stored as well, so a later open brings back the 1-pixel divider and not the look and
		// feel's size.
		dividerSize = 1;
		setDividerSize(dividerSize);
	}

	/**
	 * @see javax.swing.JComponent#updateUI()
	 */
	@Override
	public void updateUI() {
		super.updateUI();

		// on the Aqua look and feel use a basic split pane UI instead
		if (MSProjectViewer.isAqua()) {
			setUI(new BasicSplitPaneUI() {
				@Override
				protected void installDefaults() {
					super.installDefaults();

					// use a custom border for the splitpane divider

					BasicSplitPaneDivider divider = getDivider();
					// A custom border is set only on vertical splits whose divider has no border
					// yet.
					if (this.getOrientation() == JSplitPane.VERTICAL_SPLIT
							&& divider.getBorder() == null) {
						Border border = null;
						border = UIManager
								.getBorder("SplitPaneDivider.horizontalGradientVariant");
						divider.setBorder(border);
					}
				}

			});
			setBorder(null);
		}
	}

	// -------------------------------------------------------------------------
	// Event support

	/**
	 * Adds a new listener to listen to split pane animation events.
	 * 
	 * @param l
	 *            The listener instance.
	 */
	public void addAnimatedSplitPaneListener(IAnimatedSplitPaneListener l) {
		listenerList.add(
				IAnimatedSplitPaneListener.class,
				l);
	}

	/**
	 * Removes a listener which is not be notified of splitpane events anymore.
	 * 
	 * @param l
	 *            The listener instance.
	 */
	public void removeAnimatedSplitPaneListener(IAnimatedSplitPaneListener l) {
		listenerList.remove(
				IAnimatedSplitPaneListener.class,
				l);
	}

	/**
	 * Fires a split pane event.
	 * 
	 * @param evt
	 *            The event to fire.
	 */
	protected void fireAnimatedSplitPaneEvent(AnimatedSplitPaneEvent evt) {

		Object[] listeners = listenerList.getListenerList();
		// Listener pairs are walked from the end, so the listener added last is notified first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IAnimatedSplitPaneListener.class) {
				((IAnimatedSplitPaneListener) listeners[i + 1]).splitChanged(evt);
			}
		}

	}

	// -------------------------------------------------------------------------
	// Logic

	/**
	 * Sets the duration of the animation.
	 * 
	 * @param duration
	 *            The duration in milliseconds.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Returns the duration of the animation.
	 * 
	 * @return The duration in milliseconds.
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Returns true if this split pane is set to open.
	 * 
	 * @return true if open, false otherwise.
	 */
	public boolean isOpen() {
		// A null state counts as open.
		return this.state == null || this.state == AnimatedSplitPaneState.OPEN;
	}

	/**
	 * Toggles the state of the split pane. If it is visible, it will be closed
	 * and the the other way round.
	 */
	public void toggle() {
		if (isOpen()) {
			close();
		} else {
			open();
		}
	}

	/**
	 * Opens the split pane if it is closed. Does nothing in any other state.
	 */
	public void open() throws IllegalStateException {
		// A pane that is opening or closing ignores the request, so it cannot run two animations
		// at once.
		switch (state) {
		case CLOSED:
			doOpen();
			break;
		}
	}

	/**
	 * Opens the split pane without animation if it is closed. Does nothing in
	 * any other state.
	 */
	public void openWithoutAnimation() throws IllegalStateException {
		switch (state) {
		case CLOSED:
			// Does the same steps as the animation's begin and end callbacks, without the steps in
			// between.
			beginOpening();
			endOpening();
			break;
		}
	}

	private void doOpen() {
		state = AnimatedSplitPaneState.OPENING;
		Animator anim = new Animator(duration, this);
		anim.setStartDirection(Animator.Direction.FORWARD);
		anim.start();
	}

	/**
	 * Closes the split pane if it is open.
	 */
	public void close() {
		switch (state) {
		case OPEN:
			doClose();
			break;
		}
	}

	/**
	 * Closes the split pane without animating it if it is open.
	 */
	public void closeWithoutAnimation() {
		switch (state) {
		case OPEN:
			// The divider is left where it is; only the component and divider size are hidden.
			endClosing();
			break;
		}
	}

	private void doClose() {
		state = AnimatedSplitPaneState.CLOSING;
		Animator anim = new Animator(duration, this);
		// Running backward from 1.0 sends fractions from 1 down to 0, so updateDividerLocation
		// moves the divider out of view step by step.
		anim.setStartFraction(1.0f);
		anim.setStartDirection(Animator.Direction.BACKWARD);
		anim.start();
	}

	/**
	 * @see org.jdesktop.animation.timing.TimingTarget#begin()
	 */
	@Override
	public synchronized void begin() {

		// Only opening needs to show the hidden side before it starts moving.
		switch (state) {
		case OPENING:
			beginOpening();
			break;
		default:
			break;
		}
	}

	private void beginOpening() {
		setDividerSize(dividerSize);

		if (hideRightOrBottomComponent) {
			if (getBottomComponent() != null)
				getBottomComponent().setVisible(true);
		} else {
			if (getTopComponent() != null)
				getTopComponent().setVisible(true);
		}
	}

	/**
	 * @see org.jdesktop.animation.timing.TimingTarget#end()
	 */
	@Override
	public synchronized void end() {

		// timing has ended, check animation state

		switch (state) {
		case CLOSING:
			endClosing();
			break;
		case OPENING:
			endOpening();

		}

	}

	private void endOpening() {
		// animation completed, set the state to open
		updateDividerLocation(1.0f);
		state = AnimatedSplitPaneState.OPEN;

		// fire event
		AnimatedSplitPaneEvent evt = new AnimatedSplitPaneEvent(this, state);
		fireAnimatedSplitPaneEvent(evt);
	}

	private void endClosing() {
		// animation completed, hide the component and set the state to closed
		state = AnimatedSplitPaneState.CLOSED;

		if (hideRightOrBottomComponent) {
			if (getBottomComponent() != null)
				getBottomComponent().setVisible(false);
		} else {
			if (getTopComponent() != null)
				getTopComponent().setVisible(false);
		}

		// this is to invisible entire divider
		setDividerSize(0);

		// fire event
		AnimatedSplitPaneEvent evt = new AnimatedSplitPaneEvent(this, state);
		fireAnimatedSplitPaneEvent(evt);
	}

	/**
	 * @see org.jdesktop.animation.timing.TimingTarget#repeat()
	 */
	@Override
	public void repeat() {
		// Nothing to do here
	}

	/**
	 * @see org.jdesktop.animation.timing.TimingTarget#timingEvent(float)
	 */
	@Override
	public void timingEvent(float fraction) {
		switch (state) {

		case CLOSING:
		case OPENING:
			updateDividerLocation(fraction);
			break;
		}
	}

	private void updateDividerLocation(float fraction) {
		Component comp = getBottomComponent();

		if (!hideRightOrBottomComponent)
			comp = getTopComponent();

		// The step is based on the side's preferred size, which propertyChange keeps up to date
		// while the pane is open. With a height of 200 and a fraction of 0.25, s = 50, and on a
		// vertical pane 600 high that hides the bottom, the divider goes to 550.
		Dimension dim = comp.getPreferredSize();
		int s = dim.height;

		if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			s = dim.width;
		}

		s = (int) (s * fraction);

		if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
			if (hideRightOrBottomComponent)
				setDividerLocation(getWidth() - s);
			else
				setDividerLocation(s);

		} else {
			if (hideRightOrBottomComponent)
				setDividerLocation(getHeight() - s);
			else
				setDividerLocation(s);
		}

		// fire event
		AnimatedSplitPaneEvent evt = new AnimatedSplitPaneEvent(this, state);
		fireAnimatedSplitPaneEvent(evt);
	}

	// -------------------------------------------------------------------------
	// Event handling

	/**
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		switch (state) {
		case OPEN:
			// Divider moves that the animation makes are not recorded; only those made while open
			// update the preferred size.
			if (evt.getSource().equals(this)
					&& evt.getPropertyName().equals("dividerLocation"))
				updatePreferredSize(true);
			break;
		}
	}

	/**
	 * Updates the preferred size of the hideable component. If
	 * basedOnActualSize is true, the component's current size plus the divider
	 * size is used, otherwise the space behind the current divider location.
	 * 
	 * @param basedOnActualSize
	 */
	public void updatePreferredSize(boolean basedOnActualSize) {
		Component comp = getRightComponent();
		if (!hideRightOrBottomComponent)
			comp = getLeftComponent();

		if (comp != null) {
			Dimension dim = comp.getPreferredSize();

			if (basedOnActualSize) {
				if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
					// The divider size is added, so opening later leaves room for the divider as
					// well as the side.
					dim.width = comp.getWidth() + getDividerSize();
				} else {
					dim.height = comp.getHeight() + getDividerSize();
				}
			} else {
				if (getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {
					dim.width = getWidth() - getDividerLocation()
							+ getDividerSize();
				} else {
					dim.height = getHeight() - getDividerLocation()
							+ getDividerSize();
				}
			}
			comp.setPreferredSize(dim);
		}
	}

	// -------------------------------------------------------------------------
	public static void main(String[] args) throws UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(new BizLookAndFeel());
		JFrame f = new JFrame("Test");

		final AnimatedSplitPane split = new AnimatedSplitPane(true);

		split.setOrientation(JSplitPane.VERTICAL_SPLIT);
		split.addAnimatedSplitPaneListener(new IAnimatedSplitPaneListener() {
			public void splitChanged(AnimatedSplitPaneEvent evt) {
				System.out.println(evt);
			}
		});

		f.add(split);

		f.setSize(500, 500);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JButton b = new JButton("Toggle");

		b.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				split.toggle();
			}

		});

		f.add("South", b);

		f.setVisible(true);
	}

}

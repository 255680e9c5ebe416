/*
 * Provides a movable, resizable editing panel for a timeline object. It has a black title header
 * with pack and close labels, a caller-supplied content component in the centre, and an OK/Cancel
 * bar at the bottom. getTimelineObjectEditorComponent records the path being edited and returns
 * the panel itself. Subclasses implement stopEditing and cancelEditing, which the OK, Cancel and
 * close controls call, and they notify listeners through fireEditingStopped and
 * fireEditingCanceled. A press on the title starts a move, and a press near the lower-right corner
 * starts a resize; drags update the bounds until release.
 */
package com.dlsc.flexgantt.swing.layer.timeline;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.layer.system.EditingLayer;
import org.jdesktop.swingx.border.DropShadowBorder;
import com.dlsc.flexgantt.util.Messages;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;

/**
 * A simple {@link JComponent} (AbstractTimelineObjectEditor) which can be
 * modified in size and moved around. The popup shows a content component for
 * editing the object of a {@link TimelineObjectPath}, whereas the mechanisms
 * for storing or applying changes back to the data-model are not part of this
 * base class.
 */
public abstract class AbstractTimelineObjectEditor extends JPanel implements
		ITimelineObjectEditor, MouseListener, MouseMotionListener {

	/**
	 * Kind of drag started by mousePressed; mouseDragged acts on it and mouseReleased resets it to
	 * NONE.
	 */
	private enum DragMode {
		RESIZING, MOVE, NONE;
	}

	private DragMode dragMode = DragMode.NONE;

	private TimelineObjectPath timelineObjectPath;

	private JComponent content;

	private JPanel buttonBar;

	/**
	 * Press point in the event source's coordinates; resizing advances it on each drag step, while
	 * moving keeps it fixed.
	 */
	private Point dragStart;

	private String title;

	private JLabel titleLabel = new JLabel();

	private JLabel closeLabel = new JLabel();

	private JLabel packLabel = new JLabel();

	protected AbstractTimelineObjectEditor(String title, JComponent content) {
		super();
		// A null content is rejected with IllegalArgumentException.
		if (content == null) {
			throw new IllegalArgumentException("content can not be NULL");
		}
		this.content = content;
		// The content keeps its own border, wrapped inside a 7-pixel empty margin.
		this.content.setBorder(new CompoundBorder(new EmptyBorder(7, 7, 7, 7),
				content.getBorder()));
		setTitle(title);
		setBorder(new CompoundBorder(new DropShadowBorder(Color.BLACK, 10),
				new LineBorder(Color.BLACK, 1)));

		setLayout(new BorderLayout(0, 0));
		// Non-opaque, because paintComponent fills only inside the insets, which leaves the
		// drop-shadow border area see-through.
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		JComponent header = createHeader();
		add(BorderLayout.NORTH, header);
		add(BorderLayout.CENTER, content);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
			}
		});
		// createButtonBar adds its wrapper to the SOUTH region itself and returns only the inner
		// bar, so an override has to place its own bar.
		buttonBar = createButtonBar();
		// Add mouse listener for moving and resizing...
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	protected AbstractTimelineObjectEditor(JComponent content) {
		this(Messages.getString("AbstractTimelineObjectEditor.TITLE"), content);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Insets insets = getInsets();
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setColor(getBackground());
		// Filling at 85% opacity inside the insets lets the chart show faintly through, while the
		// border area is left unfilled.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				0.85f));
		g2d.fillRect(insets.left, insets.top, getWidth() - insets.left
				- insets.right, getHeight() - insets.top - insets.bottom);
		g2d.dispose();
	}

	/**
	 * Builds a right-aligned bar whose OK button calls stopEditing and whose Cancel button calls
	 * cancelEditing. As a side effect, it adds the bar to the SOUTH of this panel, wrapped in a
	 * panel with 5-pixel side margins.
	 */
	protected JPanel createButtonBar() {
		JPanel bar = new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.setColor(getForeground());
				// Separator line along the top of the bar, inset 2 pixels at each end.
				g.drawLine(2, 0, getWidth() - 3, 0);
			}
		};
		bar.setOpaque(false);
		bar.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		JButton ok = new JButton(
				Messages.getString("AbstractTimelineObjectEditor.OK_BUTTON"));
		ok.setOpaque(false);
		bar.add(ok);
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopEditing();
			}
		});
		JButton cancel = new JButton(
				Messages.getString("AbstractTimelineObjectEditor.CANCEL_BUTTON"));
		cancel.setOpaque(false);
		bar.add(cancel);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelEditing();
			}
		});
		JPanel wrapper = new JPanel();
		wrapper.setBorder(new EmptyBorder(0, 5, 0, 5));
		wrapper.setLayout(new BorderLayout());
		wrapper.add(BorderLayout.SOUTH, bar);
		wrapper.setOpaque(false);
		this.add(BorderLayout.SOUTH, wrapper);
		return bar;
	}

	/**
	 * Lays out the pack label WEST, the title CENTER and close EAST; the title label carries the
	 * move cursor and this panel's mouse handlers, making it the drag handle.
	 */
	protected JComponent createHeader() {
		titleLabel.setBorder(new EmptyBorder(2, 2, 2, 2));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setBackground(Color.BLACK);
		titleLabel.setForeground(Color.WHITE);
		titleLabel.setOpaque(true);
		titleLabel.addMouseListener(this);
		titleLabel.addMouseMotionListener(this);
		titleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

		closeLabel.setIcon(IconRegistry
				.getIcon(IconId.TIMELINE_OBJECT_EDITOR_CLOSE));
		closeLabel.setOpaque(true);
		closeLabel.setBackground(Color.BLACK);
		closeLabel.setForeground(Color.WHITE);
		closeLabel.setVerticalAlignment(SwingConstants.CENTER);
		closeLabel.setBorder(new EmptyBorder(2, 2, 2, 5));
		closeLabel
				.setToolTipText(Messages
						.getString("AbstractTimelineObjectEditor.TTT_CLOSE_EDITOR")); //$NON-NLS-1$
		// Clicking the close icon cancels, the same as the Cancel button.
		closeLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				cancelEditing();
			}
		});

		packLabel.setIcon(IconRegistry
				.getIcon(IconId.TIMELINE_OBJECT_EDITOR_PACK));
		packLabel.setOpaque(true);
		packLabel.setBackground(Color.BLACK);
		packLabel.setForeground(Color.WHITE);
		packLabel.setVerticalAlignment(SwingConstants.CENTER);
		packLabel.setBorder(new EmptyBorder(2, 5, 2, 2));
		packLabel
				.setToolTipText(Messages
						.getString("AbstractTimelineObjectEditor.TTT_APPLY_MINIMUM_SIZE")); //$NON-NLS-1$
		packLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Shrinks the panel to its minimum size while keeping its top-left corner; setting
				// the preferred size too stops a later layout pass from restoring the old size.
				Rectangle bounds = getBounds();
				Dimension ps = getMinimumSize();
				setBounds(bounds.x, bounds.y, ps.width, ps.height);
				setPreferredSize(ps);
				revalidate();
			}
		});

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.WEST, packLabel);
		panel.add(BorderLayout.CENTER, titleLabel);
		panel.add(BorderLayout.EAST, closeLabel);
		return panel;
	}

	/**
	 * {@inheritDoc}
	 */
	public Component getTimelineObjectEditorComponent(EditingLayer layer,
			TimelineObjectPath timelineObjectPath) {
		// Only stores the path; subclasses call this first and then load the object into their
		// content.
		this.timelineObjectPath = timelineObjectPath;
		return this;
	}

	public void addTimelineObjectEditorListener(
			ITimelineObjectEditorListener listener) {
		listenerList.add(ITimelineObjectEditorListener.class, listener);
	}

	public void removeTimelineObjectEditorListener(
			ITimelineObjectEditorListener listener) {
		listenerList.remove(ITimelineObjectEditorListener.class, listener);
	}

	protected void fireEditingStopped() {
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent changeEvent = null;
		// The listener list holds class/listener pairs, walked from last to first; one ChangeEvent
		// is created lazily, and only if a matching listener exists.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ITimelineObjectEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ITimelineObjectEditorListener) listeners[i + 1])
						.editingStopped(changeEvent);
			}
		}
	}

	protected void fireEditingCanceled() {
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent changeEvent = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ITimelineObjectEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ITimelineObjectEditorListener) listeners[i + 1])
						.editingCanceled(changeEvent);
			}
		}
	}

	public abstract void cancelEditing();

	public abstract boolean stopEditing();

	public Object getTimelineObject() {
		// Null until a path has been set by getTimelineObjectEditorComponent.
		if (timelineObjectPath != null) {
			return timelineObjectPath.getTimelineObject();
		}
		return null;
	}

	public Object getTimelineObjectPath() {
		return timelineObjectPath;
	}

	public JComponent getContent() {
		return content;
	}

	public JPanel getButtonBar() {
		return buttonBar;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// The resize corner wins over the title. A press elsewhere leaves dragMode as it was (NONE
		// after a release), but still records dragStart.
		if (isResizeLocation(e)) {
			dragMode = DragMode.RESIZING;
		} else if (e.getSource().equals(titleLabel)) {
			dragMode = DragMode.MOVE;
		}
		dragStart = e.getPoint();
	}

	public void mouseReleased(MouseEvent e) {
		dragMode = DragMode.NONE;
	}

	public void mouseDragged(MouseEvent e) {
		Point p = e.getPoint();
		int dx = p.x - dragStart.x;
		int dy = p.y - dragStart.y;
		switch (dragMode) {
		case RESIZING:
			// Grows from the lower-right corner only, clamped to the minimum size; e.g. width 200,
			// minimum 150 and dx -80 give 150. dragStart moves to p because the origin stays put,
			// so each step applies only the new delta.
			Dimension min = getMinimumSize();
			setBounds(getX(), getY(), Math.max(min.width, getWidth() + dx), Math
					.max(min.height, getHeight() + dy));
			setPreferredSize(new Dimension(getWidth(), getHeight()));
			revalidate();
			dragStart = p;
			break;
		case MOVE:
			// dragStart stays fixed because the title label moves with the panel, so after
			// setLocation the pointer is back near the same label-relative point.
			Point loc = getLocation();
			loc.translate(dx, dy);
			setLocation(loc);
			break;
		default:
			break;
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (isResizeLocation(e)) {
			setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		} else {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Uses the event's own coordinates against the content size. E.g. with w 200 and h 100, a
	 * point (196, 96) counts and (195, 96) does not.
	 */
	private boolean isResizeLocation(MouseEvent e) {
		Insets insets = getInsets();
		int w = getWidth() - insets.left - insets.right;
		int h = getHeight() - insets.top - insets.bottom;
		return (e.getX() > w - 5) && (e.getY() > h - 5);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Keeps the stored title and the label text in step.
		this.title = title;
		titleLabel.setText(title);
	}

	public JLabel getTitleLabel() {
		return titleLabel;
	}

	public JLabel getCloseLabel() {
		return closeLabel;
	}

	public JLabel getPackLabel() {
		return packLabel;
	}

}

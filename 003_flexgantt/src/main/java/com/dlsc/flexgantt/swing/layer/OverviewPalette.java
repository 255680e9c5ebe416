package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.policy.layer.IOverviewPolicy;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A miniature of the whole chart of a {@link LayerContainer}: every timeline
 * object of the visible layers is drawn as a small bar in the colour the
 * container has for its overview status (see {@link IOverviewPolicy}), with the
 * status icon where one is set, and the visible part of the chart is framed.
 * Pressing or dragging the mouse moves the visible part there.
 */
public class OverviewPalette extends JPanel implements IGanttChartModelListener, ChangeListener {

	private LayerContainer layerContainer;

	/**
	 * Used for objects whose status has no colour.
	 */
	private Color objectColor = new Color(90, 120, 180);

	private Color frameColor = Color.RED;

	private IGanttChartModel model;

	public OverviewPalette(LayerContainer lc) {
		if (lc == null) {
			throw new IllegalArgumentException("layer container can not be NULL");
		}
		this.layerContainer = lc;
		setToolTipText(Messages.getString("OverviewPalette.TOOLTIP"));
		setModel(lc.getModel());
		// The listener moves with the model, so the palette always repaints for the container's
		// current model.
		lc.addPropertyChangeListener("model", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setModel((IGanttChartModel) evt.getNewValue());
			}
		});
		// Size and position of the container change the scale and the visible part.
		lc.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				repaint();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
				repaint();
			}
		});
		MouseAdapter scroller = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				scrollTo(e.getX(), e.getY());
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				scrollTo(e.getX(), e.getY());
			}
		};
		addMouseListener(scroller);
		addMouseMotionListener(scroller);
	}

	private void setModel(IGanttChartModel newModel) {
		// Detached first, so an old model no longer repaints this palette.
		if (model != null) {
			model.removeGanttChartModelListener(this);
		}
		model = newModel;
		if (model != null) {
			model.addGanttChartModelListener(this);
		}
		repaint();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Scrolling only reaches the palette through the viewport. The listener only exists while
		// the palette is showing and the container sits directly in a viewport.
		if (layerContainer.getParent() instanceof JViewport) {
			((JViewport) layerContainer.getParent()).addChangeListener(this);
		}
	}

	@Override
	public void removeNotify() {
		if (layerContainer.getParent() instanceof JViewport) {
			((JViewport) layerContainer.getParent()).removeChangeListener(this);
		}
		super.removeNotify();
	}

	public void stateChanged(ChangeEvent e) {
		repaint();
	}

	public void ganttChartChanged(GanttChartModelEvent evt) {
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		if (isPreferredSizeSet()) {
			return super.getPreferredSize();
		}
		return new Dimension(200, 120);
	}

	private double getScaleX() {
		// Palette pixels per chart pixel: a 200 wide palette over a 2000 wide container gives 0.1.
		// The container size counts as at least 1, so a zero size does not divide by zero.
		return getWidth() / (double) Math.max(1, layerContainer.getWidth());
	}

	private double getScaleY() {
		return getHeight() / (double) Math.max(1, layerContainer.getHeight());
	}

	/**
	 * Centers the visible part of the chart on the chart location shown at the
	 * given palette location.
	 */
	private void scrollTo(int x, int y) {
		Rectangle visible = layerContainer.getVisibleRect();
		// Back to chart coordinates: palette x 50 at scale 0.1 is chart x 500.
		int cx = (int) (x / getScaleX());
		int cy = (int) (y / getScaleY());
		// A rectangle of the visible size scrolls exactly to its own position.
		int vx = Math.max(0, Math.min(cx - visible.width / 2, layerContainer.getWidth() - visible.width));
		// Clamped so the rectangle stays inside the container. With cx 500 and a width of 300, vx
		// is 350. A container smaller than the visible part gives 0.
		int vy = Math.max(0, Math.min(cy - visible.height / 2, layerContainer.getHeight() - visible.height));
		layerContainer.scrollRectToVisible(new Rectangle(vx, vy, visible.width, visible.height));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Without a model neither the objects nor the frame are drawn.
		if (model == null) {
			return;
		}
		double sx = getScaleX();
		double sy = getScaleY();
		Dateline dateline = layerContainer.getDateline();
		ITimeSpan horizon = dateline.getTimeSpan();
		IOverviewPolicy op = layerContainer.getPolicyProvider().getPolicy(IOverviewPolicy.class);
		List<TreeTableNode> nodes = layerContainer.getTreeTable().getTreeTableNodes();
		List<ILayer> layers = layerContainer.getVisibleLayers();
		for (TreeTableNode node : nodes) {
			int y = (int) (node.getY() * sy);
			// One pixel less than the row, so neighbouring rows stay apart, but at least 1.
			int h = Math.max(1, (int) (node.getHeight() * sy) - 1);
			Object modelNode = node.getModelNode();
			for (ILayer layer : layers) {
				// Only objects inside the dateline's time span are drawn.
				Iterator iter = model.getTimelineObjectsIterator(modelNode, layer, horizon);
				while (iter.hasNext()) {
					Object obj = iter.next();
					ITimeSpan span = model.getTimeSpan(obj);
					if (span.isUndefined()) {
						continue;
					}
					int x1 = (int) (dateline.getTimeLocation(span.getStartTime()) * sx);
					int x2 = (int) (dateline.getTimeLocation(span.getEndTime()) * sx);
					Object status = op.getOverviewStatus(modelNode, obj, model);
					Color color = status != null ? layerContainer.getTimelineObjectStatusColor(status) : null;
					g.setColor(color != null ? color : objectColor);
					// At least 1 wide, so very short objects stay visible.
					g.fillRect(x1, y, Math.max(1, x2 - x1), h);
					Icon icon = status != null ? layerContainer.getTimelineObjectStatusIcon(status) : null;
					if (icon != null) {
						// The icon sits at the object's start, centred on the bar.
						icon.paintIcon(this, g, x1, y + (h - icon.getIconHeight()) / 2);
					}
				}
			}
		}
		// Drawn last so the frame lies on top of the bars.
		Rectangle visible = layerContainer.getVisibleRect();
		g.setColor(frameColor);
		g.drawRect((int) (visible.x * sx), (int) (visible.y * sy), Math.max(1, (int) (visible.width * sx) - 1),
				Math.max(1, (int) (visible.height * sy) - 1));
	}
}

package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.treetable.ITreeTableModel;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.treetable.IRowPolicy;
import com.dlsc.flexgantt.swing.treetable.CellFocusManager;
import com.dlsc.flexgantt.swing.treetable.IRowHeaderMenuProvider;
import com.dlsc.flexgantt.swing.treetable.IRowHeaderRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.CellRendererPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Base class of the row headers shown next to the tree table and next to the layer container.
 * One renderer per row is stamped via the renderer registered for the class of the model's row
 * header value. Rows line up with the rows of the tree table, including the offset of an ongoing
 * expand / collapse animation. A row header also lets the user select rows and resize them by
 * dragging the lower edge of a row.
 *
 * @param <R> the type of the row header renderers used by this header
 */
public abstract class AbstractRowHeader<R extends IRowHeaderRenderer> extends GanttChartControl implements
		MouseListener, MouseMotionListener {

	/**
	 * All row headers share these cursors. mouseExited compares the current cursor with
	 * RESIZE_CURSOR by identity, so setCursor must be given these instances.
	 */
	private static final Cursor RESIZE_CURSOR = new Cursor(Cursor.S_RESIZE_CURSOR);
	private static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

	// the distance to the lower edge of a row within which a drag resizes the row
	private static final int RESIZE_ZONE = 3;

	private TreeTable table;

	/**
	 * Renderers registered by exact class. rendererCache remembers what each concrete class
	 * resolved to, including through a superclass, and is cleared whenever registrations change.
	 */
	private Map<Class, R> rendererMap;
	private Map<Class, R> rendererCache;

	private CellRendererPane rendererPane;

	private Color gridColor;

	private IRowHeaderMenuProvider menuProvider;

	// the node whose row is being resized, null when not resizing
	private TreeTableNode resizeNode;
	private int resizeHeight;

	// whether the last press started a resize, so the following click keeps the selection
	private boolean resizeClick;

	// the row where a selection drag started
	private int anchorRow = -1;

	/**
	 * Creates a new row header for the given tree table.
	 *
	 * @param table the tree table whose rows are shown
	 */
	public AbstractRowHeader(TreeTable table) {
		super(table.getGanttChart());
		this.table = table;

		rendererMap = new HashMap<Class, R>(10);
		rendererCache = new HashMap<Class, R>(10);
		rendererPane = new CellRendererPane();
		add(rendererPane);

		gridColor = ColorUtil.getGridColor();
		menuProvider = new DefaultRowHeaderMenuProvider();

		addMouseListener(this);
		addMouseMotionListener(this);
		// the tree table's selection and layout changes are shown by repainting
		table.addPropertyChangeListener(this);
	}

	public TreeTable getTreeTable() {
		return table;
	}

	// ************************************************************************
	// * Renderers
	// ************************************************************************

	public void setRowHeaderRenderer(Class objectType, R renderer) {
		if (objectType == null) {
			throw new IllegalArgumentException("the row header value object type can not be NULL");
		}
		if (renderer == null) {
			throw new IllegalArgumentException("the row header renderer can not be NULL");
		}
		// entries resolved through a superclass may now be shadowed by this registration
		rendererCache.clear();
		rendererMap.put(objectType, renderer);
		repaint();
	}

	/**
	 * Resolves a renderer by exact class first and then by walking up the superclass chain.
	 */
	public R getRowHeaderRenderer(Class cl) {
		if (cl == null) {
			return null;
		}
		R renderer = rendererCache.get(cl);
		if (renderer == null) {
			renderer = rendererMap.get(cl);
			if (renderer == null) {
				renderer = getRowHeaderRenderer(cl.getSuperclass());
			}
			if (renderer != null) {
				rendererCache.put(cl, renderer);
			}
		}
		return renderer;
	}

	public Map<Class, R> getRendererMap() {
		return rendererMap;
	}

	public void setRendererMap(Map<Class, R> map) {
		// Classes already in the cache do not see later direct edits to the given map.
		this.rendererMap = map;
		rendererCache.clear();
		repaint();
	}

	public Color getGridColor() {
		return gridColor;
	}

	public void setGridColor(Color color) {
		this.gridColor = color;
		repaint();
	}

	// ************************************************************************
	// * Painting
	// ************************************************************************

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Without a clip the whole component is painted.
		Rectangle clip = g.getClipBounds();
		if (clip == null) {
			clip = new Rectangle(0, 0, getWidth(), getHeight());
		}
		int width = getWidth();

		List<TreeTableNode> nodes = table.getTreeTableNodes();
		TreeTableNode animationNode = table.getAnimationNode();

		int y = 0;
		int row = 0;
		int clipLine = 0;
		for (; row < nodes.size(); row++) {
			TreeTableNode node = nodes.get(row);
			int height = node.getHeight();
			// Rows that end above the clip are skipped but still advance y and row, so row indices
			// match those of the tree table.
			if (y + height >= clip.y) {
				// rows moved up by an animation must not paint over the animated node
				g.clipRect(0, Math.max(clipLine, y), width, getHeight());
				paintRow(g, node, row, y, width, height);
				// Restores the clip that was narrowed for this row before the next row is painted.
				g.setClip(clip);
			}
			y += height;
			// Painting stops once the clip's bottom is reached, and no filler rows are painted in
			// that case.
			if (y >= clip.y + clip.height) {
				return;
			}
			// While a node expands or collapses, the rows after it move up by the part of its
			// children not yet revealed. With 100 px of children at 30 %, the next row starts 70
			// px higher. clipLine keeps those rows from painting above the animated node's lower
			// edge.
			if (node == animationNode) {
				clipLine = y;
				y -= (int) (node.getTotalChildrenHeight() * (1 - table.getAnimationPercentage()));
			}
		}

		// the area below the last node is filled with rows of the default height
		int height = table.getDefaultRowHeight();
		// A default row height of zero or less would never advance y, so no filler rows are
		// painted then. The row index keeps counting past the last node.
		while (y < clip.y + clip.height && height > 0) {
			if (y + height >= clip.y) {
				paintUnusedRow(g, y, width, height, row);
			}
			y += height;
			row++;
		}
	}

	/**
	 * Paints the row of the given node.
	 */
	protected void paintRow(Graphics g, TreeTableNode node, int row, int y, int width, int height) {
		ITreeTableModel model = table.getModel();
		Object modelNode = node.getModelNode();
		Object value = model.getRowHeaderValue(modelNode);
		// A null row header value is rendered by the renderer resolved for Object.
		R renderer = getRowHeaderRenderer(value != null ? value.getClass() : Object.class);
		if (renderer != null) {
			CellFocusManager focusManager = table.getCellFocusManager();
			// Only the focused cell's row gets the focus flag, and only while the focus manager
			// has focus.
			boolean focus = focusManager.hasFocus() && focusManager.getFocusedRow() == row;
			Component comp = renderer.getRowHeaderRendererComponent(this, modelNode, value, node.getDepth(),
					node.isSelected(), node.isExpanded(), node.isLeaf(), row, focus, node.isNewEntryPlaceholder());
			rendererPane.paintComponent(g, comp, this, 0, y, width, height, true);
		}
		g.setColor(gridColor);
		// The grid line is the last pixel row inside the row's height.
		g.drawLine(0, y + height - 1, width, y + height - 1);
	}

	/**
	 * Paints a row below the last node of the tree table.
	 */
	protected void paintUnusedRow(Graphics g, int y, int width, int height, int row) {
		g.setColor(gridColor);
		g.drawLine(0, y + height - 1, width, y + height - 1);
	}

	// ************************************************************************
	// * Popup
	// ************************************************************************

	/**
	 * Shows the context menu of the row header if the event is a popup trigger.
	 *
	 * @return true if a popup was shown
	 */
	public boolean maybeShowPopup(MouseEvent evt) {
		// Consumed events and non-triggers are ignored. Depending on the platform, the popup
		// trigger arrives on press or on release, so the press, release and click handlers all
		// ask.
		if (!evt.isPopupTrigger() || evt.isConsumed()) {
			return false;
		}

		JPopupMenu popup = null;
		// A menu provider takes precedence. The component popup menu is used only when the
		// provider is null. The path is null for a click below the last row.
		if (menuProvider != null) {
			TreePath path = null;
			int row = table.getRowAt(evt.getY());
			if (row != -1) {
				path = table.getTreePath(row);
			}
			popup = menuProvider.getPopupMenu(this, evt, path);
		} else {
			popup = getComponentPopupMenu();
		}

		if (popup != null) {
			popup.show(this, evt.getX(), evt.getY());
			return true;
		}
		return false;
	}

	// ************************************************************************
	// * Mouse handling
	// ************************************************************************

	/**
	 * Returns the node whose lower edge is at the given y coordinate, if its row may be resized.
	 */
	private TreeTableNode getResizeNode(int y) {
		if (!table.isResizingEnabled()) {
			return null;
		}
		// Probing at y minus the zone lets a point just below a lower edge still find that row.
		// With a row from 0 to 20, y = 22 probes 19 and finds the row, and |20 - 22| = 2 is within
		// the zone. At y = 24 the probe at 21 finds the next row, and that row's lower edge is
		// compared instead.
		int row = table.getRowAt(y - RESIZE_ZONE);
		if (row == -1) {
			return null;
		}
		TreeTableNode node = table.getTreeTableNodes().get(row);
		int bottom = node.getY() + node.getHeight();
		if (Math.abs(bottom - y) > RESIZE_ZONE) {
			return null;
		}
		IRowPolicy policy = getRowPolicy();
		// A row at the right position is resizable only if the row policy allows it.
		if (policy.isRowResizable(node.getModelNode(), table.getModel())) {
			return node;
		}
		return null;
	}

	private IRowPolicy getRowPolicy() {
		IPolicyProvider provider = table.getPolicyProvider();
		return provider.getPolicy(IRowPolicy.class);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!isEnabled() || maybeShowPopup(e) || !SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		// clicks that end a resize do not change the selection
		if (resizeClick) {
			return;
		}
		int row = table.getRowAt(e.getY());
		if (row == -1) {
			if (!e.isControlDown() && !e.isShiftDown()) {
				table.clearSelection();
			}
			return;
		}
		TreePath path = table.getTreePath(row);
		// Shift extends the selection from the anchor. Without an anchor, the branches below
		// handle the click.
		if (e.isShiftDown() && anchorRow != -1) {
			table.setSelectionInterval(anchorRow, row);
		} else if (e.isControlDown() || e.isMetaDown()) {
			if (table.isPathSelected(path)) {
				table.getSelectionModel().removeSelectionPath(path);
			} else {
				table.addSelectionInterval(row, row);
			}
			anchorRow = row;
		} else {
			table.setSelectionInterval(row, row);
			anchorRow = row;
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (!isEnabled() || maybeShowPopup(e)) {
			return;
		}
		if (SwingUtilities.isLeftMouseButton(e)) {
			resizeNode = getResizeNode(e.getY());
			// This is set on every left press, so only the click that follows a resize press is
			// ignored.
			resizeClick = resizeNode != null;
			if (resizeNode != null) {
				// The pending height starts at the current height, so a press and release without
				// dragging issues no command.
				resizeHeight = resizeNode.getHeight();
				setCursor(RESIZE_CURSOR);
			} else if (!e.isShiftDown()) {
				anchorRow = table.getRowAt(e.getY());
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (maybeShowPopup(e)) {
			return;
		}
		if (resizeNode != null) {
			TreeTableNode node = resizeNode;
			// The resize state is cleared before the command runs. Passing -1 hides the chart's
			// resize line.
			resizeNode = null;
			setCursor(DEFAULT_CURSOR);
			getGanttChart().setRowResizePosition(-1);
			// Only a changed height goes to the row policy's command; otherwise the model is left
			// alone.
			if (resizeHeight != node.getHeight()) {
				IRowPolicy policy = getRowPolicy();
				getGanttChart().commandExecute(
						policy.getRowResizeCommand(node.getModelNode(), table.getModel(), resizeHeight));
			}
			repaint();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// During a resize the cursor keeps its resize shape when the mouse leaves the header.
		if (resizeNode == null && getCursor() == RESIZE_CURSOR) {
			setCursor(DEFAULT_CURSOR);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (resizeNode != null) {
			IRowPolicy policy = getRowPolicy();
			Object modelNode = resizeNode.getModelNode();
			ITreeTableModel model = table.getModel();
			// The new height runs from the row's top to the mouse. The minimum is applied before
			// the maximum, so the maximum wins when the two clash, and the result is never below
			// 1. For example, with minimum 10, maximum 50 and the mouse 70 px below the top, the
			// height is 50.
			int height = e.getY() - resizeNode.getY();
			height = Math.max(height, policy.getRowHeightMinimum(modelNode, model));
			// a maximum below 1 means no limit
			int max = policy.getRowHeightMaximum(modelNode, model);
			if (max > 0) {
				height = Math.min(height, max);
			}
			resizeHeight = Math.max(1, height);
			// the chart shows the new lower edge of the row as a line
			AbstractGanttChart gc = getGanttChart();
			int y = resizeNode.getY() + resizeHeight;
			// The chart receives the line position in its own coordinates.
			gc.setRowResizePosition(SwingUtilities.convertPoint(this, 0, y, gc).y);
		} else if (isEnabled() && SwingUtilities.isLeftMouseButton(e) && anchorRow != -1) {
			int row = table.getRowAt(e.getY());
			if (row != -1) {
				table.setSelectionInterval(anchorRow, row);
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (isEnabled() && getResizeNode(e.getY()) != null) {
			setCursor(RESIZE_CURSOR);
		} else {
			setCursor(DEFAULT_CURSOR);
		}
	}

	// ************************************************************************
	// * PropertyChangeListener
	// ************************************************************************

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		// Only events from the tree table cause a relayout and repaint; other sources are left to
		// the superclass.
		if (evt.getSource() == table) {
			revalidate();
			repaint();
		}
	}
}

package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelEvent;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.DatelineModelVetoException;
import com.dlsc.flexgantt.model.dateline.GridLine;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IDatelineModelListener;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.policy.layer.ISpreadsheetEditPolicy;
import com.dlsc.flexgantt.swing.IEditable;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.DefaultTreeTableCellRenderer;
import com.dlsc.flexgantt.swing.treetable.ITreeTableCellEditor;
import com.dlsc.flexgantt.swing.treetable.ITreeTableCellRenderer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.ColorField;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.util.INamedObject;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MouseInputListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

/**
 * This layer is painted on top of a gantt grid. It basically displays values
 * in a table format (a spreadsheet) in time spans. A time span in this model
 * corresponds to the real time span of the underlying grid. 
 *
 */

public class SpreadsheetLayer extends AbstractSystemLayer 
	implements IGanttChartModelListener, FocusListener, MouseInputListener, 
	CellEditorListener, IDatelineModelListener, PropertyChangeListener, 
	TreeWillExpandListener, IEditable {
	
	private static final Logger LOGGER = Logger.getLogger(SpreadsheetLayer.class.getName());
	
	private ISpreadsheetCellEditor cellEditor;
	private CellEditorRemover editorRemover;
	private Component editorComp;
	private int editingRow;
	private Color cellFocusColor = ColorUtil.getFocusBorderColor();
	private ITimeSpan editingSpan;
	private Map<Class, ISpreadsheetCellRenderer> rendererMap;	
	private Map<Class, ISpreadsheetCellRenderer> rendererCache;
	private Map<Class, ISpreadsheetCellEditor> editorMap;
	private KeyAdapter escapeListener;
	private boolean hasFocus = false;
	
	/*
	 * Sets up the default renderers and editors for various basic data types.
	 */
	public SpreadsheetLayer(LayerContainer lc) {
		super("Spreadsheet", lc);
		
		// Focus, activeSpreadsheet and tree expansion events are handled from construction on,
		// even while the layer is hidden.
		lc.addFocusListener(this);
		lc.getGanttChart().addPropertyChangeListener(this);
		lc.getTreeTable().addTreeWillExpandListener(this);

		// map to set the default renderers (which can be set to user's liking)
		rendererMap = new HashMap<Class, ISpreadsheetCellRenderer>(10);
		// cache of the renderers resolved for a class, including those found
		// by walking up the superclasses
		rendererCache = new HashMap<Class, ISpreadsheetCellRenderer>(10);
		
		// map to hold the editor of various classes
		editorMap = new HashMap<Class, ISpreadsheetCellEditor>(10);
		
		// the most generic renderer, suitable for displaying an object using its 
		// toString() method
		setCellRenderer(Object.class, new DefaultSpreadsheetCellRenderer());
		// renderer for boolean values
		setCellRenderer(Boolean.class, new BooleanRenderer());
		// renderer for Date values.
		setCellRenderer(Date.class, new DateRenderer());
		setCellRenderer(Calendar.class, new CalendarRenderer());
		// renderer for numbers
		setCellRenderer(Number.class, new NumberRenderer());
		// renderer for Doubles
		setCellRenderer(Double.class, new DoubleRenderer());
		// renderer for icons
		setCellRenderer(ImageIcon.class, new IconRenderer());
		// renderer for colors
		setCellRenderer(Color.class, new ColorRenderer());
		// renderer for enums
		setCellRenderer(Enum.class, new EnumRenderer());
		
		// editor for general cells, creating values from the typed text
		setCellEditor(Object.class, new GenericEditor());
		// editor for boolean values (is checkbox)
		setCellEditor(Boolean.class, new BooleanEditor());
		// editor for numbers (is text field)
		setCellEditor(Number.class, new NumberEditor());
		// editor for dates (is spinner)
		setCellEditor(Date.class, new DateEditor());
		// editor for calendars (is spinner)
		setCellEditor(Calendar.class, new CalendarEditor());
		// editor for colors
		setCellEditor(Color.class, new ColorEditor());
		// editor for enums
		setCellEditor(Enum.class, new EnumEditor());
		
		// the layer stays hidden until a spreadsheet becomes active
		setVisible(false);
		
		// handles the escape, tab and enter keys inside the editor components
		escapeListener = new KeyAdapter() {
			// ESCAPE cancels, TAB commits and moves right, ENTER commits and moves down. Stopping
			// or cancelling reaches editingStopped or editingCanceled through the listener added
			// in editCellAt.
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					ISpreadsheetCellEditor editor = getCellEditor();
					if (editor != null) {
						editor.cancelCellEditing();
					}
				} else if(e.getKeyCode() == KeyEvent.VK_TAB) {
					ISpreadsheetCellEditor editor = getCellEditor();
					if (editor != null) {
						if (!editor.stopCellEditing()) {
							return;
						}
						focusOnCellNext();
					}
				} else if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					ISpreadsheetCellEditor editor = getCellEditor();
					if (editor != null) {
						if (!editor.stopCellEditing()) {
							return;
						}
						focusOnCellBelow();
					}
				}
			}
		};
	}
	
	public boolean hasFocus() {
		return hasFocus;
	}
	
	public void setHasFocus(boolean hasFocus) {
		this.hasFocus = hasFocus;
		// Repaints so the focus border appears or disappears.
		repaint();
	}
	
	/**
	 * Sets the color to be used for the cell focus border
	 */
	public void setCellFocusColor(Color cellFocusColor) {
		this.cellFocusColor = cellFocusColor;
	}
	
	/**
	 * Returns the color used for the cell focus border
	 */
	public Color getCellFocusColor(){
		return cellFocusColor;
	}
	
	/**
	 * In order to create spreadsheet functionality, we have to register
	 * a MouseListener with the LayerContainer only (not with the whole chart).
	 * That's why we have to override the setVisible() method of the layer, to
	 * add or remove that MouseListener when the layer is hidden.
	 */
	public void setVisible(boolean visible) {
		// Mouse listeners go on the layer container only, so clicks elsewhere in the chart do not
		// reach the spreadsheet.
		if(visible) {
			layerContainer.addMouseListener(this);
			layerContainer.addMouseMotionListener(this);
		} else {
			layerContainer.removeMouseListener(this);
			layerContainer.removeMouseMotionListener(this);
		} 
		super.setVisible(visible);
	}
	
	/**
	 * This is the heart of the spreadsheet layer. It draws the whole model.
	 * The algorithm is rather simple. It starts with the upper most row on the
	 * screen and paints each row in there, one after the other, until it reaches 
	 * the lower edge of the screen. It maps the TreeTableNodes to the model
	 * nodes, and then simply asks the model for the value of the node
	 * and time span using the method getSpreadsheetValue().
	 */
	protected void paintLayer(Graphics g) {
		super.paintLayer(g);
		
		// we don't paint the whole SpreadsheetLayer but only the clip!
		Rectangle clip = g.getClipBounds();
		
		// we use the clip to get the first row
		int y = clip.y;
		
		// we know the tree table --> this is our key to the model!
		List<TreeTableNode> treeTableNodes = getLayerContainer().getTreeTable().getTreeTableNodes();
		
		// that's the tree table node which we're starting with. 
		int startNode = getStartRow();
		// With no rows nothing is painted, including the focus border.
		if(treeTableNodes != null && treeTableNodes.size() > 0) {

		IPolicyProvider pp = layerContainer.getPolicyProvider();
		IGridPolicy gp = pp.getPolicy(IGridPolicy.class);
		
		// the dateline has it all (interface to underlying model of grid)
		Dateline dateline = getDateline();
		IDatelineModel gridModel = dateline.getModel();
		// this is the vertical dimension
		List<GridLine> grid = gridModel.getGrid(clip.x, clip.x+clip.width, false);

		
		// to paint the lines on the correct y position, we need to know the first one,
		// which contains all the relative data for the others to follow
		y = treeTableNodes.get(startNode).getY();
		
		int clipLine = 0;

		// the big model for-loop goes over each row. 
		for(int row = startNode; row < treeTableNodes.size(); row++) {
			// Each row is clipped from the larger of its own top and clipLine. Once an animated
			// node has been passed, the rows after it are pulled upward but cannot paint above the
			// bottom of that node, which hides the shrinking children.
			g.clipRect(0, Math.max(clipLine, y), getWidth(), getHeight());
			TreeTableNode node = treeTableNodes.get(row);
			int rowHeight = node.getHeight();
			Object modelNode = treeTableNodes.get(row).getModelNode();
			// now for each row, we need to loop over the grid
			paintRowValues(g, modelNode, row, y, rowHeight, grid, gp);
			y += rowHeight;
			// Rows are painted only down to the bottom of the clip.
			if(y >= (clip.y+clip.height)) {
				// the chart is not painted with an infinite height, but only as big
				// as the visible (!) area. thus, we could break here.
				break;
			}
			// the following code only comes to life when the node is a dying node
			// that shrinks its children over the course of an animation cycle
			TreeTable table = getTreeTable();
			if(node == table.getAnimationNode()) {
				// While a node's children shrink, the next row moves up by the part of their
				// height that is gone. With children 100 pixels high at an animation percentage of
				// 0.25, y moves back 75 pixels, so the next row starts 25 pixels below the node.
				clipLine = y;
				// == new y  = y - (height - height * percentage)
				y = y - (int)(node.getTotalChildrenHeight() * (1-table.getAnimationPercentage()));
			}
		}
		
		// clipRect only ever narrows the clip, so the original clip is restored before the focus
		// border is drawn.
		g.setClip(clip);
		
		// paint the focus if editing
		if(editingSpan != null && editingRow >= 0 && hasFocus) {
				// The three nested rectangles form a border three pixels wide just outside the
				// rectangle from getCellRect, so the cell's painted value does not cover it.
				Rectangle rect = getCellRect(editingRow, editingSpan);
				g.setColor(cellFocusColor);
				g.drawRect(rect.x-3, rect.y-3, rect.width+5, rect.height+5);
				g.drawRect(rect.x-2, rect.y-2, rect.width+3, rect.height+3);
				g.drawRect(rect.x-1, rect.y-1, rect.width+1, rect.height+1);
		}
		
		}
	}
	
	/*
	 * We are using the grid which is defined in the dateline of the chart
	 * as vertical division. From the distance between the grid lines, we 
	 * select an aggregation and then check the model if it provides a value. 
	 * This value (if any) is painted in the row that has been passed in with
	 * an associated aggegration.
	 */
	private void paintRowValues(Graphics g, Object node, int row, int y, int h, List<GridLine> grid, IGridPolicy gp) {
		Dateline dateline = getDateline();
		// we already know the first line! --> that's where we draw the first value
		// for the loop, we need the next line as well. the reason is, that we determine
		// the aggregation by the line distance.
		if(grid != null) {
			
			g.setColor(getLayerContainer().getForeground());
			// == for each pair of lines ==
			// the last line only closes the cell before it
			int l = grid.size();
			// One pixel is taken off the row height so the value does not paint over the line at
			// the bottom of the row.
			h--;
			IGranularity granularity = dateline.getGranularity();
			// n grid lines bound n-1 cells, so a grid with fewer than two lines paints nothing in
			// this row.
			for(int i = 0; i < l-1; i++) {
				int xx1 = grid.get(i).getLocation();
				int xx2 = grid.get(i+1).getLocation();
				
				// for these two values, we have to determine the aggregation so 
				// the model can provide the right value
				
				ITimeSpan unadjustedSpan = dateline.getTimeSpanAt(xx1+1, false);
				// The span is looked up one pixel right of the left grid line so the lookup falls
				// inside the cell rather than on its boundary. The grid policy then snaps it to
				// the granularity, and it must equal editingSpan for the edited cell to be
				// recognised.
				ITimeSpan adjustedSpan = gp.getGridAdjustedTimeSpan(granularity, unadjustedSpan, dateline.getModel(), false);
				// The cell under an open editor is not painted, because the editor component
				// covers it and shows the value being edited.
				if(!(isEditing() && row == editingRow && adjustedSpan.equals(editingSpan))) {
					Object value = getModel().getSpreadsheetValue(ganttChart.getActiveSpreadsheet(), node, adjustedSpan);
					// A null value leaves the cell empty, so renderers never receive null from
					// this path.
					if(value != null) {
						// if there is a value, we can propagate the model query
						// to an echo method that does the magic of actually drawing
						// something in the grid cell
						int x = xx1+1;
						// The cell area lies between the grid lines and excludes both line pixels:
						// lines at 100 and 150 give x = 101 and w = 49.
						int w = xx2-xx1-1;
						paintCellValue(g, node, value, row, adjustedSpan, x, y, w, h);
					}
				}
			}
		}
	}
	
	/*
	 * By passing all the parms over to the next, more focused method, we achieve
	 * basically to bundle additional code that should be executed in drawing a 
	 * cell to one place
	 */
	private void paintCellValue(Graphics g, Object node, Object value, int row, ITimeSpan span, int x, int y, int w, int h) {
		// The renderer is chosen from the value's runtime class, while the editor is chosen from
		// the model's declared value type in getCellEditor(int, ITimeSpan). The two can therefore
		// differ for the same cell.
		Class cl = value.getClass();
		ISpreadsheetCellRenderer renderer = getCellRenderer(cl);
		if(renderer == null) {
			return;
		}
		Component comp = renderer.getSpreadsheetCellRendererComponent(this, node, value, false, 
				row, span, false);
		layerContainer.getRendererPane().paintComponent(g, comp, layerContainer, x, y, w, h, false);
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}
	
	/* 
	 * Repaints the whole layer container whenever a spreadsheet value changed.
	 */
	public void ganttChartChanged(GanttChartModelEvent evt) {
		if(evt.getId().equals(GanttChartModelEvent.ID.SPREADSHEET_VALUE_CHANGED)) {
			layerContainer.repaint();
		}
	}
	
	/**
	 * Basically a mouseListener without the weird pressed() thing. Also, we need
	 * not to check for popup triggers, because the spreadsheet doesn't have a 
	 * popup like the gantt chart does.
	 * We simply check in clicked() if it was the first button that was clicked, 
	 * thereafter determine the cell, and start editing of the appropriate cell
	 * by calling editCellAt() which does most of the work for this editor. 
	 */
	public void mouseClicked(MouseEvent e) {
		// make sure the component is focused so the editor is removed
		// when the component looses focus
		layerContainer.requestFocus();
		if(e.getButton() == MouseEvent.BUTTON1) {
			int row = getTreeTable().getRowAt(e.getY());
			if(row != -1) {
				IPolicyProvider pp = layerContainer.getPolicyProvider();
				IGridPolicy gp = pp.getPolicy(IGridPolicy.class);
				ITimeSpan unadjustedSpan = getDateline().getTimeSpanAt(e.getX(), false);
				IGranularity granularity = getDateline().getGranularity();
				ITimeSpan adjustedSpan = gp.getGridAdjustedTimeSpan(granularity, unadjustedSpan, getDateline().getModel(), false);
				// A single click moves the focused cell, committing any running edit first; a
				// double click opens the editor.
				if(e.getClickCount() == 1) {
					// we need to know if another editing action is running right now and 
					// if so, we have to terminate it before the new cell becomes the
					// focused one
					if(isEditing() && !cellEditor.stopCellEditing()) {
						return;
					}
					// The row is set before the span because only setEditingTimeSpan repaints.
					setEditingRow(row);
					setEditingTimeSpan(adjustedSpan);
				} else if(e.getClickCount() == 2) {
					editCellAt(row, adjustedSpan, e);
				}
				
				// now, we are going to turn off all the other spreadsheets
				SpreadsheetLayer spreadsheetLayer;
				// Exactly one spreadsheet layer across all layer containers holds hasFocus, and
				// only that one paints the focus border.
				for(LayerContainer lc : ganttChart.getLayerContainers()) {
					spreadsheetLayer = lc.getSystemLayer(SpreadsheetLayer.class);
					if (spreadsheetLayer != null) {
						if(spreadsheetLayer.equals(this)) {
							spreadsheetLayer.setHasFocus(true);
						} else {
							spreadsheetLayer.setHasFocus(false);
						}
					
					}
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
	
	/*
	 * Cleaning up all the connections between an editor a bit more tricky than
	 * one would expect. Also, the gantt chart needs to regain focus because 
	 * otherwise, the user cannot just edit cell the other cell (because of the 
	 * fact that, to do that, he needs to first give the spreadsheet focus, 
	 * which, since he is clicking in the spreadsheet, cannot work, because
	 * the cell editor is still holding the focus
	 */
	public void removeEditor() {
		// Unregistering and nulling the remover lets editCellAt register a new one for the next
		// edit.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", 
                editorRemover);
		editorRemover = null;
		ISpreadsheetCellEditor editor = getCellEditor();
		if (editor != null) {
			editor.removeCellEditorListener(this);
			if (editorComp != null) {
				layerContainer.remove(editorComp);
				editorComp.removeKeyListener(escapeListener);
			}
			// The cell rectangle is taken while editingRow and editingSpan still describe the
			// edited cell. It is repainted once isEditing() is false, so the stored value is
			// painted there again.
			Rectangle cellRect = getCellRect(editingRow, editingSpan);
			setCellEditor(null);
			editorComp = null;
			layerContainer.repaint(cellRect);
		}
		// Focus returns to the chart even when no editor was open.
		ganttChart.requestFocusInWindow();
	}
	
	public Component getEditorComponent() { 
		return editorComp; 
	}
	
	/**
	 * Editing means only that cellEditor is set; editingRow and editingSpan also describe the
	 * focused cell when no editor is open.
	 */
	public boolean isEditing() {
		if(cellEditor != null) {
			return true;
		}
		return false;
	}
	
	public ISpreadsheetCellEditor getCellEditor() {
		return cellEditor;
	}
	
	private void setCellEditor(ISpreadsheetCellEditor editor) {
		this.cellEditor = editor;
	}
	
	/**
	 * Returns the spreadsheet cell editor component for the cell at the given
	 * row and time span, using the getSpreadsheetCellEditorComponent() method
	 * of the editor with the current value of the cell. The component gets
	 * the key listener for escape, tab and enter.
	 */
	private Component prepareEditor(ISpreadsheetCellEditor editor, 
			int row, ITimeSpan span, InputEvent evt) {
		// here we start with getting a treetable node again. then, we use the 
		// model node of this treetable node and the time span to query the model
		Object node = getTreeTable().getTreeTableNodes().get(row).getModelNode();
		// The editor starts from the model's current value for the cell, which may be null.
		Object value = getModel().getSpreadsheetValue(ganttChart.getActiveSpreadsheet(), node, span);
		Component comp = editor.getSpreadsheetCellEditorComponent(this, value, 
				row, span);
		if(comp instanceof JComponent) {
			JComponent jComp = (JComponent)comp;
			if(jComp.getNextFocusableComponent() == null) {
				jComp.setNextFocusableComponent(layerContainer);
			}
			// Traversal keys are disabled so TAB reaches escapeListener instead of moving focus
			// out of the editor.
			jComp.setFocusTraversalKeysEnabled(false);
			jComp.addKeyListener(escapeListener);
		}
		// initially use the background color of the layer container
		comp.setBackground(getLayerContainer().getBackground());
		return comp;
	}
	
	public boolean editCellFocused(InputEvent evt) {
		return editCellAt(editingRow, editingSpan, evt);
	}
	
	public boolean editCellAt(int row, ITimeSpan span) {
		return editCellAt(row, span, null);
	}

	/**
	 * Tries editing the value in the cell at the given row and time span 
	 * using the editor that's associated with the cell. 
	 */
	public boolean editCellAt(int row, ITimeSpan span, InputEvent e) {
		// A running editor is asked to stop first. If it refuses, for example when GenericEditor
		// cannot parse its text, the new cell is not edited. A successful stop reaches
		// editingStopped, which commits the value and clears cellEditor.
		if(cellEditor != null && !cellEditor.stopCellEditing()) { // there's an editor open and it doesn't 
			return false;                 // want to give up control
		}
		TreeTable table = getTreeTable();
		// a) check if the row is a "correct" row (the table doesn't have a header)
		if(row < 0 || row >= table.getRowCount()) {
			return false;
		}
		// b) create the editor remover to track the changing of the KeyboardFocus,
		//        e.g., when opening the date spinner, the focus is owned by the 
		//        JSpinner's internal components and thus, we cannot do it all here.
		if(editorRemover == null) {
			// The remover is registered once per editing session. removeEditor unregisters it and
			// nulls the field, so the next edit registers a new one.
			KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			editorRemover = new CellEditorRemover(fm);
			fm.addPropertyChangeListener("permanentFocusOwner", editorRemover);
		}

		// The editor depends on the type the model declares for this cell, not on the current
		// value.
		ISpreadsheetCellEditor editor = getCellEditor(row, span);
		if(editor != null && editor.isCellEditable(e)) {
			editorComp = prepareEditor(editor, row, span, e);
			// GenericEditor returns null when the value type has no public String constructor.
			// cellEditor is still null here, so removeEditor only unregisters the focus listener
			// and returns focus to the chart.
			if(editorComp == null) {
				removeEditor();
				return false;
			}
			// now that we have created and got the cell editor, we add the 
			// editor to the LayerContainer
			layerContainer.add(editorComp);
			// place the editor over the cell
			editorComp.setBounds(getCellRect(row, span));
			editorComp.invalidate();
			editorComp.validate();
			// This replaces the layer container background set in prepareEditor with the
			// background of the edited row.
			editorComp.setBackground(getTreeTable().getBackground(row));
			// From here on isEditing() is true, so paintRowValues skips this cell and the editor
			// component alone shows it.
			setCellEditor(editor);
			setEditingRow(row);
			setEditingTimeSpan(span);
			// This listener routes stopCellEditing and cancelCellEditing back to editingStopped
			// and editingCanceled, which remove the component.
			editor.addCellEditorListener(this);
			editorComp.requestFocusInWindow();
			// combo box editors show their popup right away
			if(editorComp instanceof JComboBox) {
				JComboBox box = (JComboBox)editorComp;
				box.showPopup();
			}
			return true;
		}
		return false;
	}

	public int getEditingRow() {
		return editingRow;
	}
	
	public void setEditingRow(int row) {
		editingRow = row;
	}

	public ITimeSpan getEditingTimeSpan() {
		return editingSpan;
	}
	
	public void setEditingTimeSpan(ITimeSpan span) {
		editingSpan = span;
		// Only the span setter repaints, so callers changing both set the row first.
		repaint();
	}

	public ISpreadsheetCellEditor getCellEditor(int row, ITimeSpan span) {
		List<TreeTableNode> nodes = getTreeTable().getTreeTableNodes();
		// the model node is of course the basis
		Object node = nodes.get(row).getModelNode();
		Class cl = getModel().getSpreadsheetValueType(ganttChart.getActiveSpreadsheet(), node, span);
		return getCellEditor(cl);
	}
	
	/**
	 * Returns the cell rectangle of the specified cell, using the row and time
	 * span. To do this, we need to know the y position of the current row, which 
	 * is defined in the tree table. Thus the TreeTableNode list from the 
	 * TreeTable. Then, we use the timeToLocation relation provided by the dateLine
	 * to determine the x values for the start and end coordinate of the span.
	 * This is used to paint the border of the currently edited cell.
	 */
	public Rectangle getCellRect(int row, ITimeSpan span) {
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("getting cell rect for row = " + row + " span = " + span);
		}
		List<TreeTableNode> nodes = getTreeTable().getTreeTableNodes();
		// we need first to get the node of the row.
		int y = nodes.get(row).getY();
		// we have to get the time coordinate (refactored into getTimeLocation())
		int x1 = getTimeLocation(span.getStartTime());
		int x2 = getTimeLocation(span.getEndTime());
		int width = x2-x1;
		int height = nodes.get(row).getHeight();
		// One pixel comes off the width and height so the rectangle ends before the next grid line
		// and row boundary: a span from x 100 to 150 gives x = 100 and width 49. row must index
		// the node list and span must be non-null.
		Rectangle cellRect = new Rectangle(x1, y, width-1, height-1);
		if(LOGGER.isLoggable(Level.FINE)) {
			LOGGER.fine("cell rect = " + cellRect);
		}
		return cellRect;
	}
	
	/**
	 * When editing of the cell is stopped by the user, we receive this 
	 * message of the change of a particular spreadsheet cell. At this point, 
	 * we have all the data about the cell to update the model. We can thus
	 * create a change spreadsheet value command and execute it with the 
	 * gantt chart.
	 */
	public void editingStopped(ChangeEvent e) {
		// Also called with null from propertyChange; with no editor open it does nothing.
		ISpreadsheetCellEditor editor = getCellEditor();
		if (editor != null) {
		
				Object value = editor.getCellEditorValue();
		
				IPolicyProvider policyProvider = layerContainer.getPolicyProvider();
				// the change spreadsheet value command is implemented by a method in
				// the policy.
				ISpreadsheetEditPolicy policy = policyProvider
						.getPolicy(ISpreadsheetEditPolicy.class);
				List<TreeTableNode> nodes = getTreeTable().getTreeTableNodes();
				// The model is changed through a command from the edit policy. The command is
				// built before removeEditor, while editingRow and editingSpan still name the
				// edited cell.
				ICommand cmd = policy.getChangeSpreadsheetValueCommand(getModel(),
						nodes.get(editingRow).getModelNode(),
						ganttChart.getActiveSpreadsheet(), 
						editingSpan, value);
				// now we can execute the command to change the value in the spreadsheet
				// of the underlying model
				ganttChart.commandExecute(cmd);
			removeEditor();
		}
	}

	/**
	 * Called when editing is canceled (e.g. by the ESCAPE key); simply removes
	 * the editor without changing the model.
	 */
	public void editingCanceled(ChangeEvent e) {
			removeEditor();
	}

	
	/**
	 * Stops (or cancels) editing when the permanent focus moves out of the
	 * layer container to another part of the window.
	 */
	class CellEditorRemover implements PropertyChangeListener {
        private KeyboardFocusManager focusManager;
        
        public CellEditorRemover(KeyboardFocusManager fm) {
            this.focusManager = fm;
        }

		public void propertyChange(PropertyChangeEvent ev) {
			if (!isEditing()) {
				return;
			}

            // Walks up from the new permanent focus owner. Focus inside the layer container keeps
            // the editor. Reaching this chart's own top-level window ends editing. Reaching
            // another window, such as the color chooser dialog, leaves the editor open. A null
            // owner does nothing.
            Component c = focusManager.getPermanentFocusOwner();
            while (c != null) {
                if (c == layerContainer) {
                    //focus remains inside the table
                    return;
                } 
                else if ((c instanceof Window) || 
                         (c instanceof Applet && c.getParent() == null)) {
                    if (c == SwingUtilities.getRoot(layerContainer)) {
                        // If the editor refuses to stop, its edit is cancelled instead.
                        if (!getCellEditor().stopCellEditing()) {
                            getCellEditor().cancelCellEditing();
                        }
                    }
                    break;
                }
                c = c.getParent();
            }
		}
	}

	public void datelineModelWillChange(DatelineModelEvent evt) throws DatelineModelVetoException {
	}

	public void datelineModelChanged(DatelineModelEvent e) {
		// A changed dateline moves the cell under the open editor, so the edit is committed first.
		if(cellEditor != null) {
			cellEditor.stopCellEditing();
		}
	}
	
	//**************************************************************************
	// RENDERER AND EDITOR MAPPING
	//**************************************************************************
	
	public void setCellRenderer(Class cl, ISpreadsheetCellRenderer renderer) {
		rendererMap.put(cl, renderer);
	}
	
	public void setCellEditor(Class cl, ISpreadsheetCellEditor editor) {
		editorMap.put(cl, editor);
	}
	
	public ISpreadsheetCellRenderer getCellRenderer(Class cl) {
		if(cl == null) {
			return null;
		}
		// Lookups are memoised per class, including results inherited from a superclass. The cache
		// is never cleared here, so a renderer registered with setCellRenderer after a class was
		// looked up is not used for that class.
		ISpreadsheetCellRenderer renderer = rendererCache.get(cl);
		if(renderer != null) {
			return renderer;
		}
		renderer = rendererMap.get(cl);
		if(renderer != null) {
			rendererCache.put(cl, renderer);
			return renderer;
		}
		// An Integer has no entry of its own and resolves to the Number renderer; any class that
		// reaches Object gets the default renderer. An enum constant with a body is an anonymous
		// subclass and still resolves up to Enum.
		renderer = getCellRenderer(cl.getSuperclass());
		rendererCache.put(cl, renderer);
		return renderer;
	}
	
	public ISpreadsheetCellEditor getCellEditor(Class cl) {
		if(cl == null) {
			return null;
		}
		ISpreadsheetCellEditor editor = editorMap.get(cl);
		if(editor != null) {
			return editor;
		}
		// Editors are not cached; every lookup walks the superclass chain. An Integer gets the
		// NumberEditor, and a class with no closer match gets the GenericEditor registered for
		// Object.
		return getCellEditor(cl.getSuperclass());
	}
	
	
	//**************************************************************************
	//
	// REALLY SPREADSHEET ONLY HERE
	//
	//**************************************************************************	
	
	/**
	 *  Editor for boolean values, using a check box.
	 */
	private class BooleanEditor extends DefaultSpreadsheetCellEditor implements ISpreadsheetCellEditor {
		public BooleanEditor() {
			super(new JCheckBox());
			JCheckBox checkBox = (JCheckBox)getComponent();
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 *  Renders boolean values as a check box; null is shown unselected.
	 */
	private class BooleanRenderer extends JCheckBox 
		implements ITreeTableCellRenderer, ISpreadsheetCellRenderer {

		private final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

		public BooleanRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.CENTER);
			setBorderPainted(true);
		}

		public Component getTreeTableCellRendererComponent(TreeTable tree,
				Object node, Object value, int depth, boolean selected,
				boolean expanded, boolean leaf, int row, int column, boolean hasFocus) {

			if(selected) {
				setForeground(tree.getSelectionForeground());
				super.setBackground(tree.getSelectionBackground());
			} else {
				setForeground(tree.getForeground());
				setBackground(tree.getBackground());
			}
			setSelected(value != null && ((Boolean)value).booleanValue());
			if (hasFocus) {
				setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			} else {
				setBorder(noFocusBorder);
			}

			
			return this;
		}

		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet, 
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			// The spreadsheet always renders cells unselected, without focus and as column 1.
			return getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, false, false, row, 1, hasFocus);
		}
		
	}
	
	private class CalendarEditor extends AbstractCellEditor 
	implements ITreeTableCellEditor, ISpreadsheetCellEditor {

		private SpinnerDateModel dateModel = new SpinnerDateModel();
		private JSpinner spinner = new JSpinner(dateModel); 
		private Calendar calendar;
		
		public CalendarEditor() {
			super();
		}
		
		public Component getEditorComponent(Object value) {
			calendar = Calendar.getInstance();
			if(value != null) {
				// The model's Calendar is cloned so spinning does not change it before the command
				// runs; an empty cell starts at the current time.
				calendar = (Calendar)((Calendar)value).clone();
			}
			dateModel.setValue(calendar.getTime());
			return spinner;
		}
		
		public Component getTreeTableCellEditorComponent(TreeTable tree, Object value, boolean selected, int row, int column) {
			return getEditorComponent(value);
		}
		
		public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer spreadsheet, Object value, int row, ITimeSpan span) {
			return getEditorComponent(value);
		}
		
		public Object getCellEditorValue() {
			Date date = (Date)dateModel.getValue();
			// The editor's own copy receives the new time and is the object handed to the change
			// command.
			calendar.setTime(date);
			return calendar;
		}

	}
	
	
	private class CalendarRenderer extends DateRenderer {

		private CalendarRenderer() {
			super();
		}
		
		public String getText(Object node, Object value) {
			if(value != null) {
				// DateFormat formats a Date or a Number but rejects a Calendar, so the time is
				// taken out first.
				return super.getText(node, ((Calendar)value).getTime());
			} else {
				return "";
			}
		}
	}
	
	private class ColorEditor extends AbstractCellEditor 
	implements ITreeTableCellEditor, ISpreadsheetCellEditor {

		private final ColorField label = new ColorField();
		
		public ColorEditor() {
			label.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {
					Color c = JColorChooser.showDialog(label, "Choose a Color", label
							.getBackground());
					if (c == null) {
						cancelCellEditing();
						return;
					}
					label.setColor(c);
					stopCellEditing();

				}
				
			});
		}

		// ==== from ITreeTableCellEditor ====
		public Component getTreeTableCellEditorComponent(TreeTable tree, Object value, boolean selected, int row, int column) {
			label.setColor((Color)value);
			return label;
		}

		public Object getCellEditorValue() {
			return label.getColor();
		}

		// ==== from ISpreadsheetCellEditor ===
		public Component getSpreadsheetCellEditorComponent(
				SpreadsheetLayer spreadsheet, Object value, int row,
				ITimeSpan span) {
			label.setColor((Color)value);
			return label;
		}

	}
	
	private class ColorRenderer extends AbstractCellEditor 
	implements ITreeTableCellRenderer, ISpreadsheetCellRenderer {

		private ColorField field = new ColorField();
		
		public Component getTreeTableCellRendererComponent(TreeTable tree,
				Object node, Object value, int depth, boolean selected,
				boolean expanded, boolean leaf, int row, int column, boolean hasFocus) {
			field.setColor((Color)value);
			field.setBackground(tree.getBackground(row));
			return field;
		}

		public Object getCellEditorValue() {
			return field.getColor();
		}

		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet,
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			return getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, 
					false, false, row, 1, hasFocus);
		}

	}
	
	private class DateEditor extends AbstractCellEditor 
		implements ITreeTableCellEditor, ISpreadsheetCellEditor {

		private SpinnerDateModel dateModel = new SpinnerDateModel();
		private JSpinner spinner = new JSpinner(dateModel); 
		
		public Component getEditorComponent(Object value) {
			if(value instanceof Date) {
				dateModel.setValue(value);
				return spinner;
			} else {
				throw new IllegalArgumentException("value is not of type Date but " + value.getClass().getName());
			}
		}
		
		public Component getTreeTableCellEditorComponent(TreeTable tree, Object value, boolean selected, int row, int column) {
			if(value == null) {
				// there is no null date, so we create one
				value = Calendar.getInstance().getTime();
			} else {
				// Cloned so the spinner does not hold the model's own Date; an empty cell starts
				// at the current time.
				value = ((Date)value).clone();
			}
			return getEditorComponent(value);
		}
		
		public Object getCellEditorValue() {
			return dateModel.getValue();
		}
		
		public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer spreadsheet, Object value, int row, ITimeSpan span) {
			if(value == null) {
				// there is no null date, so we create one
				value = Calendar.getInstance().getTime();
			} else {
				value = ((Date)value).clone();
			}
			return getEditorComponent(value);
		}

	}
	
	
	
	private class DateRenderer extends DefaultTreeTableCellRenderer 
		implements ISpreadsheetCellRenderer {

		private DateFormat formatter;

		public DateRenderer(){
		
		}
		
		public String getText(Object node, Object value) {
			if (formatter == null) {
				// Created on first use with the default locale's SHORT date style.
				formatter = DateFormat.getDateInstance(DateFormat.SHORT);
			}
			if(value!=null){
				return formatter.format(value);
			}else{
				return "";
			}
		}
		
		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet,
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			return getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, 
					false, false, row, 1, hasFocus);
		}
	}
	
	/**
	 * Renders doubles using the default number format.
	 */
	private class DoubleRenderer extends NumberRenderer
		implements ISpreadsheetCellRenderer {

		private NumberFormat formatter;

		private DoubleRenderer() {
			super();
		}
		
		public String getText(Object node, Object value) {
			if (formatter == null) {
				// Uses the default locale's number format; in an English locale 1234.5678 shows as
				// 1,234.568, since it keeps at most three fraction digits.
				formatter = NumberFormat.getInstance();
			}
			if(value!=null){
				return formatter.format(value);
			}else{
				return "";
			}
		}
		
		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet,
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			return super.getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, 
					false, false, row, 1, hasFocus);
		}		
	}

	private class EnumEditor extends DefaultSpreadsheetCellEditor
	implements ISpreadsheetCellEditor {

		public EnumEditor() {
			super(new JComboBox(new DefaultComboBoxModel()));
		}
		
		private void updateComboBox(Object value) {
			Enum e = (Enum)value;
			Class cl = null;
			if(e != null) {
				cl = e.getDeclaringClass();
			} 
			// An empty cell offers the constants of the active spreadsheet's default value type.
			if(cl == null) {
				ISpreadsheet spreadsheet = ganttChart.getActiveSpreadsheet();
				cl = spreadsheet.getDefaultValueType();
			}
			Object[] obj = cl.getEnumConstants();
			JComboBox box = (JComboBox) getComponent();
			box.setRenderer(new NamedObjectListCellRenderer());
			
			DefaultComboBoxModel spreadsheetModel = (DefaultComboBoxModel)box.getModel();
			// The list is rebuilt on every edit because one editor instance serves every enum
			// type.
			spreadsheetModel.removeAllElements();
			for(Object o : obj) {
				spreadsheetModel.addElement(o);
			}
		}
		
		class NamedObjectListCellRenderer extends DefaultListCellRenderer {

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof INamedObject){
					label.setText(((INamedObject)value).getName());
				}

				return label;
			}


		}
		
		public Component getTreeCellEditorComponent(JTree tree,
				Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
			updateComboBox(value);
			return super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);
		}
		
		
		public Component getSpreadsheetCellEditorComponent(SpreadsheetLayer spreadsheet, Object value,
				int row, ITimeSpan span) {
			updateComboBox(value);
			return super.getSpreadsheetCellEditorComponent(spreadsheet, value, row, span);
		}
	}
	
	private class EnumRenderer  extends DefaultTreeTableCellRenderer 
	implements ISpreadsheetCellRenderer {
		
		public String getText(Object node, Object value) {
			// Only non-null values reach this renderer from paintRowValues.
			if (value instanceof INamedObject){
				return ((INamedObject)value).getName();
			}else{
				return value.toString();
			}

		}
		
		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet,
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			return getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, 
					false, false, row, 1, hasFocus);
		}		
	}
	
	/**
	 * The most generic cell editor. It creates the new value by passing the
	 * typed text to the String constructor of the value type.
	 */
	private class GenericEditor extends DefaultSpreadsheetCellEditor {
		
		private Class[] argTypes = new Class[] { String.class };
		private Constructor constructor;
		private Object value;

		public GenericEditor() {
			super(new JTextField());
			getComponent().setName("Table.editor");
		}
		
		public boolean stopCellEditing() {
			String s = (String)super.getCellEditorValue();
			// Empty text commits null for every type except String, which commits the empty
			// string.
			if("".equals(s)) {
				// if the constructor is of type String, we should allow
				// empty strings as well
				if(constructor.getDeclaringClass() == String.class) {
					value = s;
				}
				return super.stopCellEditing();
			} 
			try {
				// Text that the constructor rejects, such as "abc" for an Integer, turns the
				// border red and returns false, which keeps the editor open. "42" for an Integer
				// becomes new Integer("42").
				value = constructor.newInstance(new Object[]{s});
			} catch (Exception e) {
				((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
				return false;
			} 
			return super.stopCellEditing();
		}

		public Component getSpreadsheetCellEditorComponent(
				SpreadsheetLayer spreadsheetLayer, Object value, int row, ITimeSpan span) {
			// Reset so empty text commits null instead of the value from the previous edit.
			this.value = null;
			try {
				// the value type is only known at runtime, so the reflection API
				// is used to find its constructor taking a String. reflection
				// doesn't give constructors for primitive datatypes (like int),
				// so we operate on the wrapper types (like Integer).
				Class type = null;
				// The runtime class of the current value is used; only an empty cell falls back to
				// the model's declared type.
				if(value != null) {
					type = value.getClass();
				} else {
					ISpreadsheet spreadsheet = getGanttChart().getActiveSpreadsheet();
					Object node = getTreeTable().getTreePath(row).getLastPathComponent();
					type = getModel().getSpreadsheetValueType(spreadsheet, node, span);
				}
				// A type without a public constructor taking one String makes this return null,
				// and editCellAt then abandons the edit.
				constructor = type.getConstructor(argTypes);
			} catch (Exception e) {
				return null;
				// ok, it didn't work out.
			}
			Component comp = super.getSpreadsheetCellEditorComponent(
					spreadsheetLayer, value, row, span);
			// don't remove the border, because otherwise, the editor will paint
			// over the cell's focus border and that looks just weird
			JTextField textField = (JTextField)getComponent();
			textField.setBorder(new LineBorder(Color.BLACK));
			// move the caret to the end of the text
			textField.setSelectionStart(Integer.MAX_VALUE);
			textField.setSelectionEnd(Integer.MAX_VALUE);
			return comp;
		}
		
		public Object getCellEditorValue() {
			return value;
		}

	}
	
private class IconRenderer extends DefaultTreeTableCellRenderer 
	implements ISpreadsheetCellRenderer {

		public IconRenderer() {
			super();
			setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		protected Icon getIcon(Object node, Object value, int column, boolean leaf, boolean expanded) {
			if(value instanceof Icon) {
				return (Icon)value;
			} else {
				return null;
			}
		}
		
        protected String getText(Object node, Object value) {
        	return "";
    	}
        
		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet,
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			return getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, 
					false, false, row, 1, hasFocus);
		}
        
	}
	
	private class NumberEditor extends GenericEditor {
		public NumberEditor() {
			super();
			((JTextField)getComponent()).setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
	}
	
	private class NumberRenderer extends DefaultTreeTableCellRenderer 
		implements ISpreadsheetCellRenderer {

		public NumberRenderer() {
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		public Component getSpreadsheetCellRendererComponent(SpreadsheetLayer spreadsheet,
				Object node, Object value, boolean selected, int row, ITimeSpan span,
				boolean hasFocus) {
			TreeTable treeTable = spreadsheet.getTreeTable();
			return getTreeTableCellRendererComponent(treeTable, node, value, 0, selected, 
					false, false, row, 1, hasFocus);
		}
	}
	
	//*****************************************
	// LAYER LISTENERS
	//*****************************************
	
	
	/**
	 * The only relevant property is the activeSpreadsheet, so methods only care about
	 * that property 
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
		// we only care about the spreadsheet changed
		if (evt.getSource().equals(this.getGanttChart()) &&
			evt.getPropertyName().equals("activeSpreadsheet")) {
		
			/* now we can:
			 * 	(a) turn on or off the control if an spreadsheet is present
			 *  (b) if the granularity changed: clear the editing span
			 *	(c) set up datelinemodel with new granularity
			 */
			
			// check if the editing span is still valid
			ISpreadsheet oldSpreadsheet = (ISpreadsheet)evt.getOldValue();
			ISpreadsheet newSpreadsheet = (ISpreadsheet)evt.getNewValue();
		
			IGranularity<?> oldGranularity=null, newGranularity=null;
			if  ( oldSpreadsheet != null ){	oldGranularity = oldSpreadsheet.getGranularity();}
			if  ( newSpreadsheet != null ){ newGranularity = newSpreadsheet.getGranularity();}
			
			// A new granularity means the old span no longer matches a grid cell, so only the span
			// is dropped and the row is kept.
			if (isDifferentGranularity(oldGranularity, newGranularity)){
				editingStopped(null);
				editingSpan=null;
				// clear focus
				repaint();
			}
		
			if  ( newSpreadsheet != null ){
				// Any open edit is committed before the dateline is reconfigured for the new
				// spreadsheet.
				editingStopped(null);

				// set up the datelineModel
				try {
					IDatelineModel datelineModel = getGanttChart().getDatelineModel();
					datelineModel.setSpreadsheetCellWidth(newSpreadsheet.getCellWidth());
					datelineModel.setGranularity(newSpreadsheet.getGranularity());
					datelineModel.setZoom(1.0);
				} catch (DatelineModelException e) {
					e.printStackTrace();
				}

				// Showing the layer also registers its mouse listeners in setVisible.
				setVisible(true);
			}
			else {	setVisible(false);
			}
			
		}


	}
	
	/**
	 * If both granularities are defined and are not equal
	 */
	private boolean isDifferentGranularity(IGranularity<?> oldGranularity, IGranularity<?> newGranularity){
		// Returns false when either side is null, so switching to or from no spreadsheet keeps the
		// editing span.
		if ( (oldGranularity != null) && (newGranularity != null )){
			return !oldGranularity.equals(newGranularity);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Clears the focused cell.
	 */
	private void clearFocus(){
		// A row of -1 stops paintLayer from drawing the focus border.
		editingRow = -1;
		editingSpan = null;
		repaint();
	}
	
	/**
	 * Clears the focused cell and removes the editor when a tree node expands.
	 */
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		// Expanding or collapsing shifts the rows, so the focused row index would point at another
		// node.
		removeEditor();
		clearFocus();
	}
	
	/**
	 * Clears the focused cell and removes the editor when a tree node collapses.
	 */
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		removeEditor();
		clearFocus();
	}
	
	//*****************************************
	// EDITING API
	//*****************************************

	/**
	 * Shows the focused cell making it visible, and repainting
	 */
	private void showFocusedCell(){
		// Requires a focused cell: editingSpan non-null and editingRow a valid row.
		Rectangle rect = getCellRect(editingRow, editingSpan);
		layerContainer.scrollRectToVisible(rect);
		repaint();



	}
	
	/**
	 * Moves the focus to the cell below the same time span of the focused one
	 */
	public void focusOnCellBelow(){
		
		// Clamped to the last row; with no rows it becomes -1.
		editingRow = Math.min((editingRow+1), getTreeTable().getRowCount()-1);
		showFocusedCell();
		
	}
	
	/**
	 * Moves the focus to the cell above the same time span of the focused one
	 */
	public void focusOnCellAbove(){
		
		editingRow = Math.max((editingRow-1), 0);
		showFocusedCell();
		
	}
	
	/**
	 * Moves focus to the previous cell in the same row, found from the
	 * location just left of the focused cell's rectangle
	 */
	public void focusOnCellPrevious(){
		
		IDatelineModel<?> model = getDateline().getModel();
		Rectangle rect = getCellRect(editingRow, editingSpan);
    	
		// Five pixels left of the cell lands in the previous cell. A span outside the model keeps
		// the focus where it is, which stops movement at the first cell.
		ITimeSpan newSpan = model.getTimeSpanAt(rect.x - 5, false);
    	
		// check that the point falls inside the model
		if (model.getTimeSpan().intersects(newSpan)){
			editingSpan = newSpan;
		}

    	
		showFocusedCell();
		
	}

	/**
	 * Moves focus to the next cell in the same row, found from the
	 * location just right of the focused cell's rectangle
	 */
	public void focusOnCellNext(){
		
		// notice we will use grid rectangle instead of timespans
		// when moving around

    	IDatelineModel<?> model = getDateline().getModel();
    	
		Rectangle rect = getCellRect(editingRow, editingSpan);
		
		// Five pixels right of the cell lands in the next cell; a span outside the model keeps the
		// focus on the last cell.
		ITimeSpan newSpan = model.getTimeSpanAt(rect.x + rect.width + 5, false);
    	
		// check that the point falls inside the model
		if (model.getTimeSpan().intersects(newSpan)){
			editingSpan = newSpan;
		}
		
		showFocusedCell();

	}

	/**
	 * Moves to the first cell of the chart (on the dateline x axis and y 0)
	 */
	public void focusOnFirstCell() {
		editingRow = 0;
		// The span under pixel 0 of the dateline is the first visible cell.
		editingSpan = getDateline().getTimeSpanAt(0, false);
		showFocusedCell();
	}

	public void focusOnLastCell() {
		TreeTable table = getTreeTable();
		editingRow = table.getRowCount()-1;
		// Five pixels in from the right edge picks the last visible cell.
		editingSpan = getDateline().getTimeSpanAt(getDateline().getWidth() - 5, false);
	}

	public void focusOnPageUp() {
		// move the editing row one page up
		TreeTable table = getTreeTable();
		// Moves by the number of visible rows, clamped to the first row.
		editingRow = Math.max((editingRow-table.getVisibleRowCount()), 0);
		showFocusedCell();
	}

	public void focusOnPageDown() {
		// move the editing row one page down
		TreeTable table = getTreeTable();
		editingRow = Math.min((editingRow + table.getVisibleRowCount()), 
					getTreeTable().getRowCount()-1);
		showFocusedCell();
	}

}

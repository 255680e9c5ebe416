/*
 * Shows a popup, placed above its parent component, that lists the chart model's spreadsheets
 * after an "Off" entry and makes the chosen one the chart's active spreadsheet. SpreadsheetPanel
 * fills the list once, when it is built, and preselects the chart's current active spreadsheet, or
 * "Off" when there is none. The panel registers itself as selection listener only after that
 * preselection. A final selection sets the active spreadsheet, null for "Off", and then hides the
 * selector. Mouse movement updates focusedRow, a field shared with the cell renderer, which paints
 * that row white on black.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SpreadsheetSelector extends Selector {
	
	/**
	 * Supplies the spreadsheets through its model, and its active spreadsheet is both read and
	 * set.
	 */
	private AbstractGanttChart ganttChart;
	
	public SpreadsheetSelector(JComponent comp, AbstractGanttChart ganttChart) {
		super(Messages.getString("SpreadsheetSelector.TITLE"), comp, Selector.Location.ABOVE);
		// Must be assigned before the panel is built, because the panel's constructor calls
		// updateList, which reads ganttChart.
		this.ganttChart = ganttChart;
		
		setContentComponent(new SpreadsheetPanel());
	}

	private class SpreadsheetPanel extends JPanel implements ListSelectionListener {
		
		private JList list;
		/**
		 * Index of the row under the mouse pointer, or -1 when the pointer is outside the list;
		 * the renderer compares each row index with it.
		 */
		private int focusedRow = -1;		
		/**
		 * Placeholder shown as "Off"; valueChanged compares against it and turns it back into a
		 * null active spreadsheet.
		 */
		private ISpreadsheet noSpreadsheet = new NoSpreadsheet();

		protected SpreadsheetPanel() {
			setLayout(new BorderLayout());
			setOpaque(false);

			list = new JList();
			list.setCellRenderer(new SpreadsheetListCellRenderer());
			list.setOpaque(false);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setBorder(new EmptyBorder(10, 10, 10, 10));
			list.addMouseMotionListener(new MouseMotionAdapter() {
				public void mouseMoved(MouseEvent e) {
					// locationToIndex gives the nearest row, so the whole list area maps to some
					// row; repainting only when the index changes avoids a repaint on every mouse
					// move.
					int row = list.locationToIndex(e.getPoint());
					if (row != focusedRow) {
						focusedRow = row;
						repaint();
					}
				}
			});
			list.addMouseListener(new MouseAdapter() {
				public void mouseExited(MouseEvent e) {
					// Clears the hover highlight once the pointer leaves the list.
					focusedRow = -1;
					repaint();
				}
			});
			
			JScrollPane scroll = new JScrollPane(list);
			scroll.setBorder(null);
			scroll.setOpaque(false);
			scroll.setViewportBorder(null);
			scroll.getViewport().setBorder(null);
			scroll.getViewport().setOpaque(false);
			// No vertical scrollbar is needed because updateList sets the visible row count to the
			// number of entries.
			scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			
			add(BorderLayout.CENTER, scroll);
			
			updateList();
		}
		
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Adjusting events arrive while the mouse is still dragging; only the settled
			// selection is applied.
			if (e.getValueIsAdjusting() == false) {
				ISpreadsheet spreadsheet = (ISpreadsheet) list.getSelectedValue();				
				// Choosing the "Off" placeholder switches spreadsheets off by passing null to the
				// chart.
				if (spreadsheet.equals(noSpreadsheet)) {
					ganttChart.setActiveSpreadsheet(null);
				} else {
					ganttChart.setActiveSpreadsheet(spreadsheet);
				}
				// Closes the enclosing selector as soon as a choice has been applied.
				SpreadsheetSelector.this.setVisible(false);
			}
		}

		private void updateList() {
			// The listener is detached while the model is replaced and preselected, so that this
			// setup does not call setActiveSpreadsheet or hide the selector.
			list.getSelectionModel().removeListSelectionListener(this);
			
			DefaultListModel listModel = new DefaultListModel();
			
			IGanttChartModel<?, ?> ganttModel = ganttChart.getModel();
			Iterator<ISpreadsheet> spreadsheets = ganttModel.getSpreadsheets();
			
			listModel.removeAllElements();
			// The placeholder is added first, so "Off" is always row 0.
			listModel.addElement(noSpreadsheet);
			while (spreadsheets.hasNext()) {
				listModel.addElement(spreadsheets.next());
			}

			list.setModel(listModel);
			// For example, a model with 3 spreadsheets gives 4 visible rows, including "Off".
			list.setVisibleRowCount(listModel.getSize());
			
			ISpreadsheet active = ganttChart.getActiveSpreadsheet();			
			if (active != null) {
				list.setSelectedValue(active, true);
			} else {
				list.setSelectedValue(noSpreadsheet, true);
			}
			
			// Re-attached last, so only user selections made after this point reach valueChanged.
			list.getSelectionModel().addListSelectionListener(this);
		}

		private class SpreadsheetListCellRenderer extends JLabel implements ListCellRenderer {

			private Icon selectionIcon;
			private Icon notSelectedIcon;
			private boolean focused;

			protected SpreadsheetListCellRenderer() {
				setOpaque(false);
				selectionIcon = IconRegistry.getIcon(IconId.SELECTION_INDICATOR);
				// A blank icon of the same size keeps names aligned whether or not a row shows the
				// selection indicator.
				notSelectedIcon = new BlankIcon(selectionIcon.getIconWidth(), selectionIcon.getIconHeight());
			}

			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				ISpreadsheet spreadsheet = (ISpreadsheet) value;	
				setText(spreadsheet.getName());
				// The single label is reused for every row, so the colours are reset before the
				// hover styling is applied.
				setForeground(Color.BLACK);

				if (isSelected) {
					setIcon(selectionIcon);
				} else {
					setIcon(notSelectedIcon);
				}

				// Highlights the row under the mouse, tracked in focusedRow; the cellHasFocus
				// argument is not used.
				focused = (index == focusedRow);
				// Only the hovered row is opaque, so only it paints the black background; every
				// other row stays transparent.
				setOpaque(focused);
				
				if (focused) {
					setForeground(Color.WHITE);
					setBackground(Color.BLACK);
				}

				return this;
			}
		}
		
		/**
		 * Null-object entry: it is named "Off", has no granularity or value type, and has a cell
		 * width of 0.
		 */
		class NoSpreadsheet implements ISpreadsheet {

			@Override
			public IGranularity<?> getGranularity() {
				return null;
			}
			
			@Override
			public Class getDefaultValueType() {
				return null;
			}
			
			@Override
			public int getCellWidth() {
				return 0;
			}
			
			@Override
			public String getName() {
				return "Off";
			}
			
		}

	}

}

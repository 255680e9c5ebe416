/*
 * Builds a popup selector that lists the gantt chart's actions by category, each with its name,
 * icon and bound key strokes. The constructor creates one KeyStrokePanel per action map category.
 * Each panel is a read-only table whose rows pair an Action with the key strokes found for it in
 * the chart's three input maps, and all panels are given the same action column width.
 * SelectorRenderer draws both cells, and a single click on a row runs that row's action.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.AbstractGanttChartActionMap;
import com.dlsc.flexgantt.swing.util.TableUtils;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows the available action - overview
 * 
 * 
 */
public class ActionSelector extends Selector {

	/**
	 * Creates a new action selector
	 * 
	 * @param parentComponent
	 *            The parent component (used for adapt it's size)
	 * @param gc
	 *            The gantt chart
	 */
	public ActionSelector(JComponent parentComponent, AbstractGanttChart gc) {
		// Shown above the parent component, with a localized title.
		super(Messages.getString("ActionSelector.TITLE"), parentComponent, Location.ABOVE);

		Box box = new Box(BoxLayout.Y_AXIS);
		box.setOpaque(false);

		AbstractGanttChartActionMap actionMap = (AbstractGanttChartActionMap) gc.getActionMap();
		Iterator<String> categories = actionMap.getCategories();
		// Holds the widest preferred action column over all categories, so that the tables line
		// up; it stays 0 when there are no categories.
		int actionColumnWidth = 0;
		while (categories.hasNext()) {
			KeyStrokePanel panel = new KeyStrokePanel(categories.next(), actionMap, gc);
			actionColumnWidth = Math.max(actionColumnWidth, panel.getActionColumn().getPreferredWidth());
			box.add(panel);
		}
		// Setting the minimum and maximum to the same value locks each panel's action column to
		// the shared width. The box holds only KeyStrokePanels, so the cast holds.
		for (Component comp : box.getComponents()) {
			KeyStrokePanel panel = (KeyStrokePanel) comp;
			TableColumn col = panel.getActionColumn();
			col.setMinWidth(actionColumnWidth);
			col.setMaxWidth(actionColumnWidth);
		}
		JScrollPane pane = new JScrollPane(box);
		pane.setOpaque(false);
		pane.getViewport().setOpaque(false);
		pane.setBorder(null);
		// Caps the scroll pane at 400 by 300 pixels.
		pane.setMaximumSize(new Dimension(400, 300));
		setContentComponent(pane);
	}

	/**
	 * The key stroke panel for showing all actions in one category along with
	 * the assigned keys
	 */
	class KeyStrokePanel extends JPanel {

		/** The action column */
		private TableColumn actionColumn;

		/**
		 * Creates a new panel
		 * 
		 * @param category
		 *            The category
		 * @param actionMap
		 *            The action map
		 * @param gc
		 *            The gantt chart
		 */
		@SuppressWarnings("serial")
		protected KeyStrokePanel(String category, AbstractGanttChartActionMap actionMap, AbstractGanttChart gc) {
			setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5), new TitledBorder(category)));
			setOpaque(false);

			String actionColumnName = Messages.getString("ActionSelector.COLUMN_TEXT");
			String[] cols = new String[] { actionColumnName, Messages.getString("ActionSelector.COLUMN_STROKE") };

			Iterator<String> actions = actionMap.getCategoryActions(category);
			// Actions are copied into a list first, so that the row count is known before the row
			// array is built.
			List<String> actionList = new LinkedList<String>();
			while (actions.hasNext()) {
				String action = actions.next();
				actionList.add(action);
			}
			int s = actionList.size();
			Object[][] rows = new Object[s][2];
			for (int i = 0; i < s; i++) {
				String actionId = actionList.get(i);
				Action action = actionMap.get(actionId);
				// Column 0 holds the Action itself rather than its name, so the renderer can show
				// the name and icon and the click handler can run it.
				rows[i][0] = action;
				// Column 1 holds a KeyStroke array, which is empty when no key is bound to the
				// action.
				rows[i][1] = getKeyStrokes(actionId, gc);
			}

			// Overriding isCellEditable keeps every cell read-only.
			final JTable table = new JTable(rows, cols) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			// Row height is the larger of the font height and the registry icon height plus 2
			// pixels; for example, 16 versus 16+2 gives 18.
			table.setRowHeight(Math.max(table.getFontMetrics(table.getFont()).getHeight(), IconRegistry
					.getIconDimension().height + 2));
			table.setRowSelectionAllowed(false);
			table.setColumnSelectionAllowed(false);
			table.setShowGrid(false);
			table.setDefaultRenderer(Object.class, new SelectorRenderer());
			table.setOpaque(false);
			setLayout(new BorderLayout());
			TableUtils.autoResizeTable(table, false, 10);
			add(BorderLayout.NORTH, table);

			table.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// Acts on single clicks only. The Action in column 0 is invoked with its
					// ActionCommandKey value as the command and the table as the source.
					if (e.getClickCount() == 1) {
						int row = table.rowAtPoint(e.getPoint());
						Action action = (Action) table.getValueAt(row, 0);
						if (action != null) {
							String cmd = (String) action.getValue("ActionCommandKey");
							ActionEvent actionEvent = new ActionEvent(table, ActionEvent.ACTION_PERFORMED, cmd);
							action.actionPerformed(actionEvent);
						}
					}
				}
			});

			// JTable finds the column by identifier, which for this constructor is the header
			// text, so the same localized string must be used here.
			actionColumn = table.getColumn(actionColumnName);
		}

		/**
		 * Gets the key strokes for the specified action
		 * 
		 * @param actionId
		 *            The action
		 * @param gc
		 *            The gantt chart
		 * @return The key strokes
		 */
		private KeyStroke[] getKeyStrokes(Object actionId, AbstractGanttChart gc) {
			List<KeyStroke> result = new LinkedList<KeyStroke>();
			// All three input map conditions are searched, so a key bound in more than one map is
			// listed once per map.
			int[] types = new int[] { AbstractGanttChart.WHEN_FOCUSED,
					AbstractGanttChart.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, AbstractGanttChart.WHEN_IN_FOCUSED_WINDOW };
			for (Integer mapType : types) {
				InputMap map = gc.getInputMap(mapType.intValue());
				KeyStroke[] strokes = map.keys();
				if (strokes != null) {
					for (KeyStroke stroke : strokes) {
						Object id = map.get(stroke);
						if (id.equals(actionId)) {
							result.add(stroke);
						}
					}
				}
			}
			// The result follows the search order: focused map first, then the ancestor map, then
			// the window map.
			int s = result.size();
			KeyStroke[] ks = new KeyStroke[s];
			return result.toArray(ks);
		}

		/**
		 * Gets the action column
		 * 
		 * @return The action column
		 */
		public TableColumn getActionColumn() {
			return actionColumn;
		}
	}

	/**
	 * The selector renderer for actions / keys
	 */
	class SelectorRenderer extends DefaultTableCellRenderer {

		/**
		 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The superclass sets the text from the value's toString; the branches below replace
			// it for Action and KeyStroke[] values.
			JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			comp.setOpaque(false);
			// The font and icon are reset on every call because the same renderer draws every
			// cell; without this, a bold font or an icon from an earlier cell would carry over.
			setFont(table.getFont());
			setIcon(null);
			// The key stroke column is drawn in bold.
			if (column == 1) {
				setFont(getFont().deriveFont(Font.BOLD));
			}
			if (value instanceof Action) {
				Action action = (Action) value;
				setText((String) action.getValue(Action.NAME));
				Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
				if (icon == null) {
					// Actions without a small icon get the blank registry icon, so their names
					// stay aligned with the others.
					icon = IconRegistry.getIcon(IconId.BLANK);
				}
				setIcon(icon);
			} else if (value instanceof KeyStroke[]) {
				// Each stroke becomes its modifier text plus '+' (when it has modifiers) followed
				// by its key text, joined by commas; for example, Ctrl+S and F5 give "Ctrl+S, F5",
				// and an empty array gives empty text.
				KeyStroke[] strokes = (KeyStroke[]) value;
				StringBuffer sb = new StringBuffer();
				int l = strokes.length;
				for (int i = 0; i < l; i++) {
					KeyStroke stroke = strokes[i];
					String modText = "";
					if (stroke.getModifiers() != 0) {
						modText = KeyEvent.getKeyModifiersText(stroke.getModifiers()) + "+";
					}
					String keyText = KeyEvent.getKeyText(stroke.getKeyCode());
					if (i < l - 1) {
						sb.append(modText + keyText + ", ");
					} else {
						sb.append(modText + keyText);
					}
				}
				setText(sb.toString());
			}
			return comp;
		}
	}
}

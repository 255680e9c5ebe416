/*
 * Builds a popup, placed above its parent component, that lists the Gantt chart's actions grouped
 * by the categories of its action map. Each action is shown with its icon, its name and the key
 * strokes bound to it. One transparent table panel is made per category, and the widest action
 * column among them is then applied to all, so the key stroke columns line up. Clicking a row runs
 * that action.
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
 * Displays a list of all actions with their matching key strokes.
 */
public class ActionSelector extends Selector {
	public ActionSelector(JComponent parentComponent, AbstractGanttChart gc) {
		super(Messages.getString("ActionSelector.TITLE"), parentComponent, //$NON-NLS-1$
				Selector.Location.ABOVE);

		Box box = new Box(BoxLayout.Y_AXIS);
		box.setOpaque(false);
		AbstractGanttChartActionMap actionMap = (AbstractGanttChartActionMap) gc
				.getActionMap();

		Iterator<String> categories = actionMap.getCategories();
		// The widest preferred width of any category's action column, found in this first pass and
		// applied in the second.
		int actionColumnWidth = 0;
		while (categories.hasNext()) {
			KeyStrokePanel panel = new KeyStrokePanel(categories.next(),
					actionMap, gc);
			actionColumnWidth = Math.max(actionColumnWidth, panel
					.getActionColumn().getPreferredWidth());
			box.add(panel);
		}

		// Every child of the box is a KeyStrokePanel, since only those were added above. Fixing
		// min and max to the same width stops each table from resizing that column on its own.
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
		// Caps the popup at 400x300 pixels; longer lists scroll.
		pane.setMaximumSize(new Dimension(400, 300));

		setContentComponent(pane);
	}

	/**
	 * One titled, non-editable table for a single category, whose rows pair an action with its
	 * bound key strokes.
	 */
	class KeyStrokePanel extends JPanel {
		private TableColumn actionColumn;

		protected KeyStrokePanel(String category,
				AbstractGanttChartActionMap actionMap, AbstractGanttChart gc) {
			setBorder(new CompoundBorder(new EmptyBorder(5, 5, 5, 5),
					new TitledBorder(category)));
			setOpaque(false);
			String actionColumnName = Messages
					.getString("ActionSelector.COLUMN_TEXT"); //$NON-NLS-1$
			String[] cols = {
					actionColumnName,
					Messages.getString("ActionSelector.COLUMN_STROKE") }; //$NON-NLS-1$

			// Copied into a list so the row count is known before the row array is allocated.
			Iterator<String> actions = actionMap.getCategoryActions(category);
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
				// Column 0 holds the Action itself, not its name; both the renderer and the click
				// handler read the Action from there.
				rows[i][0] = action;
				rows[i][1] = getKeyStrokes(actionId, gc);
			}

			JTable table = new JTable(rows, cols) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			// Rows are at least as tall as the icon plus two pixels, so small fonts do not clip
			// action icons.
			table
					.setRowHeight(Math
							.max(
									table
											.getFontMetrics(table.getFont()).getHeight(),
									IconRegistry.getIconDimension().height + 2));
			table.setRowSelectionAllowed(false);
			table.setColumnSelectionAllowed(false);
			table.setShowGrid(false);

			table.setDefaultRenderer(Object.class, new SelectorRenderer());
			table.setOpaque(false);

			setLayout(new BorderLayout());

			TableUtils.autoResizeTable(table, false, 10);
			add("North", table); //$NON-NLS-1$

			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Runs the action on a single click, passing its ACTION_COMMAND_KEY value as
					// the event's command.
					if (e.getClickCount() == 1) {
						int row = table.rowAtPoint(e.getPoint());
						Action action = (Action) table.getValueAt(row, 0);
						if (action != null) {
							String cmd = (String) action
									.getValue(Action.ACTION_COMMAND_KEY);
							ActionEvent actionEvent = new ActionEvent(table,
									ActionEvent.ACTION_PERFORMED, cmd);
							action.actionPerformed(actionEvent);
						}
					}
				}
			});
			// Looked up by header text, which JTable uses as the column identifier when built from
			// a column-name array. The outer constructor then fixes this column's width.
			actionColumn = table.getColumn(actionColumnName);
		}

		/**
		 * Gathers the strokes bound to actionId across the chart's three input map conditions.
		 * keys() lists only a map's own bindings, not its parent's, and a stroke bound in more
		 * than one condition appears once per condition.
		 */
		private KeyStroke[] getKeyStrokes(Object actionId,
				AbstractGanttChart gc) {
			List<KeyStroke> result = new LinkedList<KeyStroke>();

			final int[] types = { JComponent.WHEN_FOCUSED,
					JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT,
					JComponent.WHEN_IN_FOCUSED_WINDOW };
			for (Integer mapType : types) {

				InputMap map = gc.getInputMap(mapType.intValue());
				KeyStroke[] strokes = map.keys();

				if (strokes != null) {
					for (KeyStroke stroke : strokes) {
						final Object id = map.get(stroke);
						if (id.equals(actionId)) {
							result.add(stroke);
						}
					}
				}
			}
			int s = result.size();
			KeyStroke[] ks = new KeyStroke[s];
			return result.toArray(ks);
		}

		public TableColumn getActionColumn() {
			return actionColumn;
		}
	}

	/**
	 * One renderer for both columns of every category table. It keeps cells transparent and
	 * formats Action and KeyStroke[] values.
	 */
	class SelectorRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			JComponent comp = (JComponent) super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
			comp.setOpaque(false);

			// The font and icon are reset on every call because the renderer is reused for all
			// cells; otherwise the bold of column 1 or an action icon would carry over to later
			// cells.
			setFont(table.getFont());

			setIcon(null);
			if (column == 1) {
				setFont(getFont().deriveFont(Font.BOLD));
			}

			if (value instanceof Action) {
				Action action = (Action) value;
				setText((String) action.getValue(Action.NAME));
				Icon icon = (Icon) action.getValue(Action.SMALL_ICON);
				// A blank icon keeps the names of icon-less actions aligned with those that have
				// one.
				if (icon == null) {
					icon = IconRegistry.getIcon(IconId.BLANK);
				}
				setIcon(icon);
			} else if (value instanceof KeyStroke[]) {
				KeyStroke[] strokes = (KeyStroke[]) value;
				StringBuffer sb = new StringBuffer();
				int l = strokes.length;
				// Each stroke becomes modifier text plus "+" and then the key text, and strokes
				// are joined with ", ". For example, a Ctrl stroke on C followed by a plain Delete
				// stroke renders as "Ctrl+C, Delete" in an English locale.
				for (int i = 0; i < l; i++) {
					KeyStroke stroke = strokes[i];
					String modText = ""; //$NON-NLS-1$
					if (stroke.getModifiers() != 0) {
						modText = KeyEvent
								.getKeyModifiersText(stroke.getModifiers())
								+ "+"; //$NON-NLS-1$
					}
					String keyText = KeyEvent.getKeyText(stroke.getKeyCode());

					if (i < l - 1) {
						sb.append(modText + keyText + ", "); //$NON-NLS-1$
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

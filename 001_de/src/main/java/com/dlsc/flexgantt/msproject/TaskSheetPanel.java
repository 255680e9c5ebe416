/*
 * Shows a project's tasks as an expandable tree table, with columns chosen by a task sheet model
 * built from the project file and the current view. createContent builds the model and table and
 * styles them: bold for summary rows, plain for leaves, striped rows and per-column renderers. It
 * returns the table inside a borderless scroll pane. setTable later switches the model to another
 * column set and reapplies renderers and widths. It relies on the model and table fields that
 * createContent fills in, so it must not run before createContent.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.msproject.model.tasksheet.TaskSheetTreeTableModel;
import com.dlsc.flexgantt.msproject.renderer.table.DateTableCellRenderer;
import com.dlsc.flexgantt.msproject.renderer.table.DurationTableCellRenderer;
import com.dlsc.flexgantt.msproject.renderer.table.RateTableCellRenderer;
import com.dlsc.flexgantt.msproject.renderer.table.RelationListTableCellRenderer;
import com.dlsc.flexgantt.msproject.renderer.table.ResourceTypeTableCellRender;
import com.dlsc.flexgantt.swing.StatusBar;
import com.dlsc.flexgantt.swing.util.TableUtils;
import com.explodingpixels.widgets.TableHeaderUtils;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Table;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.mpp.AbstractView;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.FontHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class TaskSheetPanel extends AbstractMSProjectContentPanel {

	/**
	 * Null until createContent runs; applyRenderers and setTable both dereference it.
	 */
	private TaskSheetTreeTableModel model;
	private JXTreeTable table;

	public TaskSheetPanel(MSProjectWorkbench workbench,
			ProjectFile projectFile, AbstractView view) {
		super(workbench, projectFile, "Task Sheet", view);
	}

	@Override
	protected JComponent createContent() {
		model = new TaskSheetTreeTableModel(getProjectFile(), getView());
		table = new JXTreeTable(model);
		table.setOpenIcon(IconRegistry.getIcon(IconId.FOLDER_OPEN));
		table.setClosedIcon(IconRegistry.getIcon(IconId.FOLDER_CLOSED));
		table.setLeafIcon(IconRegistry.getIcon(IconId.TASK));
		table.setDragEnabled(true);
		// Lets a dragged row land either on a row or between two rows.
		table.setDropMode(DropMode.ON_OR_INSERT_ROWS);
		table.setFont(MSProjectComponentFactory.FONT);

		// bold font for parents, plain font for leaves

		FontHighlighter fh1 = new FontHighlighter(table.getFont().deriveFont(
				Font.BOLD));
		// Bolds a row when its task has at least one subtask, e.g. a summary task with 3 children
		// gives 3 > 0. Each tree node is cast to Task, so the model's nodes must be Task objects.
		fh1.setHighlightPredicate(new HighlightPredicate() {

			@Override
			public boolean isHighlighted(Component renderer,
					ComponentAdapter adapter) {
				JXTreeTable table = (JXTreeTable) adapter.getComponent();
				TaskSheetTreeTableModel model = (TaskSheetTreeTableModel) table
						.getTreeTableModel();
				TreePath path = table.getPathForRow(adapter.row);
				Task task = (Task) path.getLastPathComponent();
				return task.getChildTasks().size() > 0;
			}
		});

		FontHighlighter fh2 = new FontHighlighter(table.getFont());
		// Matches exactly the rows the bold predicate rejects, so each row gets one of the two
		// fonts.
		fh2.setHighlightPredicate(new HighlightPredicate() {

			@Override
			public boolean isHighlighted(Component renderer,
					ComponentAdapter adapter) {
				JXTreeTable table = (JXTreeTable) adapter.getComponent();
				TaskSheetTreeTableModel model = (TaskSheetTreeTableModel) table
						.getTreeTableModel();
				TreePath path = table.getPathForRow(adapter.row);
				Task task = (Task) path.getLastPathComponent();
				return task.getChildTasks().size() == 0;
			}
		});

		// Alternates rows between the shared stripe color and white, after the two font
		// highlighters.
		table.setHighlighters(fh1, fh2, HighlighterFactory
				.createAlternateStriping(
						MSProjectComponentFactory.ALTERNATING_ROW_COLOR,
						Color.WHITE));

		// Columns keep the widths set by autoResizeTable, and the table scrolls horizontally
		// instead of squeezing them.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setFillsViewportHeight(true);
		// A 1-pixel horizontal gap with only vertical grid lines draws column separators and no
		// row lines.
		table.setIntercellSpacing(new Dimension(1, 0));
		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(false);
		table.setOpaque(false);
		// Needs the table to exist, because renderers are placed on view columns found through the
		// table.
		applyRenderers();
		// makes the header fill empty space
		TableHeaderUtils.makeHeaderFillEmptySpace(table);

		TableUtils.autoResizeTable(table, true, 30);

		JScrollPane scroll = new JScrollPane(table);
		// Both the viewport and the table are non-opaque, so the striped background painted behind
		// them stays visible.
		scroll.getViewport().setOpaque(false);
		scroll.setBorder(BorderFactory.createEmptyBorder());

		// make the view rows striped
		com.explodingpixels.widgets.TableUtils.makeStriped(table,
				MSProjectComponentFactory.ALTERNATING_ROW_COLOR);

		return scroll;
	}

	private void applyRenderers() {

		// find renderers for columns
		for (TaskField field : TaskField.values()) {
			// A result of -1 means the field is not a column of the current table, so it is
			// skipped.
			int modelIndex = model.getColumn(field);
			if (modelIndex != -1) {
				// The view order of columns can differ from the model order, so the model index is
				// converted first.
				int viewIndex = table.convertColumnIndexToView(modelIndex);
				TableColumn col = table.getColumn(viewIndex);

				System.out.println(field.getName() + " = "
						+ field.getDataType());

				// The renderer is picked by the field's data type. For example, any DATE field
				// gets a date renderer bound to the project file. Types not listed keep the
				// table's default renderer.
				switch (field.getDataType()) {
				case DATE:
					col.setCellRenderer(new DateTableCellRenderer(
							getProjectFile()));
					break;
				case DURATION:
					col.setCellRenderer(new DurationTableCellRenderer());
					break;
				case RATE:
					col.setCellRenderer(new RateTableCellRenderer());
					break;
				case RELATION_LIST:
					// Only the predecessors column passes true to the relation-list renderer;
					// every other relation-list field passes false.
					if (field.equals(TaskField.PREDECESSORS))
						col.setCellRenderer(new RelationListTableCellRenderer(
								true));
					else
						col.setCellRenderer(new RelationListTableCellRenderer(
								false));
					break;
				case RESOURCE_TYPE:
					col.setCellRenderer(new ResourceTypeTableCellRender());
					break;
				default:
					break;
				}

			}
		}

	}

	@Override
	protected JComponent createStatusBar() {
		// Styled as a footer bar with the resize icon hidden and a preferred height of 32.
		StatusBar statusBar = new StatusBar();
		BizLafControl.get().setStyle(statusBar, ":bizlaf:FooterBar");
		statusBar.getResizeIconLabel().setVisible(false);
		statusBar.setPreferredSize(new Dimension(10, 32));
		MSProjectUtil.makeLabelsShadowed(statusBar);
		return statusBar;
	}

	@Override
	public void setTable(Table t) {
		// The column set changes, so renderers are remapped and widths recomputed for the new
		// columns.
		model.setTable(t);
		applyRenderers();
		TableUtils.autoResizeTable(table, true, 30);
	}

}

/*
 * Shows a popup list of the grid granularities offered by the grid component's policy, followed by
 * two extra entries for "automatic grid" and "no grid". Picking an entry writes a granularity and
 * an automatic flag back to the grid component, then hides the selector. The panel listens to the
 * grid component and rebuilds the list on each change, restoring the selection from the
 * component's current state. The hovered row is kept in focusedRow, which the mouse listeners
 * write and the cell renderer reads.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.dateline.MarkerType;
import com.dlsc.flexgantt.policy.layer.IGridPolicy;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.IGridComponentListener;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GridSelector extends Selector {
	/**
	 * Content panel of the selector. It keeps the list in step with the grid component and turns
	 * each user selection into grid settings.
	 */
	private class GranularityPanel extends JPanel implements IGridComponentListener, ListSelectionListener {
		private JList list;

		private IGridComponent gridComponent;

		protected GranularityPanel(IGridComponent comp) {
			gridComponent = comp;

			setLayout(new BorderLayout());
			setOpaque(false);

			list = new JList();
			list.setCellRenderer(new GranularityListRenderer());
			list.setOpaque(false);
			// Single selection, because each entry maps to exactly one combination of granularity
			// and automatic flag.
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			list.setBorder(new EmptyBorder(10, 10, 10, 10));

			list.addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseMoved(MouseEvent e) {
					// Repaints only when the pointer crosses into another row, not on every pixel
					// of motion; the renderer uses focusedRow to invert the hovered row.
					int row = list.locationToIndex(e.getPoint());
					if (row != focusedRow) {
						focusedRow = row;
						repaint();
					}
				}
			});
			list.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseExited(MouseEvent e) {
					// Clears the hover mark so no row stays inverted once the pointer leaves the
					// list.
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
			// No vertical scrollbar is needed because updateList sizes the visible row count to
			// hold every entry.
			scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			add(BorderLayout.CENTER, scroll);

			// 그리드 선택을 위한 리스트

			updateList();

			// Registered after the first updateList, so later grid component changes rebuild the
			// list through gridComponentChanged.
			gridComponent.addGridComponentListener(this);
		}

		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Acts only on the final event of a selection gesture, so a drag across rows does not
			// apply every row it passes.
			if (!e.getValueIsAdjusting()) {
				IGranularity granularity = (IGranularity) list.getSelectedValue();
				// The synthetic entries are recognised by type. No grid gives a null granularity
				// with automatic off, automatic gives null with automatic on, and any policy
				// granularity is set directly with automatic off.
				if (granularity instanceof NoGridGranularity) {
					gridComponent.setGridGranularity(null);
					gridComponent.setGridAutomatic(false);
				} else if (granularity instanceof AutomaticGridGranularity) {
					gridComponent.setGridGranularity(null);
					gridComponent.setGridAutomatic(true);
				} else {
					gridComponent.setGridGranularity(granularity);
					gridComponent.setGridAutomatic(false);
				}
				// Closes the popup once a choice has been applied.
				GridSelector.this.setVisible(false);
			}
		}

		private void updateList() {
			// Detached during the rebuild: setModel and setSelectedValue would otherwise fire
			// valueChanged, writing the same state back to the component and hiding the popup.
			list.getSelectionModel().removeListSelectionListener(this);
			IGridPolicy gp = gridComponent.getGridPolicy();
			IGranularity[] granularities = gp.getGridGranularities();
			DefaultListModel<IGranularity> listModel = new DefaultListModel<>();
			for (IGranularity<?> g : granularities) {
				listModel.addElement(g);
			}
			// 자동 그리드 추가
			IGranularity autoGrid = new AutomaticGridGranularity();
			// New marker instances are created on every rebuild, and the local references are
			// reused below to select them.
			listModel.addElement(autoGrid);
			// 그리드 없음을 추가
			IGranularity noGrid = new NoGridGranularity();
			listModel.addElement(noGrid);
			list.setModel(listModel);
			// Two extra rows for the automatic and no-grid entries; for example, 4 policy
			// granularities give 6 visible rows.
			list.setVisibleRowCount(granularities.length + 2);

			// Mirrors the mapping in valueChanged. A non-null granularity selects itself,
			// otherwise the automatic flag decides between the two marker entries.
			IGranularity grid = gridComponent.getGridGranularity();
			if (grid != null) {
				list.setSelectedValue(grid, true);
			} else {
				if (gridComponent.isGridAutomatic()) {
					list.setSelectedValue(autoGrid, true);
				} else {
					list.setSelectedValue(noGrid, true);
				}
			}

			list.getSelectionModel().addListSelectionListener(this);
		}

		/**
		 * Draws each entry as a label with a selection indicator icon. The renderer instance is
		 * reused for every cell, so each call resets every property it sets.
		 */
		private class GranularityListRenderer extends JLabel implements ListCellRenderer {
			private Icon selectionIcon;

			private Icon notSelectedIcon;

			private boolean focused;

			protected GranularityListRenderer() {
				setOpaque(false);

				selectionIcon = IconRegistry.getIcon(IconId.SELECTION_INDICATOR);
				// A blank icon the same size as the indicator keeps unselected labels aligned with
				// the selected one.
				notSelectedIcon = new BlankIcon(selectionIcon.getIconWidth(), selectionIcon.getIconHeight());
			}

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				IGranularity granularity = (IGranularity) value;
				setText(granularity.getName());
				// Reset on every call because a hovered cell painted earlier may have left the
				// foreground white.
				setForeground(Color.BLACK);
				// 선택 인디케이터 표시
				if (isSelected) {
					setIcon(selectionIcon);
				} else {
					setIcon(notSelectedIcon);
				}

				// Only the hovered row is opaque and drawn white on black; every other row stays
				// transparent over the panel.
				focused = index == focusedRow;
				setOpaque(focused);

				if (focused) {
					setForeground(Color.WHITE);
					setBackground(Color.BLACK);
				}

				return this;
			}
		}

		/**
		 * Marker entry standing for "no grid". valueChanged recognises it only by type, so its
		 * comparisons return false and its duration is a fixed 1.
		 */
		class NoGridGranularity implements IGranularity<NoGridGranularity> {

			@Override
			public String getName() {
				return Messages.getString("GridSelector.NO_GRID"); //$NON-NLS-1$
			}

			@Override
			public boolean isLarger(NoGridGranularity granularity) {
				return false;
			}

			@Override
			public boolean isSmaller(NoGridGranularity granularity) {
				return false;
			}

			@Override
			public boolean isDisplayingMarkerType(MarkerType type) {
				return false;
			}

			@Override
			public String getSingularName() {
				return getName();
			}

			@Override
			public long getStandardDuration() {
				return 1L;
			}
		}

		/**
		 * Marker entry standing for "automatic grid", handled by type in valueChanged and
		 * updateList just like NoGridGranularity.
		 */
		class AutomaticGridGranularity implements IGranularity<AutomaticGridGranularity> {

			@Override
			public String getName() {
				return Messages.getString("GridSelector.AUTOMATIC_GRID"); //$NON-NLS-1$
			}

			@Override
			public boolean isLarger(AutomaticGridGranularity granularity) {
				return false;
			}

			@Override
			public boolean isSmaller(AutomaticGridGranularity granularity) {
				return false;
			}

			@Override
			public boolean isDisplayingMarkerType(MarkerType type) {
				return false;
			}

			@Override
			public String getSingularName() {
				return getName();
			}

			@Override
			public long getStandardDuration() {
				return 1L;
			}
		}

		/**
		 * Index of the row under the pointer, or -1 when the pointer is outside the list.
		 */
		private int focusedRow = -1;

		@Override
		public void gridComponentChanged() {
			updateList();
		}
	}

	/**
	 * The title comes from the grid component's name, and the popup opens above comp.
	 */
	public GridSelector(JComponent comp, IGridComponent gridComponent) {
		super(gridComponent.getGridComponentName(), comp, Location.ABOVE);
		setContentComponent(new GranularityPanel(gridComponent));
	}
}

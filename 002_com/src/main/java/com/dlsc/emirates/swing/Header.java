/*
 * Shows the header bar of a view: primary and secondary titles, a combo box for switching views
 * and a search field. Title views get neither the combo box nor the search field. Other views show
 * the combo box only when the workbench has more than one view. Choosing an entry asks the
 * workbench to show that view, and the search field passes its text to the content panel on each
 * caret change.
 */
package com.dlsc.emirates.swing;

import com.dlsc.emirates.swing.renderer.list.ViewListCellRenderer;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.miginfocom.swing.MigLayout;

public class Header extends JPanel implements ActionListener {

	private JLabel primaryHeaderLabel;
	private JLabel secondaryHeaderLabel;

	private JComboBox viewSelectionBox;

	private Workbench workbench;
	private View view;

	public Header(final Workbench workbench, View view, final AbstractContentPanel contentPanel) {
		this.workbench = workbench;
		this.view = view;

		primaryHeaderLabel = new JLabel("");
		secondaryHeaderLabel = new JLabel("");

		// Three columns with 20-pixel gaps; the middle column grows and pushes the selector and
		// search field to the right edge.
		setLayout(new MigLayout("", "[]20[grow]20[]", "[]"));

		add(primaryHeaderLabel, "");
		add(secondaryHeaderLabel, "");

		viewSelectionBox = new JComboBox();
		viewSelectionBox.setRenderer(new ViewListCellRenderer());

		if (!view.getType().equals(View.Type.TITLE)) {
			if (workbench.getViews().size() > 1) {
				add(viewSelectionBox);
			}
		}

		BizLafControl.get().setStyle(this, ":bizlaf:Header");
		BizLafControl.get().setStyle(primaryHeaderLabel, ":bizlaf:HeaderPrimary");
		BizLafControl.get().setStyle(secondaryHeaderLabel, ":bizlaf:HeaderSeconary");

		secondaryHeaderLabel.setText(view.getSecondaryTitle());

		List<View> views = workbench.getViews();
		// The combo model is filled even when the combo box is not added, so activate and
		// actionPerformed still have data to work with.
		viewSelectionBox.setModel(new DefaultComboBoxModel(views.toArray()));
		// The initial selection is made before the listener is attached, so it cannot trigger
		// showView.
		viewSelectionBox.setSelectedItem(view);
		viewSelectionBox.addActionListener(this);

		primaryHeaderLabel.setText(view.getPrimaryTitle());

		if (!view.getType().equals(View.Type.TITLE)) {
			final JTextField searchField = new JTextField(20);
			BizLafControl.get().setStyle(searchField, ":bizlaf:Search");
			add(searchField);

			// Caret events fire on typing and on caret moves, so the filter is applied again even
			// when the text has not changed.
			searchField.addCaretListener(new CaretListener() {
				@Override
				public void caretUpdate(CaretEvent e) {
					contentPanel.setSearchText(searchField.getText());
				}
			});
		}
	}

	public JLabel getSecondaryHeaderLabel() {
		return secondaryHeaderLabel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		View selection = (View) viewSelectionBox.getSelectedItem();
		workbench.showView(selection);
	}

	public void activate() {
		// Resets the combo box to this header's own view.
		viewSelectionBox.setSelectedItem(view);
	}

}

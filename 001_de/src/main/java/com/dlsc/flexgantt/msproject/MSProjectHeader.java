/*
 * Header panel that shows the project title, the name of a view, and a combo box listing all of
 * the project's views. The constructor fills the labels from the given ProjectFile and View, and
 * loads the combo box only when a view is given. Picking an entry in the combo box passes that
 * View to workbench.showView. activate() moves the selection back to this header's own view, which
 * fires the same listener.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.msproject.renderer.list.ViewListCellRenderer;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.View;

public class MSProjectHeader extends JPanel implements ActionListener {
	
	/**
	 * The file and view are the ones passed to the constructor and never change afterwards.
	 */
	private ProjectFile projectFile;
	private JLabel primaryHeaderLabel;
	private JLabel secondaryHeaderLabel;
	private JComboBox viewSelectionBox;
	private MSProjectWorkbench workbench;
	private View view;
	
	
	public MSProjectHeader(MSProjectWorkbench workbench, ProjectFile projectFile, View view) {
		this.workbench = workbench;
		this.view = view;
		this.projectFile = projectFile;
		
		
		primaryHeaderLabel = new JLabel("");
		secondaryHeaderLabel = new JLabel("");
		
		// MigLayout columns: the title, then a 20-pixel gap, then a growing column for the view
		// name, which pushes the combo box to the right edge.
		setLayout(new MigLayout("", "[]20[grow][]", "[]"));
		
		add(primaryHeaderLabel, "");
		add(secondaryHeaderLabel, "");
		
		viewSelectionBox = new JComboBox(); 
		viewSelectionBox.setRenderer(new ViewListCellRenderer());
		add(viewSelectionBox);
		BizLafControl.get().setStyle(this, ":bizlaf:Header");
		BizLafControl.get().setStyle(primaryHeaderLabel, ":bizlaf:HeaderPrimary");
		BizLafControl.get().setStyle(secondaryHeaderLabel, ":bizlaf:HeaderSeconary");
		
		// With a null view the combo box stays empty and gets no listener, so neither selection
		// nor activate() reaches the workbench.
		if (view != null) {
			secondaryHeaderLabel.setText(view.getName());
			
			// views whose names start with "*" come first, each group
			// sorted by name; a copy is sorted, as the workbench walks the file's own list
			List<View> views = new ArrayList<View>(projectFile.getViews());
			Collections.sort(views, new Comparator<View>() {

				@Override
				public int compare(View v1, View v2) {
					String n1 = v1.getName();
					String n2 = v2.getName();
					
					if (n1.startsWith("*") && !n2.startsWith("*")) {
						return -1;
					}
					
					if (!n1.startsWith("*") && n2.startsWith("*")) {
						return 1;
					}
					
					return v1.getName().compareTo(v2.getName());
				}
			});
			
			viewSelectionBox.setModel(new DefaultComboBoxModel(views.toArray()));
			// JComboBox.setSelectedItem fires an action event, so the listener is attached only
			// after this initial selection; otherwise building the header would already call
			// workbench.showView.
			viewSelectionBox.setSelectedItem(view);
			viewSelectionBox.addActionListener(this);
		}
		
		// With a null project file the title label keeps its empty text.
		if (projectFile != null) {
			primaryHeaderLabel.setText(projectFile.getProjectProperties().getProjectTitle());
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The combo model holds the View objects themselves, so the selected item casts straight
		// back to View.
		View selection = (View) viewSelectionBox.getSelectedItem();
		workbench.showView(selection);
	}
	
	/**
	 * Because the listener is registered by then, this selection fires actionPerformed and ends in
	 * workbench.showView(view).
	 */
	public void activate() {
		viewSelectionBox.setSelectedItem(view);
	}

}

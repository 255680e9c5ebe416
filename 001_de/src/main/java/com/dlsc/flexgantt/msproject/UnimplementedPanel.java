/*
 * A placeholder panel titled with the view's own name, whose content is whatever the base panel's
 * default createContent returns.
 */
package com.dlsc.flexgantt.msproject;

import javax.swing.JComponent;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpp.AbstractView;

public class UnimplementedPanel extends AbstractMSProjectContentPanel {

	public UnimplementedPanel(MSProjectWorkbench workbench, ProjectFile projectFile, AbstractView view) {
		super(workbench, projectFile, view.getName(), view);
	}

	@Override
	protected JComponent createContent() {
		return super.createContent();
	}
}

/*
 * Placeholder content panel shown while a project loads, with a gradient background, a centred
 * logo and a status bar. The constructor passes a null workbench file, an empty title and a null
 * view to the superclass. createStatusBar builds a task-name label, a fixed "Loading" label and a
 * progress bar. Callers then update those through setTaskName and getProgressBar.
 */
package com.dlsc.flexgantt.msproject;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.MattePainter;

public class MSProjectIntroPage extends AbstractMSProjectContentPanel {
	/**
	 * Both fields are assigned only inside createStatusBar, so they stay null until the superclass
	 * has built the status bar.
	 */
	private JLabel taskNameLabel;
	private JProgressBar progressBar;

	public MSProjectIntroPage(MSProjectWorkbench workbench) {
		super(workbench, null, "", null);
	}

	@Override
	protected JComponent createContent() {
		JXPanel panel = new JXPanel();
		// The gradient runs from white at y=0 to light gray at y=300; it is not cyclic, so
		// anything below 300 pixels stays light gray.
		panel.setBackgroundPainter(new MattePainter(new GradientPaint(0, 0,
				Color.WHITE, 0, 300, Color.LIGHT_GRAY)));
		panel.setBackground(Color.WHITE);

		// The single growing cell fills the panel, so the "alignx center, aligny center"
		// constraint below centres the logo in the whole area.
		panel.setLayout(new MigLayout("", "[grow]", " [grow]"));
		JLabel label = new JLabel(new ImageIcon(MSProjectIntroPage.class
				.getResource("logo.png")));
		label.setFont(label.getFont()
				.deriveFont(18f).deriveFont(java.awt.Font.BOLD));
		panel.add(label, "alignx center, aligny center");

		return panel;
	}

	@Override
	protected JComponent createStatusBar() {
		JPanel panel = new JPanel();
		BizLafControl.get().setStyle(panel, ":bizlaf:FooterBar");
		// Insets are 3 top, 10 left, 3 bottom, 10 right; the growing middle column pushes the
		// "Loading" label and the progress bar to the right.
		panel.setLayout(new MigLayout("insets 3 10 3 10", "[][grow][]", "[grow]"));
		taskNameLabel = createFooterLabel("OK");
		JLabel l = createFooterLabel("Loading");
		panel.add(taskNameLabel, "aligny center");
		panel.add(l, "aligny center, alignx right");
		panel.add(progressBar = new JProgressBar(), "aligny center");
		return panel;
	}
	
	/**
	 * @return the progressBar
	 */
	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Requires createStatusBar to have run first, since it sets taskNameLabel.
	 */
	public void setTaskName(String name) {
		taskNameLabel.setText(name);
	}
}

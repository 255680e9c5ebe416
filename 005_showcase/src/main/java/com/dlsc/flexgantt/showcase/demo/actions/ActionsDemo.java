/*
 * Runs a Gantt chart demo in which timeline objects offer action buttons chosen per object. run
 * builds the chart from ActionsDemoGanttChartModel, creates the ten actions, and registers this
 * demo as the chart's ActionLayer action provider. The layer then calls getTimelineObjectActions
 * with a path, and the demo picks actions by the RequestedActions value stored as that object's
 * user object. Each action only shows a message dialog naming its number. createActions must run
 * before the layer asks for actions, because the lists are built from the fields it fills.
 */
package com.dlsc.flexgantt.showcase.demo.actions;

import com.dlsc.flexgantt.model.gantt.DefaultTimelineObject;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.treetable.KeyColumn;
import com.dlsc.flexgantt.showcase.AbstractDemo;
import com.dlsc.flexgantt.showcase.DemoControlsPanel;
import com.dlsc.flexgantt.swing.GanttChart;
import com.dlsc.flexgantt.swing.GanttChartFrame;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.ActionLayer;
import com.dlsc.flexgantt.swing.layer.system.IActionProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Demo showing gantt chart with actions.  
 * 
 */
public class ActionsDemo extends AbstractDemo implements IActionProvider {

	/**
	 * Set in run and used as the parent component of every action's dialog.
	 */
	private GanttChart gc;
	
	/**
	 * Each action is created once and shared, so the same instance can appear in lists for several
	 * timeline objects.
	 */
	private AbstractAction actionAlignLeft;
	private AbstractAction actionAlignCenter;
	private AbstractAction actionAlignRight;
	private AbstractAction actionAlignJustified;
	private AbstractAction actionFontItalic;
	private AbstractAction actionFontBold;
	private AbstractAction actionEditCut;
	private AbstractAction actionEditCopy;
	private AbstractAction actionEditPaste;
	private AbstractAction actionFontUnderlined;
	
	public ActionsDemo() {
		super("Actions");
	}
	
	@Override
	public String[] getSourceCodeFileNames() {
		// Base names of this demo's two classes.
		return new String[] { "ActionsDemo", "ActionsDemoGanttChartModel"};
	}
	
	@Override
	public void run(boolean embedded) {
		
		gc = createGanttChart(new ActionsDemoGanttChartModel());
		
		gc.expandAll();

		KeyColumn key = gc.getColumnModel().getKeyColumn();
		key.setWidth(200);
		gc.resetToPreferredSizes();
		
		// The model never sets a key on the root, which only groups the 100 rows, so it is hidden.
		gc.getTreeTable().setRootVisible(false);
		// Must precede setActionProvider, because getTimelineObjectActions reads these fields.
		createActions();
		ActionLayer actionLayer = gc.getLayerContainer().getSystemLayer(ActionLayer.class);
		actionLayer.setActionProvider(this);
		actionLayer.getButtonPanel().setColumns(7);
		// The gradient runs vertically from light grey at y=0 to near-white at y=60; being
		// acyclic, it keeps the end colours beyond those points.
		actionLayer.getButtonPanel().setBackgroundPaint(new GradientPaint(0,0,new Color(230,230,230),0,60,new Color(250,250,250)));
		
		GanttChartFrame frame = createFrame("Actions", gc, embedded);
		
		JPanel controls = new DemoControlsPanel(this);		
		
		controls.setLayout(new BorderLayout());

		frame.add(BorderLayout.EAST, controls);

		frame.center();
		frame.setVisible(true);

	}

	
	private void createActions() {
		// The ten actions differ only in the numbered message, numbered in creation order:
		// alignment 1 to 4, italic 5, bold 6, underlined 7, cut 8, copy 9 and paste 10.
		actionAlignLeft = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 1 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionAlignCenter = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 2 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionAlignRight = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 3 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionAlignJustified = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 4 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionFontItalic = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 5 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionFontBold = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 6 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionFontUnderlined = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 7 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionEditCut = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 8 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionEditCopy = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 9 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		actionEditPaste = new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(gc, "Action 10 was clicked!", "Message", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		
										
		// SMALL_ICON and SHORT_DESCRIPTION are the standard Swing Action keys for an icon and
		// tooltip text; icons load from resources beside this class.
		actionAlignLeft.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_align_left.png")));
		actionAlignCenter.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_align_center.png")));
		actionAlignRight.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_align_right.png")));
		actionAlignJustified.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_align_justified.png")));
		actionFontItalic.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_italics.png")));
		actionFontBold.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_bold.png")));
		actionFontUnderlined.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("text_underlined.png")));
		actionEditCut.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("cut.png")));
		actionEditCopy.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("copy.png")));
		actionEditPaste.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("paste.png")));
		actionAlignLeft.putValue(Action.SHORT_DESCRIPTION, "Align object to the left");
		actionAlignCenter.putValue(Action.SHORT_DESCRIPTION, "Align object in the center");
		actionAlignRight.putValue(Action.SHORT_DESCRIPTION, "Align object to the right");
		actionAlignJustified.putValue(Action.SHORT_DESCRIPTION, "Align object justified");
		actionFontItalic.putValue(Action.SHORT_DESCRIPTION, "Make text italic");
		actionFontBold.putValue(Action.SHORT_DESCRIPTION, "Make text bold");
		actionFontUnderlined.putValue(Action.SHORT_DESCRIPTION, "Make text underlined");
		actionEditCut.putValue(Action.SHORT_DESCRIPTION, "Cut the selection");
		actionEditCopy.putValue(Action.SHORT_DESCRIPTION, "Copy the selection");
		actionEditPaste.putValue(Action.SHORT_DESCRIPTION, "Paste the selection");
	}


	@Override
	public List<Action> getTimelineObjectActions(LayerContainer lc,
			TimelineObjectPath path) {
		List<Action> actions = new ArrayList<Action>();
		// The casts hold for this model, since createTLO gives each of its four objects a
		// RequestedActions user object.
		DefaultTimelineObject<?> tlo = (DefaultTimelineObject<?>) path.getTimelineObject();
		ActionsDemoGanttChartModel.RequestedActions requestedActions = (ActionsDemoGanttChartModel.RequestedActions) tlo.getUserObject();
		// All four constants have a case; a constant added later without one would yield an empty
		// list.
		switch (requestedActions) {
		case ALIGNMENT:
			actions.add(actionAlignLeft);
			actions.add(actionAlignCenter);
			actions.add(actionAlignRight);
			actions.add(actionAlignJustified);
			break;
		case CUT_COPY_PASTE:
			actions.add(actionEditCut);
			actions.add(actionEditCopy);
			actions.add(actionEditPaste);
			break;
		case FONT_STYLE:
			// Here the font actions are listed bold, italic, underlined, unlike their creation
			// order.
			actions.add(actionFontBold);
			actions.add(actionFontItalic);
			actions.add(actionFontUnderlined);
			break;
		// All ten actions, grouped in order: alignment, clipboard, then font style.
		case ALL_ACTIONS:
			actions.add(actionAlignLeft);
			actions.add(actionAlignCenter);
			actions.add(actionAlignRight);
			actions.add(actionAlignJustified);
			actions.add(actionEditCut);
			actions.add(actionEditCopy);
			actions.add(actionEditPaste);
			actions.add(actionFontBold);
			actions.add(actionFontItalic);
			actions.add(actionFontUnderlined);
			break;
		}
		return actions;
	}
	
	
	
	 /**
	  * Run the demo.
	  * @param args Command-line arguments: none recognized
	  */
	 public static void main(String[] args) {
	     // invokeLater takes a Runnable, so AbstractDemo must be one, and the demo starts on the
	     // event dispatch thread.
	     SwingUtilities.invokeLater(new ActionsDemo());
	 }	
}

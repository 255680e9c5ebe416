/*
 * Builds the right-click popup menu for a dateline by refilling this single JPopupMenu instance
 * each time it is requested. getPopupMenu clears the old items and adds navigation, zoom and
 * undo/redo actions bound to the dateline's gantt chart. It then adds a granularity submenu from
 * createModelMenu and a zoom submenu that reflects the dateline's current animation setting and
 * zoom strategy. Finally it passes the menu to MenuCleaner.clean. Because the same instance is
 * returned every time, a caller holding the menu sees it rebuilt on the next request.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.swing.action.dateline.SetChangeVisibleEndTimeZoomStrategyAction;
import com.dlsc.flexgantt.swing.action.dateline.SetChangeVisibleStartAndEndTimeZoomStrategyAction;
import com.dlsc.flexgantt.swing.action.dateline.ToggleZoomAnimation;
import com.dlsc.flexgantt.swing.action.dateline.ZoomInAction;
import com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction;
import com.dlsc.flexgantt.swing.action.gantt.AllObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.EarliestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.LatestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.RedoActionLabeled;
import com.dlsc.flexgantt.swing.action.gantt.TimeNowAction;
import com.dlsc.flexgantt.swing.action.gantt.UndoActionLabeled;
import com.dlsc.flexgantt.swing.util.MenuCleaner;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;

/**
 * The default popup menu provider for the dateline.
 */
public class DefaultDatelineMenuProvider extends JPopupMenu
										 implements IDatelineMenuProvider {
	
	/**
	 * Used only to log a failure when a granularity menu item cannot apply its granularity.
	 */
	private static final Logger LOGGER = Logger
		.getLogger(DefaultDatelineMenuProvider.class.getName());

	public DefaultDatelineMenuProvider() {
		super(Messages.getString("DefaultDatelineMenuProvider.MENU_TITLE"));
	}
	
	/**
	 * The mouse event, the major flag, the time point and the span are not read; the menu depends
	 * only on the dateline's state.
	 */
	@Override
	public JPopupMenu getPopupMenu(Dateline dateline, MouseEvent e,
								   boolean major, long timePoint, 
								   ITimeSpan span) {
		// This object is itself the menu and is reused, so the items from the previous call must
		// be cleared first.
		removeAll();
		
		add(new JMenuItem(new TimeNowAction(dateline.getTimeline().getGanttChart())));
		add(new JMenuItem(new EarliestObjectsAction(dateline.getTimeline().getGanttChart())));
		add(new JMenuItem(new LatestObjectsAction(dateline.getTimeline().getGanttChart())));
		add(new JSeparator());
		add(new JMenuItem(new ZoomInAction(dateline)));
		add(new JMenuItem(new ZoomOutAction(dateline)));
		add(new JMenuItem(new AllObjectsAction(dateline.getTimeline().getGanttChart())));
		add(new JSeparator());
		add(new UndoActionLabeled(dateline.getTimeline().getGanttChart()));
		add(new RedoActionLabeled(dateline.getTimeline().getGanttChart()));
		add(new JSeparator());
		
		IDatelineModel model = dateline.getModel();
		createModelMenu(model, dateline);

		JMenu zoomMenu = new JMenu(Messages.getString("DefaultDatelineMenuProvider.ZOOM"));
		JCheckBoxMenuItem animItem = new JCheckBoxMenuItem(new ToggleZoomAnimation(dateline));
		animItem.setSelected(dateline.isAnimatingZoom());
		zoomMenu.add(animItem);
		zoomMenu.addSeparator();
		// Both strategy items share one ButtonGroup, so only one can be selected. Any zoom
		// strategy other than CHANGE_VISIBLE_START_AND_END_TIME selects the second item.
		JRadioButtonMenuItem zoomIntoCenterItem = new JRadioButtonMenuItem(new SetChangeVisibleStartAndEndTimeZoomStrategyAction(dateline));
		JRadioButtonMenuItem keepStartTimeItem = new JRadioButtonMenuItem(new SetChangeVisibleEndTimeZoomStrategyAction(dateline));
		ButtonGroup strategyGroup = new ButtonGroup();
		strategyGroup.add(zoomIntoCenterItem);
		strategyGroup.add(keepStartTimeItem);
		zoomMenu.add(zoomIntoCenterItem);
		zoomMenu.add(keepStartTimeItem);
		if (dateline.getZoomStrategy().equals(Dateline.ZoomStrategy.CHANGE_VISIBLE_START_AND_END_TIME)) {
			zoomIntoCenterItem.setSelected(true);
		}
		else {
			keepStartTimeItem.setSelected(true);
		}
		add(zoomMenu);

		MenuCleaner.clean(this);
		
		return this;
	}
	
	/**
	 * Lists every granularity the dateline's zoom policy offers, in policy index order, as check
	 * box items in one ButtonGroup. The item equal to the model's current granularity is checked.
	 * Choosing an item sets that granularity on the model, and a DatelineModelException is only
	 * passed to Logger.throwing.
	 */
	@SuppressWarnings("unchecked")
	private void createModelMenu(final IDatelineModel model,
								 Dateline dateline) {
		IPolicyProvider pp = dateline.getPolicyProvider();
		IZoomPolicy zp = pp.getPolicy(IZoomPolicy.class);
		
		JMenu subMenu = new JMenu(Messages.getString("DefaultDatelineMenuProvider.MENU_GRANULARITY"));
		ButtonGroup group = new ButtonGroup();
		IGranularity current = model.getGranularity();
		int count = zp.getGranularityCount();
		for (int i = 0; i < count; i++) {
			// The variable is final so that each anonymous listener captures the granularity of
			// its own iteration.
			final IGranularity granularity = zp.getGranularity(i);
			JCheckBoxMenuItem item = new JCheckBoxMenuItem(granularity.getName(), current.equals(granularity));
			item.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {
						model.setGranularity(granularity);
					}
					catch (DatelineModelException ex) {
						LOGGER.throwing(DefaultDatelineMenuProvider.class.getName(), "actionPerformed(", ex);
					}
				}
			});
			subMenu.add(item);
			group.add(item);
		}
		// When the policy reports zero granularities, the empty submenu is left out.
		if (subMenu.getItemCount() > 0) {
			add(subMenu);
		}
	}
	
}

/*
 * Builds the popup menu for an eventline by refilling this reused JPopupMenu on each request. It
 * adds undo and redo bound to the timeline's gantt chart, a separator and a delete action for
 * eventline objects, then applies MenuCleaner.clean. The mouse event, the time point and the
 * clicked objects are not read here.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.swing.action.eventline.DeleteEventlineObjectAction;
import com.dlsc.flexgantt.swing.action.gantt.RedoActionLabeled;
import com.dlsc.flexgantt.swing.action.gantt.UndoActionLabeled;
import com.dlsc.flexgantt.swing.util.MenuCleaner;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class DefaultEventlineMenuProvider extends JPopupMenu
										  implements IEventlineMenuProvider {
	
	public DefaultEventlineMenuProvider() {
		super(Messages.getString("DefaultEventlineMenuProvider.MENU_TITLE"));
	}
	
	@Override
	public JPopupMenu getPopupMenu(Eventline eventline, MouseEvent e, 
								   long timePoint, Object[] eventlineObjects) {
		removeAll();
		
		add(new UndoActionLabeled(eventline.getTimeline().getGanttChart()));
		add(new RedoActionLabeled(eventline.getTimeline().getGanttChart()));
		add(new JSeparator());
		add(new JMenuItem(new DeleteEventlineObjectAction(eventline)));
		
		MenuCleaner.clean(this);
		
		return this;
	}

}

package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * A menu provider for {@link Dateline} components.
 */
public interface IDatelineMenuProvider {
	
	/**
	 * major tells whether the click hit the major (upper) row of the dateline; span is the time
	 * span under the click.
	 */
	JPopupMenu getPopupMenu(Dateline dateline, MouseEvent e, 
							boolean major, long timePoint, 
							ITimeSpan span);

}

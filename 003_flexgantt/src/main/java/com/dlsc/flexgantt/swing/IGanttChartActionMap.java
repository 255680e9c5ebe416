package com.dlsc.flexgantt.swing;

import java.util.Iterator;

/**
 * This special action map extension provides access for a way to 'enroll' the given content. The idea is to enrol the gantt
 * chart in order to let it bound actions to the keyboard (and/or toolbar etc.).
 * <p>
 * The enrolled gantt chart register 'itself' at the 'master' gantt chart (which is most of the cases the same gantt chart), 
 * which is responsible for managing keyboard actions.
 * <p>
 * It is possible to assign the <b>same</b> action instance more than once. In order to associate for example an action with an
 * keyboard key use the {@link ActionManager#defineAccelerator(String, java.awt.KeyboardFocusManager, javax.swing.KeyStroke) Action manager}.
 */
public interface IGanttChartActionMap
{
	
	/**
	 * Returns a collection of all available action categories, which are known.
	 * 
	 * @return The collection of all categories.
	 */
	Iterator<String> getCategories();

	/**
	 * Returns a collection of the actions belonging to the given category.
	 * 
	 * @param category
	 *            name of the category whose actions are of interest.
	 * @return The collection of the category's actions.
	 */
	Iterator<String> getCategoryActions(String category);
	
}

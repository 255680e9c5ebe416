package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.swing.action.gantt.MoveFocusAction;
import com.dlsc.flexgantt.swing.action.gantt.SplitGanttChartAction;

/**
 * Action map for the DualGanttChart. Adds the split action and the table focus actions to the default
 * ones.
 */
public class DualGanttChartActionMap<T extends DualGanttChart> extends AbstractGanttChartActionMap<T> {

	/**
	 * These keys register the actions in the constructor and name them again in
	 * initCategoryActionMap. Both places must use the same constant.
	 */
	public static final String SPLIT_GANTT_CHART_ACTION = "split_action"; //$NON-NLS-1$
	public static final String FOCUS_NEXT_TABLE_ACTION = "focus_next_table_action"; //$NON-NLS-1$
	public static final String FOCUS_PREVIOUS_TABLE_ACTION = "focus_previous_table_action"; //$NON-NLS-1$

	public DualGanttChartActionMap(T gc) {
		super(gc);

		put(SPLIT_GANTT_CHART_ACTION, new SplitGanttChartAction<>(gc));
		put(FOCUS_NEXT_TABLE_ACTION, new MoveFocusAction<>(gc, MoveFocusAction.Direction.NEXT_TABLE));
		put(FOCUS_PREVIOUS_TABLE_ACTION, new MoveFocusAction<>(gc, MoveFocusAction.Direction.PREVIOUS_TABLE));
	}

	/**
	 * Adds the table focus actions and the split action to their categories.
	 */
	@Override
	protected void initCategoryActionMap() {
		// The default categories are kept, and the dual-chart actions are appended to them.
		super.initCategoryActionMap();

		addCategoryAction(CATEGORY_TABLE, FOCUS_NEXT_TABLE_ACTION);
		addCategoryAction(CATEGORY_TABLE, FOCUS_PREVIOUS_TABLE_ACTION);
		
	    addCategoryAction(CATEGORY_OTHER, SPLIT_GANTT_CHART_ACTION);
	}
}

package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.IGridComponent;
import com.dlsc.flexgantt.swing.layer.LayerContainer;

import javax.swing.JComponent;

public interface ISelectorFactory {
	/**
	 * Identifies which selector popup a factory should create.
	 */
	public static enum SelectorID {
		// 액션
		ACTIONS,
		// 북마크
		BOOKMARKS,
		// 표 선택
		COLUMNS,
		// 간격
		GRANULARITY,
		// 격자
		GRID,
		// 레이어
		LAYERS,
		// 페이징
		PAGES,
		// 해당 위치로 이동
		GOTO,
		// 화면 표시기간 수정
		HORIZON,
		// 시간대 선택
		TIMEZONE,
		// 개요, 짧은 설명
		OVERVIEW,
		// 표
		SPREADSHEET
	}

	/**
	 * Three overloads, one per owner type that a selector can be built for: chart, layer container
	 * or grid component.
	 */
	public Selector createSelector(AbstractGanttChart ganttChart, JComponent parentComp, SelectorID id);

	public Selector createSelector(LayerContainer layerContainer, JComponent parentComp, SelectorID id);

	public Selector createSelector(IGridComponent gridComponent, JComponent parentComp, SelectorID id);
}

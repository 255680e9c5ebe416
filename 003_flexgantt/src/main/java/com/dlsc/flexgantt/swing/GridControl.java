/*
 * A clickable label that shows a grid component's current grid setting: the granularity's name, an
 * automatic marker, or a no-grid marker. It listens to the component so the text refreshes on
 * every change. A single click toggles a grid selector that is created once from the chart's
 * selector factory. tearDown unregisters the listener.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.swing.selector.ISelectorFactory;
import com.dlsc.flexgantt.swing.selector.Selector;
import com.dlsc.flexgantt.swing.util.RollOverLabel;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class GridControl extends RollOverLabel implements IGridComponentListener, MouseListener {
  private IGridComponent gridComponent;
  private Selector gridSelector;
  private AbstractGanttChart ganttChart;

  /**
   * Both arguments are required, and either one being null throws IllegalArgumentException. The
   * label registers itself with the grid component right away.
   */
  public GridControl(AbstractGanttChart gc, IGridComponent comp) {
    if (gc == null) {
      throw new IllegalArgumentException("gantt chart can not be NULL");
    }
    if (comp == null) {
      throw new IllegalArgumentException("grid component can not be NULL");
    }

    ganttChart = gc;
    gridComponent = comp;
    gridComponent.addGridComponentListener(this);

    setToolTipText(Messages.getString("GridControl.TOOLTIP")); //$NON-NLS-1$
    updateControl();

    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // A double click delivers a count of 1 and then 2, so the selector toggles only once.
        if (e.getClickCount() == 1) {
          openGridSelector();
        }
      }
    });
  }

  public void tearDown() {
    gridComponent.removeGridComponentListener(this);
  }

  /**
   * A set granularity takes precedence over automatic mode, and the no-grid text applies only when
   * neither holds.
   */
  private void updateControl() {
    IGranularity grid = gridComponent.getGridGranularity();
    if (grid != null) {
      setText(gridComponent.getGridGranularity().getName());
    }
    else if (gridComponent.isGridAutomatic()) {
      setText(Messages.getString("GridControl.AUTO")); //$NON-NLS-1$
    }
    else {
      setText(Messages.getString("GridControl.NO_GRID")); //$NON-NLS-1$
    }
  }

  @Override
  public void gridComponentChanged() {
    updateControl();
  }

  /**
   * The selector is created on the first call and then reused. Each call flips its visibility, so
   * a second click hides it.
   */
  public void openGridSelector() {
    ISelectorFactory sf = ganttChart.getSelectorFactory();

    // initialize selector if not done yet
    if (gridSelector == null) {
      gridSelector = sf.createSelector(gridComponent, this, ISelectorFactory.SelectorID.GRID);
    }

    gridSelector.setVisible(!gridSelector.isVisible());
  }
}

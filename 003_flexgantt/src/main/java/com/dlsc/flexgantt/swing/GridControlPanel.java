package com.dlsc.flexgantt.swing;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The grid control panel contains a grid control for every grid component with a visible grid
 * control that is registered with a Gantt chart.
 */
public class GridControlPanel extends JPanel implements IGridComponentListener {
  private Map<IGridComponent, GridControl> controlMap;
  private AbstractGanttChart ganttChart;

  public GridControlPanel(AbstractGanttChart gc) {
    if (gc == null) {
      throw new IllegalArgumentException("Gantt chart can not be NULL");
    }

    ganttChart = gc;

    // The listeners are added once here; components added to the chart later are not observed.
    for (IGridComponent comp : gc.getGridComponents()) {
      comp.addGridComponentListener(this);
    }

    updatePanel();
  }

  /**
   * Fully rebuilds the controls each time any grid component changes.
   */
  private void updatePanel() {
    removeAll();

    // Old controls are torn down first so they stop listening to their grid components.
    if (controlMap != null) {
      for (GridControl control : controlMap.values()) {
        control.tearDown();
      }
    }

    int visible = 0;
    for (IGridComponent comp : ganttChart.getGridComponents()) {
      if (comp.isGridControlVisible()) {
        visible++;
      }
    }

    controlMap = new HashMap<IGridComponent, GridControl>();
    // One row with one column per visible control; if none are visible the column count is zero,
    // which GridLayout accepts because the row count is nonzero.
    setLayout(new GridLayout(1, visible, 0, 0));

    for (IGridComponent comp : ganttChart.getGridComponents()) {
      if (comp.isGridControlVisible()) {
        GridControl control = new GridControl(ganttChart, comp);
        controlMap.put(comp, control);
        add(control);
      }
    }

    // The panel may already be showing, so the new controls must be laid out and painted.
    revalidate();
    repaint();
  }

  /**
   * Returns the grid control instance that corresponds to the provided grid component.
   * 
   * @param comp
   *          the grid component to return the grid control for.
   * @return the grid control instance that corresponds to the provided grid component.
   */
  public GridControl getGridControl(IGridComponent comp) {
    if (comp == null) {
      throw new IllegalArgumentException("grid component can not be NULL");
    }

    // Components whose grid control is hidden have no entry either, so they also cause this
    // exception.
    if (!controlMap.containsKey(comp)) {
      throw new IllegalArgumentException(
          "no grid control exists for the given grid component (must be a member of another Gantt chart)");
    }

    return controlMap.get(comp);
  }

  @Override
  public void gridComponentChanged() {
    updatePanel();
  }
}

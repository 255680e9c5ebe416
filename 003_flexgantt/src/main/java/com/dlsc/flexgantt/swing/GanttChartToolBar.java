/*
 * Builds a Swing toolbar of buttons that run actions on a Gantt chart, showing only the chosen
 * Control values, and keeps the toggle buttons' selected state in step with the chart. The toolbar
 * is bound either to one chart or to a multi-chart container, and in the container case it
 * rebuilds whenever the container reports a new chart. update wires the listeners, fills in the
 * controls and calls setMode. setMode discards and recreates every button in fixed groups, and
 * then updateToolBar copies the chart's visibility flags into the toggle buttons. A context menu
 * on the toolbar switches between icon and text display.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.swing.action.dateline.ZoomInAction;
import com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction;
import com.dlsc.flexgantt.swing.action.gantt.AlignEndTimesAction;
import com.dlsc.flexgantt.swing.action.gantt.AlignStartTimesAction;
import com.dlsc.flexgantt.swing.action.gantt.AllObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.ClearPinnedPopupsAction;
import com.dlsc.flexgantt.swing.action.gantt.CollapseAllAction;
import com.dlsc.flexgantt.swing.action.gantt.CrosshairAction;
import com.dlsc.flexgantt.swing.action.gantt.EarliestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.ExpandAllAction;
import com.dlsc.flexgantt.swing.action.gantt.GridAction;
import com.dlsc.flexgantt.swing.action.gantt.LatestObjectsAction;
import com.dlsc.flexgantt.swing.action.gantt.PopupAction;
import com.dlsc.flexgantt.swing.action.gantt.PreviewGanttChartAction;
import com.dlsc.flexgantt.swing.action.gantt.PrintGanttChartAction;
import com.dlsc.flexgantt.swing.action.gantt.RedoAction;
import com.dlsc.flexgantt.swing.action.gantt.RelationshipsAction;
import com.dlsc.flexgantt.swing.action.gantt.SplitGanttChartAction;
import com.dlsc.flexgantt.swing.action.gantt.TimeNowAction;
import com.dlsc.flexgantt.swing.action.gantt.UndoAction;
import com.dlsc.flexgantt.swing.action.timeline.EventlineAction;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class GanttChartToolBar<T extends AbstractGanttChart> 
extends JToolBar
implements PropertyChangeListener, IMultiGanttChartContainerListener {
  private T ganttChart;
  /**
   * Maps each built control to its button, for getButton and updateToolBar. Entries are
   * overwritten each time setMode rebuilds.
   */
  private Map<Control, AbstractButton> controlButtonMap = new HashMap<Control, AbstractButton>();

  /**
   * Decides in addButton whether a button shows its icon, its text or both.
   */
  public static enum Mode {
    ICONS_ONLY,
    TEXT_ONLY,
    ICONS_AND_TEXT
  }

  private Mode mode = Mode.ICONS_ONLY;
  private JPopupMenu popup;
  private Timeline timeline ;
  /**
   * Controls to show. A null argument to update is replaced by all Control values.
   */
  private Collection<Control> controls;

  /**
   * Each constant records its action class, but setMode creates the actions with explicit
   * constructors. A new constant therefore also needs its own branch in setMode.
   */
  public static enum Control {
    UNDO(UndoAction.class),
    REDO(RedoAction.class),

    PRINT(PrintGanttChartAction.class),
    PRINT_PREVIEW(PreviewGanttChartAction.class),

    TREE_COLLAPSE_ALL(CollapseAllAction.class),
    TREE_EXPAND_ALL(ExpandAllAction.class),

    ZOOM_IN(com.dlsc.flexgantt.swing.action.dateline.ZoomInAction.class),
    ZOOM_OUT(com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction.class),
    SHOW_ALL(AllObjectsAction.class),
    TIME_NOW(TimeNowAction.class),
    EARLIEST_OBJECTS(EarliestObjectsAction.class),
    LATEST_OBJECTS(LatestObjectsAction.class),

    ALIGN_START_TIMES(AlignStartTimesAction.class),
    ALIGN_END_TIMES(AlignEndTimesAction.class),

    GRID(GridAction.class),
    POPUP(PopupAction.class),
    POPUP_CLEAR(ClearPinnedPopupsAction.class),
    EVENTLINE(EventlineAction.class),
    CROSSHAIR(CrosshairAction.class),
    RELATIONS(RelationshipsAction.class),
    SPLIT(SplitGanttChartAction.class);
    
    private Class<? extends Action> actionClass;
    
    Control(Class<? extends Action> actionClass) {
      this.actionClass = actionClass;
    }
    
    public Class<? extends Action> getActionClass() {
      return actionClass;
    }
  }
  
  /**
   * Binds directly to one chart. A null chart throws IllegalArgumentException, and null controls
   * means every control is shown.
   */
  public GanttChartToolBar(String title, int orientation, T ganttChart, Collection<Control> controls) {
    super(title, orientation);
    update(title, orientation, ganttChart, controls);
  }

  public GanttChartToolBar(String title, int orientation, T ganttChart) {
    this(title, orientation, ganttChart, null);
  }

  public GanttChartToolBar(String title, T ganttChart) {
    this(title, SwingConstants.HORIZONTAL, ganttChart);
  }

  public GanttChartToolBar(int orientation, T ganttChart) {
    this(null, orientation, ganttChart);
  }

  public GanttChartToolBar(T ganttChart) {
    this(null, SwingConstants.HORIZONTAL, ganttChart);
  }
  
  /**
   * The listener is registered before the current selection is read. If no chart is selected yet,
   * the toolbar stays empty until a GANTT_CHART_CHANGED event calls update. controls is stored
   * here so that later rebuilds reuse it.
   */
  public GanttChartToolBar(String title, int orientation, IMultiGanttChartContainer<T> container, Collection<Control> controls) {
    super(title, orientation);
    
    if (container == null) {
      throw new IllegalArgumentException("container can not be NULL");
    }
    
    container.addMultiGanttChartContainerListener(this);
    this.controls = controls;
    T ganttChart = container.getSelectedGanttChart();
    if (ganttChart != null) {
      update(title, orientation, ganttChart, controls);
    }
  }

  public GanttChartToolBar(String title, int orientation, IMultiGanttChartContainer<T> container) {
    this(title, orientation, container, null);
  }

  public GanttChartToolBar(String title, IMultiGanttChartContainer<T> container) {
    this(title, SwingConstants.HORIZONTAL, container);
  }

  public GanttChartToolBar(int orientation, IMultiGanttChartContainer<T> container) {
    this(null, orientation, container);
  }

  public GanttChartToolBar(IMultiGanttChartContainer<T> container) {
    this(SwingConstants.HORIZONTAL, container);
  }
  
  /**
   * Rebuilds for a newly selected chart, keeping the current name, orientation and control set.
   */
  private void update(T ganttChart) {
    update(getName(), getOrientation(), ganttChart, controls);
  }
  
  private void update(String title, int orientation, T ganttChart, Collection<Control> controls) {
    setName(title);
    
    if (ganttChart == null) {
      throw new IllegalArgumentException("gantt chart can not be NULL");
    }
    this.controls = controls;
    // With no explicit selection, every control is enabled. Button order still comes from the
    // fixed order in setMode.
    if (this.controls == null) {
      this.controls = new ArrayList<GanttChartToolBar.Control>();
      this.controls.addAll(Arrays.asList(Control.values()));
    }

    this.ganttChart = ganttChart;
    this.ganttChart.addPropertyChangeListener(this);
    timeline = ganttChart.getTimeline();

    // Eventline visibility is a component state, not a chart property event, so a component
    // listener keeps the EVENTLINE toggle in sync.
    timeline.getEventline().addComponentListener(new ComponentAdapter() {
      @Override
      public void componentHidden(ComponentEvent e) {
        updateToolBar();
      }
      @Override
      public void componentShown(ComponentEvent e) {
        updateToolBar();
      }
    });

    // Must run after ganttChart and timeline are assigned, because the actions and updateToolBar
    // read them.
    setMode(mode);

    // Right-click menu that rebuilds the toolbar in the chosen display mode.
    popup = new JPopupMenu(Messages.getString("GanttChartToolBar.POPUP_TITLE")); //$NON-NLS-1$
    JMenuItem iconOnlyItem  = new JMenuItem(Messages.getString("GanttChartToolBar.MENU_ITEM_ICON_ONLY")); //$NON-NLS-1$
    JMenuItem textOnlyItem = new JMenuItem(Messages.getString("GanttChartToolBar.MENU_ITEM_TEXT_ONLY")); //$NON-NLS-1$
    JMenuItem iconAndTextItem = new JMenuItem(Messages.getString("GanttChartToolBar.MENU_ITEM_ICON_AND_TEXT")); //$NON-NLS-1$
    popup.add(iconOnlyItem);
    popup.add(textOnlyItem);
    popup.add(iconAndTextItem);

    iconOnlyItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setMode(Mode.ICONS_ONLY);
      }
    });
    textOnlyItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setMode(Mode.TEXT_ONLY);
      }
    });
    iconAndTextItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setMode(Mode.ICONS_AND_TEXT);
      }
    });

    setComponentPopupMenu(popup);
  }
  
  /**
   * Rebuilds all buttons from scratch in fixed groups, and adds a separator only after a group
   * that produced at least one button. For example, controls {UNDO, PRINT} give Undo, a separator,
   * Print and a separator.
   */
  public void setMode(Mode mode) {
    this.mode = mode;
    removeAll();
    
    // Set by any button added in the current group, and reset before each group.
    boolean separator = false;
    if (controls.contains(Control.UNDO)) {
      controlButtonMap.put(Control.UNDO, addButton(new UndoAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.REDO)) {
      controlButtonMap.put(Control.REDO, addButton(new RedoAction(ganttChart)));
      separator = true;
    }
    if (separator) {
      addSeparator();
    }
    
    separator = false;
    if (controls.contains(Control.PRINT)) {
      controlButtonMap.put(Control.PRINT, addButton(new PrintGanttChartAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.PRINT_PREVIEW)) {
      controlButtonMap.put(Control.PRINT_PREVIEW, addButton(new PreviewGanttChartAction(ganttChart)));
      separator = true;
    }
    if (separator) {
      addSeparator();
    }
    
    separator = false;
    if (controls.contains(Control.TREE_EXPAND_ALL)) {
      controlButtonMap.put(Control.TREE_EXPAND_ALL, addButton(new ExpandAllAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.TREE_COLLAPSE_ALL)) {
      controlButtonMap.put(Control.TREE_COLLAPSE_ALL, addButton(new CollapseAllAction(ganttChart)));
      separator = true;
    }
    if (separator) {
      addSeparator();
    }
    
    separator = false;
    if (controls.contains(Control.ZOOM_IN)) {
      // The zoom actions work on the chart's dateline, not on the chart itself.
      controlButtonMap.put(Control.ZOOM_IN, addButton(new com.dlsc.flexgantt.swing.action.dateline.ZoomInAction(ganttChart.getDateline())));
      separator = true;
    }
    if (controls.contains(Control.ZOOM_OUT)) {
      controlButtonMap.put(Control.ZOOM_OUT, addButton(new com.dlsc.flexgantt.swing.action.dateline.ZoomOutAction(ganttChart.getDateline())));
      separator = true;
    }
    if (controls.contains(Control.SHOW_ALL)) {
      controlButtonMap.put(Control.SHOW_ALL, addButton(new AllObjectsAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.TIME_NOW)) {
      controlButtonMap.put(Control.TIME_NOW, addButton(new TimeNowAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.EARLIEST_OBJECTS)) {
      controlButtonMap.put(Control.EARLIEST_OBJECTS, addButton(new EarliestObjectsAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.LATEST_OBJECTS)) {
      controlButtonMap.put(Control.LATEST_OBJECTS, addButton(new LatestObjectsAction(ganttChart)));
      separator = true;
    }
    if (separator) {
      addSeparator();
    }
    
    separator = false;
    if (controls.contains(Control.ALIGN_START_TIMES)) {
      controlButtonMap.put(Control.ALIGN_START_TIMES, addButton(new AlignStartTimesAction(ganttChart)));
      separator = true;
    }
    if (controls.contains(Control.ALIGN_END_TIMES)) {
      controlButtonMap.put(Control.ALIGN_END_TIMES, addButton(new AlignEndTimesAction(ganttChart)));
      separator = true;
    }
    if (separator) {
      addSeparator();
    }
    
    // The last group never sets the flag, so no trailing separator follows it.
    separator = false;
    if (controls.contains(Control.GRID)) {
      controlButtonMap.put(Control.GRID, addButton(new GridAction(ganttChart)));
    }
    if (controls.contains(Control.POPUP)) {
      // The passed true makes this a toggle button, whose selected state updateToolBar keeps in
      // sync with the chart's popup visibility.
      controlButtonMap.put(Control.POPUP, addButton(new PopupAction(ganttChart), true));
    }
    if (controls.contains(Control.POPUP_CLEAR)) {
      controlButtonMap.put(Control.POPUP_CLEAR, addButton(new ClearPinnedPopupsAction(ganttChart)));
    }
    if (controls.contains(Control.EVENTLINE)) {
      controlButtonMap.put(Control.EVENTLINE, addButton(new EventlineAction(ganttChart.getTimeline()), true));
    }
    if (controls.contains(Control.CROSSHAIR)) {
      controlButtonMap.put(Control.CROSSHAIR, addButton(new CrosshairAction(ganttChart), true));
    }
    if (controls.contains(Control.RELATIONS)) {
      controlButtonMap.put(Control.RELATIONS, addButton(new RelationshipsAction(ganttChart), true));
    }
    // SPLIT is silently skipped unless the chart is a DualGanttChart.
    if (controls.contains(Control.SPLIT) && ganttChart instanceof DualGanttChart) {
      controlButtonMap.put(Control.SPLIT, addButton(new SplitGanttChartAction((DualGanttChart) ganttChart), true));
    }

    // Extra actions supplied by the chart come last, after a separator. They are not put in
    // controlButtonMap, so getButton cannot return them.
    Action[] actions = ganttChart.getToolBarActions();
    if (actions != null && actions.length > 0) {
      addSeparator();
      for (Action action : actions) {
        addButton(action);
      }
    }

    // Newly created toggle buttons start unselected, so their state is copied from the chart here.
    updateToolBar();
  }

  public Mode getMode() {
    return mode;
  }

  public T getGanttChart() {
    return ganttChart;
  }

  private AbstractButton addButton(Action action) {
    return addButton(action, false);
  }

  /**
   * Text sits centered below the icon. Buttons are not focusable, so clicking one leaves keyboard
   * focus where it was. In ICONS_ONLY mode the text is cleared only when the action has a small
   * icon, so an action without an icon still shows its label.
   */
  private AbstractButton addButton(Action action, boolean toggle) {
    AbstractButton button = null;
    if (toggle) {
      button = new JToggleButton(action);
    }
    else {
      button = new JButton(action);
    }

    // Naming the button after its action class lets it be found by name.
    button.setName(action.getClass().getName());
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setVerticalTextPosition(SwingConstants.BOTTOM);
    button.setFocusable(false);
    if (mode.equals(Mode.TEXT_ONLY)) {
      button.setIcon(null);
    }
    else if (mode.equals(Mode.ICONS_ONLY)) {
      if (action.getValue(Action.SMALL_ICON) != null) {
        button.setText(""); //$NON-NLS-1$
      }
    }
    add(button);

    return button;
  }

  /**
   * Copies the chart's current visibility flags into each toggle button that exists. Controls that
   * were never built are skipped by the null checks.
   */
  private void updateToolBar() {
    if (controlButtonMap.get(Control.POPUP) != null) {
      controlButtonMap.get(Control.POPUP).setSelected(ganttChart.isPopupVisible());
    }
    if (controlButtonMap.get(Control.EVENTLINE) != null) {
      controlButtonMap.get(Control.EVENTLINE).setSelected(timeline.getEventline().isVisible());
    }
    if (controlButtonMap.get(Control.CROSSHAIR) != null) {
      controlButtonMap.get(Control.CROSSHAIR).setSelected(ganttChart.isCrosshairVisible());
    }
    if (controlButtonMap.get(Control.RELATIONS) != null) {
      controlButtonMap.get(Control.RELATIONS).setSelected(ganttChart.isRelationsVisible());
    }
    if (ganttChart instanceof DualGanttChart) {
      DualGanttChart dualGc = (DualGanttChart) ganttChart;
      if (controlButtonMap.get(Control.SPLIT) != null) {
        controlButtonMap.get(Control.SPLIT).setSelected(dualGc.isSecondaryVisible());
      }
    }
  }

  /**
   * Returns null for a control that was not built, for example SPLIT on a chart that is not a
   * DualGanttChart.
   */
  public AbstractButton getButton(Control control) {
    return controlButtonMap.get(control);
  }

  /**
   * Only events whose source is the current chart and whose property is one of those listed
   * trigger a resync; all others are ignored.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getSource().equals(ganttChart)) {
      if (evt.getPropertyName().equals("secondaryVisible")) {
        updateToolBar();
      }
      else if (evt.getPropertyName().equals("popupVisible")) {
        updateToolBar();
      }
      else if (evt.getPropertyName().equals("gridLineMode")) {
        updateToolBar();
      }
      else if (evt.getPropertyName().equals("crosshairVisible")) {
        updateToolBar();
      }
      else if (evt.getPropertyName().equals("relationsVisible")) {
        updateToolBar();
      }
    }
  }

  @Override
  public void containerChanged(MultiGanttChartContainerEvent evt) {
    switch (evt.getId()) {
    case GANTT_CHART_CHANGED:
      update((T) evt.getGanttChart());
      break;
    default:
      break;
    }
  }
}

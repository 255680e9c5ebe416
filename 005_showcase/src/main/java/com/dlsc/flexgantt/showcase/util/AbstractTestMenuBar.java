/*
 * Builds a Swing menu bar that drives a Gantt chart of type T through its models, views and debug
 * settings, where each action item is a small listener that reads or changes the chart when
 * chosen. The constructor creates the top-level menus, hands each to a private fill method, and
 * then adds them to the bar in display order. The fill methods run once, so the menus that list
 * data (layers, look-and-feels, debug properties) reflect the state at construction. Subclasses
 * supply the tree table, layer container, scroll pane, model and grid behaviour through abstract
 * methods, several of which are called from inside this constructor. Besides the chart, the only
 * state kept across actions is the lazily created time-span dialog.
 */
package com.dlsc.flexgantt.showcase.util;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.calendar.TimeGranularityCalendarModel;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.model.eventline.DefaultEventlineModel;
import com.dlsc.flexgantt.model.eventline.IEventlineModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.treetable.DefaultColumnModel;
import com.dlsc.flexgantt.model.treetable.TreeTableColumn;
import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.Message;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.action.gantt.RedoAction;
import com.dlsc.flexgantt.swing.action.gantt.RedoActionLabeled;
import com.dlsc.flexgantt.swing.action.gantt.UndoAction;
import com.dlsc.flexgantt.swing.action.gantt.UndoActionLabeled;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerScrollPane;
import com.dlsc.flexgantt.swing.timeline.Timeline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableScrollPane;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Generic over the concrete chart type so getGanttChart returns T without casts; as a JMenuBar
 * subclass, an instance is added to a window like any other menu bar.
 */
public abstract class AbstractTestMenuBar<T extends AbstractGanttChart> extends JMenuBar {

    /**
     * The chart that every listener acts on, exposed to subclasses for their abstract-method
     * implementations. It must be assigned before any fill call, because several fill methods read
     * it immediately.
     */
    protected T ganttChart;
    /**
     * Created by openTimeSpanDialog on first use and reused afterwards, so its owner window is
     * fixed at that first call.
     */
    private TimeSpanDialog timeSpanDialog;

    /**
     * The fill methods call getTreeTable, getLayerContainer, getLayerContainerScrollPane and
     * getFileMenuItems while this constructor runs. That happens before the subclass's field
     * initializers and constructor body, so those implementations must be able to answer that
     * early.
     */
    public AbstractTestMenuBar(T ganttChart) {
        this.ganttChart = ganttChart;

        JMenu fileMenu = new JMenu("File");
        JMenu editMenu = new JMenu("Edit");
        JMenu ganttModelMenu = new JMenu("Gantt");
        JMenu treeTableModelMenu = new JMenu("Table");
        JMenu columnModelMenu = new JMenu("Columns");
        JMenu datelineModelMenu = new JMenu("Dateline");
        JMenu eventlineModelMenu = new JMenu("Eventline");
        JMenu calendarModelMenu = new JMenu("Calendar");
        JMenu lafMenu = new JMenu("View");
        JMenu perfMenu = new JMenu("Performance");

        // The six model submenus are grouped under one Models menu. As a result, two menus end up
        // titled Table and two titled Gantt, and they are told apart only by where they sit.
        JMenu modelMenu = new JMenu("Models");
        modelMenu.add(ganttModelMenu);
        modelMenu.add(treeTableModelMenu);
        modelMenu.add(columnModelMenu);
        modelMenu.add(datelineModelMenu);
        modelMenu.add(eventlineModelMenu);
        modelMenu.add(calendarModelMenu);

        JMenu debugMenu = new JMenu("Debug");

        JMenu timelineMenu = new JMenu("Timeline");
        JMenu tableMenu = new JMenu("Table");
        JMenu ganttMenu = new JMenu("Gantt");

        JMenu layersMenu = new JMenu("Layers");

        fillFileMenu(fileMenu);
        fillEditMenu(editMenu);
        fillGanttModelMenu(ganttModelMenu);
        fillTreeTableModelMenu(treeTableModelMenu);
        fillColumnModelMenu(columnModelMenu);
        fillEventlineModelMenu(datelineModelMenu, ganttChart.getTimeline().getEventline().getModel());
        fillCalendarModelMenu(calendarModelMenu);
        fillTableMenu(tableMenu);
        fillTimelineMenu(timelineMenu, ganttChart.getTimeline());
        fillGanttMenu(ganttMenu);
        fillLayersMenu(layersMenu);
        fillDebugMenu(debugMenu);
        fillLookAndFeelMenu(lafMenu);
        fillPerformanceMenu(perfMenu);
        // Overload resolution picks the one-argument form here, which puts the clear action into
        // the Eventline submenu.
        fillEventlineModelMenu(eventlineModelMenu);

        // The order of these add calls, not the order of the fill calls above, decides the
        // left-to-right order on the bar.
        add(fileMenu);
        add(editMenu);
        add(modelMenu);
        add(tableMenu);
        add(timelineMenu);
        add(ganttMenu);
        add(layersMenu);
        add(lafMenu);
        add(debugMenu);
        add(perfMenu);
    }

    public T getGanttChart() {
        return ganttChart;
    }
    
    /**
     * Used by listeners and also during construction, where fillTableMenu seeds its check marks
     * from the table's current flags.
     */
    protected abstract TreeTable getTreeTable();

    protected abstract TreeTableScrollPane getTreeTableScrollPane();

    /**
     * Read once during construction by fillLayersMenu, which keeps the returned container for all
     * later visibility toggles.
     */
    protected abstract LayerContainer getLayerContainer();

    /**
     * Read during construction to preselect the current scroll mode, and read again each time a
     * scroll mode item is chosen.
     */
    protected abstract LayerContainerScrollPane getLayerContainerScrollPane();

    /**
     * Used only by the layer-clearing actions as the source of the layers offered in the chooser;
     * the other model actions go through ganttChart.getModel().
     */
    protected abstract DefaultGanttChartModel getModel();

    /**
     * Invoked with the granularity of whichever Grid radio item the user picks.
     */
    protected abstract void setGrid(TimeGranularity timeGranularity);

    /**
     * Hook for extra File items placed above Quit. Returning null, as this default does, adds
     * neither items nor the separator. It is called during construction.
     */
    protected JMenuItem[] getFileMenuItems() {
        return null;
    }

    /**
     * Both column actions cast the chart's column model to DefaultColumnModel, so they rely on the
     * chart using that class.
     */
    private void fillColumnModelMenu(JMenu columnModelMenu) {
        JMenuItem addColumn = new JMenuItem("Add Column");
        columnModelMenu.add(addColumn);
        addColumn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A null result means the dialog was cancelled. Otherwise the text becomes the
                // name of a new String-typed column, 30 wide, appended to the model.
                String name = JOptionPane.showInputDialog(ganttChart, "Enter Name", "Add Column", JOptionPane.PLAIN_MESSAGE);
                if (name == null) {
                    return;
                }
                TreeTableColumn column = new TreeTableColumn(name, String.class);
                column.setWidth(30);
                ((DefaultColumnModel) ganttChart.getColumnModel()).addColumn(column);
            }
        });

        JMenuItem removeColumn = new JMenuItem("Remove Column");
        columnModelMenu.add(removeColumn);
        removeColumn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Copies the columns into an array because the selection form of JOptionPane takes
                // an Object array and shows each entry's toString. At least one column is
                // required, since columns[0] becomes the preselected entry.
                DefaultColumnModel model = (DefaultColumnModel) ganttChart.getColumnModel();
                int count = model.getColumnCount();
                TreeTableColumn[] columns = new TreeTableColumn[count];
                for (int i = 0; i < count; i++) {
                    columns[i] = model.getColumn(i);
                }
                TreeTableColumn initialValue = columns[0];
                Object selection = JOptionPane.showInputDialog(ganttChart, "Select column to remove", "Remove Column", JOptionPane.QUESTION_MESSAGE, null, columns, initialValue);
                // Null means cancel; otherwise the chosen column instance is handed back to the
                // model for removal.
                if (selection != null) {
                    model.removeColumn((TreeTableColumn) selection);
                }
            }
        });
    }

    /**
     * Has a single action, which opens the modal weekend chooser built in setWeekendDays.
     */
    private void fillCalendarModelMenu(JMenu calendarModelMenu) {
        JMenuItem weekendDays = new JMenuItem("Set Weekend Days");
        calendarModelMenu.add(weekendDays);
        weekendDays.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setWeekendDays();
            }
        });

    }

    /**
     * Each checkbox mirrors a boolean system property; toggling it flips the property and repaints
     * the chart so the debug drawing changes at once.
     */
    private void fillDebugMenu(JMenu debugMenu) {
        String[] props = new String[]{
            "com.dlsc.flexgantt.debug.columnbounds",
            "com.dlsc.flexgantt.debug.objectbounds",
            "com.dlsc.flexgantt.debug.objectinsets",
            "com.dlsc.flexgantt.debug.relationshipbounds",
            "com.dlsc.flexgantt.debug.rowrenderer",
            "com.dlsc.flexgantt.debug.layernames"
        };
        // Filled by the loop below and read later by the All On/Off listeners, which is why it is
        // declared before them and is final for the anonymous classes.
        final List<JCheckBoxMenuItem> propsItems = new LinkedList<>();

        JMenuItem all = new JMenuItem("All Debug Properties On");
        all.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses doClick instead of setSelected so that each item's own listener runs and
                // the system property flips together with the check mark. Only items whose state
                // differs are clicked, so running the action a second time changes nothing.
                Iterator iter = propsItems.iterator();
                while (iter.hasNext()) {
                    JCheckBoxMenuItem ci = (JCheckBoxMenuItem) iter.next();
                    if (!ci.isSelected()) {
                        ci.doClick();
                    }
                }
            }
        });
        debugMenu.add(all);

        JMenuItem none = new JMenuItem("All Debug Properties Off");
        none.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Mirror of the On action: it clicks only the selected items, so each affected
                // property flips back to false.
                Iterator iter = propsItems.iterator();
                while (iter.hasNext()) {
                    JCheckBoxMenuItem ci = (JCheckBoxMenuItem) iter.next();
                    if (ci.isSelected()) {
                        ci.doClick();
                    }
                }
            }
        });
        debugMenu.add(none);

        // Property access is probed through the security manager. If access is denied, the catch
        // below skips the separator and every property checkbox, and All On/Off then iterate over
        // an empty list.
        SecurityManager sm = System.getSecurityManager();
        try {
            if (sm != null) {
                sm.checkPropertyAccess("swing.aatext");
            }
            debugMenu.addSeparator();
            for (int i = 0; i < props.length; i++) {
                final String prop = props[i];
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(prop);
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Reads the current property value rather than the checkbox state and
                        // writes its negation. Boolean.getBoolean treats an unset property as
                        // false, so the first toggle of an unset property writes true.
                        System.setProperty(prop, Boolean.toString(!Boolean.getBoolean(prop)));
                        ganttChart.repaint();
                    }
                });
                // Seeds the check mark from the property as it stands at construction, for example
                // when it was set with a -D flag at startup.
                item.setSelected(Boolean.getBoolean(prop));
                propsItems.add(item);
                debugMenu.add(item);
            }
        } catch (SecurityException e) {
        }
    }

    /**
     * The Undo and Redo items take their text, enabled state and behaviour from the action
     * objects. Each action is given the chart both in its constructor and through setGanttChart.
     */
    private void fillEditMenu(JMenu editMenu) {
        UndoAction undoAction = new UndoActionLabeled<>(ganttChart);
        undoAction.setGanttChart(ganttChart);
        RedoAction redoAction = new RedoActionLabeled<>(ganttChart);
        redoAction.setGanttChart(ganttChart);

        JMenuItem undo = new JMenuItem(undoAction);
        editMenu.add(undo);

        JMenuItem redo = new JMenuItem(redoAction);
        editMenu.add(redo);
        
        editMenu.addSeparator();

        JMenu gridMenu = new JMenu("Grid", true);
        // Creates one radio item per TimeGranularity constant, in enum order. The ButtonGroup
        // keeps at most one of them selected, and none is selected until the user picks one.
        ButtonGroup group = new ButtonGroup();
        for (final TimeGranularity tg: TimeGranularity.values()) {
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(tg.name());
            group.add(item);
            gridMenu.add(item);
            final TimeGranularity ftg = tg;
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    setGrid(ftg);
                }
            });
        }
        editMenu.add(gridMenu);
    }

    private void fillEventlineModelMenu(JMenu datelineModel, final IEventlineModel model) {
    }

    private void fillFileMenu(JMenu fileMenu) {

        JMenuItem[] items = getFileMenuItems();
        if (items != null) {
            for (JMenuItem item : items) {
                fileMenu.add(item);
            }
            fileMenu.addSeparator();
        }

        // Quit ends the whole JVM with status 0, and Ctrl+Q triggers the same item.
        JMenuItem quit = new JMenuItem("Quit");
        fileMenu.add(quit);
        quit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        quit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
    }

    /**
     * Adds a Relationship submenu, then one checkbox for each non-null layer in the chart model.
     * The list is built once here, so layers added later, for example through Add Layer, get no
     * checkbox.
     */
    private void fillLayersMenu(JMenu layersMenu) {
        JMenu relationshipMenu = new JMenu("Relationship");
        layersMenu.add(relationshipMenu);

        layersMenu.addSeparator();
        Iterator<ILayer> iter = ganttChart.getModel().getLayers();
        final LayerContainer layerContainer = getLayerContainer();
        while (iter.hasNext()) {
            ILayer layer = iter.next();
            if (layer != null) {
                final JCheckBoxMenuItem showSpreadsheet = new JCheckBoxMenuItem(layer.getName());
                // The check mark starts from the layer's visibility as reported by the container,
                // not from the model.
                showSpreadsheet.setSelected(layerContainer.getTimelineObjectLayer(layer).isVisible());
                layersMenu.add(showSpreadsheet);
                final ILayer finalLayer = layer;
                showSpreadsheet.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Flips the container layer's visibility, then reads it back to set the
                        // check mark, so the item reflects what the container reports rather than
                        // the click itself.
                        layerContainer.getTimelineObjectLayer(finalLayer).setVisible(!layerContainer.getTimelineObjectLayer(finalLayer).isVisible());
                        showSpreadsheet.setSelected(layerContainer.getTimelineObjectLayer(finalLayer).isVisible());
                    }
                });
            }
        }
    }

    private void fillPerformanceMenu(JMenu perfMenu) {

        // Shared by the item label and the loop, so changing it keeps both in step.
        final int count = 100;

        JMenuItem repaintTimeline = new JMenuItem(
                "Repaint Timeline " + count + " times");
        perfMenu.add(repaintTimeline);
        repaintTimeline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The repaint loop runs on its own thread so the menu action returns at once. The
                // printed duration includes the sleeps, which account for about count × 100 ms,
                // i.e. 10,000 ms when count = 100.
                Thread thread = new Thread() {
                    public void run() {
                        Timeline timeline = getGanttChart().getTimeline();
                        Rectangle rect = timeline.getBounds();
                        long millis = System.currentTimeMillis();
                        for (int i = 0; i < count; i++) {
                            // Prints progress every tenth pass but not on the first: for count =
                            // 100 that is i = 10, 20, ..., 90, nine lines.
                            if (i % 10 == 0 && i != 0) {
                                System.out.println("count = " + i);
                            }
                            // paintImmediately paints right away instead of queuing a repaint, so
                            // each pass includes one complete paint of the rectangle.
                            timeline.paintImmediately(rect);
                            try {
                                // An interrupt is only printed, and the loop carries on.
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        System.out.println("duration = "
                                + (System.currentTimeMillis() - millis));
                    }
                };
                thread.start();
            }
        });
        
        // The three scroll-mode checkboxes act as one radio set through the ButtonGroup below.
        // Each one starts selected only if it matches the viewport's current scroll mode.
        JMenu scrollMenu = new JMenu("Scroll Mode");
        final JCheckBoxMenuItem scrollSimple = new JCheckBoxMenuItem("SIMPLE_SCROLL_MODE", getLayerContainerScrollPane().getViewport().getScrollMode() == JViewport.SIMPLE_SCROLL_MODE);
        scrollMenu.add(scrollSimple);
        scrollSimple.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sets the mode, then derives the check mark from the mode the viewport reports,
                // not from the click.
                getLayerContainerScrollPane().getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
                scrollSimple.setSelected(getLayerContainerScrollPane().getViewport().getScrollMode() == JViewport.SIMPLE_SCROLL_MODE);
            }
        });
        final JCheckBoxMenuItem scrollBackingstore = new JCheckBoxMenuItem("BACKINGSTORE_SCROLL_MODE", getLayerContainerScrollPane().getViewport().getScrollMode() == JViewport.BACKINGSTORE_SCROLL_MODE);
        scrollMenu.add(scrollBackingstore);
        scrollBackingstore.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getLayerContainerScrollPane().getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
                scrollBackingstore.setSelected(getLayerContainerScrollPane().getViewport().getScrollMode() == JViewport.BACKINGSTORE_SCROLL_MODE);
            }
        });
        final JCheckBoxMenuItem scrollBlit = new JCheckBoxMenuItem("BLIT_SCROLL_MODE", getLayerContainerScrollPane().getViewport().getScrollMode() == JViewport.BLIT_SCROLL_MODE);
        scrollMenu.add(scrollBlit);
        scrollBlit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getLayerContainerScrollPane().getViewport().setScrollMode(JViewport.BLIT_SCROLL_MODE);
                scrollBlit.setSelected(getLayerContainerScrollPane().getViewport().getScrollMode() == JViewport.BLIT_SCROLL_MODE);
            }
        });

        // Grouping makes the selection of one mode clear the check marks on the other two.
        ButtonGroup group = new ButtonGroup();
        group.add(scrollSimple);
        group.add(scrollBackingstore);
        group.add(scrollBlit);

        perfMenu.add(scrollMenu);

    }

    /**
     * Besides sizing and colours, this menu exercises the chart's message log using each Message
     * constructor form: text only, type and text, text and exception, and type, text and
     * exception.
     */
    private void fillGanttMenu(JMenu ganttMenu) {

        JMenuItem reset = new JMenuItem("Reset to Preferred Sizes");
        ganttMenu.add(reset);
        reset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.resetToPreferredSizes();
            }
        });

        ganttMenu.addSeparator();

        JMenuItem logInfoMessage = new JMenuItem("Log Info Message");
        ganttMenu.add(logInfoMessage);
        logInfoMessage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.addMessage(new Message("Just a plain text error message"));
            }
        });

        JMenuItem logInfoException = new JMenuItem("Log Info Exception");
        ganttMenu.add(logInfoException);
        logInfoException.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.addMessage(
                        new Message(MessageTypeId.INFORMATION,
                        "Exception message",
                        new IllegalArgumentException("ERROR: you shouldn't have done this :-)"))
                );
            }
        });

        JMenuItem logErrorMessage = new JMenuItem("Log Error Message");
        ganttMenu.add(logErrorMessage);
        logErrorMessage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.addMessage(new Message(MessageTypeId.ERROR,
                        "Just a plain text error message")
                );
            }
        });

        JMenuItem logErrorException = new JMenuItem("Log Error Exception");
        ganttMenu.add(logErrorException);
        logErrorException.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.addMessage(
                        new Message(
                        "Exception message",
                        new IllegalArgumentException("ERROR: you shouldn't have done this :-)"))
                );
            }
        });

        JMenuItem logWarningMessage = new JMenuItem("Log Warning Message");
        ganttMenu.add(logWarningMessage);
        logWarningMessage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.addMessage(new Message(
                        MessageTypeId.WARNING,
                        "Just a plain text warning message")
                );
            }
        });

        JMenuItem logWarningException = new JMenuItem("Log Warning Exception");
        ganttMenu.add(logWarningException);
        logWarningException.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.addMessage(
                        new Message(
                        MessageTypeId.WARNING,
                        "Warning Exception",
                        new IllegalArgumentException("WARNING: you shouldn't have done this :-)"))
                );
            }
        });

        ganttMenu.addSeparator();

        JMenuItem logTreePathMessage = new JMenuItem("Log Tree Path Message");
        ganttMenu.add(logTreePathMessage);
        logTreePathMessage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.out.println("Not implemented");
            }
        });

        ganttMenu.addSeparator();

        // Show Log and Clear Log act on the same message store that the log items above add to.
        JMenuItem showLog = new JMenuItem("Show Log");
        ganttMenu.add(showLog);
        showLog.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.showMessages();
            }
        });

        JMenuItem clearLog = new JMenuItem("Clear Log");
        ganttMenu.add(clearLog);
        clearLog.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.clearMessages();
            }
        });

        ganttMenu.addSeparator();

        JMenuItem controlsFgColor = new JMenuItem("Controls Foreground");
        ganttMenu.add(controlsFgColor);
        controlsFgColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // JColorChooser.showDialog returns null when the user cancels, and that null is
                // passed to the setter unchanged. The three colour items below work the same way.
                Color initialColor = ganttChart.getControlsForeground();
                Color newColor = JColorChooser.showDialog(ganttChart, "Controls Foreground Color", initialColor);
                ganttChart.setControlsForeground(newColor);
            }
        });

        JMenuItem controlsBgColor = new JMenuItem("Controls Background");
        ganttMenu.add(controlsBgColor);
        controlsBgColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Color initialColor = ganttChart.getControlsBackground();
                Color newColor = JColorChooser.showDialog(ganttChart, "Controls Background Color", initialColor);
                ganttChart.setControlsBackground(newColor);
            }
        });

        ganttMenu.addSeparator();

        JMenuItem bgColor = new JMenuItem("Background Color");
        ganttMenu.add(bgColor);
        bgColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This colour and the alternating one are read from and written to the tree table
                // supplied by the subclass, whereas the controls colours above go to the chart.
                Color initialColor = getTreeTable().getBackground();
                Color newColor = JColorChooser.showDialog(ganttChart, "Background Color", initialColor);
                getTreeTable().setBackground(newColor);
            }
        });

        JMenuItem altBgColor = new JMenuItem("Alternating Color");
        ganttMenu.add(altBgColor);
        altBgColor.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Color initialColor = getTreeTable().getAlternatingBackground();
                Color newColor = JColorChooser.showDialog(ganttChart, "Background Color", initialColor);
                getTreeTable().setAlternatingBackground(newColor);
            }
        });

    }

    /**
     * The antialiasing item is added only if the property check passes; the look-and-feel list
     * below is built either way.
     */
    private void fillLookAndFeelMenu(JMenu lookAndFeelMenu) {
        SecurityManager sm = System.getSecurityManager();
        try {
            if (sm != null) {
                sm.checkPropertyAccess("swing.aatext");
            }
            JCheckBoxMenuItem aaText = new JCheckBoxMenuItem("Antialiased Text", Boolean.getBoolean("swing.aatext"));
            aaText.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Flips swing.aatext from its current value, then refreshes every frame and
                    // each window it owns so components already on screen pick up the change.
                    System.setProperty("swing.aatext", Boolean.toString(!Boolean.getBoolean("swing.aatext")));
                    for (Frame f : Frame.getFrames()) {
                        SwingUtilities.updateComponentTreeUI(f);
                        for (Window w : f.getOwnedWindows()) {
                            SwingUtilities.updateComponentTreeUI(w);
                        }
                    }
                }
            });
            lookAndFeelMenu.add(aaText);
            lookAndFeelMenu.addSeparator();
        } catch (SecurityException e) {
        }

        // Installed look-and-feels appear as checkbox items joined in a ButtonGroup, so they
        // behave like radio items. The item whose name equals the active look-and-feel's name
        // starts selected.
        ButtonGroup group = new ButtonGroup();
        UIManager.LookAndFeelInfo[] laf = UIManager.getInstalledLookAndFeels();
        for (int i = 0; i < laf.length; i++) {
            final String lafClassName = laf[i].getClassName();
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(laf[i].getName());
            item.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        // If loading or applying the look-and-feel fails, the exception is printed
                        // and no refresh happens, though the ButtonGroup has already moved the
                        // check mark to the clicked item.
                        UIManager.setLookAndFeel(lafClassName);
                        // Same refresh walk as the antialiasing item: every frame and then each
                        // window it owns, so dialogs follow the new look too.
                        for (Frame f : Frame.getFrames()) {
                            SwingUtilities.updateComponentTreeUI(f);
                            for (Window w : f.getOwnedWindows()) {
                                SwingUtilities.updateComponentTreeUI(w);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            lookAndFeelMenu.add(item);
            group.add(item);
            if (UIManager.getLookAndFeel().getName().equals(item.getText())) {
                item.setSelected(true);
            }
        }

    }

    /**
     * These toggle items set the negation of the table's current flag rather than using the check
     * mark, which is seeded only once from the table at construction.
     */
    private void fillTableMenu(JMenu tableMenu) {

        JCheckBoxMenuItem root = new JCheckBoxMenuItem("Root Visible");
        tableMenu.add(root);
        root.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().setRootVisible(!getTreeTable()
                        .isRootVisible());
            }
        });
        root.setSelected(getTreeTable().isRootVisible());

        JCheckBoxMenuItem createEnabled = new JCheckBoxMenuItem(
                "Create Enabled");
        tableMenu.add(createEnabled);
        createEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().setCreationEnabled(
                        !getTreeTable().isCreationEnabled());
            }
        });
        createEnabled
                .setSelected(getTreeTable().isCreationEnabled());

        JMenuItem keyColumnPosition = new JMenuItem("Key Column Position");
        tableMenu.add(keyColumnPosition);
        keyColumnPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Prefills the current key column position. The entry is parsed as an int, so
                // non-numeric text throws NumberFormatException; null means cancel.
                String result = JOptionPane.showInputDialog(ganttChart,
                        "Enter position", Integer.toString(ganttChart
                        .getKeyColumnPosition()));
                if (result != null) {
                    ganttChart.setKeyColumnPosition(Integer
                            .parseInt(result));
                }
            }
        });

        JMenuItem optimizeKey = new JMenuItem("Format Key Column");
        tableMenu.add(optimizeKey);
        optimizeKey.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.optimizeColumnWidth(-1);
            }
        });

        JMenuItem optimizeKeyEditors = new JMenuItem("Format Key Column (Editors)");
        tableMenu.add(optimizeKeyEditors);
        optimizeKeyEditors.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.optimizeColumnWidth(-1, true);
            }
        });

        // The four formatting items call optimizeColumnWidth with or without a column index and
        // with or without the boolean editors flag.
        JMenuItem optimizeAll = new JMenuItem("Format All Columns");
        tableMenu.add(optimizeAll);
        optimizeAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.optimizeColumnWidth();
            }
        });

        JMenuItem optimizeAllEditors = new JMenuItem("Format All Columns (Editors)");
        tableMenu.add(optimizeAllEditors);
        optimizeAllEditors.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ganttChart.optimizeColumnWidth(true);
            }
        });

        tableMenu.addSeparator();

        // The selection-mode items are checkboxes made mutually exclusive by the ButtonGroup
        // below; each sets the matching TreeSelectionModel constant on the table.
        JCheckBoxMenuItem selectContiguous = new JCheckBoxMenuItem(
                "Select Multipe (Contiguous)");
        selectContiguous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().setSelectionMode(
                        TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
            }
        });
        JCheckBoxMenuItem selectDiscontiguous = new JCheckBoxMenuItem(
                "Select Multipe (Discontiguous)");
        selectDiscontiguous.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().setSelectionMode(
                        TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
            }
        });
        JCheckBoxMenuItem selectSingle = new JCheckBoxMenuItem(
                "Select Single");
        selectSingle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().setSelectionMode(
                        TreeSelectionModel.SINGLE_TREE_SELECTION);
            }
        });
        ButtonGroup group = new ButtonGroup();
        group.add(selectContiguous);
        group.add(selectDiscontiguous);
        group.add(selectSingle);

        // Preselects the item that matches the table's current mode; a mode outside these three
        // leaves none of them selected.
        switch (getTreeTable()
                .getSelectionMode()) {
            case TreeSelectionModel.SINGLE_TREE_SELECTION:
                selectSingle.setSelected(true);
                break;
            case TreeSelectionModel.CONTIGUOUS_TREE_SELECTION:
                selectContiguous.setSelected(true);
                break;
            case TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION:
                selectDiscontiguous.setSelected(true);
                break;
        }

        JMenu selectionMenu = new JMenu("Selection Mode");
        selectionMenu.add(selectContiguous);
        selectionMenu.add(selectDiscontiguous);
        selectionMenu.add(selectSingle);
        tableMenu.add(selectionMenu);

        JMenuItem selectAll = new JMenuItem("Select All");
        tableMenu.add(selectAll);
        selectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().selectAll();
            }
        });

        JMenuItem deselectAll = new JMenuItem("Deselect All");
        tableMenu.add(deselectAll);
        deselectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                getTreeTable().clearSelection();
            }
        });

        JMenuItem setRangeSelection = new JMenuItem("Set Range Selection");
        tableMenu.add(setRangeSelection);
        setRangeSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Rows are entered 1-based as start-end, trimmed, and converted to 0-based: "3 -
                // 7" selects rows 2 through 6. Text with no dash makes the second nextToken throw
                // NoSuchElementException, and non-numeric parts throw NumberFormatException.
                String result = JOptionPane.showInputDialog(ganttChart,
                        "Enter row numbers (example: 1-10)");
                if (result != null) {
                    StringTokenizer st = new StringTokenizer(result, "-");
                    String start = st.nextToken().trim();
                    String end = st.nextToken().trim();
                    getTreeTable().setSelectionInterval(
                            Integer.parseInt(start) - 1,
                            Integer.parseInt(end) - 1);
                }
            }
        });

        JMenuItem addRangeSelection = new JMenuItem("Add Range Selection");
        tableMenu.add(addRangeSelection);
        addRangeSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Uses the same parsing as Set Range Selection, but adds the interval to the
                // existing selection instead of replacing it.
                String result = JOptionPane.showInputDialog(ganttChart,
                        "Enter row numbers (example: 1-10)");
                if (result != null) {
                    StringTokenizer st = new StringTokenizer(result, "-");
                    String start = st.nextToken().trim();
                    String end = st.nextToken().trim();
                    getTreeTable().addSelectionInterval(
                            Integer.parseInt(start) - 1,
                            Integer.parseInt(end) - 1);
                }
            }
        });

        tableMenu.addSeparator();

        JMenuItem expandRow = new JMenuItem("Expand Row");
        tableMenu.add(expandRow);
        expandRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The lead selection row is 0-based and is -1 when nothing is selected, so the
                // prefilled 1-based value shows 0 in that case. The entry is converted back by
                // subtracting 1.
                int lastSelectedRow = getTreeTable()
                        .getSelectionModel().getLeadSelectionRow();
                String result = JOptionPane.showInputDialog(ganttChart,
                        "Enter row number", Integer.toString(lastSelectedRow + 1));
                if (result != null) {
                    getTreeTable().expandRow(Integer.parseInt(result) - 1);
                }
            }
        });

        JMenuItem collapseRow = new JMenuItem("Collapse Row");
        tableMenu.add(collapseRow);
        collapseRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int lastSelectedRow = getTreeTable()
                        .getSelectionModel().getLeadSelectionRow();
                // Uses the same 1-based prompt and conversion as Expand Row.
                String result = JOptionPane.showInputDialog(ganttChart,
                        "Enter row number", Integer.toString(lastSelectedRow + 1));
                if (result != null) {
                    getTreeTable()
                            .collapseRow(Integer.parseInt(result) - 1);
                }
            }
        });

        tableMenu.addSeparator();

        JMenu rowHeaderMenu = new JMenu("Row Header");
        tableMenu.add(rowHeaderMenu);

        JMenuItem rowHeaderWidth = new JMenuItem("Row Header Width");
        rowHeaderMenu.add(rowHeaderWidth);
        rowHeaderWidth.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Shows the current width plus 1 and stores the entry minus 1, so accepting the
                // prefill keeps the width unchanged: 120 is shown as 121, and 121 is stored as
                // 120.
                int lastWidth = ganttChart.getTreeTableRowHeaderWidth();
                String result = JOptionPane.showInputDialog(ganttChart,
                        "Enter width", Integer.toString(lastWidth + 1));
                if (result != null) {
                    ganttChart.setTreeTableRowHeaderWidth(Integer
                            .parseInt(result) - 1);
                }
            }
        });
    }

    /**
     * The eventline item flips the eventline's current visibility; its check mark is seeded once
     * from that visibility at construction.
     */
    private void fillTimelineMenu(JMenu timelineMenu, final Timeline timeline) {

        JCheckBoxMenuItem showEventline = new JCheckBoxMenuItem("Eventline Visible");
        showEventline.setSelected(timeline.getEventline().isVisible());
        timelineMenu.add(showEventline);
        showEventline.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                timeline.getEventline().setVisible(!timeline.getEventline().isVisible());
            }
        });
    }

    private void fillTreeTableModelMenu(JMenu treeTableModelMenu) {
        JMenuItem addRootChild = new JMenuItem("Add Child To Root");
        treeTableModelMenu.add(addRootChild);
        addRootChild.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                System.out.println("Not implemented yet");
            }
        });

    }

    /**
     * Most model actions here cast ganttChart.getModel() to DefaultGanttChartModel, so they rely
     * on the chart using that model class.
     */
    private void fillGanttModelMenu(JMenu ganttModelMenu) {
        JMenuItem setTimeSpan = new JMenuItem("Set Time Span");
        ganttModelMenu.add(setTimeSpan);
        setTimeSpan.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // openTimeSpanDialog returns null when no dialog could be created, and otherwise
                // whatever open() yields. Only a non-null span reaches the dateline model, and a
                // DatelineModelException is only printed.
                ITimeSpan span = openTimeSpanDialog();
                if (span != null) {
                    try {
                        ganttChart.getDatelineModel().setTimeSpan(span);
                    } catch (DatelineModelException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });

        JMenuItem addLayer = new JMenuItem("Add Layer");
        ganttModelMenu.add(addLayer);
        addLayer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // No parent component is given to this prompt. A null result means cancel and adds
                // nothing; any other text names a new Layer appended to the model.
                String name = JOptionPane.showInputDialog(
                        "Enter Layer Name");
                if (name == null) {
                    return;
                }
                Layer layer = new Layer(name);
                ((DefaultGanttChartModel) ganttChart.getModel()).addLayer(layer);
            }
        });

        JMenu clearMenu = new JMenu("Clear Timeline Objects");
        ganttModelMenu.add(clearMenu);

        JMenuItem clearAll = new JMenuItem("On All Layers & Nodes");
        clearMenu.add(clearAll);
        clearAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((DefaultGanttChartModel) ganttChart.getModel()).clearTimelineObjects();
            }
        });

        JMenuItem clearAllLayer = new JMenuItem("On Selected Layers");
        clearMenu.add(clearAllLayer);
        clearAllLayer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The chooser lists the layers of getModel() in iteration order with the first one
                // preselected, so the model needs at least one layer. Null means cancel.
                ILayer[] layers = getLayers(getModel());
                ILayer layer = (ILayer) JOptionPane.showInputDialog(
                        ganttChart,
                        "Select Layer",
                        "Select...",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        layers,
                        layers[0]);

                if (layer != null) {
                    ((DefaultGanttChartModel) ganttChart.getModel()).clearTimelineObjects(layer);
                }
            }
        });

        JMenuItem clearAllNode = new JMenuItem("On Selected Nodes");
        clearMenu.add(clearAllNode);
        clearAllNode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // An empty or absent selection shows an error instead of clearing anything.
                // Otherwise each selected row's last path component is cast to IGanttChartNode, so
                // every selectable tree node must implement it.
                TreePath[] paths = getTreeTable().getSelectionPaths();
                if ((paths == null) || (paths.length == 0)) {
                    JOptionPane.showMessageDialog(ganttChart, "Missing tree node selection", "Error", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                for (TreePath path : paths) {
                    Object node = path.getLastPathComponent();
                    ((DefaultGanttChartModel) ganttChart.getModel()).clearTimelineObjects((IGanttChartNode) node);
                }
            }
        });

        JMenuItem clearSingle = new JMenuItem("On Selected Layers & Nodes");
        clearMenu.add(clearSingle);
        clearSingle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                ILayer[] layers = getLayers(getModel());
                ILayer layer = (ILayer) JOptionPane.showInputDialog(
                        ganttChart,
                        "Select Layer",
                        "Select...",
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        layers,
                        layers[0]);

                // The layer is chosen first, and the selection check runs only after a layer is
                // picked, so cancelling the layer chooser skips the error message.
                if (layer != null) {
                    TreePath[] paths = getTreeTable().getSelectionPaths();
                    if ((paths == null) || (paths.length == 0)) {
                        JOptionPane.showMessageDialog(ganttChart, "Missing tree node selection", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    for (TreePath path : paths) {
                        Object node = path.getLastPathComponent();
                        ((DefaultGanttChartModel) ganttChart.getModel()).clearTimelineObjects((IGanttChartNode) node, layer);
                    }
                }
            }
        });

    }

    /**
     * Copies the model's layer iterator into an array, in iteration order, because JOptionPane
     * takes its options as an array. A model with no layers yields a zero-length array.
     */
    private ILayer[] getLayers(IGanttChartModel model) {

        List<ILayer> result = new LinkedList<>();
        Iterator<ILayer> iter = model.getLayers();
        while (iter.hasNext()) {
            result.add(iter.next());
        }

        int s = result.size();
        ILayer[] layer = new ILayer[s];
        result.toArray(layer);
        return layer;
    }

    /**
     * Clears every eventline object, casting the eventline model to DefaultEventlineModel, so it
     * relies on that model class.
     */
    private void fillEventlineModelMenu(JMenu eventlineModelMenu) {
        JMenuItem clearAll = new JMenuItem("Clear Eventline Objects");
        eventlineModelMenu.add(clearAll);
        clearAll.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((DefaultEventlineModel) ganttChart.getEventline().getModel()).clearEventlineObjects();
            }
        });
    }

    /**
     * Creates the dialog on first use, with the menu bar's window as owner, which must be a Frame
     * or a Dialog. If the bar is not yet in such a window, the field stays null, null is returned,
     * and the next call tries again.
     */
    private ITimeSpan openTimeSpanDialog() {
        if (timeSpanDialog == null) {
            Window window = SwingUtilities.getWindowAncestor(this);
            if (window instanceof Frame) {
                timeSpanDialog = new TimeSpanDialog((Frame) window);
            } else if (window instanceof Dialog) {
                timeSpanDialog = new TimeSpanDialog((Dialog) window);
            }
        }
        if (timeSpanDialog != null) {
            return timeSpanDialog.open();
        }
        return null;
    }

    /**
     * Shows a modal list of seven days, each carrying an int code, and writes the selected codes
     * to the chart's calendar model, which is cast to TimeGranularityCalendarModel.
     */
    private void setWeekendDays() {

        JList list = new JList<>();
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        DefaultListModel model = new DefaultListModel<>();
        model.addElement(new WeekendDay("Monday", 2));
        model.addElement(new WeekendDay("Tuesday", 3));
        model.addElement(new WeekendDay("Wednesday", 4));
        model.addElement(new WeekendDay("Thursday", 5));
        model.addElement(new WeekendDay("Friday", 6));
        model.addElement(new WeekendDay("Saturday", 7));
        model.addElement(new WeekendDay("Sunday", 1));
        list.setModel(model);
        list.setPreferredSize(new Dimension(200, 150));
        JDialog dialog = new JDialog();
        // The owner is the chart's window, and any window that is not a JDialog is cast to JFrame,
        // so the chart must sit in a JFrame or a JDialog. The dialog created just above is
        // replaced here.
        Window window = SwingUtilities.windowForComponent(ganttChart);
        if (window instanceof JDialog) {
            dialog = new JDialog((JDialog) window);
        } else {
            dialog = new JDialog((JFrame) window);
        }
        dialog.add("Center", list);
        dialog.setResizable(true);
        dialog.setTitle("Select Weekend Days");
        dialog.pack();
        // Because the dialog is modal, setVisible(true) blocks until the dialog is closed, so the
        // selection read next is the user's final choice.
        dialog.setModal(true);
        dialog.setVisible(true);
        Object[] selection = list.getSelectedValues();
        TimeGranularityCalendarModel calModel = (TimeGranularityCalendarModel) ganttChart.getCalendarModel();
        // Selected days are sent as their codes in list order; for example, picking Saturday and
        // Sunday sends {7, 1}. With nothing selected, null is passed instead of an empty array.
        if (selection != null && selection.length > 0) {
            int s = selection.length;
            int[] days = new int[s];
            for (int i = 0; i < s; i++) {
                days[i] = ((WeekendDay) selection[i]).value;
            }
            calModel.setWeekendDays(days);
        } else {
            calModel.setWeekendDays(null);
        }
    }

    /**
     * A list element that pairs a day's display name with its code. toString returns the name so
     * the JList shows it, while value is what reaches the calendar model.
     */
    class WeekendDay {

        String name;
        int value;

        public WeekendDay(String name, int value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

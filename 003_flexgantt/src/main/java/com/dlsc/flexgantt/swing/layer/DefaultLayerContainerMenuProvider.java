/*
 * Rebuilds one shared popup menu on each call to the event-based getPopupMenu: it empties itself,
 * then re-adds groups of actions bound to the given layer container. The groups are pinned popups,
 * highlighting, bookmarks, a lasso-mode submenu, optional subclass extensions, undo/redo and
 * deletions. The same JPopupMenu instance is returned every time, so items exist only until the
 * next call. The lasso submenu lists only the modes the container's LassoLayer supports and checks
 * the current one. The overload taking a time span and a spreadsheet returns null.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.model.gantt.ISpreadsheet;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.action.gantt.RedoActionLabeled;
import com.dlsc.flexgantt.swing.action.gantt.UndoActionLabeled;
import com.dlsc.flexgantt.swing.action.layer.AddHighlightedTimelineObjectsAction;
import com.dlsc.flexgantt.swing.action.layer.AddPinnedPopupAction;
import com.dlsc.flexgantt.swing.action.layer.ClearHighlightedTimelineObjectsAction;
import com.dlsc.flexgantt.swing.action.layer.ClearPinnedPopupsAction;
import com.dlsc.flexgantt.swing.action.layer.CreateBookmarkAction;
import com.dlsc.flexgantt.swing.action.layer.DeleteRelationshipAction;
import com.dlsc.flexgantt.swing.action.layer.DeleteTimelineObjectAction;
import com.dlsc.flexgantt.swing.action.layer.LassoModeAction;
import com.dlsc.flexgantt.swing.action.layer.RemoveHighlightedTimelineObjectsAction;
import com.dlsc.flexgantt.swing.action.layer.RemovePinnedPopupAction;
import com.dlsc.flexgantt.swing.layer.system.LassoLayer;
import com.dlsc.flexgantt.swing.util.MenuCleaner;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.tree.TreePath;

/**
 * JPopupMenu with actions for the layer container. It includes pinned popup,
 * highlighting, bookmark, lasso mode, undo / redo and delete actions.
 */
public class DefaultLayerContainerMenuProvider extends JPopupMenu
        implements ILayerContainerMenuProvider {

    /**
     * Default constructor that initializes the popup menu with its human
     * readable title.
     */
    public DefaultLayerContainerMenuProvider() {
        super(Messages.getString("DefaultLayerContainerMenuProvider.MENU_TITLE"));
    }

    @Override
    public JPopupMenu getPopupMenu(final LayerContainer lc, MouseEvent e,
            long timePoint, TreePath treePath,
            TimelineObjectPath[] paths, IRelationship[] relationships) {
        // The menu object is reused across calls, so without clearing it every call would append
        // another full set of items.
        removeAll();

        add(new AddPinnedPopupAction(lc));
        add(new RemovePinnedPopupAction(lc));
        add(new ClearPinnedPopupsAction(lc));

        add(new JSeparator());

        add(new AddHighlightedTimelineObjectsAction(lc));
        add(new RemoveHighlightedTimelineObjectsAction(lc));
        add(new ClearHighlightedTimelineObjectsAction(lc));

        add(new JSeparator());

        add(new CreateBookmarkAction(lc));

        /*
         * Lasso modes.
         */
        JMenu selectionMode = new JMenu(Messages.getString("DefaultLayerContainerMenuProvider.MENU_LASSO_MODE")); //$NON-NLS-1$
        selectionMode.setIcon(IconRegistry.getIcon(IconId.LASSO));
        // All three mode items are built up front; only the supported ones are added to the
        // submenu, but all three join the button group below.
        JCheckBoxMenuItem selectObjects = new JCheckBoxMenuItem(
                new LassoModeAction(lc, LassoLayer.LassoMode.SELECT_TIMELINE_OBJECTS));
        JCheckBoxMenuItem selectSpans = new JCheckBoxMenuItem(
                new LassoModeAction(lc, LassoLayer.LassoMode.SELECT_TIME_SPANS));
        JCheckBoxMenuItem createTimelineObjects = new JCheckBoxMenuItem(
                new LassoModeAction(lc, LassoLayer.LassoMode.CREATE_TIMELINE_OBJECTS));
        // The container's lasso layer drives both which mode items are shown and which one starts
        // out checked.
        LassoLayer lassoLayer = lc.getSystemLayer(LassoLayer.class);
        LassoLayer.LassoMode lassoMode = lassoLayer.getLassoMode();
        if (lassoLayer.isSupportedLassoMode(LassoLayer.LassoMode.SELECT_TIMELINE_OBJECTS)) {
            selectionMode.add(selectObjects);
        }
        if (lassoLayer.isSupportedLassoMode(LassoLayer.LassoMode.SELECT_TIME_SPANS)) {
            selectionMode.add(selectSpans);
        }
        if (lassoLayer.isSupportedLassoMode(LassoLayer.LassoMode.CREATE_TIMELINE_OBJECTS)) {
            selectionMode.add(createTimelineObjects);
        }

        /*
         * Set the check box for the current lasso mode.
         */
        switch (lassoMode) {
        case SELECT_TIME_SPANS:
            selectSpans.setSelected(true);
            break;
        case SELECT_TIMELINE_OBJECTS:
            selectObjects.setSelected(true);
            break;
        case CREATE_TIMELINE_OBJECTS:
            createTimelineObjects.setSelected(true);
            break;
        // Any other mode leaves every mode item unchecked.
        default:
        }

        // Only one lasso mode can be checked at a time.
        ButtonGroup selectGroup = new ButtonGroup();
        selectGroup.add(selectObjects);
        selectGroup.add(selectSpans);
        selectGroup.add(createTimelineObjects);
        add(selectionMode);

        /*
         * Custom extensions.
         */
        JMenuItem[] customItems = createMenuExtensions(false);
        // The default createMenuExtensions returns null, so this block is skipped unless a
        // subclass returns an array; an empty array still adds the separator.
        if (customItems != null) {
            add(new JSeparator());
            for (JMenuItem item : customItems) {
                add(item);
            }
        }

        add(new JSeparator());
        // Undo and redo act on the parent Gantt chart rather than on the layer container itself.
        add(new UndoActionLabeled(lc.getGanttChart()));
        add(new RedoActionLabeled(lc.getGanttChart()));
        add(new JSeparator());

        /*
         * Deletions.
         */
        if ((paths != null && paths.length > 0) || (relationships == null || relationships.length == 0)) {
            // The object delete item is left out only when relationships were hit and no object
            // paths were. For example, paths null and relationships empty adds it, while paths
            // empty and two relationships adds only the relationship delete below.
            add(new DeleteTimelineObjectAction(lc));
        }
        if (relationships != null && relationships.length > 0) {
            add(new DeleteRelationshipAction(lc));
        }

        // Runs after every item is in place, so it works on the finished menu.
        MenuCleaner.clean(this);
        return this;
    }

    /**
     * Template method that can be used by subclasses in order to allow for
     * extending the provider's menu by adding custom actions.
     *
     * @param spreadsheet
     *            whether the timespan or spreadsheet method is to be used
     * @return The custom menu extensions to add. May be {@code null}.
     */
    protected JMenuItem[] createMenuExtensions(boolean spreadsheet) {
        // The event-based getPopupMenu always passes false here; returning null adds no extension
        // section.
        return null;
    }

    @Override
    public JPopupMenu getPopupMenu(LayerContainer lc, MouseEvent e, ITimeSpan timeSpan, TreePath treePath, ISpreadsheet spreadsheet) {
        // This provider offers no menu for time span or spreadsheet clicks.
        return null;
    }

}

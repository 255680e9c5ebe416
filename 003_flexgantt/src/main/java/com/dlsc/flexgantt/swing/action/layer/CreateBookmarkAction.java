/*
 * Asks the user for a name and stores a bookmark of the current dateline view in the container's
 * bookmark model. The bookmark records the time at the left edge of the visible dateline, the
 * dateline's time span and its granularity. All of these are captured before the dialog opens, so
 * the stored values describe the view the user saw when starting the action.
 */
package com.dlsc.flexgantt.swing.action.layer;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.bookmarks.Bookmark;
import com.dlsc.flexgantt.model.bookmarks.IBookmarkModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class CreateBookmarkAction extends AbstractLayerContainerAction {

    public CreateBookmarkAction(LayerContainer lc) {
        super(lc, Messages.getString("CreateBookmarkAction.NAME"), IconRegistry.getIcon(IconId.BOOKMARK_CREATE));
        setToolTipText(Messages.getString("CreateBookmarkAction.TOOLTIP"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        IBookmarkModel model = layerContainer.getBookmarkModel();

        Dateline dateline = layerContainer.getDateline();
        ITimeSpan span = dateline.getTimeSpan();
        IGranularity granularity = dateline.getGranularity();

        // The x of the visible rectangle is the leftmost visible pixel, and getTimeAt turns that
        // pixel into the time shown there.
        int x = dateline.getVisibleRect().x;
        long time = dateline.getTimeAt(x);

        String name = JOptionPane.showInputDialog(layerContainer.getGanttChart(),
                Messages.getString("CreateBookmarkAction.DIALOG_PROMPT"), Messages
                .getString("CreateBookmarkAction.DIALOG_TITLE"), JOptionPane.QUESTION_MESSAGE);
        // A cancelled dialog returns null and adds nothing; an empty name is still accepted and
        // stored.
        if (name != null) {
            Bookmark bookmark = new Bookmark(time, span, granularity, name);
            model.addBookmark(bookmark);
        }

    }

}

/*
 * Builds a fixed tree of ten group rows with three sub rows each, then fills every sub row with
 * randomly placed activities on a single layer. While generating, it randomly gives each activity
 * a status, editing restrictions and a popup text. About one activity in five also gets a
 * navigation message that points at its path. All data is produced in the constructor, and
 * getMessages returns the collected list.
 */
package com.dlsc.flexgantt.showcase.demo.navigation;

import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultActivityObject;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartModel;
import com.dlsc.flexgantt.model.gantt.DefaultGanttChartNode;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.ITimelineObject;
import com.dlsc.flexgantt.model.gantt.Layer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.model.treetable.ITreeTableNode;
import com.dlsc.flexgantt.swing.IMessage;
import com.dlsc.flexgantt.swing.MessageTypeId;
import com.dlsc.flexgantt.swing.TimelineObjectPathMessage;
import com.dlsc.flexgantt.util.LabelType;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class NavigationGanttChartModel extends DefaultGanttChartModel<DefaultGanttChartNode<String, ITimelineObject>, ITimelineObject> {
    // status for overview / radar
    public static final String INFO = "info";
    /**
     * Status strings stored on activities; NavigationDemo registers icons under the same strings.
     */
    public static final String WARNING = "warning";
    public static final String ERROR = "error";
    // Message List
    private List<IMessage> messages = new LinkedList<IMessage>();
    private Layer layer;
    /**
     * Number of group rows; each gets exactly three sub rows.
     */
    private final int ROW_COUNT = 10;
    private DefaultGanttChartNode[] node;

    public NavigationGanttChartModel() {
        super(new DefaultGanttChartNode());
        layer = new Layer("Layer");
        layer.removeFeature(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS);
        addLayer(layer);

        // Unchecked cast: the root passed to super is a raw DefaultGanttChartNode.
        DefaultGanttChartNode<String, ITimelineObject> rootNode = (DefaultGanttChartNode) getRoot();

        node = new DefaultGanttChartNode[ROW_COUNT];
        for (int i = 0; i < ROW_COUNT; i++) {
            node[i] = new DefaultGanttChartNode<String, ITimelineObject>(true);
            node[i].setRowLineVisible(false, true);
            node[i].setKey("Node " + i); // NOI18N
            rootNode.add(node[i]);

            for (int j = 0; j < 3; j++) {
                DefaultGanttChartNode subNode = new DefaultGanttChartNode<String, ITimelineObject>(false);
                subNode.setKey("Sub Node " + j); // NOI18N
                // Only the last of the three sub rows keeps the default row-line setting.
                if (j < 2) {
                    subNode.setRowLineVisible(false, false);
                }
                // Column 0 of each sub row holds the time at which the model was built, and it is
                // editable.
                subNode.setColumnValue(Calendar.getInstance().getTime(), 0);
                subNode.setValueEditable(0, true);
                node[i].add(subNode);
            }
        }

        for (int i = 0; i < ROW_COUNT; i++) {
            for (int j = 0; j < 3; j++) {
                // The bound is redrawn on every pass, so the loop ends at the first k that is not
                // below a fresh random value in [0, 500). Counts therefore vary by row and tend to
                // be far below 500.
                for (int k = 0; k < (Math.random() * 500); k++) {
                    DefaultActivityObject tlo = new DefaultActivityObject();
                    // Start lies 0 to 333 days after now.
                    int offset = (int) (Math.random() * 334);

                    Calendar start = Calendar.getInstance();
                    start.add(Calendar.DAY_OF_YEAR, offset);
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.DAY_OF_YEAR, offset);
                    // Duration is 3 to 9 days. A draw of 0.25 gives (int) 2.5 = 2, which max
                    // raises to 3; a draw of 0.95 gives 9.
                    end.add(Calendar.DAY_OF_YEAR, Math.max(3, (int) (Math.random() * 10)));

                    tlo.setTimeSpan(new TimeSpan(start, end));
                    ((DefaultGanttChartNode) node[i].getChildAt(j)).addTimelineObject(layer, tlo);

                    String label = "tlo #" + k; // NOI18N
                    tlo.setLabel(label, LabelType.DESCRIPTION);

                    // messages
                    if (Math.random() > 0.8) {
                        // The path lists the root, the group row and the sub row, then the
                        // activity and its layer, so the message identifies that exact activity.
                        TimelineObjectPath path = new TimelineObjectPath(new Object[] { root, node[i], node[i].getChildAt(j) }, tlo, layer);
                        // WARNING when the first draw exceeds 0.7 (30%); otherwise ERROR when a
                        // second draw exceeds 0.4 (42% overall); otherwise INFORMATION (28%).
                        MessageTypeId messageTypeId = MessageTypeId.INFORMATION;
                        if (Math.random() > 0.7){
                            messageTypeId = MessageTypeId.WARNING;
                        } else if (Math.random() > 0.4){
                            messageTypeId = MessageTypeId.ERROR;
                        }
                        TimelineObjectPathMessage msg = new TimelineObjectPathMessage(messageTypeId,
                                node[i].getKey() + " / " +
                                ((ITreeTableNode) node[i].getChildAt(j)).getKey() +
                                " / " + tlo.getLabel(LabelType.DESCRIPTION), path);
                        messages.add(msg);
                    }

                    String nl = System.getProperty("line.separator");// NOI18N
                    StringBuilder sb = new StringBuilder();
                    // add random status to tlo
                    sb.append("Status: "); // NOI18N
                    // The three checks are independent and each later setStatus overwrites the
                    // earlier one, so ERROR beats WARNING and WARNING beats INFO. The text still
                    // lists every hit, for example "InfoError".
                    if (Math.random() > 0.97) {
                        tlo.setStatus(INFO);
                        sb.append("Info"); // NOI18N
                    }
                    if (Math.random() > 0.98) {
                        tlo.setStatus(WARNING);
                        sb.append("Warning"); // NOI18N
                    }
                    if (Math.random() > 0.98) {
                        tlo.setStatus(ERROR);
                        sb.append("Error"); // NOI18N
                    }

                    // Status stays null only when none of the three checks hit, about 0.97 × 0.98
                    // × 0.98 ≈ 93% of activities.
                    if (tlo.getStatus() == null) {
                        sb.append("None"); // NOI18N
                    }

                    sb.append(nl);

                    sb.append("Node Changeable: "); // NOI18N
                    if (Math.random() > 0.33) {
                        tlo.setDragActions(0);
                        sb.append("Yes"); // NOI18N
                    } else {
                        sb.append("No"); // NOI18N
                    }
                    sb.append(nl);

                    sb.append("Node Changeable: "); // NOI18N
                    if (Math.random() > 0.66) {
                        tlo.setStartTimeChangeable(false);
                        sb.append("Yes"); // NOI18N
                    } else {
                        sb.append("No"); // NOI18N
                    }
                    sb.append(nl);

                    sb.append("Duration Changeable: "); // NOI18N
                    if (Math.random() > 0.8) {
                        tlo.setDurationChangeable(false);
                        sb.append("Yes"); // NOI18N
                    } else {
                        sb.append("No"); // NOI18N
                    }
                    sb.append(nl);

                    // The entries are separated by the platform line separator, and the whole text
                    // becomes the activity's popup content.
                    tlo.setPopupObject(sb.toString(), false);
                }
            }
        }
    }

    /**
     * Returns the model's own list, not a copy; the list is complete once the constructor has
     * finished.
     */
    public List<IMessage> getMessages() {
        return messages;
    }
}

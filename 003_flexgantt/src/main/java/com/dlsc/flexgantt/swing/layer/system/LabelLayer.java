package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.ILabelPolicy;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.util.LabelType;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * The label layer that is responsible for drawing the labels on the timeline objects.
 * 
 */
public class LabelLayer extends AbstractSystemLayer {

    /**
     * Gap between timeline object and label.
     */
    private int labelGap = 20;

    /**
     * Basic constructor.
     * 
     * @param lc
     *            is the LayerContainer
     */
    public LabelLayer(LayerContainer lc) {
        super("Labels", lc);
    }

    /**
     * This method renders the labels.
     */
    @Override
    protected void paintLayer(Graphics g) {
        super.paintLayer(g);
        Graphics2D g2d = (Graphics2D) g;
        int startNode = layerContainer.getStartRow();
        // A start row of -1 means there are no visible rows, so nothing is painted.
        if (startNode == -1) {
            return;
        }

        // setup the graphics
        g2d.setColor(layerContainer.getForeground());
        // Labels are centred vertically on their object using the font ascent.
        int ascent = g2d.getFontMetrics().getAscent();

        // render the labels for all visible TimelineObjectLayers
        for (ILayer layer : layerContainer.getVisibleLayers()) {
            // Only layers with the description feature enabled get labels.
            if (layer.isFeatureEnabled(ILayer.Feature.TIMELINE_OBJECT_DESCRIPTIONS)) {
                paintLabels(g2d, layer, startNode, ascent);
            }
        }
    }

    /**
     * Renders the labels for one layer.
     * 
     * @param g2d is the 2D graphic object to draw on.
     * @param layer is the timeline object layer model element.
     * @param startNode is the first tree table node that is visible.
     * @param ascent is the font ascent.
     */
    private void paintLabels(Graphics2D g2d, ILayer layer, int startNode, int ascent) {

        // get main components
        LayerContainer lc = getLayerContainer();
        TreeTable table = lc.getTreeTable();
        List<TreeTableNode> treeTableNodes = table.getTreeTableNodes();
        if (treeTableNodes == null) {
            return;
        }

        // calculate clip and visible time span
        Rectangle clip = layerContainer.getVisibleRect();
        ITimeSpan span = getDateline().getTimeSpan();
        long duration = span.getDuration();
        // Widens the dateline span by a quarter of its duration on each side, clamped at zero, so
        // labels of objects just outside the view still get drawn; for a span of 0 to 400 this
        // fetches 0 to 500.
        ITimeSpan visibleSpan = new TimeSpan(Math.max(0L, span.getStartTime() - duration / 4L), span.getEndTime() + duration / 4L);

        // A start node beyond the node list leaves nothing to paint and skips changing the
        // composite.
        if (startNode < treeTableNodes.size()) {

            // get layer
            TimelineObjectLayer layerUI = layerContainer.getTimelineObjectLayer(layer);

            // setup graphics
            Composite comp = g2d.getComposite();
            float alpha = layerUI.getAlpha();
            // Labels take the same alpha as their timeline object layer; the original composite is
            // restored after the loop.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

            // get model and policies
            IGanttChartModel model = lc.getModel();
            IPolicyProvider policyProvider = getLayerPolicyProvider();
            ILabelPolicy labelPolicy = policyProvider.getPolicy(ILabelPolicy.class);

            // y tracks the top of the current row so the loop can stop once it passes the bottom
            // of the clip.
            int y = treeTableNodes.get(startNode).getY();
            int clipLine = 0;

            // paint all tree table node labels
            for (int i = startNode; i < treeTableNodes.size(); i++) {

                // extract the objects from the model node
                TreeTableNode node = treeTableNodes.get(i);
                Object modelNode = node.getModelNode();
                int rowHeight = node.getHeight();

                // loop through all timeline objects of this node
                Iterator iter = model.getTimelineObjectsIterator(modelNode, layer, visibleSpan);
                // Clips to the current row and below, but never above clipLine, so rows that are
                // sliding during an expand or collapse animation don't paint over the node they
                // come out of.
                g2d.clipRect(0, Math.max(clipLine, y), getWidth(), getHeight());
                while (iter.hasNext()) {
                    Object timelineObject = iter.next();

                    // get timeline object bounds:
                    TreePath treePath = node.getPath();
                    TimelineObjectPath path = new TimelineObjectPath(treePath, timelineObject, layer);
                    ObjectBounds bounds = layerContainer.getObjectBounds(path);

                    // check if the label is visible:
                    if (labelPolicy.isLabelTypeVisible(path, model, LabelType.DESCRIPTION)) {
                        String desc = labelPolicy.getLabel(path, model, LabelType.DESCRIPTION);
                        if (desc != null) {
                            // The label starts labelGap pixels to the right of the object's right
                            // edge.
                            int xx = bounds.x + bounds.width + labelGap;
                            // Baseline placed so the text sits centred on the object's vertical
                            // middle, nudged up two pixels.
                            int yy = bounds.y + bounds.height / 2 + ascent / 2 - 2;
                            g2d.drawString(desc, xx, yy);
                        }
                    }
                }
                // reset clip
                g2d.setClip(clip);

                // go to next node
                y += rowHeight;
                // Rows below the visible area are skipped.
                if (y > clip.y + clip.height) {
                    break;
                }

                // check if we have to add an animation offset
                if (node == table.getAnimationNode()) {
                    clipLine = y;
                    y -= (int) (node.getTotalChildrenHeight() * (1.0 - table.getAnimationPercentage()));
                }
            }

            // restore composite
            g2d.setComposite(comp);
        }
    }

    /**
     * Returns the gap between timeline object and label, measured in pixels.
     * 
     * @return the label gap in pixels.
     */
    public int getLabelGap() {
        return labelGap;
    }

    /**
     * Sets the gap between timeline object and label, measured in pixels.
     * 
     * @param gap
     *            is the new label gap in pixels.
     */
    public void setLabelGap(int gap) {
        this.labelGap = gap;
    }

}

/*
 * Paints the container's time span selection as translucent rectangles over the rows. The layer is
 * visible only while the selection model is non-empty. When painting, it converts the clip's x
 * range into a time span and asks the selection model for each clipped node's selected spans in
 * that range. It then fills a rectangle from each span's start to its end across the row height.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.swing.layer.ILayerContainerSelectionModel;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

public class SelectionLayer extends AbstractSystemLayer{

    private Paint selectionPaint;
    
    public SelectionLayer(LayerContainer lc){
        super("Selection", lc);
        
        selectionPaint = ColorUtil.getSelectionBackground();
        // Selections are drawn at 70% opacity through the alpha used in paintLayer.
        setAlpha(0.7f);
    }
    
    public boolean isVisible(){
        ILayerContainerSelectionModel selectionModel = layerContainer.getSelectionModel();
        return !selectionModel.isEmpty();
    }

	protected void paintLayer(Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        Rectangle clip = g.getClipBounds();
        
        // if there is no start row, do not paint any selection
        int startRow = getStartRow();
        if (startRow == -1){
        	super.paintLayer(g);
        	return;
        }
        
        Composite comp = g2d.getComposite();
        // The previous composite is saved and restored before super.paintLayer, so the
        // translucency only applies to the selection rectangles.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));

        Dateline dateline = getDateline();
		long s = dateline.getTimeAt(clip.x);
		long e = dateline.getTimeAt(clip.x + clip.width);
        ITimeSpan clipSpan = new TimeSpan(s, e);
        
        ILayerContainerSelectionModel selectionModel = layerContainer.getSelectionModel();
        if (!selectionModel.isEmpty()){
        	List<TreeTableNode> nodes = layerContainer.getClipNodes();
        	for(TreeTableNode node : nodes){
	    		int y = node.getY();
	    		int rowHeight = node.getHeight();

	            Object modelNode = node.getModelNode();
	            
	            if(!selectionModel.isEmpty(modelNode)){
	                Iterator<ITimeSpan> selectionIter = selectionModel.getSelectedTimeSpans(modelNode, clipSpan);
	                while(selectionIter.hasNext()){
	                    g2d.setPaint(selectionPaint);
	                	
	                	ITimeSpan span = selectionIter.next();
	                	// Span times are mapped to x positions; for example, x1 of 100 and x2 of
	                	// 160 fill a 60-pixel-wide rectangle over the full row height.
	                	int x1 = dateline.getTimeLocation(span.getStartTime());
	                	int x2 = dateline.getTimeLocation(span.getEndTime());
	                	
	                	g2d.fillRect(x1, y, x2 - x1, rowHeight);
	                }
	            }
        	}
        }
        
        g2d.setComposite(comp);
		super.paintLayer(g);
	}

	/**
	 * @return Returns the selectionPaint.
	 */
	public Paint getSelectionPaint() {
		return selectionPaint;
	}

	/**
	 * @param paint The selectionPaint to set.
	 */
	public void setSelectionPaint(Paint paint) {
		this.selectionPaint = paint;
	}
}

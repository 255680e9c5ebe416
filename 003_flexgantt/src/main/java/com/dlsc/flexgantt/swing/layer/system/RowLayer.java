/*
 * Paints a background row for each visible tree table node, using a renderer component chosen by
 * the node's model class and stamped through the container's renderer pane. While a node's
 * children are animating in or out, it shifts the following rows up. When focus painting is on, it
 * listens to mouse movement, tracks the row under the cursor and repaints the old and new rows so
 * the renderer can draw that row as focused.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.gantt.DefaultResourceNode;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * The RowLayer is responsible for painting the default backgrounds for rows and tree table nodes
 * in the Gantt. It also paints the rows when they are being animated in or out.
 */
public class RowLayer extends AbstractSystemLayer implements MouseMotionListener, MouseListener {
    
	/**
	 * Row under the mouse, or -1 when none; it is only updated while focus painting is on.
	 */
	private int focusedRow;

	/**
	 * Renderers registered by model node class; Object and DefaultResourceNode get defaults, so
	 * every class resolves to a renderer unless the map is replaced.
	 */
	private Map<Class,IRowRenderer> rowRendererMap;
	private Map<Class,IRowRenderer> rowRendererCache;
	
	private boolean paintingFocus;
	
	public RowLayer(LayerContainer lc) {
		super("Rows", lc);
		
		focusedRow = -1;
		rowRendererMap = new HashMap<Class,IRowRenderer>(10);
		rowRendererCache = new HashMap<Class,IRowRenderer>(10);
        setRowRenderer(Object.class, new DefaultRowRenderer());
        setRowRenderer(DefaultResourceNode.class, new DefaultResourceRowRenderer());
	}
	
    protected void paintLayer(Graphics g){
        super.paintLayer(g);
        
        Rectangle clip = g.getClipBounds();
        
        int startNode = getStartRow();	// -1 means no row to paint
        
        if (startNode == -1)
            return;
        
        // paint the tree table rows
        List<TreeTableNode> treeTableNodes = getTreeTable().getTreeTableNodes();
        
        if (treeTableNodes == null || treeTableNodes.size() <= 0)
        	return;
        
        // The clip's horizontal extent is converted to a time span so renderers can limit their
        // work to the visible times.
        Dateline dateline = getDateline();
		long s = dateline.getTimeAt(clip.x);
		long e = dateline.getTimeAt(clip.x + clip.width);
		ITimeSpan clipSpan = new TimeSpan(s, e);
        
        // Rows are stacked from the first visible node's y by adding each row's height, not by
        // reading later nodes' y, so the animation offset below carries over to the following
        // rows.
        int y = treeTableNodes.get(startNode).getY();

        int clipLine = 0;
        
        for(int row = startNode;row < treeTableNodes.size();row++){
            TreeTableNode node = treeTableNodes.get(row);
            int rowHeight = node.getHeight();
            
            Object modelNode = node.getModelNode();
            TreePath path = node.getPath();
            
            boolean selected = getTreeTable().getSelectionModel().isPathSelected(path);
            IRowRenderer renderer = getRowRenderer(modelNode.getClass());
            if (renderer != null){
                boolean focus = row == focusedRow;
            	Component comp = renderer.getRowRendererComponent(this, modelNode, selected, row, clipSpan, focus);
                Rectangle bounds = new Rectangle(0, y, layerContainer.getWidth(), rowHeight);
                
                // Clipping at clipLine keeps rows that have slid up from drawing over the animated
                // node; the original clip is restored after each row.
                g.clipRect(0, Math.max(clipLine, y), getWidth(), getHeight());
                // paint the row
                layerContainer.getRendererPane().paintComponent(g, comp, layerContainer, bounds);
                g.setClip(clip);
                
                // increase the y
                y += rowHeight;
                
                // Stops once the next row would begin below the clip.
                if(y > clip.y + clip.height){
                	return;
                }
                
                TreeTable table = getTreeTable();
                // For the animation node, later rows are pulled up by the part of its children's
                // height not yet revealed. Example: a children height of 60 and an animation
                // percentage of 0.25 move the next row up 45 pixels, and clipLine hides whatever
                // lands above the animated node's bottom edge.
                if(node == table.getAnimationNode()){
                	// 如果是折叠，这就是折叠的维持行，需要滚动
                	clipLine = y;
                	y -= (int)(node.getTotalChildrenHeight() * (1-table.getAnimationPercentage()));
                }
            }
        }
    }
    
	public void mouseDragged(MouseEvent evt) {
	}

	public void mouseMoved(MouseEvent evt) {
        int row = getTreeTable().getRowAt(evt.getY());
        
        // repaint the previously focused row, then the newly focused one
        if(focusedRow != row){
        	layerContainer.repaintRow(focusedRow);
        	layerContainer.repaintRow(row);
        	focusedRow = row;
        }
	}

	public void mouseClicked(MouseEvent evt) {
	}

	public void mouseEntered(MouseEvent evt) {
	}

	/**
	 * Leaving the container repaints the row that had focus, then clears it.
	 */
	public void mouseExited(MouseEvent evt) {
        layerContainer.repaintRow(focusedRow);
		focusedRow = -1;
	}

	public void mousePressed(MouseEvent evt) {
	}

	public void mouseReleased(MouseEvent evt) {
	}
	
    public void setRowRenderer(Class treeNodeType, IRowRenderer renderer) {
        if (treeNodeType == null)
            throw new IllegalArgumentException("the tree node type can not be NULL");

        if (renderer == null)
            throw new IllegalArgumentException("the row renderer can not be NULL");

        rowRendererCache.clear();
        rowRendererMap.put(treeNodeType, renderer);
    }

    /**
     * Looks in the cache, then for the exact class, then up the superclass chain, and caches the
     * result for the class, even when it is null. Example: a subclass of DefaultResourceNode with
     * no entry of its own resolves to the resource row renderer.
     */
    public IRowRenderer getRowRenderer(Class treeNodeType) {
        if (treeNodeType == null)
            return null;

        IRowRenderer rowRenderer = rowRendererCache.get(treeNodeType);
        if (rowRenderer != null)
            return rowRenderer;

        rowRenderer = rowRendererMap.get(treeNodeType);
        if (rowRenderer == null) {
            rowRenderer = getRowRenderer(treeNodeType.getSuperclass());
        }

        rowRendererCache.put(treeNodeType, rowRenderer);
        return rowRenderer;
    }
    
    public Map<Class,IRowRenderer> getRowRendererMap() {
        return rowRendererMap;
    }

    /**
     * Replacing the map clears the cache so earlier lookups are not reused.
     */
    public void setRowRendererMap(Map<Class,IRowRenderer> map) {
        if (map == null)
            throw new IllegalArgumentException("row renderer map can not be NULL");

        rowRendererCache.clear();
        rowRendererMap = map;
    }
    
	public boolean isPaintingFocus() {
		return paintingFocus;
	}

	/**
	 * Turning focus painting on registers this layer for mouse events on the container, and
	 * turning it off removes it; focusedRow only changes while it is registered.
	 */
	public void setPaintingFocus(boolean paintingFocus) {
		this.paintingFocus = paintingFocus;
		
		if(paintingFocus){
			layerContainer.addMouseListener(this);
			layerContainer.addMouseMotionListener(this);
		}
		else{
			layerContainer.removeMouseListener(this);
			layerContainer.removeMouseMotionListener(this);
		}
	}
}

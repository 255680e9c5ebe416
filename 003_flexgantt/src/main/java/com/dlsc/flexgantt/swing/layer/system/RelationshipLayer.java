/*
 * Paints the relationships held by the Gantt chart model and lets the user focus and select them
 * with the mouse. On each paint, every visible relationship is drawn by a renderer looked up by
 * its class. The GeneralPath the renderer returns is stored against that relationship, and mouse
 * hit tests search those stored paths, so they reflect the most recent paint. Moving the mouse
 * sets the focused relationship, which is drawn last. A left single press changes the relationship
 * selection model, whose events trigger a repaint. The layer also follows relationship removals
 * from the model and re-registers its model listener when the container's "model" property
 * changes.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.command.ICommand;
import com.dlsc.flexgantt.model.gantt.DefaultRelationship;
import com.dlsc.flexgantt.model.gantt.GanttChartModelEvent;
import com.dlsc.flexgantt.model.gantt.IGanttChartModel;
import com.dlsc.flexgantt.model.gantt.IGanttChartModelListener;
import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.model.gantt.IRelationship;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.IRelationshipPolicy;
import com.dlsc.flexgantt.policy.layer.ISelectionPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/** 
 * The RelationshipLayer draws all of the relationships that exist between TreeTableNodes
 * based on data contained in the IGanttChartModel.
 */
public class RelationshipLayer extends AbstractSystemLayer 
        implements MouseListener, MouseMotionListener, IRelationshipSelectionModelListener, IGanttChartModelListener, PropertyChangeListener{

    /**
     * Holds the selected relationships; this layer is registered as its listener, so any selection
     * change repaints the layer.
     */
    private IRelationshipSelectionModel selectionModel;
    
    /**
     * Relationship under the mouse as found by mouseMoved, or null; it is painted after all others
     * so it lies on top, and it is cleared when the model removes it.
     */
    private IRelationship focusedRelationship;
	
	/**
	 * Renderers registered per relationship class; lookups fall back through superclasses when a
	 * class has no entry of its own.
	 */
	private Map<Class<? extends IRelationship>,IRelationshipRenderer> rendererMap;
	/**
	 * Memoizes class-to-renderer lookups, including ones resolved through a superclass; it is
	 * cleared whenever a renderer or the whole map is replaced, so earlier resolutions are not
	 * reused.
	 */
	private Map<Class<? extends IRelationship>,IRelationshipRenderer> rendererCache;
    
	/**
	 * Path drawn for each relationship during the last paint, keyed by the path object; it is
	 * cleared at the start of paintLayer and read by getRelationshipsAt for hit testing.
	 */
	private Map<GeneralPath,IRelationship> pathRelationshipMap;
	
	private boolean debugRelationshipBounds;
	
	/**
	 * Installs a default selection model and the default renderer for DefaultRelationship, and
	 * listens on the container for mouse events and property changes; the property listener is how
	 * the layer attaches to a model.
	 */
	public RelationshipLayer(LayerContainer lc) {
		super("Relationship", lc);
        selectionModel = new DefaultRelationshipSelectionModel();
        selectionModel.addRelationshipSelectionModelListener(this);
        
		rendererMap = new HashMap<Class<? extends IRelationship>, IRelationshipRenderer>(10);
		rendererCache = new HashMap<Class<? extends IRelationship>, IRelationshipRenderer>(10);
		pathRelationshipMap = new HashMap<GeneralPath, IRelationship>();
        setRelationshipRenderer(DefaultRelationship.class, new DefaultRelationshipRenderer());
        lc.addMouseListener(this);
        lc.addMouseMotionListener(this);
        lc.addPropertyChangeListener(this);
	}
    
    public IRelationshipSelectionModel getSelectionModel(){
        return selectionModel;
    }
    
    /**
     * Moves this layer's listener from the old selection model to the new one so selection events
     * keep triggering repaints; a null model is rejected.
     */
    public void setSelectionModel(IRelationshipSelectionModel model){
        if(model == null)
            throw new IllegalArgumentException("selection model can not be NULL");
        
        selectionModel.removeRelationshipSelectionModelListener(this);
        selectionModel = model;
        selectionModel.addRelationshipSelectionModelListener(this);
    }
	
	/**
	 * Visibility follows the chart's relations flag, and mousePressed ignores presses while it is
	 * off.
	 */
	public boolean isVisible(){
		return ganttChart.isRelationsVisible();
	}
	
    protected void paintLayer(Graphics g){
    	super.paintLayer(g);
    	
    	// Paths from the previous paint are discarded so hit testing only sees relationships drawn
    	// this time.
    	pathRelationshipMap.clear();
    	
    	int w = layerContainer.getWidth();
    	int h = layerContainer.getHeight();
    	
    	IGanttChartModel model = getModel();
    	Iterator<IRelationship> iter = model.getRelationships();
    	IRelationship r;
    	
    	// Draws on a copy of the graphics so the antialiasing hint does not carry over to other
    	// layers; the copy is disposed at the end.
    	Graphics2D g2d = (Graphics2D)g.create();
    	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	
    	while(iter.hasNext()){
    		r = iter.next();
    		
    		if(!isVisible(r))
    			continue;
    		
    		// focused 的需要最后画
    		if(r == focusedRelationship)
    			continue;
    		
    		paintRelationship(g2d, w, h, r, model);
    	}
    	
    	if(focusedRelationship != null){
    		paintRelationship(g2d, w, h, focusedRelationship, model);
    	}
    	
    	g2d.dispose();
    }
    
    /**
     * A relationship is visible only if both endpoint layers enable the RELATIONSHIPS feature,
     * both layers are visible in the container, both tree paths are expanded, and neither endpoint
     * row lies inside a collapsing animation; null gives false.
     */
    private boolean isVisible(IRelationship rel){
    	if(rel == null)
    		return false;
    	
    	TreeTable table = getTreeTable();
    	
    	ILayer sourceLayer = rel.getSourcePath().getLayer();
    	ILayer targetLayer = rel.getTargetPath().getLayer();
    	
    	// RELATIONSHIPS
    	if(!(sourceLayer.isFeatureEnabled(ILayer.Feature.RELATIONSHIPS) && targetLayer.isFeatureEnabled(ILayer.Feature.RELATIONSHIPS)))
    		return false;
    	
    	boolean visible = layerContainer.isLayerVisible(sourceLayer) && 
    			layerContainer.isLayerVisible(targetLayer) && 
    			table.isTreePathExpanded(rel.getSourcePath()) && 
    			table.isTreePathExpanded(rel.getTargetPath()) &&
    			!isCollapsing(rel);
    	
    	return visible;
    }
    
    /**
     * Checks whether either endpoint row falls among the rows below the node the tree table is
     * animating. Example: an animation node at row 4 with 3 total children gives rows 5 through 7,
     * so an endpoint at row 6 hides the relationship. With no animation node it returns false.
     */
    private boolean isCollapsing(IRelationship rel){
    	TreeTable table = getTreeTable();
    	
    	TreeTableNode animatedNode = table.getAnimationNode();
    	if(animatedNode != null){
    		int firstRow = animatedNode.getRow() + 1;
    		int lastRow = firstRow + animatedNode.getTotalChildrenCount() - 1;
    		
    		TreePath sourcePath = rel.getSourcePath();
    		int sourceRow = table.getRowForPath(sourcePath);
    		
    		if(sourceRow >= firstRow && sourceRow <= lastRow)
    			return true;
    		
    		TreePath targetPath = rel.getTargetPath();
    		int targetRow = table.getRowForPath(targetPath);
    		
    		if(targetRow >= firstRow && targetRow <= lastRow)
    			return true;
    	}
    	
    	return false;
    }
	
	/**
	 * Paints each relationship to the screen
	 * 
	 * @param g The graphics object
	 * @param w The width of the layer
	 * @param h The height of the layer
	 * @param relationship An Gantt relationship
	 */
	protected void paintRelationship(Graphics g, int w, int h,  IRelationship relationship, IGanttChartModel model) {
		// The renderer is resolved from the concrete class, falling back through superclasses; it
		// draws the relationship and returns the path later used for hit testing.
		IRelationshipRenderer renderer = getRelationshipRenderer(relationship.getClass());
		boolean selected = selectionModel.isSelected(relationship);
		boolean focused = relationship == focusedRelationship;
        GeneralPath path = renderer.drawRelationship(this, g, relationship, focused, selected);
        
        // The returned path becomes the key, so hit testing depends on each renderer returning the
        // shape it drew.
        pathRelationshipMap.put(path, relationship);
        
        // In debug mode, outlines the path in green and marks its points in red.
        if(debugRelationshipBounds){
        	g.setColor(Color.GREEN);
        	((Graphics2D)g).draw(path);
        	
        	paintPathPoints(g, path);
        }
	}
    
    /**
     * Marks each segment's first coordinate pair with a 4-pixel circle centred on it; for curve
     * segments that pair is the first control point, not the end point.
     */
    private void paintPathPoints(Graphics g, GeneralPath path){
    	PathIterator iter = path.getPathIterator(null);
    	
    	g.setColor(Color.RED);
    	double[] coordinates = new double[6];
    	while(!iter.isDone()){
    		iter.currentSegment(coordinates);
    		
    		g.drawOval((int)coordinates[0]-2, (int)coordinates[1]-2, 4, 4);
    		
    		iter.next();
    	}
    }
	
	/**
	 * Registers a relationship renderer under a relationship class
	 * 
	 * @param relationshipType The relationship class type
	 * @param renderer A relationship renderer
	 */
	public void setRelationshipRenderer(Class<? extends IRelationship> relationshipType, IRelationshipRenderer renderer) {
		// Clearing the cache first makes classes that earlier resolved through a superclass pick
		// up the new registration.
		if (relationshipType == null)
			throw new IllegalArgumentException("the relationship type can not be NULL");

		rendererCache.clear();
		rendererMap.put(relationshipType, renderer);
	}
	
	/**
	 * Returns the renderer for a relationship class
	 * 
	 * @param cl The relationship class
	 * 
	 * @return the relationship renderer
	 */
	public IRelationshipRenderer getRelationshipRenderer(Class cl) {
		// Resolution order is cache, then exact registration, then recursion on the superclass,
		// with each result cached for cl. Example: a subclass of DefaultRelationship with no entry
		// of its own gets the DefaultRelationship renderer. A null class, reached after Object or
		// for an interface, yields null.
		if (cl == null)
			return null;

		IRelationshipRenderer renderer = rendererCache.get(cl);

		if (renderer != null)
			return renderer;

		renderer = rendererMap.get(cl);

		if (renderer != null) {
			rendererCache.put(cl, renderer);
			return renderer;
		}

		renderer = getRelationshipRenderer(cl.getSuperclass());
		rendererCache.put(cl, renderer);

		return renderer;
	}
	
    /**
     * Returns every relationship whose last painted path passes within about 2 pixels of (x, y),
     * in HashMap iteration order, which is unspecified; callers act on the first element.
     */
    public List<IRelationship> getRelationshipsAt(int x,int y){
        List<IRelationship> result = new ArrayList<IRelationship>();
        
        for(GeneralPath path : pathRelationshipMap.keySet()){
        	Rectangle bounds = path.getBounds();
        	bounds.grow(2, 2);	// 路径的线宽是1，因为是抗锯齿的，所以signularity要大一点
        	
        	// The cheap bounding-box test runs first, and the segment distance test only runs for
        	// paths whose grown bounds contain the point.
        	if(!(bounds.intersects(x, y, 1,1) && mouseHitSegment(path, x, y)))
        		continue;
        	
        	result.add(pathRelationshipMap.get(path));
        }
        
        return result;
    }
    
    /**
     * Treats the path as a polyline through each segment's first coordinate pair and reports a hit
     * if the point lies within 2 pixels of any line between consecutive pairs. Example: points
     * (0,0) and (10,0) with the mouse at (5,2) give distance 2, a hit, while (5,3) misses. A path
     * with only one point never hits.
     */
    private boolean mouseHitSegment(GeneralPath path, int x, int y){
    	Point2D loc = new Point2D.Double(x, y);
    	
    	PathIterator iter = path.getPathIterator(null);
    	
    	Point2D firstPoint = null;
    	Point2D secondPoint;
    	Line2D line;
    	
    	double[] coordinates = new double[6];
    	while(!iter.isDone()){
    		iter.currentSegment(coordinates);
    		
    		if(firstPoint == null){
    			firstPoint = new Point2D.Double(coordinates[0], coordinates[1]);
    		}
    		else{
    			secondPoint = new Point2D.Double(coordinates[0], coordinates[1]);
    			line = new Line2D.Double(firstPoint, secondPoint);

    			double distance = line.ptSegDist(loc);
    			if(distance <= 2){ // 仍然考虑2个像素的精度
    				return true;
    			}
    			
    			// prepare for next segment;
    			firstPoint = secondPoint;
    		}
    		
    		iter.next();
    	}
    	
    	return false;
    }

    /**
     * Debugging method for getting relationship bounds drawn out on the screen.  This
     * should not be used in production.
     * 
     * @param debug Enable or disable debugging
     */
    public void setDebugRelationshipBounds(boolean debug){
        this.debugRelationshipBounds = debug;
    }
    
    /**
     * Debugging method that returns whether of not relationship bounds should be drawn
     * 
     * @return True if debugging and false if not
     */
    public boolean isDebugRelationshipBounds(){
        return debugRelationshipBounds;
    }
    
    
    public void mouseClicked(MouseEvent e){
    }
    
    public void mouseEntered(MouseEvent e){
    }
        
    public void mouseExited(MouseEvent e){
    }
    
    /**
     * Selection only happens for an unconsumed left single press without Alt, while the layer is
     * visible and no popup is showing.
     */
    public void mousePressed(MouseEvent e){
        if (!isVisible()){
            return;
        }
        
        if (layerContainer.isPopupShowing()){
            return;
        }
        
        if(e.isConsumed())
            return;
        
        if(!SwingUtilities.isLeftMouseButton(e))
            return;
        
        // only single clicks select
        if (e.getClickCount() != 1){
            return;
        }
        
        if(e.isAltDown())
        	return;
            
        // select the relationship
        performSelection(e);
    }
    
    public void mouseReleased(MouseEvent e){
    }

	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Focus goes to the first relationship under the cursor, and the layer repaints only when the
	 * focused relationship changes, not on every move.
	 */
	public void mouseMoved(MouseEvent e) {
		IRelationship lastFocused = focusedRelationship;
        List<IRelationship> rel = getRelationshipsAt(e.getX(),e.getY());
        if(!rel.isEmpty()){
            focusedRelationship = rel.get(0);
        }
        else{
        	focusedRelationship = null;
        }
        
        if(focusedRelationship != lastFocused)
        	repaint();
	}
    
    private void performSelection(MouseEvent e){
        // if the layer container's TreeTable selection should not be ignored, 
        // clear the selection
        if (!layerContainer.isIgnoringTreeTableSelection()){
            getTreeTable().clearSelection();
        }
        
        // get the relationships under the mouse location
        List<IRelationship> relationships = getRelationshipsAt(e.getX(),e.getY());
        
        // Shift or the platform menu shortcut modifier makes a click add to or remove from the
        // selection instead of replacing it.
        int mask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        
        if (!relationships.isEmpty()) {
        	// Only the first hit relationship is considered when several overlap.
        	IRelationship rel = relationships.get(0);

            IGanttChartModel model = getModel();
            
            ISelectionPolicy sp = getLayerPolicyProvider().getPolicy(ISelectionPolicy.class);
        	if (sp.isSelectable(rel, model)) {
	            boolean selected = selectionModel.isSelected(rel);
	            
	            // if we have hit a relationship, add it to the selection 
	            // or toggle the selection if ctrl is down
	            if (!selected){
	                if(e.isShiftDown() || (e.getModifiers() & mask) != 0){
	                }
	                else {
	                    selectionModel.clearSelection();
	                }
                    
                    // A plain click on an unselected relationship replaces the selection, and with
                    // a modifier it is added; a plain click on an already selected one leaves the
                    // selection unchanged.
                    List<IRelationship> list = new ArrayList<IRelationship>();
                    list.add(rel);
                    selectionModel.addSelection(list);
                }
	            else{
	                if(e.isShiftDown() || (e.getModifiers() & mask) != 0){
                        List<IRelationship> list = new ArrayList<IRelationship>();
                        list.add(rel);
                        selectionModel.removeSelection(list);
	                }
	            }
	        }
            
            // Consumed whenever a relationship was hit, even if the selection policy refused it,
            // so later listeners that check isConsumed skip the press.
            e.consume();
        }
        else{
            // we did not hit a relationship
            
            // if we have a current selection, clear it unless
            // the user was holding ctrl when then they clicked
            if(!selectionModel.isEmpty()){
                if(e.isShiftDown() || (e.getModifiers() & mask) != 0){
                    // do nothing
                }
                else{
                    selectionModel.clearSelection();
                }
            }
        }
    }
    
    
    /**
     * Any selection change repaints so relationships are redrawn in their new selected state.
     */
    public void valueChanged(RelationshipSelectionEvent evt){
        repaint();
    }
    
    /** 
     * @return Returns the currently selected relationships
     */
    public Collection<IRelationship> getSelectedRelationships(){
        return selectionModel.getSelection();
    }

    /**
     * Deletes only the selected relationships the relationship policy allows, through one command
     * run by the chart; nothing is executed when the selection is empty or none are deletable.
     */
    public void deleteSelectedRelationships() {
        Collection<IRelationship> selection = getSelectedRelationships();
        if(selection != null && selection.size() > 0){
            IPolicyProvider pp = layerContainer.getPolicyProvider();
            IRelationshipPolicy ep = pp.getPolicy(IRelationshipPolicy.class);
            
            IGanttChartModel model = getModel();
            List<IRelationship> deletedList = new ArrayList<IRelationship>();
            for(IRelationship rel : selection){
                if(ep.isDeletable(rel, model)){
                    deletedList.add(rel);
                }
            }
            
            if(deletedList.size() > 0){
                ICommand cmd = ep.getDeleteRelationshipsCommand(deletedList, model);
                ganttChart.commandExecute(cmd);
            }
        }
    }
    
    /**
     * When relationships are removed from the model, drops them from the selection and clears
     * focus if the focused one was among them, so it is no longer painted or hit.
     */
    public void ganttChartChanged(GanttChartModelEvent evt){
        if(evt.getId().equals(GanttChartModelEvent.ID.RELATIONSHIP_REMOVED)){
            Collection<IRelationship> coll = evt.getRelationships();
            
            if(coll != null){
                selectionModel.removeSelection(coll);
            
                for(IRelationship rel : coll){
                	if(rel == focusedRelationship){
                		focusedRelationship = null;
                		repaint();
                	}
                }
            }
        }
    }
    
    /**
     * A change of the container's "model" property moves this layer's model listener from the old
     * model to the new one, so removal events come from the current model.
     */
    public void propertyChange(PropertyChangeEvent evt){
        if(evt.getSource().equals(layerContainer) && evt.getPropertyName().equals("model")){
            IGanttChartModel oldModel = (IGanttChartModel)evt.getOldValue();
            IGanttChartModel newModel = (IGanttChartModel)evt.getNewValue();
            
            if(oldModel != null){
                oldModel.removeGanttChartModelListener(this);
            }
            
            if(newModel != null){
                newModel.addGanttChartModelListener(this);
            }
        }
    }

	/**
	 * Returns the map itself; entries changed through it are not seen by lookups already cached.
	 */
	public Map<Class<? extends IRelationship>, IRelationshipRenderer> getRelationshipRendererMap() {
		return rendererMap;
	}

	public void setRelationshipRendererMap(Map<Class<? extends IRelationship>, IRelationshipRenderer> map) {
		// Replacing the map clears the cache so earlier lookups do not outlive it.
		rendererCache.clear();
		this.rendererMap = map;
	}
}

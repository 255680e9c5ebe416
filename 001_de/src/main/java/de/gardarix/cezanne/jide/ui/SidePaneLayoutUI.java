/*
 * Styles a JIDE SidePane by replacing its layout with a BorderLayout subclass whose invalidation
 * resynchronizes a map from each side pane item to its own region holder. Mouse events record the
 * hovered and pressed item, and each event schedules refreshRegions on the event dispatch thread.
 * That method turns hover, press and the docking manager's active and auto-hide frames into
 * per-item state bits, and repaints only when a state changed. paintItem then draws an item by
 * moving its region holder to the item's bounds.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.docking.DefaultDockingManager;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.plaf.SidePaneUI;
import com.jidesoft.swing.SidePane;
import com.jidesoft.swing.SidePaneGroup;
import com.jidesoft.swing.SidePaneItem;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Cezanne UI for {@link SidePane}.
 * <p>
 * Each side pane item is painted through its own region.
 * 
 * @see #paintItem(Graphics, SidePane, SidePaneItem, Rectangle, int)
 */
@CodeGroup({"cezanne-jide-common", "cezanne-jide-dock"})
public class SidePaneLayoutUI extends AttachedUI<SidePane>
{

	// Null until the first syncRegions; while null, paintItem and refreshRegions return at once.
	protected Map<SidePaneItem, CezanneRegionHolder<SidePaneLayoutUI, SidePane>> itemRegions;
	protected MouseHandler mouseHandler;
	// Held as Object and cast in refreshRegions inside a block that catches Throwable; it is found
	// once from an enclosing MainPanel and then cached.
	protected Object dockingManager;
	// After any mouse handler at most one of hoveredItem and pressedItem is non-null, because each
	// handler clears the other.
	protected SidePaneItem hoveredItem;
	protected SidePaneItem pressedItem;

	/**
	 * Creates a new UI for a side pane. 
	 * 
	 * @param component Side pane to style.
	 */
	public SidePaneLayoutUI(SidePane component)
	{
		super(component, CezanneSwingRegions.PANEL);
	}

	/**
	 * Installs the UI in the component.
	 * 
	 * @param component Component to install the Cezanne UI to.
	 */
	public static void install(JComponent component)
	{
		SidePane componentCasted=(SidePane)component;

		CezanneUtil.attachPrimaryUI(componentCasted, new SidePaneLayoutUI(componentCasted));
	}

	// Left empty, so the pane itself gets no base styling; only its items are styled, through
	// their own regions.
	public void installStyle(CezanneContext<SidePane> context, boolean firstTime)
	{
	}

	@Override
	protected void attachLayout()
	{
		super.attachLayout();
		
		// Installing ItemLayout is what makes later layout invalidations call syncRegions.
		getJComponent().setLayout(new ItemLayout());
		
		setRegionDirection(CezanneDirection.forHorizontalIndex(getJComponent().getAttachedSide()));
	}
	
	@Override
	protected void detachLayout()
	{
		getJComponent().setLayout(null);
	}

	@Override
	protected void attachListeners()
	{
		int previousCount=ScrollPaneUI.styleCount;

		super.attachListeners();

		mouseHandler=new MouseHandler();
		getJComponent().addMouseListener(mouseHandler);
		getJComponent().addMouseMotionListener(mouseHandler);

		if(flipped)ScrollPaneUI.styleCount=previousCount+1;
	}
	
	@Override
	protected void detachListeners()
	{
		// The handler created in attachListeners must be removed here before it is nulled, so
		// attach and detach have to come in pairs.
		getJComponent().removeMouseListener(this.mouseHandler);
		getJComponent().removeMouseMotionListener(this.mouseHandler);
		
		mouseHandler=null;

		super.detachListeners();
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		if(CezanneUtil.isStyleEvent(event))
		{
		}
	}

	protected void syncRegions()
	{
		Map<SidePaneItem, CezanneRegionHolder<SidePaneLayoutUI, SidePane>> oldMap=itemRegions;
		itemRegions=new HashMap<SidePaneItem, CezanneRegionHolder<SidePaneLayoutUI, SidePane>>();
		Iterator<SidePaneGroup> it=getJComponent().getGroups().iterator();
		while(it.hasNext())
		{
			SidePaneGroup group=it.next();
			Iterator<SidePaneItem> itemIterator=group.iterator();
			
			while(itemIterator.hasNext())
			{
				SidePaneItem item=itemIterator.next();
				CezanneRegionHolder<SidePaneLayoutUI, SidePane> itemRegionHolder=null;
				
				// Taking the holder out of the old map means whatever is left there afterwards
				// belongs to items that are no longer in any group.
				if(oldMap!=null)itemRegionHolder=oldMap.remove(item);
				if(itemRegionHolder==null)
				{
					itemRegionHolder=new CezanneRegionHolder<SidePaneLayoutUI, SidePane>(this, CezanneVersatileRegions.SIDE_PANE_ITEM);
					// A new holder gets its style at once, so it can be painted before the next
					// refresh.
					itemRegionHolder.refreshStyle();
				}
				itemRegions.put(item, itemRegionHolder);
			}
		}
		
		// For example, old map {A, C} and current items A and B: A keeps its holder, B gets a new
		// one, and C's holder is disposed below.
		if(oldMap==null)return;
		Iterator<CezanneRegionHolder<SidePaneLayoutUI, SidePane>> garbageIterator=oldMap.values().iterator();
		while(garbageIterator.hasNext())
		{
			CezanneRegionHolder<SidePaneLayoutUI, SidePane> itemRegionHolder=garbageIterator.next();
			itemRegionHolder.disposeContext();//Dispose the region of a removed item
		}
	}

	public static boolean flipped;

	public void paintItem(Graphics graphics, SidePane component, SidePaneItem item, Rectangle bounds, int state)
	{
		if(itemRegions==null)return;
		
		CezanneRegionHolder<SidePaneLayoutUI, SidePane> regionHolder=itemRegions.get(item);
		// An item added since the last sync has no holder yet and is simply not painted.
		if(regionHolder==null)return;

		// One holder serves one item, and its bounds are reset before each paint so the region
		// follows the item's current position.
		regionHolder.setBounds(bounds);
		regionHolder.paintRegion(graphics);
	}

	protected void onHover(Point point)
	{
		hoveredItem=itemAt(point);
		pressedItem=null;
		scheduleRefresh();
	}
	
	protected void onPress(Point point)
	{
		hoveredItem=null;
		pressedItem=itemAt(point);
		scheduleRefresh();
	}
	
	protected void onRelease(Point point)
	{
		hoveredItem=itemAt(point);
		pressedItem=null;
		scheduleRefresh();
	}			
	
	/**
	 * Refreshes the region states later on the event dispatch thread.
	 */
	public void scheduleRefresh()
	{
		// Deferring lets the mouse event finish first; queued refreshes just recompute from the
		// current fields.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				refreshRegions();
			}
		});
	}
	
	protected SidePaneItem itemAt(Point point)
	{
		SidePaneItem item=null;		
		if(point!=null)
		{
			SidePaneUI ui=getJComponent().getUI();
			item=ui.getItemForIndex(ui.getSelectedItemIndex(point));
		}
		
		return item;
	}
	
	/**
	 * Applies states, styles and style information for all regions.
	 */
	protected void refreshRegions()
	{
		if(itemRegions==null)return;
		
		String activeFrameKey=null;
		String autoHideKey=null;

		try
		{
			DockingManager dockingManager=(DockingManager)SidePaneLayoutUI.this.dockingManager;
			if(dockingManager==null)
			{
				// If no MainPanel ancestor exists, the cache stays null and the lookup repeats on
				// the next refresh.
				DefaultDockingManager.MainPanel dockingPanel=(DefaultDockingManager.MainPanel)(Object)SwingUtilities.getAncestorOfClass(DefaultDockingManager.MainPanel.class, getJComponent());
				if(dockingPanel!=null)
				{
					dockingManager=dockingPanel.getDockingManager();
					SidePaneLayoutUI.this.dockingManager=dockingManager;
				}
			}
			if(dockingManager!=null)
			{
				activeFrameKey=dockingManager.getActiveFrameKey();
				autoHideKey=dockingManager.getAutohideShowingFrame();
				// An auto-hide key counts only while its frame context reports the frame as
				// showing.
				if(autoHideKey!=null && !dockingManager.getContextOf(autoHideKey).isAutohideShowing())autoHideKey=null;
			}
		}
		catch(Throwable thandler){}
		
		boolean changed=false;
		Iterator<Map.Entry<SidePaneItem, CezanneRegionHolder<SidePaneLayoutUI, SidePane>>> it=itemRegions.entrySet().iterator();
		while(it.hasNext())
		{
			Map.Entry<SidePaneItem, CezanneRegionHolder<SidePaneLayoutUI, SidePane>> cursor=it.next();
			SidePaneItem item=cursor.getKey();
			CezanneRegionHolder<SidePaneLayoutUI, SidePane> regionHolder=cursor.getValue();

			// Bit 2 marks the hovered item, bit 4 the pressed or auto-hide showing item, bit 0x10 the active frame.
			int regionState=regionHolder.getRegionState();
			// Only bits 0x02, 0x04 and 0x10 are recomputed, and all others are kept; for example,
			// 0x13 for an item no longer hovered or active becomes 0x01 before the new bits are
			// added.
			int newState=regionState & ~0x16;
			
			if(hoveredItem==item)newState|=2;
			if(pressedItem==item)newState|=4;

			Component component=item.getComponent();
			try
			{
				if(component instanceof DockableFrame)
				{
					String componentKey=((DockableFrame)component).getKey();
					
					if(CezanneStrings.isEqual(componentKey, activeFrameKey))newState|=0x10;
					// An auto-hide showing frame shares bit 4 with the pressed item, so both paint
					// in the same state.
					if(CezanneStrings.isEqual(componentKey, autoHideKey))newState|=4;
				}
			}
			catch(Throwable ignored){}
			
			if(regionState!=newState)
			{
				regionHolder.setRegionState(newState);
				changed=true;
			}
		}
		
		// Repaint is skipped when no item's state changed.
		if(!changed)return;
		
		getJComponent().repaint();
	}		
	
	/**
	 * Handles mouse input to support hovering and toggling regions.
	 */
	protected class MouseHandler extends MouseAdapter
	{
		public void mouseEntered(MouseEvent event)
		{
			onHover(event.getPoint());
		}
		
		public void mouseExited(MouseEvent event)
		{
			// A null point makes itemAt return null, which clears the hover once the mouse leaves.
			onHover((Point)null);
		}
		
		public void mouseMoved(MouseEvent event)
		{
			onHover(event.getPoint());
		}
		
		public void mouseDragged(MouseEvent event)
		{
			onHover(event.getPoint());
		}
		
		public void mousePressed(MouseEvent event)
		{
			onPress(event.getPoint());
		}
		
		public void mouseReleased(MouseEvent event)
		{
			onRelease(event.getPoint());
		}
	}
	
	/**
	 * Border layout that resynchronizes the item regions whenever the layout is invalidated.
	 */
	protected class ItemLayout extends BorderLayout
	{
		private static final long serialVersionUID=1L;

		public void invalidateLayout(Container container)
		{
			super.invalidateLayout(container);

			// Resync runs after the base invalidation, so the region map is rebuilt every time the
			// pane's layout is invalidated.
			syncRegions();
		}
	}	
}

/*
 * Paints two overlays over the layer container. The first is the dateline's focused time span,
 * drawn as a translucent filled band with solid edge lines. The second shades everything outside
 * the dateline's overall time span with a dotted texture and draws lines at its limits. The
 * dateline turns times into x coordinates, and the container supplies the height and width. The
 * constructor registers the layer as a property listener on the dateline, so a change of
 * "focusedTimeSpan" repaints only the strip covering the old and new spans. Both overlays start
 * switched off and are checked by paintLayer on every paint.
 */
package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.swing.util.ColorUtil;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A default layer responsible for drawing the timeline's focused time and
 * horizon limits. The focused time by default is not drawn, you can activate it
 * by calling the setFocusedTimeVisible() method. The horizon limits visibility
 * can be toggled using setHorizonLimitsVisible().
 * 
 */
public class DatelineLayer extends AbstractSystemLayer implements PropertyChangeListener
{
	/**
	 * Shared by every instance and built once in the static block below.
	 */
	private static TexturePaint texturePaint;
	
	static
	{
		// The 4x2 transparent image gets only two gray pixels, one row apart and two columns
		// apart, so tiling it gives a staggered dot pattern.
		BufferedImage img = new BufferedImage(4,2,BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.GRAY);
		g.drawLine(0,0,0,0);
		g.drawLine(2,1,2,1);
		texturePaint = new TexturePaint(img,new Rectangle(0,0,img.getWidth(),img.getHeight()));
	}
	
	private Paint focusedTimeSpanFillPaint = ColorUtil.getFocusBackground();
	private Paint focusedTimeSpanLinePaint = Color.BLACK;
	private boolean focusedTimeVisible = false;
    private boolean horizonLimitsVisible = false;
    
	public DatelineLayer(LayerContainer lc)
	{
		super("Dateline Layer",lc);
		// This alpha is applied only to the focused span fill. The edge lines and the horizon
		// shading are painted without it.
		setAlpha(0.3f);
		lc.getDateline().addPropertyChangeListener(this);
	}

	protected void paintLayer(Graphics g)
	{
		super.paintLayer(g);
        Graphics2D g2d = (Graphics2D)g;
        
        Dateline dateline = getDateline();
        
		// paint the dateline's focused time span
        if (isFocusedTimeVisible())
        {
        	ITimeSpan span = dateline.getFocusedTimeSpan();
        	if (span != null)
        	{
	            // get the x coordinates where to draw focused time
	        	Composite comp = g2d.getComposite();
	        	// The current composite is saved so the alpha affects only the fill. It is
	        	// restored before the edge lines, which are drawn opaque.
	        	g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, getAlpha()));
	        	
	            int x1 = dateline.getTimeLocation(span.getStartTime());
	            int x2 = dateline.getTimeLocation(span.getEndTime());
	            
	            int h = layerContainer.getHeight();
	
	            g2d.setPaint(getFocusedTimeSpanFillPaint());
	            // The width is x2-x1, so if the end time maps left of the start, the width is
	            // negative and fillRect draws nothing.
	            g2d.fillRect(x1,0,x2-x1,h);
	            
	            g2d.setComposite(comp);
	            
	            g2d.setPaint(getFocusedTimeSpanLinePaint());
	            g2d.drawLine(x1,0,x1,h);
	            g2d.drawLine(x2,0,x2,h);
        	}
        }
		if (isHorizonLimitsVisible())
        	paintHorizonLimits(dateline.getTimeSpan(), g);
        
	}
	
	protected void paintHorizonLimits(ITimeSpan horizon, Graphics g)
	{
        Graphics2D g2d = (Graphics2D)g;
		// get the x coordinates where to draw the horizon limits
        Dateline dateline = getDateline();
        
        int x1 = dateline.getTimeLocation(horizon.getStartTime());
        int x2 = dateline.getTimeLocation(horizon.getEndTime());

        int w = layerContainer.getWidth();
        int h = layerContainer.getHeight();
        
        g2d.setPaint(texturePaint);
        // Shades from the left edge to the horizon start and from the horizon end to the right
        // edge. For example, with w=800, x1=100 and x2=600, the fills cover 0..100 and 600..800
        // (width 200).
        g2d.fillRect(0,0,x1,h);
        g2d.fillRect(x2,0,w-x2,h);

        // The limit lines take the container's foreground rather than the texture.
        g2d.setPaint(layerContainer.getForeground());
	    g2d.drawLine(x1,0,x1,h);
        g2d.drawLine(x2,0,x2,h);		
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (isFocusedTimeVisible())
		{
			Dateline dateline = getDateline();
			if (evt.getSource().equals(dateline) && evt.getPropertyName().equals("focusedTimeSpan"))
			{
				ITimeSpan oldSpan = (ITimeSpan)evt.getOldValue();
				ITimeSpan newSpan = (ITimeSpan)evt.getNewValue();
				
				// The repaint area covers whichever spans exist, so both the old band and the new
				// band get redrawn. If both are null there is nothing to repaint.
				ITimeSpan union = null;
				if (oldSpan != null && newSpan == null)
					union = oldSpan;
				else if (oldSpan == null && newSpan != null)
					union = newSpan;
				else if (oldSpan != null && newSpan != null)
					union = oldSpan.union(newSpan);
				else 
					return;
				
				int x1 = dateline.getTimeLocation(union.getStartTime());
				int x2 = dateline.getTimeLocation(union.getEndTime());
				
				Rectangle rect = new Rectangle(x1,0,x2-x1,layerContainer.getHeight());
				// The rectangle grows by 5 on every side so the edge lines at x1 and x2 are
				// included. For example, x1=100, x2=160 and h=300 give (95,-5,70,310).
				rect.grow(5,5);
	            repaint(rect);	
			}
		}
	}
	
	public Paint getFocusedTimeSpanFillPaint()
	{
		return this.focusedTimeSpanFillPaint;
	}
	
	public void setFocusedTimeSpanFillPaint(Paint fillPaint)
	{
		this.focusedTimeSpanFillPaint = fillPaint;
	}
	
	public Paint getFocusedTimeSpanLinePaint()
	{
		return focusedTimeSpanLinePaint;
	}
	
	public void setFocusedTimeSpanLinePaint(Paint color)
	{
		this.focusedTimeSpanLinePaint = color;
	}	

	public boolean isFocusedTimeVisible()
	{
		return this.focusedTimeVisible;
	}
	
	/**
	 * Only the flag is stored here. No repaint is triggered, so the change shows on the next
	 * paint.
	 */
	public void setFocusedTimeVisible(boolean visible)
	{
		this.focusedTimeVisible = visible;
	}
	
    
    public boolean isHorizonLimitsVisible()
    {
		return horizonLimitsVisible;
	}
    
    public void setHorizonLimitsVisible(boolean visible)
    {
		this.horizonLimitsVisible = visible;
	}
	
}

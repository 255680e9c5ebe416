package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.layer.ILabelPolicy;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import org.jdesktop.swingx.border.DropShadowBorder;
import com.dlsc.flexgantt.util.LabelType;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * A component which is drawn as the drag info. This is the default
 * implementation of the IDragInfoRenderer interface using fixed styles:
 * a title label above a text area, painted on a gradient background.
 */
@SuppressWarnings("serial")
public class DefaultDragInfoRenderer extends JPanel implements IDragInfoRenderer, Border
{
	private final JLabel titleLabel;
	private final JTextArea textArea;
	/**
	 * One-pixel insets reserve room for the outline drawn by paintBorder.
	 */
	private final Insets insets = new Insets(1,1,1,1);
	private DragLayer dragLayer;
	private Color lineColor = new Color(255,235,155).darker();
	private Color textColor = Color.BLACK;
	private Color backgroundColor1 = new Color(255,255,235);
	private Color backgroundColor2 = new Color(255,255,155);
	
	public DefaultDragInfoRenderer()
	{
		setOpaque(true);
		// This panel is its own inner border. The drop shadow is outside it, and paintBorder
		// supplies the gradient background and outline.
		setBorder(new CompoundBorder(new DropShadowBorder(), this));
		// Non-opaque, so the only background is the gradient painted by paintBorder.
		setOpaque(false);
		setLayout(new BorderLayout());
		
		titleLabel = new JLabel("");
		titleLabel.setForeground(Color.BLACK);
		titleLabel.setHorizontalAlignment(JLabel.CENTER);
		// The bottom pixel is always reserved. The separator line is drawn there only when the
		// title has non-blank text.
		titleLabel.setBorder(new CompoundBorder(new EmptyBorder(0,5,0,5), new Border()
		{
			public Insets getBorderInsets(Component c)
			{
				return new Insets(0,0,1,0);
			}

			public boolean isBorderOpaque()
			{
				return false;
			}

			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
			{
				String txt = titleLabel.getText();
				if (txt != null && !txt.trim().equals(""))
				{
					g.setColor(lineColor);
					g.drawLine(x,y+height-1,x+width,y+height-1);
				}
			}
		}));
		titleLabel.setOpaque(false);
		add(BorderLayout.NORTH,titleLabel);
		
		textArea = new JTextArea("");
		textArea.setOpaque(false);		
		textArea.setBorder(new EmptyBorder(0,5,0,5));
		textArea.setForeground(Color.BLACK);
		
		add(BorderLayout.CENTER,this.textArea);
		textArea.setOpaque(false);
	}

	/**
	 * The layer is kept for its alpha, which paintComponent reads, so paintComponent needs at
	 * least one earlier call here. dragInfo must be non-null because toString is called on it.
	 */
	public Component getDragInfoRendererComponent(DragLayer layer, TimelineObjectPath path, Object dragInfo, ITimeSpan span, int dragAction)
	{
		this.dragLayer = layer;
		
		LayerContainer lc = layer.getLayerContainer();
		IPolicyProvider pp = lc.getPolicyProvider();
		ILabelPolicy lp = pp.getPolicy(ILabelPolicy.class);
		
		String title = lp.getLabel(path, layer.getModel(), LabelType.DRAG_INFO_TITLE);
		
		titleLabel.setText(title);
		// A hidden title takes no space in the BorderLayout NORTH slot, so a blank title leaves
		// only the text area.
		titleLabel.setVisible(title != null && !title.trim().equals(""));
		titleLabel.setFont(layer.getLayerContainer().getFont());		
		
		textArea.setFont(layer.getLayerContainer().getFont());		
		textArea.setText(dragInfo.toString());
		
		return this;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		// Works on a copy, so the alpha composite does not leak into the caller's graphics.
		Graphics2D g2d = (Graphics2D)g.create();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, dragLayer.getAlpha()));			
		super.paintComponent(g2d);
	}
	
	public boolean isBorderOpaque()
	{
		return false;
	}
	
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
	{
		Graphics2D g2d = (Graphics2D)g.create();
		// The gradient runs vertically from color 1 at the top to color 2 at the component height.
		// The fill stops one pixel short so the outline occupies the last row and column.
		g2d.setPaint(new GradientPaint(0,0,backgroundColor1,0,height,backgroundColor2));
		g2d.fillRect(x,y,width-1,height-1);				
		g2d.setColor(lineColor);
		g2d.drawRect(x,y,width-1,height-1);
		g2d.dispose();				
	}
	
	public Insets getBorderInsets(Component c)
	{
		return insets;
	}

	public JLabel getTitleLabel()
	{
		return titleLabel;
	}
	
	public JTextArea getTextArea()
	{
		return textArea;
	}
	
	/**
	 * Returns the first background color. This color is used to paint a gradient paint
	 * over the background of the drag component.
	 */
	public Color getBackgroundColor1()
	{
		return backgroundColor1;
	}

	/**
	 * Sets the first background color. This color is used to paint a gradient paint
	 * over the background of the drag component. Set the second background color to
	 * achieve full control over the gradient.
	 */	
	public void setBackgroundColor1(Color color)
	{
		if (color == null)
			throw new IllegalArgumentException("color can not be NULL");
		this.backgroundColor1 = color;
	}

	/**
	 * Returns the second background color. This color is used to paint a gradient paint
	 * over the background of the drag component.
	 */
	public Color getBackgroundColor2()
	{
		return backgroundColor2;
	}

	/**
	 * Sets the second background color. This color is used to paint a gradient paint
	 * over the background of the drag component. Set the first background color to
	 * achieve full control over the gradient.
	 */		
	public void setBackgroundColor2(Color color)
	{
		if (color == null)
			throw new IllegalArgumentException("color can not be NULL");
		this.backgroundColor2 = color;
	}

	/**
	 * Returns the line color. This color is used to draw the border of the drag
	 * component and the horizontal line between title and main text.
	 */
	public Color getLineColor()
	{
		return lineColor;
	}

	/**
	 * Sets the line color. This color is used to draw the border of the drag
	 * component and the horizontal line between title and main text.
	 */	
	public void setLineColor(Color color)
	{
		if (color == null)
			throw new IllegalArgumentException("color can not be NULL");
		this.lineColor = color;		
	}

	/**
	 * Returns the text color.
	 */
	public Color getTextColor()
	{
		return textColor;
	}

	/**
	 * Sets the text color.
	 */
	public void setTextColor(Color color)
	{
		if (color == null)
			throw new IllegalArgumentException("color can not be NULL");
		this.textColor = color;		
	}
	
	// Property change events and repaints are suppressed for this renderer.
	@Override
	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {}
	@Override
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
	@Override
	public void firePropertyChange(String propertyName, byte oldValue, byte newValue) {}
	@Override
	public void firePropertyChange(String propertyName, char oldValue, char newValue) {}
	@Override
	public void firePropertyChange(String propertyName, double oldValue, double newValue) {}
	@Override
	public void firePropertyChange(String propertyName, float oldValue, float newValue) {}
	@Override
	public void firePropertyChange(String propertyName, long oldValue, long newValue) {}
	@Override
	public void firePropertyChange(String propertyName, short oldValue, short newValue) {}
	@Override
	public void repaint() {}
	@Override
	public void repaint(int x, int y, int width, int height) {}
	@Override
	public void repaint(long tm) {}
	/**
	 * Always reports invisible, whatever setVisible was given.
	 */
	@Override
	public boolean isVisible()
	{
		return false;
	}	
}

package de.gardarix.cezanne;

import static javax.swing.BoxLayout.LINE_AXIS;
import static javax.swing.BoxLayout.PAGE_AXIS;
import static javax.swing.BoxLayout.X_AXIS;
import static javax.swing.BoxLayout.Y_AXIS;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.AWTError;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

import javax.swing.JToolBar.Separator;
import javax.swing.SizeRequirements;
import javax.swing.plaf.UIResource;

/**
 * A layout manager that, like <code>BoxLayout</code>, lays out the
 * components of a single container along one axis and aligns them
 * along the perpendicular axis.
 * <p>
 * Toolbar separators whose separator size is a <code>UIResource</code>
 * are sized by their UI delegate.
 */
@CodeGroup("cezanne-core")
public class AxisLayout implements LayoutManager2,Serializable,UIResource
  {
    private static final long serialVersionUID = 1;
    protected int axis;
    protected Container target;
    protected transient SizeRequirements[] xChildRequests;
    protected transient SizeRequirements[] yChildRequests;
    protected transient SizeRequirements xTotalRequest;
    protected transient SizeRequirements yTotalRequest;
    private static final String[] strings;

    // Decodes the string table.
    static
      {
        final String[] encoded = { "", "" };
        final String[] v = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++)
          {
            final char[] c = encoded[n].toCharArray();
            for(int a = 0; a < c.length; a++)
              {
                final int key;
                switch(a % 5)
                {
                  case 0:
                    key = 61;
                    break;
                  case 1:
                    key = 77;
                    break;
                  case 2:
                    key = 21;
                    break;
                  case 3:
                    key = 4;
                    break;
                  default:
                    key = 57;
                    break;
                }
                c[a] = (char)(c[a] ^ key);
              }
            v[n] = (new String(c)).intern();
          }
        strings = v;
      }
    /**
     * Creates an <code>AxisLayout</code> instance
     * which lays the components in the container
     * along the specified axis.
     * The <code>PAGE_AXIS</code>
     * and <code>LINE_AXIS</code> values defined in
     * <code>BoxLayout</code> specify that
     * the components in the container are to be laid
     * along the container's primary axis--vertically
     * or horizontally, respectively.
     *
     * @param target the container needing to be laid out
     * @param axis the orientation of the layout, which can be one of the
     *             <code>X_AXIS</code>,
     *             <code>Y_AXIS</code>,
     *             <code>PAGE_AXIS</code> and
     *             <code>LINE_AXIS</code> values defined in
     *             <code>BoxLayout</code>
     * @throws AWTError if the <code>axis</code> value
     *         is an invalid value
     */
    public AxisLayout(Container target,int axis)
      {
        switch(axis)
        {
          case X_AXIS:
          case Y_AXIS:
          case PAGE_AXIS:
          case LINE_AXIS:
          {
            break;
          }
          default:
          {
            throw new AWTError(strings[1]);
          }
        }
        this.axis = axis;
        this.target = target;
      }
    /**
     * Indicates that a child has changed its layout related
     * information, and thus any cached calculations should
     * be flushed.
     * <p>
     * This method is called by AWT when the <code>Container</code>
     * uses this <code>AxisLayout</code> instance
     * as its layout manager.
     *
     * @param target the <code>Container</code> which
     *               needs to be laid out
     *
     * @see SizeRequirements
     */
    @Override
    public synchronized void invalidateLayout(Container target)
      {
        validateContainer(target);
        xChildRequests = null;
        yChildRequests = null;
        xTotalRequest = null;
        yTotalRequest = null;
      }
    /**
     * Not used by this layout manager.
     *
     * @param name ignore
     * @param component ignore
     */
    @Override
    public void addLayoutComponent(String name,Component component)
      {
      }
    /**
     * Not used by this layout manager.
     *
     * @param component ignore
     */
    @Override
    public void removeLayoutComponent(Component component)
      {
      }
    /**
     * Not used by this layout manager.
     *
     * @param component ignore
     * @param constraints ignore
     */
    @Override
    public void addLayoutComponent(Component component,Object constraints)
      {
      }
    /**
     * Returns the preferred size along the managed axis
     * and the largest preferred size along the
     * perpendicular axis.
     * <p>
     * This method is called by AWT when the <code>Container</code>
     * uses this <code>AxisLayout</code> instance
     * as its layout manager.
     *
     * @param target the <code>Container</code> which
     *               needs to be laid out
     *
     * @return <code>Dimension</code> object containing the size
     *
     * @see java.awt.Container#getSize
     * @see java.awt.Component#getMinimumSize
     * @see #minimumLayoutSize
     * @see #maximumLayoutSize
     */
    @Override
    public Dimension preferredLayoutSize(Container target)
      {
        Dimension size;
        synchronized(this)
        {
          validateContainer(target);
          updateRequirements();
          size = new Dimension(xTotalRequest.preferred,yTotalRequest.preferred);
        }
        addInsets(size,this.target.getInsets());
        return(size);
      }
    /**
     * Returns the minimum size along the managed axis
     * and the largest minimum size along the
     * perpendicular axis.
     * <p>
     * This method is called by AWT when the <code>Container</code>
     * uses this <code>AxisLayout</code> instance
     * as its layout manager.
     *
     * @param target the <code>Container</code> which
     *               needs to be laid out
     *
     * @return <code>Dimension</code> object containing the size
     *
     * @see java.awt.Container#getSize
     * @see java.awt.Component#getMinimumSize
     * @see #preferredLayoutSize
     * @see #maximumLayoutSize
     */
    @Override
    public Dimension minimumLayoutSize(Container target)
      {
        Dimension size;
        synchronized(this)
        {
          validateContainer(target);
          updateRequirements();
          size = new Dimension(xTotalRequest.minimum,yTotalRequest.minimum);
        }
        addInsets(size,this.target.getInsets());
        return(size);
      }
    /**
     * Returns the maximum size along the managed axis
     * and the smallest maximum size along the
     * perpendicular axis.
     * <p>
     * This method is called by AWT when the <code>Container</code>
     * uses this <code>AxisLayout</code> instance
     * as its layout manager.
     *
     * @param target the <code>Container</code> which
     *               needs to be laid out
     *
     * @return <code>Dimension</code> object containing the size
     *
     * @see java.awt.Container#getSize
     * @see java.awt.Component#getMinimumSize
     * @see #minimumLayoutSize
     * @see #preferredLayoutSize
     */
    @Override
    public Dimension maximumLayoutSize(Container target)
      {
        Dimension size;
        synchronized(this)
        {
          validateContainer(target);
          updateRequirements();
          size = new Dimension(xTotalRequest.maximum,yTotalRequest.maximum);
        }
        addInsets(size,this.target.getInsets());
        return(size);
      }
    /**
     *  Returns the alignment along the X axis for the container.
     *  <p>
     *  This method is called by AWT when the <code>Container</code>
     *  uses this <code>AxisLayout</code> instance
     *  as its layout manager.
     *
     *  @return the alignment
     */
    @Override
    public synchronized float getLayoutAlignmentX(Container target)
      {
        validateContainer(target);
        updateRequirements();
        return(xTotalRequest.alignment);
      }
    /**
     *  Returns the alignment along the y axis for the container.
     *  <p>
     *  This method is called by AWT when the <code>Container</code>
     *  uses this <code>AxisLayout</code> instance
     *  as its layout manager.
     *
     *  @return the alignment
     */
    @Override
    public synchronized float getLayoutAlignmentY(Container target)
      {
        validateContainer(target);
        updateRequirements();
        return(yTotalRequest.alignment);
      }
    /**
     * Called by AWT when the specified container
     * needs to be laid out.
     *
     * @param target the <code>Container</code> to lay out
     *
     * @see java.awt.Container#doLayout
     */
    @Override
    public void layoutContainer(Container target)
      {
        int c=CezanneComponentUI.instanceCounter;
        int i;
        validateContainer(target);
        final int nChildren = getComponentCount();
        final int[] xOffsets = new int[nChildren];
        final int[] xSpans = new int[nChildren];
        final int[] yOffsets = new int[nChildren];
        final int[] ySpans = new int[nChildren];
        final Dimension alloc = this.target.getSize();
        Insets in = this.target.getInsets();
        CezanneUtil.subtractInsets(alloc,in);
        // Resolve axis to an absolute value (either X_AXIS or Y_AXIS).
        // This is required since if axis is LINE_AXIS and the container is right-to-left
        // then the components should be laid out from right to left.
        // Additionally the components will be laid out along a horizontal line.
        // On the other hand, if the PAGE_AXIS is used, then the vertical lines
        // are laid out from top to bottom.
        synchronized(this)
        {
          updateRequirements();
          final boolean ltr = isLeftToRight();
          if(getResolvedAxis() == X_AXIS)
          {
            SizeRequirements.calculateTiledPositions(alloc.width,xTotalRequest,xChildRequests,xOffsets,xSpans,ltr);
            SizeRequirements.calculateAlignedPositions(alloc.height,yTotalRequest,yChildRequests,yOffsets,ySpans);
            if(c!=0)
              {
                 SizeRequirements.calculateAlignedPositions(alloc.width,xTotalRequest,xChildRequests,xOffsets,xSpans,ltr);
                 SizeRequirements.calculateTiledPositions(alloc.height,yTotalRequest,yChildRequests,yOffsets,ySpans);
              }
          }
          else
          {
            SizeRequirements.calculateAlignedPositions(alloc.width,xTotalRequest,xChildRequests,xOffsets,xSpans,ltr);
            SizeRequirements.calculateTiledPositions(alloc.height,yTotalRequest,yChildRequests,yOffsets,ySpans);
          }
          i=0;
        }
        boolean complete = true;
        for( ; i<nChildren; i++)
        {
          xOffsets[i] = addClamped(in.left,xOffsets[i]);
          yOffsets[i] = addClamped(in.top,yOffsets[i]);
          if(c!=0)
            {
              complete = false;
              break;
            }
        }
        if(complete)
          setChildBounds(xOffsets,yOffsets,xSpans,ySpans);
        if(CezanneProperty.tracing) CezanneComponentUI.instanceCounter=++c;
      }
    /**
     * Set the bounds for the components from the lists that have
     * been updated during layout.
     */
    protected void setChildBounds(int[] xOffsets,int[] yOffsets,int[] xSpans,int[] ySpans)
      {
        int c=CezanneComponentUI.instanceCounter;
        int i=0;
        final Component[] children = getComponents();
        for( ; i < children.length;i++)
        {
          children[i].setBounds(xOffsets[i],yOffsets[i],xSpans[i],ySpans[i]);
          if(c != 0)
            return;
        }
      }
    /**
     * Convenience method to get the components of the target container.
     * Subclasses may override this.
     *
     * @see Container#getComponents
     */
    protected Component[] getComponents()
      {
        return(target.getComponents());
      }
    /**
     * Convenience method to get the number of components in the target
     * container.  Subclasses may override this.
     *
     * @see Container#getComponentCount
     */
    protected int getComponentCount()
      {
        return(target.getComponentCount());
      }
    /**
     * Convenience method to return the target axis for laying out the
     * child components based upon the component orientation of
     * the container.  If the axis property was given as either LINE_AXIS
     * or PAGE_AXIS, the axis value is relative to the target
     * container's ComponentOrientation property.  The return value of this
     * method will be either X_AXIS or Y_AXIS, never LINE_AXIS or PAGE_AXIS.
     *
     * @return either X_AXIS or Y_AXIS, as properly resolved from axis
     */
    protected int getResolvedAxis()
      {
        ComponentOrientation co = target.getComponentOrientation();
        return(resolveAxis(axis,co));
      }
    /**
     * Convenience method for subclasses to determine left-to-right or
     * right-to-left text flow.  If the axis is already absolute
     * (X_AXIS or Y_AXIS), then this will always return true.
     *
     * @see ComponentOrientation#isLeftToRight
     */
    protected boolean isLeftToRight()
      {
        ComponentOrientation co = target.getComponentOrientation();
        return(resolveAxis(axis,co) != axis ? co.isLeftToRight() : true);
      }
    /**
     * Convenience method for adding insets to a dimension.
     * This is useful for adding the insets of a container to
     * the size request reported by a child view.
     *
     * @param d the dimension to add the insets to
     */
    protected void addInsets(Dimension d,Insets i)
      {
        d.width = sumClamped(d.width,i.left,i.right);
        d.height = sumClamped(d.height,i.top,i.bottom);
      }
    /**
     * Convenience method for summing three values, clamping the
     * result to <code>Integer.MAX_VALUE</code>.
     *
     * @param a the first of three numbers to sum
     * @param b the second of three numbers to sum
     * @param c the third of three numbers to sum
     * @return the clamped sum of <code>a</code>, <code>b</code> and <code>c</code>
     */
    protected int sumClamped(int a,int b,int c)
      {
        return((int)Math.min((long)a + b + c,Integer.MAX_VALUE));
      }
    /**
     * Convenience method for adding two values that might overflow.
     */
    protected int addClamped(int a,int b)
      {
        return(sumClamped(a,b,0));
      }
    /**
     * Checks whether or not the specified container is the container
     * that this layout manager is bound to.
     *
     * @throws AWTError if this <code>LayoutManager</code> is being queried
     *         by a different <code>Container</code>
     */
    protected void validateContainer(Container target)
      {
        if(this.target != target)
          {
            throw(new AWTError(strings[0]));
          }
      }
    /**
     * Update the cache of request information.  This can be specialized
     * by subclasses.  This is reasonably smart about not doing extra work.
     * If the cache needs to be flushed, the cache field should be set
     * to null (a lazy update).
     * <p>
     * If the cache is null, the request information for each of the
     * children is fetched.  This information is then used to calculate
     * the aggregated request.
     */
    protected void updateRequirements()
      {
        int c=CezanneComponentUI.instanceCounter;
        if((xChildRequests != null) && (yChildRequests != null))
          {
            return;
          }
        final Component[] children = getComponents();
        xChildRequests = new SizeRequirements[children.length];
        yChildRequests = new SizeRequirements[children.length];
        for(int i=0;  i <children.length; i++)
          {
            final Component child = children[i];
            final boolean visible = child.isVisible();
            if(c != 0)
              break;
            if (!visible)
              {
                xChildRequests[i] = new SizeRequirements(0,0,0,child.getAlignmentX());
                yChildRequests[i] = new SizeRequirements(0,0,0,child.getAlignmentY());
                continue;
              }

            final Dimension min = getChildMinimumSize(child);
            final Dimension pref = getChildPreferredSize(child);
            final Dimension max = getChildMaximumSize(child);
            xChildRequests[i] = new SizeRequirements(min.width,pref.width,max.width,child.getAlignmentX());
            yChildRequests[i] = new SizeRequirements(min.height,pref.height,max.height,child.getAlignmentY());
          }
        if((resolveAxis(axis,target.getComponentOrientation()) == X_AXIS)&&(c == 0))
          {
          xTotalRequest = SizeRequirements.getTiledSizeRequirements(xChildRequests);
          yTotalRequest = SizeRequirements.getAlignedSizeRequirements(yChildRequests);
          }
        else
          {
            xTotalRequest = SizeRequirements.getAlignedSizeRequirements(xChildRequests);
            yTotalRequest = SizeRequirements.getTiledSizeRequirements(yChildRequests);
          }
      }
    /**
     * Get the minimum size of the given child component.  This
     * is implemented to ask the UI delegate for the minimum size if the
     * child is a <code>JToolBar.Separator</code> whose separator size is a
     * <code>UIResource</code>, and otherwise calls the getMinimumSize method.
     *
     * @param child the component to check
     * @return the size &gt;= 0 x &gt;= 0
     */
    protected Dimension getChildMinimumSize(Component child)
      {
        Dimension size;
        if(child instanceof Separator)
          {
            Separator sep = (Separator)child;
            if(sep.getSeparatorSize() instanceof UIResource)
              {
                if((size = sep.getUI().getMinimumSize(sep)) != null)
                  return(size);
              }
          }
        return(child.getMinimumSize());
      }
    /**
     * Get the preferred size of the given child component.
     * This is implemented to ask the UI delegate for the preferred size if the
     * child is a <code>JToolBar.Separator</code> whose separator size is a
     * <code>UIResource</code>, and otherwise calls the getPreferredSize method.
     *
     * @param child the component to check
     * @return the size &gt;= 0 x &gt;= 0
     */
    protected Dimension getChildPreferredSize(Component child)
      {
        Dimension size;
        if(child instanceof Separator)
          {
            Separator sep = (Separator)child;
            if(sep.getSeparatorSize() instanceof UIResource)
              {
                if((size = sep.getUI().getPreferredSize(sep)) != null)
                  return (size);
              }
          }
        return(child.getPreferredSize());
      }
    /**
     * Get the maximum size of the given child component.
     * This is implemented to ask the UI delegate for the maximum size if the
     * child is a <code>JToolBar.Separator</code> whose separator size is a
     * <code>UIResource</code>, and otherwise calls the getMaximumSize method.
     *
     * @param child the component to check
     * @return the size &gt;= 0 x &gt;= 0
     */
    protected Dimension getChildMaximumSize(Component child)
      {
        Dimension size;
        if(child instanceof Separator)
          {
            Separator sep = (Separator)child;
            if(sep.getSeparatorSize() instanceof UIResource)
              {
                if((size = sep.getUI().getMaximumSize(sep)) != null)
                  return(size);
              }
          }
        return(child.getMaximumSize());
      }
    /**
     * Resolve an axis value that may be relative (e.g., LINE_AXIS)
     * to an absolute value (either X_AXIS or Y_AXIS).
     *
     * @return either X_AXIS or Y_AXIS, never LINE_AXIS or PAGE_AXIS
     */
    protected int resolveAxis(int axis,ComponentOrientation co)
      {
        switch(axis)
        {
          case X_AXIS:
          case Y_AXIS:
          {
            return(axis);
          }
          case LINE_AXIS:
          {
            return(co.isHorizontal() ? X_AXIS : Y_AXIS);
          }
          case PAGE_AXIS:
          {
            return(co.isHorizontal() ? Y_AXIS : X_AXIS);
          }
        }
        return(axis);
      }
  }

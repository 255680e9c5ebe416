package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;

@CodeGroup("cezanne-core")
/**
 * A layout manager that places a header component, a title label, a toolbar 
 * component and right-aligned buttons in one row, with a content component 
 * and a menu bar stacked below it. The layout is mirrored for right-to-left 
 * orientation.
 */
public class EdgeLayout implements LayoutManager {

	protected static final Dimension defaultSize = new Dimension(16, 16);
	protected MenuBarHost owner;
	
	/**
	 * Creates an instance for the given host.<p>
	 * @param owner the host supplying the components to lay out
	 */
	public EdgeLayout(final MenuBarHost owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Does nothing.
	 * @see java.awt.LayoutManager#addLayoutComponent(java.lang.String, java.awt.Component)
	 */
	public void addLayoutComponent(final String name, final Component comp) {
	}

	/**
	 * Does nothing.
	 * @see java.awt.LayoutManager#removeLayoutComponent(java.awt.Component)
	 */
	public void removeLayoutComponent(final Component comp) {
	}

	/**
	 * Returns the minimum layout size.<p>
	 * @see java.awt.LayoutManager#preferredLayoutSize(java.awt.Container)
	 */
	public Dimension preferredLayoutSize(final Container container) {
		return minimumLayoutSize(container);
	}

	/**
	 * Sums up the widths of the row components, adds the heights of the 
	 * content component and the menu bar and finally the insets.<p>
	 * @return the minimum size of all present components
	 * @see java.awt.LayoutManager#minimumLayoutSize(java.awt.Container)
	 */
	public Dimension minimumLayoutSize(final Container container) {
		boolean b0 = TitleLabel.flipFlag;
		Dimension minimumSize = new Dimension();
        
        // header component size
		Component headerComponent = owner.getHeaderComponent();
        if (headerComponent != null) {
        	accumulateSize(minimumSize, headerComponent.getPreferredSize());
        }

        // menu button size
        if (owner.isMenuBarVisible()) {
	        Component menuButton = owner.getMenuButton();
	        if (menuButton != null) {
	        	accumulateSize(minimumSize, menuButton.getPreferredSize());
	        }
        }

        // next button size
        if (owner.isMenuFocused()) {
	        Component nextButton = owner.getNextButton();
	        if (nextButton != null) {
	        	accumulateSize(minimumSize, nextButton.getPreferredSize());
	        }
        }

        // previous button size
        if (owner.isFloatable()) {
	        Component prevButton = owner.getPrevButton();
	        if (prevButton != null) {
	        	accumulateSize(minimumSize, prevButton.getPreferredSize());
	        }
        }

        // title label size
        Component titleLabel = owner.getTitleLabel();
        if (titleLabel != null) {
        	final Dimension pref = titleLabel.getMinimumSize();
        	pref.width = Math.min(pref.width, 50);
        	accumulateSize(minimumSize, pref);
        }

        // toolbar component size
        Component toolbarComponent = owner.getToolbarComponent();
        if (toolbarComponent != null) {
        	accumulateSize(minimumSize, toolbarComponent.getMinimumSize());
        }

        // body component size
        
        Component contentComponent = owner.getContentComponent();
        if(contentComponent != null) {
        	final Dimension contentSize = contentComponent.getMinimumSize();
        	minimumSize.width = Math.max(minimumSize.width, contentSize.width);
        	minimumSize.height += contentSize.height;
        }
        
        Component menuBar = owner.getMenuBar();
        if(menuBar != null) {
        	final Dimension mbSize = menuBar.getPreferredSize();
        	minimumSize.width = Math.max(minimumSize.width, mbSize.width);
        	minimumSize.height += mbSize.height;
        }
        
        CezanneUtil.addInsets(minimumSize, owner.getJComponent().getInsets());
        if(CezanneProperty.tracing) TitleLabel.flipFlag = !b0;
		return minimumSize;
	}

	/**
	 * Adds the width of a component to the combined size and keeps the 
	 * larger of both heights.<p>
	 * @param size the combined size
	 * @param component size of the added component
	 */
	protected void accumulateSize(final Dimension size, final Dimension component) {
		size.width += component.width;
		size.height = Math.max(size.height, component.height);
	}
	
	/**
	 * Places all components inside the owner's insets.
	 */
	public void layoutContainer(final Container container) {
		boolean b0 = TitleLabel.flipFlag;
		JComponent frame = owner.getJComponent();
		Rectangle bounds = new Rectangle(frame.getSize());
		Insets border = frame.getInsets();
		if(!CezanneUtil.isLeftToRight(frame)) CezanneUtil.mirrorInsets(border);
		CezanneUtil.subtractInsets(bounds, border);
		
		// menu bar
		Component c = owner.getMenuBar();
		if(c != null) {
			Dimension size = c.getPreferredSize();
			size.width = Math.max(size.width, bounds.width);
            size.height = size.height;
			c.setLocation(bounds.x, bounds.y + bounds.height - size.height);
			c.setSize(size);
			bounds.height -= size.height;
		}
		
		// body component
		c = owner.getContentComponent();
		if(c != null) {
			Dimension size = c.getMinimumSize();
			size.width = Math.max(size.width, bounds.width);
            size.height = size.height;
			c.setLocation(bounds.x, bounds.y + bounds.height - size.height);
			c.setSize(size);
			bounds.height -= size.height;
		}
		
		// header component
		c = owner.getHeaderComponent();
		if(c != null) {
			Dimension size = c.getPreferredSize();
			size.width = Math.max(size.width, defaultSize.width);
			size.height = Math.max(size.height, defaultSize.height);
			c.setLocation(bounds.x, bounds.y);
			c.setSize(size);
			bounds.x += size.width;
			bounds.width -= size.width;
		}

		// menu button
		if(owner.isMenuBarVisible()) {
			c = owner.getMenuButton();
			Dimension size = c.getPreferredSize();
			bounds.width -= size.width;
			c.setLocation(bounds.x + bounds.width, bounds.y);
			c.setSize(size);
		}

		// next button
		if(owner.isMenuFocused()) {
			c = owner.getNextButton();
			Dimension size = c.getPreferredSize();
			bounds.width -= size.width;
			c.setLocation(bounds.x + bounds.width, bounds.y);
			c.setSize(size);
		}

		// prev button
		if(owner.isFloatable()) {
			c = owner.getPrevButton();
			Dimension size = c.getPreferredSize();
			bounds.width -= size.width;
			c.setLocation(bounds.x + bounds.width, bounds.y);
			c.setSize(size);
		}
		
		// title label
		c = owner.getTitleLabel();
		if(c != null) {
			Dimension size = c.getPreferredSize();
			size.width = Math.min(size.width, bounds.width);
			c.setLocation(bounds.x, bounds.y);
			c.setSize(size);
			bounds.x += size.width;
			bounds.width -= size.width;
		}
		
		// toolbar component
		c = owner.getToolbarComponent();
		if(c != null) {
			c.setBounds(bounds);
		}
		if(!CezanneUtil.isLeftToRight(frame)) CezanneUtil.mirrorLayout(frame);
		if(b0) CezanneProperty.tracing = !CezanneProperty.tracing;
	}
}

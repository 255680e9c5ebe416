package de.gardarix.cezanne.lilexs.jcalendar.ui;

import com.toedter.calendar.JDayChooser;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.util.CezanneCoreJCalendarUtil;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.FieldAccessor;
import de.gardarix.cezanne.util.MethodInvoker;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.UIResource;

/**
 * The Cezanne UI for the day chooser of JCalendar.
 */
@CodeGroup("cezanne-lilexs-jcalendar")
public class CezanneJDayChooserUI extends CezannePanelUI implements DayChooserColorKeys {
	/** the logger. */
	protected static final Logger logger = Logger.getLogger(CezanneJDayChooserUI.class);
	
	/** the standard grey color for jcalendar */
	protected static final Color grayColor = new Color(160, 160, 160);
	
	/** the font. */
	protected static final Font font = Font.decode("".intern());
	
	/** the highlighting color */
	protected static final Color highlightColor = new ColorUIResource(Color.GREEN);
	
	/** the property keys. */
	private static final String[] keys = new String[] { "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern() };
	
	/** the listener to react to child ui events */
	protected ContainerListener containerListener;
	
	/** the listener to refresh the styles */
	protected RefreshListener refreshListener;
	
	/** the component property listener. */
	protected PropertyChangeListener propertyListener;
	
	/** the default background for a day chooser. */
	protected Color defaultBackground;

	/** the accessor for the day color of a day chooser. */
	protected FieldAccessor<Color> dayColor = new FieldAccessor<Color>(JDayChooser.class, keys[4]);
	
	/** the accessor for the basecolor of a day chooser. */
	protected FieldAccessor<Color> baseColor = new FieldAccessor<Color>(JDayChooser.class, keys[3]);
	
	/** counter raised while the flag of {@link RefreshListener} is set. */
	public static int nestingDepth = 0;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installUI(JComponent c) {
		installStyles(c);
		super.installUI(c);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void uninstallUI(JComponent c) {
		uninstallStyles(c);
		super.uninstallUI(c);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		super.installListeners();
		JDayChooser c = getJComponent();
		containerListener = new ChildContainerListener(this);
		c.addContainerListener(containerListener);
		refreshListener = new RefreshListener(this);
		c.addPropertyChangeListener(keys[5], refreshListener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallListeners() {
		JDayChooser c = getJComponent();
		c.removePropertyChangeListener(keys[5], refreshListener);
		refreshListener = null;
		c.removeContainerListener(containerListener);
		containerListener = null;
		propertyListener = null;
		super.uninstallListeners();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public JDayChooser getJComponent() {
		return (JDayChooser) context.getComponent();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void installStyle(CezanneContext<JPanel> context, boolean backside) {
		super.installStyle(context, backside);
		applyStyleColors();
	}
	
	/**
	 * Applies the cezanne colors and styles.
	 */
	protected void applyStyleColors() {
		boolean flag = RefreshListener.flag;
		JDayChooser c = getJComponent();
		CezanneContext<JPanel> context = getContext();
		
		Color dayColor = this.dayColor.get(c);
		if (dayColor == null || dayColor instanceof UIResource) {
			CezanneColor cezCol = DAY_COLOR.get(context);
			if (cezCol != null) {
				this.dayColor.set(c, cezCol.resolveColor(context));
			}
		}
		
		Color background = c.getBackground();
		if (background == null || background instanceof UIResource) {
			Color colColor = context.getColorForUsage(ColorUsage.BACKGROUND);
			if (colColor != null) {
				c.setBackground(colColor);
			}
		}
		
		applyDayColors();
		
		if (nestingDepth != 0) {
			RefreshListener.flag = !flag;
		}
	}
	
	/**
	 * Applies the cezanne style to the day colors of the jcalendar corresponding to the current cezanne context.
	 */
	protected void applyDayColors() {
		JDayChooser c = getJComponent();
		CezanneContext<JPanel> context = getContext();
		
		Color disableColor = c.getSundayForeground();
		if (disableColor == null || disableColor instanceof UIResource) {
			CezanneColor cezCol = SUNDAY_FOREGROUND.get(context);
			if (cezCol != null) {
				c.setSundayForeground(cezCol.resolveColor(context));
			}
		}
		
		Color enableColor = c.getWeekdayForeground();
		if (enableColor == null || enableColor instanceof UIResource) {
			CezanneColor cezCol = WEEKDAY_FOREGROUND.get(context);
			if (cezCol != null) {
				c.setWeekdayForeground(cezCol.resolveColor(context));
			}
		}
	}
	
	/**
	 * Installs the cezanne ui styles on the given component.
	 * 
	 * @param c
	 *        the component to apply the style to
	 */
	protected void installStyles(JComponent c) {
		boolean flag = RefreshListener.flag;
		if (c instanceof JDayChooser) {
			installDayChooserStyle((JDayChooser) c);
		}
		
		if (CezanneCoreJCalendarUtil.isCalendarComponent(c)) {
			installComponentStyle(c);
		}
		
		if (c instanceof JButton && !CezanneCoreJCalendarUtil.isCalendarComponent(c)) {
			installButtonStyle(c);
		}
		
		for (Component comp : c.getComponents()) {
			if (comp instanceof JComponent) {
				installStyles((JComponent) comp);
			}
			if (flag) {
				break;
			}
		}
	}
	
	/**
	 * Installs the cezanne ui style on the day chooser jcalendar component.
	 * 
	 * @param c
	 *        the day chooser to apply the ui style to
	 */
	protected void installDayChooserStyle(JDayChooser c) {
		boolean flag = RefreshListener.flag;
		if (setClientPropertyIfDefault(c, keys[6], dayColor.get(c))) {
			dayColor.set(c, highlightColor);
		}
		if (setClientPropertyIfDefault(c, keys[1], c.getForeground())) {
			c.setForeground(highlightColor);
		}
		if (setClientPropertyIfDefault(c, keys[2], c.getBackground())) {
			c.setBackground(highlightColor);
		}
		if (setClientPropertyIfDefault(c, keys[7], c.getSundayForeground())) {
			c.setSundayForeground(highlightColor);
		}
		if (setClientPropertyIfDefault(c, keys[8], c.getWeekdayForeground())) {
			c.setWeekdayForeground(highlightColor);
		}
		if (flag) {
			nestingDepth++;
		}
	}
	
	/**
	 * Installs a style on a subcomponent of a day chooser.
	 * 
	 * @param c
	 *        the subcomponent to apply the ui style to
	 */
	protected void installComponentStyle(JComponent c) {
		c.setName(keys[9]);
		boolean modified = false;
		if (setClientPropertyIfDefault(c, keys[1], c.getForeground())) {
			c.setForeground(highlightColor);
			modified = true;
		}
		if (setClientPropertyIfDefault(c, keys[2], c.getBackground())) {
			c.setBackground(highlightColor);
			modified = true;
		}
		if (modified) {
			c.updateUI();
		}
		c.addPropertyChangeListener(getPropertyListener());
	}

	/**
	 * Sets the client property if there was no property or it still holds the given non ui resource value.
	 * 
	 * @param c
	 *        the component to set the client property on
	 * @param key
	 *        the key to map the value
	 * @param value
	 *        the value to store
	 * @return true if the value was stored
	 */
	protected boolean setClientPropertyIfDefault(JComponent c, String key, Object value) {
		boolean modified = false;
		Object prop = c.getClientProperty(key);
		if (prop == null || (prop == value && !(value instanceof UIResource))) {
			c.putClientProperty(key, value);
			modified = true;
		}
		return modified;
	}
	
	/**
	 * Adds a button style to a button.
	 * 
	 * @param c
	 *        the button to apply the style to
	 */
	protected void installButtonStyle(JComponent c) {
		c.updateUI();
		CezanneUI ui = CezanneUtil.getCezanneUI(c);
		CezanneContext context = ui.getContext();
		
		if (defaultBackground == null) {
			CezanneColor cezCol = context.getCezanneColorForUsage(ColorUsage.BACKGROUND);
			defaultBackground = cezCol.resolveColor(context);
		}
		context.setPaintable(true);
		
		c.addPropertyChangeListener(getPropertyListener());
	}
	
	/*
	 * uninstall methods --------------------------------------------------------
	 */
	
	/**
	 * Uninstalls the cezanne ui styles from the given component and its children.
	 * 
	 * @param c
	 *        the component to remove the style from
	 */
	protected void uninstallStyles(JComponent c) {
		boolean flag = RefreshListener.flag;
		if (c instanceof JDayChooser) {
			uninstallDayChooserStyle((JDayChooser) c);
		}
		
		if (CezanneCoreJCalendarUtil.isCalendarComponent(c)) {
			uninstallComponentStyle(c);
		}
		
		if (c instanceof JButton && !CezanneCoreJCalendarUtil.isCalendarComponent(c)) {
			uninstallButtonStyle(c);
		}
		
		for (Component comp : c.getComponents()) {
			if (comp instanceof JComponent) {
				uninstallStyles((JComponent) comp);
			}
			if (flag) {
				break;
			}
		}
	}
	
	/**
	 * Uninstalls the cezanne ui styles from a day chooser.
	 * 
	 * @param c
	 *        the day chooser to uninstall the cezanne ui style from
	 */
	protected void uninstallDayChooserStyle(JDayChooser c) {
		if (c.getForeground() instanceof UIResource) {
			Color oldFg = (Color) c.getClientProperty(keys[1]);
			if (oldFg != null) {
				c.setForeground(oldFg);
			}
		}
		if (c.getBackground() instanceof UIResource) {
			Color oldBg = (Color) c.getClientProperty(keys[2]);
			if (oldBg != null) {
				c.setBackground(oldBg);
			}
		}
		if (dayColor.get(c) instanceof UIResource) {
			Color old = (Color) c.getClientProperty(keys[6]);
			if (old != null) {
				dayColor.set(c, old);
			}
		}
		if (c.getSundayForeground() instanceof UIResource) {
			Color old = (Color) c.getClientProperty(keys[7]);
			if (old != null) {
				c.setSundayForeground(old);
			}
		}
		if (c.getWeekdayForeground() instanceof UIResource) {
			Color old = (Color) c.getClientProperty(keys[8]);
			if (old != null) {
				c.setWeekdayForeground(old);
			}
		}
	}
	
	protected void uninstallComponentStyle(JComponent c) {
		if (c.getForeground() instanceof UIResource) {
			Color oldFg = (Color) c.getClientProperty(keys[1]);
			if (oldFg != null) {
				c.setForeground(oldFg);
			}
		}
		if (c.getBackground() instanceof UIResource) {
			Color oldBg = (Color) c.getClientProperty(keys[2]);
			if (oldBg != null) {
				c.setBackground(oldBg);
			}
		}
		
		c.removePropertyChangeListener(getPropertyListener());
	}
	
	protected void uninstallButtonStyle(JComponent c) {
		c.removePropertyChangeListener(getPropertyListener());
	}
	
	
	/*
	 * property change handling -------------------------------------------
	 */
	
	/**
	 * Refreshes (recovers) the style information for the ui.
	 */
	protected void refreshStyles() {
		JDayChooser c = getJComponent();
		baseColor.set(c, defaultBackground);
		dayColor.set(c, DayChooserColorKeys.DAY_COLOR.getColor(getContext()));
		new MethodInvoker.NoArgInvoker<>(JDayChooser.class, keys[0], null).invokeNoArgs(c);
	}
	
	/**
	 * Gets the listener to process property changes.
	 * 
	 * @return the property change listener
	 */
	protected PropertyChangeListener getPropertyListener() {
		if (propertyListener == null) {
			propertyListener = new ButtonPropertyListener(this);
		}
		return propertyListener;
	}
	
	/*
	 * listener classes -------------------------------------------------
	 */
	
	/**
	 * PropertyChangeListener for JButton components inside day chooser of a date
	 * chooser.
	 */
	protected static class ButtonPropertyListener implements PropertyChangeListener {
		/** the ui controlling. */
		protected CezanneJDayChooserUI owner;
		
		/** true if background is currently updated. */
		protected boolean updatingBackground;

		/** true if font is currently updated */
		private boolean updatingFont;
		
		/** the property names. */
		private static final String[] keys = new String[] { "".intern(), "".intern(), "".intern(), "".intern(), "".intern() };
		
		/**
		 * Initializes the listener.
		 * 
		 * @param owner
		 *        the owning ui class
		 */
		public ButtonPropertyListener(CezanneJDayChooserUI owner) {
			this.owner = owner;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			boolean flag = RefreshListener.flag;
			Object obj = evt.getSource();
			if (!(obj instanceof JButton)) {
				return;
			}
			JButton button = (JButton) obj;
			CezanneUI cezUI = CezanneUtil.getCezanneUI(button);
			if (cezUI == null) {
				return;
			}
			CezanneContext context = CezanneUtil.getCezanneUI(button).getContext();
			
			String propertyName = evt.getPropertyName();
			if (keys[1].equals(propertyName)) {
				if (updatingBackground) {
					return;
				}
				Color bg = button.getBackground();
				if (CezanneUtil.equals(new JButton().getBackground(), bg)) {
					Color col = context.getCezanneColorForUsage(ColorUsage.BACKGROUND).resolveColor(context);
					updatingBackground = true;
					button.setBackground(col);
					updatingBackground = false;
				}
				if (CezanneUtil.equals(grayColor, bg)) {
					updatingBackground = true;
					button.setBackground((Color) evt.getOldValue());
					updatingBackground = false;
				}
			}
			
			if (keys[2].equals(propertyName)) {
				if (button.getForeground() == DayChooserColorKeys.SUNDAY_FOREGROUND.getColor(this.owner.getContext())) {
					context.setPaintable(false);
					if (flag) {
						context.setPaintable(true);
					}
				} else {
					context.setPaintable(true);
				}
			}
			
			if (keys[0].equals(propertyName)) {
				Color cezCol = DayChooserColorKeys.SUNDAY_FOREGROUND.getColor(this.owner.getContext());
				Color fg = button.getForeground();
				context.setPaintable(true);
				if (fg == cezCol && button.isEnabled()) {
					context.setPaintable(false);
				}
			}
			
			// keep font from changing
			fontUpdate: {
				if (keys[4].equals(propertyName)) {
					if (updatingFont) {
						return;
					}
					Font font = button.getFont();
					if (CezanneUtil.equals(CezanneJDayChooserUI.font, font)) {
						context.setFontManaged(true);
						updatingFont = true;
						button.setFont(context.getFont());
						updatingFont = false;
						if (!flag) {
							break fontUpdate;
						}
					}
					
					if (!(font instanceof UIResource)) {
						context.setFontManaged(false);
					}
				}
			}
			
			if (keys[3].equals(propertyName)) {
				owner.applyDayColors();
			}
		}
	}
	
	/**
	 * Simple listener to refresh the styles later within the swing event
	 * dispatch thread.
	 */
	protected static class RefreshListener implements PropertyChangeListener {
		/** the ui controlling. */
		protected CezanneJDayChooserUI owner;

		/** shared boolean flag read by the ui methods */
		public static boolean flag;

		/**
		 * Initializes the listener.
		 * 
		 * @param owner the owning ui class
		 */
		public RefreshListener(CezanneJDayChooserUI owner) {
			this.owner = owner;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					owner.refreshStyles();
				}
			});
		}
	}
	
	/**
	 * Listener to adapt the ui to added child components.
	 */
	protected static class ChildContainerListener implements ContainerListener {
		/** the parent ui */
		protected CezanneJDayChooserUI owner;
		
		/**
		 * Constructs a new ChildContainerListener.
		 * 
		 * @param owner
		 *        the parent ui
		 */
		public ChildContainerListener(CezanneJDayChooserUI owner) {
			this.owner = owner;
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void componentRemoved(ContainerEvent e) {
			owner.uninstallStyles((JComponent) e.getChild());
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void componentAdded(ContainerEvent e) {
			owner.installStyles((JComponent) e.getChild());
		}
	}
}

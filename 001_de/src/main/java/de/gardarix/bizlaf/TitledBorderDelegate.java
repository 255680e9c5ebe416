package de.gardarix.bizlaf;

import de.gardarix.bizlaf.menu.MenuInteractionState;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.util.CezanneCoreServoyUtil;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.ClientPropertiesUIResourceKey;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.UIResource;

/**
 * Border delegate for titled borders. For each component it picks the first
 * applicable {@link TitledBorderStyle} and caches the resulting
 * {@link StyleBinding} as a client property of the component.
 */
@ReflectionTarget
public class TitledBorderDelegate extends AbstractBorder implements UIResource {

    private static final long serialVersionUID = 1L;

    /**
     * The client property key used to hold the {@link StyleBinding}.
     */
    @PrivateAPI
    public static final Object STYLE_BINDING_CLIENT_PROPERTIES_KEY;
    private static final String bindingKeyName;

    /**
     * Decodes the key name and creates the {@link ClientPropertiesUIResourceKey}.
     */
    static {
        char[] chars = "".toCharArray();
        for (int i = 0, t = chars.length; i < t; i++) {
            int val = 0;
            switch (i % 5) {
            case 0: val = 47; break;
            case 1: val = 95; break;
            case 2: val = 51; break;
            case 3: val = 115; break;
            default: val = 40;
            }
            chars[i] ^= val;
        }
        bindingKeyName = new String(chars).intern();
        STYLE_BINDING_CLIENT_PROPERTIES_KEY = new ClientPropertiesUIResourceKey(bindingKeyName);
    }

    /**
     * Default style: draws a line to the right of the title.
     */
    protected static class UnderlineTitleStyle extends TitledBorderStyle {


        private static final String[] uiDefaultKeys;
        static {
            String[] keys = new String[2];
            
            char[] s = "".toCharArray();
            for (int i = 0, t = s.length; i < t; i++) {
                int val = 0;
                switch (i % 5) {
                case 0: val = 83; break;
                case 1: val = 22; break;
                case 2: val = 16; break;
                case 3: val = 68; break;
                default: val = 2;
                }
                s[i] ^= val;
            }
            keys[0] = new String(s).intern();
            
            s = "".toCharArray();
            for (int i = 0, t = s.length; i < t; i++) {
                int val = 0;
                switch (i % 5) {
                case 0: val = 83; break;
                case 1: val = 22; break;
                case 2: val = 16; break;
                case 3: val = 68; break;
                default: val = 2;
                }
                s[i] ^= val;
            }
            keys[1] = new String(s).intern();
            
            uiDefaultKeys = keys;
        }
        protected static final Color lineColor = new Color(0x978C87);
        protected static final Insets lineInsets = new Insets(0, 0, 0, 0);


        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#isApplicable(de.gardarix.bizlaf.TitledBorderDelegate, javax.swing.JComponent)
         */
        @Override
        public boolean isApplicable(
            TitledBorderDelegate delegate,
            JComponent component) {
            return true;
        }
        
        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#isBindingStillValid(de.gardarix.bizlaf.TitledBorderDelegate, javax.swing.JComponent)
         */
        @Override
        public boolean isBindingStillValid(
            TitledBorderDelegate delegate,
            JComponent component) {
            return true;
        }

        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#bind(de.gardarix.bizlaf.TitledBorderDelegate, javax.swing.JComponent)
         */
        @Override
        public StyleBinding bind(
            TitledBorderDelegate delegate,
            JComponent component) {
            StyleBinding result = new StyleBinding(component, delegate, this);
            
            TitledBorder titledBorder = result.getTitledBorder();
            if (titledBorder != null) {
                {
                    Color titleColor = titledBorder.getTitleColor();
                    if (titleColor == null || titleColor instanceof UIResource) {
                        titleColor = UIManager.getColor(uiDefaultKeys[1]);
                        titledBorder.setTitleColor(titleColor);
                    }
                }
                {
                    Font titleFont = titledBorder.getTitleFont();
                    if (titleFont == null || titleFont instanceof UIResource) {
                        titleFont = UIManager.getFont(uiDefaultKeys[0]);
                        titledBorder.setTitleFont(titleFont);
                    }
                }
            }
            
            return result;
        }

        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#getBorderInsets(de.gardarix.bizlaf.TitledBorderDelegate.StyleBinding, java.awt.Insets)
         */
        @Override
        public Insets getBorderInsets(StyleBinding binding, Insets insets) {
            insets.top = lineInsets.top;
            insets.left = lineInsets.left;
            insets.bottom = lineInsets.bottom;
            insets.right = lineInsets.right;
            return insets;
        }

        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#paintBorder(de.gardarix.bizlaf.TitledBorderDelegate.StyleBinding, java.awt.Graphics, int, int, int, int)
         */
        @Override
        public void paintBorder(StyleBinding binding, Graphics g, int x, int y, int width, int height) {
            // Check if the line could be drawn at all
            if (width - 6 <= 0) {
                return;
            }

            // Paint the line next to the title
            
            Font fnt = getTitleFont(binding);
            FontMetrics fm = binding.getComponent().getFontMetrics(fnt);
            y = y + fm.getAscent() / 2;
            int titleX = x;
            String title = getTitle(binding);
            if (title != null) {
                titleX += CezanneSunInternals.get().stringWidth(binding.getComponent(), fm, title) + 5;
            }

            Color oldColor = g.getColor();
            
            g.setColor(lineColor);
            g.drawLine(titleX + 3, y, x + width - 3, y);
            g.setColor(oldColor);
        }
    }
    
    /**
     * Styler for panels and {@code RectUI} components whose region tag is one
     * of the configured tags.
     */
    @PrivateAPI
    protected static class ContainerStyle extends TitledBorderStyle {


        private static final String[] uiDefaultKeys;
        static {
            String[] keys = new String[2];
            
            char[] s = "".toCharArray();
            for (int i = 0, t = s.length; i < t; i++) {
                int val = 0;
                switch (i % 5) {
                case 0: val = 3; break;
                case 1: val = 85; break;
                case 2: val = 105; break;
                case 3: val = 23; break;
                default: val = 11;
                }
                s[i] ^= val;
            }
            keys[0] = new String(s).intern();
            
            s = "".toCharArray();
            for (int i = 0, t = s.length; i < t; i++) {
                int val = 0;
                switch (i % 5) {
                case 0: val = 3; break;
                case 1: val = 85; break;
                case 2: val = 105; break;
                case 3: val = 23; break;
                default: val = 11;
                }
                s[i] ^= val;
            }
            keys[1] = new String(s).intern();
            
            uiDefaultKeys = keys;
        }
        protected static final Insets extraInsets = new Insets(0, 0, 0, 0);
        protected Set<String> applicableTags;
        
        /**
         * Create instance, this initializes {@link #applicableTags}.
         */
        public ContainerStyle() {
            LookAndFeelSettings settings = LookAndFeelSettings.getInstance();
            
            String rawTags = settings.getScheme();
            String[] rawTagsArray = rawTags.split("");
            applicableTags = new HashSet<String>(Arrays.asList(rawTagsArray));
        }


        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#isApplicable(de.gardarix.bizlaf.TitledBorderDelegate, javax.swing.JComponent)
         */
        @Override
        public boolean isApplicable(
            TitledBorderDelegate delegate,
            JComponent component) {
            
            boolean result = false;
            
            if ((component instanceof JPanel) || CezanneCoreServoyUtil.isRect(component)) {
                CezanneUI cezUi = CezanneUtil.getCezanneUI(component);
                if (cezUi != null) {
                    String tag = cezUi.getContext().getRegionAccessor().getTag(cezUi.getContext().getLookAndFeel(), component, cezUi);
                    
                    result = applicableTags.contains(tag);
                }
            }
            
            return result;
        }
        
        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#isBindingStillValid(de.gardarix.bizlaf.TitledBorderDelegate, javax.swing.JComponent)
         */
        @Override
        public boolean isBindingStillValid(
            TitledBorderDelegate delegate,
            JComponent component) {
            /*
             * The binding stays valid exactly as long as this style is still
             * applicable to the component.
             */
            return isApplicable(delegate, component);
        }

        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#bind(de.gardarix.bizlaf.TitledBorderDelegate, javax.swing.JComponent)
         */
        @Override
        public StyleBinding bind(
            TitledBorderDelegate delegate,
            JComponent component) {
            StyleBinding result = new StyleBinding(component, delegate, this);
            
            TitledBorder titledBorder = result.getTitledBorder();
            if (titledBorder != null) {
                titledBorder.setTitlePosition(TitledBorder.BELOW_TOP);
                
                {
                    Color titleColor = titledBorder.getTitleColor();
                    if (titleColor == null || titleColor instanceof UIResource) {
                        titleColor = UIManager.getColor(uiDefaultKeys[1]);
                        titledBorder.setTitleColor(titleColor);
                    }
                }
                {
                    Font titleFont = titledBorder.getTitleFont();
                    if (titleFont == null || titleFont instanceof UIResource) {
                        titleFont = UIManager.getFont(uiDefaultKeys[0]);
                        titledBorder.setTitleFont(titleFont);
                    }
                }
            }
            
            return result;
        }

        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#getBorderInsets(de.gardarix.bizlaf.TitledBorderDelegate.StyleBinding, java.awt.Insets)
         */
        @Override
        public Insets getBorderInsets(StyleBinding binding, Insets insets) {
            boolean flag = StyleBinding.enabledFlag;
            
            insets.top = insets.bottom = insets.left = insets.right = 0;
            
            CezanneContext<?> context = binding.getComponentContext();
            if (context != null) {
                insets = context.getInsets(insets);
            }
            
            insets.top += extraInsets.top - TITLED_BORDER_INSETS.top - 6;
            insets.left += extraInsets.left - TITLED_BORDER_INSETS.left;
            insets.bottom += extraInsets.bottom - TITLED_BORDER_INSETS.bottom;
            insets.right += extraInsets.right - TITLED_BORDER_INSETS.right;
            
            if (flag) {
                MenuInteractionState.counter++;
            }
            
            return insets;
        }

        /* (non-Javadoc)
         * @see de.gardarix.bizlaf.TitledBorderDelegate.TitledBorderStyle#paintBorder(de.gardarix.bizlaf.TitledBorderDelegate.StyleBinding, java.awt.Graphics, int, int, int, int)
         */
        @Override
        public void paintBorder(StyleBinding binding, Graphics g, int x, int y, int width, int height) {
            // There's nothing left to do here
        }
     
    }

    /**
     * Abstract base class for the styles a {@link TitledBorderDelegate} can apply.
     */
    @PrivateAPI
    protected static abstract class TitledBorderStyle {
        
        private static final String defaultFontName;
        static {
            char[] s = "".toCharArray();
            for (int i = 0, t = s.length; i < t; i++) {
                int val = 0;
                switch (i % 5) {
                case 0: val = 2; break;
                case 1: val = 73; break;
                case 2: val = 74; break;
                case 3: val = 93; break;
                default: val = 125;
                }
                s[i] ^= val;
            }
            defaultFontName = new String(s).intern();
        }


        /**
         * Needs to be overridden: Determines whether this style applies to
         * the given component.
         * 
         * @param delegate
         * @param component
         */
        @PrivateAPI
        public abstract boolean isApplicable(
            TitledBorderDelegate delegate,
            JComponent component);

        /**
         * Needs to be overridden: Determines whether an existing {@link StyleBinding}
         * of this style is still valid and thus will be reused. This may be an expensive
         * operation since it will be called very often (each time a binding is looked up
         * by {@link TitledBorderDelegate#getStyleBinding(Component)}).
         * 
         * @param delegate
         * @param component
         */
        @PrivateAPI
        public abstract boolean isBindingStillValid(
            TitledBorderDelegate delegate,
            JComponent component);

        /**
         * Needs to be overridden: Constructs a new {@link StyleBinding}.
         * 
         * @param delegate
         * @param component
         * @return A new {@link StyleBinding}, should not be {@code null}.
         */
        @PrivateAPI
        public abstract StyleBinding bind(
            TitledBorderDelegate delegate,
            JComponent component);
        
        /**
         * Needs to be overridden: Determine the border insets.
         * 
         * @param binding
         * @param insets
         */
        @PrivateAPI
        public abstract Insets getBorderInsets(StyleBinding binding, Insets insets);
        
        /**
         * Needs to be overridden: Paint the delegate's border.
         * 
         * @param binding
         * @param g
         * @param x
         * @param y
         * @param width
         * @param height
         */
        @PrivateAPI
        public abstract void paintBorder(StyleBinding binding, Graphics g, int x, int y, int width, int height);
        
        /**
         * Gets the font used to draw the title.
         * 
         * @param binding
         */
        @PrivateAPI
        protected Font getTitleFont(StyleBinding binding) {
            Font result;

            if (binding.getTitledBorder() != null) {
                result = binding.getTitledBorder().getTitleFont();
                if (result != null) {
                    return result;
                }
            }
            
            if (binding.getComponent() != null) {
                result = binding.getComponent().getFont();
                if (result != null) {
                    return result;
                }
            }

            return new Font(defaultFontName, Font.PLAIN, 12);
        }
        
        @PrivateAPI
        protected String getTitle(StyleBinding binding) {
            String result;
            
            if (binding.getTitledBorder() == null) {
                result = null;
            } else {
                result = binding.getTitledBorder().getTitle();
            }
            
            return result;
        }
    }
    
    /**
     * Connects a component with the delegate and the style applied to it.
     */
    @PrivateAPI
    protected static class StyleBinding {
        
        public static boolean enabledFlag;
        public static boolean flowFlag;
        protected TitledBorderDelegate delegate;
        protected TitledBorderStyle style;
        protected JComponent component;
        protected TitledBorder titledBorder;

        @PrivateAPI
        public StyleBinding(JComponent component, TitledBorderDelegate delegate, TitledBorderStyle style) {
            this.component = component;
            this.delegate = delegate;
            this.style = style;
            this.titledBorder = findTitledBorder();
        }
        

        @PrivateAPI
        public JComponent getComponent() {
            return component;
        }
        
        @PrivateAPI
        public TitledBorderDelegate getDelegate() {
            return delegate;
        }
        
        @PrivateAPI
        public TitledBorderStyle getStyle() {
            return style;
        }
        
        @PrivateAPI
        public TitledBorder getTitledBorder() {
            return titledBorder;
        }

        @PrivateAPI
        public CezanneContext<?> getComponentContext() {
            return resolveContext();
        }
        
        protected TitledBorder findTitledBorder() {
            return findTitledBorderIn(component.getBorder());
        }
        
        /**
         * Finds the titled border wrapping the delegate, also inside compound borders.
         */
        protected TitledBorder findTitledBorderIn(Border border) {
            TitledBorder result;
            
            if (border == null) {
                result = null;
            } else if (border instanceof TitledBorder){
                TitledBorder tb = (TitledBorder) border;
                result = tb.getBorder() == delegate ? tb : null;
            } else if (border instanceof CompoundBorder) {
                CompoundBorder cb = (CompoundBorder) border;
                
                result = findTitledBorderIn(cb.getOutsideBorder());
                if (result == null) {
                    result = findTitledBorderIn(cb.getInsideBorder());
                }
            } else {
                result = null;
            }
            
            return result;
        }
        
        protected CezanneContext<?> resolveContext() {
            CezanneContext<?> context;
            
            CezanneUI cezUi = CezanneUtil.getCezanneUI(component);
            if (cezUi == null) {
                context = null;
            } else {
                context = cezUi.getContext();
            }
            
            return context;
        }
        
    }

    protected static TitledBorderDelegate instance;

    @PrivateAPI
    protected List<TitledBorderStyle> styles = new ArrayList<TitledBorderStyle>();
    protected TitledBorderStyle defaultStyle;
    
    /**
     * Registers the built-in styles; the last one is used as the default style.
     */
    public TitledBorderDelegate() {
        styles.add(new ContainerStyle());
        styles.add(new UnderlineTitleStyle());

        this.defaultStyle = styles.get(styles.size() - 1);
    }

    @ReflectionTarget
    public static TitledBorderDelegate get() {
        if (instance == null) {
            instance = new TitledBorderDelegate();
        }
        return instance;
    }
    
    /**
     * Returns false regardless of what style is applied.
     */
    @Override
    public boolean isBorderOpaque() {
        return false;
    }

    /**
     * Installs the RectUI if necessary and returns {@link #getBorderInsets(Component, Insets)}
     * for a new {@link Insets} instance.
     */
    @Override
    public Insets getBorderInsets(Component component) {
        installRectUi(component);
        return getBorderInsets(component, new Insets(0, 0, 0, 0));
    }

    protected void installRectUi(Component component) {
        if (!(component instanceof JComponent)) {
            return;
        }
        
        // Installs a RectUI where needed and wraps the region accessor of its context.
        CezanneUI cezUi = CezanneCoreServoyUtil.installRectUiIfNecessary((JComponent) component);
        
        if (cezUi != null) {
            CezanneContext context = cezUi.getContext();
            context.setRegionAccessor(new TitledBorderStyler.RegionTagAccessor(context.getRegionAccessor()));
            context.updateStyle();
        }
    }
    
    /**
     * More customizable version of {@link #getBorderInsets(Component)}. The insets
     * returned by this method will be changed by the current style. We accept a
     * {@link Insets} instance and we set this instance's fields depending on the
     * current style.
     * 
     */
    @Override
    public Insets getBorderInsets(Component component, Insets insets) {
        StyleBinding binding = getStyleBinding(component);
        if (binding != null) {
            insets = binding.getStyle().getBorderInsets(binding, insets);
        } else {
            insets.top = insets.bottom = insets.left = insets.right = 0;
        }
        return insets;
    }

    /**
     * Delegates to the current style installed in {@link #getStyleBinding(Component)}.
     * 
     */
    @Override
    public void paintBorder(Component component, Graphics g, int x, int y, int width, int height) {
        StyleBinding binding = getStyleBinding(component);
        if (binding != null) {
            binding.getStyle().paintBorder(binding, g, x, y, width, height);
        }
    }
    
    protected StyleBinding getStyleBinding(Component component) {
        if (!(component instanceof JComponent)) {
            return null;
        }
        
        JComponent jc = (JComponent) component;
        StyleBinding binding = (StyleBinding) jc.getClientProperty(STYLE_BINDING_CLIENT_PROPERTIES_KEY);
        
        if (binding != null) {
            if (!binding.getStyle().isBindingStillValid(this, jc)) {
                binding = null;
            }
        }     

        if (binding == null) {
            binding = findStyle(jc).bind(this, jc);
            jc.putClientProperty(STYLE_BINDING_CLIENT_PROPERTIES_KEY, binding);
        }
        
        return binding;
    }

    /**
     * Iterates over the {@link List} of {@link TitledBorderStyle}s, asking each
     * one if it's applicable to the given component. The first applicable one
     * is used for styling; if none applies, the default style is used. The resulting
     * {@link StyleBinding} instance is attached to the component as a
     * client property and reused for subsequent operations.
     */
    protected TitledBorderStyle findStyle(JComponent component) {
        boolean flag = StyleBinding.enabledFlag;
        
        for (TitledBorderStyle style : styles) {
            if (flag) {
                return style;
            }
            if (style.isApplicable(this, component)) {
                return style;
            }
        }
        
        return defaultStyle;
    }

    /**
     * The insets of a standard titled border; the container style subtracts them
     * from the component's insets.
     */
    @PrivateAPI
    public static final Insets TITLED_BORDER_INSETS = new Insets(4, 4, 4, 4);
}

package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTree;
import de.gardarix.cezanne.swing.tree.CezanneTreeCellEditor;
import de.gardarix.cezanne.swing.tree.CezanneTreeCellRenderer;
import de.gardarix.cezanne.swing.tree.CezanneTreeService;
import de.gardarix.cezanne.swing.tree.IconTreeCellEditor;
import de.gardarix.cezanne.swing.tree.TreeCellRegion;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Swing tree delegate that routes styling and painting through a CezanneContext. installUI builds
 * the context and a TreeCellRegion helper around the BasicTreeUI install, installStyle copies
 * style values into the fields below, and paintTree draws row backgrounds, cell renderers, legs,
 * expand controls and the drop line.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneTreeUI extends BasicTreeUI implements CezanneUI<JTree>, CezannePropertiesTree,
	PropertyChangeListener {

    /**
     * Created in installUI and cleared in uninstallUI; getJComponent reads the tree through it, so
     * nearly every method needs installUI to have run first.
     */
    protected CezanneContext<JTree> context;
    /**
     * Supplies the second context that paintRow uses for row borders and backgrounds;
     * propertyChange refreshes its style together with the tree's own.
     */
    protected TreeCellRegion treeHelper;

    /**
     * Set from style in installStyle; when false, the leg-painting overrides skip the BasicTreeUI
     * drawing entirely.
     */
    protected boolean horizontalLegsEnabled;
    protected boolean verticalLegsEnabled;
    /**
     * Says whether a FocusRepaintListener should be attached; installStyle swaps the listener
     * whenever this value changes.
     */
    protected boolean focusListenerEnabled;
    /**
     * Row of the lead selection path, recomputed at the start of every paintTree so isLeadRow
     * matches the rows being painted.
     */
    protected int leadRow;
    /**
     * Added to the x of every row in getRowX.
     */
    protected int rowXOffset;

    /**
     * Passed to CezanneTreeCellRenderer when the default renderer is created, so it must be set by
     * installStyle before that happens.
     */
    protected boolean rendererFlag;

    protected FocusListener focusHandler;
    /**
     * Returned as-is from getHorizontalLegBuffer in place of the BasicTreeUI value.
     */
    protected int horizontalLegBuffer;
    /**
     * Keeps an active editor aligned with its row when the tree is resized.
     */
    protected ResizeListener resizeListener;
    /**
     * Styles each renderer component in paintRow just before it is painted.
     */
    protected CezanneTreeService treeService;

    /**
     * Shrinks the renderer and editor bounds of a row, but not the full-width stripe behind it.
     */
    protected Insets contentInsets;

    /**
     * Six keys filled by the static initializer: indexes 2 to 4 name client properties set in
     * installStyle, 1 names the property that invalidates row sizes, and 0 and 5 name the
     * separators used for vertical and horizontal lines.
     */
    private static final String[] lookupStrings;

    // decodes the lookup keys
    static {
	String[] strings = new String[6];
	String[] target = strings;
	int index = 0;
	String encoded = "";
	int step = -1;
	outer: while (true) {
	    int currentStep = step;
	    char[] chars = encoded.toCharArray();
	    int length = chars.length;
	    int position = 0;
	    int limit = length;
	    char[] buffer = chars;
	    int phase;
	    if (length <= 1) {
		phase = 0;
	    } else {
		phase = 1;
	    }
	    while (true) {
		if (phase == 0) {
		    char[] work = buffer;
		    int workIndex = position;
		    while (true) {
			char current = work[workIndex];
			int key;
			switch (position % 5) {
			case 0:
			    key = 39;
			    break;
			case 1:
			    key = 29;
			    break;
			case 2:
			    key = 92;
			    break;
			case 3:
			    key = 61;
			    break;
			default:
			    key = 127;
			    break;
			}
			work[workIndex] = (char) (current ^ key);
			position++;
			if ((limit = limit) != 0) {
			    break;
			}
			work = buffer;
			workIndex = limit;
		    }
		    phase = 1;
		    continue;
		}
		if ((limit = limit) <= position) {
		    String value = new String(buffer).intern();
		    int remaining = limit;
		    // Each finished value is stored at index, and the step then picks the next slot: step
		    // -1 writes slot 0, each later step writes the following slot, and step 4 writes slot
		    // 5 and assigns the array to lookupStrings.
		    switch (currentStep) {
		    case 0:
			target[index] = value;
			target = strings;
			index = 2;
			encoded = "";
			step = 1;
			continue outer;
		    case 1:
			target[index] = value;
			target = strings;
			index = 3;
			encoded = "";
			step = 2;
			continue outer;
		    case 2:
			target[index] = value;
			target = strings;
			index = 4;
			encoded = "";
			step = 3;
			continue outer;
		    case 3:
			target[index] = value;
			target = strings;
			index = 5;
			encoded = "";
			step = 4;
			continue outer;
		    case 4:
			target[index] = value;
			lookupStrings = strings;
			break outer;
		    default:
			target[index] = value;
			target = strings;
			index = 1;
			encoded = "";
			step = 0;
			continue outer;
		    }
		}
		phase = 0;
	    }
	}
    }

    /**
     * Each call returns a new instance, so no UI state is shared between trees.
     */
    @ReflectionTarget
    public static ComponentUI createUI(JComponent comp) {
	return new CezanneTreeUI();
    }

    @Override
    public void installUI(JComponent component) {
	// The context must exist before super.installUI, because BasicTreeUI.installUI calls
	// installDefaults and installListeners, and both reach the tree through the context.
	context = CezanneUtil.createContext(this, (JTree) component);
	treeHelper = new TreeCellRegion(this);
	super.installUI(component);

	treeHelper.install();
    }

    @Override
    public void uninstallUI(JComponent component) {
	// The base uninstall runs first while the context still exists, since uninstallListeners
	// reaches the tree through getJComponent; the context is disposed last.
	super.uninstallUI(component);
	treeHelper.uninstall();
	treeHelper = null;

	context.dispose();
	context = null;
    }

    @Override
    protected void installDefaults() {
	// Replaces BasicTreeUI's defaults entirely with a style update from the context.
	context.updateStyle();
    }

    @Override
    protected void uninstallDefaults() {
	getContext().updateBorder();
	// Only a handler installed by the look and feel is removed; one set by the application stays
	// in place.
	if (tree.getTransferHandler() instanceof UIResource) {
	    tree.setTransferHandler(null);
	}
    }

    @Override
    protected void installListeners() {
	// The property listener, the optional focus listener and the resize listener are added after
	// the base listeners, and uninstallListeners removes them in reverse order.
	super.installListeners();
	getJComponent().addPropertyChangeListener(this);
	installFocusListener();
	resizeListener = new ResizeListener();
	getJComponent().addComponentListener(resizeListener);
    }

    @Override
    protected void uninstallListeners() {
	// The null check lets uninstall run even when the resize listener was never created.
	if (resizeListener != null) {
	    getJComponent().removeComponentListener(resizeListener);
	    resizeListener = null;
	}
	uninstallFocusListener();
	getJComponent().removePropertyChangeListener(this);
	super.uninstallListeners();
    }

    /**
     * Copies style values from the given context into the fields and into BasicTreeUI settings
     * such as icons and indents, and resets keyboard actions unless keyboardBindingChanged is set.
     */
    @Override
    public void installStyle(CezanneContext<JTree> context, boolean keyboardBindingChanged) {

	treeService = TREE_SERVICE.get(context);

	JTree component = getJComponent();

	setExpandedIcon(EXPANDED_ICON.get(context));
	setCollapsedIcon(COLLAPSED_ICON.get(context));
	setLeftChildIndent(LEFT_CHILD_INDENT.get(context));
	setRightChildIndent(RIGHT_CHILD_INDENT.get(context));
	horizontalLegsEnabled = PAINT_HORIZONTAL_LEGS.get(context);
	verticalLegsEnabled = PAINT_VERTICAL_LEGS.get(context);
	horizontalLegBuffer = HORIZONTAL_LEG_BUFFER.get(context);

	// The old listener is removed before the flag changes, because installFocusListener adds one
	// only when the flag is true; for example, going from false to true removes nothing and then
	// adds a new listener.
	boolean foc = REPAINT_ON_FOCUS.get(context);
	if (foc != focusListenerEnabled) {
	    uninstallFocusListener();
	    focusListenerEnabled = foc;
	    installFocusListener();
	}
	rowXOffset = ROW_X_OFFSET.get(context);

	contentInsets = CONTENT_INSETS.get(context);

	// BasicTreeUI uses its fixed-height layout only for a large model, and that layout needs a
	// positive row height, so a tree with variable row heights never gets it.
	largeModel = component.isLargeModel() && component.getRowHeight() > 0;
	rendererFlag = RENDERER_FLAG.get(context).booleanValue();
	LookAndFeel.installProperty(component, lookupStrings[2], FIRST_LAF_PROPERTY.get(context));
	LookAndFeel.installProperty(component, lookupStrings[4], SECOND_LAF_PROPERTY.get(context));
	LookAndFeel.installProperty(component, lookupStrings[3], THIRD_LAF_PROPERTY.get(context));

	// Keyboard actions are reinstalled only when keyboardBindingChanged is false.
	if (!keyboardBindingChanged) {
	    uninstallKeyboardActions();
	    installKeyboardActions();
	}
    }

    @Override
    @UnclarifiedRequirement
    public JTree getJComponent() {
	return context.getComponent();
    }

    @Override
    public CezanneContext<JTree> getContext() {
	return context;
    }

    @Override
    public int getRegionState() {
	return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection() {
	return null;
    }

    /**
     * update and paint differ only in the first flag passed to paintBackground.
     */
    @Override
    public void update(Graphics g, JComponent c) {
	getContext().refresh().paintBackground(g, true, false);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
	getContext().refresh().paintBackground(g, false, false);
    }

    @Override
    public void paint(CezanneContext<JTree> context, Graphics g) {
	paintTree(context, g);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
	// A change to the property named by lookupStrings[1] drops cached row sizes so the next layout
	// measures them again.
	if (CezanneStrings.isEqual(evt.getPropertyName(), lookupStrings[1])) {
	    treeState.invalidateSizes();
	}

	// Style changes refresh both the tree context and the row helper, so rows and tree stay in
	// step.
	if (CezanneUtil.isStyleProperty(evt)) {
	    context.updateStyle();
	    treeHelper.updateStyle();
	}

    }

    @Override
    public boolean isRollover() {
	return false;
    }

    @Override
    public boolean contains(JComponent c, int x, int y) {
	return getContext().containsPoint(x, y);
    }

    @Override
    public String getCustomStyleBindingValue() {
	return null;
    }

    @Override
    protected TreeCellEditor createDefaultCellEditor() {
	// The editor class follows USE_CEZANNE_EDITOR; the current renderer is handed over only when
	// it is a DefaultTreeCellRenderer, and null is passed otherwise.
	TreeCellRenderer r = tree.getCellRenderer();

	if (USE_CEZANNE_EDITOR.get(getContext()).booleanValue()) {
	    if (r == null || !(r instanceof DefaultTreeCellRenderer)) {
		return new CezanneTreeCellEditor(tree, null);
	    } else {
		return new CezanneTreeCellEditor(tree, (DefaultTreeCellRenderer) r);
	    }
	} else {
	    if (r == null || !(r instanceof DefaultTreeCellRenderer)) {
		return new IconTreeCellEditor(tree, null);
	    } else {
		return new IconTreeCellEditor(tree, (DefaultTreeCellRenderer) r);
	    }
	}
    }

    @Override
    protected TreeCellRenderer createDefaultCellRenderer() {
	// Chooses the renderer class from USE_CEZANNE_RENDERER.
	if (USE_CEZANNE_RENDERER.get(getContext()).booleanValue()) {
	    return new CezanneTreeCellRenderer(rendererFlag);
	} else {
	    return new DefaultTreeCellRenderer();
	}
    }

    /**
     * Adds a listener only when enabled; otherwise focusHandler stays null and
     * uninstallFocusListener does nothing.
     */
    protected void installFocusListener() {
	if (focusListenerEnabled) {
	    focusHandler = new FocusRepaintListener();
	    getJComponent().addFocusListener(focusHandler);
	}
    }

    protected void uninstallFocusListener() {
	if (focusHandler != null) {
	    getJComponent().removeFocusListener(focusHandler);
	    focusHandler = null;
	}
    }

    /**
     * Moves a row box into tree coordinates. For left-to-right with flowFlag 0 it adds the left
     * inset; otherwise it mirrors across the tree width, e.g. tree width 200, box x 10, width 50,
     * right inset 5 gives x = 200 - 60 - 5 = 135. A null box is ignored and null insets count as
     * empty.
     */
    protected void applyInsets(Rectangle box, Insets insets) {

	if (box != null) {
	    if (insets == null) {
		insets = CezanneUtil.EMPTY_INSETS;
	    }
	    if (tree.getComponentOrientation().isLeftToRight()) {
		box.x += insets.left;
		if (CezannePanelUI.flowFlag != 0) {
		    box.x = tree.getWidth() - (box.x + box.width) - insets.right;
		}
	    } else {
		box.x = tree.getWidth() - (box.x + box.width)
			- insets.right;
	    }
	    box.y += insets.top;
	}
    }

    protected void updateLeadRow() {
	leadRow = getRowForPath(tree, tree.getLeadSelectionPath());
    }

    @Override
    protected int getHorizontalLegBuffer() {
	return horizontalLegBuffer;
    }

    protected void paintTree(CezanneContext<JTree> context, Graphics g) {

	// DEL is true when flowFlag is 0, and it decides how expansion state and ancestor legs are
	// gathered below.
	boolean DEL = CezannePanelUI.flowFlag == 0;

	context.refreshStyle();
	updateLeadRow();

	// The path closest to the top of the clip at x 0 is the first row drawn, and row starts at its
	// index.
	Rectangle paintBounds = g.getClipBounds();
	Insets insets = tree.getInsets();
	TreePath initialPath = getClosestPathForLocation(tree, 0,
		paintBounds.y);
	Enumeration<?> paintingEnumerator = treeState.getVisiblePathsFrom(initialPath);
	int row = treeState.getRowForPath(initialPath);
	int endY = paintBounds.y + paintBounds.height;
	boolean paintBase = true;

	TreeModel model = tree.getModel();
	CezanneContext<JTree> treeHelperContext = treeHelper.getContext();

	// Records the parents whose vertical leg has been drawn during this paint, so each leg is
	// drawn at most once.
	drawingCache.clear();

	{
	    // Without a HASH_COLOR style the legs use the foreground color.
	    Color hashC = HASH_COLOR.getColor(context);
	    if (hashC == null) {
		hashC = context.getColor(ColorUsage.FOREGROUND);
	    }
	    setHashColor(hashC);
	}

	if (paintingEnumerator != null) {
	    boolean done = false;
	    Rectangle rowBounds = new Rectangle();
	    Rectangle lineBounds = new Rectangle(0, 0, tree.getWidth(), 0);
	    TreeCellRenderer renderer = tree.getCellRenderer();
	    DefaultTreeCellRenderer dtcr = (renderer instanceof DefaultTreeCellRenderer) ? (DefaultTreeCellRenderer) renderer
		    : null;

	    // The first pass paints row stripes and cell renderers, stopping after the first row that
	    // reaches endY; for example, with clip y 40 and height 60, endY is 100, so a row at y 80
	    // with height 20 is the last one.
	    while (!done && paintingEnumerator.hasMoreElements()) {
		TreePath path = (TreePath) paintingEnumerator.nextElement();

		if (path != null) {
		    boolean isLeaf = model.isLeaf(path.getLastPathComponent());
		    // With DEL true a leaf starts as neither expanded nor ever expanded; a non-leaf always
		    // reads its real state just below.
		    boolean isExpanded = DEL ? false : treeState
			    .getExpandedState(path);
		    boolean hasBeenExpanded = DEL ? false : tree
			    .hasBeenExpanded(path);

		    if (!isLeaf) {
			isExpanded = treeState.getExpandedState(path);
			hasBeenExpanded = tree.hasBeenExpanded(path);
		    }

		    // lineBounds spans the whole tree width at the row's y and height for the stripe,
		    // while rowBounds is further shrunk by contentInsets for the renderer.
		    rowBounds = treeState.getBounds(path, rowBounds);
		    applyInsets(rowBounds, insets);
		    lineBounds.y = rowBounds.y;
		    lineBounds.height = rowBounds.height;
		    CezanneUtil.shrinkByInsets(rowBounds, contentInsets);

		    paintRow(renderer, dtcr, treeHelperContext, g, paintBounds,
			    insets, rowBounds, lineBounds, path, row,
			    isExpanded, hasBeenExpanded, isLeaf);

		    if (rowBounds.y + rowBounds.height >= endY) {
			done = true; // Have we painted passed the end of the visible area?
		    }
		} else {
		    done = true;
		}
		row++;
	    }
	    // Whether the root row is visible decides below whether a path with no parent gets a
	    // horizontal leg.
	    paintBase = tree.isRootVisible();

	    // Vertical legs of ancestors above the clip are drawn first so lines from parents off
	    // screen reach down into it; with DEL false only the nearest parent is drawn.
	    TreePath parentPath = initialPath.getParentPath();
	    while (parentPath != null) {
		paintVerticalPartOfLeg(g, paintBounds, insets, parentPath);
		drawingCache.put(parentPath, Boolean.TRUE);
		parentPath = parentPath.getParentPath();
		if (!DEL) {
		    break;
		}
	    }

	    done = false;
	    // The second pass walks the same visible paths again to draw legs and expand controls over
	    // the rows painted in the first pass.
	    paintingEnumerator = treeState.getVisiblePathsFrom(initialPath);
	    while (!done && paintingEnumerator.hasMoreElements()) {
		TreePath path = (TreePath) paintingEnumerator.nextElement();
		if (path != null) {
		    boolean isLeaf = model.isLeaf(path.getLastPathComponent());
		    boolean isExpanded = DEL ? false : treeState
			    .getExpandedState(path);
		    boolean hasBeenExpanded = DEL ? false : tree
			    .hasBeenExpanded(path);

		    if (!isLeaf) {
			isExpanded = treeState.getExpandedState(path);
			hasBeenExpanded = tree.hasBeenExpanded(path);
		    }

		    rowBounds = treeState.getBounds(path, rowBounds);

		    applyInsets(rowBounds, insets);
		    parentPath = path.getParentPath();
		    if (parentPath != null) {
			// A parent's vertical leg is drawn the first time one of its children appears, and the
			// cache prevents drawing it again.
			if (drawingCache.get(parentPath) == null) {
			    paintVerticalPartOfLeg(g, paintBounds, insets,
				    parentPath);
			    drawingCache.put(parentPath, Boolean.TRUE);
			}
			paintHorizontalPartOfLeg(g, paintBounds, insets,
				rowBounds, path, row, isExpanded,
				hasBeenExpanded, isLeaf);
		    } else if (paintBase) {
			if (row == 0) {
			    paintHorizontalPartOfLeg(g, paintBounds, insets,
				    rowBounds, path, row, isExpanded,
				    hasBeenExpanded, isLeaf);
			}
		    }

		    if (shouldPaintExpandControl(path, row, isExpanded,
			    hasBeenExpanded, isLeaf)) {
			paintExpandControl(g, paintBounds, insets, rowBounds,
				path, row, isExpanded, hasBeenExpanded,
				isLeaf);
		    }

		    if (rowBounds.y + rowBounds.height >= endY) {
			done = true; // Have we painted passed the end of the visible area?
		    }
		} else {
		    done = true;
		}
		row++;
	    }
	}
	// The drop line is drawn last so it lies on top of rows and legs.
	paintDropLine(context, g);
	// Drops the renderer components left in the renderer pane by paintRow.
	rendererPane.removeAll();
    }

    @Override
    protected void paintHorizontalPartOfLeg(Graphics g,
	    Rectangle clipBounds, Insets insets, Rectangle bounds,
	    TreePath path, int row, boolean isExpanded,
	    boolean hasBeenExpanded, boolean isLeaf) {
	// Leg drawing is left to BasicTreeUI only when the style enables it.
	if (horizontalLegsEnabled) {
	    super.paintHorizontalPartOfLeg(g, clipBounds, insets,
		    bounds, path, row, isExpanded, hasBeenExpanded, isLeaf);
	}
    }

    @Override
    protected void paintHorizontalLine(Graphics g, JComponent c, int y,
	    int left, int right) {
	// Horizontal legs are drawn by the context painter as the separator named by lookupStrings[5]
	// instead of a plain line.
	context
		.getPainter().drawSeparator(context, lookupStrings[5], g, left, y, right, y);
    }

    @Override
    protected void paintVerticalPartOfLeg(Graphics g,
	    Rectangle clipBounds, Insets insets, TreePath path) {
	// Leg drawing is left to BasicTreeUI only when the style enables it.
	if (verticalLegsEnabled) {
	    super.paintVerticalPartOfLeg(g, clipBounds, insets, path);
	}
    }

    @Override
    protected void paintVerticalLine(Graphics g, JComponent c, int x,
	    int top, int bottom) {
	// Vertical legs are drawn as the separator named by lookupStrings[0].
	context.getPainter().drawSeparator(context, lookupStrings[0], g, x, top, x, bottom);
    }

    /**
     * Paints one row: the helper context draws border and background over the full-width
     * boundsBuffer, then the renderer draws the cell inside bounds.
     */
    @PrivateAPI
    protected void paintRow(TreeCellRenderer renderer,
	    DefaultTreeCellRenderer dtcr, CezanneContext<JTree> treeHelperContext, Graphics g, Rectangle clipBounds,
	    Insets insets, Rectangle bounds, Rectangle boundsBuffer,
	    TreePath path, int row, boolean isExpanded,
	    boolean hasBeenExpanded, boolean isLeaf) {

	// A selected row sets the helper state to 16 only when flowFlag is 0; otherwise, and for every
	// unselected row, the state is 0.
	boolean isSelected = tree.isRowSelected(row);

	if (isSelected) {
	    treeHelperContext.setRegionState(16);
	    if (CezannePanelUI.flowFlag != 0) {
		treeHelperContext.setRegionState(0);
	    }
	} else {
	    treeHelperContext.setRegionState(0);
	}

	// The stripe is painted before the editing check, so the row being edited still gets its
	// background.
	treeHelperContext.paintBorder(g, boundsBuffer.x, boundsBuffer.y,
		boundsBuffer.width, boundsBuffer.height);

	treeHelperContext.paintLayer(PaintLayer.BACKGROUND, g,
		boundsBuffer.x, boundsBuffer.y, boundsBuffer.width,
		boundsBuffer.height);
	treeHelperContext.paintLayer(PaintLayer.BORDER, g, boundsBuffer.x,
		boundsBuffer.y, boundsBuffer.width, boundsBuffer.height);

	// The editing component paints the edited row itself, so the renderer is skipped for that row.
	if (editingComponent != null && editingRow == row) {
	    return;
	}

	// Focus is shown only on the lead row and only while the tree owns focus.
	boolean hasFocus = isLeadRow(row);

	Component component = renderer.getTreeCellRendererComponent(tree,
		path.getLastPathComponent(), isSelected, isExpanded, isLeaf,
		row, hasFocus);

	// Styling happens after the renderer has configured its component and before it is painted.
	treeService.styleRenderComponent(this, component, row);

	// Paints the renderer component into the content-inset bounds, validating it first.
	rendererPane.paintComponent(g, component, tree, bounds.x, bounds.y,
		bounds.width, bounds.height, true);
    }

    /**
     * Relies on leadRow having been refreshed by paintTree, and returns false whenever the tree
     * lacks focus.
     */
    public boolean isLeadRow(int row) {
	if (!getJComponent().isFocusOwner()) {
	    return false;
	}
	return row == leadRow;
    }

    /**
     * Centers the icon on x and y, taking the horizontal offset from getCenteredX.
     */
    @Override
    protected void drawCentered(Component c, Graphics graphics, Icon icon,
	    int x, int y) {
	int w = icon.getIconWidth();
	int h = icon.getIconHeight();
	icon.paintIcon(tree, graphics, getCenteredX(x, w), y - h / 2);
    }

    /**
     * Rounds half the width up for left-to-right and down for right-to-left; a 9-pixel icon at x
     * 50 starts at 45 in left-to-right and at 46 otherwise.
     */
    protected int getCenteredX(int x, int width) {
	return (tree.getComponentOrientation().isLeftToRight()) ? x
		- (int) Math.ceil(width / 2.0) : x
		- (int) Math.floor(width / 2.0);
    }

    /**
     * Ignores the row, e.g. totalChildIndent 20, depth 2, depthOffset 0 and rowXOffset 4 give x
     * 44.
     */
    @Override
    protected int getRowX(int row, int depth) {
	return totalChildIndent * (depth + depthOffset) + rowXOffset;
    }

    @Override
    protected void completeEditing(boolean messageStop, boolean messageCancel,
	    boolean messageTree) {
	// The icon is hidden before the base class ends the edit, and again in the no-argument
	// overload.
	setEditorCommitting(false);
	super.completeEditing(messageStop, messageCancel, messageTree);
    }

    @Override
    protected void completeEditing() {
	setEditorCommitting(false);
	super.completeEditing();
    }

    /**
     * Only an IconTreeCellEditor has an icon to toggle; any other editor, or a tree already gone,
     * is left alone.
     */
    protected void setEditorCommitting(boolean committed) {
	if (tree != null) {
	    TreeCellEditor ice = tree.getCellEditor();
	    if (ice instanceof IconTreeCellEditor) {
		((IconTreeCellEditor) ice).setIconVisible(committed);
	    }
	}
    }

    @Override
    protected boolean startEditing(TreePath path, MouseEvent event) {
	// The icon is shown after the base class has started the edit, whether or not editing began.
	boolean result = super.startEditing(path, event);
	setEditorCommitting(true);

	// In right-to-left trees the editor is moved to the row's right edge, and the union of its old
	// and new bounds is repainted at once so no stale pixels stay behind.
	if (editingComponent != null
		&& !tree.getComponentOrientation().isLeftToRight()) {
	    Rectangle bounds = editingComponent.getBounds();
	    repositionEditor();
	    Rectangle newBounds = editingComponent.getBounds();
	    bounds = bounds.union(newBounds);
	    tree.paintImmediately(bounds);
	}

	if (editingComponent != null) {
	    // Shrinks the editor by contentInsets so it covers the same area as the renderer.
	    Rectangle r = editingComponent.getBounds();
	    CezanneUtil.shrinkByInsets(r, contentInsets);
	    editingComponent.setBounds(r);
	}

	return result;
    }

    /**
     * Keeps the editor aligned to its row after the tree changes size, which matters most in
     * right-to-left trees.
     */
    protected class ResizeListener extends ComponentAdapter {
	@Override
	public void componentResized(ComponentEvent event) {
	    repositionEditor();
	}
    }

    /**
     * Does nothing unless an edit is in progress.
     */
    protected void repositionEditor() {
	if (editingComponent != null && editingPath != null) {

	    Rectangle newPathBounds = getPathBounds(tree, editingPath);

	    // For left-to-right with flowFlag 0 the editor's left edge meets the path's x; otherwise
	    // its right edge meets the path's right edge, e.g. path x 30, width 100 and editor width
	    // 80 give x 50.
	    if (tree.getComponentOrientation().isLeftToRight()) {
		editingComponent.setLocation(newPathBounds.x, newPathBounds.y);
		if (CezannePanelUI.flowFlag == 0) {
		    return;
		}
	    }

	    editingComponent.setLocation(newPathBounds.x
		    + newPathBounds.width - editingComponent.getWidth(),
		    newPathBounds.y);
	}
    }

    /**
     * Only an insert between children counts; a drop onto a node has child index -1 and draws no
     * line.
     */
    protected boolean hasDropLocation(JTree.DropLocation location) {
	return (location == null || location.getPath() == null || location
		.getChildIndex() == -1) ? false : true;
    }

    /**
     * Repaints on every focus change because isLeadRow depends on focus ownership, so the focused
     * look of the lead row has to be redrawn.
     */
    protected static class FocusRepaintListener implements FocusListener {
	@Override
	public void focusGained(FocusEvent evt) {
	    JComponent src = (JComponent) evt.getSource();
	    if (src != null) {
		src.repaint();
	    }
	}

	@Override
	public void focusLost(FocusEvent evt) {
	    JComponent src = (JComponent) evt.getSource();
	    if (src != null) {
		src.repaint();
	    }
	}
    }

    /**
     * Draws nothing when there is no insert location or no DROP_LINE_COLOR.
     */
    protected void paintDropLine(CezanneContext<JTree> context, Graphics g) {
	JTree.DropLocation location = tree.getDropLocation();

	if (!hasDropLocation(location)) {
	    return;
	}

	Color color = DROP_LINE_COLOR.getColor(context);

	if (color != null) {
	    g.setColor(color);
	    Rectangle rect = getDropLineBounds(location);
	    g.fillRect(rect.x, rect.y, rect.width, rect.height);
	}
    }

    protected Rectangle getDropLineBounds(JTree.DropLocation loc) {

	boolean DEL = CezannePanelUI.flowFlag == 0;

	Rectangle rect;

	int treeRowCount = tree.getRowCount();
	TreePath tp;
	// An empty tree gets a line across the inner width at the top inset.
	if (treeRowCount == 0) {
	    Insets insets = tree.getInsets();
	    rect = new Rectangle(insets.left, insets.top, tree.getWidth()
		    - insets.left - insets.right, 0);
	} else {
	    TreeModel model = getModel();
	    Object root = model.getRoot();
	    int index = loc.getChildIndex();
	    tp = loc.getPath();

	    TreePath parent;

	    // A drop after the root's last child puts the line just below the last row, taking its x
	    // and width from a reference row.
	    if (tp.getLastPathComponent() == root
		    && index >= model.getChildCount(root)) {

		// DROP at after the last root, but not on the root
		rect = tree.getRowBounds(tree.getRowCount() - 1);
		rect.y += rect.height;

		Rectangle parentBounds;
		// With the root hidden and DEL true, the first row gives the horizontal extent.
		if (!tree.isRootVisible() && DEL) {
		    parentBounds = tree.getRowBounds(0);
		} else {
		    // the root row is shown, so the line follows its children

		    if (model.getChildCount(root) == 0) {
			// A root without children uses the root row narrowed by one child indent on each side.
			parentBounds = tree.getRowBounds(0);
			parentBounds.x += totalChildIndent;
			parentBounds.width -= totalChildIndent + totalChildIndent;
			if (!DEL) {
			    parent = tp.pathByAddingChild(model.getChild(root,
				    model.getChildCount(root) - 1));
			    parentBounds = tree.getPathBounds(parent);
			}
		    } else {
			// Otherwise the root's last child gives the extent.
			parent = tp.pathByAddingChild(model.getChild(root,
				model.getChildCount(root) - 1));
			parentBounds = tree.getPathBounds(parent);
		    }

		}

		rect.x = parentBounds.x;
		rect.width = parentBounds.width;

	    } else {
		// on or in front of a leaf

		parent = tp.pathByAddingChild(model.getChild(tp.getLastPathComponent(), index));
		// Any other drop puts the line at the top of the child currently at the insert index.
		rect = tree.getPathBounds(parent);
	    }
	}

        
	// Moves the line up one pixel so it straddles the boundary between rows, except at the very
	// top.
	if (rect.y != 0) {
	    --rect.y;
	}
        
	// do the width
        
	if(!tree.getComponentOrientation().isLeftToRight()) 
	    rect.x = rect.x + rect.width - 100;
        
	// Width is fixed at 100, so in right-to-left the x set just above keeps the line's right edge,
	// e.g. x 40 and width 150 become x 90.
	rect.width = 100;
        
	// do the height
        
	rect.height = 2;
	return rect;
    }
}

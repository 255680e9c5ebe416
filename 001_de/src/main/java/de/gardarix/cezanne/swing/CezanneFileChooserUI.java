/*
 * Swing UI delegate for JFileChooser that attaches the chooser to a Cezanne styling context.
 * installUI creates the context before the base installation runs, so the defaults, icon, string
 * and listener steps can read from it, and uninstallUI disposes it only after the base teardown.
 * Painting and hit testing go through the context, and style-affecting property changes trigger a
 * style update. The class names sub-components from a static strings table and caches a system
 * icon per file. It also hides the list view's vertical scrollbar, and in the details view it
 * wraps the table renderer and routes the table's mouse listeners through a forwarder that remaps
 * first-column events.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.sun.FileChooserUIBase;
import de.gardarix.cezanne.swing.properties.CezannePropertiesFileChooser;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

@ReflectionTarget
@CodeGroup({ "cezanne-core" })
public class CezanneFileChooserUI extends FileChooserUIBase implements CezanneUI<JFileChooser>, CezannePropertiesFileChooser, PropertyChangeListener {

    // Shared by nearly every method here; it is null before installUI and after uninstallUI, so
    // getJComponent and getContext fail outside that window.
    protected CezanneContext<JFileChooser> viewContext;
    // Set by createListView to the first JList in that panel, and handed to the details view's
    // forwarder; it may be null if no list was found or the list view was not built yet.
    protected JList fileList;

    @ReflectionTarget
    public static ComponentUI createUI(final JComponent c) {
	// The component must be a JFileChooser; anything else throws ClassCastException here.
	return new CezanneFileChooserUI((JFileChooser) c);
    }

    /*
     * ********************************************************************* *
     * Constructor
     * **********************************************************************
     */

    public CezanneFileChooserUI(final JFileChooser filechooser) {
	super(filechooser);
	// Replaces the file view the base constructor installed, so every icon request goes through
	// the per-file cache.
	fileView = this.new CachingFileView();
    }

    /*
     * ********************************************************************* *
     * Installation
     * **********************************************************************
     */

    @Override
    public void installUI(final JComponent c) {
	// Must precede super.installUI, because installDefaults, installIcons and installListeners
	// reach the context through viewContext.
	viewContext = CezanneUtil.createContext(this, (JFileChooser) c);
	super.installUI(c);
    }

    @Override
    public void uninstallUI(final JComponent c) {
	super.uninstallUI(c);
	// Runs after super.uninstallUI because uninstallDefaults and uninstallListeners still read the
	// context.
	viewContext.dispose();
	viewContext = null;
    }

    @Override
    protected void installDefaults(final JFileChooser fc) {
	// BasicFileChooserUI.installDefaults calls installIcons and installStrings, so the style is
	// resolved first for those property lookups to see it.
	viewContext.updateStyle();
	super.installDefaults(fc);
	// installProperty only sets the property named by strings[6] if the client has not set it
	// explicitly, taking the opacity from the context.
	LookAndFeel.installProperty(fc, strings[6], viewContext.isOpaque());
    }

    @Override
    protected void uninstallDefaults(final JFileChooser fc) {
	getContext().updateBorder();
	super.uninstallDefaults(fc);
    }

    @Override
    protected void installListeners(final JFileChooser fc) {
	super.installListeners(fc);
	// Lets propertyChange refresh the style when the chooser changes.
	getJComponent().addPropertyChangeListener(this);
    }

    @Override
    protected void uninstallListeners(final JFileChooser fc) {
	// Removed before the base teardown, mirroring the install order.
	getJComponent().removePropertyChangeListener(this);
	super.uninstallListeners(fc);
    }

    /*
     * ********************************************************************* *
     * CezanneUI
     * **********************************************************************
     */

    /**
     * This implementation updates the preferred size of the file pane.
     */
    @Override
    public void installStyle(final CezanneContext<JFileChooser> ctx, final boolean fireEvents) {
	// Has no effect until installComponents has created filePane, because updatePreferredSize
	// returns early while it is null.
	updatePreferredSize();
    }

    @Override
    @UnclarifiedRequirement
    public JFileChooser getJComponent() {
	// Depends on viewContext, so calling this outside the install window throws
	// NullPointerException.
	return viewContext.getComponent();
    }

    @Override
    public CezanneContext<JFileChooser> getContext() {
	return viewContext;
    }

    @Override
    public int getRegionState() {
	return CezanneState.getComponentState(this);
    }

    @Override
    public CezanneDirection getRegionDirection() {
	return null;
    }

    /*
     * ********************************************************************* *
     * Rendering
     * **********************************************************************
     */

    @Override
    public void update(final Graphics g, final JComponent c) {
	// update and paint differ only in the first flag passed to paintBackground; refresh runs first
	// so painting uses current state.
	getContext().refresh().paintBackground(g, true, false);
    }

    @Override
    public void paint(final Graphics g, final JComponent c) {
	getContext().refresh().paintBackground(g, false, false);
    }

    // Draws nothing; all drawing for the chooser comes from paintBackground in update and paint.
    @Override
    public void paint(final CezanneContext<JFileChooser> ctx, final Graphics g) {
    }

    /*
     * ********************************************************************* *
     * Events
     * **********************************************************************
     */

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
	if (CezanneUtil.affectsStyle(evt)) {
	    viewContext.updateStyle();
	}
    }

    @Override
    public boolean isRollover() {
	return false;
    }

    @Override
    public boolean contains(final JComponent c, final int x, final int y) {
	// Hit testing follows the context's shape rather than the plain component bounds.
	return getContext().containsPoint(x, y);
    }

    /*
     * ********************************************************************* *
     * Cezanne extensions
     * **********************************************************************
     */

    @Override
    public String getCustomStyleBindingValue() {
	return null;
    }

    /*
     * ********************************************************************* *
     * FileChooserUI-part
     * **********************************************************************
     */

    private static final String[] strings;

    // The base strings are installed first, and then the label, title and hint texts are replaced
    // with localized lookups keyed by slots 5, 3 and 4 of the static strings table.
    @Override
    protected void installStrings(final JFileChooser fc) {
	super.installStrings(fc);

	Locale l = fc.getLocale();

	localizedLabelText = CezanneUtil.getLocalizedString(strings[5], l);
	localizedTitleText = CezanneUtil.getLocalizedString(strings[3], l);
	localizedHintText = CezanneUtil.getLocalizedString(strings[4], l);
    }

    @Override
    protected void installIcons(final JFileChooser fc) {
	// Each icon comes from a style property resolved against the context, so installDefaults must
	// have updated the style before this runs.
	CezanneContext<JFileChooser> ctx = getContext();

	directoryIcon = DIRECTORY_ICON.get(ctx);
	fileIcon = FILE_ICON.get(ctx);
	computerIcon = COMPUTER_ICON.get(ctx);
	hardDriveIcon = HARD_DRIVE_ICON.get(ctx);
	floppyDriveIcon = FLOPPY_DRIVE_ICON.get(ctx);
	newFolderIcon = NEW_FOLDER_ICON.get(ctx);
	upFolderIcon = UP_FOLDER_ICON.get(ctx);
	homeFolderIcon = HOME_FOLDER_ICON.get(ctx);
	detailsViewIcon = DETAILS_VIEW_ICON.get(ctx);
	listViewIcon = LIST_VIEW_ICON.get(ctx);
    }

    // Icon lookup checks the cache first; only on a miss does it build a 16×16 system icon around
    // the base view's icon and store it.
    protected class CachingFileView extends BasicFileChooserUI.BasicFileView {

	protected CachingFileView() {
	    super();
	}

	@Override
	public Icon getIcon(final File f) {
	    Icon result = getCachedIcon(f);

	    if (result != null) {
		return result;
	    }

	    // The base icon is computed only on a cache miss and passed in together with the chooser's
	    // FileSystemView and the file.
	    result = new FileSystemIcon(getFileChooser().getFileSystemView(), 16, 16, f, super
		    .getIcon(f));

	    // Keyed by the file, so the next request for the same File returns at the cache check
	    // above.
	    cacheIcon(f, result);
	    return result;
	}
    }

    @Override
    protected ListCellRenderer createChooserRenderer(final JFileChooser fc) {
	// The renderer receives this UI so it can reach the chooser's state.
	return new FileChooserCellRenderer(this);
    }

    @Override
    protected ListCellRenderer createPlainRenderer() {
	return new PlainListCellRenderer();
    }

    @Override
    public void installComponents(final JFileChooser fc) {
	super.installComponents(fc);

	/* name the sub-components so that they can be addressed individually */
	if (topPanel != null) {
	    // The top panel and bottom panel are named from slots 2 and 0 of the strings table, so
	    // styles can address them by name.
	    topPanel.setName(strings[2]);
	}

	if (bottomPanel != null) {
	    bottomPanel.setName(strings[0]);
	}

	// Only direct children are scanned. A nonzero CezannePanelUI.controlFlag returns at once,
	// which skips the remaining toolbar names and the preferred-size update.
	for (Component c : getJComponent().getComponents()) {
	    if (CezannePanelUI.controlFlag != 0) {
		return;
	    }

	    if (c instanceof JToolBar) {
		((JToolBar) c).setName(strings[1]);
	    }
	}

	// filePane exists now that the base components are installed, so the size can be applied.
	updatePreferredSize();
    }

    protected void updatePreferredSize() {
	// filePane is null before installComponents, for example when installStyle runs during
	// installDefaults.
	if (filePane == null) {
	    return;
	}

	CezanneContext<JFileChooser> ctx = getContext();

	Dimension prefSize = PREFERRED_SIZE.get(ctx);

	if (prefSize == null) {
	    // DEFAULT_PREFERRED_SIZE applies when the PREFERRED_SIZE style property has no value.
	    prefSize = DEFAULT_PREFERRED_SIZE;
	}

	filePane.setPreferredSize(prefSize);
    }

    @Override
    protected JPanel createListView(final JFileChooser fc) {
	JPanel panel = super.createListView(fc);
	// The first JList in the panel is kept in fileList, which lets the details-view forwarder map
	// table rows onto list cells.
	fileList = CezanneUtil.findChildOfType(panel, JList.class);

	// The scrollbar policy is changed only when the list sits directly in a viewport of a
	// JScrollPane.
	if (fileList != null && fileList.getParent() instanceof JViewport) {
	    JViewport viewport = (JViewport) fileList.getParent();

	    if (viewport.getParent() instanceof JScrollPane) {
		((JScrollPane) viewport.getParent())
			.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
	    }
	}

	return panel;
    }

    @Override
    protected JPanel createDetailsView(final JFileChooser fc) {
	// The details view is built by filePane directly rather than by super, so filePane must
	// already exist.
	JPanel panel = filePane.createDetailsView();
	JTable fileTable = CezanneUtil.findChildOfType(panel, JTable.class);

	if (fileTable == null) {
	    return panel;
	}

	// The table's existing default renderer must be a DefaultTableCellRenderer, otherwise the cast
	// throws.
	fileTable.setDefaultRenderer(Object.class, new WrappingCellRenderer(
		(DefaultTableCellRenderer) fileTable.getDefaultRenderer(Object.class)));

	// All current listeners are taken, each is removed, and a single forwarder that calls them
	// with translated events is added. If CezannePanelUI.controlFlag becomes nonzero after a
	// removal, the method returns with that listener removed and no forwarder added.
	MouseListener[] listeners = fileTable.getMouseListeners();

	for (MouseListener listener : listeners) {
	    fileTable.removeMouseListener(listener);

	    if (CezannePanelUI.controlFlag != 0) {
		return panel;
	    }
	}

	fileTable.addMouseListener(new CezanneFileChooserUI.TableMouseForwarder(fileList,
		listeners));

	return panel;
    }

    // Stands in for the table's original mouse listeners. Each event is translated once and passed
    // to them in array order, stopping after any listener call that leaves
    // CezannePanelUI.controlFlag nonzero.
    protected static class TableMouseForwarder implements MouseListener {

	protected JList list;
	protected MouseListener[] originalListeners;

	public TableMouseForwarder(final JList list, final MouseListener[] originalListeners) {
	    this.list = list;
	    this.originalListeners = originalListeners;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
	    MouseEvent evt = translateEvent(e);

	    for (MouseListener listener : originalListeners) {
		listener.mouseClicked(evt);

		if (CezannePanelUI.controlFlag != 0) {
		    break;
		}
	    }
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
	    MouseEvent evt = translateEvent(e);

	    for (MouseListener listener : originalListeners) {
		listener.mouseEntered(evt);

		if (CezannePanelUI.controlFlag != 0) {
		    break;
		}
	    }
	}

	@Override
	public void mouseExited(final MouseEvent e) {
	    MouseEvent evt = translateEvent(e);

	    for (MouseListener listener : originalListeners) {
		listener.mouseExited(evt);

		if (CezannePanelUI.controlFlag != 0) {
		    break;
		}
	    }
	}

	@Override
	public void mousePressed(final MouseEvent e) {
	    MouseEvent evt = translateEvent(e);

	    for (MouseListener listener : originalListeners) {
		listener.mousePressed(evt);

		if (CezannePanelUI.controlFlag != 0) {
		    break;
		}
	    }
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
	    MouseEvent evt = translateEvent(e);

	    for (MouseListener listener : originalListeners) {
		listener.mouseReleased(evt);

		if (CezannePanelUI.controlFlag != 0) {
		    break;
		}
	    }
	}

	/**
	 * Only events on a real row in model column 0 are changed. The cell's renderer is placed at
	 * the cell rectangle so that its contains check tests the rendered label. Example: a press at
	 * x=50 in a cell starting at x=20, inside the label, is shifted by 20−50+1 = −29 to x=21, one
	 * pixel inside the cell.
	 */
	protected MouseEvent translateEvent(MouseEvent e) {
	    // The source must be a JComponent or this cast throws; sources other than JTable pass
	    // through unchanged.
	    JComponent source = (JComponent) e.getSource();

	    if (!(source instanceof JTable)) {
		return e;
	    }

	    JTable t = (JTable) source;
	    Point pt = e.getPoint();
	    int row = t.rowAtPoint(pt);
	    int col = t.columnAtPoint(pt);
	    int modelCol = t.convertColumnIndexToModel(col);

	    // Other columns and points below the last row (row −1) pass through untouched.
	    if (modelCol != 0 || row == -1) {
		return e;
	    }

	    TableCellRenderer r = t.getCellRenderer(row, col);
	    Object val = t.getValueAt(row, col);
	    Component c = r.getTableCellRendererComponent(t, val, false, false, row, col);

	    Rectangle itemRect = t.getCellRect(row, col, false);

	    // Bounds must be set before contains, because WrappingCellRenderer.setBounds positions its
	    // inner label, which contains then tests.
	    c.setBounds(itemRect);

	    if (!c.contains(pt)) {
		// Events outside the label are shifted 1000 pixels right on the original event object, and
		// no new event is created.
		e.translatePoint(1000, 0);
		return e;
	    }

	    // An even click count with the left button becomes a new event on the list, at the
	    // vertical middle of the matching list row. Example: row bounds x=0, y=32, width 200,
	    // height 16 give (1, 40) left-to-right and (198, 40) right-to-left.
	    if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() % 2 == 0) && row >= 0
		    && (list != null)) {
		Rectangle rowBounds = list.getCellBounds(row, row);
		int x;

		if (list.getComponentOrientation().isLeftToRight()) {
		    x = rowBounds.x + 1;
		    if (CezannePanelUI.controlFlag != 0) {
			x = rowBounds.x + rowBounds.width - 2;
		    }
		} else {
		    x = rowBounds.x + rowBounds.width - 2;
		}

		e = new MouseEvent(list, e.getID(), e.getWhen(), e.getModifiers(), x, rowBounds.y
			+ (rowBounds.height / 2), e.getXOnScreen(), e.getYOnScreen(), e.getClickCount(),
			e.isPopupTrigger(), e.getButton());

		if (CezannePanelUI.controlFlag != 0) {
		    e.translatePoint(itemRect.x - pt.x + 1, 0);
		}
	    } else {
		e.translatePoint(itemRect.x - pt.x + 1, 0);
	    }

	    if (CezannePanelUI.controlFlag != 0) {
		e.translatePoint(1000, 0);
	    }
	    return e;
	}
    }

    // Hosts the delegate's label as child 0 under a null layout and returns itself. Its bounds,
    // border, preferred size, insets and hit test therefore all follow the label rather than the
    // whole cell.
    protected static class WrappingCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * The delegate renders the content; its component becomes this renderer's only child.
	 */
	protected DefaultTableCellRenderer delegate;

	/**
	 * Resolved lazily on the first render and then reused for the life of this renderer.
	 */
	protected Color lookupBackground;
	protected boolean backgroundResolved;

	public WrappingCellRenderer(final DefaultTableCellRenderer delegate) {
	    this.delegate = delegate;
	    setText("");
	    // A null layout keeps the label where setBounds puts it.
	    setLayout(null);
	}

	@Override
	public void setBounds(final int x, final int y, final int width, final int height) {
	    super.setBounds(x, y, width, height);

	    JLabel label = getLabel();

	    if (label == null) {
		return;
	    }

	    // The label fills the renderer, with its coordinates relative to the renderer.
	    label.setBounds(0, 0, width, height);

	    int halign = CezanneUtil.toAbsoluteAlignment(label.getHorizontalAlignment(), getComponentOrientation());

	    if (halign != SwingConstants.LEFT) {
		label.setBounds(label.getX() + width - label.getWidth(), label.getY(), label
			.getWidth(), label.getHeight());
	    }
	}

	@Override
	public boolean contains(final int x, final int y) {
	    JLabel label = getLabel();

	    if (label == null) {
		return super.contains(x, y);
	    }

	    // Converts the table coordinates translateEvent passes in by removing both the renderer's
	    // and the label's offsets. Example: a renderer at x=20 with the label at 0 tests the point
	    // x=50 as x=30.
	    return label.contains(x - label.getX() - getX(), y - label.getY() - getY());
	}

	@Override
	public void setBorder(final Border border) {
	    // The border goes to the label only. During construction no child exists yet, so calls
	    // made then are dropped.
	    JLabel label = getLabel();

	    if (label != null) {
		label.setBorder(border);
	    }
	}

	@Override
	public Dimension getPreferredSize() {
	    JLabel label = getLabel();

	    if (label == null) {
		return super.getPreferredSize();
	    }

	    return label.getPreferredSize();
	}

	@Override
	public Insets getInsets(final Insets insets) {
	    // Combines the wrapper's own insets with the label's through CezanneUtil.addInsets.
	    Insets insets2 = super.getInsets(insets);
	    JLabel label = getLabel();

	    if (label != null) {
		CezanneUtil.addInsets(insets2, label.getInsets());
	    }

	    return insets2;
	}

	protected JLabel getLabel() {
	    if (getComponentCount() > 0) {
		// Child 0 is whatever the delegate returned; a DefaultTableCellRenderer returns itself,
		// which is a JLabel.
		return (JLabel) getComponent(0);
	    }

	    return null;
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value,
		final boolean isSelected, final boolean hasFocus, final int row, final int column) {
	    Component delegateComponent = delegate.getTableCellRendererComponent(table, value,
		    isSelected, hasFocus, row, column);

	    // The delegate component is added only on the first call; later calls reuse it.
	    if (delegateComponent.getParent() != this) {
		add(delegateComponent);
	    }

	    if (delegateComponent.getComponentOrientation() != getComponentOrientation()) {
		delegateComponent.setComponentOrientation(getComponentOrientation());
	    }

	    if (!backgroundResolved) {
		// Uses lookupKey with this renderer's ui to fetch a default color once.
		lookupBackground = CezanneSunInternals.get().getDefaultLookupColor(this,
			ui, lookupKey, null);
		backgroundResolved = true;
	    }

	    // Reference comparison: a delegate background that is exactly the looked-up default is
	    // replaced by the table's background.
	    if (delegateComponent.getBackground() == lookupBackground) {
		delegateComponent.setBackground(table.getBackground());
	    }

	    // The wrapper is returned so that the table paints and sizes it around the label.
	    return this;
	}

	/**
	 * Key for the default color lookup above, computed once by the static block below.
	 */
	private static final String lookupKey;

	static {
	    // Builds the key by applying a position-dependent character transform to the input
	    // characters and interning the resulting string.
	    char[] chars = "".toCharArray();
	    int length = chars.length;
	    int position = 0;
	    int limit = length;
	    char[] buffer = chars;
	    int phase = (length <= 1) ? 0 : 1;
	    String value;

	    while (true) {
		if (phase == 0) {
		    char[] work = buffer;
		    int offset = position;

		    while (true) {
			char c = work[offset];
			int key;

			switch (position % 5) {
			case 0:
			    key = 112;
			    break;
			case 1:
			    key = 93;
			    break;
			case 2:
			    key = 34;
			    break;
			case 3:
			    key = 51;
			    break;
			default:
			    key = 62;
			    break;
			}

			work[offset] = (char) (c ^ key);
			position++;

			if (limit != 0) {
			    break;
			}

			work = buffer;
			offset = limit;
		    }

		    phase = 1;
		    continue;
		}

		if (limit <= position) {
		    value = new String(buffer).intern();
		    break;
		}

		phase = 0;
	    }

	    lookupKey = value;
	}
    }

    static {
	// Fills the seven-slot strings table in order. The first pass (step −1) writes slot 0, steps 0
	// to 5 write slots 1 to 6, and step 5 ends the loop. Each value is transformed character by
	// character and interned.
	String[] decoded = new String[7];
	String[] target = decoded;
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
	    int phase = (length <= 1) ? 0 : 1;

	    while (true) {
		if (phase == 0) {
		    char[] work = buffer;
		    int offset = position;

		    while (true) {
			char c = work[offset];
			int key;

			switch (position % 5) {
			case 0:
			    key = 63;
			    break;
			case 1:
			    key = 30;
			    break;
			case 2:
			    key = 125;
			    break;
			case 3:
			    key = 39;
			    break;
			default:
			    key = 17;
			    break;
			}

			work[offset] = (char) (c ^ key);
			position++;

			if (limit != 0) {
			    break;
			}

			work = buffer;
			offset = limit;
		    }

		    phase = 1;
		    continue;
		}

		if (limit <= position) {
		    String value = new String(buffer).intern();

		    switch (currentStep) {
		    case 0:
			target[index] = value;
			target = decoded;
			index = 2;
			encoded = "";
			step = 1;
			continue outer;
		    case 1:
			target[index] = value;
			target = decoded;
			index = 3;
			encoded = "";
			step = 2;
			continue outer;
		    case 2:
			target[index] = value;
			target = decoded;
			index = 4;
			encoded = "";
			step = 3;
			continue outer;
		    case 3:
			target[index] = value;
			target = decoded;
			index = 5;
			encoded = "";
			step = 4;
			continue outer;
		    case 4:
			target[index] = value;
			target = decoded;
			index = 6;
			encoded = "";
			step = 5;
			continue outer;
		    case 5:
			target[index] = value;
			break outer;
		    default:
			target[index] = value;
			target = decoded;
			index = 1;
			encoded = "";
			step = 0;
			continue outer;
		    }
		}

		phase = 0;
	    }
	}

	strings = decoded;
    }
}

/*
 * Builds a Swing file chooser UI on top of BasicFileChooserUI: a look-in combo box at the top, a
 * vertical tool bar of navigation and view buttons on the left, the JDK FilePane in the centre
 * with the accessory panel to its right, and the file-name, filter and approve/cancel rows at the
 * bottom. installComponents creates these parts and uses the label texts stored by installStrings
 * and the icons held by the base class, so both must already be set when it runs. The
 * ChooserListener added by installListeners keeps the combo boxes, buttons, accessory and file
 * name in step with the chooser's property changes. The directory model rebuilds the
 * root-to-directory path on each directory change, and the filter model reads the chooser's
 * filters live on every call. UIAccessor hands the file pane back to this UI's overridable view
 * methods.
 */
package de.gardarix.cezanne.sun;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicFileChooserUI;

import sun.swing.FilePane;

/**
 * Base of the file chooser UI of the look and feel: builds the chooser from the
 * JDK-internal {@link FilePane} (list and details view) and keeps the parts the
 * subclass styles reachable: the top panel (look-in row), the tool bar of the
 * navigation buttons, the file pane and the bottom panel (file name, filter and
 * the approve and cancel buttons). The renderers and the views are made by
 * methods the subclass overrides.
 */
@CodeGroup("cezanne-sun")
public class FileChooserUIBase extends BasicFileChooserUI {

	/** The preferred size of the file pane when the style sets none. */
	public static final Dimension DEFAULT_PREFERRED_SIZE = new Dimension(500, 326);

	/** The file view; the subclass may set its own before installation. */
	protected BasicFileView fileView;

	/**
	 * Created by installComponents and set back to null by uninstallComponents, so subclasses can
	 * reach them only between those two calls.
	 */
	protected JPanel topPanel;
	protected JPanel bottomPanel;
	protected FilePane filePane;

	/** Text of the label of the directory (look in) box. */
	protected String localizedLabelText;
	/** Text of the label of the file name field. */
	protected String localizedTitleText;
	/** Text of the label of the filter box. */
	protected String localizedHintText;

	/**
	 * All of these are made in installComponents; ChooserListener and the methods below expect
	 * them to exist once it has run.
	 */
	protected JToolBar toolBar;
	protected JComboBox directoryComboBox;
	protected DirectoryComboBoxModel directoryModel;
	protected JTextField fileNameTextField;
	protected JComboBox filterComboBox;
	protected FilterComboBoxModel filterModel;
	protected JPanel buttonPanel;
	protected JButton approveButton;
	protected JButton cancelButton;
	/**
	 * Kept so that uninstallListeners removes the same instance installListeners added.
	 */
	protected PropertyChangeListener chooserListener;

	public FileChooserUIBase(JFileChooser fc) {
		super(fc);
		// Set in the constructor, so getFileView has a view as soon as the UI exists, and a
		// subclass constructor can replace it.
		fileView = new BasicFileView();
	}

	@Override
	public FileView getFileView(JFileChooser fc) {
		return fileView;
	}

	@Override
	protected void installStrings(JFileChooser fc) {
		// The base call fills the base class's strings, such as the cancel text used in
		// installComponents. UIManager gives null for a missing key, which leaves the matching
		// label without text.
		super.installStrings(fc);
		Locale l = fc.getLocale();
		localizedLabelText = UIManager.getString("FileChooser.lookInLabelText", l);
		localizedTitleText = UIManager.getString("FileChooser.fileNameLabelText", l);
		localizedHintText = UIManager.getString("FileChooser.filesOfTypeLabelText", l);
	}

	/**
	 * Returns the renderer of the directory box.
	 */
	protected ListCellRenderer createChooserRenderer(JFileChooser fc) {
		// Called by installComponents only after directoryComboBox has been created, so this
		// default hands back the box's own renderer.
		return directoryComboBox.getRenderer();
	}

	/**
	 * Returns the renderer the filter box shows the filter descriptions with.
	 */
	protected ListCellRenderer createPlainRenderer() {
		// Like the directory renderer, this needs filterComboBox to exist first; installComponents
		// wraps the result in a FilterRenderer.
		return filterComboBox.getRenderer();
	}

	/**
	 * Returns the list view of the file pane.
	 */
	protected JPanel createListView(JFileChooser fc) {
		// Relies on filePane, which installComponents creates before any view can be asked for.
		return filePane.createList();
	}

	/**
	 * Returns the details view of the file pane.
	 */
	protected JPanel createDetailsView(JFileChooser fc) {
		return filePane.createDetailsView();
	}

	/**
	 * Returns the model of the directory box.
	 */
	public DirectoryComboBoxModel getDirectoryModel() {
		return directoryModel;
	}

	@Override
	public void installComponents(JFileChooser fc) {
		// An outer margin of 12/12/11/11 pixels, with gaps of 6 pixels between columns and 11
		// between rows of the border layout.
		fc.setBorder(new EmptyBorder(12, 12, 11, 11));
		fc.setLayout(new BorderLayout(6, 11));

		filePane = new FilePane(new UIAccessor());
		// The file pane follows the chooser's property changes itself; uninstallComponents removes
		// it again.
		fc.addPropertyChangeListener(filePane);

		// look-in row
		topPanel = new JPanel(new BorderLayout(11, 0));
		JLabel lookInLabel = new JLabel(localizedLabelText);
		directoryModel = new DirectoryComboBoxModel();
		directoryComboBox = new JComboBox();
		directoryComboBox.setModel(directoryModel);
		directoryComboBox.setRenderer(createChooserRenderer(fc));
		// Picking a directory makes it the chooser's current directory; that fires
		// DIRECTORY_CHANGED, and ChooserListener then rebuilds the model around it. The instanceof
		// test skips a null selection.
		directoryComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object selected = directoryComboBox.getSelectedItem();
				if (selected instanceof File) {
					getFileChooser().setCurrentDirectory((File) selected);
				}
			}
		});
		lookInLabel.setLabelFor(directoryComboBox);
		topPanel.add(lookInLabel, BorderLayout.WEST);
		topPanel.add(directoryComboBox, BorderLayout.CENTER);
		fc.add(topPanel, BorderLayout.NORTH);

		// navigation and view buttons
		toolBar = new JToolBar(SwingConstants.VERTICAL);
		toolBar.setFloatable(false);
		// The up and home actions come from the base class, the new-folder and view actions from
		// the file pane; the icons are the ones the base class installed.
		addToolButton(new JButton(getChangeToParentDirectoryAction()), upFolderIcon, "FileChooser.upFolderToolTipText");
		addToolButton(new JButton(getGoHomeAction()), homeFolderIcon, "FileChooser.homeFolderToolTipText");
		addToolButton(new JButton(filePane.getNewFolderAction()), newFolderIcon, "FileChooser.newFolderToolTipText");
		addToolButton(new JToggleButton(filePane.getViewTypeAction(FilePane.VIEWTYPE_LIST)), listViewIcon, "FileChooser.listViewButtonToolTipText");
		addToolButton(new JToggleButton(filePane.getViewTypeAction(FilePane.VIEWTYPE_DETAILS)), detailsViewIcon, "FileChooser.detailsViewButtonToolTipText");
		fc.add(toolBar, BorderLayout.WEST);

		// files
		filePane.setPreferredSize(DEFAULT_PREFERRED_SIZE);
		fc.add(filePane, BorderLayout.CENTER);
		if (fc.getAccessory() != null) {
			getAccessoryPanel().add(fc.getAccessory());
		}
		fc.add(getAccessoryPanel(), BorderLayout.EAST);

		// file name, filter and buttons
		bottomPanel = new JPanel();
		// Stacks the grid of labelled fields above the row of buttons.
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.PAGE_AXIS));
		JPanel fields = new JPanel(new GridBagLayout());
		JLabel fileNameLabel = new JLabel(localizedTitleText);
		fileNameTextField = new JTextField();
		fileNameLabel.setLabelFor(fileNameTextField);
		addField(fields, 0, fileNameLabel, fileNameTextField);
		JLabel filterLabel = new JLabel(localizedHintText);
		filterModel = new FilterComboBoxModel();
		filterComboBox = new JComboBox();
		filterComboBox.setModel(filterModel);
		filterComboBox.setRenderer(new FilterRenderer(createPlainRenderer()));
		filterLabel.setLabelFor(filterComboBox);
		addField(fields, 1, filterLabel, filterComboBox);
		bottomPanel.add(fields);

		// Trailing alignment puts the buttons at the end of the row, 5 pixels apart with 6 pixels
		// above and below.
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 5, 6));
		approveButton = new JButton(getApproveSelectionAction());
		// Text, tooltip and mnemonic depend on the dialog type; ChooserListener refreshes text and
		// tooltip when those properties change.
		approveButton.setText(getApproveButtonText(fc));
		approveButton.setToolTipText(getApproveButtonToolTipText(fc));
		approveButton.setMnemonic(getApproveButtonMnemonic(fc));
		cancelButton = new JButton(getCancelSelectionAction());
		cancelButton.setText(cancelButtonText);
		cancelButton.setToolTipText(cancelButtonToolTipText);
		cancelButton.setMnemonic(cancelButtonMnemonic);
		buttonPanel.add(approveButton);
		buttonPanel.add(cancelButton);
		buttonPanel.setVisible(fc.getControlButtonsAreShown());
		bottomPanel.add(buttonPanel);
		fc.add(bottomPanel, BorderLayout.SOUTH);

		// The list view is chosen last, once the pane, its view actions and every panel are in
		// place.
		filePane.setViewType(FilePane.VIEWTYPE_LIST);
	}

	protected void addField(JPanel fields, int row, JLabel label, JComponent field) {
		// One constraints object serves both cells; GridBagLayout copies the constraints when a
		// component is added, so later changes do not affect the label. Example: for row 1 the
		// label gets a 6 pixel top inset and an 11 pixel gap before the field, and the field in
		// column 1 takes all extra width (weightx 1).
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = row;
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = new Insets(row == 0 ? 0 : 6, 0, 0, 11);
		fields.add(label, c);
		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(row == 0 ? 0 : 6, 0, 0, 0);
		fields.add(field, c);
	}

	protected void addToolButton(AbstractButton button, Icon icon, String toolTipKey) {
		// Clearing the text the action set leaves an icon-only button, with its tooltip read for
		// the chooser's locale; making it unfocusable keeps keyboard focus in the fields and the
		// file list.
		button.setText(null);
		button.setIcon(icon);
		button.setToolTipText(UIManager.getString(toolTipKey, getFileChooser().getLocale()));
		button.setFocusable(false);
		toolBar.add(button);
	}

	@Override
	public void uninstallComponents(JFileChooser fc) {
		// The pane stops hearing the chooser before it is uninstalled, and only then are all
		// children removed; with filePane null, ensureFileIsVisible and rescanCurrentDirectory do
		// nothing.
		fc.removePropertyChangeListener(filePane);
		filePane.uninstallUI();
		fc.removeAll();
		topPanel = null;
		bottomPanel = null;
		toolBar = null;
		filePane = null;
	}

	@Override
	protected void installListeners(JFileChooser fc) {
		// Base listeners go in first; uninstallListeners removes them last, in the reverse order.
		super.installListeners(fc);
		chooserListener = new ChooserListener();
		fc.addPropertyChangeListener(chooserListener);
	}

	@Override
	protected void uninstallListeners(JFileChooser fc) {
		fc.removePropertyChangeListener(chooserListener);
		chooserListener = null;
		super.uninstallListeners(fc);
	}

	@Override
	public String getFileName() {
		// Null before installComponents has created the field.
		return fileNameTextField == null ? null : fileNameTextField.getText();
	}

	@Override
	public void setFileName(String fileName) {
		if (fileNameTextField != null) {
			fileNameTextField.setText(fileName);
		}
	}

	@Override
	public void ensureFileIsVisible(JFileChooser fc, File f) {
		// Does nothing while no file pane is installed.
		if (filePane != null) {
			filePane.ensureFileIsVisible(fc, f);
		}
	}

	@Override
	public void rescanCurrentDirectory(JFileChooser fc) {
		if (filePane != null) {
			filePane.rescanCurrentDirectory();
		}
	}

	@Override
	public JButton getDefaultButton(JFileChooser fc) {
		// Null until installComponents has run.
		return approveButton;
	}

	/**
	 * Follows the file chooser: the directory box shows the current directory, the
	 * approve button the current text, the accessory panel the accessory.
	 */
	protected class ChooserListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			String name = e.getPropertyName();
			JFileChooser fc = getFileChooser();
			if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(name)) {
				// Rebuilds the path for the new directory and selects it in the box.
				directoryModel.addItem(fc.getCurrentDirectory());
			} else if (JFileChooser.CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY.equals(name)
					|| JFileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(name)) {
				// The model reads the filters from the chooser on each call, so telling the box to
				// re-read is enough.
				filterModel.refresh();
			} else if (JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY.equals(name)
					|| JFileChooser.APPROVE_BUTTON_TOOL_TIP_TEXT_CHANGED_PROPERTY.equals(name)
					|| JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY.equals(name)) {
				// Each of these three properties can change the approve text and tooltip, so both
				// are reset together.
				approveButton.setText(getApproveButtonText(fc));
				approveButton.setToolTipText(getApproveButtonToolTipText(fc));
			} else if (JFileChooser.CONTROL_BUTTONS_ARE_SHOWN_CHANGED_PROPERTY.equals(name)) {
				buttonPanel.setVisible(fc.getControlButtonsAreShown());
			} else if (JFileChooser.ACCESSORY_CHANGED_PROPERTY.equals(name)) {
				// The old accessory is always removed; a new value that is not a component, such
				// as null, leaves the panel empty, and revalidate lays it out again.
				getAccessoryPanel().removeAll();
				if (e.getNewValue() instanceof Component) {
					getAccessoryPanel().add((Component) e.getNewValue());
				}
				getAccessoryPanel().revalidate();
			} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(name)) {
				File f = (File) e.getNewValue();
				// Example: with directory selection off, selecting a directory leaves the field as
				// it was, while selecting a file shows its name; a null selection also leaves the
				// text unchanged.
				if (f != null && (!f.isDirectory() || fc.isDirectorySelectionEnabled())) {
					setFileName(fc.getName(f));
				}
			}
		}
	}

	/**
	 * The directories of the directory box: the roots of the file system and the
	 * path from its root to the current directory; each with its depth in that path.
	 */
	public class DirectoryComboBoxModel extends AbstractListModel implements ComboBoxModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Parallel lists: depths.get(i) is the depth of directories.get(i), so both must always
		 * grow and be cleared together.
		 */
		protected final List<File> directories = new ArrayList<File>();
		protected final List<Integer> depths = new ArrayList<Integer>();
		protected File selectedDirectory;

		public DirectoryComboBoxModel() {
			// Reads the chooser, so the UI must already be installed on it.
			addItem(getFileChooser().getCurrentDirectory());
		}

		/**
		 * Shows the path to the directory and selects it.
		 */
		protected void addItem(File directory) {
			if (directory == null) {
				return;
			}
			FileSystemView fsv = getFileChooser().getFileSystemView();
			File canonical = directory;
			try {
				// The canonical form makes the root comparison below use the real path; on
				// IOException the given file is kept.
				canonical = directory.getCanonicalFile();
			} catch (IOException e) {
				// keep the given file
			}
			List<File> path = new ArrayList<File>();
			// Walks up the parents until null, inserting each at the front, so /home/user gives
			// [/, /home, /home/user].
			for (File f = canonical; f != null; f = fsv.getParentDirectory(f)) {
				path.add(0, f);
			}
			int oldSize = directories.size();
			directories.clear();
			depths.clear();
			boolean pathAdded = false;
			// Example: with the roots [/] and that path, / is added at depth 0, then /home at 1
			// and /home/user at 2. The flag keeps the path from being added after a second
			// matching root.
			for (File root : fsv.getRoots()) {
				directories.add(root);
				depths.add(0);
				if (!pathAdded && !path.isEmpty() && root.equals(path.get(0))) {
					addPath(path, 1);
					pathAdded = true;
				}
			}
			if (!pathAdded) {
				// No root matched the top of the path, so the whole path follows the roots,
				// starting at depth 0.
				addPath(path, 0);
			}
			selectedDirectory = canonical;
			// The range covers the larger of the old and new sizes so removed rows are reported
			// too: going from 5 entries to 3 reports rows 0 to 4.
			fireContentsChanged(this, 0, Math.max(oldSize, directories.size()) - 1);
		}

		private void addPath(List<File> path, int start) {
			for (int i = start; i < path.size(); i++) {
				directories.add(path.get(i));
				depths.add(i);
			}
		}

		/**
		 * Returns the depth of the entry in the path (0 for a root or no entry).
		 */
		public int getDepth(int index) {
			// Any index out of range, such as the -1 a combo box uses when rendering its selected
			// value, gives 0.
			return index >= 0 && index < depths.size() ? depths.get(index) : 0;
		}

		public void setSelectedItem(Object selected) {
			selectedDirectory = (File) selected;
			// The cast admits only files or null; a change event with indices -1 is how a combo
			// box learns that the selection changed.
			fireContentsChanged(this, -1, -1);
		}

		public Object getSelectedItem() {
			return selectedDirectory;
		}

		public int getSize() {
			return directories.size();
		}

		public Object getElementAt(int index) {
			return directories.get(index);
		}
	}

	/**
	 * The choosable filters of the file chooser; the selected one is the chooser's filter.
	 */
	protected class FilterComboBoxModel extends AbstractListModel implements ComboBoxModel {
		private static final long serialVersionUID = 1L;

		protected void refresh() {
			// Nothing is cached here, so this event only makes the box re-read size, elements and
			// selection.
			fireContentsChanged(this, -1, -1);
		}

		public void setSelectedItem(Object filter) {
			// A null selection is ignored, leaving the chooser's filter as it was.
			if (filter != null) {
				getFileChooser().setFileFilter((FileFilter) filter);
				refresh();
			}
		}

		public Object getSelectedItem() {
			return getFileChooser().getFileFilter();
		}

		public int getSize() {
			return getFileChooser().getChoosableFileFilters().length;
		}

		public Object getElementAt(int index) {
			FileFilter[] filters = getFileChooser().getChoosableFileFilters();
			// An index past the end of the current filter array gives null instead of an
			// exception.
			return index < filters.length ? filters[index] : null;
		}
	}

	/**
	 * Shows a filter by its description through the plain renderer.
	 */
	protected static class FilterRenderer implements ListCellRenderer {
		protected final ListCellRenderer delegate;

		public FilterRenderer(ListCellRenderer delegate) {
			this.delegate = delegate;
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focus) {
			// Anything that is not a filter is passed to the delegate unchanged.
			Object shown = value instanceof FileFilter ? ((FileFilter) value).getDescription() : value;
			return delegate.getListCellRendererComponent(list, shown, index, selected, focus);
		}
	}

	/**
	 * Gives the file pane access to this UI.
	 */
	protected class UIAccessor implements FilePane.FileChooserUIAccessor {
		public JFileChooser getFileChooser() {
			// Each method reads this UI at call time, so the file pane always sees the current
			// chooser and model.
			return FileChooserUIBase.this.getFileChooser();
		}

		public BasicDirectoryModel getModel() {
			return FileChooserUIBase.this.getModel();
		}

		public JPanel createList() {
			// Routes the pane's requests to the overridable create methods, so a subclass's views
			// are the ones the pane shows.
			return createListView(getFileChooser());
		}

		public JPanel createDetailsView() {
			return FileChooserUIBase.this.createDetailsView(getFileChooser());
		}

		public boolean isDirectorySelected() {
			return FileChooserUIBase.this.isDirectorySelected();
		}

		public File getDirectory() {
			return FileChooserUIBase.this.getDirectory();
		}

		public Action getApproveSelectionAction() {
			return FileChooserUIBase.this.getApproveSelectionAction();
		}

		public Action getChangeToParentDirectoryAction() {
			return FileChooserUIBase.this.getChangeToParentDirectoryAction();
		}

		public Action getNewFolderAction() {
			return FileChooserUIBase.this.getNewFolderAction();
		}

		public MouseListener createDoubleClickListener(JList<?> list) {
			// The double-click and selection listeners come from the base class, built for this
			// UI's chooser.
			return FileChooserUIBase.this.createDoubleClickListener(getFileChooser(), list);
		}

		public ListSelectionListener createListSelectionListener() {
			return FileChooserUIBase.this.createListSelectionListener(getFileChooser());
		}
	}
}

package de.gardarix.cezanne.sun;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The file chooser the base UI builds: the directory box follows the chooser, the typed name is approved.
 */
class FileChooserUIBaseTest {

	@Test
	void directoryBoxShowsThePathToTheCurrentDirectoryAndTheTypedNameIsApproved(@TempDir File tmp) throws Exception {
		// Canonical, so equality with the model's entries does not depend on how the temp path is
		// spelled.
		final File dir = tmp.getCanonicalFile();
		final File sub = new File(dir, "a/b");
		sub.mkdirs();
		// The chooser and its UI are built and driven on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			JFileChooser fc = new JFileChooser(sub) {
				private static final long serialVersionUID = 1L;
				{
					// The initializer runs after JFileChooser's constructor has installed its
					// default UI and replaces it with this one.
					setUI(new FileChooserUIBase(this));
				}
			};
			FileChooserUIBase ui = (FileChooserUIBase) fc.getUI();
			FileChooserUIBase.DirectoryComboBoxModel model = ui.getDirectoryModel();

			// the path from the root down to the directory, one level deeper each
			int last = model.getSize() - 1;
			assertEquals(sub, model.getElementAt(last));
			assertEquals(sub, model.getSelectedItem());
			// sub is dir/a/b, two levels below dir, hence last - 2 and a depth two smaller.
			assertEquals(dir, model.getElementAt(last - 2));
			assertEquals(model.getDepth(last - 2) + 2, model.getDepth(last));

			// a directory change of the chooser shortens the path
			fc.setCurrentDirectory(dir);
			assertEquals(dir, model.getElementAt(model.getSize() - 1));
			assertEquals(dir, model.getSelectedItem());

			// approving takes the name typed into the file name field
			fc.setDialogType(JFileChooser.SAVE_DIALOG);
			ui.setFileName("plan.xml");
			// Called directly without an event; the typed name is resolved against the current
			// directory.
			ui.getApproveSelectionAction().actionPerformed(null);
			assertEquals(new File(dir, "plan.xml"), fc.getSelectedFile());
		});
	}
}

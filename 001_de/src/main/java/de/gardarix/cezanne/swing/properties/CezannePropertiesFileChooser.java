/*
 * Declares the style properties a file chooser reads. Each is a constant created once, when the
 * interface is initialized, and the interface also inherits the shared text properties of
 * CezannePropertiesComponent. Only PREFERRED_SIZE is given an explicit default.
 */
package de.gardarix.cezanne.swing.properties;

import de.gardarix.cezanne.property.DimensionProperty;
import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Dimension;

/**
 * The interface identifying the JFileChooser widget as defined in Swing.
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public interface CezannePropertiesFileChooser extends CezannePropertiesComponent {

	/**
	 * The (Dimension) cast on null selects the Dimension-typed constructor, so the default is null
	 * rather than a size.
	 */
	DimensionProperty PREFERRED_SIZE = new DimensionProperty("preferredSize", (Dimension) null);

	/**
	 * Icon properties here take only a name, and none of them passes a default.
	 */
	IconProperty DIRECTORY_ICON = new IconProperty("directoryIcon");

	IconProperty FILE_ICON = new IconProperty("fileIcon");

	IconProperty COMPUTER_ICON = new IconProperty("computerIcon");

	IconProperty HARD_DRIVE_ICON = new IconProperty("hardDriveIcon");

	IconProperty FLOPPY_DRIVE_ICON = new IconProperty("floppyDriveIcon");

	IconProperty NEW_FOLDER_ICON = new IconProperty("newFolderIcon");

	IconProperty UP_FOLDER_ICON = new IconProperty("upFolderIcon");

	IconProperty HOME_FOLDER_ICON = new IconProperty("homeFolderIcon");

	IconProperty DETAILS_VIEW_ICON = new IconProperty("detailsViewIcon");

	IconProperty LIST_VIEW_ICON = new IconProperty("listViewIcon");

}

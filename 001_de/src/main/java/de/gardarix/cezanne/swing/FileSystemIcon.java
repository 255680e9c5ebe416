package de.gardarix.cezanne.swing;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

/**
 * The icon the file system shows for a file, centred in an image of the given size; the fallback icon is used when
 * the file system has none.
 */
@CodeGroup("cezanne-core")
public class FileSystemIcon extends ImageIcon {

	private static final long serialVersionUID = 1L;

	public FileSystemIcon(FileSystemView view, int width, int height, File file, Icon fallback) {
		Icon icon = null;
		if (view != null && file != null) {
			icon = view.getSystemIcon(file);
		}
		if (icon == null) {
			icon = fallback;
		}
		// Width and height must be positive, or BufferedImage throws IllegalArgumentException.
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		if (icon != null) {
			Graphics2D g = image.createGraphics();
			try {
				// Centred: a 12-pixel icon in a 16-pixel image starts at 2; a larger icon gets a
				// negative offset and is cut on both sides.
				icon.paintIcon(null, g, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
			} finally {
				g.dispose();
			}
		}
		setImage(image);
	}
}

/*
 * Reads the list of snapshots line by line, loads each named image relative to this class, and
 * shows it as a 220 px wide thumbnail with its caption in a three-column grid.
 */
package com.dlsc.flexgantt.showcase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * The Snapshots screen: pictures of applications built with the charts. The pictures are
 * listed in snapshots.txt, one a line as "caption, image", the image resolved relative to
 * this class.
 */
class GalleryPanel extends AbstractPage {

	private static final int THUMBNAIL_WIDTH = 220;

	public GalleryPanel() {
		setLayout(new GridLayout(0, 3, 15, 15));
		setBorder(new EmptyBorder(20, 20, 20, 20));

		InputStream stream = getClass().getResourceAsStream("snapshots.txt");
		if (stream == null) {
			// Without the list the panel stays empty.
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// The caption is the text before the first comma and the image path is the text
				// after it, both trimmed: "Plan, plan.png" gives "Plan" and "plan.png". Lines
				// without a comma are skipped.
				int comma = line.indexOf(',');
				if (comma < 0) {
					continue;
				}
				URL url = getClass().getResource(line.substring(comma + 1).trim());
				// Entries whose image cannot be found are skipped.
				if (url != null) {
					add(createEntry(line.substring(0, comma).trim(), new ImageIcon(url)));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private JPanel createEntry(String caption, ImageIcon icon) {
		Image image = icon.getImage();
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		// The height keeps the aspect ratio: 440 by 300 becomes 220 by 150. Math.max keeps the
		// divisor at least 1 when the width is zero or negative.
		icon.setImage(image.getScaledInstance(THUMBNAIL_WIDTH, h * THUMBNAIL_WIDTH / Math.max(1, w), Image.SCALE_SMOOTH));

		JLabel picture = new JLabel(icon);
		picture.setBorder(new LineBorder(new Color(100, 110, 130)));

		JLabel label = new JLabel(caption, SwingConstants.CENTER);
		label.setForeground(Color.WHITE);

		JPanel entry = new JPanel(new BorderLayout(5, 5));
		entry.setOpaque(false);
		entry.add(picture, BorderLayout.CENTER);
		entry.add(label, BorderLayout.SOUTH);
		return entry;
	}
}

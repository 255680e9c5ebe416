/*
 * Builds the welcome page: a shadowed panel with logos, a title and three clickable data set
 * images over a BackdropPanel, plus a footer status bar with a task label and a hidden progress
 * bar. Clicking a data set image starts a SwingWorker. The worker stops the backdrop animation and
 * extracts the first .xml entry of the chosen zip resource into the user's home directory, unless
 * a file of that name is already there. It then hands a stream of that file to the Workbench,
 * which is unblocked when the worker finishes. The footer is driven through beginTask, worked and
 * setTaskName, which need createStatusBar to have set the label and bar fields first.
 */
package com.dlsc.emirates.swing;

import com.dlsc.flexgantt.swing.StatusBar;

import de.gardarix.bizlaf.BizLafControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.border.DropShadowBorder;
import org.jdesktop.swingx.painter.MattePainter;

public class IntroPage extends AbstractContentPanel {

	/**
	 * Footer widgets set only in createStatusBar; they stay null until it has run, and the
	 * progress and task methods below depend on them.
	 */
	private JLabel taskNameLabel;
	private JProgressBar progressBar;
	private JLabel progressLabel;
	/**
	 * Kept so the background loader can stop its animation before extraction starts.
	 */
	private BackdropPanel backdropPanel;

	public IntroPage(Workbench workbench) {
		super(workbench, new View("Title", View.Type.TITLE, "Welcome Page",
				"Northwind Labs"));
	}

	@Override
	protected JComponent createContent() {
		backdropPanel = new BackdropPanel();
		// Insets of zero at the top and right and 40 at the left and bottom, with one growing row,
		// so the content fills the backdrop apart from that margin.
		backdropPanel.setLayout(new MigLayout("insets 0 40 40 0", "[]",
				"[grow]"));
		backdropPanel.add(createLeftContent(), "grow");
		return backdropPanel;
	}

	private JComponent createLeftContent() {
		JXPanel panel = new JXPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);

				// Paints on a copy of the Graphics so the color change and the dispose below leave
				// the caller's context untouched.
				Graphics2D g2d = (Graphics2D) g.create();
				
				// A translucent white rule 120 pixels above the bottom edge, inset 20 pixels at
				// each side; on a 600 by 400 panel it runs from (20, 280) to (580, 280).
				int y = getHeight() - 120;
				g2d.setColor(new Color(255,255,255,100));
				g2d.drawLine(20, y, getWidth()-20, y);

				g2d.dispose();
			}
		};
		
		panel.setOpaque(false);
		// The gradient runs vertically from white at y 140 to a translucent light gray at y 700;
		// above and below those points the end colors hold.
		panel.setBackgroundPainter(new MattePainter(new GradientPaint(0, 140, Color.WHITE, 0, 700, new Color(240,240,240,200))));
		// Rows are the header, a 60 pixel gap, the title, the subtitle, a 50 pixel gap and a
		// growing last row for the data set images.
		panel.setLayout(new MigLayout("insets 0 0 0 0", "[]", "[]60[][]50[grow]"));

		JLabel dlscLogo = new JLabel(new ImageIcon(IntroPage.class.getResource("logo-dlsc.png")));
		dlscLogo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dlscLogo.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					Desktop.getDesktop().browse(new URI("http://www.northwind.example"));
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(IntroPage.this,
							"Unable to open Northwind Labs website: " + ex.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		JLabel emiratesLogo = new JLabel(new ImageIcon(IntroPage.class.getResource("logo-emirates.gif")));

		JPanel header = new JPanel();
		header.setBackground(Color.WHITE);
		header.setLayout(new MigLayout("insets 0 40 0 20", "[]80[grow]", "[]"));
		header.add(emiratesLogo, "alignx left, aligny top");
		header.add(dlscLogo, "alignx right, aligny center, wrap");

		JLabel title = new JLabel("FlexGantt 2.1");
		title.setIcon(new ImageIcon(IntroPage.class.getResource("beta_icon_small.png")));
		title.setFont(title.getFont().deriveFont(64f));
		title.setHorizontalTextPosition(SwingConstants.LEADING);
		title.setVerticalTextPosition(SwingConstants.TOP);
		JLabel subtitle = new JLabel("Proof of Concept, April 2013");
		// Derived from the title's font, so the subtitle shares its face at half the size.
		subtitle.setFont(title.getFont().deriveFont(32f));
		
		JLabel dataLarge = new JLabel(new ImageIcon(IntroPage.class.getResource("data-large.png")));
		dataLarge.setVerticalAlignment(SwingConstants.BOTTOM);
		dataLarge.setText("Large Data Set");
		dataLarge.setVerticalTextPosition(SwingConstants.BOTTOM);
		dataLarge.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel dataMedium = new JLabel(new ImageIcon(IntroPage.class.getResource("data-medium.png")));
		dataMedium.setVerticalAlignment(SwingConstants.BOTTOM);
		dataMedium.setText("Medium Data Set");
		dataMedium.setVerticalTextPosition(SwingConstants.BOTTOM);
		dataMedium.setHorizontalTextPosition(SwingConstants.CENTER);
		JLabel dataSmall = new JLabel(new ImageIcon(IntroPage.class.getResource("data-small.png")));
		dataSmall.setVerticalAlignment(SwingConstants.BOTTOM);
		dataSmall.setText("Small Data Set");
		dataSmall.setVerticalTextPosition(SwingConstants.BOTTOM);
		dataSmall.setHorizontalTextPosition(SwingConstants.CENTER);

		JPanel dataPanel = new JPanel();
		// Small, medium and large sit left to right in growing cells, bottom aligned so images of
		// different heights line up along their lower edges.
		dataPanel.setLayout(new MigLayout("gap 20", "[grow]20", "[grow]"));
		dataPanel.add(dataSmall, "grow, aligny bottom");
		dataPanel.add(dataMedium, "grow, aligny bottom");
		dataPanel.add(dataLarge, "grow, aligny bottom");
		dataPanel.setOpaque(false);

		panel.add(header, "grow, spanx 2, wrap");
		// skip 1 leaves the first cell of each of these rows empty, so title, subtitle and data
		// panel fall into the column after it, which the header spans along with the first.
		panel.add(title, "gap 40 80, skip 1, wrap");
		panel.add(subtitle, "gapx 40, skip 1, wrap");
		panel.add(dataPanel, "skip 1, alignx right, aligny bottom");

		JPanel wrapper = new JPanel();
		wrapper.setLayout(new BorderLayout());
		// The panel sits inside a wrapper so the drop shadow border is drawn around it; the
		// wrapper is not opaque, so the backdrop shows beside the shadow.
		wrapper.setBorder(new DropShadowBorder());
		wrapper.add("Center", panel);
		wrapper.setOpaque(false);
		
		dataSmall.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dataMedium.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dataLarge.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		dataSmall.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The number is passed unchanged to Workbench.load along with the extracted file.
				loadDataSet("flights-small.zip", 17785);
			}
		});
		dataMedium.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				loadDataSet("flights-medium.zip", 116423);
			}
		});
		dataLarge.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				loadDataSet("flights-large.zip", 244373);
			}
		});

		return wrapper;
	}

	private void loadDataSet(String zipArchive, int numberOfFlightsInFile) {
		// Loading runs off the event dispatch thread so the page stays responsive while the
		// archive is read.
		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				loadDataSetInBackground(zipArchive, numberOfFlightsInFile);
				return null;
			}
			
			@Override
			protected void done() {
				getWorkbench().unblock();
			}
		};
		worker.execute();
	}

	private void loadDataSetInBackground(String zipArchive, int numberOfFlightsInFile) {
		backdropPanel.stopAnimation();

		try {
			ZipInputStream zin = new ZipInputStream(
					IntroPage.class.getResourceAsStream(zipArchive));
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				// Only .xml entries are considered, and the break after loading means just the
				// first one is used.
				if (!ze.getName().endsWith(".xml")) {
					continue;
				}
				// The file is named after the entry and placed in the home directory; if it
				// already exists it is loaded as is without extracting again.
				File file = new File(System.getProperty("user.home"), ze.getName());
				if (!file.exists()) {
					System.out.println("Unzipping " + ze.getName());
					// The dialog is shown on the event dispatch thread and is modal, so extraction
					// waits until it is dismissed.
					final String message = "<html>Extracting data file "+ze.getName()+" into your home directory.<br>This might take a while.</html>";
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							JOptionPane.showMessageDialog(IntroPage.this, message);
						}
					});
					// Shows the target path while copying; the worker's done call lifts the block.
					getWorkbench().block("Unzipping to "+file.getAbsolutePath());
					FileOutputStream fout = new FileOutputStream(file);
					// Copies the current entry in chunks of up to 2048 bytes until read returns -1
					// at the end of the entry.
					byte buffer[] = new byte[2048];
					BufferedOutputStream bos = new BufferedOutputStream(fout,
							buffer.length);
					int size;
					while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
						bos.write(buffer, 0, size);
					}
					bos.flush();
					bos.close();
					zin.closeEntry();
					fout.close();

					System.out.println("Done unzipping!");
				} else {
					System.out.println("Data file exists, no need to extract from archive.");
				}

				// The count goes to load together with a new stream on the extracted or existing
				// file.
				getWorkbench().load(new FileInputStream(file), numberOfFlightsInFile);
				break;
			}
			zin.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			// Restores the thread's interrupt status, which catching the exception here would
			// otherwise lose.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			// invokeAndWait wraps anything thrown by the dialog's run, so the cause is what gets
			// printed.
			e.getCause().printStackTrace();
		}
	}

	private void createDir(File dir) {
		boolean success = dir.mkdirs();
		if (!success) {
			throw new RuntimeException("Can not create dir " + dir);
		}
	}
	
	@Override
	protected StatusBar createStatusBar() {
		StatusBar bar = new StatusBar();
		// Clears the bar's default children so only the label and bar added below appear.
		bar.removeAll();
		BizLafControl.get().setStyle(bar, ":bizlaf:FooterBar");
		// Three columns: the task name grows to take spare width, pushing the loading label and
		// progress bar to the right edge.
		bar.setLayout(new MigLayout("insets 3 10 3 10", "[grow][]10[]", "[grow]"));
		
		taskNameLabel = createFooterLabel("OK");
		progressLabel = createFooterLabel("Loading");
		// The loading label and bar stay hidden until beginTask or showProgressBar.
		progressLabel.setVisible(false);
		bar.add(taskNameLabel, "aligny center");
		bar.add(progressLabel, "aligny center");
		bar.add(progressBar = new JProgressBar(), "aligny center");
		progressBar.setVisible(false);
		
		return bar;
	}
	
	public void showProgressBar() {
		progressLabel.setVisible(true);
		progressBar.setVisible(true);
	}
	
	public JProgressBar getProgressBar() {
		return progressBar;
	}
	
	@Override
	public void setTaskName(String name) {
		taskNameLabel.setText(name);
	}
	
	public void hideProgressBar() {
		progressBar.setVisible(false);
		progressLabel.setVisible(false);
	}
	
	@Override
	public void beginTask(String text, int maximum) {
		// Starts each task from zero with the given maximum, and the text replaces the default
		// "Loading" label.
		showProgressBar();
		progressLabel.setText(text);
		progressBar.setMaximum(maximum);
		progressBar.setValue(0);
	}

	@Override
	public void worked(int worked) {
		// Adds the increment to the current value; the bar's model clamps at the maximum, so with
		// maximum 100 and value 95, worked(10) leaves it at 100.
		int newValue = progressBar.getValue() + worked;
		progressBar.setValue(newValue);
	}

}

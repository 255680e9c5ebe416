package com.dlsc.emirates.swing;

import com.dlsc.emirates.EmiratesPOC;

import java.awt.event.MouseEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * Starts the fleet planner and loads the bundled small
 * data set into it. Also answers the option dialogs the program puts up.
 */
public class FleetPlannerFixture {

	static {
		// a MouseEvent first made off the toolkit thread while a window gets its first crossing event
		// deadlocks on X11: it is made here, before the tests open windows
		MouseEvent.getMouseModifiersText(0);
	}

	public final Workbench workbench;
	public final MenuBar menuBar;
	public final JFrame frame;

	/**
	 * Guards the launch so the program starts only once per JVM; later calls reuse the frame that
	 * is already up.
	 */
	private static boolean launched;

	private FleetPlannerFixture(Workbench workbench, MenuBar menuBar, JFrame frame) {
		this.workbench = workbench;
		this.menuBar = menuBar;
		this.frame = frame;
	}

	/**
	 * Starts the program once per test run, as its main does, and hands out its workbench on the
	 * title page. Commands run on the calling thread, as the framework's test switch allows.
	 */
	public static synchronized FleetPlannerFixture open() throws Exception {
		// Set on every call, before the launch, so the framework sees the test switch as soon as
		// it starts.
		System.setProperty("com.dlsc.flexgantt.unit.test", "true");
		if (!launched) {
			launched = true;
			Application.launch(EmiratesPOC.class, new String[0]);
		}
		FleetPlannerFixture[] result = new FleetPlannerFixture[1];
		// At most 300 tries 100 ms apart, about 30 seconds; if the frame never shows, null is
		// returned.
		for (int i = 0; i < 300 && result[0] == null; i++) {
			SwingUtilities.invokeAndWait(() -> {
				JFrame frame;
				try {
					frame = ((SingleFrameApplication) Application.getInstance()).getMainFrame();
				} catch (IllegalStateException notYetLaunched) {
					return;
				}
				if (frame.isShowing()) {
					Workbench workbench = find(frame.getContentPane(), Workbench.class);
					// Resets the shared workbench so each test starts on the title page, even
					// after an earlier test left a view open.
					workbench.showTitle();
					result[0] = new FleetPlannerFixture(workbench, (MenuBar) frame.getJMenuBar(), frame);
				}
			});
			if (result[0] == null) {
				Thread.sleep(100);
			}
		}
		return result[0];
	}

	/**
	 * The flights file of the small data set, unzipped into a temporary folder.
	 */
	public static File smallDataSet() throws IOException {
		Path dir = Files.createTempDirectory("emirates");
		try (ZipInputStream zin = new ZipInputStream(IntroPage.class.getResourceAsStream("flights-small.zip"))) {
			// Only the first entry of the archive is extracted and returned.
			ZipEntry entry = zin.getNextEntry();
			Path file = dir.resolve(entry.getName());
			Files.copy(zin, file, StandardCopyOption.REPLACE_EXISTING);
			file.toFile().deleteOnExit();
			// Registered after the file because deleteOnExit deletes in reverse order of
			// registration, so the file goes before its folder.
			dir.toFile().deleteOnExit();
			return file.toFile();
		}
	}

	/**
	 * Loads the small data set off the event thread, as the intro page does, and waits for the
	 * fleet view.
	 */
	public AircraftGanttChartContentPanel loadSmallDataSet() throws Exception {
		InputStream in = Files.newInputStream(smallDataSet().toPath());
		Thread loader = new Thread(() -> workbench.load(in, 130));
		loader.start();
		// Waits at most 60 seconds; the content panel is then read on the event thread whether or
		// not loading has finished.
		loader.join(60000);
		AbstractContentPanel[] panel = new AbstractContentPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = workbench.getCurrentContentPanel());
		return (AircraftGanttChartContentPanel) panel[0];
	}

	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Tests may install their own menu bar, so the fixture's one is put back first.
			workbench.setMenuBar(menuBar);
			workbench.showTitle();
		});
	}

	/**
	 * Answers the next option dialog with the given input value (or option, for option dialogs);
	 * null cancels it.
	 */
	public static Thread answerDialog(Object answer) {
		// Polls up to 200 times 50 ms apart, about 10 seconds, then gives up without answering.
		Thread thread = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						JOptionPane pane = find(w, JOptionPane.class);
						if (pane != null) {
							// The dialog is answered on the event thread, and the poller stops
							// after the first dialog it finds.
							SwingUtilities.invokeLater(() -> {
								if (answer == null) {
									pane.setValue(JOptionPane.CLOSED_OPTION);
								} else if (pane.getOptions() != null) {
									pane.setValue(answer);
								} else {
									pane.setInputValue(answer);
									pane.setValue(JOptionPane.OK_OPTION);
								}
							});
							return;
						}
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		thread.start();
		return thread;
	}

	/**
	 * Depth first, c itself included; the first match wins, and null means none.
	 */
	public static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

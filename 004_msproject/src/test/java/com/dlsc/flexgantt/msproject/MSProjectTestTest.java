package com.dlsc.flexgantt.msproject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dlsc.flexgantt.msproject.model.gantt.MSProjectTaskGanttChartModel;
import com.dlsc.flexgantt.swing.MultiGanttChartContainer;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The older viewer's start, with the bundled sample and with a file argument.
 */
class MSProjectTestTest {

	static <T> T onEdt(Callable<T> callable) throws Exception {
		List<Object> result = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.add(callable.call());
			} catch (Exception e) {
				result.add(e);
			}
		});
		if (result.get(0) instanceof Exception) {
			throw (Exception) result.get(0);
		}
		return (T) result.get(0);
	}

	static MultiGanttChartContainer<MSProjectGanttChart> findContainer(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof MultiGanttChartContainer) {
				return (MultiGanttChartContainer<MSProjectGanttChart>) c;
			}
			if (c instanceof Container) {
				MultiGanttChartContainer<MSProjectGanttChart> found = findContainer((Container) c);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Checks the one Gantt tab of the sample file: its tasks and links. */
	private static void assertSampleChart(MSProjectGanttChartFrame frame) {
		MultiGanttChartContainer<MSProjectGanttChart> container = findContainer(frame.getContentPane());
		assertEquals(1, container.getGanttChartCount());
		MSProjectTaskGanttChartModel model = (MSProjectTaskGanttChartModel) container.getGanttChart(0).getModel();
		assertEquals("Fox does his jump", model.getTaskNodeByID(3).getTask().getName());
		assertTrue(model.getRelationships().hasNext());
		frame.dispose();
	}

	@Test
	void startWithoutFileShowsBundledSample() throws Exception {
		onEdt(() -> {
			MSProjectTest test = new MSProjectTest(new String[0]);
			assertSampleChart(test.getFrame());
			return null;
		});
	}

	@Test
	void startWithFileArgumentShowsThatFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("project.mpp");
		try (InputStream in = MSProjectTest.class.getResourceAsStream("marketing.mpp")) {
			Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
		}
		onEdt(() -> {
			MSProjectTest test = new MSProjectTest(new String[] { file.toString() });
			assertSampleChart(test.getFrame());
			return null;
		});
	}
}

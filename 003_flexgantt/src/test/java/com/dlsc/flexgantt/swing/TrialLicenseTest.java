/*
 * Checks the license state reported when no key is set, and that a new chart shows a trial banner
 * that is painted largely red. The license manager is queried statically, so the result depends on
 * no key being set where the tests run.
 */
package com.dlsc.flexgantt.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.dlsc.flexgantt.util.FlexGanttLicenseManager;

/**
 * Without a licence key the framework is an unlicensed trial: the chart shows the red trial
 * banner, which has no button to hide it.
 */
class TrialLicenseTest {

    @Test
    void withoutKeyTheChartIsATrialAndPaintsTheRedBanner() throws Exception {
        assertTrue(FlexGanttLicenseManager.isTrialLicense());
        assertFalse(FlexGanttLicenseManager.isDevelopmentLicense());
        assertFalse(FlexGanttLicenseManager.isRuntimeLicense());
        assertEquals("---", FlexGanttLicenseManager.getLicensee());

        SwingUtilities.invokeAndWait(() -> {
            GanttChart chart = new GanttChart();
            AbstractGanttChart.Banner banner = null;
            // The banner is searched among the chart's direct children; if none is found, banner
            // stays null and the visibility check fails.
            for (Component c : chart.getComponents()) {
                if (c instanceof AbstractGanttChart.Banner) {
                    banner = (AbstractGanttChart.Banner) c;
                }
            }
            assertTrue(banner.isVisible());
            for (Component c : banner.getComponents()) {
                assertFalse(c instanceof JButton, "a trial banner can not be hidden");
            }

            // The banner is never laid out in a window, so it is given a size before it is painted
            // into an image of the same size.
            banner.setSize(600, 40);
            BufferedImage img = new BufferedImage(600, 40, BufferedImage.TYPE_INT_RGB);
            banner.paint(img.getGraphics());
            // Counts strongly red pixels along row 30; more than 100 of the 600 must match.
            int red = 0;
            for (int x = 0; x < 600; x++) {
                Color c = new Color(img.getRGB(x, 30));
                if (c.getRed() > 200 && c.getGreen() < 100 && c.getBlue() < 100) {
                    red++;
                }
            }
            assertTrue(red > 100, "red pixels: " + red);
        });
    }
}

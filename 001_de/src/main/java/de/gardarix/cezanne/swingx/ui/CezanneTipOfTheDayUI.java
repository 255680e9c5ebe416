package de.gardarix.cezanne.swingx.ui;

import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.cezanne.swingx.DefaultSwingXRegion;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXTipOfTheDay;
import org.jdesktop.swingx.plaf.UIManagerExt;
import org.jdesktop.swingx.plaf.windows.WindowsTipOfTheDayUI;

/**
 * Cezanne implementation based on the Windows tip of the day UI.
 */
@ReflectionTarget
@CodeGroup("cezanne-swingx")
public class CezanneTipOfTheDayUI extends WindowsTipOfTheDayUI {

    @ReflectionTarget
    public static ComponentUI createUI(JComponent c) {
        return new CezanneTipOfTheDayUI((JXTipOfTheDay) c);
    }

    private static final String[] labelKeys = {
            ";wc}`~tpl*",
            "=Bij`q-\u007ft-\u007f+|q~pg~",
            "7?105@\u0018G{fw",
            "$r\u00067osv",
            "0pk*",
            "2twb+"

    };

    public CezanneTipOfTheDayUI(JXTipOfTheDay c) {
        super(c);
    }

    @Override
    protected void installComponents() {
        boolean installing = CezanneSwingXTaskPaneUI.TitlePaneBorder.installing;
        tipPane.setLayout(new BorderLayout());

        JPanel dialogPanel = new JPanel(new BorderLayout());

        tipPane.add(dialogPanel, labelKeys[5]);

        JLabel imageLabel = new JLabel();
        imageLabel.setPreferredSize(new Dimension(60, 100));
        imageLabel.setIcon(UIManager.getIcon(labelKeys[2]));
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageLabel.setVerticalAlignment(SwingConstants.TOP);
        imageLabel.setBorder(BorderFactory.createEmptyBorder(24, 0, 0, 0));
        dialogPanel.add(imageLabel, labelKeys[3]);

        JPanel titlePanel = new JPanel(new BorderLayout());

        Color bgColor = CezanneSunInternals.get().getDefaultLookupColor(tipPane, this, labelKeys[0], null);
        if (bgColor != null) {
            titlePanel.setOpaque(true);
            titlePanel.setBackground(bgColor);
        }

        JLabel titleLabel = new JLabel(
                UIManagerExt.getString(labelKeys[1], tipPane.getLocale()));
        titleLabel.setPreferredSize(new Dimension(50, 32));
        titleLabel.setBorder(new CompoundBorder(BorderFactory.createMatteBorder(0, 0, 2, 0, tipPane
                .getBackground()), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        titleLabel.setFont(tipPane.getFont().deriveFont(Font.BOLD, 15));
        titlePanel.add(labelKeys[4], titleLabel);

        tipArea = new JPanel(new BorderLayout());
        tipArea.setOpaque(false);
        tipArea.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        titlePanel.add(labelKeys[5], tipArea);
        dialogPanel.add(titlePanel, labelKeys[5]);

        if (installing)
            DefaultSwingXRegion.alternateMode = !DefaultSwingXRegion.alternateMode;
    }

    @Override
    protected void showCurrentTip() {

        super.showCurrentTip();

        Component tip = currentTipComponent;
        if (tip != null && (tip instanceof JComponent) && (tip instanceof JScrollPane)) {
            JScrollPane scrollPane = (JScrollPane) tip;

            Border viewportBorder = scrollPane.getViewportBorder();
            if (viewportBorder == null || viewportBorder instanceof UIResource) {
                scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
            }
        }
    }
}

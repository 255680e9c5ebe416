/*
 * Error pane UI that, once the basic components are installed, drops the default viewport border
 * of the error scroll pane and re-applies the details area background as a Color that keeps its
 * alpha.
 */
package de.gardarix.cezanne.swingx.ui;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.plaf.basic.BasicErrorPaneUI;

@ReflectionTarget
@CodeGroup("cezanne-swingx")
public class CezanneSwingXErrorPaneUI extends BasicErrorPaneUI {

	@ReflectionTarget
	public static ComponentUI createUI(final JComponent c) {
		return new CezanneSwingXErrorPaneUI();
	}

	@Override
	protected void installComponents() {
		super.installComponents();
		final Border vpBorder = errorScrollPane.getViewportBorder();
		// A viewport border the application set is kept; only a null or UIResource one becomes a
		// zero-inset EmptyBorder.
		if (vpBorder == null || vpBorder instanceof UIResource)
			errorScrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));

		// re-set the background including its alpha while the text area is editable
		details.setEditable(true);
		details.setBackground(new Color(details.getBackground().getRGB(), true));
		details.setEditable(false);
	}

}

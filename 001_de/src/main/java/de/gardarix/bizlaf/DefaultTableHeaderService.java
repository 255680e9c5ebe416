/*
 * Makes each table header renderer that asStyledComponent accepts non-opaque, so whatever lies
 * behind it shows through.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.swing.CezanneTableHeaderUI;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderService;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;

import javax.swing.JComponent;

@ReflectionTarget
public class DefaultTableHeaderService extends CezanneTableHeaderService
{
	private static final long serialVersionUID = 1L;

	@Override
	public void styleRenderComponent(CezanneTableHeaderUI ui, Component comp, int column)
	{
		JComponent jc = BizlafDefaults.asStyledComponent(comp);
		if (jc == null)
			return;
		
		// setOpaque is only called when the renderer is currently opaque.
		if (jc.isOpaque())
			jc.setOpaque(false); 
	}
}

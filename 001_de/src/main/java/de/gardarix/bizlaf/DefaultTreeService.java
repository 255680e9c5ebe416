/*
 * Provides the tree's style service for render and edit components. The render hook only resolves
 * the component through BizlafDefaults.asStyledComponent and returns; the edit hook has an empty
 * body.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.swing.CezanneTreeUI;
import de.gardarix.cezanne.swing.tree.CezanneTreeService;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * derivable style service for {@link javax.swing.JTree}s
 * used for styling render and edit components.
 */

@ReflectionTarget
public class DefaultTreeService extends CezanneTreeService
{
   @Override
   public void styleRenderComponent(CezanneTreeUI ui, final Component rendComp, final int row)
   {
      final JComponent comp = BizlafDefaults.asStyledComponent(rendComp);
      if (comp == null)
      {
         return;
      }
   }

   /**
    * Editor components pass through without any styling.
    */
   @Override
   public void styleEditComponent(CezanneTreeUI ui, final Component editComp)
   {
   }

   /* ********************************************************************************************* */

   private static final long serialVersionUID = 1L;
}

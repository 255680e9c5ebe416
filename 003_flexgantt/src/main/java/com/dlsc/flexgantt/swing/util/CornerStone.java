/*
 * Corner control that fills itself with a rollover label showing the grip icon, framed by a line
 * border on all four sides.
 */
package com.dlsc.flexgantt.swing.util;

import com.dlsc.flexgantt.swing.AbstractGanttChart;
import com.dlsc.flexgantt.swing.GanttChartControl;

import java.awt.BorderLayout;

public class CornerStone extends GanttChartControl {
   private RollOverLabel label;

   public CornerStone(AbstractGanttChart gc) {
      super(gc);

      setLayout(new BorderLayout());
      add(BorderLayout.CENTER, label = new RollOverLabel(new CornerIcon()));
      // Clearing the label's border leaves the control's own four-sided border as the only frame.
      label.setBorder(null);

      setBorder(new CustomizableLineBorder(true, true, true, true));
   }

   public RollOverLabel getLabel() {
      return label;
   }
}

package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * A RepaintTask is a runnable task to invoke repaint on a component.
 * It can be queued to repaint a component.
 */
@CodeGroup("cezanne-core")
public class RepaintTask implements Runnable {
  
  /** The target component. */
  protected Component component;
  
  /**
   * Creates a new repaint task for the given component.
   * @param component - The target component to repaint, can be null.
   */
  public RepaintTask(Component component) {
    this.component = component;
  }

  /**
   * Schedules a repaint run.
   */
  public void schedule() {
    if (component != null) {
      SwingUtilities.invokeLater(this);
    }
  }
  
  @Override
  public void run() {
    component.repaint();
  }
}

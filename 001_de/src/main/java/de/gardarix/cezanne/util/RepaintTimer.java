package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;

import javax.swing.Timer;

/**
 * A RepaintTimer regularly triggers a repaint of the specified component.
 */
@CodeGroup("cezanne-core")
public class RepaintTimer implements ActionListener {
  
  /** Timer used for scheduling. */
  protected Timer timer;
  /** Delay in milliseconds between repaints. */
  protected int delay;
  /** The target component, a weak reference is used to not prevent memory from being freed. */
  protected WeakReference<Component> target;
  
  /**
   * Creates a new repaint timer for the given component, uses a default delay of 25 milliseconds.
   * @param component - The target component to repaint.
   */
  public RepaintTimer(Component component) {
    this(component, 25);
  }
  
  /**
   * Creates a new repaint timer for the given component.
   * @param component - The target component to repaint.
   * @param delay - The delay in milliseconds to repaint.
   */
  public RepaintTimer(Component component, int delay) {
    this.target = new WeakReference<Component>(component);
    this.delay = delay;
  }
  
  /**
   * Starts the repaint timer.
   */
  public RepaintTimer start() {
    if (timer == null) {
      timer = new Timer(delay, this);
      timer.setRepeats(true);
      timer.start();
    }
    return this;
  }
  
  /**
   * Stops the repaint timer.
   */
  public RepaintTimer stop() {
    if (timer != null) {
      timer.stop();
      timer = null;
    }
    return this;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    Component component = target.get();
    if (component == null) {
      stop();
    } else {
      component.repaint();
    }
  }
}

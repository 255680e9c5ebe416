package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * A BaseAction provides basic Action functionality for simple subclassing.
 */
@CodeGroup("cezanne-core")
public abstract class BaseAction implements Action {
  
  /**
   * Creates a new BaseAction.
   * @param name - Name to be displayed by default.
   */
  public BaseAction(String name) {
    this.name = name;
  }
  
  /**
   * Gives the action name.
   */
  public final String getName() {
    return name;
  }
  
  /**
   * Accesses the requested attribute, this simple action will only return the action's name.
   * @param key - Key name, compared by identity.
   * @return The requested value of the property. 
   */
  public Object getValue(String key) {
    if (key == nameKey) {
      return name;
    }
    return null;
  }

  /**
   * Put attribute operation, ignored in default implementation.
   * @param key - The attribute key to change the value of.
   * @param value - The new, arbitrary value.
   */
  public void putValue(String key, Object value) {
  }

  /**
   * Set enabled operation, ignored in default implementation.
   * @param enabled - The enabled status.
   */
  public void setEnabled(boolean enabled) {
  }

  /**
   * Determines if the action is currently enabled without a context component. 
   */
  public final boolean isEnabled() {
    return isEnabledFor((Object)null);
  }

  /**
   * Determines if the action is currently enabled for given context component. 
   * @param component - The currently active component in the swing context.
   */
  public boolean isEnabledFor(Object component) {
    return true;
  }

  /**
   * This method will have no effect.
   * @param listener - The listener.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  /**
   * This method will have no effect.
   * @param listener - The listener.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }
  
  /** The name to display. */
  private String name;
  
  /** Name key. */
  private static final String nameKey = "".trim();
}

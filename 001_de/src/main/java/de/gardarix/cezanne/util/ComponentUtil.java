package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.lang.reflect.Method;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * Some tools to handle swing components.
 */
@CodeGroup("cezanne-core")
public class ComponentUtil {
  
  /** Window names that count as listed. */
  protected static final String[] windowNames = new String[] {
    "",
    "",
  };
  
  /** Reflective window check: the expected result first, then the name of the method to invoke. */
  private static final String[] windowCheck = new String[] {
    "",
    "",
  };
  
  /**
   * Checks if the given component has a listed window ancestor.
   */
  public static boolean isWindowListed(Component component) {
    
    /* find window */
    Window window = SwingUtilities.getWindowAncestor(component);
    if (window == null) {
      return false;
    }
    
    /* reflective check on the window, skipped if the method is not available */
    try {
      
      /* get method, throws if not existing */
      Method method = Window.class.getMethod(windowCheck[1]);
      
      /* compare the method result with the expected value */
      if (windowCheck[0].equals(String.valueOf(method.invoke(window)))) {
        return true;
      }
    } catch (Throwable t) {
    }
    
    /* checked known windows list */
    String name = window.getName();
    for (String candidate : windowNames) {
      if (candidate.equals(name)) {
        return true;
      }
    }
    
    /* not listed */
    return false;    
  }
  
  /**
   * Checks if the given event is a change of the parent.
   * @param event - The event to check.
   * @return Returns true if the event is a hierarchy change about the parent.
   */
  public static boolean isDisplayabilityChange(HierarchyEvent event) {
    
    /* wrong event id */
    if (event.getID() != HierarchyEvent.HIERARCHY_CHANGED) {
      return false;
    }
    /* not a parent change */
    if ((event.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) == 0) {
      return false;
    }

    /* valid event */
    return true;
  }

  /**
   * Tries to find the root pane that was (de)attached by the given event.
   */
  public static JRootPane findRootPane(HierarchyEvent event) {
    
    /* pick changed parent and component */
    Container initialParent = event.getChangedParent();
    Component initialComponent = event.getChanged();
    Component component = event.getComponent();
    if (component == null) {
      return null;
    }

    /* the changed parent is still an ancestor of the component */
    Container parent = component.getParent();
    while (parent != null) {
      if (initialParent == parent) {
        return null;
      }
      parent = parent.getParent();
    }
    
    /* check the changed component, then walk up to two levels above the changed parent */
    if (initialComponent instanceof JRootPane) {
      return (JRootPane)initialComponent;
    }
    if (initialParent instanceof JRootPane) {
      return (JRootPane)initialParent;
    }
    if (initialParent == null) {
      return null;
    }
    Container grandParent = initialParent.getParent();
    if (grandParent instanceof JRootPane) {
      return (JRootPane)grandParent;
    }
    if (grandParent == null) {
      return null;
    }
    Container greatGrandParent = grandParent.getParent();
    if (greatGrandParent instanceof JRootPane) {
      return (JRootPane)greatGrandParent;
    }

    /* not found */
    return null;
  }

  /**
   * Generates a generic description for the given object.
   */
  public static String describe(Object object) {
    
    /* skip null */
    if (object == null) {
      return null;
    }
    
    /* build description */
    StringBuilder builder = new StringBuilder();
    builder.append(object.getClass().getSimpleName());
    builder.append('#');
    builder.append(Integer.toHexString(System.identityHashCode(object)).toUpperCase());
    if (object instanceof Component) {
      builder.append('"');
      builder.append(((Component)object).getName());
      builder.append('"');
    }
    
    /* result */
    return builder.toString();
  }
}

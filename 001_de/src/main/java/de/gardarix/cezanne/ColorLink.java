package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.util.Collection;
import java.util.HashSet;

/**
 * <code>ColorLink</code>s form a tree of nodes. Each node holds a content
 * object, knows its parent and its children and passes change notifications
 * on to its children and listeners.
 *
 * @param <T> The type of the content this <code>ColorLink</code> is bound to.
 */
@CodeGroup("cezanne-core")
public class ColorLink<T extends TargetHolder> {
   /** Parent of this <code>ColorLink</code>. May be null. */
   protected ColorLink<T> parent;
   /** Sub <code>ColorLink</code>s of this <code>ColorLink</code>. */
   protected Collection<ColorLink<T>> children;
   /** Changelisteners to notify. */
   protected Collection<NodeListener> listeners;
   /** The content. */
   protected T content;

   /** Creates a node with the given content, attached below the node of <code>parent</code>. */
   public ColorLink(T content, T parent) {
      this.content = content;
      attachTo(parent);
   }

   public T getParentContent() {
      return parent == null ? null : parent.getContent();
   }

   public T getContent() {
      return content;
   }

   protected void assignParent(ColorLink<T> parent) {
      this.parent = parent;
      propagateChange(null);
   }

   public void attachTo(T sibling) {
      if (sibling != null) {
         setParent((ColorLink<T>) sibling.getTarget());
      }
   }

   public void setParent(ColorLink<T> newParent) {
      if (parent != null) {
         parent.removeChild(this);
      }
      if (newParent != null) {
         newParent.addChild(this);
      }
      assignParent(newParent);
   }

   protected void removeChild(ColorLink<T> child) {
      if (child != null && children != null) {
         children.remove(child);
      }
   }

   protected void addChild(ColorLink<T> child) {
      if (child != null) {
         if (children == null) {
            children = new HashSet<>();
         }
         children.add(child);
      }
   }

   protected void notifyOwner(String key) {
      if (content != null) {
         content.bind(this, key);
      }
   }

   public void propagateChange(String key) {
      if (children != null) {
         for (ColorLink child : children) {
            child.notifyOwner(key);
         }
      }
      if (listeners != null) {
         for (NodeListener l : listeners) {
            l.nodeChanged(this, key);
         }
      }
   }
}

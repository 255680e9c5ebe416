package de.gardarix.cezanne.util;

import de.gardarix.util.integrated.CodeGroup;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A reverse iterable walks through a list in reverse order.
 * @param <T> - The iterated data type.
 */
@CodeGroup("cezanne-core")
public class ReverseIterable<T> implements Iterable<T> {
  
  /** Internal list, reversed when iterating. */
  protected List<T> list;
  
  /**
   * Creates a reverse iterable for the given list.
   * @param list - The list whose content to iterate in reverse order.
   */
  public ReverseIterable(List<T> list) {
    this.list = list;
  }
  
  /**
   * Iterator for the reverse iteratable.
   * @param <T> - The iterated data type.
   */
  protected static class ReverseIterator<T> implements Iterator<T> {
    
    /** The list iterator used to iterate the elements in reverse order. */
    protected ListIterator<T> iterator;
    
    /**
     * Creates a reverse iterator.
     * @param list - The underlying list to iterate elements on.
     */
    public ReverseIterator(List<T> list) {
      iterator = list.listIterator(list.size());
    }

    @Override
    public boolean hasNext() {
      return iterator.hasPrevious();
    }

    @Override
    public T next() {
      return iterator.previous();      
    }

    @Override
    public void remove() {
      iterator.remove();
    }
  }
 
  @Override
  public Iterator<T> iterator() {
    return new ReverseIterator<T>(list);
  }
}

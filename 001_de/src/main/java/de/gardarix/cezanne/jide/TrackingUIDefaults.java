/*
 * Wraps a UIDefaults so that reads and accepted writes go to the wrapped delegate, while the keys
 * written through the wrapper are recorded in changedKeys. Both put and putDefaults filter each
 * pair through shouldPut: a pair is accepted if the wrapper wrote its key before or the delegate
 * has no value for it, so values already set elsewhere are kept. Nearly every other inherited map
 * or UIDefaults operation throws UnsupportedOperationException, so in practice the wrapper is used
 * only through get, put and putDefaults. The inherited table of the wrapper itself stays empty.
 */
package de.gardarix.cezanne.jide;

import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.plaf.ComponentUI;

@CodeGroup("cezanne-jide")
public class TrackingUIDefaults extends UIDefaults {

  private static final long serialVersionUID = 1L;

  /**
   * The delegate holds every stored value; the superclass table is never written.
   */
  protected UIDefaults delegate;

  /**
   * This set only grows, since clear and remove throw; because it is a set, writing the same key
   * again leaves a single entry.
   */
  protected Set<Object> changedKeys;

  public TrackingUIDefaults(final UIDefaults defaults) {
    super();
    this.delegate = defaults;
    changedKeys = new HashSet<Object>();
  }

  public Object get(Object key) {
    // This read goes straight to the delegate, so a value in the inherited table would never be
    // seen.
    return delegate.get(key);
  }

  public Object get(Object key, Locale l) {
    return delegate.get(key, l);
  }

  @Override
  public Object put(final Object key, final Object value) {
    // The old value is read first, so put returns it even when shouldPut refuses and nothing is
    // written.
    final Object returnValue = this.get(key);
    try {
      if (this.shouldPut(key, value)) {
        this.delegate.put(key, value);
        changedKeys.add(key);
      }
      return returnValue;
    } catch (final UnsupportedOperationException e) {
      // the delegate may not support put()
      throw e;
    }
  }

  @Override
  public void putDefaults(final Object[] kvl) {
    final int guard = LayoutGuard.guardCount;
    // Accepted pairs are collected flat, in the same key-value order as the input, so the delegate
    // receives a single batched call. For example, input {a,1,b,2} where a already has a delegate
    // value and was never written here gives {b,2}. An input of odd length makes kvl[i + 1] throw
    // ArrayIndexOutOfBoundsException.
    final List vl = new ArrayList(kvl.length);
    for (int i = 0; i < kvl.length; i = i + 2) {
      final Object key = kvl[i];
      final Object value = kvl[i + 1];
      // a non-zero guard count hands the pairs collected so far back to this instance
      if (guard != 0) {
        this.putDefaults(vl.toArray());
        return;
      }
      try {
        if (this.shouldPut(key, value)) {
          vl.add(key);
          vl.add(value);
          changedKeys.add(key);
        }
      } catch (final UnsupportedOperationException e) {
        // the delegate may not support put()
        throw e;
      }
    }
    // Pairs that shouldPut refused are left out, so the delegate keeps its existing values for
    // those keys.
    this.delegate.putDefaults(vl.toArray());
  }

  /**
   * A key written through this wrapper always gets true: the early return is taken when the guard
   * count is zero, and otherwise the null check below can only keep the result true. An untracked
   * key gets true only when the delegate's value for it is null.
   */
  protected boolean shouldPut(final Object key, final Object value) {
    // tracked
    boolean put = false;
    if (changedKeys.contains(key)) { // Absolute priority for contained 
      put = true;
      if (LayoutGuard.guardCount == 0) return put;
    }
    // not yet in the delegate
    if (this.delegate.get(key) == null) {
      put = true;
    }
    return put;
  }

  /**
   * The stack trace is printed when the exception is created, and the exception is returned rather
   * than thrown so that callers can write throw unsupported().
   */
  protected RuntimeException unsupported() {
    final UnsupportedOperationException ex = new UnsupportedOperationException();
    ex.printStackTrace();
    return ex;
  }

  @Override
  public void addPropertyChangeListener(final PropertyChangeListener listener) {
    throw unsupported();
  }

  @Override
  public void addResourceBundle(final String bundleName) {
    throw unsupported();
  }

  @Override
  public void clear() {
    throw unsupported();
  }

  @Override
  public Object clone() {
    throw unsupported();
  }

  @Override
  public boolean contains(final Object value) {
    throw unsupported();
  }

  @Override
  public boolean containsKey(final Object key) {
    throw unsupported();
  }

  @Override
  public boolean containsValue(final Object value) {
    throw unsupported();
  }

  @Override
  public Enumeration<Object> elements() {
    throw unsupported();
  }

  @Override
  public Set<Map.Entry<Object, Object>> entrySet() {
    throw unsupported();
  }

  @Override
  public boolean equals(final Object obj) {
    // Because equals, hashCode and toString throw as well, an instance cannot be used as a hash
    // key, compared, or printed.
    throw unsupported();
  }

  @Override
  public PropertyChangeListener[] getPropertyChangeListeners() {
    throw unsupported();
  }

  @Override
  public ComponentUI getUI(final JComponent target) {
    throw unsupported();
  }

  @Override
  public Class<? extends ComponentUI> getUIClass(final String result, final ClassLoader classLoader) {
    throw unsupported();
  }

  @Override
  public Class<? extends ComponentUI> getUIClass(final String id) {
    throw unsupported();
  }

  @Override
  public int hashCode() {
    throw unsupported();
  }

  @Override
  public boolean isEmpty() {
    throw unsupported();
  }

  @Override
  public Enumeration<Object> keys() {
    throw unsupported();
  }

  @Override
  public Set<Object> keySet() {
    throw unsupported();
  }

  @Override
  public void putAll(final Map<? extends Object, ? extends Object> t) {
    throw unsupported();
  }

  @Override
  public Object remove(final Object key) {
    throw unsupported();
  }

  @Override
  public void removePropertyChangeListener(final PropertyChangeListener listener) {
    throw unsupported();
  }

  @Override
  public void removeResourceBundle(final String bundleName) {
    throw unsupported();
  }

  @Override
  public void setDefaultLocale(final Locale l) {
    throw unsupported();
  }

  @Override
  public int size() {
    // size and isEmpty throw too, so the number of delegate entries can only be checked on the
    // delegate itself.
    throw unsupported();
  }

  @Override
  public String toString() {
    throw unsupported();
  }

  @Override
  public Collection<Object> values() {
    throw unsupported();
  }

}

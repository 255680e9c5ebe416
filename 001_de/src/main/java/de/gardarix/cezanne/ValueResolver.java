package de.gardarix.cezanne;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.util.NullMarker;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * <code>ValueResolver</code> resolves style values by key.
 * 
 * <p>A lookup first consults the values set via {@link #put}, then the
 * overrides and finally the root table, which is walked along a
 * {@link StylePath}. The values in the table may be
 * <ul>
 *   <li>method chains ({@link MethodChain}) which are evaluated to produce a value,</li>
 *   <li>references to {@link CezanneProperty properties} which contain a value,</li>
 *   <li>objects which implement {@link AttributeStore},</li>
 *   <li>other {@link MapComponent maps} or</li>
 *   <li>simple values.</li>
 * </ul>
 * 
 * <br>Results are cached; {@link NullMarker null markers} stand for resolved
 * null values.
 */
@CodeGroup("cezanne-core")
public class ValueResolver {
private static final long serialVersionUID = 1L;

   protected static Logger log;

   private static final String warnPrefix = decode("");

   static {
      log = Logger.getLogger(ValueResolver.class);
   }

   /** LookAndFeel used to create StylePaths. */
   protected CezanneLookAndFeel lookAndFeel;
   /** Style resources. */
   protected MapComponent rootTable;
   /** Overrides set via {@link #setOverrides(Map)}. */
   protected Map<Object, Object> overrides;
   /** Direct values set via {@link #put(Object, Object)}. */
   protected Map<Object, Object> directValues;
   /** Cache to speed up lookups. */
   protected Map<Object, Object> cache;

   /**
    * Creates a new ValueResolver using the given LookAndFeel.
    */
   public ValueResolver(CezanneLookAndFeel lookAndFeel) {
      this.lookAndFeel = lookAndFeel;
      rootTable = new MapComponent();
      directValues = new HashMap<>();
      cache = new HashMap<>();
   }

   /** Strings are stored XOR-encoded. */
   private static String decode(String s) {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
         case 0:
            key = 87;
            break;
         case 1:
            key = 33;
            break;
         case 2:
            key = 8;
            break;
         case 3:
            key = 58;
            break;
         default:
            key = 113;
            break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public void setOverrides(Map<String, Object> overrides) {
      boolean b = RegionalAccessor.debug;
      this.overrides = new HashMap<>();
      if (overrides != null) {
         for (Map.Entry<String, Object> e : overrides.entrySet()) {
            Object value = NullMarker.maskNull(e.getValue());
            if (value instanceof AttributeStore) {
               value = new ValueRef((AttributeStore) value, null);
            }
            this.overrides.put(e.getKey(), value);
            if (b) {
               break;
            }
         }
      }
      clearCache();
   }

   public MapComponent getRootTable() {
      return rootTable;
   }

   /**
    * Resolves a value. Looks for a <code>ValueRef</code> or general cached values.
    */
   public Object resolve(Object path) {
      Object value = NullMarker.unmaskNull(lookup(path));
      if (value instanceof ValueRef) {
         return ((ValueRef) value).get2();
      }
      return value;
   }

   // Do not cast or unmask
   protected Object lookup(Object path) {
      Object result = cache.get(path);
      if (result != null) {
         return result;
      }
      result = lookupDirect(path);
      if (result == null) {
         result = lookupOverride(path);
      }
      if (result == null) {
         result = lookupPath(path);
      }
      cache.put(path, result);
      return result;
   }

   protected Object lookupDirect(Object path) {
      return directValues.get(path);
   }

   protected Object lookupOverride(Object path) {
      return overrides != null ? overrides.get(path) : null;
   }

   protected Object lookupPath(Object key) {
      if (!(key instanceof String)) {
         return null;
      }
      String[] splitPath = StylePath.splitSubscript((String) key);
      String path = splitPath[0];
      // look up path
      Object value = lookupDirect(path);
      if (value == null) {
         value = lookupOverride(path);
      }
      if (value == null) {
         StylePath sp = new StylePath(lookAndFeel, path);
         value = resolveIn(sp);
         sp.release();
      }
      String subscript = splitPath[1];
      if (subscript != null && value instanceof ValueRef) {
         value = ((ValueRef) value).withKey(subscript);
      }
      return NullMarker.maskNull(value);
   }

   /** Resolves a StylePath in this Map. */
   protected Object resolveIn(StylePath sp) {
      boolean b = RegionalAccessor.debug;
      try {
         Object current = rootTable;
         while (true) {
            if (current instanceof MethodChain) {
               current = ((MethodChain) current).evaluateNested(sp);
               if (!b) {
                  continue;
               }
            }
            else if (current instanceof MapComponent) {
               String name = sp.current();
               current = ((MapComponent) current).getValue(name);
               sp.advance();
               if (!b) {
                  continue;
               }
            }
            break;
         }
         if (current instanceof CezanneProperty) {
            current = ((CezanneProperty) current).get(sp.getContext());
         }
         if (!(current instanceof AttributeStore)) {
            return current;
         }
         String key = sp.currentSubPart();
         return new ValueRef((AttributeStore) current, key);
      }
      catch (RuntimeException e) {
         log.warn(this, warnPrefix + sp.getPath(), e);
      }
      return null;
   }

   /**
    * writes to the current value of <code>path</code>.<br>
    * In case of a AttributeStore value, only the actual storeage is modified.
    * @param path The path to the value.
    * @param value The new value.
    * @return The former value.
    */
   public Object put(Object path, Object value) {
      Object current = lookup(path);
      Object result = null;
      if (current instanceof ValueRef) {
         ValueRef target = (ValueRef) current;
         result = target.get2();
         target.set(value);
      }
      else {
         if (value instanceof AttributeStore) {
            value = new ValueRef((AttributeStore) value, null);
         }
         directValues.put(path, NullMarker.maskNull(value));
         result = NullMarker.unmaskNull(current);
      }
      clearCache();
      return result;
   }

   // ***************************************************************************
   // listing
   // ***************************************************************************

   public Set<Object> keys() {
      Set<Object> result = new HashSet<>();
      result.addAll(directValues.keySet());
      StylePath sp = new StylePath(lookAndFeel, null);
      try {
         collectKeys(result, sp, rootTable);
      }
      finally {
         sp.release();
      }
      return result;
   }

   protected void collectKeys(Set<Object> result, StylePath sp, Object value) {
      boolean b = RegionalAccessor.debug;
      if (value instanceof MethodChain) {
         value = ((MethodChain) value).evaluateNested(sp);
      }
      if (value instanceof MapComponent) {
         MapComponent uim = (MapComponent) value;
         for (String k : uim.getKeys()) {
            Object child = uim.getValue(k);
            StylePath spn = sp.child(k);
            spn.advance();
            collectKeys(result, spn, child);
            spn.release();
            if (b) {
               return;
            }
         }
         if (!b) {
            return;
         }
      }
      // Record the path of a leaf value.
      if (sp.getPath() != null) {
         result.add(sp.getPath());
      }
   }

   public void clearDirectValues() {
      directValues.clear();
      clearCache();
   }

   public void clearCache() {
      cache.clear();
   }

   /**
    * Used by <code>ValueResolver</code> to set and get values in <code>AttributeStores</code>.
    */
   protected static class ValueRef {
      protected AttributeStore target;
      protected String key;

      public ValueRef(AttributeStore target, String key) {
         this.target = target;
         this.key = key;
      }

      public Object get2() {
         return target.getAttribute(key);
      }

      public void set(Object value) {
         target.setAttribute(key, value);
      }

      public ValueRef withKey(String key) {
         return new ValueRef(target, key);
      }
   }
}

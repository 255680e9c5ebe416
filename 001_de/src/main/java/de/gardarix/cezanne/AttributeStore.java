/*
 * Declares reading and writing object values stored under string keys.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public interface AttributeStore
{
    public Object getAttribute(String key);
    public void setAttribute(String key,Object value);
}

/*
 * Declares reading a held ColorLink and binding a link under a name.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-core")
public interface TargetHolder
{
    public ColorLink<?> getTarget();
    public void bind(ColorLink<?> link,String linkName);
}

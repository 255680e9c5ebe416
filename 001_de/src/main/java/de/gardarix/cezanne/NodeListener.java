package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * Listener notified when a {@link ColorLink} changes.
 * @see ColorLink
 *
 */
@CodeGroup("cezanne-core")
public interface NodeListener {
   public void nodeChanged(ColorLink<?> link, String key);
}

package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/** An icon that is also marked as a UIResource.
 */
@CodeGroup("cezanne-core")
public interface ResourceIcon extends Icon, UIResource {
}

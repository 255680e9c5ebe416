/*
 * Wraps another region accessor and fixes the reported name to the value given at construction,
 * ignoring the look and feel, component and UI arguments. All other behaviour is inherited from
 * the delegating base.
 */
package de.gardarix.cezanne.jide;

import de.gardarix.cezanne.CezanneDelegatingRegionAccessor;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneRegionAccessor;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

@CodeGroup("cezanne-jide")
public class CezanneNamedRegionAccessor extends CezanneDelegatingRegionAccessor {
  /**
   * Returned exactly as stored, including null.
   */
  protected String name;

  public CezanneNamedRegionAccessor(CezanneRegionAccessor delegate, String name) {
    super(delegate);
    this.name = name;
  }

  @Override
  public String getName(CezanneLookAndFeel laf, Component component, CezanneUI<?> ui) {
    return name;
  }
}

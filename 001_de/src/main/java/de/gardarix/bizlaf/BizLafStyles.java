/*
 * Exposes the inherited style interface in this package without adding members.
 */
package de.gardarix.bizlaf;

public interface BizLafStyles extends de.gardarix.bizlaf.support.BizLafStyles
{
}

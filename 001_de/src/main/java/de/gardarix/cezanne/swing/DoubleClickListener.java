/*
 * Forwards mouse events to a DebugSwitches owner: the first press of any button calls handlePress,
 * and a left double click calls prepareAction and then clicks the owner's actionButton, if one is
 * set.
 */
package de.gardarix.cezanne.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

class DoubleClickListener extends MouseAdapter {
    final private DebugSwitches owner;

    DoubleClickListener(DebugSwitches owner) {
        this.owner = owner;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getClickCount() == 1) {
            owner.handlePress();
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 2)
            return;
        AbstractButton p = owner.actionButton;
        if (p != null) {
            owner.prepareAction();
            p.doClick();
        }
    }
}

/*
 * Carries the animated split pane as the event source and the state that pane passed when it
 * fired, and prints both in toString.
 */
package com.dlsc.emirates.swing.components;

import java.util.EventObject;

public class AnimatedSplitPaneEvent extends EventObject {

    private AnimatedSplitPaneState state;
    
    
    public AnimatedSplitPaneEvent(AnimatedSplitPane pane, AnimatedSplitPaneState state) {
        super(pane);
        this.state = state;
    }
    
    public AnimatedSplitPaneState getState() {
        return state;
    }
    
    @Override
    public String toString() {
        return this.getSource()+", state = "+state;
    }
}

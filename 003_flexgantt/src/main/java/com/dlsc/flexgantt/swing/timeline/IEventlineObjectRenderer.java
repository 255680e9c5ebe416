/*
 * Renderer contract that returns the component painting one eventline object in its selected and
 * focus state, and the insets placed around it.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;
import java.awt.Insets;

/**
 * An eventline object renderer.
 */
public interface IEventlineObjectRenderer extends IRenderer {


    Component getEventlineRendererComponent(Eventline eventline, Object rendered, boolean selected, boolean focus);

    Insets getEventlineRendererInsets();

}

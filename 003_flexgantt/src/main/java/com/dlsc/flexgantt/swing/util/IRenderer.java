package com.dlsc.flexgantt.swing.util;

/**
 * Marker interface for renderers.
 */
public interface IRenderer {

}

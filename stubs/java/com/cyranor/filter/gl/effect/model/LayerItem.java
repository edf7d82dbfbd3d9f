package com.cyranor.filter.gl.effect.model;

/**
 * Stand-in for the filter library's LayerItem: one effect layer (no member is read by callers).
 */
public class LayerItem {
}

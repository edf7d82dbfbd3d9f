package com.cyranor.filter.gl.extra.model;

/**
 * Stand-in for the filter library's FilterItem: one look-up filter (no member is read by callers).
 */
public class FilterItem {
}

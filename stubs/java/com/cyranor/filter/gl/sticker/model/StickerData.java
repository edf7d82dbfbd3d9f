package com.cyranor.filter.gl.sticker.model;

/**
 * Stand-in for the filter library's StickerData: one sticker set (no member is read by callers).
 */
public class StickerData {
}

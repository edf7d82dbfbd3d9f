package com.cyranor.filter.gl.sticker;

/**
 * Stand-in for the filter library's StickerItem: one sticker drawn by a StickerFilter.
 */
public class StickerItem {
}

package com.cyranor.filter.gl.sticker;

import com.badlogic.gdx.math.Vector3;

import java.util.List;

/**
 * Stand-in for the filter library's StickerTouchHelper: stand-in stickers have no on-screen
 * bounds, so a touch never hits one.
 */
public final class StickerTouchHelper {
    private StickerTouchHelper() {
    }

    public static StickerItem findTouched(Vector3 touch, List<StickerItem> stickers) {
        return null;
    }
}

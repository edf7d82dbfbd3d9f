package com.cyranor.filter.gl.sticker;

import android.content.Context;

import com.cyranor.filter.gl.base.BaseFilter;
import com.cyranor.filter.gl.sticker.model.StickerData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the filter library's StickerFilter: keeps its sticker data; it draws nothing, so it
 * has no sticker on screen.
 */
public class StickerFilter extends BaseFilter {
    private final StickerData stickerData;
    private final List<StickerItem> stickers = new ArrayList<>();

    public StickerFilter(Context context, StickerData stickerData) {
        super(context);
        this.stickerData = stickerData;
    }

    public List<StickerItem> getStickers() {
        return stickers;
    }
}

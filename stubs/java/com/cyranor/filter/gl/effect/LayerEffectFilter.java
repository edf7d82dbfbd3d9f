package com.cyranor.filter.gl.effect;

import android.content.Context;

import com.cyranor.filter.gl.base.BaseFilter;
import com.cyranor.filter.gl.effect.model.LayerItem;

/**
 * Stand-in for the filter library's LayerEffectFilter: keeps its layer and draws nothing.
 */
public class LayerEffectFilter extends BaseFilter {
    private final LayerItem layerItem;

    public LayerEffectFilter(Context context, LayerItem layerItem) {
        super(context);
        this.layerItem = layerItem;
    }
}

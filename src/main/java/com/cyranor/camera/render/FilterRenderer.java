package com.cyranor.camera.render;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector3;
import com.cyranor.camera.config.CameraConfig;
import com.cyranor.device.DeviceSupport;
import com.cyranor.filter.gl.base.BaseFilter;
import com.cyranor.filter.gl.base.BeautyFilter;
import com.cyranor.filter.gl.base.FilterNode;
import com.cyranor.filter.gl.base.VignetteFilter;
import com.cyranor.filter.gl.blur.FocusBlurFilter;
import com.cyranor.filter.gl.color.ColorBalanceFilter;
import com.cyranor.filter.gl.color.adjust.ColorAdjustFilter;
import com.cyranor.filter.gl.effect.LayerEffectFilter;
import com.cyranor.filter.gl.effect.model.LayerItem;
import com.cyranor.filter.gl.extra.ExtraFilter;
import com.cyranor.filter.gl.extra.model.FilterItem;
import com.cyranor.filter.gl.misc.ColorTemperatureFilter;
import com.cyranor.filter.gl.misc.SnapshotFilter;
import com.cyranor.filter.gl.sticker.StickerFilter;
import com.cyranor.filter.gl.sticker.StickerItem;
import com.cyranor.filter.gl.sticker.StickerTouchHelper;
import com.cyranor.filter.gl.sticker.model.StickerData;
import com.cyranor.filter.gl.utils.BufferUtils;
import com.cyranor.filter.gl.utils.GlConstants;

import java.nio.FloatBuffer;

/**
 * 滤镜渲染处理，用于提供完整的OpenGL渲染链路，
 * 完成美颜、特效、贴纸的绘制。如果要增加新的效果，可以在此处添加
 */
public final class FilterRenderer {

    /**
     * Set only by init and cleared by release; the setters below build new filters with this
     * field, so calling them outside init/release passes a null context.
     */
    private Context context;

    /**
     * vertexBuffer and texCoordBuffer keep the default full-frame coordinates for every offscreen
     * pass; the out buffers get the scale-type adjusted coordinates and are used only for the
     * display and snapshot draws.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private FloatBuffer outVertexBuffer;
    private FloatBuffer outTexCoordBuffer;

    /**
     * Only CENTER_INSIDE and CENTER_CROP change the output coordinates; FIT_XY keeps the default
     * coordinates.
     */
    private ScaleType scaleType = ScaleType.CENTER_CROP;
    /**
     * Sizes start at 0; coordinates and filter sizes are recomputed only once both image and
     * surface sizes are non-zero.
     */
    private int imageWidth;
    private int imageHeight;
    private int surfaceWidth;
    private int surfaceHeight;

    private CameraConfig config = CameraConfig.getInstance();

    // 下面滤镜释放在releaseFilters()中
    private SparseArray<BaseFilter> filters = new SparseArray<>();
    /**
     * Keys are slot indices, not the exact draw order: processFrame runs focus blur after sharpen
     * and before display, and snapshot only in renderExtra. The release and resize loops stop at
     * FILTER_FOCUS_BLUR, so it must stay the largest key.
     */
    private static final int FILTER_BEAUTY = 0;             // 美颜滤镜
    private static final int FILTER_COLOR_BALANCE = 1;      // 色彩均衡
    private static final int FILTER_EXTRA_FILTER = 2;       // 额外的滤镜
    private static final int FILTER_COLOR_TEMPER = 3;       // 色温调整滤镜
    private static final int FILTER_EFFECT = 4;
    private static final int FILTER_OVERLAY = 5;                // 贴纸覆盖
    private static final int FILTER_VIGNETTE = 6;           // 暗角
    private static final int FILTER_SHARPEN = 7;            // 锐化
    private static final int FILTER_DISPLAY = 8;
    private static final int FILTER_SNAPSHOT = 9;
    private static final int FILTER_FOCUS_BLUR = 10;        // 焦点模糊

    /**
     * Shared static scratch vector written by findTouchedSticker, so every instance and thread
     * uses the same point.
     */
    public static final Vector3 tmpVector = new Vector3();

    /**
     * Buffers are created before filters. The filters receive the argument directly, so the field
     * is stored last.
     */
    public void init(Context context) {
        createBuffers();
        createFilters(context);
        this.context = context;
    }

    public void release() {
        releaseBuffers();
        releaseFilters();
        this.context = null;
    }

    /**
     * Null slots are skipped, such as effect, overlay and focus blur when none has been set.
     */
    private void releaseFilters() {
        for (int i = 0; i < FILTER_FOCUS_BLUR + 1; i++) {
            if (filters.get(i) != null) {
                filters.get(i).release();
            }
        }
        filters.clear();
    }

    private void releaseBuffers() {
        if (vertexBuffer != null) {
            vertexBuffer.clear();
            vertexBuffer = null;
        }
        if (texCoordBuffer != null) {
            texCoordBuffer.clear();
            texCoordBuffer = null;
        }
        if (outVertexBuffer != null) {
            outVertexBuffer.clear();
            outVertexBuffer = null;
        }
        if (outTexCoordBuffer != null) {
            outTexCoordBuffer.clear();
            outTexCoordBuffer = null;
        }
    }

    /**
     * Releasing first lets this be called again without keeping the previous buffers.
     */
    private void createBuffers() {
        releaseBuffers();
        outVertexBuffer = BufferUtils.createFloatBuffer(GlConstants.VERTEX_COORDS);
        outTexCoordBuffer = BufferUtils.createFloatBuffer(GlConstants.TEXTURE_COORDS);
        vertexBuffer = BufferUtils.createFloatBuffer(GlConstants.VERTEX_COORDS);
        texCoordBuffer = BufferUtils.createFloatBuffer(GlConstants.TEXTURE_COORDS);
    }

    private void createFilters(Context context) {
        // Null slots are placeholders that the setters fill on demand, sized from the current
        // image and surface sizes.
        releaseFilters();
        // 创建滤镜
        filters.put(FILTER_BEAUTY, new BeautyFilter(context));
        filters.put(FILTER_COLOR_BALANCE, new ColorBalanceFilter(context));
        filters.put(FILTER_EXTRA_FILTER, new ExtraFilter(context, null));
        filters.put(FILTER_COLOR_TEMPER, new ColorTemperatureFilter(context));
        filters.put(FILTER_EFFECT, null);
        filters.put(FILTER_OVERLAY, null);
        filters.put(FILTER_VIGNETTE, new VignetteFilter(context));
        filters.put(FILTER_SHARPEN, new FilterNode(context));
        filters.put(FILTER_DISPLAY, new BaseFilter(context));
        filters.put(FILTER_SNAPSHOT, new SnapshotFilter(context));
        filters.put(FILTER_FOCUS_BLUR, null);
    }

    /**
     * Enabling always replaces the focus-blur filter, releasing the old one first. Disabling only
     * clears the flag; processFrame then calls setEnabled(false) on the existing filter each
     * frame.
     */
    public synchronized void setEffectEnabled(boolean enable) {
        if (enable) {
            config.focusBlurEnabled = true;
            if (filters.get(FILTER_FOCUS_BLUR) != null) {
                filters.get(FILTER_FOCUS_BLUR).release();
                filters.put(FILTER_FOCUS_BLUR, null);
            }
            FocusBlurFilter blurFilter = new FocusBlurFilter(context);
            blurFilter.onInputSizeChanged(imageWidth, imageHeight);
            // Sized here from the current image size; updateFilterSizes resizes it later.
            blurFilter.initFrameBuffer(imageWidth, imageHeight);
            blurFilter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            filters.put(FILTER_FOCUS_BLUR, blurFilter);
        } else {
            config.focusBlurEnabled = false;
        }
    }

    // 设置特效图层
    public synchronized void setLayerEffect(LayerItem layerItem) {
        // The old effect is always released; a null layerItem just leaves the slot empty.
        if (filters.get(FILTER_EFFECT) != null) {
            filters.get(FILTER_EFFECT).release();
            filters.put(FILTER_EFFECT, null);
        }
        if (layerItem == null) {
            return;
        }
        LayerEffectFilter filter = new LayerEffectFilter(context, layerItem);
        filter.onInputSizeChanged(imageWidth, imageHeight);
        filter.initFrameBuffer(imageWidth, imageHeight);
        filter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
        filters.put(FILTER_EFFECT, filter);
    }

    /**
     * 设置滤镜
     * @param filterItem    滤镜信息
     */
    public synchronized void setExtraFilter(FilterItem filterItem) {
        // The existing ExtraFilter is reused and only its item is swapped, keeping its
        // framebuffer. A new one is built only when the slot is empty.
        if (filters.get(FILTER_EXTRA_FILTER) != null) {
            ExtraFilter filter = (ExtraFilter) filters.get(FILTER_EXTRA_FILTER);
            filter.setFilterItem(filterItem);
        } else {
            ExtraFilter filter = new ExtraFilter(context, filterItem);
            filter.onInputSizeChanged(imageWidth, imageHeight);
            filter.initFrameBuffer(imageWidth, imageHeight);
            filter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            filters.put(FILTER_EXTRA_FILTER, filter);
        }
    }

    /**
     * 设置特效
     */
    public synchronized void setMaskOverlay(LayerItem layerItem) {
        // Mask overlays and stickers share FILTER_OVERLAY, so setting either releases the other.
        if (filters.get(FILTER_OVERLAY) != null) {
            filters.get(FILTER_OVERLAY).release();
            filters.put(FILTER_OVERLAY, null);
        }
        if (layerItem == null) {
            return;
        }
        LayerEffectFilter filter = new LayerEffectFilter(context, layerItem);
        filter.onInputSizeChanged(imageWidth, imageHeight);
        filter.initFrameBuffer(imageWidth, imageHeight);
        filter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
        filters.put(FILTER_OVERLAY, filter);
    }

    /**
     * 设置贴纸
     */
    public synchronized void setSticker(StickerData sticker) {
        if (filters.get(FILTER_OVERLAY) != null) {
            filters.get(FILTER_OVERLAY).release();
            filters.put(FILTER_OVERLAY, null);
        }
        if (sticker == null) {
            return;
        }
        StickerFilter filter = new StickerFilter(context, sticker);
        filter.onInputSizeChanged(imageWidth, imageHeight);
        filter.initFrameBuffer(imageWidth, imageHeight);
        filter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
        filters.put(FILTER_OVERLAY, filter);
    }

    /**
     * 处理视频帧画面，在这里处理
     * @param textureId         纹理ID
     * @param landmarks         特征点数据
     */
    public int processFrame(int textureId, float[] landmarks) {
        // Returns the texture from the last offscreen pass, not the display output. If the beauty
        // or display slot is empty, the input id is returned and nothing is drawn.
        int currentId = textureId;
        if (filters.get(FILTER_BEAUTY) == null
                || filters.get(FILTER_DISPLAY) == null) {
            return currentId;
        }
        // 设置人脸特征点
        if (filters.get(FILTER_BEAUTY) instanceof BeautyFilter) {
            ((BeautyFilter) filters.get(FILTER_BEAUTY)).setLandmarks(landmarks);
        }
        // Beauty runs even when effects are bypassed.
        currentId = filters.get(FILTER_BEAUTY).drawFrameBuffer(currentId,
                vertexBuffer, texCoordBuffer);
        // Bypass skips every pass from colour balance through focus blur; the display draw still
        // happens.
        if (!config.effectsBypassed) {
            if (filters.get(FILTER_COLOR_BALANCE) != null) {
                if (filters.get(FILTER_COLOR_BALANCE) instanceof ColorAdjustFilter) {
                    // Colour balance gets colorAdjust only when it is non-null; the
                    // colour-temperature pass below passes it as is.
                    if (config.colorAdjust != null) {
                        ((ColorAdjustFilter) filters.get(FILTER_COLOR_BALANCE)).setColorAdjust(config.colorAdjust);
                    }
                }
                currentId = filters.get(FILTER_COLOR_BALANCE).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_EXTRA_FILTER) != null) {
                currentId = filters.get(FILTER_EXTRA_FILTER).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_COLOR_TEMPER) != null) {
                if (filters.get(FILTER_COLOR_TEMPER) instanceof ColorAdjustFilter) {
                    ((ColorAdjustFilter) filters.get(FILTER_COLOR_TEMPER)).setColorAdjust(config.colorAdjust);
                }
                currentId = filters.get(FILTER_COLOR_TEMPER).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_EFFECT) != null) {
                currentId = filters.get(FILTER_EFFECT).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_OVERLAY) != null) {
                currentId = filters.get(FILTER_OVERLAY).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_VIGNETTE) != null) {
                // Vignette, sharpen and focus blur stay in the chain and are toggled from config
                // each frame rather than removed.
                filters.get(FILTER_VIGNETTE).setEnabled(config.vignetteEnabled);
                currentId = filters.get(FILTER_VIGNETTE).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_SHARPEN) != null) {
                filters.get(FILTER_SHARPEN).setEnabled(config.sharpenEnabled);
                currentId = filters.get(FILTER_SHARPEN).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
            if (filters.get(FILTER_FOCUS_BLUR) != null) {
                filters.get(FILTER_FOCUS_BLUR).setEnabled(config.focusBlurEnabled);
                currentId = filters.get(FILTER_FOCUS_BLUR).drawFrameBuffer(currentId,
                        vertexBuffer, texCoordBuffer);
            }
        }
        // Only this draw uses the out buffers, so scaling and cropping apply to the screen output
        // alone.
        filters.get(FILTER_DISPLAY).drawFrame(currentId, outVertexBuffer, outTexCoordBuffer);
        return currentId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Draws the given texture through the snapshot filter using the output coordinates. It draws
     * only when extra rendering is enabled and the device is supported.
     */
    public void renderExtra(int textureId) {
        if (filters.get(FILTER_SNAPSHOT) != null) {
            if (config.extraRenderEnabled && DeviceSupport.getInstance().isSupported()) {
                filters.get(FILTER_SNAPSHOT).drawFrame(textureId, outVertexBuffer, outTexCoordBuffer);
            }
        }
    }

    /**
     * 设置预览尺寸
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Whichever of setImageSize and setSurfaceSize comes second triggers the update; the zero
        // checks also keep updateTextureCoords from dividing by zero.
        if (surfaceWidth != 0 && surfaceHeight != 0) {
            updateTextureCoords();
            updateFilterSizes();
        }
    }

    /**
     * 设置控件尺寸
     */
    public void setSurfaceSize(int surfaceWidth, int surfaceHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        if (imageWidth != 0 && imageHeight != 0) {
            updateTextureCoords();
            updateFilterSizes();
        }
    }

    /**
     * Every non-null slot gets the new input and display sizes, and its framebuffer rebuilt.
     */
    private void updateFilterSizes() {
        for (int i = 0; i < FILTER_FOCUS_BLUR + 1; i++) {
            if (filters.get(i) != null) {
                // 更新输入大小
                filters.get(i).onInputSizeChanged(imageWidth, imageHeight);
                filters.get(i).initFrameBuffer(imageWidth, imageHeight);
                // 更新控件大小
                filters.get(i).onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            }
        }
    }

    /**
     * Example: a 720x1280 image on a 1080x1080 surface gives imgRatio 1.5, scaled 1080x1920,
     * widthRatio 1.0 and heightRatio about 1.778. CENTER_CROP then gives distVertical 0.21875,
     * showing the middle 56.25% of the height.
     */
    private void updateTextureCoords() {
        float[] textureCoord = GlConstants.TEXTURE_COORDS;
        float[] vertexCoord = GlConstants.VERTEX_COORDS;
        // 默认使用centerCrop
        float[] vertexResult = null;
        float[] textureResult = null;
        // The larger scale makes the image cover the surface, so one ratio below is 1 (up to
        // rounding) and the other is at least 1.
        float imgRatio = Math.max((float) surfaceWidth / imageWidth, (float) surfaceHeight / imageHeight);
        int scaledWidth = Math.round(imageWidth * imgRatio);
        int scaledHeight = Math.round(imageHeight * imgRatio);
        float widthRatio = (float) scaledWidth / surfaceWidth;
        float heightRatio = (float) scaledHeight / surfaceHeight;
        if (scaleType == ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE shrinks the quad instead of cropping; texture coordinates keep their
            // defaults.
            vertexResult = new float[] {
                    vertexCoord[0] / heightRatio, vertexCoord[1] / widthRatio,
                    vertexCoord[2] / heightRatio, vertexCoord[3] / widthRatio,
                    vertexCoord[4] / heightRatio, vertexCoord[5] / widthRatio,
                    vertexCoord[6] / heightRatio, vertexCoord[7] / widthRatio,
            };
        } else if (scaleType == ScaleType.CENTER_CROP) {
            // The fraction of the texture cut from each side; 0 when the ratio is 1.
            float distHorizontal = (1 - 1 / widthRatio) / 2;
            float distVertical = (1 - 1 / heightRatio) / 2;
            textureResult = new float[] {
                    flipCoordinate(textureCoord[0], distHorizontal),
                    flipCoordinate(textureCoord[1], distVertical),
                    flipCoordinate(textureCoord[2], distHorizontal),
                    flipCoordinate(textureCoord[3], distVertical),
                    flipCoordinate(textureCoord[4], distHorizontal),
                    flipCoordinate(textureCoord[5], distVertical),
                    flipCoordinate(textureCoord[6], distHorizontal),
                    flipCoordinate(textureCoord[7], distVertical),
            };
        }
        if (vertexResult != null) {
            vertexCoord = vertexResult;
        }
        if (textureResult != null) {
            textureCoord = textureResult;
        }
        // Rebuilds all four buffers, for example when this runs after release.
        if (outVertexBuffer == null || outTexCoordBuffer == null) {
            createBuffers();
        }
        // clear() lets the write start at index 0, and position(0) lets GL read from the start.
        outVertexBuffer.clear();
        outVertexBuffer.put(vertexCoord).position(0);
        outTexCoordBuffer.clear();
        outTexCoordBuffer.put(textureCoord).position(0);
    }

    /**
     * 当前flag为0使用coordinate，否则使用1-coordinate
     */
    private float flipCoordinate(float flag, float coordinate) {
        return (flag == 0.0f ? coordinate : (1 - coordinate));
    }

    /**
     * 根据触摸事件获取触摸的贴纸
     */
    public StickerItem findTouchedSticker(MotionEvent event) {
        // Null unless the overlay slot holds a StickerFilter. The touch uses the event's view
        // coordinates with z = 0.
        StickerItem touched = null;
        if (filters.get(FILTER_OVERLAY) != null) {
            BaseFilter filter = filters.get(FILTER_OVERLAY);
            if (filter instanceof StickerFilter) {
                StickerFilter effect = (StickerFilter) filter;
                tmpVector.set(event.getX(), event.getY(), 0.0f);
                touched = StickerTouchHelper.findTouched(tmpVector, effect.getStickers());
                if (touched != null) {
                    Log.d("touchSticker", "找到贴纸");
                } else {
                    Log.d("touchSticker", "没有贴纸");
                }
            }
        }
        return touched;
    }
}

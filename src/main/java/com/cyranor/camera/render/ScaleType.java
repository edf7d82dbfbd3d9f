package com.cyranor.camera.render;

/**
 * 显示类型
 */
public enum ScaleType {
    // 按比例缩放，完整显示
    CENTER_INSIDE,
    // 按比例裁剪充满
    CENTER_CROP,
    // 不管画幅比例直接充满
    FIT_XY,
}

package com.cyranor.camera.f;

/**
 * Stand-in for the camera module's aspect ratio type (obfuscated name).
 */
public enum a_2 {
    Ratio_16_9
}

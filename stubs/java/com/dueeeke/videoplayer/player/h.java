package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player library's VideoViewManager (obfuscated name h).
 */
public class h {
    private static final g CONFIG = new g();

    private h() {
    }

    /** getConfig */
    public static g a() {
        return CONFIG;
    }
}

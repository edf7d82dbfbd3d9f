package com.dueeeke.videoplayer.player;

/**
 * Stand-in for the video player library's VideoViewConfig (obfuscated name g). Callers read
 * mPlayerFactory by reflection; the stand-in decodes nothing, so it has no factory.
 */
public class g {
    public final Object mPlayerFactory = null;
}

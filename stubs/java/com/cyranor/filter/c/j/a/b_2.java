package com.cyranor.filter.c.j.a;

/**
 * Stand-in for the filter library's resource type (obfuscated name).
 */
public enum b_2 {
    NONE, STICKER, FILTER, EFFECT, MAKEUP, MULTI
}

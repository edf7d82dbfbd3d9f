package com.cyranor.filter.c.j.a;

/**
 * Stand-in for the filter library's resource entry (obfuscated name): a downloadable sticker,
 * filter, effect or makeup package.
 */
public class a_2 {
    public final String name;
    public final String zipPath;
    public final b_2 type;
    public final String unique;
    public final String thumbPath;
    public final String originalName;
    public final boolean downloaded;

    public a_2(String name, String zipPath, b_2 type, String unique, String thumbPath,
               String originalName, boolean downloaded) {
        this.name = name;
        this.zipPath = zipPath;
        this.type = type;
        this.unique = unique;
        this.thumbPath = thumbPath;
        this.originalName = originalName;
        this.downloaded = downloaded;
    }
}

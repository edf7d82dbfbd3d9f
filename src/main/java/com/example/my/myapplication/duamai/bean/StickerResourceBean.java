package com.example.my.myapplication.duamai.bean;

/**
 * A downloadable camera resource (type 0 sticker … 4 multi): its name, thumbnail, the server
 * folder of its zip and the zip's original file name.
 */
public class StickerResourceBean {

    private int type;
    private String name;
    private String thumbPath;
    private String zipFolder;
    private String originalZipName;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getZipFolder() {
        return zipFolder;
    }

    public String getOriginalZipName() {
        return originalZipName;
    }
}

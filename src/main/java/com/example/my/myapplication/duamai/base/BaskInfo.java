/*
 * Carries one item's display and comment state as a Serializable bean. It holds paired boolean
 * flags saying whether showing in a kind list, showing as a V show and commenting are allowed, and
 * whether each has already been done, plus a show type and a video id. Each field has a plain
 * getter and setter, and the boolean getters carry a doubled "isIs" prefix.
 */
package com.example.my.myapplication.duamai.base;

import java.io.Serializable;

public class BaskInfo implements Serializable {

    private boolean isAlreadyShowInKind, isAllowComments;

    private String showType;
    private boolean isAlreadyComments;

    public boolean isIsAlreadyShowInKind() {
        return isAlreadyShowInKind;
    }

    public void setIsAlreadyShowInKind(boolean isAlreadyShowInKind) {
        this.isAlreadyShowInKind = isAlreadyShowInKind;
    }

    public boolean isIsAllowComments() {
        return isAllowComments;
    }

    public void setIsAllowComments(boolean isAllowComments) {
        this.isAllowComments = isAllowComments;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public boolean isIsAlreadyComments() {
        return isAlreadyComments;
    }

    public void setIsAlreadyComments(boolean isAlreadyComments) {
        this.isAlreadyComments = isAlreadyComments;
    }

    public boolean isIsAlreadyShowVShow() {
        return isAlreadyShowVShow;
    }

    public void setIsAlreadyShowVShow(boolean isAlreadyShowVShow) {
        this.isAlreadyShowVShow = isAlreadyShowVShow;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public boolean isIsAllowShowInKind() {
        return isAllowShowInKind;
    }

    public void setIsAllowShowInKind(boolean isAllowShowInKind) {
        this.isAllowShowInKind = isAllowShowInKind;
    }

    public boolean isIsAllowShowVShow() {
        return isAllowShowVShow;
    }

    public void setIsAllowShowVShow(boolean isAllowShowVShow) {
        this.isAllowShowVShow = isAllowShowVShow;
    }

    /**
     * These four fields are declared after their accessors but behave like the ones above: the
     * booleans start false and videoId starts null until a setter runs.
     */
    private String videoId;
    private boolean isAlreadyShowVShow;
    private boolean isAllowShowInKind;
    private boolean isAllowShowVShow;
}

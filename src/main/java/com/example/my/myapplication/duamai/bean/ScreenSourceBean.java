/*
 * Holds one selectable filter source: an id, a name (field sourecName) and a selection flag, each
 * read and written through a plain accessor pair.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * 筛选商品bean
 */


public class ScreenSourceBean {
    private String sourceId;
    private String sourecName;
    /**
     * Starts false, so a new entry counts as unselected until setSelect(true) is called.
     */
    private boolean isSelect;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourecName() {
        return sourecName;
    }

    public void setSourecName(String sourecName) {
        this.sourecName = sourecName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}

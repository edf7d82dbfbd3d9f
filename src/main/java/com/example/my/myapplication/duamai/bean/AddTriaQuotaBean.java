package com.example.my.myapplication.duamai.bean;

/**
 * Answer to a trial-quota request: bool tells whether the quota was added, content is the
 * message to show and tips, when set, asks the user to complete the profile first.
 */
public class AddTriaQuotaBean {

    private boolean bool;
    private String content;
    private String tips;

    public boolean getBool() {
        return bool;
    }

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }
}

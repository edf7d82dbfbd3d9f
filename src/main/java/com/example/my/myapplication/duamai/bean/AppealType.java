package com.example.my.myapplication.duamai.bean;

/**
 * One appeal type offered in the complaint form. Only status 0 and 1 are shown.
 */
public class AppealType {

    private int appealtypeid;
    private String appealname;
    private int status;

    public int getAppealtypeid() {
        return appealtypeid;
    }

    public String getAppealname() {
        return appealname;
    }

    public int getStatus() {
        return status;
    }
}

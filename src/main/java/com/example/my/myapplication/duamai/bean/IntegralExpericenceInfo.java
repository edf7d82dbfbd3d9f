package com.example.my.myapplication.duamai.bean;

/**
 * One line of the points or experience history: when, why, and the score or experience gained.
 */
public class IntegralExpericenceInfo {

    private String gettime;
    private String describe;
    private String score;
    private String experience;

    public String getGettime() {
        return gettime;
    }

    public String getDescribe() {
        return describe;
    }

    public String getScore() {
        return score;
    }

    public String getExperience() {
        return experience;
    }
}

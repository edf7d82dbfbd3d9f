/*
 * Holds a sign-in result as three plain values: an int result, an int day count and a float score.
 */
package com.example.my.myapplication.duamai.bean;

/**
 * 签到实体
 */


public class SignInfo {
        /**
         * Each value starts at 0 until set, so an unfilled instance reads as result 0, day 0 and
         * score 0.0.
         */
        private int result;
        private int signDay;
        private float score;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

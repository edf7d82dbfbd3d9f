package com.example.my.myapplication.duamai.bean;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal table of cached HTTP answers: request URL and parameters, the answer and when it was stored.
 */
public class HttpCache extends LitePalSupport {

    private String url;
    private String request;
    private String response;
    private String time;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

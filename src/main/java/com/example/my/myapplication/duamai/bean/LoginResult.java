/*
 * Carries a login response's int postResult and its optional failure msg; until they are set,
 * postResult is 0 and msg is null.
 */
package com.example.my.myapplication.duamai.bean;

public class LoginResult {
    private int postResult;
    private String msg;//失败提示信息

    public int getPostResult() {
        return postResult;
    }

    public void setPostResult(int postResult) {
        this.postResult = postResult;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

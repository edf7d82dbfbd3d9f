package com.example.my.myapplication.duamai.bean;

/**
 * EventBus message: what happened (Msg) and the value that goes with it.
 */
public class EventBean {

    public enum Msg {
        /** Images picked: the value is the list of chosen image paths as text. */
        choiceImage,
        /** The V-diamond balance changed: the value is the new balance. */
        myVJewel
    }

    private Msg msg;
    private Object object;

    public EventBean(Msg msg, Object object) {
        this.msg = msg;
        this.object = object;
    }

    public Msg getMsg() {
        return msg;
    }

    public Object getObject() {
        return object;
    }
}

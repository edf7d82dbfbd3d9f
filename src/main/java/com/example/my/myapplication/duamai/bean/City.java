package com.example.my.myapplication.duamai.bean;

import java.util.List;

/**
 * A region of the asset city.json with its child places.
 */
public class City {

    private String name;
    private List<ChildBean> child;

    public String getName() {
        return name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public static class ChildBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}

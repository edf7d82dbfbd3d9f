package com.example.my.myapplication.duamai.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the asset address.json: its name and its cities, each with its area names.
 */
public class AddressList {

    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String name;
        private ArrayList<String> list;

        public String getName() {
            return name;
        }

        public ArrayList<String> getList() {
            return list;
        }
    }
}

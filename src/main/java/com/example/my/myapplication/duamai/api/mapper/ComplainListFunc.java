/*
 * Parses a JSON array of complaint details with Gson, then prepares it for display. The first
 * entry gets a fixed title and a content sentence built around a user name, which depends on
 * whether the complaint was received or made. Every entry with proof text has that text split on
 * semicolons into image URLs, each prefixed with the application's appeal URL base. The list is
 * returned as parsed, so null comes back if Gson yields null, and an empty list is returned
 * unchanged.
 */
package com.example.my.myapplication.duamai.api.mapper;

import android.text.TextUtils;

import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.bean.ComplainDetailBean;
import com.example.my.myapplication.duamai.util.Logger;
import com.example.my.myapplication.duamai.util.TextFormatUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.functions.Func1;

public class ComplainListFunc implements Func1 {
    /**
     * When true, the complaint is described as received and names the appellant; when false, it is
     * described as made and names the target user.
     */
    private boolean received;

    @Override
    public Object call(Object o) {
        return parseComplaints((String)o);
    }

    public ComplainListFunc(boolean received) {
        this.received = received;
    }

    public List<ComplainDetailBean> parseComplaints(String o) {
        // The raw reply is logged before parsing.
        Logger.logError(o);
        Gson gson = new Gson();
        List<ComplainDetailBean> list = gson.fromJson(o, new TypeToken<List<ComplainDetailBean>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            // Only the first entry gets a title and content; later entries keep the text they were
            // parsed with.
            ComplainDetailBean complainDetailBean = list.get(0);
            if (received) {
                complainDetailBean.setTitle("收到一条申诉");
                complainDetailBean.setContent("您收到一条由", complainDetailBean.getAppealusername(), "对你提出的申诉");
            } else {
                complainDetailBean.setTitle("您提出一条申诉");
                complainDetailBean.setContent("您对", complainDetailBean.getTousername(), "提出一条申诉");
            }

            if (!TextUtils.isEmpty(complainDetailBean.getProof())) {
                List<String> imgs = TextFormatUtils.splitString(complainDetailBean.getProof(), ";");
                for(int i=0; i< imgs.size(); i++) {
                    imgs.set(i, SampleApplicationLike.mInstance.getShowAppealUrl() + imgs.get(i));
                }
                complainDetailBean.setImgs(imgs);
            }

            // Starts at 1 because entry 0 had its images built above. For example, proof
            // "a.jpg;b.jpg" becomes two URLs, each the appeal base followed by the file name.
            for(int i=1; i<list.size(); i++) {
                ComplainDetailBean cdb = list.get(i);
                if (!TextUtils.isEmpty(cdb.getProof())) {
                    List<String> cimgs = TextFormatUtils.splitString(cdb.getProof(), ";");
                    for(int j=0; j<cimgs.size(); j++) {
                        cimgs.set(j, SampleApplicationLike.mInstance.getShowAppealUrl() + cimgs.get(j));
                    }
                    cdb.setImgs(cimgs);
                }
            }
        }

        return list;
    }
}

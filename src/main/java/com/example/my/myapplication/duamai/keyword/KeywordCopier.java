package com.example.my.myapplication.duamai.keyword;

import android.content.Context;

import com.example.my.myapplication.duamai.bean.GoodsDetailInfo;

/**
 * Copies the search keyword of a goods (its searchKeyword, else its keyword) for the
 * keyword-search shopping flow.
 */
public class KeywordCopier extends BaseKeywordCopier {

    private final GoodsDetailInfo info;

    public KeywordCopier(Context context, GoodsDetailInfo info) {
        super(context);
        this.info = info;
    }

    @Override
    protected String getKeyword() {
        String keyword = info.getSearchKeyword();
        if (keyword == null || keyword.trim().isEmpty()) {
            keyword = info.getKeyword();
        }
        return keyword == null ? null : keyword.trim();
    }
}

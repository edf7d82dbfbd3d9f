/*
 * Maps a JSON reply's result field to a string resource id: 1, 2 or 3 mean success, -2, -1 and 0
 * each have their own prompt, and any other value gives the failure message.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.R;

import org.json.JSONObject;

import rx.functions.Func1;

public class WriteResultFunc implements Func1{
    @Override
    public Object call(Object o) {
        return parseWriteResult((String)o);
    }

    public Integer parseWriteResult(String o) {
        try {
            JSONObject jsonObject = new JSONObject(o);

            int result = jsonObject.getInt("result");
            if (result == 1 || result == 2 || result == 3) {
                return R.string.write_sucess;
            } else if (result == -2) {
                return R.string.write_error_prompt1;
            } else if (result == -1) {
                return R.string.write_error_prompt2;
            } else if (result == 0) {
                return R.string.write_error_prompt3;
            }
            return R.string.write_failt;
        } catch (Exception e) {
            return R.string.write_failt;
        }
    }
}

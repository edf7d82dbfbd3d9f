/*
 * Maps a write-operation response JSON to a string resource ID for success or failure, or to -1 as
 * a separate outcome. Two response shapes are read: one with an integer result field, and one with
 * login_out and status fields.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class WriteResultMapper implements Func1 {
    @Override
    public Object call(Object o) {
        return parseWriteResult((String) o);
    }
    /**
     * Worked examples: {"result":1} gives write_sucess, {"result":-1} gives -1,
     * {"login_out":"true","status":"n"} gives write_failt and {"login_out":"false"} gives -1.
     * Callers must tell -1 apart from resource IDs before using the value as one.
     */
    public Integer parseWriteResult(String o) {
        Logger.logError("o="+o);
        try {
            JSONObject jsonObject = new JSONObject(o);
            // This checks the keys, not the raw text. Only a "result" key takes this branch,
            // and a non-int value there then ends in write_failt.
            if (jsonObject.has("result")){
                int result = jsonObject.getInt("result");
                if (result==1){
                    return  R.string.write_sucess;
                }else if(result==-1){
                    return -1;
                }else {
                    return R.string.write_failt;
                }
            }else {
                // Without a result key, login_out is required and, when it is "true", status too;
                // a missing key throws and ends in write_failt.
                String loginOut = jsonObject.getString("login_out");
                if (loginOut.equals("true")){
                    String status = jsonObject.getString("status");
                    if (status.equals("y")){
                        return R.string.write_sucess;
                    }else {
                        return  R.string.write_failt;
                    }
                }else {
                    return -1;
                }
            }
        } catch (JSONException e) {
            return  R.string.write_failt;
        }
    }
}

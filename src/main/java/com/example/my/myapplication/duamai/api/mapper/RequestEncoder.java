/*
 * Decrypts a response string with DES, as an Rx map function, using a key built from the API key,
 * the version and the stored user name.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.SpUtils;

import rx.functions.Func1;

public class RequestEncoder implements Func1<String, String> {

    private String key;

    public RequestEncoder(String apiKey) {
        key = apiKey;
    }

    public String encode(String source) {
        String userName = (String) SpUtils.get(SampleApplicationLike.mInstance.getApplication(), "userName", "");
        String encodeName = DensityUtils.encodeUserName(userName);
        // The key is digest(digest(version + key) + digest(version + encoded user name)). Unlike
        // OrderListParser, this class decrypts even when the key is empty.
        String desKey = DigestUtil.digest(DigestUtil.digest(DuamaiApi.version + key) + DigestUtil.digest(DuamaiApi.version + encodeName));
        return DesCipher.decrypt(source, desKey);
    }

    @Override
    public String call(String s) {
        return encode(s);
    }
}

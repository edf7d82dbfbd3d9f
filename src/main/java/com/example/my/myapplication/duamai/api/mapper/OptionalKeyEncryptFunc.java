/*
 * Decrypts a string with DesCipher when a key was given, and passes it through untouched
 * otherwise.
 */
package com.example.my.myapplication.duamai.api.mapper;

import android.text.TextUtils;

import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.SpUtils;

import rx.functions.Func1;

public class OptionalKeyEncryptFunc implements Func1 {
    private String key;

    @Override
    public Object call(Object o) {
        return encryptWithOptionalKey((String)o);
    }

    public OptionalKeyEncryptFunc(String key) {
        this.key = key;
    }

    public String encryptWithOptionalKey(String o) {
        // A null or empty key skips the user name lookup and returns the input as is.
        if (TextUtils.isEmpty(key)) {
            return o;
        }
        String userName = (String) SpUtils.getValue(SampleApplicationLike.mInstance.getApplication(), "userName", "");
        userName = DensityUtils.encodeUserName(userName);

        // The key is digest(digest(version + key) + digest(version + userName + key)), so both
        // halves depend on the constructor key and only the second on the user name.
        return DesCipher.decrypt(o,
                DigestUtil.digest(DigestUtil.digest(DuamaiApi.version +key) + DigestUtil.digest(DuamaiApi.version + userName + key)));
    }
}

/*
 * Decrypts a string with DesCipher, using a key built from the API version, the constructor key
 * and the stored, encoded user name, which enters the key derivation twice.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.api.DuamaiApi;
import com.example.my.myapplication.duamai.base.SampleApplicationLike;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.DesCipher;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.SpUtils;

import rx.functions.Func1;

public class KeyUserEncryptFunc implements Func1 {

    private String key;

    @Override
    public Object call(Object o) {
        return encryptWithKeyAndUser((String)o);
    }

    public KeyUserEncryptFunc(String key) {
        this.key = key;
    }

    public String encryptWithKeyAndUser(String o) {
        String userName = (String) SpUtils.getValue(SampleApplicationLike.mInstance.getApplication(), "userName", "");
        userName = DensityUtils.encodeUserName(userName);

         // The key is digest(digest(version + key + userName) + userName); the user name sits
         // inside the inner digest and is appended again before the outer one.
         return DesCipher.decrypt(o,
                DigestUtil.digest(DigestUtil.digest(DuamaiApi.version + key + userName) + userName));
    }
}

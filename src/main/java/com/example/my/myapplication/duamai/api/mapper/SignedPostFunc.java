/*
 * Signs a URL-encoded payload and posts a form carrying the signature, returning the response
 * body. The constructor stores a form builder, URL, optional extra value, salt and secret key.
 * Each call decodes its input as UTF-8, appends the extra value when it is not null, then the salt
 * and secret key. It digests that text, adds it as the privatekey field, then builds and executes
 * the POST through HttpManager.
 */
package com.example.my.myapplication.duamai.api.mapper;

import com.example.my.myapplication.duamai.api.HttpManager;
import com.example.my.myapplication.duamai.util.DigestUtil;
import com.example.my.myapplication.duamai.util.Logger;

import java.net.URLDecoder;

import okhttp3.FormBody;

import rx.functions.Func1;

public class SignedPostFunc implements Func1 {

    /**
     * Each call adds a privatekey field to this same builder instance.
     */
    private FormBody.Builder formBuilder;

    private String url;

    private String extraValue;

    private String salt;

    private String secretKey;

    @Override
    public Object call(Object o) {
        return signAndPost((String)o);
    }

    public SignedPostFunc(String url, FormBody.Builder formBuilder, String extraValue, String salt, String secretKey) {
        this.formBuilder = formBuilder;
        this.url = url;

        this.extraValue = extraValue;
        this.salt = salt;
        this.secretKey = secretKey;
    }

    public String signAndPost(String o) {
        try {
            Logger.logError("o="+o);
            // Sign the decoded payload and attach the digest as the "privatekey" form field
            StringBuilder signBuilder = new StringBuilder();
            signBuilder.append(URLDecoder.decode(o,"utf-8"));
            // A null extra value is skipped, so the signed text is then the decoded input followed
            // by salt and secretKey.
            if (extraValue != null) {
                signBuilder.append(extraValue);
            }
            signBuilder.append(salt).append(secretKey);
            formBuilder.add("privatekey", DigestUtil.digest(signBuilder.toString()));


            o = HttpManager.getInstance().executeForBody(HttpManager.buildPostRequest(url, formBuilder.build()));
            return o;
        } catch (Exception e) {
            Logger.logError("e="+e.toString());
        }
        return null;
    }
}

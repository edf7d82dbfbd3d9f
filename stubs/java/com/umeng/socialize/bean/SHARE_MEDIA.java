package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng list of share and sign-in platforms (only the ones the app names).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}

/*
 * Keeps only the openid of an OAuth answer; other fields of that answer are not kept.
 */
package com.bralazo.Model.weixin;

/**
 * the WeChat OAuth answer
 */
public class WechatResult {
    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}

/*
 * Holds the fields of a WeChat Pay v2 unified order, each named as its XML element so the
 * map-based JaxbUtil.getRequestXml can emit them. The parts are built elsewhere in this code:
 * nonce_str by PayWxUtil.getNonceStr, out_trade_no by WxUtil.mchOrderNo, and sign by
 * PayWxUtil.getSign over all the other values. sign therefore has to be set last, after every
 * other field is final.
 */
package com.bralazo.Model.weixin;

/**
 * a WeChat Pay unified order
 */
public class WechatUnifiedOrder {
    private String appid;
    private String attach;
    private String body;
    private String mch_id;
    /**
     * PayWxUtil.getNonceStr yields 32 random letters and digits.
     */
    private String nonce_str;
    private String notify_url;
    private String openid;
    /**
     * WxUtil.mchOrderNo gives 21 characters: a 17-digit millisecond time and a 4-digit counter.
     */
    private String out_trade_no;
    private String spbill_create_ip;
    /**
     * WeChat Pay v2 takes the amount in the smallest currency unit, so a Double price such as 12.5
     * becomes 1250 here; the field is a primitive int and defaults to 0.
     */
    private int total_fee;
    private String trade_type;
    /**
     * PayWxUtil.getSign skips any entry keyed sign, so a value already present does not feed its
     * own hash.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

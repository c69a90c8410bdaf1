package com.bralazo.Model.weixin;

/**
 * WeChat and campus-card settings
 */
public class WeiXinUtil {
    //微校 app_key / app_secret
    public static String appid = "campus_app_key";
    public static String secret = "campus_app_secret";
    //公众号 appid / secret
    public static String appid_c = "wx0000000000000000";
    public static String secret_c = "wechat_app_secret";
    //商户号、商户API密钥
    public static String account = "1000000000";
    public static String APIid = "00000000000000000000000000000000";
    //前端地址、本后端地址
    public static String ip_q = "http://localhost:8081";
    public static String ip_h = "http://localhost:8080";
}

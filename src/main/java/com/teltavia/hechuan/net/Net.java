/*
 * Holds the server base addresses, the endpoint URLs built from them, and a helper that signs
 * login requests. The static block picks the three bases, and the hechuan.server system property,
 * when set, replaces all three. The endpoint constants that follow are then joined onto whatever
 * base was chosen. Static initializers run in text order, so every constant derived from URL or
 * URL_ADVER has to stay below the static block.
 */
package com.teltavia.hechuan.net;

import com.teltavia.hechuan.config.Configs;
import com.teltavia.hechuan.http.HttpsUtils;
import com.teltavia.hechuan.util.EncryptUtils;
import com.teltavia.privacypolicydialog.ConstantAddress;

import java.security.NoSuchAlgorithmException;
import java.util.TreeMap;

import org.xutils.http.RequestParams;

public class Net {
    /**
     * Starts empty and is only filled in by the static block, so its value is settled once class
     * initialization has passed that block.
     */
    public static String URL = "";
    public static String HTML5 = "";
    private static String URL_ADVER = "";

    /**
     * The server override does not touch this one, so it keeps this value even when hechuan.server
     * is set.
     */
    public static String OUTSIGNURL = "http://mixh5.app-host.example:82/logout/";
    public static String quxianlianmengUrl;
    public static String WEBURLNEWF2;
    public static String WEBURLF5;
    public static final String PRIVACY_URL = ConstantAddress.Companion.getPRIVACY_URL();
    public static final String USER_PROTOCOL_URL = ConstantAddress.Companion.getUSER_PROTOCOL_URL();

    // 是否是正式版的 url
    public static final int ISRELEASE_URL = 4;

    static {
        URL = "https://api.app-host.example/";
        HTML5 = "https://h5.app-host.example/";

        URL_ADVER = "https://adver.app-host.example/";
        // The system property hechuan.server (e.g. "http://127.0.0.1:8080/") points all three at
        // the stand-in backend of stubs/server; without it they stay as written above.
        String server = System.getProperty("hechuan.server");
        if (server != null) {
            URL = HTML5 = URL_ADVER = server;
        }
        // Built after the override, so it follows the chosen HTML5 base; Configs.appId is appended
        // as is.
        quxianlianmengUrl = HTML5 + "app/getApps.html?appId=" +  Configs.appId;

        WEBURLNEWF2 = HTML5 + "wenzheng/list.html";
        // Unlike the lines above it, this address is fixed and ignores the override.
        WEBURLF5 = "http://ly.partner-site.example/wap/";
    }

    /**
     * Worked example: with URL = S this becomes S + "app/rpc.html"; declared above the static
     * block, it would be just "app/rpc.html".
     */
    public static final String RPC = splitJointUrl("app/rpc.html");

    /** 获取广告相关数据 **/
    public static final String GET_ADVER_DATA = URL_ADVER + "adver/permission/else/position.html";

    /** 商城首页 **/
    public static final String MALL_SHOP_INDEX = splitJointUrl("point/shop/index.html");
    /** 查看更多分类 **/
    public static final String MALL_GET_MORE_CATEGORY =  splitJointUrl("point/shop/more.html");
    /** 获取收货地址列表 **/
    public static final String MALL_GET_SELECT_ADDR = splitJointUrl("point/shop/selectAddr.html");
    /** 获取下单记录 **/
    public static final String MALL_GET_CONSUME_LOG = splitJointUrl("point/shop/consumeLog.html");
    /** 搜索商品 **/
    public static final String MALL_SEARCH_GOODS =  splitJointUrl("point/shop/search.html");
    /** 立即兑换 **/
    public static final String MALL_PROMPTLY_CONSUME =  splitJointUrl("point/shop/promptlyConsume.html");
    /** 确认下单 **/
    public static final String MALL_CONFIRM_CONSUME =  splitJointUrl("point/shop/confirmConsume.html");
    /** 获取收货地址省市区 **/
    public static final String MALL_GET_ADDR_REGID =  splitJointUrl("point/shop/regin.html");
    /** 新增收货地址 **/
    public static final String MALL_SAVE_ADDR =  splitJointUrl("point/shop/saveAddr.html");
    /** 设为默认收货地址 **/
    public static final String MALL_SET_DEFAULT_ADDR =  splitJointUrl("point/shop/isDefaults.html");
    /** 删除收货地址 **/
    public static final String MALL_REMOVE_ADDR =  splitJointUrl("point/shop/removeAddr.html");

    /** 商城说明 **/
    public static final String MALL_MAIN_INFO =  splitJointUrl("point/shop/explain.html");

    /** 查询用户积分 **/
    public static final String MALL_GET_USER_POINT =  splitJointUrl("point/shop/getUserPoint.html");

    /** 查询任务积分 **/
    public static final String GET_POINT_MESSAGE =  splitJointUrl("point/task/message.html");

    private static String splitJointUrl(String end) {
        return URL + end;
    }

    /**
     * Signs the map into a query string appended to URL + "login.html" (see EncryptUtils.getMD5),
     * then uses the params returned by HttpsUtils.setXtuilsHttps. Returns null if MD5 is
     * unavailable; the raw TreeMap is passed on unchecked as TreeMap<String,Object>.
     */
    public static RequestParams login(TreeMap map) {
        RequestParams requestParams = null;
        try {
            requestParams = EncryptUtils.getInstance().getMD5(map, URL + "login.html");
            requestParams = HttpsUtils.setXtuilsHttps(requestParams);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return requestParams;
    }
}

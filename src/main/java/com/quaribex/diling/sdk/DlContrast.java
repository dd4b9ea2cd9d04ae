/*
 * Holds shared constants: the backend endpoint URLs, each built by appending a path to BASE_API,
 * and the Intent extra keys that the order list and MainActivity use to pass register data, a
 * screen mode and prefill values. As interface fields they are implicitly public static final.
 */
package com.quaribex.diling.sdk;

/**
 * 全局常量
 */
public interface DlContrast {
    /**
     * Every endpoint below is this value plus a path, so changing it moves all requests. The
     * trailing slash means the paths start without one.
     */
    String BASE_API = "https://api.backend.example/";

    /**
     * 用户登录同时获取Token
     */
    String api_login = BASE_API + "user/v1/login";


    /**
     * H5绑卡(招行)
     */
    String api_cmb_h5_pay = BASE_API + "pay/v1/h5Pay";

    /**
     * H5统一下单(招行)
     */
    String api_pay_prepay = BASE_API + "pay/v1/prepay";
    String api_pay_h5 = BASE_API + "pay/v1/h5Pay";


    /**
     * 拉取当前支付账号有效性
     */
    String api_acct_status = BASE_API + "pay/v1/acct/status/query";
    /**
     * 拉取银行卡开户
     */
    String api_acct_open = BASE_API + "pay/v1/acct/open";

    /**
     * 拉取查询当前绑定的银行卡列表
     */
    String api_acct_display = BASE_API + "pay/v1/acct/display";
    /**
     * 拉取查询支付订单状态
     */
    String api_order_status = BASE_API + "pay/v1/order/status/query";

    /**
     * 提交订单接口
     */
    String api_order_submit = BASE_API + "order/v1/submit";
    /**
     * 查询订单接口
     */
    String api_order_list_query = BASE_API + "order/v1/query";
    /**
     * 删除订单接口
     */
    String api_order_delete = BASE_API + "order/v1/delete";

    /**
     * 获取手机号信息
     */
    String api_mobile_info = BASE_API + "online/v1/mobile/info/query";

    /**
     * 获取手机充值商品
     */
    String api_goods_query = BASE_API + "online/v1/mobile/goods/query";

    /**
     * 歷史記錄--手機號
     */
    String api_history_number_query = BASE_API + "online/v1/history/number/query";

    /**
     * qq币商品列表接口
     */
    String api_qq_goods_query = BASE_API + "online/v1/qq/coin/goods/query";


    /**
     * Android广告图查询
     */
    String api_ad_image = BASE_API + "online/v1/adImage/query";


    /**
     * 实人认证状态查询
     */
    String api_idcard_status_query = BASE_API + "idauth/v1/idcard/status/query";

    /**
     * 实人认证申请接口
     */
    String api_idcard_verify = BASE_API + "idauth/v1/idcard/verify";

    /**
     * Extra keys for buy again; OrderClick fills them from an order's remark and business
     * category.
     */
    String DEFULT_PHONE = "DEFULT_PHONE";//再次充值带默认的号码
    String DEFULT_TYPE = "DEFULT_TYPE";//在次充值带过去的默认类型

    /**
     * Key whose value is one of the INDEX_ constants below. The order list sends INDEX_RECHARGE
     * for buy again and INDEX_PAY for paying a pending order.
     */
    String INDEX_TYPE = "INDEX_TYPE";//跳转到首页的类型
    String INDEX_RECHARGE = "INDEX_RECHARGE";//跳转到充值界面并显示
    String INDEX_PAY = "INDEX_PAY";//跳转到充值并支付
    String INDEX_SUCCESS = "INDEX_SUCCESS";//跳转到充值成功页面
    String INDEX_WEB = "INDEX_WEB";//跳转到引导页

    /**
     * Key for the Parcelable register data that each screen passes on and reads back with
     * getParcelableExtra. Sender and reader must use this same string.
     */
    String RegisterVo = "registerVo"; //参数传递的key
}

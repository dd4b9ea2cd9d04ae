/*
 * Holds app-wide constants: timing values, message texts, contact details, service labels with
 * their URLs, and lookup tables. Two static blocks run once, in textual order, when the class is
 * first initialized; they fill the home grid list and the member-verification lists and maps.
 * Those collections are public, static and mutable, so every caller shares one instance.
 */
package com.talnelor.cloundintercome.config;

import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.entity.ButtomPopuEntity;
import com.talnelor.cloundintercome.entity.HomeGridBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 静态常量
 */

public class LocalConstants {


    /**
     * Evaluates to 60000; it is not final, so other code can change it at runtime and every reader
     * then sees the new value.
     */
    public static int CODE_TIME = 1000 * 60;
    public static final int LENGTH = 15;
    public static final String photoName = "photo.jpg";
    /**
     * Also reassignable, unlike the final constants around it.
     */
    public static int LUNCH_TIME = 3000;

    public static final String NOT_DATA = "没有新数据了";
    public static final String loadError = "加载失败";

    public static final String subject = "cancel";

    /**  图片选择的选项 */
    public static final String[] IMAGE_OPTIONS = {"拍照", "本地上传图片"};

    /** 联系邮箱与电话 **/
    public static final String email = "contact@mail.example";
    public static final String phone = "10000000000";


    /** 首页功能数据 **/
    public static ArrayList<HomeGridBean> homeModelList = new ArrayList<>();
    static {
        // Entries keep this insertion order; the list is built once, and any later add or remove
        // is seen by every reader.
        homeModelList.add(new HomeGridBean(R.mipmap.pic1, "出入管理"));
        homeModelList.add(new HomeGridBean(R.mipmap.pic2,"社区生活"));
        homeModelList.add(new HomeGridBean(R.mipmap.pic3,"智慧家居"));
        homeModelList.add(new HomeGridBean(R.mipmap.pic4,"电信服务"));
        homeModelList.add(new HomeGridBean(R.mipmap.pic5,"线上商城"));
        homeModelList.add(new HomeGridBean(R.mipmap.pic7,"充值中心"));
    }

    /** 服务类型 **/
    public static final String broadbandService = "宽带服务";
    /**
     * Each service label is followed by the URL it pairs with.
     */
    public static final String broadbandServiceUrl = "http://boss.shop.example:5819/boss/ad/ad.jsp?type=wlan";
    public static final String newCard = "新卡办理";
    public static final String newCardUrl = "http://boss.shop.example:5819/boss/ad/ad.jsp?type=openCard";
    public static final String packageService = "套餐服务";
    public static final String packageServiceUrl = "http://boss.shop.example:5819/boss/ad/ad.jsp?type=card";
    public static final String rechargeUrl = "http://prepassport.shop.example:11283/passport/sso/prelogin.svc";
    public static final String onlineShoppingMallUrl = "http://mall.shop.example/vshop/00000000/index";

    /** 充值中心 **/
    public static final String recharge = "充值缴费";

    public static final String changePassword = "改变一次性密码";

    //验证成员数据
    public static ArrayList<ButtomPopuEntity> peopleTypeList = new ArrayList<>();
    public static ArrayList<ButtomPopuEntity> cardTypeList = new ArrayList<>();
    public static HashMap<Integer, String> peopleTypeMap = new HashMap<>();
    public static HashMap<Integer, String> cardTypeMap = new HashMap<>();
    static {
        // The lists keep display order, while the maps look a label up by id; both hold the same
        // pairs, so edit them together.
        peopleTypeList.add(new ButtomPopuEntity(1, "产权业主"));
        peopleTypeList.add(new ButtomPopuEntity(2, "租赁业主"));
        peopleTypeMap.put(1, "产权业主");
        peopleTypeMap.put(2, "租赁业主");

        cardTypeList.add(new ButtomPopuEntity(1, "身份证"));
        cardTypeList.add(new ButtomPopuEntity(2, "护照"));
        cardTypeList.add(new ButtomPopuEntity(3, "台胞证"));
        cardTypeList.add(new ButtomPopuEntity(4, "香港身份证"));
        cardTypeList.add(new ButtomPopuEntity(5, "澳门身份证"));
        cardTypeList.add(new ButtomPopuEntity(6, "户口本"));
        cardTypeList.add(new ButtomPopuEntity(7, "居住证"));
        // For example, cardTypeMap.get(3) gives the label of the third cardTypeList entry; ids
        // outside 1 to 7 give null.
        cardTypeMap.put(1, "身份证");
        cardTypeMap.put(2, "护照");
        cardTypeMap.put(3, "台胞证");
        cardTypeMap.put(4, "香港身份证");
        cardTypeMap.put(5, "澳门身份证");
        cardTypeMap.put(6, "户口本");
        cardTypeMap.put(7, "居住证");
    }
    /** 输入校验提示 **/
    public static final String phonePrompt = "手机号不合法";
    /**
     * Wording only: the 6-digit and 6-to-20 limits are stated here, not checked.
     */
    public static final String verificationPrompt = "请输入6位验证码";
    public static final String passwordPrompt = "密码应为6到20位字符";
}

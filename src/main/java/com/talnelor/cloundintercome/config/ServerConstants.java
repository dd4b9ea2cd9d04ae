/*
 * Builds each backend URL by joining a fixed path to a base read from a system property, with a
 * fixed fallback. Every getter calls url afresh, so a property set after start-up takes effect on
 * the next call; nothing is cached. The class also holds public mutable statics for face capture
 * settings and engine keys, shared by any code that reads or writes them.
 */
package com.talnelor.cloundintercome.config;

/**
 * The backend's addresses, all under one base address. The system property
 * "cloundintercome.server" sets the base (e.g. http://127.0.0.1:8080/); without it the app asks
 * this machine on port 8080.
 */
public class ServerConstants {
    /**
     * Public so that code can set the base with System.setProperty before asking for URLs.
     */
    public static final String SERVER_PROPERTY = "cloundintercome.server";
    /**
     * The base used while the property is unset.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    private static ServerConstants instance;

    /** 每个小区需要采集的照片数、人脸采集时长(秒)、人脸比对阈值(百分比) */
    public static int photoNum = 1;
    public static int faceWaitTime = 12;
    /**
     * Kept as a String, the same type as the faceFonform fields of the request entities.
     */
    public static String faceFonform = "80";
    /** 人脸识别引擎的应用编号与密钥：不随代码提供 */
    public static String appid = "";
    public static String ft_key = "";
    public static String fd_key = "";
    public static String fr_key = "";

    /**
     * Lazy singleton guarded by synchronized, so concurrent first calls still create only one
     * instance. The instance holds no fields, only the URL getters.
     */
    public static synchronized ServerConstants getInstance() {
        if (instance == null) {
            instance = new ServerConstants();
        }
        return instance;
    }

    private String url(String path) {
        String base = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // A slash is added only when missing. A base ending in "api" with the path "app/logout"
        // gives "api/app/logout", and a base ending in "api/" gives the same, never a double
        // slash.
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    /**
     * Token and session sit under oauth/, unlike the app/ paths that follow.
     */
    public String getToken() { return url("oauth/token"); }

    public String getSession() { return url("oauth/session"); }

    public String getVersionInfo() { return url("app/versionInfo"); }

    public String getSmsCode() { return url("app/smsCode"); }

    public String getRegister() { return url("app/register"); }

    public String getForgetPassword() { return url("app/forgetPassword"); }

    public String getModifyPwd() { return url("app/modifyPwd"); }

    public String getLogout() { return url("app/logout"); }

    /**
     * The two statement pages are HTML files directly under the base.
     */
    public String getStatement1() { return url("statement1.html"); }

    public String getStatement2() { return url("statement2.html"); }

    public String getGetUserInfo() { return url("app/userInfo"); }

    public String getSwitchCommunity() { return url("app/switchCommunity"); }

    public String getBindedCommunity() { return url("app/bindedCommunity"); }

    public String getDeleRejected() { return url("app/deleRejected"); }

    public String getUnbindComp() { return url("app/unbindComp"); }

    public String getAddCommunity() { return url("app/addCommunity"); }

    public String getCheckBindInfo() { return url("app/checkBindInfo"); }

    public String getLastFace() { return url("app/lastFace"); }

    public String getBindUploadImg() { return url("app/bindUploadImg"); }

    public String getUploadPhoto() { return url("app/uploadPhoto"); }

    public String getAddFaceImg() { return url("app/addFaceImg"); }

    public String getAdminList() { return url("app/adminList"); }

    public String getGuardList() { return url("app/guardList"); }

    public String getViewList() { return url("app/viewList"); }

    public String getCallHistory() { return url("app/callHistory"); }

    public String getPushToTalk() { return url("app/pushToTalk"); }

    public String getDisposablePasswordRecord() { return url("app/disposablePasswordRecord"); }

    public String getEmergencyPassword() { return url("app/emergencyPassword"); }

    public String getDisposablePassword() { return url("app/disposablePassword"); }

    public String getViewKeyManager() { return url("app/viewKeyManager"); }

    public String getKeyManageEditSave() { return url("app/keyManageEditSave"); }

    public String getModifyKeyPrivilege() { return url("app/modifyKeyPrivilege"); }

    public String getFeedBack() { return url("app/feedBack"); }

    public String getNoticeList() { return url("app/noticeList"); }

    public String getSearchAnnounceTitle() { return url("app/searchAnnounceTitle"); }

    public String getNoticeDetail() { return url("app/noticeDetail"); }

    public String getSubmitOpinion() { return url("app/submitOpinion"); }

    public String getSubmitComment() { return url("app/submitComment"); }

    public String getOpenDoorHistory() { return url("app/openDoorHistory"); }

    public String getOpenDoorDetail() { return url("app/openDoorDetail"); }
}

/*
 * Holds the signed-in session in one process-wide instance: the login flag, token, sid, user id
 * and entity, the selected community and the list of bound communities. Callers fill it through
 * the setters after signing in. Only setCurrentCommunity also writes to SharedPreferences, under
 * the key "currentCommunity". loginOut signs out of the NIM client, nulls every field through the
 * same setters and clears app notifications.
 */
package com.talnelor.cloundintercome.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.example.mylibrary.application.ApplicationHelper;
import com.example.mylibrary.utils.SpUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.talnelor.cloundintercome.application.MyApplication;
import com.talnelor.cloundintercome.entity.UserEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.util.GsonUtil;

import java.util.ArrayList;

public class LoginUserManager {
    private boolean login;
    private String token;
    private String sid;
    private String userId;
    private UserEntity user;
    private CommunityEntity currentCommunity;//用户当前选中的社区
    private ArrayList<CommunityEntity> bindCommunityList;//用户绑定的社区集合

    private static LoginUserManager loginUserManager;

    /**
     * Lazy creation is synchronized so two threads calling first at the same moment still get one
     * instance; the fields themselves are read and written without locking.
     */
    public static synchronized LoginUserManager getInstance() {
        if (loginUserManager == null) {
            loginUserManager = new LoginUserManager();
        }
        return loginUserManager;
    }

    private LoginUserManager() {
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public void loginOut(Context context) {
        // Signs out of the NIM AuthService first, then clears local state; passing null to
        // setCurrentCommunity also overwrites the stored community with an empty string.
        NIMClient.getService(AuthService.class).logout();
        loginUserManager.setLogin(false);
        loginUserManager.setToken(null);
        loginUserManager.setSid(null);
        loginUserManager.setUser(null);
        loginUserManager.setUserId(null);
        loginUserManager.setCurrentCommunity(null);
        loginUserManager.setBindCommunityList(null);

        /**
         * 退出登录后需要移除 之前的所有通知消息
         */
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getActiveNotifications exists only from API 23 (M), so on older devices notifications
        // are left in place. If any active notification carries MyApplication.NOTIFICATION_ID,
        // cancelAll removes every notification this app has showing, not just that one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarNotification[] sbns = nm.getActiveNotifications();
            for (int i = 0; i < sbns.length; ++i) {
                if (sbns[i].getId() == MyApplication.NOTIFICATION_ID) {
                    nm.cancelAll();
                }
            }
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public CommunityEntity getCurrentCommunity() {
        return currentCommunity;
    }

    /**
     * 当前的社区信息发生更改，保存当前社区信息到sp中
     * @param currentCommunity
     */
    public void setCurrentCommunity(CommunityEntity currentCommunity) {
        // The field is updated first. A non-null community is then serialized to JSON with
        // GsonUtil's Gson and stored, while null overwrites the stored value with an empty string,
        // so the persisted copy follows every change made here.
        this.currentCommunity = currentCommunity;
        if(currentCommunity!=null){
            SpUtil.putString(ApplicationHelper.getInstance().getApplicationContext(), "currentCommunity", GsonUtil.creatSipmleGson().toJson(currentCommunity));
        }else {
            SpUtil.putString(ApplicationHelper.getInstance().getApplicationContext(), "currentCommunity","");
        }
    }

    public ArrayList<CommunityEntity> getBindCommunityList() {
        return bindCommunityList;
    }

    public void setBindCommunityList(ArrayList<CommunityEntity> bindCommunityList) {
        this.bindCommunityList = bindCommunityList;
    }
}

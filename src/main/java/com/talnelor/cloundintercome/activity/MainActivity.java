/*
 * Hosts five bottom tabs, swapping their fragments inside one container, and ties the home tab to
 * community loading and to logging into the NIM SDK. Checking a radio button runs the listener set
 * in init, which hides the shown fragment and adds or shows the chosen one, keeping each fragment
 * in a field so it is built once. Selecting home posts a request for the user's bound communities
 * and stores the current one and the rest in LoginUserManager. On success it also logs in to the
 * SDK, which then watches other clients, online status and incoming calls. The community and
 * management tabs need a current community, three tabs need network, and EventBus events let other
 * screens switch tabs between init and onDestroy.
 */
package com.talnelor.cloundintercome.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.example.mylibrary.application.ApplicationHelper;
import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DeviceHelper;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.example.mylibrary.utils.L;
import com.example.mylibrary.utils.SpUtil;
import com.example.mylibrary.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.application.MyApplication;
import com.talnelor.cloundintercome.avchatlib.AVChatProfile;
import com.talnelor.cloundintercome.avchatlib.DemoCache;
import com.talnelor.cloundintercome.avchatlib.receiver.PhoneCallStateObserver;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventBind;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventHomeBar;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventSwitchCommunity;
import com.talnelor.cloundintercome.entity.request.BindCommunityRqEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.fragment.CommunityFragment;
import com.talnelor.cloundintercome.fragment.EcommerceFragment;
import com.talnelor.cloundintercome.fragment.HomeFragment;
import com.talnelor.cloundintercome.fragment.ManagementFragment;
import com.talnelor.cloundintercome.fragment.MyFragment;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.service.LocationService;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.HttpMethod;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the result of the permission request made in
 * init comes back to onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends MyBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * The views below are injected by ButterKnife from the layout given by getLayoutId, and init
     * uses radioGroup and tabBarSwitch uses the buttons, so binding must be done before init runs.
     */
    @BindView(R.id.mainActivity_radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.radiobutton1)
    RadioButton radioButton_home;
    @BindView(R.id.radiobutton2)
    RadioButton radioButton_community;
    @BindView(R.id.radiobutton3)
    RadioButton radioButton_management;
    @BindView(R.id.radiobutton4)
    RadioButton radioButton_ecommerce;
    @BindView(R.id.radiobutton5)
    RadioButton radioButton_my;
    /**
     * The fragment now visible, null only until the first tab is selected; every transaction hides
     * it before showing the next one, and resetRadioButton and onKeyDown read it.
     */
    private Fragment currentFragment;
    /**
     * Each tab fragment is created on its first selection and then kept, and tabs are switched by
     * hide and show rather than replace, so a hidden tab keeps its state.
     */
    private HomeFragment homeFragment;
    private CommunityFragment communityFragment;
    private ManagementFragment managementFragment;
    private EcommerceFragment ecommerceFragment;
    private MyFragment myFragment;
    /**
     * Set in init before the listener can run; every tab transaction is built from it.
     */
    private FragmentManager manager;
    /**
     * Index 0 to 4 of the last tab that passed its checks; showAlert passes it to tabBarSwitch to
     * return to that tab, and a failed network or community check leaves it unchanged.
     */
    private int position=0;
    private DiLingRegisterVo diLingRegisterVo = new DiLingRegisterVo();
    /**
     * Written only by the online status observer registered after a successful login; while it is
     * false, each successful community fetch calls loginWY again.
     */
    private boolean WYYXLogined=false;

    /**
     * Request code that lets onPermissionsGranted tell this request apart from any other.
     */
    private static final int requestLocationPermiss = 100;
    /**
     * All three must be held before LocationService is started, both here in init and in
     * onPermissionsGranted.
     */
    private String[] permiss = {
            Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered first so EventHomeBar posts reach onEventMainThread; onDestroy undoes this
        // registration.
        EventBus.getDefault().register(this);

        // Without every permission the service start waits for onPermissionsGranted; with them all
        // it starts at once.
        if (!EasyPermissions.hasPermissions(getApplicationContext(), permiss)) {
            EasyPermissions.requestPermissions(MainActivity.this, "是否允许系统获取位置信息？", requestLocationPermiss, permiss);
        } else {
            startService(new Intent(MainActivity.this, LocationService.class));
        }

        manager = getSupportFragmentManager();

        // Every tab change, by tap, tabBarSwitch or resetRadioButton, passes through this
        // listener, so the checks and transactions here are the only path to showing a fragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Home needs neither network nor a community, and each selection refetches the
                    // community list, so the current community and the SDK login are refreshed
                    // whenever this tab is chosen.
                    case R.id.radiobutton1:
                        position=0;
                        getSwitchCommunityList();
                        if (homeFragment == null) {
                            homeFragment = HomeFragment.getInstance();
                        }

                        // A fragment may be added only once, so it is added on first use and only
                        // shown after that; adding it again would make the FragmentManager throw.
                        if (!homeFragment.isAdded()) {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).add(R.id.content, homeFragment).commit();
                            } else {
                                manager.beginTransaction().add(R.id.content, homeFragment).commit();
                            }
                        } else {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                            } else {
                                manager.beginTransaction().show(homeFragment).commit();
                            }
                        }

                        currentFragment = homeFragment;
                        break;

                    case R.id.radiobutton2:
                        // With no network the toast appears and the tab of the fragment still
                        // shown is checked again, which fires this listener a second time for that
                        // tab.
                        if (!DeviceHelper.isOpenNetwork()) {
                            Toast.makeText(getApplicationContext(), getString(R.string.network_noConnected), Toast.LENGTH_LONG).show();
                            resetRadioButton(currentFragment, radioGroup);
                            break;
                        }

                        // showAlert re-checks the tab at position, which still holds the previous
                        // tab because position is only set after both checks pass.
                        if (!checkCurrentCommunity()) {
                            showAlert();
                            break;
                        }

                        // From here on the switch is committed, so position records this tab for
                        // later fallbacks.
                        position=1;
                        if (communityFragment == null) {
                            communityFragment = CommunityFragment.getInstance();
                        }

                        if (!communityFragment.isAdded()) {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).add(R.id.content, communityFragment).commit();
                            } else {
                                manager.beginTransaction().add(R.id.content, communityFragment).commit();
                            }
                        } else {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).show(communityFragment).commit();
                            } else {
                                manager.beginTransaction().show(communityFragment).commit();
                                currentFragment = communityFragment;
                            }

                        }

                        currentFragment = communityFragment;
                        break;

                    case R.id.radiobutton3:
                        if (!DeviceHelper.isOpenNetwork()) {
                            Toast.makeText(getApplicationContext(), getString(R.string.network_noConnected), Toast.LENGTH_LONG).show();
                            resetRadioButton(currentFragment, radioGroup);
                            break;
                        }

                        if (!checkCurrentCommunity()) {
                            showAlert();
                            break;
                        }
                        position=2;
                        if (managementFragment == null) {
                            managementFragment = ManagementFragment.getInstance();
                        }

                        if (!managementFragment.isAdded()) {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).add(R.id.content, managementFragment).commit();
                            } else {
                                manager.beginTransaction().add(R.id.content, managementFragment).commit();
                            }
                        } else {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).show(managementFragment).commit();
                            } else {

                                manager.beginTransaction().show(managementFragment).commit();
                                currentFragment = managementFragment;
                            }
                        }

                        currentFragment = managementFragment;
                        break;
                    // The e-commerce tab needs network but, unlike tabs 2 and 3, no current
                    // community.
                    case R.id.radiobutton4:
                        if (!DeviceHelper.isOpenNetwork()) {
                            Toast.makeText(getApplicationContext(), getString(R.string.network_noConnected), Toast.LENGTH_LONG).show();
                            resetRadioButton(currentFragment, radioGroup);
                            break;
                        }

                        position=3;
                        if (ecommerceFragment == null) {
                            ecommerceFragment = EcommerceFragment.getInstance();
                        }

                        if (!ecommerceFragment.isAdded()) {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).add(R.id.content, ecommerceFragment).commit();
                            } else {
                                manager.beginTransaction().add(R.id.content, ecommerceFragment).commit();
                            }
                        } else {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).show(ecommerceFragment).commit();
                            } else {
                                manager.beginTransaction().show(ecommerceFragment).commit();
                                currentFragment = ecommerceFragment;
                            }
                        }

                        currentFragment = ecommerceFragment;
                        break;
                    // The My tab needs neither network nor a community.
                    case R.id.radiobutton5:
                        position=4;
                        if (myFragment == null) {
                            myFragment = MyFragment.getInstance();
                        }

                        if (!myFragment.isAdded()) {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).add(R.id.content, myFragment).commit();
                            } else {
                                manager.beginTransaction().add(R.id.content, myFragment).commit();
                            }
                        } else {
                            if (currentFragment != null) {
                                manager.beginTransaction().hide(currentFragment).show(myFragment).commit();
                            } else {
                                manager.beginTransaction().show(myFragment).commit();
                                currentFragment = myFragment;
                            }
                        }

                        currentFragment = myFragment;
                        break;
                    default:
                        break;
                }
            }
        });

        // Runs after the listener is set so that checking the button for position, 0 at start,
        // goes through the same fragment switching as a tap.
        tabBarSwitch(position);
    }

    /**
     * Registers or unregisters the SDK incoming-call observer, whose handler opens the call screen
     * through AVChatProfile when the phone is free.
     */
    private void registerAVChatIncomingCallObserver(boolean register) {
        final NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getActiveNotifications exists from API 23, so below that no observer is registered at
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarNotification[] sbns = nm.getActiveNotifications();
            for (StatusBarNotification sbn : sbns) {
                // The observer is registered once for each active notification with
                // MyApplication.NOTIFICATION_ID, and not at all when none is shown.
                if (sbn.getId() == MyApplication.NOTIFICATION_ID) {
                    AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
                        @Override
                        public void onEvent(AVChatData data) {
                            // 空闲时接听网络来电，否则回复忙线
                            if (PhoneCallStateObserver.getInstance().getPhoneCallState() != PhoneCallStateObserver.PhoneCallStateEnum.IDLE
                                    || AVChatProfile.getInstance().isAVChatting()
                                    || AVChatManager.getInstance().getCurrentChatId() != 0) {

                                // Taken when the phone is not idle, AVChatProfile reports a chat,
                                // or the SDK has a non-zero current chat id; control command 9 is
                                // sent for the new chat id and no screen is launched.
                                AVChatManager.getInstance().sendControlCommand(data.getChatId(), (byte) 9, null);
                                return;
                            }

                            // Marked as chatting before the launch so a second incoming call in
                            // the meantime takes the branch above.
                            AVChatProfile.getInstance().setAVChatting(true);
                            AVChatProfile.getInstance().launchActivity(data, 0, getApplicationContext());

                            // Clears every notification this app has posted once the call screen
                            // has been launched.
                            nm.cancelAll();
                        }

                    }, register);
                }
            }
        }
    }


    /**
     * Checks the button matching the given fragment, which fires the tab listener again for that
     * tab. Before any tab is shown both currentFragment and homeFragment are null, so the first
     * comparison holds and home is checked.
     */
    private void resetRadioButton(Fragment fragment, RadioGroup radioGroup) {
        if (fragment == homeFragment) {
            radioGroup.check(R.id.radiobutton1);
        } else if (fragment == communityFragment) {
            radioGroup.check(R.id.radiobutton2);
        } else if (fragment == managementFragment) {
            radioGroup.check(R.id.radiobutton3);
        } else if (fragment == ecommerceFragment) {
            radioGroup.check(R.id.radiobutton4);
        } else if (fragment == myFragment) {
            radioGroup.check(R.id.radiobutton5);
        }
    }

    /**
     * Shows the progress dialog, which each callback hides; the request body carries only the
     * logged-in user id.
     */
    private void getSwitchCommunityList() {
        showPd();
        BindCommunityRqEntity entity = new BindCommunityRqEntity();
        entity.setAppuserid(LoginUserManager.getInstance().getUserId());
        // Gson builds an ArrayList for a Collection type, and the assignment in onSuccess depends
        // on that.
        final Type type = new TypeToken<Collection<CommunityEntity>>() {
        }.getType();
        HttpHelperCustom.getInstance(MainActivity.this).query_Map(
                HttpMethod.POST,
                ServerConstants.getInstance().getSwitchCommunity(),
                HttpHead.getHead(),
                HttpBody.getBody(GsonUtil.creatserializeNullsGson().toJson(entity)),
                new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        ArrayList<CommunityEntity> communityList = GsonUtil.creatSipmleGson().fromJson(result, type);
                        // A null or empty reply leaves the stored current community and bound list
                        // untouched and only shows a toast saying no community is bound yet.
                        if (communityList != null && communityList.size() > 0) {
                            // The previously chosen community is kept as JSON under the key
                            // currentCommunity; an empty value means none was chosen, so the first
                            // entry is used.
                            String currentCommString = SpUtil.getString(ApplicationHelper.getInstance().getApplicationContext(), "currentCommunity", "");
                            if (!StringUtil.isEmpty(currentCommString)) {
                                CommunityEntity oldCurCommunityEntity = GsonUtil.creatSipmleGson().fromJson(currentCommString, CommunityEntity.class);
                                // Looks for the entry whose area id matches the saved one.
                                // Example: reply [A area 5, B area 7] with saved area 7 skips A at
                                // i 0 and matches B at i 1, so B becomes current and the bound
                                // list is [A].
                                for (int i = 0; i < communityList.size(); i++) {
                                    CommunityEntity communityEntity = communityList.get(i);
                                    if (communityEntity.getAreaId() == oldCurCommunityEntity.getAreaId()) {
                                        LoginUserManager.getInstance().setCurrentCommunity(communityEntity);
                                        // Removing the match shortens the list, so the break that
                                        // follows keeps the loop from reading past its new end.
                                        communityList.remove(communityEntity);
                                        LoginUserManager.getInstance().setBindCommunityList(communityList);
                                        break;
                                    } else {
                                        // Reached only when the last entry also differs, meaning
                                        // no entry matched. Example: reply [A area 5, B area 7]
                                        // with saved area 9 makes A current and leaves [B] as the
                                        // bound list.
                                        if (i == communityList.size() - 1) {
                                            LoginUserManager.getInstance().setCurrentCommunity(communityList.get(0));
                                            communityList.remove(0);
                                            LoginUserManager.getInstance().setBindCommunityList(communityList);
                                        }
                                    }
                                }
                            } else {
                                LoginUserManager.getInstance().setCurrentCommunity(communityList.get(0));
                                communityList.remove(0);
                                LoginUserManager.getInstance().setBindCommunityList(communityList);
                            }
                            // Posted after LoginUserManager has been updated so subscribers read
                            // the new current community.
                            EventBus.getDefault().post(EventSwitchCommunity.switchCommunity);

                            // The login reads the community just stored, so it must follow the
                            // selection above.
                            if (!WYYXLogined) {
                                loginWY();
                            }
                        } else {
                            showToast("暂无绑定社区");
                        }
                        hidePd();
                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                }
        );
    }

    /**
     * Does nothing when no current community is set; otherwise it logs in with that community's
     * account fields.
     */
    private void loginWY() {
        CommunityEntity currentCommunity = LoginUserManager.getInstance().getCurrentCommunity();

        if (currentCommunity != null) {
            // 账号
            final String account = currentCommunity.getNeteaseAccount();
            // 密码
            String token = currentCommunity.getNeteasePwd();

            // Each community carries its own account and password, so switching community changes
            // which account this logs in with.
            final LoginInfo info = new LoginInfo(account, token);
            AbortableFuture<LoginInfo> abortableFuture = NIMClient.getService(AuthService.class).login(info);
            abortableFuture.setCallback(new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    // The account is cached only after the SDK confirms the login.
                    DemoCache.setAccount(account);
                    showToast("login success");

                    // Every other client online with this account is kicked as soon as it is
                    // reported; the results of the kick are ignored.
                    NIMClient.getService(AuthServiceObserver.class).observeOtherClients(new Observer<List<OnlineClient>>() {
                        @Override
                        public void onEvent(List<OnlineClient> onlineClients) {
                            if (onlineClients != null) {
                                for (OnlineClient onlineClient : onlineClients) {
                                    NIMClient.getService(AuthService.class).kickOtherClient(onlineClient).setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                        }

                                        @Override
                                        public void onFailed(int code) {

                                        }

                                        @Override
                                        public void onException(Throwable exception) {

                                        }
                                    });
                                }
                            }
                        }
                    }, true);

                    // 监听在线状态
                    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
                        @Override
                        public void onEvent(StatusCode status) {
                            L.e("在线状态:" + status.getValue());
                            // Only LOGINED counts as logged in; any other status clears the flag,
                            // so the next successful community fetch retries the login.
                            if (status == StatusCode.LOGINED) {
                                WYYXLogined = true;
                            } else {
                                WYYXLogined = false;
                            }
                        }
                    }, true);

                    // The incoming-call observer is registered only after a successful login.
                    registerAVChatIncomingCallObserver(true);
                }

                @Override
                public void onFailed(int code) {
                    L.e("登录失败: " + code);
                    // Codes 302 and 404 get a message that the account or password is wrong; any
                    // other code is shown as a number in a generic login-failure toast.
                    if (code == 302 || code == 404) {
                        showToast("帐号或密码错误");
                    } else {
                        showToast("登录失败: " + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Toast.makeText(MainActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Checks the button for the given index so the tab listener does the switching; RadioGroup
     * only reports changes, so a button that is already checked triggers nothing.
     */
    private void tabBarSwitch(int position) {
        switch (position) {
            case 0:
                radioButton_home.setChecked(true);
                break;
            case 1:
                // Indexes 1 and 2 get the same community check here as in the listener, so an
                // event cannot open those tabs without a current community.
                if (!checkCurrentCommunity()) {
                    showAlert();
                    break;
                }
                radioButton_community.setChecked(true);
                break;
            case 2:
                if (!checkCurrentCommunity()) {
                    showAlert();
                    break;
                }
                radioButton_management.setChecked(true);
                break;
            case 3:
                radioButton_ecommerce.setChecked(true);
                break;
            case 4:
                radioButton_my.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * True once getSwitchCommunityList has stored a current community in LoginUserManager.
     */
    private boolean checkCurrentCommunity() {
        if (LoginUserManager.getInstance().getCurrentCommunity() != null) {
            return true;
        }

        return false;
    }

    /**
     * First returns the bar to the tab at position, undoing the check of the refused tab, then
     * asks the user to bind a community.
     */
    private void showAlert() {
        tabBarSwitch(position);
        // Confirming posts EventBind.bind for its subscribers; cancelling does nothing further.
        AlertDialogFactory.creatAlertDialog(MainActivity.this, "提示", "请先绑定社区", new DialogChoiceCallback() {
            @Override
            public void onCancelBtn() {
            }

            @Override
            public void onSureBtn() {
                EventBus.getDefault().post(EventBind.bind);
            }
        });
    }

    /**
     * Only indexes 0 to 4 are passed on, matching the five cases of tabBarSwitch; anything else is
     * ignored.
     */
    @Subscribe
    public void onEventMainThread(EventHomeBar eventHomeBar) {
        if (eventHomeBar != null && eventHomeBar.getPosition() > -1 && eventHomeBar.getPosition() < 5) {
            tabBarSwitch(eventHomeBar.getPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of init so this activity receives no events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 商城页面自行处理按键
        if (currentFragment instanceof EcommerceFragment && ((EcommerceFragment) currentFragment).onKeyDown(keyCode, event)) {
            // The event is consumed here only when the shown fragment is EcommerceFragment and it
            // returns true; otherwise the default key handling, such as back, runs.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the location request starts the service, and only once all of permiss are granted,
        // as in init. Denial does nothing, so the service stays stopped until the next launch asks again.
        if (requestCode == requestLocationPermiss && EasyPermissions.hasPermissions(getApplicationContext(), permiss)) {
            startService(new Intent(MainActivity.this, LocationService.class));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}

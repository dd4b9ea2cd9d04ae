/*
 * Shows a screen with a title bar naming the current community, a one-image banner, a grid of
 * feature tiles and buttons that place audio or video calls to community contacts. The current
 * community lives in LoginUserManager. Picking another one posts an EventSwitchCommunity, which
 * this fragment also receives: it resets three contact lists and refills them from three parallel
 * POST requests while a progress dialog stays up. The call buttons read those lists, load them
 * into one shared CallPopuWindow and launch AVChatActivity once the needed permission is held. The
 * bind button opens a QR scanner, and a numeric scan result is sent to the server before the bind
 * screen opens.
 */
package com.talnelor.cloundintercome.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.net.HttpCallback;
import com.example.mylibrary.net.HttpHelper;
import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DeviceHelper;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.example.mylibrary.utils.StringUtil;
import com.example.mylibrary.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaribex.diling.sdk.DiLingApi;
import com.quaribex.diling.sdk.DiLingInit;
import com.quaribex.diling.sdk.vo.DiLingRegisterVo;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.HomeGridViewAdapter;
import com.talnelor.cloundintercome.avchatlib.DemoCache;
import com.talnelor.cloundintercome.avchatlib.activity.AVChatActivity;
import com.talnelor.cloundintercome.base.MyBaseFragment;
import com.talnelor.cloundintercome.config.CallTypeEnum;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventBind;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventHomeBar;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventSwitchCommunity;
import com.talnelor.cloundintercome.entity.request.ParamsAddCommunityEntity;
import com.talnelor.cloundintercome.entity.request.ParamsCallListEntity;
import com.talnelor.cloundintercome.entity.response.CallEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.entity.response.UserInfo;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.popuwindow.CallPopuWindow;
import com.talnelor.cloundintercome.popuwindow.SwitchRoomPopuWindow;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.GlideImageLoader;
import com.talnelor.cloundintercome.view.TitleBar;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.youth.banner.Banner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.HttpMethod;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment that also receives permission results through EasyPermissions.PermissionCallbacks. Its
 * contact lists, refresh flags and popups are plain fields touched from click handlers, EventBus
 * handlers and HTTP callbacks.
 */
public class HomeFragment extends MyBaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Custom title bar whose left logo, centre community name and right bind button are set up in
     * initTitleBar.
     */
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Adapter over LocalConstants.homeModelList. The grid click handler maps tile positions 0 to 5
     * to actions, so reordering that list changes which action each tile starts.
     */
    private HomeGridViewAdapter gridViewAdapter;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.admin_TV)
    TextView admin_TV;
    @BindView(R.id.guard_TV)
    TextView guard_TV;
    @BindView(R.id.dial_TV)
    TextView dial_TV;
    @BindView(R.id.view_TV)
    TextView view_TV;
    /**
     * Anchor view passed to both popups when they are shown.
     */
    @BindView(R.id.rootview)
    View rootview;

    /**
     * One popup reused by the admin, guard and video buttons. Each click sets its type, list and
     * item listener again before showing it, so no state from an earlier button carries over.
     */
    private CallPopuWindow callPopuWindow;
    /**
     * Contacts for the admin button and the one-tap alarm, which calls only the first entry.
     * Created empty in initCallPopu and replaced on each community switch.
     */
    private ArrayList<CallEntity> adminCallList;
    /**
     * Contacts for the guard button, filled by the guard-list request in switchCommunity.
     */
    private ArrayList<CallEntity> guardCallList;
    /**
     * Contacts for the video-call button, filled by the view-list request in switchCommunity.
     */
    private ArrayList<CallEntity> viewCallList;
    private ArrayList<CommunityEntity> roomList;

    /**
     * Request code for the scanner's camera permission. onPermissionsGranted and
     * onPermissionsDenied react only to this value. It is separate from request code 1, which
     * onActivityResult matches for the scanner itself.
     */
    private int RC_CAMERA = 1000;
    /**
     * Popup for choosing another bound community. It is created with a null list and shown only
     * when a current community exists.
     */
    private SwitchRoomPopuWindow switchRoomPopuWindow;
    /**
     * Each of the three flags is set to true when its list request reports back, by success or
     * failure. hidenNetPD closes the progress dialog only when all three are true. switchCommunity
     * sets them to false before it sends new requests.
     */
    private boolean refershAdminList = false;
    private boolean refershGuardList = false;
    private boolean refershViewList = false;

    /**
     * Returns a new fragment on every call. Nothing is cached or passed as arguments.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    /**
     * Layout inflated by the base class. It must contain every view id bound with BindView and
     * listed in the OnClick annotation.
     */
    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_home;
    }

    /**
     * Registers on the bus first, then builds the views. initTitleBar reads the current community
     * for the title. The call lists start empty here and are filled only when an
     * EventSwitchCommunity arrives, so the call buttons report no data until then.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        initTitleBar();
        initBanner();
        initGridView();
        initCallPopu();
        initSwitchPopu();
    }

    /************************************************************************************
     * 切换小区方法
     ************************************************************************************/
    private void switchCommunity() {
        // Captured once and compared by reference in every callback. A later switch stores a
        // different object in LoginUserManager, which makes the old callbacks return early without
        // touching flags or lists.
        final CommunityEntity currentCommunity = LoginUserManager.getInstance().getCurrentCommunity();
        if (currentCommunity != null) {
            // Shown before the requests go out. Closed by hidenNetPD once all three refresh flags
            // are true.
            showPd();
            // Sets the title here as well as in the event handler, so a switch started by any
            // route updates the name.
            title_bar.title_center_text.setText(currentCommunity.getCommunityName());
            refershAdminList = false;
            refershGuardList = false;
            refershViewList = false;
            // Empty lists drop the previous community's contacts at once. A button tapped before the
            // new responses arrive shows "no data" instead of calling someone in the old
            // community. They are new lists, since an empty response body leaves a field null.
            adminCallList = new ArrayList<>();
            guardCallList = new ArrayList<>();
            viewCallList = new ArrayList<>();
            // One parameter object serves all three requests. Each query_Map call serialises it
            // again to the same JSON body.
            ParamsCallListEntity paramsCallListEntity = new ParamsCallListEntity();
            paramsCallListEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
            paramsCallListEntity.setAppBindId(currentCommunity.getAppBindId());
            paramsCallListEntity.setCommunityId(currentCommunity.getCommunityId());
            paramsCallListEntity.setCompanyCode(currentCommunity.getCompanyCode());
            paramsCallListEntity.setAreaId(currentCommunity.getAreaId());
            // Gson target type for a JSON array of CallEntity. The result is assigned to ArrayList
            // fields, so the parser has to return an ArrayList for this Collection type, which
            // Gson's default collection handling does.
            Type type = new TypeToken<Collection<CallEntity>>() {
            }.getType();
            // First of three parallel POSTs sharing one body. The progress dialog stays up until
            // all three refresh flags are true, so each callback has to set its own flag. An answer
            // that comes after another switch belongs to the old community and is dropped.
            HttpHelperCustom.getInstance(getActivity()).query_Map(HttpMethod.POST, ServerConstants.getInstance().getAdminList(), HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(paramsCallListEntity)), new HttpCallbackCustom() {
                @Override
                public void onSuccess(String result) {
                    if (currentCommunity != LoginUserManager.getInstance().getCurrentCommunity()) {
                        return;
                    }
                    refershAdminList = true;
                    // The parsed list replaces the field rather than refilling the empty one.
                    // The call popup still gets the fresh data because each button click passes
                    // the current field to setList. An empty response body makes Gson return null,
                    // and the click handlers treat null like an empty list.
                    adminCallList = GsonUtil.creatSipmleGson().fromJson(result, type);
                    hidenNetPD();
                }

                @Override
                public void onFailed(String ex) {
                    // A failed request still counts as reported, so the dialog can close. The list
                    // keeps the empty value set at the start of this switch.
                    if (currentCommunity != LoginUserManager.getInstance().getCurrentCommunity()) {
                        return;
                    }
                    refershAdminList = true;
                    hidenNetPD();
                }
            });
            // Second parallel request, for the guard list. It follows the same stale-response
            // check and flag rule as the admin request.
            HttpHelperCustom.getInstance(getActivity()).query_Map(HttpMethod.POST, ServerConstants.getInstance().getGuardList(), HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(paramsCallListEntity)), new HttpCallbackCustom() {
                @Override
                public void onSuccess(String result) {
                    if (currentCommunity != LoginUserManager.getInstance().getCurrentCommunity()) {
                        return;
                    }
                    refershGuardList = true;
                    // Replaced as a whole, as with the admin list. Null from an empty body is
                    // treated as no data by the guard button.
                    guardCallList = GsonUtil.creatSipmleGson().fromJson(result, type);
                    hidenNetPD();
                }

                @Override
                public void onFailed(String ex) {
                    if (currentCommunity != LoginUserManager.getInstance().getCurrentCommunity()) {
                        return;
                    }
                    refershGuardList = true;
                    hidenNetPD();
                }
            });
            // Third parallel request, for the contacts of the video-call button.
            HttpHelperCustom.getInstance(getActivity()).query_Map(HttpMethod.POST, ServerConstants.getInstance().getViewList(), HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(paramsCallListEntity)), new HttpCallbackCustom() {
                @Override
                public void onSuccess(String result) {
                    if (currentCommunity != LoginUserManager.getInstance().getCurrentCommunity()) {
                        return;
                    }
                    refershViewList = true;
                    // Null from an empty body is treated as no data by the video-call button.
                    viewCallList = GsonUtil.creatSipmleGson().fromJson(result, type);
                    hidenNetPD();
                }

                @Override
                public void onFailed(String ex) {
                    if (currentCommunity != LoginUserManager.getInstance().getCurrentCommunity()) {
                        return;
                    }
                    refershViewList = true;
                    hidenNetPD();
                }
            });
        }
    }

    /************************************************************************************
     * 隐藏网络交互进度条
     ************************************************************************************/
    private void hidenNetPD() {
        // Hides only once all three list requests have reported. It is called from each callback,
        // so whichever response arrives last closes the dialog.
        if (refershGuardList && refershAdminList && refershViewList) {
            // Example: if the guard and view requests succeed first, both calls skip this. The
            // admin response then sets the last flag and this runs once.
            hidePd();
        }
    }

    /************************************************************************************
     * 显示未绑定小区弹窗
     ************************************************************************************/
    private void showAlert() {
        // Asks the user to bind a community first. The confirm button starts the same scan-to-bind
        // flow as the title bar's right button, and cancel does nothing.
        AlertDialogFactory.creatAlertDialog(getActivity(), "提示", "请先绑定社区", new DialogChoiceCallback() {
            @Override
            public void onCancelBtn() {

            }

            @Override
            public void onSureBtn() {
                title_bar.title_right_image.performClick();
            }
        });
    }

    /**
     * Every action that needs community data calls this first. It is true whenever
     * LoginUserManager holds a current community.
     */
    private boolean checkCurrentCommunity() {
        return LoginUserManager.getInstance().getCurrentCommunity() != null;
    }

    /************************************************************************************
     * 初始化switchRoomPopuWindow
     ************************************************************************************/
    private void initSwitchPopu() {
        // The listener below rotates communities between LoginUserManager's current slot and its
        // bound list. The popup's own display of that list is handled inside SwitchRoomPopuWindow.
        switchRoomPopuWindow = new SwitchRoomPopuWindow(getActivity(), null);
        switchRoomPopuWindow.setListence(new SwitchRoomPopuWindow.ItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The bound list holds the other communities, not the current one. The chosen
                // entry moves out of it, and the previous current one goes in at the front.
                ArrayList<CommunityEntity> roomList = LoginUserManager.getInstance().getBindCommunityList();
                // 得到当前选中群
                CommunityEntity oldCurrentCommunity = LoginUserManager.getInstance().getCurrentCommunity();
                // 设置新选中群
                LoginUserManager.getInstance().setCurrentCommunity(roomList.get(position));
                // Example: current A, list [B, C], tap position 1: current becomes C and the list
                // becomes [A, B]. This popup opens only when a current community exists, so the
                // value put back at index 0 is not null on that route.
                roomList.remove(position);
                roomList.add(0, oldCurrentCommunity);
                LoginUserManager.getInstance().setBindCommunityList(roomList);
                // This fragment is registered on the bus, so posting here runs its own
                // EventSwitchCommunity handler, which reloads the three contact lists.
                EventBus.getDefault().post(EventSwitchCommunity.switchCommunity);
            }
        });
    }

    /************************************************************************************
     * 初始化CallPopu
     ************************************************************************************/
    @SuppressWarnings("ConstantConditions")
    private void initCallPopu() {
        // Empty lists rather than null, so the call buttons work before any community switch. They
        // show the no-data toast.
        adminCallList = new ArrayList<>();
        guardCallList = new ArrayList<>();
        viewCallList = new ArrayList<>();
        // Built with the admin list only as a starting value. Each button click passes its own
        // list through setList.
        callPopuWindow = new CallPopuWindow(getActivity(), adminCallList);
    }

    /************************************************************************************
     * 初始化Gridview
     ************************************************************************************/
    private void initGridView() {
        // Tile positions in the click handler below follow the order of
        // LocalConstants.homeModelList.
        gridViewAdapter = new HomeGridViewAdapter(getActivity(), LocalConstants.homeModelList);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A first connectivity gate for every tile. Positions 0 to 2 also run a second
                // check through NetworkUtil before they use community data.
                if (!DeviceHelper.isOpenNetwork()) {
                    ToastUtil.show(getActivity(), getString(R.string.network_noConnected));
                } else {
                    switch (position) {
                        // Tiles 0, 1 and 4 post an EventHomeBar with index 2, 1 or 3 for another
                        // subscriber to act on. Tiles 0 and 1 need a bound community first.
                        case 0:
                            if (!NetworkUtil.isNetAvailable(getActivity())) {
                                Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Without a bound community, the bind prompt appears instead of the
                            // event.
                            if (checkCurrentCommunity()) {
                                EventBus.getDefault().post(new EventHomeBar(2));
                            } else {
                                showAlert();
                            }
                            break;
                        case 1:
                            if (!NetworkUtil.isNetAvailable(getActivity())) {
                                Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                            } else {
                                if (checkCurrentCommunity()) {
                                    EventBus.getDefault().post(new EventHomeBar(1));
                                } else {
                                    showAlert();
                                }
                            }
                            break;
                        // Opens the household screen only when a community is bound.
                        case 2:
                            if (!NetworkUtil.isNetAvailable(getActivity())) {
                                Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                            } else {
                                if (checkCurrentCommunity()) {
                                    IntentActivityUtil.startIntelligentHouseholdActivity(getContext());
                                } else {
                                    showAlert();
                                }
                            }
                            break;
                        // Tiles 3 and 4 need no bound community.
                        case 3:
                            IntentActivityUtil.startTelecommunicationServicesActivity(getContext());
                            break;
                        case 4:
                            EventBus.getDefault().post(new EventHomeBar(3));
                            break;
                        // Debounces the recharge tile. The first tap always passes because
                        // lastTime starts at 0. With taps at 10000 ms and 11500 ms, the second is
                        // ignored; a tap at 12001 ms passes because the gap must be strictly more
                        // than 2000 ms.
                        case 5:
                            long cTime = Calendar.getInstance().getTimeInMillis();
                            if (cTime - lastTime > MIN_TIME_CLOCK) {
                                lastTime = cTime;
                                getUserInfo();
                            }
                            break;
                    }

                }
            }
        });
    }

    /**
     * Minimum gap in milliseconds between two recharge requests started from tile 5.
     */
    private static final long MIN_TIME_CLOCK = 2 * 1000;
    /**
     * Time in milliseconds of the last accepted tap on tile 5. It is updated only when a request
     * is actually sent.
     */
    long lastTime = 0;
    /**
     * One register object kept across calls. Each successful response sets the key and mobile
     * again, but the six identity fields change only when all six are present. Values from an
     * earlier response therefore stay when a later one lacks them.
     */
    private DiLingRegisterVo diLingRegisterVo = new DiLingRegisterVo();

    /**
     * 充值功能获取用户信息
     */
    private void getUserInfo() {
        // Sent empty. The user is identified only by whatever HttpHead.getHead() supplies.
        Map<String, String> map = new HashMap<>(); //提交后台用户信息注册时需要提交的参数
        // Uses the library HttpHelper, whose callback gets a Throwable on failure, unlike the
        // HttpHelperCustom requests elsewhere in this fragment.
        HttpHelper.getInstance(getContext()).query_Map(HttpMethod.POST, ServerConstants.getInstance().getGetUserInfo(), HttpHead.getHead(), map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Closes any progress dialog first on both the success and failure paths.
                hidePd();
                Gson gson = new Gson();
                try {
                    UserInfo userInfo = gson.fromJson(result, UserInfo.class); //注册接口返回接回对象
                    // Only a parsed response with success true goes on to SDK registration.
                    // Otherwise nothing further happens.
                    if (null != userInfo && userInfo.isSuccess()) {
                        // busObject arrives as a JSON string inside the response and is parsed a
                        // second time. A parse error or a null busObject ends in the catch below:
                        // the SDK is then not initialised and the user is told.
                        UserInfo.busObject busObject = gson.fromJson(userInfo.getBusObject(), UserInfo.busObject.class);
                        // Key and mobile are always copied. The identity fields below are copied
                        // only as a complete set.
                        diLingRegisterVo.setCoopUserKey(busObject.getCoopUserKey());
                        diLingRegisterVo.setMobileNumber(busObject.getMobile());
                        // All six identity values must be non-null before any are copied. If even
                        // one is missing, none are written in this call.
                        if (!(null == busObject.getBackPhoto() || null == busObject.getAddress() || null == busObject.getFrontPhoto()
                                || null == busObject.getIdCardNo() || null == busObject.getName() || null == busObject.getValidDate())) {
                            diLingRegisterVo.setBackPhoto(busObject.getBackPhoto());
                            diLingRegisterVo.setCtlAddress(busObject.getAddress());
                            diLingRegisterVo.setFrontPhoto(busObject.getFrontPhoto());
                            diLingRegisterVo.setIdCardNo(busObject.getIdCardNo());
                            diLingRegisterVo.setName(busObject.getName());
                            diLingRegisterVo.setValidDate(busObject.getValidDate());
                        }
                        // Called by the SDK after registration. Status 200 opens its recharge
                        // screen; any other status is only logged with the SDK's message.
                        DiLingInit.RegisterBack registerBack = new DiLingInit.RegisterBack() {
                            @Override
                            public void callBack(Integer integer, String s, DiLingApi diLingApi) {
                                if (integer == 200) {
                                    diLingApi.openRechargeActivity();//跳转到充值页面
                                } else {
                                    Log.e("callBack", "integer = " + integer + " s =" + s);
                                }
                            }
                        };
                        // Registration runs inside the SDK. The recharge screen opens only from
                        // the callback above.
                        DiLingInit.init(getContext(), diLingRegisterVo, registerBack);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_LONG).show();
                }
                }

                @Override
                public void onFailed(Throwable ex) {
                    hidePd();
            Toast.makeText(getContext(), "获取信息失败", Toast.LENGTH_LONG).show();
                }
            });
        }

    /************************************************************************************
     * 初始化banner
     ************************************************************************************/
    private void initBanner() {
        // A single bundled image, loaded through GlideImageLoader. start() must follow
        // setImageLoader and setImages for the banner to show it.
        ArrayList<Integer> images = new ArrayList<>();
        images.add(R.mipmap.banner);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.start();
    }

    /************************************************************************************
     * 初始化title_bar
     ************************************************************************************/
    private void initTitleBar() {
        // The left head area is disabled, so the logo is only decoration.
        title_bar.title_left_image.setImageResource(R.mipmap.logo1);
        title_bar.rl_left_head.setEnabled(false);
        // Falls back to a placeholder saying no community is bound. The same text is used by the
        // EventSwitchCommunity handler.
        if (checkCurrentCommunity()) {
            title_bar.title_center_text.setText(LoginUserManager.getInstance().getCurrentCommunity().getCommunityName());
        } else {
            title_bar.title_center_text.setText("暂无绑定社区");
        }
        // Adds a drop-down arrow to the right of the title to show it opens the community
        // switcher.
        title_bar.title_center_text.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.dropdown), null);
        title_bar.title_right_image.setImageResource(R.mipmap.btn_bind);

        title_bar.title_center_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early with a toast when offline, since switching starts network
                // requests.
                if (!NetworkUtil.isNetAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (checkCurrentCommunity()) {
                    // 显示切换群的弹窗
                    if (switchRoomPopuWindow != null) {
                        switchRoomPopuWindow.show(rootview);
                    }
                } else {
                    showAlert();
                }
            }
        });

        //扫一扫
        title_bar.title_right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否有摄像头权限
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    //申请摄像头权限
                    EasyPermissions.requestPermissions(getActivity(), "是否允许使用相机？", RC_CAMERA, Manifest.permission.CAMERA);
                }
            }
        });
    }
    //*********************************扫描二维码获取权限结束*****************************************/

    private void getAutioPermission() {
        String[] pers = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(getContext(), pers)) {
            EasyPermissions.requestPermissions(this, "是否允许使用录音设备？", 100, pers);
        }
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "是否允许使用相机？", 101, Manifest.permission.CAMERA);
        }
    }

    /************************************************************************************
     * 点击事件处理
     ************************************************************************************/
    @OnClick({R.id.admin_TV, R.id.guard_TV, R.id.view_TV, R.id.dial_TV, R.id.alarm_TV})
    public void click(View view) {
        // Every button, including the dial button, needs the network and a bound community before
        // it does anything.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkCurrentCommunity()) {
            switch (view.getId()) {
                //管理员呼叫
                case R.id.admin_TV:
                    // Null or empty falls through to the no-data toast. Null comes from an empty
                    // response body, and empty comes from a failed request or no switch yet.
                    if (adminCallList != null && adminCallList.size() > 0) {
                        // Type, list and listener are all set again before show, because the popup
                        // is shared with the guard and video buttons.
                        callPopuWindow.setType(CallPopuWindow.CallType.admin);
                        callPopuWindow.setList(adminCallList);
                        callPopuWindow.setListence(new CallPopuWindow.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Reads the field when the item is tapped. The position indexes
                                // the list loaded just before show.
                                CallEntity adminEntity = adminCallList.get(position);
                                if (adminEntity != null) {
                                    String neteaseAccount = adminEntity.getNeteaseAccount();
                                    // An entry without an account cannot be called, so the user
                                    // gets a toast saying the admin info failed.
                                    if (!StringUtil.isEmpty(neteaseAccount)) {
                                        // Without microphone permission this only asks for it and
                                        // returns. The user must tap the entry again once it is
                                        // granted to place the call.
                                        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                            EasyPermissions.requestPermissions(getActivity(), "是否允许使用录音设备？", 101, Manifest.permission.RECORD_AUDIO);
                                        } else {
                                            // Audio call to the admin's account with call type
                                            // u2m. The entry is stored in DemoCache so the call
                                            // screen can read the contact's details.
                                            AVChatActivity.launch(getActivity(), neteaseAccount, AVChatType.AUDIO.getValue(), 1, CallTypeEnum.u2m);
                                            DemoCache.setCallEntity(adminEntity);
                                        }
                                    } else {
                                        showToast("获取管理员信息失败");
                                    }
                                }
                            }
                        });
                        callPopuWindow.show(rootview);
                    } else {
                        showToast("暂无更多数据");
                    }
                    break;
                //门卫呼叫
                case R.id.guard_TV:
                    // Same flow as the admin button, but uses the guard list and call type u2e.
                    if (guardCallList != null && guardCallList.size() > 0) {
                        callPopuWindow.setType(CallPopuWindow.CallType.guard);
                        callPopuWindow.setList(guardCallList);
                        callPopuWindow.setListence(new CallPopuWindow.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Reads the guard list field when the entry is tapped.
                                CallEntity guardEntity = guardCallList.get(position);
                                if (guardEntity != null) {
                                    String neteaseAccount = guardEntity.getNeteaseAccount();
                                    if (!StringUtil.isEmpty(neteaseAccount)) {
                                        // The guard call is audio, so it needs microphone
                                        // permission. A first tap without it only asks.
                                        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                                            EasyPermissions.requestPermissions(getActivity(), "是否允许使用录音设备？", 101, Manifest.permission.RECORD_AUDIO);
                                        } else {
                                            AVChatActivity.launch(getActivity(), neteaseAccount, AVChatType.AUDIO.getValue(), 1, CallTypeEnum.u2e);
                                            DemoCache.setCallEntity(guardEntity);
                                        }
                                    } else {
                                        showToast("获取门卫信息失败");
                                    }
                                }
                            }
                        });
                        callPopuWindow.show(rootview);
                    } else {
                        showToast("暂无更多数据");
                    }
                    break;
                //视像对呼
                case R.id.view_TV:
                    // Same flow again for video calls. This one needs camera permission, not
                    // microphone, and uses call type u2d.
                    if (viewCallList != null && viewCallList.size() > 0) {
                        callPopuWindow.setType(CallPopuWindow.CallType.viewa);
                        callPopuWindow.setList(viewCallList);
                        callPopuWindow.setListence(new CallPopuWindow.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                CallEntity viewEntity = viewCallList.get(position);
                                if (viewEntity != null) {
                                    String neteaseAccount = viewEntity.getNeteaseAccount();
                                    if (!StringUtil.isEmpty(neteaseAccount)) {
                                        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                                            EasyPermissions.requestPermissions(getActivity(), "是否允许使用相机？", 101, Manifest.permission.CAMERA);
                                        } else {
                                            // Video call with call type u2d. The entry is stored
                                            // in DemoCache, as with the other two buttons.
                                            AVChatActivity.launch(getActivity(), neteaseAccount, AVChatType.VIDEO.getValue(), 1, CallTypeEnum.u2d);
                                            DemoCache.setCallEntity(viewEntity);
                                        }
                                    } else {
                                        showToast("获取视像信息失败");
                                    }
                                }
                            }
                        });
                        callPopuWindow.show(rootview);
                    } else {
                        showToast("暂无更多数据");
                    }
                    break;
                //一键接警
                case R.id.alarm_TV:
                    // The one-tap alarm uses only the first admin entry. With the list [X, Y],
                    // only X is called.
                    if (adminCallList != null && adminCallList.size() > 0) {
                        ArrayList<CallEntity> onlyFirstList = new ArrayList<>();
                        onlyFirstList.add(adminCallList.get(0));
                        // The popup gets a one-entry admin list but is not shown. The call starts
                        // straight away below.
                        callPopuWindow.setType(CallPopuWindow.CallType.admin);
                        callPopuWindow.setList(onlyFirstList);
                        CallEntity adminEntity = onlyFirstList.get(0);
                        if (adminEntity != null) {
                            String neteaseAccount = adminEntity.getNeteaseAccount();
                            if (!StringUtil.isEmpty(neteaseAccount)) {
                                // Checks only the camera before this video call. Without it, the
                                // first tap just asks for permission.
                                if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                                    EasyPermissions.requestPermissions(getActivity(), "是否允许使用相机？", 101, Manifest.permission.CAMERA);
                                } else {
                                    // Video call with call type u2ma. It also passes a JSON
                                    // extension message naming the same call type, so the other
                                    // side can recognise an alarm call.
                                    AVChatActivity.launchWithExtendMessage(getActivity(), neteaseAccount, AVChatType.VIDEO.getValue(), 1, CallTypeEnum.u2ma, "{\"CallType\":\"u2ma\"}");
                                    DemoCache.setCallEntity(adminEntity);
                                }
                            } else {
                                // An empty account on the first admin gets the same
                                // no-alarm-service toast as an empty list.
                                showToast("暂无接警服务");
                            }
                        }
                    } else {
                        showToast("暂无接警服务");
                    }
                    break;
                // Opens the push-to-talk screen. The outer checks have already confirmed the
                // network and a bound community.
                case R.id.dial_TV:
                    if (!NetworkUtil.isNetAvailable(getActivity())) {
                        Toast.makeText(getActivity(), R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (checkCurrentCommunity()) {
                        IntentActivityUtil.startPushToTalkActivity(getContext());
                    } else {
                        showAlert();
                    }
                    break;
            }
        } else {
            // Reached for any of the five buttons when no community is bound.
            showAlert();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onViewCreated. Without it, the bus would keep this
        // fragment and deliver events to views that no longer exist.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * 处理扫码回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the scanner started from the title bar or from onPermissionsGranted. A
        // null Intent or a cancelled scan is ignored without a toast.
        if (requestCode == 1 && data != null) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The scanner reports success or failure in RESULT_TYPE. Any other value falls
                    // through without a toast.
                    if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        String result = bundle.getString(CodeUtils.RESULT_STRING);
                        // Only an all-numeric scan is treated as a community id. Any other text
                        // gets the not-a-community-code toast.
                        if (StringUtil.isNumber(result)) {
                            showPd();
                            ParamsAddCommunityEntity paramsAddCommunityEntity = new ParamsAddCommunityEntity();
                            paramsAddCommunityEntity.setCommunityId(Integer.parseInt(result));
                            // Sends the scanned id to the add-community endpoint. On success the
                            // raw response goes to the bind activity; on failure the dialog just
                            // closes.
                            HttpHelperCustom.getInstance(getActivity()).query_Map(HttpMethod.POST, ServerConstants.getInstance().getAddCommunity(), HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(paramsAddCommunityEntity)), new HttpCallbackCustom() {
                                @Override
                                public void onSuccess(String result) {
                                    hidePd();
                                    IntentActivityUtil.startBindCommunityOneActivity(getActivity(), result);
                                }

                                @Override
                                public void onFailed(String ex) {
                                    hidePd();
                                }
                            });
                        } else {
                            showToast("非社区二维码");
                        }
                    } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                        showToast("扫描结果解析失败");
                    }
                } else {
                    showToast("扫描结果为空");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the scanner as soon as the camera permission is granted, so the user does not have
        // to tap the bind button again.
        if (requestCode == RC_CAMERA) {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the scanner's request gets a toast. Denials for request code 101, used by the call
        // buttons, are silent.
        if (requestCode == RC_CAMERA) {
            showToast("用户禁止使用摄像头");
        }
    }


    @Subscribe
    public void onEventMainThread(EventSwitchCommunity eventSwitchCommunity) {
        // Runs for this fragment's own posts from the switch popup as well as posts from
        // elsewhere. Lists reload only when a community is set; otherwise the title shows the
        // placeholder and the old lists stay.
        if (checkCurrentCommunity()) {
            title_bar.title_center_text.setText(LoginUserManager.getInstance().getCurrentCommunity().getCommunityName());
            switchCommunity();
        } else {
            title_bar.title_center_text.setText("暂无绑定社区");
        }
    }

    @Subscribe
    public void onEventMainThread(EventBind eventBind) {
        // Another part of the app can start the scan-to-bind flow by posting EventBind. It goes
        // through the same permission check as a tap on the bind button.
        title_bar.title_right_image.performClick();
    }
}

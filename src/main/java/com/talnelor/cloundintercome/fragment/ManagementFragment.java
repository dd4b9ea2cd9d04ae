/*
 * Runs a three-page pager for the current community: an ordered member list with privilege
 * transfer and reordering, an emergency and one-time password panel, and links to call and
 * door-open history screens. Tab taps and settled swipes both go through initCheckState and then a
 * per-page setup method; that method rebinds the click listeners and, for the first two pages,
 * asks the server for fresh data. The server responses fill the shared fields entities, adapter
 * and tv_check_generate, which later clicks and the broadcast receiver read. onViewCreated
 * registers the EventBus subscription and the receiver, and onDestroyView unregisters both; a
 * community switch reruns the setup for the visible page.
 */
package com.talnelor.cloundintercome.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.InOutManagerAdapter;
import com.talnelor.cloundintercome.adapter.ManagerKeyAdapter;
import com.talnelor.cloundintercome.base.MyBaseFragment;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.ButtomPopuEntity;
import com.talnelor.cloundintercome.entity.eventbusEntity.EventSwitchCommunity;
import com.talnelor.cloundintercome.entity.request.KeyManagerReqEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.entity.response.KeyManagerResponseEntity;
import com.talnelor.cloundintercome.entity.response.PasswordManagerEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.popuwindow.ButtomPopuWindow;
import com.talnelor.cloundintercome.popuwindow.SwitchRoomPopuWindow;
import com.talnelor.cloundintercome.service.DisablePasswordService;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.http.HttpMethod;

/**
 * ButterKnife fills the BindView fields before onViewCreated uses them, and getLayoutId gives the
 * layout that holds those ids. showPd and hidePd bracket each server request.
 */
public class ManagementFragment extends MyBaseFragment {

    @BindView(R.id.rootview)
    View rootview;

    /**
     * Each call returns a new instance with no arguments, so all state is rebuilt in
     * onViewCreated.
     */
    public static ManagementFragment getInstance() {
        return new ManagementFragment();
    }


    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.fragment_main_management;
    }

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.ll_select_location)
    LinearLayout ll_select_location;
    @BindView(R.id.tv_location_name)
    TextView tv_location_name;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_manager_community)
    TextView tv_manager_community;
    @BindView(R.id.cb_manager_key)
    TextView cb_manager_key;
    @BindView(R.id.cb_manager_password)
    TextView cb_manager_password;
    @BindView(R.id.cb_manager_data)
    TextView cb_manager_data;
    @BindView(R.id.vp_in_out_management)
    ViewPager vp_in_out_management;

    /**
     * The three page views are inflated once in initData and reused; every later findViewById on a
     * page searches one of these trees.
     */
    private View keyManagerView;
    private View passwordManageView;
    private View dataSearchView;
    /**
     * Holds the selected tab. initData sets it to the key tab before any call to initCheckState,
     * which dereferences it.
     */
    private TextView currentCheckBox;
    private SwitchRoomPopuWindow switchRoomPopuWindow;
    /**
     * Reassigned each time keyManagerView runs; the list response then shows or hides it by the
     * current user's privilege.
     */
    private TextView tv_permission_transfer;
    private TextView tv_call_order;
    /**
     * Assigned in passwordManagerView. It shows either a generate label or the live one-time
     * password, and the receiver resets it when the service reports expiry.
     */
    private TextView tv_check_generate;
    /**
     * Preferences file "disablePassword" where disposablePassword stores the account and the end
     * time of the last one-time password.
     */
    private SharedPreferences sp;
    /**
     * Kept so that onDestroyView unregisters the same receiver instance it registered here.
     */
    private DisableBroadcast disableBroadcast;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered so that a community switch made elsewhere also refreshes this fragment. This
        // and the receiver are paired with the unregisters in onDestroyView.
        EventBus.getDefault().register(this);//为了切换社区
        // Listens for the custom action "DisableBroadcast" through the activity, so the receiver
        // lives only between onViewCreated and onDestroyView.
        disableBroadcast = new DisableBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DisableBroadcast");
        getActivity().registerReceiver(disableBroadcast, intentFilter);

        title_bar.setTitleCenterText("出入管理")
                .hideTitleLeftImage(true);
        // Opened here before any page can call disposablePassword, which writes to it without a
        // null check.
        sp = getContext().getSharedPreferences("disablePassword",
                Context.MODE_PRIVATE);
        // initData needs the bound views and fills the pager; initSwitchPopu creates the community
        // popup, and switchRoomPopuWindow stays null until it runs.
        initData();
        initSwitchPopu();
    }

    @Override
    public void onDestroyView() {
        // Both unregisters mirror the registrations in onViewCreated; skipping either would leave
        // the destroyed view's fields reachable from EventBus or the activity.
        EventBus.getDefault().unregister(this);
        getActivity().unregisterReceiver(disableBroadcast);
        super.onDestroyView();
    }

    private void initAddress() {
        // Shows the address of whichever community LoginUserManager holds as current;
        // switchCommunity calls this again after a switch.
        tv_location_name.setText(LoginUserManager.getInstance().getCurrentCommunity().getAddress());
    }

    /**
     * Inflates the pages with no parent, hands them to the pager adapter in the order key,
     * password, data, selects the key tab and loads its data before attaching the page listener.
     */
    private void initData() {
        initAddress();
        keyManagerView = LayoutInflater.from(getContext())
                .inflate(R.layout.activity_key_manager, null, false);
        passwordManageView = LayoutInflater.from(getContext())
                .inflate(R.layout.activity_password_manager, null, false);
        dataSearchView = LayoutInflater.from(getContext())
                .inflate(R.layout.activity_data_search, null, false);
        List<View> views = new ArrayList<>();
        views.add(keyManagerView);
        views.add(passwordManageView);
        views.add(dataSearchView);
        InOutManagerAdapter pageAdapter = new InOutManagerAdapter();
        pageAdapter.setViews(views);
        vp_in_out_management.setAdapter(pageAdapter);
        mainCall = new KeyManagerResponseEntity();//主呼
        // Marking tab 0 selected and storing it in currentCheckBox gives initCheckState a previous
        // tab to clear on the first switch.
        cb_manager_key.setSelected(true);
        currentCheckBox = cb_manager_key;
        vp_in_out_management.setCurrentItem(0);
        keyManagerView();

        viewPageChangeListener();
    }

    /**
     * The last page index reported by onPageSelected; the idle handler switches on it. The key
     * page's transfer click also reads it as the first argument of every popup entry.
     */
    private int position;

    /**
     * Swipe handling is split: the selection only records the index, and the page setup waits
     * until the pager has stopped scrolling.
     */
    private void viewPageChangeListener() {
        vp_in_out_management.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //position；就是当前选中的页面的position
                //positionOffset是指在一个页面上，滑动时向右滑动的百分比。
                //positionOffsetPixels指的也是偏移量，但它指的是具体的像素点。这个positionOffsetPixels其实就是positionOffset*具体的view宽度。
            }

            @Override
            public void onPageSelected(int position) {
                // Only stores the index; setting tabs or sending requests here would run while the
                // pager is still animating.
                ManagementFragment.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Idle is also reached after a drag that settles back on the same page; position
                // is then unchanged, so that page's setup and request run again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    switch (position) {
                        case 0:
                            initCheckState(cb_manager_key);
                            keyManagerView();
                            break;
                        case 1:
                            initCheckState(cb_manager_password);
                            passwordManagerView();
                            break;
                        case 2:
                            initCheckState(cb_manager_data);
                            dataSearchView();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Each call replaces the transfer click listener and then reloads the member list, so it is
     * safe to call on every tab or community switch.
     */
    private void keyManagerView() {
        //钥匙管理
        tv_permission_transfer = (TextView) keyManagerView
                .findViewById(R.id.tv_permission_transfer);
        tv_permission_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds one popup entry per member in list order, so the index the popup reports
                // is the index into entities.
                List<ButtomPopuEntity> list = new ArrayList<>();
                for (KeyManagerResponseEntity entity : entities) {
                    //创建返回值
                    ButtomPopuEntity popuEntity = new ButtomPopuEntity(position, entity
                            .getName());
                    list.add(popuEntity);
                }
                //展示相应的弹窗
                popuWindow = new ButtomPopuWindow(getActivity(), null);
                popuWindow.setList(list);
                popuWindow.setListence(new ButtomPopuWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The transfer request is sent only after confirmation; cancelling does
                        // nothing.
                        AlertDialogFactory.creatAlertDialog(getActivity(), "提示", "是否修改优先接听顺序权限？", new DialogChoiceCallback() {
                            @Override
                            public void onCancelBtn() {

                            }

                            @Override
                            public void onSureBtn() {
                                // The request mixes sources: community id, user id and bind id
                                // come from the chosen member, while company code and area id come
                                // from the current community.
                                LoginUserManager instance = LoginUserManager.getInstance();
                                //提交权限转移
                                KeyManagerReqEntity entity = new KeyManagerReqEntity(
                                        entities.get(position).getCommunityId(),
                                        instance.getCurrentCommunity().getCompanyCode(),
                                        instance.getCurrentCommunity().getAreaId(),
                                        entities.get(position).getAppuserid(),
                                        entities.get(position).getAppBindId());
                                submitPermissionTransferModify(entity);
                            }
                        });
                    }
                });
                popuWindow.show(rootview);
            }
        });
        // The list request runs on every setup call, so each time the key page is shown it reloads
        // from the server.
        viewKeyManagement();
    }

    /**
     * The emergency password request is sent before tv_check_generate is looked up; its success
     * handler writes to that label.
     */
    private void passwordManagerView() {
        //密码管理
        emergencyPassword();
        // Listeners are rebound on every page setup; setOnClickListener replaces the previous one,
        // so repeated calls do not stack handlers.
        TextView tv_cryptographic_record = (TextView) passwordManageView
                .findViewById(R.id.tv_cryptographic_record);
        tv_check_generate = (TextView) passwordManageView
                .findViewById(R.id.tv_check_generate);
        //监听
        tv_cryptographic_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentActivityUtil.startDisablePasswordRecordActivity(getContext());
            }
        });
        //监听
        tv_check_generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disablePasswordClick();
            }
        });

    }

    /**
     * Only binds navigation to two history screens; this page sends no request of its own.
     */
    private void dataSearchView() {
        //数据查询
        //呼叫记录
        RelativeLayout rl_call_history = (RelativeLayout) dataSearchView
                .findViewById(R.id.rl_call_history);
        rl_call_history.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentActivityUtil.startCallHistoryActivity(getContext());
                    }
                });
        //开门记录
        RelativeLayout rl_open_door_history = (RelativeLayout) dataSearchView
                .findViewById(R.id.rl_open_door_history);
        rl_open_door_history.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentActivityUtil.startOpenDoorHistoryActivity(getContext());
                    }
                });
    }

    private KeyManagerResponseEntity mainCall;

    /**
     * Fetches the members of the current community with their privilege and rebuilds the list
     * adapter from the response.
     */
    private void viewKeyManagement() {
        showPd();
        // The JSON is built by concatenation: numeric ids unquoted, companyCode and appuserid
        // quoted. With communityId 12, companyCode C1, areaId 3, appBindId 7 and user u9 it
        // becomes {"communityId":12,"companyCode":"C1","areaId":3,"appBindId":7,"appuserid":"u9"}.
        String bodyString = "{\"communityId\":"
                + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId() +
                ",\"companyCode\":\"" + LoginUserManager.getInstance().getCurrentCommunity()
                .getCompanyCode() + "\"," +
                "\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId()
                + "," +
                "\"appBindId\":" + LoginUserManager.getInstance().getCurrentCommunity()
                .getAppBindId() +
                ",\"appuserid\":" + "\"" + LoginUserManager.getInstance().getUserId() + "\"}";
        // Converts the JSON string into the map form that query_Map takes as its body.
        Map<String, String> body = HttpBody.getBody(bodyString);

        HttpHelperCustom instance = HttpHelperCustom
                .getInstance(getContext());
        instance.query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getViewKeyManager(),
                HttpHead.getHead(), body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        // The response is read as a JSON array and replaces entities outright, so
                        // any index held by an older popup or adapter refers to the previous list.
                        entities = GsonUtil
                                .creatSipmleGson()
                                .fromJson(result,
                                        new TypeToken<List<KeyManagerResponseEntity>>() {
                                        }
                                                .getType());
                        // A new adapter is built for every response, so permission state from an
                        // earlier load does not carry over.
                        adapter = new ManagerKeyAdapter(getContext());
                        // Flags the first and last rows; with one member that single row gets both
                        // flags.
                        for (int i = 0; i < entities.size(); i++) {
                            if (i == 0) {
                                entities.get(i).setFirst(true);
                            }
                            if (i == entities.size() - 1) {
                                entities.get(i).setLast(true);
                            }
                            // Only the current user's row changes the transfer button: privilege 1
                            // shows it and tells the adapter, any other value hides it. If the
                            // user is absent from the list, the button keeps its earlier
                            // visibility and the new adapter is never told.
                            if (LoginUserManager.getInstance().getUserId().equals
                                    (entities.get(i)
                                            .getAppuserid())) {
                                //有人和自己相同
                                if (entities.get(i).getPrivilege() == 1) {
                                    //有权限
                                    adapter.setCurrentPermission(true);
                                    tv_permission_transfer.setVisibility(View.VISIBLE);
                                } else {
                                    tv_permission_transfer.setVisibility(View.GONE);
                                }
                            }
                        }
                        adapter.setEntities(entities);
                        // Both callbacks send the same request shape: the moved row first, then
                        // the neighbour it swaps with, so the server gets the pair in that order.
                        adapter.setOnPermissionChangeListener(new ManagerKeyAdapter
                                .OnPermissionChangeListener() {
                            @Override
                            public void onUpPermissionChanged(int position) {

                                //接听顺序 上移
                                List<KeyManagerReqEntity> entityList = new ArrayList<>();
                                // Moving up pairs the row with the one above it; for position 2
                                // the request holds entries 2 then 1.
                                KeyManagerResponseEntity upResponse = entities.get(position);
                                KeyManagerResponseEntity downResponse = entities.get(position - 1);
                                // Each request takes community id, company code and area id from
                                // the current community, not from the row, unlike the transfer
                                // request.
                                KeyManagerReqEntity upReq = new KeyManagerReqEntity(
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCommunityId(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCompanyCode(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getAreaId(),
                                        upResponse.getAppuserid()
                                        , upResponse.getAppBindId());
                                KeyManagerReqEntity downReq = new KeyManagerReqEntity(
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCommunityId(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCompanyCode(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getAreaId(),
                                        downResponse.getAppuserid()
                                        , downResponse.getAppBindId());
                                entityList.add(upReq);
                                entityList.add(downReq);
                                submitPermissionOrderModify(entityList);
                            }

                            @Override
                            public void onDownPermissionChanged(int position) {
                                //接听顺序 下移
                                List<KeyManagerReqEntity> entityList = new ArrayList<>();
                                // Moving down pairs the row with the one below it; for position 2
                                // the request holds entries 2 then 3.
                                KeyManagerResponseEntity upResponse = entities.get(position);
                                KeyManagerResponseEntity downResponse = entities.get(position + 1);


                                KeyManagerReqEntity upReq = new KeyManagerReqEntity(
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCommunityId(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCompanyCode(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getAreaId(),
                                        upResponse.getAppuserid()
                                        , upResponse.getAppBindId());
                                KeyManagerReqEntity downReq = new KeyManagerReqEntity(
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCommunityId(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getCompanyCode(),
                                        LoginUserManager.getInstance().getCurrentCommunity()
                                                .getAreaId(),
                                        downResponse.getAppuserid()
                                        , downResponse.getAppBindId());

                                entityList.add(upReq);
                                entityList.add(downReq);

                                submitPermissionOrderModify(entityList);
                            }
                        });
                        // The list view is looked up inside the key page view and given the new
                        // adapter only after every entity is flagged and the listener is set.
                        ListView lv_manager_key = (ListView) keyManagerView.findViewById(R.id
                                .lv_manager_key);
                        lv_manager_key.setAdapter(adapter);
                        hidePd();
                    }

                    @Override
                    public void onFailed(String ex) {
                        // On failure entities and the displayed list stay as they were from the
                        // previous load.
                        hidePd();
                    }
                });
    }

    /**
     * Sends the pair of rows as one JSON array and reloads the list whatever the outcome, so the
     * shown order comes from the server, not the local swap.
     */
    private void submitPermissionOrderModify(List<KeyManagerReqEntity> entities) {
        showPd();
        Map<String, String> body = HttpBody.getBody(GsonUtil
                .creatSipmleGson()
                .toJson(entities));
        HttpHelperCustom instance = HttpHelperCustom
                .getInstance(getContext());
        instance.query_Map(true, HttpMethod.POST, ServerConstants.getInstance()
                        .getKeyManageEditSave(),
                HttpHead.getHead(), body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        hidePd();
                        Toast.makeText(getContext(), "修改成功", Toast.LENGTH_LONG).show();
                        // Reloading after success shows the new order; viewKeyManagement opens and
                        // closes its own progress indicator.
                        viewKeyManagement();
                    }

                    @Override
                    public void onFailed(String ex) {
                        // The failure path shows no message and does not call hidePd here; the
                        // reload's callbacks close the progress indicator.
                        viewKeyManagement();
                    }
                });
    }

    /**
     * Sends one member as a JSON object to the privilege endpoint and reloads the list on success
     * and on failure.
     */
    private void submitPermissionTransferModify(KeyManagerReqEntity entity) {
        showPd();
        Map<String, String> body = HttpBody.getBody(GsonUtil
                .creatSipmleGson()
                .toJson(entity));
        HttpHelperCustom instance = HttpHelperCustom
                .getInstance(getContext());
        instance.query_Map(true, HttpMethod.POST,
                ServerConstants.getInstance().getModifyKeyPrivilege(),
                HttpHead.getHead(), body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        hidePd();
                        Toast.makeText(getContext(), "转移成功", Toast.LENGTH_LONG)
                                .show();
                        // The reload recomputes the transfer button, so after a transfer the
                        // current user may lose it.
                        viewKeyManagement();
                    }

                    @Override
                    public void onFailed(String ex) {
                        viewKeyManagement();
                    }
                });

    }

    /**
     * Loads the emergency password and the state of the last one-time password, and sets the
     * generate label from how old that password is.
     */
    private void emergencyPassword() {
        showPd();
        // Same JSON body as the member list request, built the same way from the current community
        // and user.
        String bodyString = "{\"communityId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getCommunityId() +
                ",\"companyCode\":" + "\"" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getCompanyCode() + "\"," +
                "\"areaId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getAreaId() + "," +
                "\"appBindId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getAppBindId() +
                ",\"appuserid\":" + "\"" + LoginUserManager.getInstance()
                .getUserId()
                + "\"}";
        Map<String, String> body = HttpBody.getBody(bodyString);
        HttpHelperCustom instance = HttpHelperCustom
                .getInstance(getContext());
        instance.query_Map(true, HttpMethod.POST,
                ServerConstants.getInstance().getEmergencyPassword(), HttpHead
                        .getHead(), body,
                new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {

                        PasswordManagerEntity entity = GsonUtil
                                .creatSipmleGson().fromJson(result,
                                        PasswordManagerEntity.class);
                        // Looked up inside the password page view, not the fragment layout,
                        // because the label lives on that page.
                        TextView tv_emergency_password = (TextView) passwordManageView
                                .findViewById(R.id.tv_emergency_password);
                        tv_emergency_password.setText("紧急密码：" +
                                entity.getEmergencyPwd());

                        // startTime must match "yyyy-MM-dd HH:mm:ss"; any other shape throws
                        // ParseException and skips the label update below.
                        String startTime = entity.getStartTime();
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        try {
                            Date startDate = format.parse(startTime);
                            Date currentDate = new Date();

                            // Three cases: no one-time password shows the generate label; one
                            // issued more than five minutes ago (300000 ms) shows it too;
                            // otherwise the live password is shown and the expiry service is
                            // started.
                            if (TextUtils.isEmpty(entity.getOneTimePwd())) {
                                tv_check_generate.setText("生成密码");
                            } else if (currentDate.getTime() > startDate.getTime() + 60 * 1000 * 5) {
                                tv_check_generate.setText("生成密码");
                            } else {
                                tv_check_generate
                                        .setText(
                                                TextUtils.isEmpty(entity.getOneTimePwd())
                                                        ? "生成密码"
                                                        : entity.getOneTimePwd());

                                // The service gets the issue time and the current time as
                                // Serializable Date extras.
                                Intent intent = new Intent(getActivity(),
                                        DisablePasswordService.class);
                                intent.putExtra("startDate", startDate).putExtra("currentDate",
                                        new Date());
                                getContext().startService(intent);
                            }

                        } catch (ParseException e) {
                            // On a parse failure the stack trace is printed and the label and
                            // service are left unchanged; hidePd still runs after the catch.
                            e.printStackTrace();
                        }
                        hidePd();
                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });

    }

    /**
     * Asks the server for a new one-time password, shows it on the generate label, stores its end
     * time and starts the expiry service.
     */
    private void disposablePassword() {
        showPd();
        String bodyString = "{\"communityId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getCommunityId() +
                ",\"companyCode\":" + "\"" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getCompanyCode() + "\"," +
                "\"areaId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getAreaId() + "," +
                "\"appBindId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getAppBindId() +
                ",\"appuserid\":" + "\"" + LoginUserManager.getInstance()
                .getUserId()
                + "\"}";
        Map<String, String> body = HttpBody.getBody(bodyString);
        HttpHelperCustom instance = HttpHelperCustom
                .getInstance(getContext());
        instance.query_Map(true, HttpMethod.POST,
                ServerConstants.getInstance().getDisposablePassword(),
                HttpHead.getHead(), body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        //显示服务器返回的内容
                        PasswordManagerEntity entity = GsonUtil
                                .creatSipmleGson().fromJson(result,
                                        PasswordManagerEntity.class);
                        // The validity hint lives on the password page, so it is looked up in that
                        // page's view.
                        TextView tv_valid_time = (TextView) passwordManageView
                                .findViewById(R.id.tv_valid_time);
                        // The button label itself shows the new password until the receiver resets
                        // it.
                        tv_check_generate.setText(entity.getOneTimePwd());

                        try {
                            //缓存账号以及一次性密码的到期时间
                            SharedPreferences.Editor edit = sp.edit();
                            // The account and end time are saved before any date parsing, so they
                            // are stored even if parsing then fails.
                            edit.putString("account", LoginUserManager.getInstance().getUserId());
                            edit.putString("endTime", entity.getEndTime());
                            edit.apply();


                            // Both timestamps use the same "yyyy-MM-dd HH:mm:ss" format as in
                            // emergencyPassword.
                            SimpleDateFormat format = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss");
                            Date startTime = format.parse(entity.getStartTime());
                            Date endTime = format.parse(entity.getEndTime());

                            // The validity span is end minus start in milliseconds; integer
                            // division gives whole minutes, so 330000 ms becomes 5.
                            long l = endTime.getTime() - startTime
                                    .getTime();
                            int min = (int) (l / (60 * 1000));
                            tv_valid_time.setText("(提示：一次性密码的有效期限为" + min + "分钟)");

                            //开启后台一次性密码服务，保证密码的有效性
                            Intent intent = new Intent(getActivity(),
                                    DisablePasswordService.class);
                            // The issue time from the response, not the device clock, is passed as
                            // startDate, so the service measures from the server's time.
                            intent.putExtra("startDate", startTime).putExtra("currentDate",
                                    new Date());
                            getContext().startService(intent);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try block, so the progress indicator closes on parse
                        // failure too.
                        hidePd();
                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });
    }

    /**
     * Asks the server again instead of trusting the label, so the five-minute check uses the
     * latest issue time.
     */
    private void disablePasswordClick() {
        //当前一次性密码仍有效时提示剩余时间，否则生成新密码
        showPd();
        // Same body and same endpoint as emergencyPassword; only the response handling differs.
        String bodyString = "{\"communityId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getCommunityId() +
                ",\"companyCode\":" + "\"" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getCompanyCode() + "\"," +
                "\"areaId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getAreaId() + "," +
                "\"appBindId\":" + LoginUserManager
                .getInstance()
                .getCurrentCommunity()
                .getAppBindId() +
                ",\"appuserid\":" + "\"" + LoginUserManager.getInstance()
                .getUserId()
                + "\"}";
        Map<String, String> body = HttpBody.getBody(bodyString);
        HttpHelperCustom instance = HttpHelperCustom
                .getInstance(getContext());
        instance.query_Map(true, HttpMethod.POST,
                ServerConstants.getInstance().getEmergencyPassword(), HttpHead
                        .getHead(), body,
                new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {

                        PasswordManagerEntity entity = GsonUtil
                                .creatSipmleGson().fromJson(result,
                                        PasswordManagerEntity.class);


                        String startTime = entity.getStartTime();
                        SimpleDateFormat format = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        try {
                            Date startDate = format.parse(startTime);
                            Date currentDate = new Date();
                            // A new password is requested when the last one is older than 300000
                            // ms or there is none; otherwise the remaining wait is shown.
                            if (currentDate.getTime() > startDate.getTime() + 60 * 1000 * 5 ||
                                    TextUtils.isEmpty(entity.getOneTimePwd())) {
                                //创建新的密码
                                disposablePassword();
                            } else {
                                //提示可再次生成一次性密码的时间
                                SimpleDateFormat format1 = new SimpleDateFormat("mm分ss秒");
                                // The remaining wait is issue time plus 300000 ms minus now;
                                // issued at t and checked at t + 120000 ms leaves 180000 ms,
                                // formatted through a Date as minutes and seconds.
                                String format2 = format1.format(new Date(startDate
                                        .getTime() +
                                        60 * 1000 * 5 - currentDate.getTime
                                        ()));//转换差值
                                Toast.makeText(getContext(), format2 +
                                        "后可再次生成一次性密码", Toast.LENGTH_LONG).show();
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // disposablePassword opens its own progress indicator, so closing this one
                        // here does not affect it.
                        hidePd();
                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });
    }


    /**
     * Replaced by each list response. The transfer popup and both reorder callbacks index into it,
     * and they assume it matches the list the adapter shows.
     */
    private List<KeyManagerResponseEntity> entities;
    private ManagerKeyAdapter adapter;
    private ButtomPopuWindow popuWindow;

    /**
     * One handler for the community selector, the community screen link and the three tab buttons.
     */
    @OnClick({R.id.ll_select_location, R.id.cb_manager_key,
            R.id.cb_manager_password, R.id.cb_manager_data, R.id.tv_manager_community})
    protected void onClick(View view) {
        switch (view.getId()) {
            // switchRoomPopuWindow is created in initSwitchPopu during onViewCreated, before any
            // tap can arrive.
            case R.id.ll_select_location:
                //选择社区
                switchRoomPopuWindow.show(rootview);
                break;
            case R.id.tv_manager_community:
                IntentActivityUtil.startMyCommunityActivity(getActivity());
                break;
            // Each tab tap marks the tab, moves the pager and runs that page's setup, so tapping
            // the current tab still reloads its data.
            case R.id.cb_manager_key:
                initCheckState(cb_manager_key);
                vp_in_out_management.setCurrentItem(0);
                keyManagerView();
                break;
            case R.id.cb_manager_password:
                initCheckState(cb_manager_password);
                vp_in_out_management.setCurrentItem(1);
                passwordManagerView();
                break;
            case R.id.cb_manager_data:
                initCheckState(cb_manager_data);
                vp_in_out_management.setCurrentItem(2);
                dataSearchView();
                break;
            default:
                break;
        }

    }

    /**
     * No-op when the tab is already current; otherwise moves the selected state from the old tab
     * to the new one.
     */
    private void initCheckState(TextView textView) {
        if (currentCheckBox != textView) {
            currentCheckBox.setSelected(false);
            textView.setSelected(true);
            currentCheckBox = textView;
        }
    }

    /**
     * The popup is created once and its listener switches the current community in
     * LoginUserManager.
     */
    private void initSwitchPopu() {
        switchRoomPopuWindow = new SwitchRoomPopuWindow(getActivity(), null);
        switchRoomPopuWindow.setListence(new SwitchRoomPopuWindow.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The chosen community becomes current and the previous one moves to the front of
                // the bound list. With current A and list [B, C], choosing index 1 makes C current
                // and leaves [A, B].
                ArrayList<CommunityEntity> bindCommunityList = LoginUserManager.getInstance()
                        .getBindCommunityList();

                CommunityEntity currentCommunity = LoginUserManager.getInstance()
                        .getCurrentCommunity();

                LoginUserManager.getInstance()
                        .setCurrentCommunity(bindCommunityList.get(position));
                // Removal must come before inserting the old current at index 0, or the index of
                // the chosen entry would shift by one.
                bindCommunityList.remove(position);
                bindCommunityList.add(0, currentCommunity);
                LoginUserManager.getInstance()
                        .setBindCommunityList(bindCommunityList);
                // Posting reaches every registered subscriber, this fragment included through
                // onEventMainThread.
                EventBus.getDefault().post(EventSwitchCommunity.switchCommunity);
                switchCommunity();
            }
        });
    }

    /**
     * Refreshes the address and reruns the setup for the visible page; the key and password pages
     * then request data with the new community's ids.
     */
    private void switchCommunity() {
        //切换社区，根据不同页签，判断请求哪个接口
        initAddress();
        switch (vp_in_out_management.getCurrentItem()) {
            case 0:
                keyManagerView();//钥匙管理 发起请求
                break;
            case 1:
                passwordManagerView();
                break;
            case 2:
                dataSearchView();
                break;
        }
    }

    /**
     * With no threadMode given, EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventSwitchCommunity eventSwitchCommunity) {
        switchCommunity();
    }

    /**
     * An inner class, so it reaches the fragment's fields; it is registered only while the view
     * exists.
     */
    public class DisableBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a true value for this extra acts; a missing extra defaults to false and is
            // ignored.
            boolean extra = intent.getBooleanExtra("改变一次性密码", false);
            if (extra) {
                // tv_check_generate is null until the password page has been set up at least once,
                // so the broadcast can arrive before it exists.
                if (tv_check_generate != null)
                    tv_check_generate.setText("生成密码");
                // Stops the expiry service once it has reported that the one-time password has
                // expired.
                getContext().stopService(new Intent(getActivity(), DisablePasswordService.class));
            }
        }
    }
}

/*
 * Lets the user pick a room, level by level, through a community hierarchy passed as JSON in the
 * "communityJson" extra, then checks the choice with the server and moves on to
 * BindCommunityTwoActivity. init stores the extra and wires the row clicks, then calls getInfo,
 * which parses the JSON, writes the face-capture settings into ServerConstants statics, and builds
 * the adapter and the bottom popup. Each list row is one hierarchy level from companyNodeType.
 * Picking in the popup sets that level's selection and clears every deeper level. The next button
 * posts a check request; on success and user confirmation it starts the next screen with a
 * BindCommunityAddRqEntity extra.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.example.mylibrary.utils.SToastUtil;
import com.google.gson.Gson;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.BindCommunityAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.request.BindCommunityAddRqEntity;
import com.talnelor.cloundintercome.entity.request.CheckCommunityRqEntity;
import com.talnelor.cloundintercome.entity.response.CommunityBindEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.popuwindow.ButtomPopuWindow;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.util.ArrayList;

import org.xutils.http.HttpMethod;

public class BindCommunityOneActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.bindOneListView)
    ListView listView;
    @BindView(R.id.next_BT)
    Button nextBT;
    @BindView(R.id.rootview)
    View rootview;

    /**
     * Raw JSON from the intent. It is parsed only in getInfo; null or empty input makes the screen
     * finish.
     */
    private String communityJsonString;
    private BindCommunityAdapter adapter;
    /**
     * One entry per hierarchy level, each holding the node chosen at that level. getInfo replaces
     * this empty list with the parsed one, and the adapter is built on that same list.
     */
    private ArrayList<CommunityBindEntity.CompanyNodeTypeBean> companyNodeType = new ArrayList<>();//房号列表
    /**
     * Options currently shown in the popup. The popup listener reads it, so a popup position
     * indexes into this list.
     */
    private ArrayList<CommunityBindEntity.CompanyTreeBean> treeList;//子房号列表
    /**
     * Root of the hierarchy. The options for level 0 are its children.
     */
    private CommunityBindEntity.CompanyTreeBean companyTree;
    private ButtomPopuWindow buttomPopuWindow;
    CommunityBindEntity communityBindEntity;//小区信息

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_community_one;
    }

    @Override
    protected void init(Bundle mSavedInstanceState) {

        communityJsonString = getIntent().getStringExtra("communityJson");

        // This handler uses companyTree and buttomPopuWindow, which getInfo sets synchronously at
        // the end of init, before any click can arrive.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int index, long id) {
                // Row N offers the children of the node selected at level N-1. For example,
                // tapping row 2 lists the children of row 1's selection; if row 1 has nothing
                // selected, a toast is shown and no popup opens.
                if (index == 0) {//第一级取根节点的子列表
                    treeList = companyTree.getChildList();
                } else {//下级需先选好上一级
                    CommunityBindEntity.CompanyTreeBean company = companyNodeType.get(index - 1).getSelectCompany();
                    if (company == null) {
                        showToast("请按顺序依次选择");
                        return;
                    }
                    treeList = company.getChildList();
                }
                buttomPopuWindow.setList(treeList);
                buttomPopuWindow.setListence(new ButtomPopuWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The new pick invalidates deeper choices, because their options came from
                        // the old node. With 3 levels, picking at index 0 clears indexes 1 and 2.
                        // The adapter is then refreshed.
                        companyNodeType.get(index).setSelectCompany(treeList.get(position));
                        for (int i = index + 1; i < companyNodeType.size(); i++) {
                            companyNodeType.get(i).setSelectCompany(null);
                        }
                        adapter.setList(companyNodeType);
                    }
                });
                buttomPopuWindow.show(rootview);
            }
        });
        getInfo();
    }

    private void getInfo() {
        Gson gson = GsonUtil.creatSipmleGson();
        communityBindEntity = gson.fromJson(communityJsonString, CommunityBindEntity.class);
        if (communityBindEntity != null) {
            // Zero or empty values from the server fall back to defaults: photoNum 1, faceWaitTime
            // 12, faceFonform "80". These are static fields, so they outlive this screen.
            ServerConstants.photoNum = communityBindEntity.getPhotoNum()==0?1:communityBindEntity.getPhotoNum();
            ServerConstants.faceWaitTime = communityBindEntity.getFaceWaitTime()==0?12:communityBindEntity.getFaceWaitTime();
            ServerConstants.faceFonform = TextUtils.isEmpty(communityBindEntity.getFaceFonform())?"80":communityBindEntity.getFaceFonform();
            titleBar.title_center_text.setText(communityBindEntity.getCommunityName());
            companyNodeType = communityBindEntity.getCompanyNodeType();
            companyTree = communityBindEntity.getCompanyTree();
            adapter = new BindCommunityAdapter(this, companyNodeType);
            listView.setAdapter(adapter);
            buttomPopuWindow = new ButtomPopuWindow(this, null);
        } else {
            // If Gson returns null, for example because the extra was absent, the screen closes.
            finish();
        }
    }

    @OnClick(R.id.next_BT)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.next_BT://下一步
                // Only the last level is tested. A level can be picked only after the one above
                // it, and any change clears the deeper ones, so a non-null last selection means
                // every level is selected.
                if (companyNodeType.get(companyNodeType.size() - 1).getSelectCompany() != null) {
                    CheckCommunityRqEntity checkRequest = new CheckCommunityRqEntity();
                    checkRequest.setAppuserid(LoginUserManager.getInstance().getUserId());
                    checkRequest.setAreaId(companyNodeType.get(companyNodeType.size() - 1).getSelectCompany().getAreaId());//选择的房号id
                    checkRequest.setCommunityId(communityBindEntity.getCommunityId());//小区id
                    checkRequest.setCompanyCode(communityBindEntity.getCompanyCode());//公司code
                    checkRequest.setAppBindId(0);

                    showPd();
                    // The check request is posted as a JSON body. The progress dialog is hidden on
                    // both success and failure.
                    HttpHelperCustom.getInstance(BindCommunityOneActivity.this).query_Map(HttpMethod.POST,
                            ServerConstants.getInstance().getCheckBindInfo(), HttpHead.getHead(),
                            HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(checkRequest)), new HttpCallbackCustom() {
                                @Override
                                public void onSuccess(String json) {
                                    hidePd();
                                    AlertDialogFactory.creatAlertDialog(BindCommunityOneActivity.this, "提示",
                                            "请确认当前选择信息无误", new DialogChoiceCallback() {
                                            @Override
                                            public void onCancelBtn() {

                                            }

                                            @Override
                                            public void onSureBtn() {
                                                Intent intent = new Intent(BindCommunityOneActivity.this, BindCommunityTwoActivity.class);
                                                // The address is the community name plus one space,
                                                // followed by each level's area name with no
                                                // separator. Example: "Garden " + "Block 1" + "Room
                                                // 301" gives "Garden Block 1Room 301".
                                                StringBuffer address = new StringBuffer(communityBindEntity.getCommunityName() + " ");
                                                for (CommunityBindEntity.CompanyNodeTypeBean node : companyNodeType) {
                                                    address.append(node.getSelectCompany().getAreaName());
                                                }
                                                // Both mobile and appuserid are filled from the
                                                // logged-in user id. The entity is handed to the
                                                // next screen under the key
                                                // "bindCommunityAddRqEntity".
                                                BindCommunityAddRqEntity bindCommunityAddRqEntity = new BindCommunityAddRqEntity();
                                                bindCommunityAddRqEntity.setAreaId(companyNodeType.get(companyNodeType.size() - 1).getSelectCompany().getAreaId());
                                                bindCommunityAddRqEntity.setAddress(address.toString());
                                                bindCommunityAddRqEntity.setCommunityId(communityBindEntity.getCommunityId());
                                                bindCommunityAddRqEntity.setCompanyCode(communityBindEntity.getCompanyCode());
                                                bindCommunityAddRqEntity.setMobile(LoginUserManager.getInstance().getUserId());
                                                bindCommunityAddRqEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
                                                bindCommunityAddRqEntity.setFaceFonform(communityBindEntity.getFaceFonform());
                                                intent.putExtra("bindCommunityAddRqEntity", bindCommunityAddRqEntity);
                                                startActivity(intent);
                                            }
                                        });
                                }

                                @Override
                                public void onFailed(String error) {
                                    hidePd();
                                    SToastUtil.toast(BindCommunityOneActivity.this, error);
                                }
                            });
                } else {
                    showToast("请选择完整");
                }
                break;
        }
    }
}

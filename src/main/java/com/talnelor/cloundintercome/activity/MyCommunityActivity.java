/*
 * Shows the user's communities and lets them expand a row, unbind or delete an entry, add a
 * community by scanning a QR code, and submit a face image for one entry. getCommunityList loads
 * the list from the server and recounts the bound entries. Unbind and delete each post the tapped
 * entry and then reload the list. The list field and bindedCount are shared between the callbacks:
 * the unbind rules and the navigation after an unbind read bindedCount from the last load, and
 * bindFace indexes the list with editFacePosition, which is set from an activity result. The
 * scanner is always started with request code 1, whether it comes from the click or from a granted
 * camera permission.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.example.mylibrary.utils.DialogSureCallback;
import com.example.mylibrary.utils.StringUtil;
import com.google.gson.reflect.TypeToken;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.adapter.CommunityListViewAdapter;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.request.BindCommunityRqEntity;
import com.talnelor.cloundintercome.entity.request.BindFaceRqEntity;
import com.talnelor.cloundintercome.entity.request.ParamsAddCommunityEntity;
import com.talnelor.cloundintercome.entity.response.CommunityEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.File2Code;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.xutils.http.HttpMethod;

import pub.devrel.easypermissions.EasyPermissions;

public class MyCommunityActivity extends MyBaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.addCommunity_IV)
    ImageView addCommunityIV;
    @BindView(R.id.bindedCommunity_TV)
    TextView bindedCommunityTV;

    /**
     * Holds the entries from the last successful load. Positions passed by the adapter callbacks
     * index into it, so each reload replaces the whole list.
     */
    private ArrayList<CommunityEntity> communityEntityArrayList;
    private CommunityListViewAdapter adapter;

    /**
     * Count of entries with status "binded" in the last loaded list. It is reset to zero before
     * each recount.
     */
    private int bindedCount;
    /**
     * Row index read from the face result intent, defaulting to 0 when the extra is missing. Both
     * bindFace and its dialog callback use it.
     */
    private int editFacePosition;
    // 请求CAMERA权限code
    private int RC_CAMERA = 1000;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_community;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleBar.setTitleCenterText("我的社区");
        // The title bar's left area leads to the main activity, the same as the back key does.
        titleBar.rl_left_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentActivityUtil.startMainActivity(MyCommunityActivity.this);
            }
        });
        // The adapter is created before any data arrives. getCommunityList, called at the end of
        // init, fills it through setList.
        adapter = new CommunityListViewAdapter(MyCommunityActivity.this, communityEntityArrayList);
        adapter.setListener(new CommunityListViewAdapter.CommunityClickListener() {
            @Override
            public void onExpand(int position) {
                // Flips the row's selected flag and passes the same list back, so the adapter
                // redraws that row expanded or collapsed.
                communityEntityArrayList.get(position).setSelected(!communityEntityArrayList.get(position).isSelected());
                adapter.setList(communityEntityArrayList);
            }

            @Override
            public void onUnbinding(int position) {
                // With no current community there is no area id to compare against, so the unbind
                // is refused with a toast.
                if (LoginUserManager.getInstance().getCurrentCommunity() == null) {
                    showToast("解绑失败");
                } else {
                    // Example: with bindedCount 3 and a current areaId of 7, tapping a row with
                    // areaId 7 shows the blocking dialog, while a row with areaId 9 asks for
                    // confirmation.
                    if (bindedCount > 1) {
                        int currentAreaid = LoginUserManager.getInstance().getCurrentCommunity().getAreaId();
                        int positionAreaid = communityEntityArrayList.get(position).getAreaId();
                        if (currentAreaid == positionAreaid) {
                            // This dialog only has a confirm button, and it does nothing. The user
                            // must switch to another community first.
                            AlertDialogFactory.creatAlertDialog(MyCommunityActivity.this, "", "请先切换到其他社区再解绑此社区", new DialogSureCallback() {
                                @Override
                                public void sure() {

                                }
                            });
                        } else {
                            AlertDialogFactory.creatAlertDialog(MyCommunityActivity.this, "", "是否解绑该社区？", new DialogChoiceCallback() {
                                @Override
                                public void onCancelBtn() {

                                }

                                @Override
                                public void onSureBtn() {
                                    unBind(position);
                                }
                            });
                        }
                    } else {
                        // With one bound community or none, any row can be unbound after
                        // confirmation, even the current one. unBind then sends the user to login.
                        AlertDialogFactory.creatAlertDialog(MyCommunityActivity.this, "", "是否解绑该社区？", new DialogChoiceCallback() {
                            @Override
                            public void onCancelBtn() {

                            }

                            @Override
                            public void onSureBtn() {
                                unBind(position);
                            }
                        });
                    }
                }
            }

            @Override
            public void onDelete(int position) {
                // Deleting needs confirmation. Cancel does nothing.
                AlertDialogFactory.creatAlertDialog(MyCommunityActivity.this, "", "是否删除该社区？", new DialogChoiceCallback() {
                    @Override
                    public void onCancelBtn() {

                    }

                    @Override
                    public void onSureBtn() {
                        deleBind(position);
                    }
                });
            }
        });
        listView.setAdapter(adapter);
        getCommunityList();
    }

    /**
     * 列表查询
     */
    private void getCommunityList() {
        // The request body holds only the user id and is serialized with a Gson that writes nulls.
        BindCommunityRqEntity entity = new BindCommunityRqEntity();
        entity.setAppuserid(LoginUserManager.getInstance().getUserId());
        // The type token lets Gson build a generic list of CommunityEntity from the JSON array.
        Type type = new TypeToken<Collection<CommunityEntity>>() {
        }.getType();
        HttpHelperCustom.getInstance(MyCommunityActivity.this).query_Map(HttpMethod.POST,
                ServerConstants.getInstance().getBindedCommunity(),
                HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatserializeNullsGson().toJson(entity)), new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        ArrayList<CommunityEntity> communityList = GsonUtil.creatSipmleGson().fromJson(result, type);
                        // Resetting before the loop stops a reload from adding to the previous
                        // total. Example: statuses binded, rejected, binded give a count of 2 and
                        // a label of 2.
                        bindedCount = 0;
                        // A null or empty result empties the list and the label.
                        if (communityList != null && communityList.size() > 0) {
                            communityEntityArrayList = communityList;
                            for (CommunityEntity community : communityEntityArrayList) {
                                // Only entries with status "binded" count here and in the label.
                                if ("binded".equals(community.getStatus())) {
                                    bindedCount++;
                                }
                            }
                            bindedCommunityTV.setText("已绑定" + bindedCount + "个社区");
                            adapter.setList(communityEntityArrayList);
                        } else {
                            communityEntityArrayList = new ArrayList<>();
                            bindedCommunityTV.setText("已绑定0个社区");
                            adapter.setList(communityEntityArrayList);
                            showToast("暂无绑定社区");
                        }
                    }

                    // A failed load keeps the previous list, count and label as they are.
                    @Override
                    public void onFailed(String ex) {

                    }
                });
    }


    /**
     * 删除绑定
     */
    private void deleBind(int position) {
        // The progress dialog is shown before the request and hidden in both callbacks.
        showPd();
        // The whole entity at this position is serialized and posted, not just its id.
        CommunityEntity communityEntity = communityEntityArrayList.get(position);
        HttpHelperCustom.getInstance(MyCommunityActivity.this).query_Map(HttpMethod.POST,
                ServerConstants.getInstance().getDeleRejected(),
                HttpHead.getHead(),
                HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(communityEntity)),
                new HttpCallbackCustom() {

                    @Override
                    public void onSuccess(String result) {
                        hidePd();
                        // On success the list is reloaded, which removes the deleted entry and
                        // recounts the bound ones.
                        getCommunityList();
                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });
    }

    /**
     * 解绑小区
     */
    private void unBind(int position) {
        showPd();
        // The tapped entity is posted as JSON in the same way as in deleBind.
        CommunityEntity communityEntity = communityEntityArrayList.get(position);
        HttpHelperCustom.getInstance(MyCommunityActivity.this).query_Map(HttpMethod.POST,
                ServerConstants.getInstance().getUnbindComp(),
                HttpHead.getHead(),
                HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(communityEntity)),
                new HttpCallbackCustom() {

                    @Override
                    public void onSuccess(String result) {
                        hidePd();

                        // bindedCount still holds the value from before this unbind. With 2 or
                        // more, the list is reloaded. With 1, the user has no bound community left
                        // and goes to the login activity.
                        if (bindedCount > 1) {
                            getCommunityList();
                        } else {
                            IntentActivityUtil.startLoginActivity(MyCommunityActivity.this);
                        }
                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });
    }

    /**
     * 跳转绑定社区
     */
    @OnClick(R.id.addCommunity_IV)
    void onclick() {
        // With camera permission the scanner opens at once. Otherwise EasyPermissions asks for it,
        // and onPermissionsGranted opens the scanner.
        if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
            //有权限
            Intent intent = new Intent(MyCommunityActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 1);
        } else {
            //无权限
            EasyPermissions.requestPermissions(this, "是否允许使用相机？", RC_CAMERA, android.Manifest.permission.CAMERA);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the main activity and is consumed; other keys go on as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IntentActivityUtil.startMainActivity(MyCommunityActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the scanner result. With null data there is nothing to read, so the
        // result is ignored.
        if (requestCode == 1 && data != null) {
            //处理扫描结果
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Only a successful decode gives result text. A failed decode shows a toast,
                    // and any other result type is ignored.
                    if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                        String result = bundle.getString(CodeUtils.RESULT_STRING);
                        // Only numeric scan text is accepted as a community id. Example: "1024"
                        // becomes setCommunityId(1024). Any other text shows the not-a-community
                        // toast.
                        if (StringUtil.isNumber(result)) {
                            showPd();
                            ParamsAddCommunityEntity paramsAddCommunityEntity = new ParamsAddCommunityEntity();
                            paramsAddCommunityEntity.setCommunityId(Integer.parseInt(result));
                            HttpHelperCustom.getInstance(MyCommunityActivity.this).query_Map(HttpMethod.POST,
                                    ServerConstants.getInstance().getAddCommunity(),
                                    HttpHead.getHead(),
                                    HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(paramsAddCommunityEntity)),
                                    new HttpCallbackCustom() {

                                        @Override
                                        public void onSuccess(String result) {
                                            hidePd();
                                            // The raw response string is handed to the next
                                            // binding step unchanged.
                                            IntentActivityUtil.startBindCommunityOneActivity(MyCommunityActivity.this, result);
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
        } else if (requestCode == 264 && resultCode == RESULT_OK) {
            // A result for request code 264 carries the face data as intent extras. A missing
            // position falls back to row 0.
            if (data != null) {
                String imgString = data.getStringExtra("img");
                String filePathString = data.getStringExtra("facePath");
                // Stored in a field so the dialog callback in bindFace can update the same row
                // after the request completes.
                editFacePosition = data.getIntExtra("position", 0);
                String localPath = data.getStringExtra("showPath");
                String faceFonform = data.getStringExtra("faceFonform");

                // 绑定人脸
                bindFace(imgString, filePathString, localPath, faceFonform);
            }

        }
    }

    /**
     * Posts the app bind id of row editFacePosition, the file at localPath encoded as base64, and
     * faceFonform. imgString is not sent and is only stored on the row afterwards.
     */
    private void bindFace(final String imgString, String filePathString, final String localPath, final String faceFonform) {
        BindFaceRqEntity bindFaceRqEntity = new BindFaceRqEntity();
        bindFaceRqEntity.setAppBindId(communityEntityArrayList.get(editFacePosition).getAppBindId());
        // The image uploaded is read from localPath, not taken from imgString.
        bindFaceRqEntity.setImg(File2Code.fileBase64String(localPath));
        bindFaceRqEntity.setFaceFonform(faceFonform);

        showPd();
        HttpHelperCustom.getInstance(MyCommunityActivity.this).query_Map(HttpMethod.POST,
                ServerConstants.getInstance().getAddFaceImg(),
                HttpHead.getHead(),
                HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(bindFaceRqEntity)),
                new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        hidePd();

                        // The row is updated only after the user confirms this dialog, not as soon
                        // as the request succeeds.
                        AlertDialogFactory.creatAlertDialog(MyCommunityActivity.this, "提示", "信息提交完成，请携带相关证件前往物业进行审核",
                                new DialogSureCallback() {
                                    @Override
                                    public void sure() {
                                        // Skipped when localPath is empty. Otherwise the row is
                                        // marked as using a face (1) and gets the path, image and
                                        // faceFonform. notifyDataSetChanged then redraws it, since
                                        // the list object itself is unchanged.
                                        if (!TextUtils.isEmpty(localPath)) {
                                            communityEntityArrayList.get(editFacePosition).setUseFace(1);
                                            communityEntityArrayList.get(editFacePosition).setLocalPath(localPath);
                                            communityEntityArrayList.get(editFacePosition).setImg(imgString);
                                            communityEntityArrayList.get(editFacePosition).setFaceFonform(faceFonform);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onFailed(String ex) {
                        // On failure the row is left unchanged.
                        hidePd();
                    }
                });
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only grants for RC_CAMERA open the scanner. They use request code 1, so onActivityResult
        // handles the scan the same way as one started by the click.
        if (requestCode == RC_CAMERA)
            //有权限
            startActivityForResult(new Intent(MyCommunityActivity.this, CaptureActivity.class), 1);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denials for other request codes are ignored.
        if (requestCode == RC_CAMERA)
            showToast("用户禁止使用摄像头");
    }
}

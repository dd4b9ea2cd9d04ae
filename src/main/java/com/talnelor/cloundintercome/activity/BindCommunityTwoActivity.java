/*
 * Runs the second step of binding a user to a community. It shows the address, phone and identity
 * details carried in by an intent-supplied request object. The user picks person and certificate
 * types from a bottom popup, can attach a face image, and the filled object is posted to the
 * server. That request object is the shared state: init fills the views from it, and the popup
 * listeners, face toggle, last-face callback, background handler and activity results all write
 * into it. Submit validates the views, then serializes the object. init must run first, and the
 * screen finishes at once if no object arrived.
 */
package com.talnelor.cloundintercome.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.BitmapUtil;
import com.example.mylibrary.utils.DialogSureCallback;
import com.example.mylibrary.utils.FileUtil;
import com.example.mylibrary.utils.L;
import com.example.mylibrary.utils.SToastUtil;
import com.example.mylibrary.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.LocalConstants;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.request.BindCommunityAddRqEntity;
import com.talnelor.cloundintercome.entity.request.UpLoadImageEntity;
import com.talnelor.cloundintercome.entity.response.ResourceEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.popuwindow.ButtomPopuWindow;
import com.talnelor.cloundintercome.util.File2Code;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.util.IntentActivityUtil;
import com.talnelor.cloundintercome.view.TitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xutils.http.HttpMethod;

import pub.devrel.easypermissions.EasyPermissions;

public class BindCommunityTwoActivity extends MyBaseActivity {

    /**
     * Request code handed to EasyPermissions when the camera permission is missing, from either
     * photo view.
     */
    private final int CAMERA_REQUESTPERMISSIONCODE = 101;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.editCommunity_IV)
    ImageView editCommunity_IV;

    @BindView(R.id.communityInfo_TV)
    TextView communityInfoTV;
    @BindView(R.id.phone_TV)
    TextView phoneTV;
    @BindView(R.id.idCardName_ET)
    EditText idCardNameET;
    @BindView(R.id.peopleType_TV)
    TextView peopleTypeTV;
    @BindView(R.id.select_peopleType_RL)
    RelativeLayout selectPeopleTypeRL;
    @BindView(R.id.cardType_TV)
    TextView cardTypeTV;
    @BindView(R.id.select_CardType_RL)
    RelativeLayout selectCardTypeRL;
    @BindView(R.id.idCardNumber_ET)
    EditText idCardNumberET;
    @BindView(R.id.takePhoto_IV)
    ImageView takePhotoIV;
    @BindView(R.id.thumbnail_IV)
    ImageView thumbnailIV;
    @BindView(R.id.thumbnail_LL)
    LinearLayout thumbnailLL;
    @BindView(R.id.submit_BT)
    Button submitBT;
    @BindView(R.id.rootview)
    LinearLayout rootview;
    @BindView(R.id.tv_switch_face_id)
    TextView tv_switch_face_id;
    @BindView(R.id.tv_user_help)
    TextView tv_user_help;
    @BindView(R.id.ll_camera)
    LinearLayout ll_camera;

    /**
     * The one request instance received from the previous screen; every picker, toggle and
     * callback mutates it, and submit sends it as JSON.
     */
    private BindCommunityAddRqEntity bindCommunityAddRqEntity;
    /**
     * A single popup serves both type pickers; each click replaces its list and listener before
     * showing it, so a selection always writes the field of the picker that opened it.
     */
    private ButtomPopuWindow buttomPopuWindow;
    //最小时间差
    public static final int MIN_ClOCK = 3000;
    @BindView(R.id.tv_camera_hint)
    TextView tv_camera_hint;
    /**
     * The last face record parsed from the server; once it is non-null, turning the face switch on
     * again does not re-fetch it, and networkTask reads its image URL.
     */
    private ResourceEntity entity;
    /**
     * Request code whose result makes onActivityResult load photo.jpg from the external cache
     * directory and pass it to getImage.
     */
    private final int TAKE_PHOTO_result = 1;
    /**
     * Request code takePhoto uses to open the face capture screen; its result extras carry the
     * image path and a FaceFonform value.
     */
    private final int FACE_RECOGNIZE_RESULT = 2;
    private long lastTime;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_community_two;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleBar.setTitleCenterText("绑定社区");
        bindCommunityAddRqEntity = (BindCommunityAddRqEntity) getIntent().getSerializableExtra("bindCommunityAddRqEntity");
        if (bindCommunityAddRqEntity != null) {
            communityInfoTV.setText(bindCommunityAddRqEntity.getAddress());
            phoneTV.setText(bindCommunityAddRqEntity.getMobile());
            idCardNameET.setText(TextUtils.isEmpty(bindCommunityAddRqEntity.getName()) ? "" : bindCommunityAddRqEntity.getName());
            // A type code of 0 means nothing was chosen yet, so the label keeps its layout text;
            // otherwise the code is looked up in the constant map for its display name.
            if (bindCommunityAddRqEntity.getPeopleType() != 0) {
                peopleTypeTV.setText(LocalConstants.peopleTypeMap.get(bindCommunityAddRqEntity.getPeopleType()));
            }
            if (bindCommunityAddRqEntity.getCertificatesType() != 0) {
                cardTypeTV.setText(LocalConstants.cardTypeMap.get(bindCommunityAddRqEntity.getCertificatesType()));
            }
            idCardNumberET.setText(TextUtils.isEmpty(bindCommunityAddRqEntity.getCertificatesNo()) ? "" : bindCommunityAddRqEntity.getCertificatesNo());

            // UseFace 1 means face data is already part of this binding, so the switch is locked
            // on with the disabled-check icon and the camera area is shown; without this the user
            // could switch it off.
            if (bindCommunityAddRqEntity.getUseFace()==1) {
                tv_switch_face_id.setClickable(false);
                tv_switch_face_id.setEnabled(false);
                Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.ic_check_enable);
                // setCompoundDrawables draws nothing sized unless bounds are set first, so the
                // intrinsic minimum size is applied here.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                tv_switch_face_id.setCompoundDrawables(drawable1, null, null, null);
                ll_camera.setVisibility(View.VISIBLE);
            } else {
                tv_switch_face_id.setClickable(true);
                tv_switch_face_id.setEnabled(true);
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("localPath"))) {
                if (getIntent().getStringExtra("localPath").contains("http")) {
                    Picasso.with(BindCommunityTwoActivity.this).
                            load(getIntent().getStringExtra("localPath"))
                            .placeholder(R.mipmap.ic_camera2)
                            .error(R.mipmap.ic_camera2).
                            into(takePhotoIV);
                } else {
                    Picasso.with(BindCommunityTwoActivity.this).
                            load("file://" + getIntent().getStringExtra("localPath"))
                            .placeholder(R.mipmap.ic_camera2)
                            .error(R.mipmap.ic_camera2).
                            into(takePhotoIV);

                }
                tv_camera_hint.setVisibility(View.GONE);
            }
            // In edit mode the pencil icon, whose click only finishes this screen, is hidden.
            if (getIntent().getBooleanExtra("editMode", false)) {

                editCommunity_IV.setVisibility(View.GONE);
            } else {
                editCommunity_IV.setVisibility(View.VISIBLE);

            }
            // A picpath extra is kept in fromCommunity and at submit replaces whatever image the
            // request object holds.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("picpath"))) {
                fromCommunity = getIntent().getStringExtra("picpath");
            }

            buttomPopuWindow = new ButtomPopuWindow<>(this, null);
        } else {
            finish();
        }
    }
    /**
     * Posts an empty body to the last-face endpoint and reuses that face only if the request
     * already has a FaceFonform threshold and the server's value, parsed as a float, is at least
     * that threshold. Example: server "0.85" against "0.80" copies the face; "0.70" against "0.80"
     * leaves everything unchanged.
     */
    private void getLastFace(){
        HttpHelperCustom.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getLastFace(), HttpHead.getHead(), null, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
               Log.e(TAG, "result = " + result);
               if (!TextUtils.isEmpty(result) ) {
                   if (!TextUtils.isEmpty(bindCommunityAddRqEntity.getFaceFonform())) {
                       entity = new Gson().fromJson(result, new TypeToken<ResourceEntity>() {
                       }.getType());
                       // Both parses happen before any field is set, so a non-numeric value throws
                       // here and the request object is left untouched.
                       try {
                           if (entity!=null){
                               if (entity.getFaceFonform()!=null){
                                   if (Float.parseFloat(entity.getFaceFonform())>=Float.parseFloat(bindCommunityAddRqEntity.getFaceFonform())) {
                                       if (!TextUtils.isEmpty(entity.getImgUrl())) {
                                           tv_camera_hint.setVisibility(View.GONE);
                                           Picasso.with(BindCommunityTwoActivity.this).
                                                   load(entity.getImgUrl())
                                                   .placeholder(R.mipmap.ic_camera1)
                                                   .error(R.mipmap.ic_camera1)
                                                   .into(takePhotoIV);
                                           // The picture is downloaded again on a worker thread to
                                           // get Base64 for the request; Picasso's copy is only
                                           // for display, and Android forbids network access on
                                           // the main thread.
                                           new Thread(networkTask).start();
                                       }
                                       // The score and IsCopyFace 1 are set even when the record
                                       // has no image URL, in which case no image is downloaded.
                                       bindCommunityAddRqEntity.setFaceFonform(entity.getFaceFonform());
                                       bindCommunityAddRqEntity.setIsCopyFace(1);
                                   }
                               }
                           }
                       } catch (NumberFormatException e) {

                           e.printStackTrace();
                       }

                   }

               }
            }

            @Override
            public void onFailed(String ex) {

            }
        });
    }
    /**
     * Downloads the last-face image, encodes it as Base64 and hands the string to handler; if
     * anything throws, the bundle has no "value" key and the handler receives null.
     */
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            // 在这里进行 http request.网络请求相关操作
            Message msg = new Message();

            Bundle bundle = new Bundle();
            try {
                bitmap = File2Code.getImage(entity.getImgUrl());
                picpath  = File2Code.bitmapToBase64(bitmap);
                bundle.putString("value", picpath);

            } catch (Exception e) {
                e.printStackTrace();
            }
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

    };

    /**
     * Written by the worker thread in networkTask; bitmap and picpath hold the last download and
     * its Base64 form.
     */
    private Bitmap bitmap = null;
    private String picpath = "";
    /**
     * Starts as an empty string rather than null so the isEmpty check at submit needs no null
     * test.
     */
    private String fromCommunity="";

    /**
     * Created during construction on the main thread, so handleMessage runs there and the Base64
     * image from networkTask reaches the request object without touching it from the worker
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();
            String val = data.getString("value");

            bindCommunityAddRqEntity.setImg(val);
        }

    };


    @OnClick({R.id.select_peopleType_RL, R.id.select_CardType_RL,
            R.id.takePhoto_IV, R.id.submit_BT, R.id.tv_switch_face_id,R.id.tv_user_help,
            R.id.editCommunity_IV, R.id.thumbnail_IV})
    void onClick(View view) {
        switch (view.getId()) {
            // The pencil icon returns to the previous step by finishing this screen.
            case R.id.editCommunity_IV:
                finish();
                break;
            case R.id.select_peopleType_RL://选择人员类型
                buttomPopuWindow.setList(LocalConstants.peopleTypeList);
                buttomPopuWindow.setListence(new ButtomPopuWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position indexes the same constant list the popup was given,
                        // so the displayed name and the stored code always come from one entry.
                        peopleTypeTV.setText(LocalConstants.peopleTypeList.get(position).getName());
                        bindCommunityAddRqEntity.setPeopleType(LocalConstants.peopleTypeList.get(position).getCode());
                    }
                });
                buttomPopuWindow.show(rootview);
                break;
            case R.id.select_CardType_RL://选择证件类型
                buttomPopuWindow.setList(LocalConstants.cardTypeList);
                buttomPopuWindow.setListence(new ButtomPopuWindow.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        cardTypeTV.setText(LocalConstants.cardTypeList.get(position).getName());
                        bindCommunityAddRqEntity.setCertificatesType(LocalConstants.cardTypeList.get(position).getCode());
                    }
                });
                buttomPopuWindow.show(rootview);
                break;
            // Whether the camera area is visible is the switch state. Turning it on sets UseFace 1
            // and fetches the last face only once. Turning it off clears the image and score, sets
            // IsCopyFace and UseFace to 2, and restores the camera placeholder.
            case R.id.tv_switch_face_id:
                if (ll_camera.getVisibility() == View.GONE) {
                    if (entity==null) {
                        getLastFace();
                    }
                    bindCommunityAddRqEntity.setUseFace(1);
                    ll_camera.setVisibility(View.VISIBLE);
                    Drawable drawable1 = ContextCompat.getDrawable(this, R.mipmap.ic_checkbox_checked);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_switch_face_id.setCompoundDrawables(drawable1, null, null, null);
                } else {
                    bindCommunityAddRqEntity.setImg(null);
                    bindCommunityAddRqEntity.setFaceFonform(null);
                    bindCommunityAddRqEntity.setIsCopyFace(2);
                    takePhotoIV.setImageResource(R.mipmap.ic_camera1);
                    bindCommunityAddRqEntity.setUseFace(2);
                    ll_camera.setVisibility(View.GONE);
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_checkbox);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_switch_face_id.setCompoundDrawables(drawable, null, null, null);
                }

                break;
            case R.id.tv_user_help:
                showUserHelpDialog();
                break;
            case R.id.takePhoto_IV:
                // Runtime permission checks apply only from Android M; earlier versions grant
                // CAMERA at install, so capture starts directly.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
                        takePhoto();
                    } else {
                        EasyPermissions.requestPermissions(this, "是否允许使用相机？", CAMERA_REQUESTPERMISSIONCODE, android.Manifest.permission.CAMERA);
                    }
                } else {
                    takePhoto();
                }
                break;
            // The thumbnail shares the photo button's behaviour, so tapping it starts a new
            // capture.
            case R.id.thumbnail_IV:
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (EasyPermissions.hasPermissions(this, android.Manifest.permission.CAMERA)) {
                        takePhoto();
                    } else {
                        EasyPermissions.requestPermissions(this, "是否允许使用相机？", CAMERA_REQUESTPERMISSIONCODE, android.Manifest.permission.CAMERA);
                    }
                } else {
                    takePhoto();
                }
                break;
            // Fields are checked in order and only the first empty one is reported. Person and
            // certificate types are checked through their label text, so a type preset from the
            // incoming object passes.
            case R.id.submit_BT:
                String idCardName = idCardNameET.getText().toString();
                String peopleType = peopleTypeTV.getText().toString();
                String cardType = cardTypeTV.getText().toString();
                String idCardNumber = idCardNumberET.getText().toString();

                if (StringUtil.isEmpty(idCardName)) {
                    showToast("证件姓名不能为空");
                } else if (StringUtil.isEmpty(peopleType)) {
                    showToast("人员类型不能为空");
                } else if (StringUtil.isEmpty(cardType)) {
                    showToast("证件类型不能为空");
                } else if (StringUtil.isEmpty(idCardNumber)) {
                    showToast("证件编码不能为空");
                } else {
                    // A picpath image from the intent takes priority over any captured or copied
                    // face.
                    if (!fromCommunity.isEmpty()){
                        bindCommunityAddRqEntity.setImg(fromCommunity);
                    }
                    // With face on, both an image and a FaceFonform value are required. For
                    // example, a copied record without an image URL fails here until a new capture
                    // is done.
                    if (ll_camera.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(bindCommunityAddRqEntity.getImg())
                    || TextUtils.isEmpty(bindCommunityAddRqEntity.getFaceFonform()))) {
                        showToast("请生成人脸信息");
                    } else {
                        // With face off, image and score are cleared so stale values from earlier
                        // captures are not sent.
                        if (ll_camera.getVisibility()!=View.VISIBLE){
                            bindCommunityAddRqEntity.setImg(null);
                            bindCommunityAddRqEntity.setFaceFonform(null);
                        }
                        bindCommunityAddRqEntity.setName(idCardName);

                        bindCommunityAddRqEntity.setCertificatesNo(idCardNumber);
                        // The progress dialog is shown before the request, and each callback hides
                        // it, so it closes on success or failure.
                        showPd();
                        HttpHelperCustom.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getBindUploadImg(), HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatserializeNullsGson().toJson(bindCommunityAddRqEntity)), new HttpCallbackCustom() {
                            @Override
                            public void onSuccess(String result) {
                                hidePd();
                                // On success, confirming the dialog opens the user's community
                                // list.
                                AlertDialogFactory.creatAlertDialog(BindCommunityTwoActivity.this, "提示", "信息提交完成，请携带相关证件前往物业进行审核", new DialogSureCallback() {
                                    @Override
                                    public void sure() {
                                        IntentActivityUtil.startMyCommunityActivity(BindCommunityTwoActivity.this);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(String ex) {
                                hidePd();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * setCancelable(false) stops the back key and outside taps from closing this help dialog, so
     * only its close text dismisses it.
     */
    private void showUserHelpDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_user_help, null);
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.tv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (!StringUtil.isEmpty(FileUtil.getExternalCacheFileRootdir())) {

            FileUtil.deleteFile(FileUtil.getExternalCacheFileRootdir() + "photo.jpg");
            File file = new File(FileUtil.getExternalCacheFileRootdir(), "photo.jpg");
            Intent intent = new Intent(this, WarmHintActivity.class);
            startActivityForResult(intent, FACE_RECOGNIZE_RESULT);

        } else {
            SToastUtil.toast(this, "SD卡获取失败！");
        }


    }

    /**
     * 压缩图片保存到缓存目录并上传
     *
     * @param uri 图片地址
     */
    private void getImage(Uri uri) {
        if (uri != null) {
            ContentResolver cr = this.getContentResolver();
            String path = "";
            FileOutputStream b = null;

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                bitmap = BitmapUtil.zoomBitmap(bitmap);
                L.e(TAG, "" + System.currentTimeMillis());
                if (bitmap != null) {
                    path = FileUtil.getExternalCacheFileRootdir() + System.currentTimeMillis() + ".jpg";
                    b = new FileOutputStream(path);
                    // Quality 100 keeps JPEG loss at its minimum, so size reduction comes only
                    // from zoomBitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
                    // The bitmap is recycled as soon as it is written because only the saved file
                    // is used afterwards.
                    bitmap.recycle();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the stream whether writing succeeded or threw.
                try {
                    if (b != null) {
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The large camera view is swapped for the thumbnail row once a picture exists.
            takePhotoIV.setVisibility(View.GONE);
            thumbnailLL.setVisibility(View.VISIBLE);

            BitmapFactory.Options op = new BitmapFactory.Options();
            // A sample size of 8 decodes one eighth of each dimension; for example, a 1600x1200
            // file becomes a 200x150 thumbnail with 1/64 of the pixels.
            op.inSampleSize = 8;
            thumbnailIV.setImageBitmap(BitmapFactory.decodeFile(path, op));

            UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity();
            upLoadImageEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
            upLoadImageEntity.setAreaId(bindCommunityAddRqEntity.getAreaId());
            upLoadImageEntity.setCommunityId(bindCommunityAddRqEntity.getCommunityId());
            upLoadImageEntity.setCompanyCode(bindCommunityAddRqEntity.getCompanyCode());
            upLoadImageEntity.setImgType("jpg");
            // The upload is typed as a jpg with OptType 1 and tagged with the user, area,
            // community and company from the request object.
            upLoadImageEntity.setOptType(1);
            upLoadImageEntity.setImg(File2Code.fileBase64String(path));
            showPd();
            HttpHelperCustom.getInstance(this).query_Map(HttpMethod.POST, ServerConstants.getInstance().getUploadPhoto(), HttpHead.getHead(), HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(upLoadImageEntity)), new HttpCallbackCustom() {
                @Override
                public void onSuccess(String result) {
                    // The raw response string, not a parsed field, becomes the image sent at
                    // submit.
                    bindCommunityAddRqEntity.setImg(result);
                    hidePd();
                }

                @Override
                public void onFailed(String ex) {
                    hidePd();
                }
            });


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO_result) {
            // Continues only if photo.jpg exists, then converts it to a file Uri for getImage.
            if (FileUtil.isExist(FileUtil.getExternalCacheFileRootdir() + "photo.jpg")) {
                File file = new File(FileUtil.getExternalCacheFileRootdir(), "photo.jpg");
                Uri uri;
                uri = Uri.fromFile(file);
                getImage(uri);
            }

        } else if (requestCode == FACE_RECOGNIZE_RESULT) {
            // Only a RESULT_OK with data counts; a cancelled capture leaves the previous image and
            // score in place.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String showPath = data.getStringExtra("showPath");
                    // The new capture replaces any copied face, storing the file's Base64 and its
                    // FaceFonform value together, so the check at submit sees both.
                    bindCommunityAddRqEntity.setImg(File2Code.fileBase64String(showPath));
                    bindCommunityAddRqEntity.setFaceFonform(data.getStringExtra("faceFonform"));
                    if (!TextUtils.isEmpty(showPath)) {
                        tv_camera_hint.setVisibility(View.GONE);
                        Picasso.with(this)
                                .load("file://" + showPath)
                                .placeholder(R.mipmap.ic_camera2)
                                .error(R.mipmap.ic_camera2)
                                .into(takePhotoIV);
                    }

                }
            }

        }
    }
}

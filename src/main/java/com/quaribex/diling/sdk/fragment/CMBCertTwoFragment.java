/*
 * Collects photos of the front and back of an ID card and submits them for verification, as the
 * second step of the flow. Tapping a card or camera image records the wanted side in picMode and
 * opens a camera-only picker; onActivityResult then shrinks the photo with comPic, shows it, and
 * keeps both its path and its Base64 text. The next button checks that both sides exist, posts the
 * Base64 pair with the access token from MainInterface, and on a 200 status copies the returned
 * fields into DiLingApi's register object and the listener's model. Every outcome then posts 1001
 * to handler, which switches to the third step.
 */
package com.quaribex.diling.sdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quaribex.diling.sdk.DiLingApi;
import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.inter.CMBCertListener;
import com.quaribex.diling.sdk.inter.MainInterface;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.ImageUtil;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.utils.StorageUtils;
import com.quaribex.diling.sdk.view.imgsel.ImageSelector;
import com.quaribex.diling.sdk.view.imgsel.bean.MediaSelectConfig;
import com.quaribex.diling.sdk.vo.SfzCertVo;
import com.quaribex.diling.sdk.vo.SfzVo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;

public class CMBCertTwoFragment extends DlBaseFragment implements View.OnClickListener{
    private View contentView;
    private CMBCertListener listener;
    private MainInterface mainInterface;
    private Button bt_next_two;
    private ImageView ivSfzZ,ivSfzF,ivXiangjiF,ivXiangjiZ;
    public static CMBCertTwoFragment newInstance(){
        CMBCertTwoFragment fragment=new CMBCertTwoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posting 1001 here instead of switching directly keeps switchContent on this handler's
     * thread, whichever thread the network callback uses; success, a non-200 status and failure
     * all post 1001.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    CMBCertThreeFragment threeFragment=CMBCertThreeFragment.newInstance();
                    switchContent(threeFragment);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both CMBCertListener and MainInterface; either cast throws
        // ClassCastException otherwise.
        listener=((CMBCertListener) context);
        mainInterface=((MainInterface) context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view built on the first call, detaching it from its old parent because a view
        // can belong to only one parent at a time.
        if(contentView!=null){
            ViewGroup parent=(ViewGroup)contentView.getParent();
            if(parent!=null){
                parent.removeView(contentView);
            }
            return contentView;
        }else{
            super.onCreateView(inflater,container,savedInstanceState);
            contentView=inflater.inflate(R.layout.fragment_cmb_cert_two_layout,container,false);
            initTit(contentView, "实名认证");
            initBack(contentView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            bt_next_two=(Button)contentView.findViewById(R.id.bt_next_two);
            bt_next_two.setOnClickListener(this);
            // Each ID-card image and its camera icon share this fragment as click listener, so
            // tapping either one opens the picker for that side.
            ivSfzZ=(ImageView)contentView.findViewById(R.id.iv_sfz_z);
            ivSfzZ.setOnClickListener(this);
            ivXiangjiZ=(ImageView)contentView.findViewById(R.id.iv_xiangji_z);
            ivXiangjiZ.setOnClickListener(this);
            ivSfzF=(ImageView)contentView.findViewById(R.id.iv_sfz_f);
            ivSfzF.setOnClickListener(this);
            ivXiangjiF=(ImageView)contentView.findViewById(R.id.iv_xiangji_f);
            ivXiangjiF.setOnClickListener(this);
            return contentView;
        }
    }
    /**
     * Set to PIC_SFZ_Z or PIC_SFZ_F when a picker is launched, and read back in onActivityResult
     * to decide which side the returned photo fills; it stays null until the first image tap.
     */
    private String picMode;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves any earlier photo for that side in
        // place.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if(requestCode == REQUEST_IMAGE){
            // Only the first path is used, matching the picker's single-select, max-one setup.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            if (mSelectPath == null || mSelectPath.isEmpty()) {
                return;
            }
            if(PIC_SFZ_Z.equals(picMode)){
                sfzZPic=comPic(mSelectPath.get(0));
                Glide.with(this).load(sfzZPic).into(ivSfzZ);
                // Hiding the camera icon leaves only the loaded photo visible for this side.
                ivXiangjiZ.setVisibility(View.GONE);
                try {
                    // The Base64 text, not the file path, is what the next button sends; an
                    // exception here is only printed.
                    sfzZPicBase64= encodeBase64File(sfzZPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(PIC_SFZ_F.equals(picMode)){
                sfzFPic=comPic(mSelectPath.get(0));
                Glide.with(this).load(sfzFPic).into(ivSfzF);
                ivXiangjiF.setVisibility(View.GONE);
                try {
                    sfzFPicBase64= encodeBase64File(sfzFPic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file into a buffer sized by its length and encodes it with NO_WRAP, so the
     * result has no line breaks and fits in one JSON string value.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int)file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Turns a picked photo into a rotated, size-capped JPEG in the app cache and returns its
     * absolute path. It returns an empty string for a null or blank path or for a bitmap that
     * fails to load, and the next button treats that side as missing.
     */
    private String comPic(String picPath) {
        if (picPath != null && !"".equals(picPath.trim())) {
            // The rotation degree is taken from ImageUtil before decoding, so the saved file can
            // be turned upright.
            int degree = ImageUtil.readPictureDegree(picPath);
            Bitmap bmp = ImageUtil.getimage(picPath);
            File imageFile = null;
            FileOutputStream fos = null;
            try {
                File cacheDir;
                cacheDir = StorageUtils.getCacheDirectory(getActivity().getApplicationContext());
                // A millisecond timestamp prefix gives each call its own cache file.
                imageFile = new File(cacheDir, System.currentTimeMillis()+"temp.jpg");
                if (!imageFile.exists()) {
                    imageFile.createNewFile();
                }
                fos = new FileOutputStream(imageFile);
                if (bmp == null) {
                    if(fos!=null){
                        fos.close();
                    }
                    return "";
                }
                Matrix matrix = new Matrix();
                matrix.setRotate(degree, bmp.getWidth(), bmp.getHeight());
                // createBitmap fits the rotated image into a new bitmap, so a 90-degree turn of a
                // 4000x3000 photo yields a 3000x4000 result.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                int options=100;
                // 逐步降低质量，直到不超过250KB
                while(baos.toByteArray().length/1024>250){
                    baos.reset();
                    bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    options-=3;
                }
                // Only the final, size-capped byte array is written to the cache file.
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return imageFile.getAbsolutePath();
        }else {
            return "";
        }
    }
    /**
     * Both sides share this request code; picMode, not the code, tells them apart.
     */
    private static final int REQUEST_IMAGE =1111;
    /**
     * Each side keeps its compressed file path, which the next button checks, and its Base64 text,
     * which goes into the request.
     */
    private String sfzZPic,sfzZPicBase64;
    private String sfzFPic,sfzFPicBase64;
    private static final String PIC_SFZ_Z="PIC_SFZ_Z";
    private static final String PIC_SFZ_F="PIC_SFZ_F";
    @Override
    public void onClick(View v) {
        // Same click guard as the first step: isClick blocks taps until UNLOCK_CLICK is handled.
        // Validation failures and picker launches release it at once, while the verification
        // request keeps it held until its response or failure.
        if(!isClick){
            isClick=true;
            int id=v.getId();
            if(id==R.id.bt_next_two){
                // The front is checked before the back, so with both missing only the front-side
                // toast appears.
                if(sfzZPic==null||"".equals(sfzZPic.trim())){
                    unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                    Toast.makeText(getActivity(),"请上传身份证正面",Toast.LENGTH_SHORT).show();
                }else{
                    if(sfzFPic==null||"".equals(sfzFPic.trim())){
                        unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                        Toast.makeText(getActivity(),"请上传身份证反面",Toast.LENGTH_SHORT).show();
                    }else{
                        showProcess();
                        SfzCertVo vo=new SfzCertVo();
                        vo.frontPhoto=sfzZPicBase64;
                        vo.backPhoto=sfzFPicBase64;
                        String url="https://api.idcert.example/idauth/v1/idcard/verify";
                        // The access token is appended as a query parameter, taken from
                        // MainInterface's register object.
                        url+="?accessToken="+mainInterface.getDiLingRegisterVo().getAccessToken();
                        OkHttpUtils.postBody(url, JSON.toJSONString(vo), new BaseCallback() {
                            @Override
                            public void onResponse(Call call, JSONObject data) throws IOException {
                                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                                closeProcess();
                                Log.e("wjzwjz",data.toJSONString());
                                // Only a 200 status stores the verification fields; any other
                                // status still moves on to the third step without them.
                                if(200==data.getInteger("status")){
                                    data=data.getJSONObject("data");
                                    int isVerified=data.getInteger("isVerified");
                                    String idCardNo= data.getString("idCardNo");
                                    String name= data.getString("name");
                                    String ctlAddress= data.getString("ctlAddress");
                                    String validDate= data.getString("validDate");
                                    String frontPhotoUrl= data.getString("frontPhotoUrl");
                                    String backPhotoUrl= data.getString("backPhotoUrl");
                                    SfzVo vo=new SfzVo();
                                    vo.isVerified=isVerified;vo.idCardNo=idCardNo;
                                    vo.name=name;vo.ctlAddress=ctlAddress;
                                    vo.validDate=validDate;vo.frontPhotoUrl=frontPhotoUrl;
                                    vo.backPhotoUrl=backPhotoUrl;

                                    // The same card fields go into DiLingApi's shared register
                                    // object, with the photo URLs as front and back photos. They
                                    // also go into the listener's model as an SfzVo with status
                                    // "200", so later steps can read either.
                                    DiLingApi.getDiLingRegisterVo().setIdCardNo(idCardNo);
                                    DiLingApi.getDiLingRegisterVo().setName(name);
                                    DiLingApi.getDiLingRegisterVo().setCtlAddress(ctlAddress);
                                    DiLingApi.getDiLingRegisterVo().setValidDate(validDate);
                                    DiLingApi.getDiLingRegisterVo().setFrontPhoto(frontPhotoUrl);
                                    DiLingApi.getDiLingRegisterVo().setBackPhoto(backPhotoUrl);

                                    listener.getDriverCertModel().status= "200";
                                    listener.getDriverCertModel().sfzVo=vo;
                                    handler.sendEmptyMessage(1001);
                                }else{
                                    handler.sendEmptyMessage(1001);
                                }
                            }

                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A failed request closes the progress display, frees the click
                                // guard and still advances to the third step.
                                Log.e("wjzwjz","error");
                                closeProcess();
                                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                                handler.sendEmptyMessage(1001);
                            }
                        });
                    }
                }
            }else if(id==R.id.iv_sfz_z||id==R.id.iv_xiangji_z){
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                ArrayList<String> mSelectPath = new ArrayList<>();
                picMode=PIC_SFZ_Z;
                // The back-side launch below differs only in picMode and in the side-type value,
                // 101 here and 102 there.
                MediaSelectConfig cert_sfz_1 = new MediaSelectConfig()
                        .setSelectMode(1) //设置选择图片为单选模式
                        .setOriginData(mSelectPath) //设置原始选中的数据源
                        .setShowCamera(true) //显示拍照
                        .setOpenCameraOnly(true) //仅拍照不显示图片文件夹列表
                        .setMaxCount(1) //设置选择的图片数量
                        .setImageSpanCount(4)   //设置图片列表列数
                        .setSfzFlag(true) //设置为身份证拍摄
                        .setSfzMianType(101);
                ImageSelector.create().setMediaConfig(cert_sfz_1).startImageAction(this, REQUEST_IMAGE);
            }else if(id==R.id.iv_sfz_f||id==R.id.iv_xiangji_f){
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
                ArrayList<String> mSelectPath = new ArrayList<>();
                picMode=PIC_SFZ_F;
                MediaSelectConfig cert_sfz_2 = new MediaSelectConfig()
                        .setSelectMode(1) //设置选择图片为单选模式
                        .setOriginData(mSelectPath) //设置原始选中的数据源
                        .setShowCamera(true) //显示拍照
                        .setOpenCameraOnly(true) //仅拍照不显示图片文件夹列表
                        .setMaxCount(1) //设置选择的图片数量
                        .setImageSpanCount(4)   //设置图片列表列数
                        .setSfzFlag(true) //设置为身份证拍摄
                        .setSfzMianType(102);
                ImageSelector.create().setMediaConfig(cert_sfz_2).startImageAction(this, REQUEST_IMAGE);
            }else{
                unlockHandler.sendEmptyMessage(UNLOCK_CLICK);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Only unlockHandler clears this flag, so every branch of onClick must send UNLOCK_CLICK, or
     * the page stops responding to taps.
     */
    protected boolean isClick=false;

    protected Handler unlockHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UNLOCK_CLICK:
                    isClick=false;
                    break;
            }
        }
    };
    protected static final int UNLOCK_CLICK=1000;
}

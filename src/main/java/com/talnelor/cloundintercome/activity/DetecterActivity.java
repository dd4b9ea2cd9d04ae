/*
 * Enrolls a face in two stages driven by camera preview frames, one step at most every two
 * seconds. First a still frame becomes a bitmap and its face feature is extracted. Then live
 * frames are tracked and compared with that feature in a background loop. The flags isDetect,
 * isConstantlyFrame and isMatch pass control between stages, and UIHandler shows their progress.
 * On a match, the rotated photo and the feature bytes are uploaded as base64, and the returned
 * paths go back to the caller. A deadline and a cap on comparisons end an attempt in a failure
 * state, from which the button restarts.
 */
package com.talnelor.cloundintercome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arcsoft.facedetection.AFD_FSDKEngine;
import com.arcsoft.facedetection.AFD_FSDKError;
import com.arcsoft.facedetection.AFD_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKEngine;
import com.arcsoft.facerecognition.AFR_FSDKError;
import com.arcsoft.facerecognition.AFR_FSDKFace;
import com.arcsoft.facerecognition.AFR_FSDKMatching;
import com.arcsoft.facetracking.AFT_FSDKEngine;
import com.arcsoft.facetracking.AFT_FSDKFace;
import com.example.mylibrary.utils.FileUtil;
import com.guo.android_extend.java.AbsLoop;
import com.guo.android_extend.java.ExtOutputStream;
import com.guo.android_extend.widget.CameraFrameData;
import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.request.UpLoadImageEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.File2Code;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.http.HttpMethod;

/***
 * 人脸录入：检测人脸，与实时帧比对成功后上传人脸照片和特征文件。
 ***/
public class DetecterActivity extends Activity implements CameraSurfaceView.OnCameraListener,
		View.OnTouchListener, Camera.AutoFocusCallback {
	private final String TAG = this.getClass().getSimpleName();
	private Camera mCamera;
	private CameraGLSurfaceView mGLSurfaceView;
	private CameraSurfaceView mSurfaceView;
	/**
	 * Requested preview size, later overwritten in setupCamera and generateBitmap with the size
	 * the camera actually delivers; FRAbsLoop reads the cloned frame with these dimensions.
	 */
	private int mWidth, mHeight, mFormat;
	private ProgressBar pb_face_detect_progress;
	private ImageView iv_face_detect_status;
	private TextView tv_face_detect_progress;
	private TextView tv_face_detect_next;
	/**
	 * Deadline window of one attempt: endTime is startTime plus ServerConstants.faceWaitTime
	 * seconds, so a value of 30 would give 30000 ms; checkTimeout compares the clock against
	 * endTime.
	 */
	private long startTime,endTime;
	Handler mHandler;
	/**
	 * Still frame decoded in generateBitmap; fdCheck reads its size, and uploadBitmap rotates,
	 * saves and recycles it.
	 */
	private Bitmap mBitmap;
	private Thread fdThread,ftThread;
	private UIHandler mUIHandler;
	/**
	 * Taken from the caller's Intent and returned unchanged in the result Intent.
	 */
	private int position;
	/**
	 * Match score times 100 with two decimals, e.g. 0.8234 becomes "82.34"; returned to the caller
	 * as faceFonform.
	 */
	private String lastScore;
	// ------------------------------------------------------
	// 摄像头参数，由 Intent 中的 "Camera" 决定
	int mCameraID;
	int mCameraRotate;
	boolean mCameraMirror;
	// ------------------------------------------------------
	AFT_FSDKEngine engineFT = new AFT_FSDKEngine();
	/**
	 * Output list reused by the tracking engine for every frame; ftCheck clears it after each one.
	 */
	List<AFT_FSDKFace> resultFT = new ArrayList<>();
	/**
	 * Buffer that FRAbsLoop fills with the live frame's feature before matching it.
	 */
	AFR_FSDKFace resultFR = new AFR_FSDKFace();
	/**
	 * Feature of the still frame from fdCheck; it is the reference for matching and the bytes
	 * written by uploadFeature.
	 */
	private AFR_FSDKFace mAFR_FSDKFace = null;
	/**
	 * Copy of the first face tracked in the live frame; its rect and degree locate the face for
	 * extraction.
	 */
	private AFT_FSDKFace mAFT_FSDKFace = null;
	/**
	 * True from the moment a still-frame stage starts; cleared only when fdCheck finds no face or
	 * no feature, or by the retry button, so a successful stage is not repeated.
	 */
	boolean isDetect = false;
	/**
	 * False means a tracking attempt is due on the next throttled frame; it starts true so
	 * tracking waits until UIHandler receives MSG_EVENT_REG.
	 */
	boolean isConstantlyFrame = true;
	/**
	 * Set while FRAbsLoop compares, so later loop passes skip the frame already being handled.
	 */
	boolean isMatch = false;
	long lastTimestamp = 0;
	/**
	 * Live frame under comparison; while it is null, FRAbsLoop passes do nothing.
	 */
	byte[] mImageNV21 = null;
	FRAbsLoop mFRAbsLoop = null;
	/**
	 * 1-based count of comparisons that produced a score in this attempt; FRAbsLoop fails the
	 * attempt once it exceeds ServerConstants.photoNum.
	 */
	private int currentPhotoNum = 1;
	/**
	 * These percentages double as arg1 values for UIHandler; PHASE_THERE selects the success
	 * layout.
	 */
	private int PHASE_ONE = 30;//开始录入
	private int PHASE_TWO = 60;//检测到人脸特征，开始检测
	private int PHASE_THERE = 100;//已录入
	/**
	 * Server paths returned by the photo and feature uploads; both must be non-empty before the
	 * result is handed back.
	 */
	private String imgString="";
	private String filePathString="";
	/**
	 * Local JPEG path, returned to the caller as showPath.
	 */
	private String imgLocalPath="";


	/**
	 * Created in onCreate with the no-argument constructor, so it runs on the main thread; worker
	 * threads route view changes and flag resets through it.
	 */
	class UIHandler extends android.os.Handler {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == MSG_CODE) {
				if (msg.arg1 == MSG_EVENT_REG) {
					Log.e(TAG,"人脸特征正常检测出来，下一步开始识别");
					// Opens the tracking stage: the next throttled frame starts ftCheck.
					isConstantlyFrame = false;
				} else if (msg.arg1 == MSG_EVENT_FR_ERROR) {
					Log.e(TAG, "FR初始化失败，错误码："+ msg.arg2);
				} else if (msg.arg1 == MSG_EVENT_NO_FEATURE) {
					// Lets the next throttled frame retry the still-frame stage.
					isDetect = false;
					Log.e(TAG, "人脸特征无法检测，请换一张图片");
				} else if (msg.arg1 == MSG_EVENT_NO_FACE) {
					isDetect = false;
					Log.e(TAG, "没有检测到人脸，请换一张图片");
				} else if (msg.arg1 == MSG_EVENT_FD_ERROR) {
					Log.e(TAG, "FD初始化失败，错误码：" + msg.arg2);
				}
			} else if (msg.what == MSG_UPDATE_PROGRESS) {
				// arg1 carries the state: 0 is reset, -1 is failure (obj may hold toast text),
				// PHASE_THERE is success, and any other value is a percentage such as PHASE_ONE 30
				// or PHASE_TWO 60.
				if (msg.arg1 == 0) {
					iv_face_detect_status.setImageResource(R.mipmap.face_recognize_ing);
					tv_face_detect_progress.setText("已录入0%");
					tv_face_detect_next.setVisibility(View.GONE);
					pb_face_detect_progress.setProgress(0);
				} else if (msg.arg1 == -1) {
					// Only the timeout path attaches text; upload and comparison failures send
					// none.
					if (msg.obj!=null){
						Toast.makeText(DetecterActivity.this,(String)msg.obj,Toast
								.LENGTH_SHORT)
								.show();
					}
					iv_face_detect_status.setImageResource(R.mipmap.face_recognize_fail);
					tv_face_detect_progress.setText("已录入0%");
					tv_face_detect_next.setText("请重新录入");
					tv_face_detect_next.setVisibility(View.VISIBLE);
					tv_face_detect_next.setBackgroundColor(Color.parseColor("#4794D1"));
					tv_face_detect_next.setClickable(true);
					tv_face_detect_next.setEnabled(true);
					pb_face_detect_progress.setProgress(0);
				} else if (msg.arg1 == PHASE_THERE) {
					iv_face_detect_status.setImageResource(R.mipmap.face_recognize_success);
					tv_face_detect_progress.setText("已录入100%");
					tv_face_detect_next.setText("下一步");
					tv_face_detect_next.setVisibility(View.VISIBLE);
					// The next button appears disabled; the upload callbacks enable it once both
					// paths have arrived.
					tv_face_detect_next.setBackgroundColor(Color.parseColor("#BBBBBB"));
					tv_face_detect_next.setClickable(false);
					tv_face_detect_next.setEnabled(false);
					pb_face_detect_progress.setProgress(100);
				} else {
					iv_face_detect_status.setImageResource(R.mipmap.face_recognize_ing);
					tv_face_detect_progress.setText("已录入" + msg.arg1 + "%");
					tv_face_detect_next.setVisibility(View.GONE);
					pb_face_detect_progress.setProgress(msg.arg1);
				}
			}
		}
	}

	/**
	 * Writes the still-frame feature bytes to a new randomly named .data file in the external
	 * cache directory, then posts that file as base64 with type "data" and optType 2. The reply
	 * becomes filePathString, and the next button is enabled only when this and the photo path are
	 * both non-empty, so the two uploads may finish in either order.
	 */
	private void uploadFeature(){
		String picPath = "";
		try {
			if (mAFR_FSDKFace != null) {
				String fileName=UUID.randomUUID().toString()+".data";
				picPath= FileUtil.getExternalCacheFileRootdir()+fileName;
				File imageFile=new File(picPath);
				// Append mode has no effect in practice because the UUID name makes the file new
				// each time.
				FileOutputStream fs = new FileOutputStream(imageFile, true);
				ExtOutputStream bos = new ExtOutputStream(fs);
				bos.writeBytes(mAFR_FSDKFace.getFeatureData());
				bos.close();
				fs.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		UpLoadImageEntity upLoadImageEntity=new UpLoadImageEntity();
		upLoadImageEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
		upLoadImageEntity.setImgType("data");
		upLoadImageEntity.setOptType(2);
		// picPath is still empty here when mAFR_FSDKFace is null.
		upLoadImageEntity.setImg(File2Code.fileBase64String(picPath));
		//上传特征文件的base64码
		HttpHelperCustom.getInstance(DetecterActivity.this).query_Map(HttpMethod.POST,
				ServerConstants.getInstance().getUploadPhoto()
				,HttpHead.getHead(),HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(upLoadImageEntity)),new HttpCallbackCustom() {
					@Override
					public void onSuccess(String result) {
						filePathString=result;
						Log.e(TAG,"特征文件的上传路径为："+result);
						if(!TextUtils.isEmpty(filePathString)&&!TextUtils.isEmpty(imgString)){
							tv_face_detect_next.setBackgroundColor(Color.parseColor("#4794D1"));
							tv_face_detect_next.setClickable(true);
							tv_face_detect_next.setEnabled(true);
						}else{
							tv_face_detect_next.setBackgroundColor(Color.parseColor("#BBBBBB"));
							tv_face_detect_next.setClickable(false);
							tv_face_detect_next.setEnabled(false);
						}
					}

					@Override
					public void onFailed(String ex) {
						// A failed upload ends this attempt; the button offers a new one.
						Message reg = Message.obtain();
						reg.what = MSG_UPDATE_PROGRESS;
						reg.arg1 = -1;
						mUIHandler.sendMessage(reg);
					}
				});

	}


	/**
	 * Saves the still frame from generateBitmap as a quality-100 JPEG under a random name after
	 * rotating it 270 degrees, frees the bitmap, then posts the file as base64 with type "jpg" and
	 * optType 1. The reply becomes imgString and gates the next button the same way as in
	 * uploadFeature.
	 */
	private void uploadBitmap(){

		try {
			if (mBitmap!=null){
				String fileName=UUID.randomUUID().toString()+".jpg";
				imgLocalPath=FileUtil.getExternalCacheFileRootdir()+fileName;

				File imageFile=new File(imgLocalPath);

				FileOutputStream foutput=new FileOutputStream(imageFile);

				//保存之前先旋转270度
				Matrix matrix=new Matrix();
				matrix.preRotate(270);
				// The rotated copy replaces the field, so the rotated image is the one compressed
				// and recycled; filter true smooths the resampled pixels.
				mBitmap=Bitmap.createBitmap(mBitmap,0,0,mBitmap.getWidth(),mBitmap.getHeight(),matrix,true);

				mBitmap.compress(Bitmap.CompressFormat.JPEG,100, foutput);
				foutput.close();
				mBitmap.recycle();
				mBitmap=null;
			}
		}catch (IOException e){
			e.printStackTrace();
		}
		//imgLocalPath为图片路径

		UpLoadImageEntity upLoadImageEntity=new UpLoadImageEntity();
		upLoadImageEntity.setAppuserid(LoginUserManager.getInstance().getUserId());
		upLoadImageEntity.setImgType("jpg");
		upLoadImageEntity.setOptType(1);
		upLoadImageEntity.setImg(File2Code.fileBase64String(imgLocalPath));
		HttpHelperCustom.getInstance(DetecterActivity.this).query_Map(HttpMethod.POST,
				ServerConstants.getInstance().getUploadPhoto()
				,HttpHead.getHead(),HttpBody.getBody(GsonUtil.creatSipmleGson().toJson(upLoadImageEntity)),new HttpCallbackCustom() {
					@Override
					public void onSuccess(String result) {
						imgString=result;
						Log.e(TAG,"人脸照片的上传路径为："+result);
						if(!TextUtils.isEmpty(filePathString)&&!TextUtils.isEmpty(imgString)){
							tv_face_detect_next.setBackgroundColor(Color.parseColor("#4794D1"));
							tv_face_detect_next.setClickable(true);
							tv_face_detect_next.setEnabled(true);
						}else{
							tv_face_detect_next.setBackgroundColor(Color.parseColor("#BBBBBB"));
							tv_face_detect_next.setClickable(false);
							tv_face_detect_next.setEnabled(false);
						}
					}

					@Override
					public void onFailed(String ex) {
						// A failed upload ends this attempt; the button offers a new one.
						Message reg = Message.obtain();
						reg.what = MSG_UPDATE_PROGRESS;
						reg.arg1 = -1;
						mUIHandler.sendMessage(reg);
					}
				});
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Camera为后置，0：后置  1：前置
		mCameraID = getIntent().getIntExtra("Camera", 1) == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera为后置时，图片要旋转90度或270度，后置图片左右不翻转
		mCameraRotate = getIntent().getIntExtra("Camera", 1) == 0 ? 90 : 270;
		// Camera为前置时，为了显示正常，要对图片进行左右翻转
		mCameraMirror = getIntent().getIntExtra("Camera", 1) != 0;
		position=getIntent().getIntExtra("position",0);
		// 分辨率宽X高
		 mWidth = 1280;
		 mHeight = 960;
		//视频格式
		mFormat = ImageFormat.NV21;
		mHandler = new Handler();
		mUIHandler=new UIHandler();
		setContentView(R.layout.activity_detecter);
		mGLSurfaceView = (CameraGLSurfaceView) findViewById(R.id.glsurfaceView);
		mSurfaceView = (CameraSurfaceView) findViewById(R.id.surfaceView);
		iv_face_detect_status = (ImageView) findViewById(R.id.iv_face_detect_status);
		pb_face_detect_progress = (ProgressBar) findViewById(R.id.pb_face_detect_progress);
		tv_face_detect_progress = (TextView) findViewById(R.id.tv_face_detect_progress);
		tv_face_detect_next = (TextView) findViewById(R.id.tv_face_detect_next);
		// One button serves three states, told apart by its text: after a failure it restarts the
		// attempt, otherwise it waits for both upload paths and then returns the results to the
		// caller.
		tv_face_detect_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("请重新录入".equals(tv_face_detect_next.getText().toString())){
					// Resets for a new attempt: clearing isDetect reruns the still-frame stage, a
					// new deadline starts, and the comparison count goes back to 1.
					isDetect = false;
					startTime=System.currentTimeMillis();
					endTime=startTime+ ServerConstants.faceWaitTime*1000;
					currentPhotoNum=1;
					Message reg = Message.obtain();
					reg.what = MSG_UPDATE_PROGRESS;
					reg.arg1 = 0;
					mUIHandler.sendMessage(reg);
				}else
					if(TextUtils.isEmpty(filePathString)||TextUtils.isEmpty(imgString)){
						Toast.makeText(DetecterActivity.this,"人脸数据上传中，请稍等！",Toast.LENGTH_SHORT).show();
					}else{
					//返回结果
					Intent it=new Intent();
					it.putExtra("img",imgString);
					it.putExtra("facePath",filePathString);
					it.putExtra("position",position);
					it.putExtra("showPath",imgLocalPath);
					it.putExtra("faceFonform",lastScore);
					setResult(RESULT_OK,it);
					finish();
				}
			}
		});
		mSurfaceView.debug_print_fps(false, false);

		// The tracking engine lives for the whole activity and is released in onDestroy; ftCheck
		// reuses it for every live frame.
		engineFT.AFT_FSDK_InitialFaceEngine(ServerConstants.appid, ServerConstants.ft_key,
				AFT_FSDKEngine.AFT_OPF_0_HIGHER_EXT, 16, 5);

		// Both camera and storage permission are needed, the latter for the cache files the
		// uploads write; request code 2 is matched in onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
				!= PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission
				.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// 申请权限
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest
					.permission.WRITE_EXTERNAL_STORAGE},2);
		} else {
			checkStart();
		}
	}

	/**
	 * Starts the deadline and the preview; it is reached only once both permissions are granted.
	 */
	private void checkStart() {
		startTime=System.currentTimeMillis();
		endTime=startTime+ ServerConstants.faceWaitTime*1000;
		mGLSurfaceView.setOnTouchListener(DetecterActivity.this);
		mSurfaceView.setOnCameraListener(DetecterActivity.this);
		mSurfaceView.setupGLSurafceView(mGLSurfaceView, true, mCameraMirror, mCameraRotate);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode==2){
			// Index of the first denial in request order: 0 is the camera, 1 is storage.
			int error=0;
			// An interrupted request returns no results, which grants nothing.
			boolean all=grantResults.length>0;
			for (int i=0;i<grantResults.length;i++){
				if (grantResults[i]!=PackageManager.PERMISSION_GRANTED){
					all=false;
					error=i;
					break;
				}
			}
			if (all){
				checkStart();
			}else {
				Toast.makeText(this, error==0?"未获取拍照权限":"未获取存储权限", Toast
						.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the comparison loop before the tracking engine goes away; the loop's over()
		// releases its own recognition engine.
		if(mFRAbsLoop != null){
			mFRAbsLoop.shutdown();
		}
		if(engineFT != null){
			engineFT.AFT_FSDK_UninitialFaceEngine();
		}
	}

	/**
	 * Opens the camera chosen in onCreate and asks for the NV21 preview size. Parameter errors are
	 * only logged, then the size in effect is read back into mWidth and mHeight so frame
	 * processing uses the real dimensions.
	 */
	@Override
	public Camera setupCamera() {
		mCamera = Camera.open(mCameraID);
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			parameters.setPreviewSize(mWidth, mHeight);
			parameters.setPreviewFormat(mFormat);

			mCamera.setParameters(parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mCamera != null) {
			mWidth = mCamera.getParameters().getPreviewSize().width;
			mHeight = mCamera.getParameters().getPreviewSize().height;
		}

		return mCamera;
	}

	@Override
	public void setupChanged(int format, int width, int height) {

	}

	@Override
	public boolean startPreviewLater() {
		return false;
	}

	/**
	 * Drives both stages from the preview callback. The first frame only starts the clock; later
	 * frames act only when more than 2000 ms have passed, e.g. frames at 0, 2100 and 4300 ms make
	 * the second and third act. Each acting frame starts at most one worker: the still-frame stage
	 * while isDetect is false, otherwise a tracking attempt while isConstantlyFrame is false.
	 */
	@Override
	public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {

		try {
			if (lastTimestamp==0){
				lastTimestamp=System.currentTimeMillis();
			}else if (System.currentTimeMillis()-lastTimestamp>2000){
				lastTimestamp=System.currentTimeMillis();
				if(!isDetect){
					Log.e(TAG,"获取实时帧（生成图片用）开始");
					// Set before the deadline check, so after a timeout no further stage starts
					// until the retry button clears isDetect.
					isDetect = true;
					if (!checkTimeout(false)){
						//FD
						try {
							// The bitmap is built first because fdCheck takes the frame size from
							// mBitmap.
							fdThread=new Thread(new Runnable() {
								@Override
								public void run() {
									//实时帧生成图片
									generateBitmap(data);
									//识别人脸
									fdCheck(data);
									if (fdThread!=null&&fdThread.isAlive()){
										fdThread.interrupt();
									}
								}
							});
							fdThread.start();
						}catch (Exception e){
							Toast.makeText(this,"录入失败，请重试",Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}else if(!isConstantlyFrame){
					Log.e(TAG,"获取实时帧（对比原图用）开始");
					// Marked busy before the worker runs; ftCheck clears it again when no face is
					// tracked.
					isConstantlyFrame = true;
					//FT
					if (!checkTimeout(false)){
						try {
							ftThread=new Thread(new Runnable() {
								@Override
								public void run() {
									synchronized (data){
										ftCheck(data,width,height);
										if (ftThread!=null&&ftThread.isAlive()){
											ftThread.interrupt();
										}
									}
								}
							});
							ftThread.start();
						}catch (Exception e){
							Toast.makeText(this,"录入失败，请重试",Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				}
			}
		}catch (Exception e){
			Toast.makeText(this,"录入失败，请重试",Toast.LENGTH_SHORT).show();
			finish();
		}
		return null;
	}

	/**
	 * Returns true once the clock is past endTime and posts the failure state with a timeout
	 * toast; when called from FRAbsLoop it also stops that loop. Callers start no work on true.
	 */
	private boolean checkTimeout(boolean isFRAbsLoop) {
		if (System.currentTimeMillis() > endTime) {
			if (isFRAbsLoop){
				mFRAbsLoop.break_loop();
			}
			Message reg = Message.obtain();
			reg.what = MSG_UPDATE_PROGRESS;
			reg.arg1 = -1;
			reg.obj="录入超时，请重录！";
			mUIHandler.sendMessage(reg);
			return true;
		}
		return false;
	}

	/**
	 * Compresses the whole NV21 frame to a quality-100 JPEG and decodes it into mBitmap, also
	 * setting mWidth and mHeight to the preview size. An empty JPEG clears isDetect so a later
	 * frame can retry.
	 */
	private void generateBitmap(byte[] data){
		Camera.Size size = mCamera.getParameters().getPreviewSize(); // 获取预览大小
		final int w = size.width;  // 宽度
		final int h = size.height;
		new BitmapFactory.Options().inJustDecodeBounds = true;
		final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		mWidth = w;
		mHeight = h;
		image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 100, os);
		byte[] tmp = os.toByteArray();
		if (tmp==null||tmp.length==0||os==null||os.size()==0) {
			isDetect = false;
			if (fdThread!=null&&fdThread.isAlive()){
				fdThread.interrupt();
			}
			return;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes per pixel: at 1280x960 that is 2457600 bytes, half of ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		mBitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length, options);

		try {
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.e(TAG,"实时帧生成图片结束");
	}

	private void frCheck(byte[] data){

		Camera.Size size = mCamera.getParameters().getPreviewSize(); // 获取预览大小
		final int w = size.width;  // 宽度
		final int h = size.height;
		new BitmapFactory.Options().inJustDecodeBounds = true;
		final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		image.compressToJpeg(new Rect(0, 0, w, h), 100, os);
		byte[] rawImage = os.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		mBitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length, options);
	}

	/**
	 * Tracks faces in the live frame. On success it snapshots the first face and the frame, starts
	 * a new FRAbsLoop to compare them and shows 60%. With no face it clears isConstantlyFrame, so
	 * the next throttled frame tries again.
	 */
	private void ftCheck(byte[] data,int width,int height){
		engineFT.AFT_FSDK_FaceFeatureDetect(data, width, height, AFT_FSDKEngine.CP_PAF_NV21, resultFT);
		if (!resultFT.isEmpty()){
			Log.e(TAG,"实时帧FT成功，即将送去对比");
			mAFT_FSDKFace = resultFT.get(0).clone(); // clone 引擎会被释放，因此需要复制一份
			// Copied so the loop keeps this frame whatever later happens to the preview array.
			mImageNV21 = data.clone();
			mFRAbsLoop = new FRAbsLoop();
			mFRAbsLoop.start();
			Message reg = Message.obtain();
			reg.what = MSG_UPDATE_PROGRESS;
			reg.arg1 = PHASE_TWO;
			mUIHandler.sendMessage(reg);
		}else {
			Log.e(TAG,"实时帧FT失败");
			isConstantlyFrame=false;
		}
		resultFT.clear();
	}

	/**
	 * Runs the still-frame stage with engines created and released on each call: detection finds
	 * faces, then recognition extracts the feature of the first face. Success stores it in
	 * mAFR_FSDKFace and posts MSG_EVENT_REG plus 30%. No face, or no feature, posts an event that
	 * clears isDetect for a retry. Init failures are reported, but processing continues.
	 */
	private void fdCheck(byte[] data) {
		AFD_FSDKEngine engine = new AFD_FSDKEngine();
		List<AFD_FSDKFace> result = new ArrayList<AFD_FSDKFace>();
		AFD_FSDKError err = engine.AFD_FSDK_InitialFaceEngine(ServerConstants.appid, ServerConstants.fd_key, AFD_FSDKEngine.AFD_OPF_0_HIGHER_EXT, 16, 5);

		if (err.getCode() != AFD_FSDKError.MOK) {
			Message reg = Message.obtain();
			reg.what = MSG_CODE;
			reg.arg1 = MSG_EVENT_FD_ERROR;
			reg.arg2 = err.getCode();
			mUIHandler.sendMessage(reg);
		}

		// The frame size comes from mBitmap, which generateBitmap decoded from this same frame.
		err = engine.AFD_FSDK_StillImageFaceDetection(data, mBitmap.getWidth(), mBitmap.getHeight(), AFD_FSDKEngine.CP_PAF_NV21, result);
		if (!result.isEmpty()) {
			AFR_FSDKEngine frEngine = new AFR_FSDKEngine();
			AFR_FSDKFace frResult = new AFR_FSDKFace();
			AFR_FSDKError frError = frEngine.AFR_FSDK_InitialEngine(ServerConstants.appid, ServerConstants.fr_key);

			if (frError.getCode() != AFR_FSDKError.MOK) {
				Message reg = Message.obtain();
				reg.what = MSG_CODE;
				reg.arg1 = MSG_EVENT_FR_ERROR;
				reg.arg2 = frError.getCode();
				mUIHandler.sendMessage(reg);
			}

			// Only the first detected face is used, with its rect and orientation.
			frError =  frEngine.AFR_FSDK_ExtractFRFeature(data, mBitmap.getWidth(),mBitmap.getHeight(), AFR_FSDKEngine.CP_PAF_NV21, new Rect(result.get(0).getRect()), result.get(0).getDegree(), frResult);
			if (frError.getCode() == AFR_FSDKError.MOK) {
				//用于存特征
				mAFR_FSDKFace = frResult.clone();
				Message reg = Message.obtain();
				reg.what = MSG_CODE;
				reg.arg1 = MSG_EVENT_REG;
				mUIHandler.sendMessage(reg);
				Message regProgress = Message.obtain();
				regProgress.what = MSG_UPDATE_PROGRESS;
				regProgress.arg1 = PHASE_ONE;
				mUIHandler.sendMessage(regProgress);
			} else {
				Message reg = Message.obtain();
				reg.what = MSG_CODE;
				reg.arg1 = MSG_EVENT_NO_FEATURE;
				mUIHandler.sendMessage(reg);
			}
			frEngine.AFR_FSDK_UninitialEngine();
		} else {
			Message reg = Message.obtain();
			reg.what = MSG_CODE;
			reg.arg1 = MSG_EVENT_NO_FACE;
			mUIHandler.sendMessage(reg);
		}

		err = engine.AFD_FSDK_UninitialFaceEngine();
		Log.e(TAG,"原始图片识别结束");
	}

	/**
	 * Background loop created by each successful tracking attempt. setup() opens a recognition
	 * engine, loop() runs repeatedly until break_loop, and over() releases the engine. Every
	 * handled outcome ends the loop, so each retry runs in a fresh instance started by ftCheck.
	 */
	class FRAbsLoop extends AbsLoop {

		AFR_FSDKEngine engineFR = new AFR_FSDKEngine();

		@Override
		public void setup() {
			engineFR.AFR_FSDK_InitialEngine(ServerConstants.appid, ServerConstants.fr_key);
		}

		@Override
		public void loop() {
			if (!checkTimeout(true)){
				// The isMatch check keeps each frame to a single comparison pass.
				if (mImageNV21 != null && mAFR_FSDKFace != null && !isMatch) {
					isMatch = true;
					Log.e(TAG,"图片与实时帧对比开始");
					try {
						//进行实时帧特征提取
						AFR_FSDKError error = engineFR.AFR_FSDK_ExtractFRFeature(mImageNV21, mWidth, mHeight, AFR_FSDKEngine.CP_PAF_NV21, mAFT_FSDKFace.getRect(), mAFT_FSDKFace.getDegree(), resultFR);
						if(error.getCode() == AFR_FSDKError.MOK){
							//进行实时帧特征和保存的图片特征比对
							AFR_FSDKMatching score = new AFR_FSDKMatching();
							error = engineFR.AFR_FSDK_FacePairMatching(resultFR, mAFR_FSDKFace, score);
							if (error.getCode() == AFR_FSDKError.MOK) {
								// Caps the comparisons: if photoNum were 3, the fourth scored
								// comparison fails the attempt instead of being judged.
								if (currentPhotoNum>ServerConstants.photoNum){
									Message regProgress = Message.obtain();
									regProgress.what = MSG_UPDATE_PROGRESS;
									regProgress.arg1 = -1;
									mUIHandler.sendMessage(regProgress);
									break_loop();
								}else {
									//比对成功
									if (score.getScore()*100>=Float.parseFloat(ServerConstants
											.faceFonform)){
										Log.e(TAG,"实时帧对比成功，score = "+score
												.getScore()+",目前是第"+currentPhotoNum+"张");
										Message regProgress = Message.obtain();
										regProgress.what = MSG_UPDATE_PROGRESS;
										regProgress.arg1 = PHASE_THERE;
										mUIHandler.sendMessage(regProgress);
										lastScore= String.format("%.2f",score.getScore()*100);
										// Both uploads are started from the loop's thread; their
										// callbacks enable the next button.
										uploadBitmap();
										uploadFeature();
										break_loop();
									}else {
										Log.e(TAG,"实时帧对比失败，score = "+score
												.getScore()+",目前是第"+currentPhotoNum+"张");
										//比对失败，
										mImageNV21 = null;
										isConstantlyFrame=false;
										break_loop();
									}
									currentPhotoNum++;
								}
							} else {
								Log.e(TAG,"实时帧对比出错,code = "+error.getCode());
								//比对出错
								mImageNV21 = null;
								isConstantlyFrame=false;
								break_loop();
							}
						} else {
							// Extraction failed on this frame: a new one is tracked.
							mImageNV21 = null;
							isConstantlyFrame=false;
							break_loop();
						}
						// Reached after every handled outcome, including those that ended the
						// loop.
						isMatch = false;
					}catch (Exception e){
						// This runs on the loop's thread; the toast needs the main one.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DetecterActivity.this,"录入失败，请重试",Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					}
				}
			}else {
				break_loop();
			}
		}

		@Override
		public void over() {
			engineFR.AFR_FSDK_UninitialEngine();
		}
	}

	@Override
	public void onBeforeRender(CameraFrameData data) {

	}

	@Override
	public void onAfterRender(CameraFrameData data) {

	}

	/**
	 * Returning false leaves touches unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if(success){
			Log.d(TAG, "Camera Focus SUCCESS!");
		}
	}

	/**
	 * MSG_CODE messages carry an engine event in arg1 and an error code in arg2;
	 * MSG_UPDATE_PROGRESS messages carry a progress state in arg1.
	 */
	private static final int MSG_CODE = 0x1000;
	private static final int MSG_EVENT_REG = 0x1001;
	private static final int MSG_EVENT_NO_FACE = 0x1002;
	private static final int MSG_EVENT_NO_FEATURE = 0x1003;
	private static final int MSG_EVENT_FD_ERROR = 0x1004;
	private static final int MSG_EVENT_FR_ERROR = 0x1005;
	private static final int MSG_UPDATE_PROGRESS = 0x2000;
}

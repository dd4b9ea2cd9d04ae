/*
 * ImageSelector packs a MediaSelectConfig into an Intent and starts CameraActivity for a result
 * from a Fragment. CameraActivity reads that config back only when a picture arrives. The activity
 * opens the camera in onCreate and attaches the preview once the surface exists. When the shutter
 * is tapped, it writes the JPEG bytes into the cache directory that StorageUtils picks. A failure
 * at any of these steps finishes the activity without setting a result.
 */
package com.quaribex.diling.sdk.view.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quaribex.diling.sdk.utils.StorageUtils;
import com.quaribex.diling.sdk.view.imgsel.bean.MediaSelectConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Takes an ID-card photo with the host's camera; the caller gets RESULT_OK with the saved file's
 * path in the "select_result" list.
 */
public class ImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    /**
     * This is the key under which the config travels to CameraActivity; because MediaSelectConfig
     * is Serializable, it fits in an Intent extra.
     */
    static final String EXTRA_CONFIG = "config";
    /**
     * The field starts as a default config, so a caller that never calls setMediaConfig still
     * sends one, and file names then carry type 0.
     */
    private MediaSelectConfig config = new MediaSelectConfig();

    public static ImageSelector create() {
        return new ImageSelector();
    }

    /**
     * Replaces the whole config rather than merging it, and returns this so it can chain after
     * create().
     */
    public ImageSelector setMediaConfig(MediaSelectConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The result goes to this fragment's onActivityResult under requestCode.
     */
    public void startImageAction(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class).putExtra(EXTRA_CONFIG, config);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
        private Camera camera;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            SurfaceView preview = new SurfaceView(this);
            Button shutter = new Button(this);
            shutter.setText("拍照");
            root.addView(preview);
            root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
            setContentView(root);
            preview.getHolder().addCallback(this);
            // The camera is opened before the surface exists; surfaceCreated relies on this field
            // already being set.
            camera = Camera.open();
            shutter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is passed as the JPEG callback, so onPictureTaken receives
                    // compressed image bytes.
                    camera.takePicture(null, null, CameraActivity.this);
                }
            });
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no path.
                finish();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        @Override
        public void onPictureTaken(byte[] data, Camera c) {
            MediaSelectConfig config = (MediaSelectConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
            // Names take the form sfz_<type>_<millis>.jpg, for example sfz_1_<millis>.jpg when the
            // type is 1. The millisecond stamp keeps repeated shots from overwriting each other.
            File file = new File(StorageUtils.getCacheDirectory(this), "sfz_" + config.getSfzMianType() + "_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // A failed write ends the screen with RESULT_CANCELED, just as a preview failure
                // does.
                finish();
                return;
            }
            ArrayList<String> result = new ArrayList<>();
            result.add(file.getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
            finish();
        }

        @Override
        protected void onDestroy() {
            // Releasing here frees the camera once this screen is gone.
            camera.release();
            super.onDestroy();
        }
    }
}

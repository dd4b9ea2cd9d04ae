/*
 * Shows one image full screen in a zoomable PhotoView, decoded from the byte array passed in the
 * "image" intent extra.
 */
package com.talnelor.cloundintercome.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.talnelor.cloundintercome.R;

import uk.co.senab.photoview.PhotoView;

/**
 * @describe：图片浏览
 * @fileName:MageBrowActivity
 */

public class MageBrowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mage_brow);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PhotoView pv_image = (PhotoView) findViewById(R.id.pv_image);
        byte[] image = getIntent().getByteArrayExtra("image");
        // The caller must supply the extra. If the bytes cannot be decoded, decodeByteArray
        // returns null and the view shows nothing.
        pv_image.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }


}

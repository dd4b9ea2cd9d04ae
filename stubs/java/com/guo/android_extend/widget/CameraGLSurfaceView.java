/* Stand-in for com.guo.android_extend (not served by a registry); the camera is the host's. */
package com.guo.android_extend.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;

/**
 * Shows the latest preview frame.
 */
public class CameraGLSurfaceView extends ImageView {
    /**
     * Frames reach this ImageView through a quality-80 JPEG rather than OpenGL as in the library,
     * and frames that are not NV21 are dropped.
     */
    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void render(CameraFrameData data) {
        if (data.getFormat() == ImageFormat.NV21) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new YuvImage(data.getData(), ImageFormat.NV21, data.getWidth(), data.getHeight(), null)
                    .compressToJpeg(new Rect(0, 0, data.getWidth(), data.getHeight()), 80, out);
            Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        }
    }
}

/*
 * Robolectric shadow for YuvImage whose compressToJpeg crops the frame to rect, turns each
 * luminance byte into an opaque grey ARGB pixel, and writes the pixels as JPEG through
 * Bitmap.compress. It returns compress's success flag.
 */
package com.talnelor.cloundintercome;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The host's camera frames: Robolectric's YuvImage writes no JPEG, so this one does, in grey
 * from the frame's luminance plane.
 */
@Implements(YuvImage.class)
public class JpegYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        // Reads only the luminance plane, using the image width as the row stride. For example,
        // rect (10, 20) gives its first pixel at index 20*width+10.
        byte[] data = real.getYuvData();
        int width = real.getWidth();
        int[] colors = new int[rect.width() * rect.height()];
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                // The & 0xff mask turns the signed byte back into 0..255; for example, byte -1
                // gives 255.
                int luma = data[(rect.top + y) * width + rect.left + x] & 0xff;
                // Repeats the luminance in red, green and blue under full alpha; for example, luma
                // 0x80 becomes 0xff808080.
                colors[y * rect.width() + x] = 0xff000000 | luma << 16 | luma << 8 | luma;
            }
        }
        return Bitmap.createBitmap(colors, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}

package com.example.mylibrary.utils;

import android.graphics.Bitmap;

public class BitmapUtil {
    private static final int MAX_SIDE = 800;

    /**
     * Scales the bitmap down so that its longer side is at most 800 pixels.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}

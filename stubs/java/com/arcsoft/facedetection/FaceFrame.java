/* Stand-in for the ArcSoft face engines (not served by a registry): no key is made, so every Initial* call refuses;
 * detection, features and matching are computed from the frames themselves. */
package com.arcsoft.facedetection;

import android.graphics.Rect;

/**
 * The computations behind the engines, on the Y plane of an NV21 frame: a frame whose brightness
 * varies holds one face, at the middle of the frame; a feature is the mean brightness of an 8x8
 * grid over the face; two features score 1 when equal and 0 when opposite.
 */
public class FaceFrame {
    public static final int REFUSED = 0x7001;
    private static final int GRID = 8;
    private static final double MIN_DEVIATION = 8;

    public static Rect findFace(byte[] nv21, int width, int height) {
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return null;
        }
        double sum = 0, squares = 0;
        int n = width * height;
        for (int i = 0; i < n; i++) {
            int y = nv21[i] & 0xff;
            sum += y;
            squares += y * y;
        }
        double mean = sum / n;
        if (Math.sqrt(squares / n - mean * mean) < MIN_DEVIATION) {
            return null;
        }
        return new Rect(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
    }

    public static byte[] feature(byte[] nv21, int width, int height, Rect face) {
        byte[] feature = new byte[GRID * GRID];
        int w = Math.max(1, face.width() / GRID), h = Math.max(1, face.height() / GRID);
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                long sum = 0;
                int count = 0;
                for (int y = face.top + gy * h; y < face.top + (gy + 1) * h && y < height; y++) {
                    for (int x = face.left + gx * w; x < face.left + (gx + 1) * w && x < width; x++) {
                        sum += nv21[y * width + x] & 0xff;
                        count++;
                    }
                }
                feature[gy * GRID + gx] = (byte) (count == 0 ? 0 : sum / count);
            }
        }
        return feature;
    }

    public static float similarity(byte[] a, byte[] b) {
        if (a == null || b == null || a.length != b.length || a.length == 0) {
            return 0;
        }
        double diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs((a[i] & 0xff) - (b[i] & 0xff));
        }
        return (float) (1 - diff / a.length / 255);
    }
}

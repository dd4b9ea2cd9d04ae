/* Stand-in for com.guo.android_extend (not served by a registry); the camera is the host's. */
package com.guo.android_extend.widget;

/**
 * One preview frame.
 */
public class CameraFrameData {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int format;

    public CameraFrameData(byte[] data, int width, int height, int format) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }
}

/* Stand-in for com.guo.android_extend (not served by a registry); the camera is the host's. */
package com.guo.android_extend.widget;

/**
 * One preview frame, with what the listener made of it in onPreview.
 */
public class CameraFrameData {
    private final byte[] data;
    private final int width;
    private final int height;
    private final int format;
    private final Object params;

    public CameraFrameData(byte[] data, int width, int height, int format, Object params) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.format = format;
        this.params = params;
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

    public Object getParams() {
        return params;
    }
}

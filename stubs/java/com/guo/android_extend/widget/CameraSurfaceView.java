/* Stand-in for com.guo.android_extend (not served by a registry); the camera is the host's. */
package com.guo.android_extend.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Opens the camera that the listener sets up and hands each preview frame to onPreview on a
 * worker thread; the frame and its result then go to the CameraGLSurfaceView on the UI thread.
 */
public class CameraSurfaceView extends SurfaceView implements Camera.PreviewCallback {

    public interface OnCameraListener {
        Camera setupCamera();

        void setupChanged(int format, int width, int height);

        boolean startPreviewLater();

        Object onPreview(byte[] data, int width, int height, int format, long timestamp);

        void onBeforeRender(CameraFrameData data);

        void onAfterRender(CameraFrameData data);
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private OnCameraListener listener;
    private CameraGLSurfaceView glView;
    private HandlerThread worker;
    private Handler workHandler;
    private Camera camera;
    private int width;
    private int height;
    private int format;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both flags are ignored in this stub, which counts no frames, unlike the library, which
     * reports the preview frame rate.
     */
    public void debug_print_fps(boolean show, boolean log) {
    }

    public void setOnCameraListener(OnCameraListener listener) {
        this.listener = listener;
    }

    /**
     * The autoFit, mirror and rotate arguments are ignored in this stub, so frames are drawn as
     * the camera gives them, while the library's view fits, mirrors and rotates by them.
     */
    public void setupGLSurafceView(CameraGLSurfaceView view, boolean autoFit, boolean mirror, int rotate) {
        glView = view;
        startCamera();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCamera();
    }

    /** Once attached and given a listener, whichever comes last. */
    private void startCamera() {
        if (!isAttachedToWindow() || listener == null || worker != null) {
            return;
        }
        worker = new HandlerThread("CameraSurfaceView");
        worker.start();
        workHandler = new Handler(worker.getLooper());
        camera = listener.setupCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        width = parameters.getPreviewSize().width;
        height = parameters.getPreviewSize().height;
        format = parameters.getPreviewFormat();
        listener.setupChanged(format, width, height);
        camera.setPreviewCallback(this);
        if (!listener.startPreviewLater()) {
            camera.startPreview();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera c) {
        final long timestamp = System.currentTimeMillis();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPreview(data, width, height, format, timestamp);
                final CameraFrameData frame = new CameraFrameData(data, width, height, format);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBeforeRender(frame);
                        if (glView != null) {
                            glView.render(frame);
                        }
                        listener.onAfterRender(frame);
                    }
                });
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (worker != null) {
            worker.quitSafely();
        }
        super.onDetachedFromWindow();
    }
}

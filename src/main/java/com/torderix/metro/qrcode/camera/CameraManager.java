/*
 * Owns one hardware camera and shares it between the UI thread and a decode thread. All
 * camera-touching methods are synchronized on this object. openDriver opens the camera on its
 * first call, binds it to a surface and picks a preview size. startPreview and stopPreview toggle
 * mPreviewing, and requestPreviewFrame only registers its one-shot callback while that flag is
 * set. Calls must go openDriver, startPreview, requestPreviewFrame as often as needed, then
 * closeDriver. closeDriver stops the preview before it releases the camera.
 */
package com.torderix.metro.qrcode.camera;

import android.app.Application;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开相机、设置预览尺寸（与屏幕最接近的一档）、开始/停止预览，并把单帧预览数据交给解码线程。
 * 预览为横屏，页面为竖屏，故预览旋转 90 度显示。
 */
public class CameraManager {
    private final Application mContext;
    private Camera mCamera;
    /**
     * Size of the preview frames in sensor (landscape) orientation. Frames handed to the Handler
     * carry it as arg1/arg2.
     */
    private Point mCameraResolution;
    private boolean mPreviewing;

    public CameraManager(Application context) {
        mContext = context;
    }

    public synchronized boolean isOpen() {
        return mCamera != null;
    }

    /**
     * A later call with the camera already open reuses it and only rebinds the surface and
     * reapplies orientation and size. An IOException is thrown when Camera.open returns null.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera camera = mCamera;
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            mCamera = camera;
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = findBestPreviewSize(parameters);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        // The size is read back from the camera instead of using the chosen one. The resolution is
        // therefore correct even when no size was chosen and the default stays.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        mCameraResolution = new Point(previewSize.width, previewSize.height);
    }

    /**
     * 横屏下与屏幕宽高比最接近的预览尺寸
     */
    private Camera.Size findBestPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Screen sides are compared as landscape: the long side against the size width and the
        // short side against the height. A 1080x1920 portrait screen becomes 1920x1080.
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        int screenShort = Math.min(dm.widthPixels, dm.heightPixels);
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The score is a sum of absolute differences, not an aspect-ratio match. For a
            // 1920x1080 screen, 1920x1080 scores 0 and 1280x720 scores 640+360=1000. The strict <
            // keeps the first size on ties. Long arithmetic keeps the sum from overflowing.
            long diff = Math.abs((long) size.width - screenLong) + Math.abs((long) size.height - screenShort);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            // stopPreview also clears any pending one-shot callback, so no frame arrives for a
            // released camera.
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Dropping the callback first means a frame requested just before stopping is not
            // delivered afterwards.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * 请求一帧预览数据，收到后以 message（arg1 宽、arg2 高、obj 数据）发给 handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (mCamera != null && mPreviewing) {
            // The resolution is captured now, so the frame reports the size in force when it was
            // requested.
            final Point resolution = mCameraResolution;
            mCamera.setOneShotPreviewCallback((data, camera) ->
                    handler.obtainMessage(message, resolution.x, resolution.y, data).sendToTarget());
        }
    }

    public Point getCameraResolution() {
        return mCameraResolution;
    }

    /**
     * Returns null when the camera is not open.
     */
    public Camera getCamere() {
        return mCamera;
    }
}

package com.torvivo.commom.utils;

import android.hardware.Camera;

public class DisplayUtil {
    /** Whether the camera can be opened now (false when it is denied or in use). */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}

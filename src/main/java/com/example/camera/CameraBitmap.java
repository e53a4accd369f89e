/*
 * Static slot holding the receiver of CameraCropActivity's result.
 */
package com.example.camera;

import com.example.camera.callback.BitmapCallBack;

/**
 * 裁剪结果的接收者，由打开裁剪页的一方设置
 */
public class CameraBitmap {
    public static BitmapCallBack bitmapCallBack;
}

/*
 * Starts image capture, album selection and image viewing activities for a Cordova plugin.
 * doPhotoPick shows an action sheet with a camera choice and an album choice. Picking the camera
 * calls takePhotoByArea with type 1, so the sizes are sent as crop extras. Picking the album calls
 * selectFromAlbum. Each launch goes through cordova.startActivityForResult, so the result returns
 * to the given plugin under requestCode. Closing the sheet without choosing either item sends a
 * user-cancel error to the JavaScript callback. The string constants are the extra keys shared
 * with the launched activities.
 */
package com.torvivo.busapp.framework.cordova.system;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.framework.cordova.system.view.album.MultiImageSelectorActivity;
import com.torvivo.busapp.framework.cordova.system.view.camera.CameraActivity;
import com.torvivo.busapp.framework.cordova.system.view.camera.CameraPickActivity;
import com.torvivo.commom.utils.DisplayUtil;
import com.torvivo.busapp.framework.cordova.system.view.image.PhotoViewActivity;
import com.torvivo.busapp.framework.widget.ActionSheetDialog;
import com.torvivo.commom.utils.IntentUtils;
import com.torvivo.commom.view.other.ApplyPermissionDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * android版本获取图片
 */
public class PhotoPicker {

    public static final String EXTRA_RESULT = "select_result";
    

    /**
     * Sent as the value of the "phone_tag" extra when selectFromCamera starts CameraPickActivity.
     */
    public static final int PHOTO_REQUEST_CAMERA = 2;

    public static final int PHOTO_REQUEST_GALLERY = 3;


    /**
     * 配置默认的图片宽度
     */
    public static final int DEFUALT_PHOTO_WIDTH = 0;
    /**
     * 配置默认的图片高度
     */
    public static final int DEFAULT_PHOTO_HEIGHT = 0;

    /**
     * Same names as the literal extra keys that takePhotoByArea writes when photoType is not 1.
     */
    public static final String TAKE_PHOTO_WIDTH = "TAKE_PHOTO_WIDTH";
    public static final String TAKE_PHOTO_HEIGHT = "TAKE_PHOTO_HEIGHT";

    /**
     * Bundle key under which viewImageList passes the array of image paths to PhotoViewActivity.
     */
    public static final String VIEW_IMAGE_LIST = "VIEW_IMAGE_LIST";

    public void doPhotoPick(final CordovaInterface cordova, final CordovaPlugin callback, final int requestCode, final int maxSelect, final int photoWidth, final int photoHeight , final CallbackContext callbackContext) {
        // A one-element array lets the anonymous listeners change the flag; the dismiss listener
        // reports a cancel only if neither sheet item set it.
        final boolean[] flagpicture = {false};

        ActionSheetDialog my_dialog = new ActionSheetDialog(cordova.getActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("打开照相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                flagpicture[0] = true;
                                // Type 1 makes takePhotoByArea send photoWidth and photoHeight as
                                // CROP_WIDTH and CROP_HEIGHT.
                                takePhotoByArea(cordova, callback, callbackContext, requestCode, photoWidth, photoHeight, 1);
                            }
                        })
                .addSheetItem("从手机相册获取", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                flagpicture[0] = true;
                                selectFromAlbum(cordova, callback, requestCode, maxSelect, photoWidth, photoHeight);
                            }
                        });
        if(my_dialog != null) {
            my_dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(Object o) {
                    if(!flagpicture[0]) {
                        // Sent only when the sheet closes by cancel, by a touch outside, or in any
                        // other way without a choice.
                        callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                    }
                }
            });
            my_dialog.show();
        }


    }


    /**
     * 打开相机
     */
    public void selectFromCamera(final CordovaInterface cordova, final CordovaPlugin callback, final int requestCode) {
        // Starts the camera pick activity with no size extras; its result goes to the plugin under
        // requestCode.
        Intent startCMIntent = new Intent(cordova.getActivity(), CameraPickActivity.class);
        startCMIntent.putExtra("phone_tag", PHOTO_REQUEST_CAMERA);
        cordova.startActivityForResult(callback, startCMIntent, requestCode);
    }

    /**
     * 从相册中选择照片
     * maxCount 最大选择的张数
     */
    public void selectFromAlbum(final CordovaInterface cordova, final CordovaPlugin callback, final int requestCode, final int maxCount, int cutWidth, int cutHeight) {
        // 获取相册
        Intent intent = new Intent(cordova.getActivity(), MultiImageSelectorActivity.class);
        // Uses ACTION_GET_CONTENT below API 19 (KitKat) and ACTION_OPEN_DOCUMENT from 19 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }

        // Crop sizes are passed only for single selection with both dimensions positive; e.g.
        // 300x300 with maxCount 1 adds CUT_WIDTH and CUT_HEIGHT, while maxCount 3 or a width of 0
        // adds neither.
        if(cutWidth > 0 && cutHeight > 0 && maxCount == 1) {
            intent.putExtra("CUT_WIDTH", cutWidth);
            intent.putExtra("CUT_HEIGHT", cutHeight);
        }
        intent.putExtra("max_select_count", maxCount);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        cordova.startActivityForResult(callback, intent, requestCode);
    }


    /**
     * 从摄像头获取照片（自带裁剪）
     * photoType:类型，1：按 CROP 尺寸裁剪，其他：按 TAKE_PHOTO 尺寸拍照
     */
    public void takePhotoByArea(final CordovaInterface cordova, final CordovaPlugin callback, final CallbackContext context, final int requestCode, final int photoWidth, final int photoHeight, int photoType) {
        // When DisplayUtil reports that the camera is unusable, no activity starts and the
        // permission dialog below is shown instead.
        if (DisplayUtil.cameraIsCanUse()) {
            Intent startCAIntent = new Intent(cordova.getActivity(), CameraActivity.class);

            if(photoType == 1) {
                startCAIntent.putExtra("CROP_WIDTH", photoWidth);
                startCAIntent.putExtra("CROP_HEIGHT", photoHeight);
            } else {
                startCAIntent.putExtra("TAKE_PHOTO_WIDTH", photoWidth);
                startCAIntent.putExtra("TAKE_PHOTO_HEIGHT", photoHeight);
            }

            cordova.startActivityForResult(callback, startCAIntent, requestCode);
        } else {
            // The dialog's cancel button only closes it, and its settings button opens the app's
            // permission page through IntentUtils before closing.
            final ApplyPermissionDialog dialog = new ApplyPermissionDialog(
                    cordova.getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setOnCancelListenner(new ApplyPermissionDialog.OnCancelListenner() {

                @Override
                public void onCancelClick() {
                    dialog.dismiss();
                }
            });
            dialog.setOnSettingListenner(new ApplyPermissionDialog.OnSettingListenner() {

                @Override
                public void onSettingClick() {
                    new IntentUtils(cordova.getActivity()).jumpPermissionPage();
                    dialog.dismiss();
                }
            });
            dialog.show();
            // The cancel error is sent as soon as the dialog is shown, without waiting for the
            // user's choice, so the caller's request always ends here.
            context.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));

        }
    }

    /**
     * 查看大图
     * VIEW_IMAGE_LIST:图片地址列表
     */
    public void viewImageList(CordovaInterface cordova, CordovaPlugin callback,int requestCode,String[] imageList) {
        // The viewer receives the paths in a Bundle, and any result returns to the plugin under
        // requestCode.
        Intent intent = new Intent(cordova.getActivity(), PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray(VIEW_IMAGE_LIST, imageList);
        intent.putExtras(bundle);
        cordova.startActivityForResult(callback,intent,requestCode);
    }
}

/*
 * Serves a web bridge call that takes a photo with the camera or picks an image or video from the
 * gallery, and returns it to the page as a URI string or as base64 data. exec records the options
 * and starts a pick. The pick first obtains the needed permission through PermissionApply, then
 * launches an activity with request code 221 for gallery picks or 222 for the camera.
 * onActivityResult resolves the returned item to a URI. For base64 it decodes, rotates, crops or
 * compresses video on a ThreadUtils worker while a progress dialog shows, then posts the JSON
 * callback back to the UI thread. The fields set in exec and during the camera launch carry the
 * request across the round trip to the other activity.
 */
package com.meituan.android.bus.external.web.photo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.permission.PermissionApply;
import com.meituan.android.bus.external.web.permission.PermissionCallBack;
import com.meituan.android.bus.external.web.permission.PermissionInfo;
import com.meituan.android.bus.external.web.photo.video.VideoCompressor;
import com.meituan.android.bus.external.web.utils.FileUtils;
import com.meituan.android.bus.external.web.utils.ThreadUtils;
import com.meituan.android.bus.external.web.utils.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoHandler extends BaseHandler {

    /**
     * Camera output file chosen in the permission callback. onActivityResult checks its length to
     * decide whether a photo was taken and reads its path to look up rotation.
     */
    File photoFile;

    /**
     * URI handed to the camera as EXTRA_OUTPUT: a content URI on Android 7.0 and later, a file URI
     * before. It is cleared once delivered.
     */
    Uri photoUri;

    //是否需要矫正图片的方向，默认否
    boolean ensureUpright;

    //返回类型"base64"和"localId"，默认返回"localId"
    private String returnType;

    //取值"camera"、"gallery"或"video"，其他值按"camera"处理
    private String source;

    private int count;

    //设置输出图片的宽(单位：px)
    int width;

    //设置输出图片的高(单位：px)
    int height;

    //设置输出图片的最大宽(单位：px)
    int maxWidth;

    //设置输出图片的最大高(单位：px)
    int maxHeight;


    //图片压缩质量，0-100
    int quality;

    /**
     * Created on the first showProgress call and reused afterwards. It shows while base64 work
     * runs off the UI thread.
     */
    private ProgressDialog progressDialog;

    /**
     * FileProvider.getUriForFile only accepts an authority declared for a provider, so this must
     * match the provider registered as the package name plus .fileprovider.
     */
    String authority;

    public PhotoHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
        authority = context.getPackageName() + ".fileprovider";
    }

    /**
     * Dismisses any visible dialog before showing, so show calls do not stack. The dialog keeps
     * the activity from its first creation and ignores back presses and outside touches.
     */
    private void showProgress() {
        dismissProgress();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("正在处理,请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is hidden, so every finishing path can call it.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any source other than gallery or video, including a missing key, starts the camera.
     */
    @Override
    public void exec(BridgeTransferData bridgeTransferData) {

        source = bridgeTransferData.argsJson.optString("source");
        if ("camera".equals(source)) {
            pickImageFromCamera();
        } else if ("gallery".equals(source)) {
            pickMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if ("video".equals(source)) {
            pickMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            //未传入或未知的source按拍照处理
            pickImageFromCamera();
        }
        // The options are read after the pick starts. They are used only in onActivityResult,
        // which runs after the launched activity returns, so they are set by then. The size
        // options default to 0, meaning no limit below, and quality defaults to 100.
        count = bridgeTransferData.argsJson.optInt("count", 1);
        ensureUpright = bridgeTransferData.argsJson.optBoolean("ensureUpright", false);
        returnType = bridgeTransferData.argsJson.optString("returnType", "localId");
        width = bridgeTransferData.argsJson.optInt("width");
        height = bridgeTransferData.argsJson.optInt("height");
        maxWidth = bridgeTransferData.argsJson.optInt("maxWidth");
        maxHeight = bridgeTransferData.argsJson.optInt("maxHeight");
        quality = bridgeTransferData.argsJson.optInt("quality", 100);
    }

    /**
     * Requests READ_EXTERNAL_STORAGE, then launches ACTION_PICK on the given collection through
     * the web host with request code 221. The callback runs synchronously when the permission is
     * already held, otherwise later from PermissionFragment.
     */
    private void pickMedia(final Uri mediaType) {

        if (getActivity() == null) {
            return;
        }
        PermissionApply.applyPermission((FragmentActivity) getActivity(),
                Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE),
                new PermissionCallBack() {
                    @Override
                    public void onRequestPermissionsResult(List<PermissionInfo> permissions) {
                        // allGranted stays true unless some entry is not granted. On denial only a
                        // toast is shown, and the page receives no bridge callback.
                        boolean allGranted = true;
                        for (PermissionInfo permission : permissions) {
                            if (!permission.granted) {
                                allGranted = false;
                            }
                        }
                        if (!allGranted) {
                            ToastUtils.showToast(context, "您需要赋予权限才可以使用本功能...");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        if (mediaType == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        } else {
                            intent.setData(mediaType);
                        }
                        getSuperWebHost().startActivityForResult(intent, 221);

                    }
                });
    }

    /**
     * Requests CAMERA, then creates the target file under the external cache and launches
     * ACTION_IMAGE_CAPTURE on the activity with request code 222, so the camera app writes the
     * photo into that file.
     */
    private void pickImageFromCamera() {
        if (getActivity() == null) {
            return;
        }
        PermissionApply.applyPermission((FragmentActivity) getActivity(),
                Collections.singletonList(Manifest.permission.CAMERA),
                new PermissionCallBack() {
                    @Override
                    public void onRequestPermissionsResult(List<PermissionInfo> permissions) {

                        // Checked again because this callback can run after the permission dialog,
                        // when the activity may already be gone.
                        if (getActivity() == null) {
                            return;
                        }
                        boolean allGranted = true;
                        for (PermissionInfo permission : permissions) {
                            if (!permission.granted) {
                                allGranted = false;
                            }
                        }
                        if (!allGranted) {
                            ToastUtils.showToast(context, "请赋予相关权限才可以使用本功能...");
                            return;
                        }

                        // Photos go into BusTychePhoto under the external cache. Each file name
                        // carries the current time in milliseconds, so captures taken at different
                        // milliseconds get different files.
                        File cacheFile = new File(context.getExternalCacheDir().getPath()
                                + "/BusTychePhoto");
                        if (!cacheFile.exists()) {
                            cacheFile.mkdirs();
                        }
                        photoFile = new File(cacheFile.getPath()
                                + "/photo_" + System.currentTimeMillis() + ".jpg");

                        Uri imageUri = Uri.fromFile(photoFile);// 获取文件的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //适配安卓7.0的方案，FileProvider是ContentProvider的子类,管理不同app之间的数据
                            imageUri = FileProvider.getUriForFile(getActivity(), authority, photoFile);//通过FileProvider创建一个content类型的Uri
                        }
                        photoUri = imageUri;
                        Intent intent = new Intent();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        //设置Action为拍照
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将拍取的照片保存到指定URI
                        getActivity().startActivityForResult(intent, 222);
                    }
                });
    }

    /**
     * Builds two URIs. ret is the one returned to the page or decoded. tempUri is a file URI
     * holding a local path, used for video compression and rotation lookup. Any other request
     * code, or a result with no usable item, ends without a bridge callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri tempUri = null;
        Uri ret = null;
        // 221 is the gallery pick; a null intent or missing data leaves ret null and the method
        // ends quietly.
        if (requestCode == 221 && data != null) {
            if (data.getData() == null) {
                ret = null;
            } else {
                Uri selectedUri = data.getData();
                String tempUrl = null;
                //将选择结果解析为本地文件路径
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                        && DocumentsContract.isDocumentUri(context, selectedUri)) {
                    if ("com.android.externalstorage.documents".equals(selectedUri.getAuthority())) {
                        // For example, the document id primary:DCIM/a.jpg splits into primary and
                        // DCIM/a.jpg, and the second part is resolved under the external storage
                        // root. Ids on other volumes stay unresolved.
                        String[] split = DocumentsContract.getDocumentId(selectedUri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            tempUrl = "file:///" + Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(selectedUri.getAuthority())) {
                        // The downloads document id is parsed as a number and appended as the row
                        // id. A non-numeric id throws NumberFormatException, which is caught and
                        // leaves tempUrl null.
                        String documentId = DocumentsContract.getDocumentId(selectedUri);
                        try {
                            Uri downloadUri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                            tempUrl = "file:///" + ImageUtils.getDataColumn(context, downloadUri, null, null);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if ("com.android.providers.media.documents".equals(selectedUri.getAuthority())) {
                        // An id such as image:42 selects the images collection and queries row _id
                        // 42. A type other than image, video or audio leaves contentUri null.
                        String[] split = DocumentsContract.getDocumentId(selectedUri).split(":");
                        String type = split[0];
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        tempUrl = "file:///" + ImageUtils.getDataColumn(context, contentUri, "_id=?",
                                new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(selectedUri.getScheme())) {
                    // Non-document content URIs are looked up directly, and file URIs simply reuse
                    // their own path.
                    tempUrl = "file:///" + ImageUtils.getDataColumn(context, selectedUri, null, null);
                } else if ("file".equalsIgnoreCase(selectedUri.getScheme())) {
                    tempUrl = "file:///" + selectedUri.getPath();
                }
                tempUri = tempUrl == null ? null : Uri.parse(tempUrl);

                // Android 10 and later return the picked URI unchanged, 7.0 to 9 wrap the resolved
                // path in a FileProvider URI, and older versions return the file URI itself. An
                // unresolved path below Android 10 reaches the last branch, giving a null ret and
                // no callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ret = data.getData();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && tempUri != null) {
                    ret = FileProvider.getUriForFile(context, authority,
                            new File(Objects.requireNonNull(tempUri.getPath())));
                } else {
                    ret = tempUri;
                }
            }
        } else if (requestCode == 222) {
            // Success is judged by the camera having written bytes into photoFile, not by
            // resultCode. photoUri is cleared after use, so a repeated 222 result delivers
            // nothing.
            if (this.photoFile != null && this.photoFile.length() != 0L) {
                if (this.photoUri == null) {
                    return;
                }
                ret = this.photoUri;
                this.photoUri = null;
            }
        }

        if (ret == null) {
            return;
        }

        // Final copies so the anonymous classes below can capture them.
        final Uri finalUri = ret;
        final Uri finalTempUri = tempUri;
        // base64 mode decodes or encodes the media; any other returnType sends the URI string
        // itself.
        if (TextUtils.equals(returnType, "base64")) {

            //视频转码压缩
            if (TextUtils.equals(source, "video")) {
                // Compression needs the resolved local path in tempUri; without one the page gets
                // an error instead.
                if (tempUri == null) {
                    jsCallbackError("video is null");
                    return;
                }
                File cacheFile = new File(context.getCacheDir().getPath()
                        + "/BusTycheVideo");
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
                // Every compression writes to the same video.mp4 in the internal cache, replacing
                // the previous output.
                final File cacheFile2 = new File(cacheFile.getPath(), "video.mp4");
                showProgress();
                try {
                    VideoCompressor.compress(tempUri.getPath(), cacheFile2.getPath(), new VideoCompressor.VideoCompressListener() {
                        @Override
                        public void onSuccess() {

                            // Duration and first frame come from the original file, not the
                            // compressed one. The base64 encoding then runs on the worker pool.
                            final String duration = ImageUtils.getVideoDuration(finalTempUri.getPath());
                            final Bitmap bitmap = ImageUtils.getVideoFrame(finalTempUri.getPath());
                            ThreadUtils.Holder.INSTANCE.execute(new Runnable() {
                                @Override
                                public void run() {
                                    final JSONObject jsonObject = new JSONObject();
                                    // The first frame is always encoded at quality 50, whatever
                                    // quality option the page passed.
                                    String firstFrame = ImageUtils.bitmapToBase64(bitmap, 50);
                                    byte[] videoBytes = FileUtils.readFileBytes(cacheFile2.getPath());
                                    String video = null;
                                    // If the compressed file cannot be read, video stays null, and
                                    // JSONObject.put with a null value leaves that key out.
                                    if (videoBytes != null) {
                                        video = Base64.encodeToString(videoBytes, Base64.NO_WRAP);
                                    }

                                    try {
                                        jsonObject.put("firstFrame", firstFrame);
                                        jsonObject.put("video", video);
                                        jsonObject.put("duration", duration);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Hops back to the main thread to dismiss the dialog and send
                                    // the result.
                                    getSuperWebHost().getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                            jsCallbackSuccess(jsonObject);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            dismissProgress();
                            jsCallbackError("compress video error");
                        }

                    });
                } catch (Exception e) {
                    // Catches exceptions thrown synchronously by compress itself, as opposed to
                    // failures reported through onError.
                    e.printStackTrace();
                    dismissProgress();
                    jsCallbackError("compress video error");
                }
                //base64压缩
            } else {
                showProgress();
                ThreadUtils.Holder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {

                        // Decoding runs on the worker pool; a null bitmap is reported as an error
                        // back on the UI thread.
                        Bitmap bitmap = ImageUtils.loadBitmap(finalUri, context);
                        if (bitmap == null) {
                            getSuperWebHost().getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    jsCallbackError("bitmap is null");
                                }
                            });
                            return;
                        }
                        // Rotation is read from the camera file for 222 and from the resolved path
                        // for picks. With no path, rotation stays 0 and the bitmap is left as it
                        // is.
                        if (ensureUpright) {
                            String photoPath = null;
                            int rotation = 0;
                            if (requestCode == 222) {
                                photoPath = photoFile.getPath();
                                rotation = ImageUtils.getRotationDegree(photoPath);
                            } else if (finalTempUri != null) {
                                photoPath = finalTempUri.getPath();
                                rotation = ImageUtils.getRotationDegree(photoPath);
                            }

                            if (rotation > 0) {
                                bitmap = ImageUtils.rotateBitmap(rotation, bitmap);
                            }
                        }

                        // The size options crop a top-left region rather than scaling. The max
                        // bounds apply only when both are positive, and any side over its bound is
                        // cut to it. For example, 4000x3000 with maxWidth 1920 and maxHeight 1080
                        // becomes 1920x1080, and 1000x3000 becomes 1000x1080. width and height
                        // apply only when both are positive and the max bounds are unset or not
                        // exceeded. Math.min keeps the region inside the bitmap, so 800x600 with
                        // width 1024 and height 768 stays 800x600.
                        int width1 = PhotoHandler.this.width;
                        int height1 = PhotoHandler.this.height;
                        int maxWidth2 = PhotoHandler.this.maxWidth;
                        int maxHeight2 = PhotoHandler.this.maxHeight;
                        if (maxWidth2 > 0 && maxHeight2 > 0) {
                            if (bitmap.getWidth() > maxWidth2 && bitmap.getHeight() > maxHeight2) {
                                //裁剪
                                bitmap
                                        = Bitmap.createBitmap(bitmap, 0, 0, maxWidth2, maxHeight2);
                            } else if (bitmap.getWidth() > maxWidth2) {
                                //裁剪
                                bitmap
                                        = Bitmap.createBitmap(bitmap, 0, 0, maxWidth2, bitmap.getHeight());
                            } else if (bitmap.getHeight() > maxHeight2) {
                                //裁剪
                                bitmap
                                        = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), maxHeight2);
                            } else if (width1 > 0 && height1 > 0) {
                                //裁剪
                                bitmap
                                        = Bitmap.createBitmap(bitmap, 0, 0, Math.min(width1, bitmap.getWidth()), Math.min(height1, bitmap.getHeight()));
                            }
                        } else if (width1 > 0 && height1 > 0) {
                            //裁剪
                            bitmap
                                    = Bitmap.createBitmap(bitmap, 0, 0, Math.min(width1, bitmap.getWidth()), Math.min(height1, bitmap.getHeight()));
                        }

                        // The result is a one-element photoInfos array holding the base64 image at
                        // the requested quality.
                        final JSONObject jsonObject = new JSONObject();
                        JSONArray photoArray = new JSONArray();
                        photoArray.put(ImageUtils.bitmapToBase64(bitmap, quality));

                        try {
                            jsonObject.put("photoInfos", photoArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        getSuperWebHost().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                jsCallbackSuccess(jsonObject);
                            }
                        });

                    }
                });
            }
            //原始图
        } else {
            // localId mode answers on the calling thread with the URI string: under video for
            // video picks, otherwise as the single entry of photoInfos.
            JSONObject jsonObject = new JSONObject();
            JSONArray photoArray = new JSONArray();
            photoArray.put(finalUri.toString());

            try {
                if (TextUtils.equals("video", source)) {
                    jsonObject.put("video", finalUri.toString());
                } else {
                    jsonObject.put("photoInfos", photoArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsCallbackSuccess(jsonObject);
        }


    }

    /**
     * Dismisses the dialog when the handler is torn down, so it is not left attached to a
     * finishing activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    /**
     * Removal ends any progress dialog in the same way as destruction.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        dismissProgress();
    }
}

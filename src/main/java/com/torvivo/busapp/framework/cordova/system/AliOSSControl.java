/*
 * Uploads local files to Alibaba Cloud OSS for a Cordova plugin call and reports which uploads
 * succeeded. Either init overload stores the access and secret key in two static fields.
 * getOSSClient reads those fields each time it builds a client, so init has to run before
 * uploadFile or the client gets null keys. uploadFile starts one asynchronous put per file and
 * counts finished uploads in a list that the callbacks share under its lock. When the count
 * reaches the number of files, it sends the JSON array of local paths that succeeded as a success
 * result, even when some uploads failed.
 */
package com.torvivo.busapp.framework.cordova.system;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.torvivo.busapp.framework.cordova.system.beans.FileUploadReq;
import com.torvivo.commom.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.LOG;

public class AliOSSControl {
    public static final String TAG = "AliOSSControl";

    interface UploadListener {

    }

    /**
     * Shared by every client that getOSSClient builds; each init call overwrites both fields.
     */
    static String accesskey;
    static String secretkey;

    /**
     * Stores the given keys even when they are null and only logs the problem, so a later upload
     * still proceeds with the null key.
     */
    public static void init(String access, String secret) {
        accesskey = access;
        secretkey = secret;
        if (accesskey == null) {
            LOG.e(TAG, "AliOSSControl 初始化失败, accesskey 不能为空");
        }
        if (secretkey == null) {
            LOG.e(TAG, "AliOSSControl 初始化失败, secretkey 不能为空");
        }
    }

    /**
     * Reads OSS_ACCESS_KEY and OSS_SECRET_KEY from the application's manifest meta-data; a missing
     * entry is logged and stored as null.
     */
    public static void init(Application context) {
        String access = getMetaData(context, "OSS_ACCESS_KEY");
        String secret = getMetaData(context, "OSS_SECRET_KEY");
        if (access == null) {
            LOG.e(TAG, "AliOSSControl 初始化失败, 在AndroidManifest文件中未找到OSS_ACCESS_KEY变量");
        }
        if (secret == null) {
            LOG.e(TAG, "AliOSSControl 初始化失败, 在AndroidManifest文件中未找到OSS_SECRET_KEY变量");
        }
        accesskey = access;
        secretkey = secret;
    }

    public static void uploadFile(Context context,final FileUploadReq fileUploadReq, final CallbackContext callback) {
        OSSClient ossClient = getOSSClient(context,fileUploadReq.getEndpoint());
        String bucketName=fileUploadReq.getBucket();
        String folder=fileUploadReq.getOssFolder();
        FileUploadReq.UploadFile[] files=fileUploadReq.getFiles();
        // Normalises the folder to end with "/" so the fallback key joins cleanly, e.g. "photos"
        // becomes "photos/".
        if(folder!=null && !folder.endsWith("/")){
            folder=folder+"/";
        }
        // callbackReq counts every finished upload, successful or failed, while succeedReq keeps
        // only the successes; both are changed under callbackReq's lock because the callbacks may
        // arrive on other threads.
        final List callbackReq=new ArrayList(),succeedReq=new ArrayList();
        // Fixed before any upload starts and compared against callbackReq's size to detect the
        // last completion.
        final int uploadFileNumber=files.length;
        for(int i=0;i<files.length;i++){
            FileUploadReq.UploadFile file=files[i];
            String ossPath=file.getOssPath();
            String filePath=file.getFilePath();
            if(StringUtils.isEmpty(ossPath)) {
                // Falls back to folder plus the file name after the last '/'. A null folder puts
                // the file at the bucket root.
                ossPath=(folder==null?"":folder).concat(filePath.substring(filePath.lastIndexOf('/')+1));
            }
            // Example: filePath "/sdcard/pic/a.jpg" with folder "img" and no ossPath uploads to
            // key "img/a.jpg" in bucketName.
            PutObjectRequest put = new PutObjectRequest(bucketName, ossPath,filePath);
            ossClient.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        LOG.d(TAG,"文件上传成功:"+request.getUploadFilePath());
                        synchronized (callbackReq) {
                            callbackReq.add(request.getUploadFilePath());
                            succeedReq.add(request.getUploadFilePath());
                            // Only the completion that brings the count to the total answers the
                            // callback, so the result is sent once.
                            if(callbackReq.size()==uploadFileNumber){
                                callback.success(JSON.toJSONString(succeedReq));
                            }
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                                          ClientException clientException,
                                          ServiceException serviceException) {
                        // A failed upload counts toward the total but is left out of succeedReq,
                        // so the caller receives fewer paths than it sent files.
                        synchronized (callbackReq) {
                            callbackReq.add(request.getUploadFilePath());
                            if(callbackReq.size()==uploadFileNumber){
                                callback.success(JSON.toJSONString(succeedReq));
                            }
                        }
                        LOG.e(TAG,"文件上传失败:"+request.getUploadFilePath());
                        if (clientException != null) {
                            LOG.d(TAG,"ClientException",clientException);
                        }
                        if (serviceException != null) {
                            LOG.d(TAG,"ServiceException",serviceException);
                        }
                    }
                });
        }

    }

    /**
     * Builds a fresh client on every call with 15 s connect and socket timeouts, at most 5
     * concurrent requests and 2 retries on error.
     */
    public static OSSClient getOSSClient(Context context, String endpoint) {
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accesskey,secretkey);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSClient ossClient = new OSSClient(context, endpoint, credentialProvider, conf);
        return ossClient;
    }

    /**
     * Returns null when the package lookup fails, when there is no meta-data, or when the key is
     * absent.
     */
    private static String getMetaData(Application context, String key) {
        String value = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // 清单中没有任何 meta-data 时 metaData 为 null
            if (appInfo.metaData != null) {
                value = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return value;
    }

}

/*
 * Exposes device, brightness, photo, push, cache, browser and in-app routing features to page
 * script as a Cordova plugin. pluginInitialize pairs each action string with the name of the
 * public method that serves it. Actions that open another screen for a result park their
 * CallbackContext in callbackMap under a request code, and onActivityResult takes it back out to
 * reply. City picking and cropped camera photos reply through listeners instead. Push messages
 * reach script through one shared listener that maps each message id to the script function
 * recorded in pushCallback. Screen and window work is posted to the main thread, while cache
 * cleaning and some brightness changes run in the background.
 */
package com.torvivo.busapp.framework.cordova.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.example.camera.CameraBitmap;
import com.example.camera.activity.CameraCropActivity;
import com.example.camera.callback.BitmapCallBack;
import com.igexin.sdk.PushManager;
import com.torvivo.app.plugin.PersonalPluginImpl;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.direct.bean.UserData;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.framework.cordova.system.beans.Address;
import com.torvivo.busapp.framework.cordova.system.beans.DeviceInfo;
import com.torvivo.busapp.framework.cordova.system.beans.FileUploadReq;
import com.torvivo.busapp.framework.cordova.system.citypicker.AddressPicker;
import com.torvivo.busapp.framework.cordova.system.view.dialog.WindowActivity;
import com.torvivo.busapp.framework.push.PushListener.IPushListener;
import com.torvivo.busapp.framework.push.PushMessage;
import com.torvivo.busapp.framework.push.ReceivePushIntentService;
import com.torvivo.busapp.utils.UpgradeUtil;
import com.torvivo.commom.task.IOTask;
import com.torvivo.commom.task.RxScheduler;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.commom.utils.DisplayUtil;
import com.torvivo.commom.utils.IntentUtils;
import com.torvivo.commom.utils.StringUtils;
import com.torvivo.commom.view.other.ApplyPermissionDialog;
import com.torvivo.router.callback.JavaScriptHandler;
import com.torvivo.router.route.XbRoute;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.LOG;
import org.bouncycastle.util.encoders.Base64;

/**
 * Action strings below are what page script sends; the request codes further down key callbackMap
 * and are matched in onActivityResult.
 */
public class SystemPlugin extends PersonalPluginImpl {
    public static final String ACT_DEVICE_INFO = "getDeviceInfo"; /*获取设备信息*/
    public static final String ACT_OS_VERSION = "getOSVersion"; /*获取系统信息*/
    public static final String ACT_NETWORKTYPE = "getNetworkType"; /*获取当前网络接入类型*/
    public static final String ACT_IS_AUTO_BRIGHTNESS = "isAutoBrightness"; /*是否自动屏幕亮度*/
    public static final String ACT_IMPROVE_BRIGHTNESS = "improveBrightness"; /*提升屏幕亮度*/
    public static final String ACT_REST_BRIGHTNESS = "resetBrightness"; /*恢复屏幕亮度*/
    public static final String ACT_CLEAN_CACHE = "cleanCache"; /*清理缓存*/
    public static final String ACT_SET_AUTO_BRIGHTNESS = "setAutoBrightness"; /*设置是否自动设置屏幕亮度*/
    public static final String ACT_SET_BRIGHTNESS = "setWindowsBrightness"; /*设置当前的亮度*/
    public static final String ACT_GET_BRIGHTNESS = "getWindowsBrightness"; /*获取当前的亮度*/
    public static final String ACT_PUSH_CID = "getPushCID"; /*获取个推cid*/
    public static final String ACT_PHOTO_CHOOSE = "doChoosePhoto"; /*拍照选取一张照片*/
    public static final String ACT_ALBUM_CHOOSE = "doChooseAlbum"; /*从相册选取一张照片*/
    public static final String ACT_CITY_CHOOSE = "doChooseCity"; /*选择城市*/
    public static final String ACT_UPLOAD_FILE = "uploadFiles"; /*上传文件*/
    public static final String ACT_TAKE_PHOTO_AREA = "takePhotoByArea"; /*截图拍照*/
    public static final String ACT_TAKE_PHOTO = "takePhotoByRange"; /*截图拍照*/
    public static final String ACT_IMAGELIST_VIEW = "viewImageList"; /*查看图片列表*/
    public static final String ACT_CLOSE_APP = "closeApp"; /*关闭应用*/
    public static final String ACT_REGISTER_PUSH = "registerPushListener"; /*注册监听器*/
    public static final String ACT_UNREGISTER_PUSH = "unRegisterPushListener"; /*注销监听器*/
    public static final String ACT_OPEN_BROWSER = "openBrowser"; /*打开浏览器*/
    public static final String ACT_OPEN_WINDOWURL = "openWindowUrl"; /*以窗口的方式打开网页*/
    public static final String ACT_SET_CACHE = "setCache"; /*设置缓存*/
    public static final String ACT_GET_CACHE = "getCache"; /*获取缓存*/
    public static final String ACT_REMOVE_CACHE = "removeCache"; /*删除缓存*/
    public static final String ACT_CLEAR_CACHE = "clearCache"; /*清空缓存*/
    public static final String ACT_GET_APP_VERSION = "getAppVersionInfo"; /*获取app版本信息*/
    public static final String ACT_CHECK_APP_VERSION = "checkAppVersion"; /*版本检测升级*/
    public static final String ACT_OPEN_BUS_LINE_MAP = "openBusLineMap"; /*打开查询公交线路图*/

    public static final String ACT_BAN_SCREENSHOTS = "banScreenshots"; /*禁止截屏*/

    public static final String ACT_OPEN_SCREENSHOTS = "openScreenshots"; /*允许截屏*/

    public static final String ACT_OPEN_BUS_LINE_OTHER_MAP = "openBusLineMapOtherToken"; /*打开查询公交线路图其它用户信息*/



    /**
     * Each code holds at most one pending callback in callbackMap, so a newer request with the
     * same code replaces the older callback. No method here stores anything under REQ_CHOOSE_CITY.
     */
    public static final int REQ_CHOOSE_PHOTO = 1;
    public static final int REQ_CHOOSE_CITY = 2;
    public static final int REQ_TAKE_PHOTO_AREA = 3;
    public static final int REQ_VIEW_IMGAE_LIST = 4;
    public static final int REQ_OPEN_WINDOW_URL = 5;

    public static final String CAMERA_START_TAG = "CAMERA_START_TAG";

    /**
     * Pending script callbacks keyed by request code; onActivityResult removes the entry, so that
     * path answers each stored callback at most once.
     */
    Map<Integer, CallbackContext> callbackMap = new HashMap<>();

    /**
     * Created on first use by getScreenBrightnessControl and then shared by every brightness
     * action.
     */
    ScreenBrightnessControl screenBrightness = null;

    @Override
    public void pluginInitialize() {
        // Most pairs use the same string for action and method, but the two window brightness
        // actions send setWindowsBrightness/getWindowsBrightness and map to
        // setWindowBrightness/getWindowBrightness.
        registerMethod(ACT_DEVICE_INFO, "getDeviceInfo");
        registerMethod(ACT_OS_VERSION, "getOSVersion");
        registerMethod(ACT_NETWORKTYPE, "getNetworkType");
        registerMethod(ACT_CLEAN_CACHE, "cleanCache");
        registerMethod(ACT_PUSH_CID, "getPushCID");
        registerMethod(ACT_IMPROVE_BRIGHTNESS, "improveBrightness");
        registerMethod(ACT_REST_BRIGHTNESS, "resetBrightness");
        registerMethod(ACT_SET_AUTO_BRIGHTNESS, "setAutoBrightness");
        registerMethod(ACT_SET_BRIGHTNESS, "setWindowBrightness");
        registerMethod(ACT_GET_BRIGHTNESS, "getWindowBrightness");
        registerMethod(ACT_IS_AUTO_BRIGHTNESS, "isAutoBrightness");
        registerMethod(ACT_PHOTO_CHOOSE, "doChoosePhoto");
        registerMethod(ACT_ALBUM_CHOOSE, "doChooseAlbum");
        registerMethod(ACT_CITY_CHOOSE, "doChooseCity");
        registerMethod(ACT_UPLOAD_FILE, "uploadFiles");
        registerMethod(ACT_TAKE_PHOTO_AREA, "takePhotoByArea");
        registerMethod(ACT_IMAGELIST_VIEW, "viewImageList");
        registerMethod(ACT_CLOSE_APP, "closeApp");
        registerMethod(ACT_REGISTER_PUSH, "registerPushListener");
        registerMethod(ACT_UNREGISTER_PUSH, "unRegisterPushListener");
        registerMethod(ACT_OPEN_BROWSER, "openBrowser");
        registerMethod(ACT_OPEN_WINDOWURL, "openWindowUrl");
        registerMethod(ACT_SET_CACHE, "setCache");
        registerMethod(ACT_GET_CACHE, "getCache");
        registerMethod(ACT_REMOVE_CACHE, "removeCache");
        registerMethod(ACT_CLEAR_CACHE, "clearCache");
        registerMethod(ACT_GET_APP_VERSION, "getAppVersionInfo");
        registerMethod(ACT_CHECK_APP_VERSION, "checkAppVersion");
        registerMethod(ACT_OPEN_BUS_LINE_MAP, "openBusLineMap");
        registerMethod(ACT_TAKE_PHOTO, "takePhotoByRange");

        registerMethod(ACT_BAN_SCREENSHOTS, "banScreenshots");
        registerMethod(ACT_OPEN_SCREENSHOTS, "openScreenshots");
        registerMethod(ACT_OPEN_BUS_LINE_OTHER_MAP, "openBusLineMapOtherToken");

    }

    /**
     * 打开查询公交线路图其它用户信息
     */

    public void openBusLineMapOtherToken(final int lineId, final int direction, final String selectStation,final String apiO,final String token){
        // Routing starts a new screen, so it is posted to the main thread.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same bus-map route as openBusLineMap plus a fixed applicationId and the caller's
                // api and token values; every value is appended as-is, without URL encoding.
                String path = "xbapp://m.torvivo.hk/bus/busMap?option=open&lineId=" + lineId + "&lineDirection=" + direction + "&selectStation=" +selectStation +"&applicationId=com.jiading.jdtdapp&api="+apiO+"&token="+token;
                XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(path).navigation(cordova.getActivity());
            }
        });

    }

    public void banScreenshots(String utl){
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // FLAG_SECURE makes Android block screenshots and screen recording of this window
                // until openScreenshots clears it; window flags are changed on the main thread.
                cordova.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    public void openScreenshots(){
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Undoes banScreenshots; clearing a flag that is not set has no effect.
                cordova.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    /**
     * 获取设备信息
     */
    public DeviceInfo getDeviceInfo() {
        UserData.setOpenId(null);
        UserData.setThirdyAppId(null);
        UserData.setUnionId(null);
        UserData.setUserId(null);
        // cid comes from the push client id, while imei and mobile come from DeviceControl using
        // the current activity.
        DeviceInfo info = new DeviceInfo();
        info.setCid(getPushCID());
        info.setImei(getIMEI());
        info.setMobile(getMobileVersion());
        return info;
    }

    /**
     * 获取设备号
     */
    public String getIMEI() {
        return DeviceControl.getIMEI(cordova.getActivity());
    }

    /**
     * 获取手机型号
     */
    public String getMobileVersion() {
        return DeviceControl.getMobileVersion(cordova.getActivity());
    }

    /**
     * 获取当前网络接入类型
     */
    public int getNetworkType() {
        return DeviceControl.getNetworkType(cordova.getActivity());
    }

    /**
     * 获取当前系统版本号
     */
    public String getOSVersion() {
        return DeviceControl.getOSVersion();
    }

    /**
     * 清理外部缓存目录中的文件
     */
    public void cleanCache() {
        // Deletion runs on Cordova's thread pool so the caller returns at once; no result is sent
        // back.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File dir = cordova.getActivity().getExternalCacheDir();
                // getExternalCacheDir returns null when shared storage is unavailable, and
                // listFiles returns null on an I/O error; both end the task quietly.
                if (dir == null) {
                    return;
                }
                File[] files = dir.listFiles();
                if (files == null) {
                    return;
                }
                // Only direct children are removed: File.delete fails on a non-empty folder, so a
                // subfolder that still has files inside stays, along with those files.
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * 从相册或者相机选取一张照片
     */
    public void doChoosePhoto(int max, int w, int h, CallbackContext callbackContext) {
        // Stored before the picker starts so onActivityResult finds it under REQ_CHOOSE_PHOTO;
        // doChooseAlbum uses the same code, so only the later of two overlapping calls gets the
        // answer.
        callbackMap.put(REQ_CHOOSE_PHOTO, callbackContext);
        PhotoPicker picker = new PhotoPicker();
        // PhotoPicker gets this plugin as the result target together with the request code; max, w
        // and h are passed through unchanged.
        picker.doPhotoPick(cordova, this, REQ_CHOOSE_PHOTO, max, w, h, callbackContext);
    }


    /**
     * 从相册获取照片
     */
    public void doChooseAlbum(int maxSelectCount, int width, int height, CallbackContext callbackContext) {
        callbackMap.put(REQ_CHOOSE_PHOTO, callbackContext);
        PhotoPicker picker = new PhotoPicker();
        // Unlike doChoosePhoto, no callback goes to the picker, so the reply comes only through
        // onActivityResult and onSelectedPhoto.
        picker.selectFromAlbum(cordova, this, REQ_CHOOSE_PHOTO, maxSelectCount, width, height);
    }

    /**
     * 选择城市
     */
    public void doChooseCity(String province,
                             final CallbackContext callbackContext) {
        //UI调用在主线程中进行
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddressPicker picker = new AddressPicker();
                // The picker reports back through this listener rather than onActivityResult, so
                // nothing is stored in callbackMap. A selection is sent as the Address serialized
                // to JSON; the cancel handler sends nothing.
                picker.doAddressPick(cordova, new AddressPicker.OnSureAddressListener() {
                    @Override
                    public void onSelceted(Address addressPick) {
                        callbackContext.success(JSON.toJSONString(addressPick));
                    }

                    @Override
                    public void onCanceled() {
                    }
                });
            }
        });
    }

    // 按请求码分发页面返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The callback is removed before the code is checked, so a late or repeated result finds
        // null and does nothing.
        CallbackContext callbackContext = callbackMap.remove(requestCode);
        if (requestCode == REQ_CHOOSE_PHOTO && callbackContext != null) {
            this.onSelectedPhoto(resultCode, intent, callbackContext);
        } else if (requestCode == REQ_TAKE_PHOTO_AREA && callbackContext != null) {
            this.onTakeAreaPhoto(resultCode, intent, callbackContext);
        } else if (requestCode == REQ_VIEW_IMGAE_LIST && callbackContext != null) {
            // The image viewer and the web window return no data, so any result code, RESULT_OK
            // included, reaches script as the user-cancel error.
            callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
        } else if (requestCode == REQ_OPEN_WINDOW_URL && callbackContext != null) {
            callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
        }
    }

    /**
     * 处理打开相册的回调
     */
    protected void onSelectedPhoto(int resultCode, Intent intent, CallbackContext callbackContext) {
        // Only RESULT_OK and RESULT_CANCELED send a reply; other result codes leave the callback
        // unanswered, and it has already left callbackMap.
        if (resultCode == Activity.RESULT_OK) {
            // select_result holds the chosen image paths; the list is sent as a JSON array string,
            // so two picks give a two-element array.
            ArrayList<String> photoList = intent.getStringArrayListExtra("select_result");
            LOG.d(TAG, "onSelectedPhoto:" + JSON.toJSONString(photoList));
            callbackContext.success(JSON.toJSONString(photoList));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //返回失败结果
            callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
        }
    }

    /**
     * 处理截图拍照回调
     */
    protected void onTakeAreaPhoto(int resultCode, Intent intent, CallbackContext callbackContext) {
        if (resultCode == Activity.RESULT_OK) {
            // take_area_photo_result is a single string; JSON.toJSONString wraps it in quotes, so
            // script receives a JSON string literal rather than the bare value.
            String photo = intent.getStringExtra("take_area_photo_result");
            LOG.d(TAG, "onTakeAreaPhoto:" + JSON.toJSONString(photo));
            //返回成功结果
            callbackContext.success(JSON.toJSONString(photo));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //返回失败结果
            callbackContext.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
        }
    }

    /**
     * 拍照返回图片
     */
    public void takePhotoByArea(int semiTransparentColor, int maxCount, CallbackContext callbackContext) {
        // Stored under REQ_TAKE_PHOTO_AREA before the camera opens, so the result is routed to
        // onTakeAreaPhoto.
        callbackMap.put(REQ_TAKE_PHOTO_AREA, callbackContext);
        PhotoPicker picker = new PhotoPicker();
        picker.takePhotoByArea(cordova, this, callbackContext, REQ_TAKE_PHOTO_AREA, semiTransparentColor, maxCount, 0);
    }

    /**
     * 显示图片列表
     *
     * @param urls            图片对象
     * @param callbackContext H5回调
     */
    public void viewImageList(String[] urls, CallbackContext callbackContext) {
        // When the viewer closes, this callback only ever receives the user-cancel error.
        callbackMap.put(REQ_VIEW_IMGAE_LIST, callbackContext);
        PhotoPicker picker = new PhotoPicker();
        picker.viewImageList(cordova, this, REQ_VIEW_IMGAE_LIST, urls);
    }


    /**
     * 增加亮度
     */
    public void improveBrightness() {
        // Raise and reset run on an IO thread through RxScheduler, off the caller's thread; no
        // result is sent back.
        RxScheduler.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                getScreenBrightnessControl().improveBrightness(cordova.getActivity());
            }
        });
    }

    /**
     * 恢复亮度
     */
    public void resetBrightness() {
        RxScheduler.doOnIOThread(new IOTask<Object>() {
            @Override
            public void doOnIOThread() {
                getScreenBrightnessControl().resetBrightness(cordova.getActivity());
            }
        });
    }

    /**
     * 设置自动调节屏幕亮度
     */
    public void setAutoBrightness(boolean auto) {
        // Unlike improve and reset, this runs on the calling thread.
        getScreenBrightnessControl().setAutoBrightness(cordova.getActivity(), auto);
    }

    /**
     * 设置当前窗口亮度
     */
    public void setWindowBrightness(final int bright) {
        // Window attributes are changed on the main thread, so the update is posted there.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getScreenBrightnessControl().setWindowsBrightness(cordova.getActivity().getWindow(), bright);
            }
        });
    }

    /**
     * 获取当前窗口亮度
     */
    public int getWindowBrightness() {
        // Reads the window value directly on the calling thread.
        return getScreenBrightnessControl().getWindowsBrightness(cordova.getActivity().getWindow());
    }

    /**
     * 是否自动调节屏幕亮度
     */
    public boolean isAutoBrightness() {
        boolean auto = getScreenBrightnessControl().isAutoBrightness(cordova.getActivity());

        return auto;
    }

    /**
     * 获取调节工具
     */
    protected ScreenBrightnessControl getScreenBrightnessControl() {
        // Lazily created and kept for the plugin's lifetime, so every brightness call shares one
        // ScreenBrightnessControl and whatever state it holds.
        if (screenBrightness == null) {
            screenBrightness = new ScreenBrightnessControl();
        }

        return screenBrightness;
    }

    /**
     * 获取个推返回的cid
     */
    public String getPushCID() {
        // The client id is fetched three times: twice for logging at debug and warning level and
        // once for the return value.
        LOG.d(TAG, "pushId" + PushManager.getInstance().getClientid(cordova.getActivity()));
        Log.w(TAG, "getPushCID " + PushManager.getInstance().getClientid(cordova.getActivity()));
        return PushManager.getInstance().getClientid(cordova.getActivity());
    }

    /**
     * 注册推送监听器
     *
     * @param tId             监听器id，如果监听同一类消息，只留一个监听器即可，如果监听不同的消息，每类型注册一个。
     * @param filters         收到该类消息时回调的JS方法
     */
    public void registerPushListener(String tId, String filters, CallbackContext callbackContext) {
        // Maps the listener id to the script function that receives messages with that id;
        // registering the same id again replaces the function name.
        pushCallback.put(tId, filters);
        // Every id is registered with the same shared listener from getPushListener, which is null
        // when the hosting fragment is not a JavaScriptHandler.
        ReceivePushIntentService.addPushListener(tId, getPushListener());
    }

    /**
     * 注销监听器
     */
    public void unRegisterPushListener(String tId) {
        // Removes both the script function mapping and the service registration for this id.
        pushCallback.remove(tId);
        ReceivePushIntentService.removePushListener(tId, getPushListener());
    }

    ReceivePushIntentService mReceivePushIntentService;

    protected IPushListener getPushListener() {
        // Built once, and only when a JavaScriptHandler exists; until then each call returns null
        // and tries again on the next call.
        if (pushListener == null && getJavaScriptHandler() != null) {
            pushListener = new IPushListener() {
                @Override
                public void onPushMessage(final PushMessage message, final String latestMess) {
                    // Messages are handed to script on the main thread.
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The function name is looked up by message id; an id with no
                            // registration yields a null name, which is still passed to
                            // handleJavaScript.
                            String callback = pushCallback.get(message.getTid());
                            if (message.getTid() != null) {
                                // Id 90101 passes latestMess instead of the full message body; for
                                // example, after registerPushListener with tId 90101 and filters
                                // onNotice, such a message calls onNotice with latestMess.
                                if (message.getTid().equalsIgnoreCase("90101")) { //通知类型 不需要返回全部推送信息
                                    getJavaScriptHandler().handleJavaScript(callback,latestMess);
                                }else{
                                    getJavaScriptHandler().handleJavaScript(callback, message.getMessage());
                                }
                            }
                        }
                    });
                }
            };
        }
        return pushListener;
    }

    IPushListener pushListener;

    /**
     * Listener id to script function name; written by register and unregister and read on the main
     * thread by the push listener.
     */
    Map<String, String> pushCallback = new HashMap<>();

    protected JavaScriptHandler getJavaScriptHandler() {
        // Script can only be called back when the hosting fragment implements JavaScriptHandler;
        // otherwise null is returned and push delivery is not set up.
        if (getFragment() != null && getFragment() instanceof JavaScriptHandler) {
            return ((JavaScriptHandler) getFragment());
        } else {
            return null;
        }
    }



    public void uploadFiles(FileUploadReq request, CallbackContext callbackContext) {
        // The upload and its reply to script are handled entirely by AliOSSControl with the given
        // callback.
        AliOSSControl.uploadFile(cordova.getActivity(), request, callbackContext);
    }

    /**
     * 关闭应用
     */
    public void closeApp(CallbackContext callbackContext) {
        // Finishes the activity, then ends the process; the callback is never answered because the
        // process is gone.
        cordova.getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 打开浏览器
     */
    public void openBrowser(String url, CallbackContext callbackContext) {
        // An empty url does nothing and sends no reply.
        if (!StringUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves the system to resolve the view intent from
            // the URI alone, and BROWSABLE limits it to activities that accept links.
            intent.setComponent(null);
            intent.setSelector(null);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            cordova.getActivity().startActivity(intent);
        }
    }

    /**
     * 以窗口的方式打开网页
     */
    public void openWindowUrl(String url, double w, double h, CallbackContext callbackContext) {
        if (!StringUtils.isEmpty(url)) {
            // WindowActivity reads the url, width and height under these extra keys; w and h are
            // passed as doubles with no scaling here.
            Intent intent = new Intent(cordova.getActivity(), WindowActivity.class);
            intent.putExtra("INTENT_WINDOW_URL", url);
            intent.putExtra("WINDOW_WIDTH", w);
            intent.putExtra("WINDOW_HEIGHT", h);
            // Stored before starting so onActivityResult can reply; when the window closes, script
            // always gets the user-cancel error.
            callbackMap.put(REQ_OPEN_WINDOW_URL, callbackContext);
            cordova.startActivityForResult(this, intent, REQ_OPEN_WINDOW_URL);
        }
    }

    /**
     * 设置缓存
     */
    public void setCache(String key, String value, CallbackContext callbackContext) {
        // The value is written through MainSetting with the activity as context; no reply goes
        // through the callback.
        MainSetting.setValue(cordova.getActivity(), key, value);
    }

    /**
     * 获取缓存
     */
    public String getCache(String key, CallbackContext callbackContext) {
        // Returns the stored value for key as the action result.
        return MainSetting.getValue(cordova.getActivity(), key);
    }

    /**
     * 移除缓存
     */
    public void removeCache(String key, CallbackContext callbackContext) {
        MainSetting.removeKey(cordova.getActivity(), key);
    }

    /**
     * 清空缓存
     */
    public void clearCache(CallbackContext callbackContext) {
        MainSetting.clear(cordova.getActivity());
    }

    /**
     * 获取当前APP的版本号
     */
    public String getAppVersionInfo(CallbackContext callbackContext) {
        Context context = cordova.getActivity();
        Map<String, String> vessionMap = new HashMap<>();
        try {
            // Version name and code come from the PackageInfo of this app's own package.
            PackageInfo pi = cordova.getActivity().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String currentApp = pi.versionName;
            int code = pi.versionCode;
            vessionMap.put("version", currentApp);
            // build is the version code as a decimal string, so code 42 gives "42"; type is always
            // the fixed β marker.
            vessionMap.put("build", String.valueOf(code));
            vessionMap.put("type", "β");
        } catch (Exception e) {
            callbackContext.error("获取APP版本号失败");
        }

        return JSON.toJSONString(vessionMap);
    }

    /**
     * 检测版本是否升级的逻辑
     */
    public void checkAppVersion(final CallbackContext callback) {
        // The upgrade check runs on the main thread; the true flag and the callback go to
        // UpgradeUtil, which answers script.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //UI调用在主线程中进行
                UpgradeUtil.checkUpgrade(cordova.getActivity(), true, callback);
            }
        });
    }

    /**
     * 打开公交线路图
     */
    public void openBusLineMap(final int lineId, final int direction, final String selectStation) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String path = "xbapp://m.torvivo.hk/bus/busMap?option=open&lineId=" + lineId + "&lineDirection=" + direction + "&selectStation=" +selectStation;
                // BundleIntercept is set as the interceptor before the path is built and navigated
                // from the current activity.
                XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(path).navigation(cordova.getActivity());
            }
        });

    }

    /**
     * 页面中打开应用页面的链接（xbapp://）
     */
    @Override
    public boolean onOverrideUrlLoading(String url) {
        // Cordova asks only loaded plugins, so config.xml loads this one with the page.
        if (!url.startsWith("xbapp://")) {
            // Returning false lets the WebView or other plugins handle links with other schemes.
            return false;
        }
        XbRoute.getInstance().setInterceptor(new BundleIntercept()).build(url).navigation(cordova.getActivity());
        return true;
    }

    /**
     * 拍照返回图片
     */
    public void takePhotoByRange(int taolerantWidth, int taolerantHeight, int degree, boolean lockAspectRatio, CallbackContext callback) {
        // When DisplayUtil reports the camera usable, the crop camera opens; otherwise a
        // permission dialog is shown and the callback gets no reply.
        if (DisplayUtil.cameraIsCanUse()) {
            CameraCropActivity.start(cordova.getActivity(), taolerantWidth, taolerantHeight, degree, lockAspectRatio);
            // The bitmap callback is a static field on CameraBitmap, so only the most recent
            // request's callback receives the picture.
            CameraBitmap.bitmapCallBack = new BitmapCallBack() {
                @Override
                public void getBitmap(Bitmap bitmap) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is encoded as JPEG at quality 100 and sent as a bare Base64
                    // string with no data URI prefix.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    String entryString = Base64.toBase64String(baos.toByteArray());
                    callback.success(entryString);

                }
            };
        } else {
            //申请权限
            final ApplyPermissionDialog dialog = new ApplyPermissionDialog(cordova.getActivity());
            // The dialog is shown without a title bar.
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
                    // Opens the system permission page, then closes the dialog; the photo request
                    // is not retried.
                    new IntentUtils(cordova.getActivity()).jumpPermissionPage();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

    }
}

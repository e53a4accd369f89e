/*
 * Exposes native actions to the Cordova web layer: ShareSDK sharing and login, payment channel
 * lists, Umeng event recording, a sound-wave SDK, generated template pictures, bus and station
 * reminder state kept in TipsData, map selection, and opening Alipay, WeChat and WeChat mini
 * programs. pluginInitialize registers each action name together with the public method that
 * handles it, so a web call lands in one of these methods with its arguments and a
 * CallbackContext. Most methods answer through that context, either at once or later from a share
 * listener, a dialog's close callback or a thread-pool task. Some branches return without
 * answering. The reminder actions share TipsData's route map, car map and comma-joined locked-bus
 * string, and new routes or cars are requested only while fewer than three are stored. Several
 * list actions build an org.json JSONArray and pass it through Gson to pull out its entries as a
 * plain JSON array string.
 */
package com.torvivo.busapp.framework.cordova.thirdparty;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.miterix.swsdk.SoundSdk;
import com.miterix.swsdk.bean.SoundData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.torvivo.app.plugin.PersonalPluginImpl;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.MapDialog;
import com.torvivo.busapp.framework.cordova.FailedResponse;
import com.torvivo.busapp.framework.cordova.thirdparty.bus.BusInfoDialog;
import com.torvivo.busapp.framework.cordova.thirdparty.tsx.TsxArrivalNet;
import com.torvivo.busapp.framework.cordova.thirdparty.tsx.TsxBusInfoMaskNet;
import com.torvivo.thirdpayment.payment.Payment;
import com.torvivo.busapp.framework.cordova.tips.GetOffCallback;
import com.torvivo.busapp.framework.cordova.tips.MaxTipsDialog;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.utils.TipsData;
import com.torvivo.commom.onekeyshare.OneChoiceShare;
import com.torvivo.commom.onekeyshare.ShareControl;
import com.torvivo.commom.pattern_ticket.CreatePicture;
import com.torvivo.commom.utils.ApplicationUtil;
import com.torvivo.commom.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.LOG;
import org.json.JSONArray;

/*
 * 用于处理 第三方和接入的接口, 如 分享，支付等
 */
public class ThirdPartyPlugin extends PersonalPluginImpl {

    /**
     * Log tag passed to Cordova's LOG for the share and login outcomes below.
     */
    public static final String TAG = "ThirdPartyPlugin";

    //第三方分享
    private static final String ACT_SHARE = "doOnekeyShare";
    //第三方登陆
    private static final String ACT_LOGIN = "doAuthorizedLogin";
    //第三方支持的支付渠道
    private static final String ACT_PAYMENT_SUPPORTLIST = "getPaymentSupportList";
    //第三方支付
    private static final String ACT_PAYMENT = "doPayment";
    //第三方支持的支付渠道（线下支付）
    private static final String ACT_PAYMENT_SUPPORTFORSHOPLIST = "getPaymentSupportForShopList";
    /**
     * Like the commented constants above, each value here is the exact text passed to
     * registerMethod and also the name of the public method that handles it.
     */
    private static final String SELECTMAP="selectMap";
    private static final String OPENPAY="openPay";
    private static final String OPENTHIRDAPP="openThirdApp";
    private static final String OPENMINIPROGRAM="openMiniProgram";


    //人工投放的资讯列表
    public static final String ACT_GET_NEWS_LIST = "getNewsList";
    //人工投放资讯打开
    public static final String ACT_OPEN_NEWS_DETAIL = "openNewsDetail";
    //开屏广告数据获取
    public static final String ACT_GET_AD_INFO = "getAdInfo";
    //广告点击回调, 用于广告点击计数
    public static final String ACT_AD_CLICK = "adClick";

    //用于行为事件记录
    public static final String ACT_EVENT_RECORD = "doRecordEvent";
    //用于地图上电子化公交运营线显示
    public static final String ACT_EVENT_MAPBUSLINE = "doMapBusLineShow";
    //音波SDK
    public static final String ACT_START_SOUND_SDK = "startSoundSDK";
    //音波SDK
    public static final String ACT_STOP_SOUND_SDK = "stopSoundSDK";
    private static final String GET_SHARE_SUPPORT_LIST = "getShareSupportList";

    private static final String SHARE_TOP_LATFORM = "shareToPlatform";

    private static final String SHARE_TEMP_LATE_PICTURE = "shareTemplatePicture";
    private static final String DOWNLOAD_TEMP_LATE_PICTURE = "downloadTemplatePicture";

    private static final String GETATTENTIONSTATIONLIST = "getAttentionStationList";
    private static final String GETATTENTIONBUSLIST = "getAttentionBusList";
    private static final String GETFOCUSEDBUSLIST = "getFocusedBusList";
    private static final String FOCUSBUS = "focusBus";
    private static final String SETATTENTIONSTATION = "setAttentionStation";
    private static final String SHOWBUSINFOMASK = "showBusInfoMask";

    @Override
    protected void pluginInitialize() {
        // personalPlugin runs before any registration. In every registerMethod call below, the
        // constant's value and the method-name string are the same text, for example doPayment and
        // "doPayment", and both match a public method of this class. Renaming a handler therefore
        // means keeping all three in step.
        personalPlugin();
        //第三方支付
        registerMethod(ACT_PAYMENT, "doPayment");
        //第三方分享
        registerMethod(ACT_SHARE, "doOnekeyShare");
        //第三方登陆
        registerMethod(ACT_LOGIN, "doAuthorizedLogin");
        //第三方支持的支付渠道
        registerMethod(ACT_PAYMENT_SUPPORTLIST, "getPaymentSupportList");
        //第三方支持的支付渠道（线下支付）
        registerMethod(ACT_PAYMENT_SUPPORTFORSHOPLIST, "getPaymentSupportForShopList");

        //行为事件记录
        registerMethod(ACT_EVENT_RECORD, "doRecordEvent");
        registerMethod(ACT_EVENT_MAPBUSLINE, "doMapBusLineShow");
        //人工投放资讯
        registerMethod(ACT_GET_NEWS_LIST, "getNewsList");
        registerMethod(ACT_OPEN_NEWS_DETAIL, "openNewsDetail");
        //开屏广告
        registerMethod(ACT_GET_AD_INFO, "getAdInfo");
        //广告点击回调
        registerMethod(ACT_AD_CLICK, "adClick");

        //音波SDK
        registerMethod(ACT_START_SOUND_SDK, "startSoundSDK");
        registerMethod(ACT_STOP_SOUND_SDK, "stopSoundSDK");
        ///获取第三方支持的分享列表
        registerMethod(GET_SHARE_SUPPORT_LIST, "getShareSupportList");
        ///分享给第三方平台
        registerMethod(SHARE_TOP_LATFORM, "shareToPlatform");
        //获取模版类型截图
        registerMethod(DOWNLOAD_TEMP_LATE_PICTURE, "downloadTemplatePicture");
        //分享模版类型截图
        registerMethod(SHARE_TEMP_LATE_PICTURE, "shareTemplatePicture");
        ///获取关注的站点
        registerMethod(GETATTENTIONSTATIONLIST, "getAttentionStationList");
        ///获取关注的班车
        registerMethod(GETATTENTIONBUSLIST, "getAttentionBusList");
        ///获取正在盯人的班车
        registerMethod(GETFOCUSEDBUSLIST, "getFocusedBusList");
        ///盯人
        registerMethod(FOCUSBUS, "focusBus");
        ///关注站点
        registerMethod(SETATTENTIONSTATION, "setAttentionStation");
        ///点击班车图标弹出班车信息浮层
        registerMethod(SHOWBUSINFOMASK, "showBusInfoMask");
        ///选择地图类型
        registerMethod(SELECTMAP, "selectMap");
        ///拉取对应APP
        registerMethod(OPENTHIRDAPP,"openThirdApp");
        ///拉取支付宝或微信支付
        registerMethod(OPENPAY,"openPay");
        registerMethod(OPENMINIPROGRAM,"openMiniProgram");
    }


    /*
     * 第三方的支付接口
     */
    @Override
    public void doPayment(String orderId, String payid, CallbackContext context) {
        // Passes the order id, payment id and callback to the superclass implementation unchanged.
        super.doPayment(orderId, payid, context);
    }

    /*
     * 第三方支持的支付渠道
     */
    public List<String> getPaymentSupportList() {
        // Returns the channel list that Payment computes for the current activity. No callback is
        // involved; the list is the method's return value.
        return Payment.getPaymentSupportList(cordova.getActivity());
    }

    /*
     * 第三方支持的支付渠道并且线下支付要求的支付渠道
     */
    public List<String> getPaymentSupportForShopList() {
        // Takes the list from PaymentNotLong rather than Payment and otherwise behaves like
        // getPaymentSupportList.
        return PaymentNotLong.getPaymentSupportList(cordova.getActivity());
    }

    /*
     * 调用第三方分享
     */
    public void doOnekeyShare(final String title, String content, String imgUrl, String url, final CallbackContext callback) {
        // The share result arrives later through the listener. Each listener method shows a toast
        // and answers the callback once: success on complete, and a fastjson-serialized
        // FailedResponse on error or cancel.
        ShareControl.doOnekeyShare(cordova.getActivity(), title, content, imgUrl, url, new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(cordova.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                callback.success();
                LOG.d(TAG, "doOnekeyShare success, title:%s", title);
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Toast.makeText(cordova.getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
                // The platform's int code is embedded in the message under the fixed code
                // SHARE_FAILURE, so code 4 gives "分享失败(4)".
                FailedResponse err = new FailedResponse("SHARE_FAILURE",
                        String.format("分享失败(%d)", arg1));
                callback.error(JSON.toJSONString(err));
                LOG.d(TAG, "doOnekeyShare error, title:%s,err:%s", title, JSON.toJSONString(err));
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Toast.makeText(cordova.getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
                // Cancellation is reported through error, not success, using the shared
                // USER_CANCEL_ERROR response rather than a new FailedResponse.
                callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                LOG.d(TAG, "doOnekeyShare cancel, title:%s", title);
            }
        });
    }

    public void doAuthorizedLogin(final String thirdPartyName, final CallbackContext callback) {
        // Whatever thirdPartyName names, the gate only checks that the package com.tencent.mm is
        // installed. If it is not, a toast is shown and the callback is not answered.
        if (ApplicationUtil.isAppAvilible(cordova.getActivity(), "com.tencent.mm")) {
            // The login call starts from Cordova's thread pool, so the listener methods below may
            // run off the UI thread. They touch only the callback and the log.
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {

                    ShareControl.login(thirdPartyName, new PlatformActionListener() {

                        @Override
                        public void onError(Platform arg0, int arg1,
                                            Throwable arg2) {

                            // The failure code is embedded in the message under the fixed code
                            // AUTH_FAILURE, so code 7 gives "获取用户信息失败(7)".
                            FailedResponse err = new FailedResponse("AUTH_FAILURE",
                                    String.format("获取用户信息失败(%d)", arg1));
                            callback.error(JSON.toJSONString(err));
                            LOG.d(TAG, "doLogin error. errcode %d", arg1);
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1,
                                               HashMap<String, Object> arg2) {
                            // The platform's user-info HashMap is serialized whole with fastjson
                            // and returned as the result string.
                            callback.success(JSON.toJSONString(arg2));
                            LOG.d(TAG, "doLogin success. %s", JSON.toJSONString(arg2));
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            callback.error(JSON.toJSONString(FailedResponse.USER_CANCEL_ERROR));
                            LOG.d(TAG, "doLogin cancel");
                        }
                    });

                }
            });
        } else {
            Toast.makeText(cordova.getActivity(), "您未安装此应用，无法登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 行为事件记录
     *
     * @param eventId
     * @param eventinfo
     * @param count
     * @param context
     */
    public void doRecordEvent(final String eventId, final String eventinfo, final long count, CallbackContext context) {
        //执行统计上传逻辑
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The map starts empty, so an eventinfo that StringUtils.isEmpty accepts records
                // the event with no attributes.
                Map m = new HashMap<String, String>();
                if (!StringUtils.isEmpty(eventinfo)) {
                    // eventinfo must be the text of a JSON object. At this point its values may be
                    // of any JSON type.
                    m = JSON.parseObject(eventinfo, Map.class);
                    for (Map.Entry entry : (Set<Map.Entry>) m.entrySet()) {
                        // Every non-null value that is not already a String is replaced by its
                        // toString, so {"line":12,"ok":true} becomes {"line":"12","ok":"true"}.
                        // Null values stay null. Entry.setValue changes only values, so the
                        // rewrite can happen in place during iteration.
                        if (!(entry.getValue() instanceof String) && entry.getValue() != null) {
                            entry.setValue(entry.getValue().toString());
                        }
                    }
                }
                // count is narrowed to int, so a value above Integer.MAX_VALUE wraps: 2147483648
                // becomes -2147483648. This action never answers its CallbackContext.
                MobclickAgent.onEventValue(cordova.getActivity(),eventId,m,(int)count);
            }
        });
    }


    public void doMapBusLineShow(final String className, final int classType, final double pickDistance, final double destinationDistance, final CallbackContext context) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    ///广告=====================
    public void adClick(String adId, CallbackContext context) {

    }

    public void getAdInfo(String position, CallbackContext context) {

    }

    /**
     * 获取新闻列表
     *
     * @param attachParam
     * @param pageSize
     * @param isReset
     * @param context
     */
    public void getNewsList(String attachParam, int pageSize, boolean isReset, CallbackContext context) {

    }

    /**
     * 打开新闻详情
     *
     * @param newsId
     * @param context
     */
    public void openNewsDetail(String newsId, CallbackContext context) {

    }


    /**
     * Sound SDK 启动
     *
     * @param callbackContext
     */


    public void startSoundSDK(final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // SoundSdk is a shared instance. Each start call sets a listener on that same
                // instance and then starts it.
                SoundSdk instance = SoundSdk.getInstance();
                instance.setSoundListener(new SoundSdk.onSoundListener() {
                    @Override
                    public void onReceive(String s, SoundData soundData) {
                        //s就是解析出来的内容，如果soundData.getErrCode()不为空，则说明出错
                        Log.e("SoundSDK", "soundsdk result is: " + s);
                        // A null or empty error code counts as success. Both branches send the
                        // decoded text s, so an error carries the same payload as a result.
                        if (soundData.getErrCode() == null || soundData.getErrCode().equals("")) {
                            callbackContext.success(s);
                        } else {
                            callbackContext.error(s);
                        }
                    }

                    @Override
                    public void onUpdateResFinish() {

                    }
                });
                instance.start();
            }
        });
    }

    public void stopSoundSDK(CallbackContext context) {
        // Stops the shared instance from the thread pool. The context is not answered.
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //停止音波SDK哦
                SoundSdk.getInstance().stop();
            }
        });
    }

    /**
     * 获取第三方支持的分享列表
     */
    public void getShareSupportList(CallbackContext context) {
        //此部分由本地设置
        JSONArray array = new JSONArray();
        // The entries depend only on which packages are installed. WeChat adds two entries and QQ
        // then adds two more, so the result holds 0, 2 or 4 objects in that order. The platform
        // values are the tag strings listed for shareToPlatform.
        if (ApplicationUtil.isAppAvilible(cordova.getActivity(), "com.tencent.mm")) {
            Map<String,String> map1 = new HashMap<String,String>();
            map1.put("platform","wechatToFriend");
            map1.put("description","分享给朋友");
            array.put(map1);
            Map<String,String> map2 = new HashMap<String,String>();
            map2.put("platform","wechatToTimeline");
            map2.put("description","分享到朋友圈");
            array.put(map2);
        }
        if (ApplicationUtil.isAppAvilible(cordova.getActivity(), "com.tencent.mobileqq")) {
            Map<String,String> map1 = new HashMap<String,String>();
            map1.put("platform","qqToFriend");
            map1.put("description","分享到QQ");
            array.put(map1);
            Map<String,String> map2 = new HashMap<String,String>();
            map2.put("platform","qqToZone");
            map2.put("description","分享到空间");
            array.put(map2);
        }
        //返回结果
        String s = new Gson().toJson(array);
        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
        String json = jsonObject.get("values").toString();
        context.success(json);
    }

    /**
     * 分享到第三方平台
     * @param tag   微信好友 wechatToFriend 微信朋友圈 wechatToTimeline QQ好友 qqToFriend QQ空间 qqToZone
     * @param jsonData(通过下列字段生成的json串 mainTitle主标题 subTitle副标题 cover(封面图片) url)
     * @param context
     */
    public void shareToPlatform(String tag, String jsonData, final CallbackContext context) {
        Gson gson = new Gson();
        // jsonData must be the text of a JSON object. Each of the four fields must be a JSON
        // string or absent, because the casts below accept only a String or null. A missing field
        // is passed on as null.
        HashMap someInfo = gson.fromJson(jsonData, HashMap.class);
        String mMaintitle=(String)someInfo.get("mainTitle");
        String mSubtitle=(String)someInfo.get("subTitle");
        String mCover=(String)someInfo.get("cover");
        String mUrl=(String)someInfo.get("url");
        //直接调用分享
        OneChoiceShare.oneChoiceShare(tag,mMaintitle,mSubtitle,mCover,mUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // Unlike doOnekeyShare, this listener shows no toast. On error and cancel it
                // answers with plain Chinese strings instead of FailedResponse JSON.
                context.success();
            }

            @Override
            public void onError(Platform arg0, int arg1,
                                Throwable arg2) {

                context.error("分享失败");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                context.error("分享取消");
            }
        });
    }
    /**
     * 下载模版类型的分享图片,并返回图片保存的本地路径
     * @param templateType 模版类型
     * @param title 模版类型标题
     * @param human       模版类型时间
     * @param extra 额外数据
     * @param context
     */
    public void downloadTemplatePicture(final String templateType, String title, String human, String extra, final CallbackContext context) {
        ///先生成图片
        new CreatePicture(cordova.getActivity(),templateType,title,human,extra).GetCreatePic(new CreatePicture.CreatePicInterface() {
            @Override
            public void getPic(Bitmap bitmap) {
                // A null bitmap ends the action with an error before anything touches storage.
                if (bitmap == null) {
                    context.error("图片生成失败");
                    return;
                }
                // Pictures go into a fixed folder, jdxPic, directly under external storage. mkdir
                // creates only this one level.
                File dirs = new File(Environment.getExternalStorageDirectory(), "jdxPic");
                // 判断文件目录是否存在
                if (!dirs.exists()) {
                    dirs.mkdir();
                }
                // The file name comes straight from templateType, so one template type maps to one
                // file: "bus" gives jdxPic/bus.jpg.
                String fileName = templateType+".jpg";
                //文件名称
                File picFile = new File(dirs,fileName);
                try {
                    // This check runs before any write or gallery insert. A templateType such as
                    // "../x" that resolves outside jdxPic therefore gets an error and leaves
                    // nothing behind.
                    if (!isInsideDirectory(dirs, picFile)) {
                        context.error("文件名称无效");
                        return;
                    }
                    // The gallery insert happens before the existence check, on every call that
                    // passes the name check. The file in jdxPic is written only the first time for
                    // a given templateType; later calls return the existing path without rewriting
                    // it.
                    MediaStore.Images.Media.insertImage(cordova.getActivity().getContentResolver(), bitmap, fileName, null);
                    Toast.makeText(cordova.getActivity(), "图片已保存", Toast.LENGTH_SHORT).show();
                    if(picFile.exists()){
                        context.success(picFile.getAbsolutePath());
                        return;
                    }
                    FileOutputStream out;
                    out = new FileOutputStream(picFile);
                    // The bitmap is written as JPEG at quality 100. The path returned afterwards
                    // is the same one the existence check finds on the next call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // 保存图片
                    out.flush();
                    //关闭
                    out.close();
                    context.success(picFile.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    // Failures opening or writing the file end here with the exception message as
                    // the error. An IOException from the canonical-path check also ends up in the
                    // IOException branch below.
                    context.error(e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    // 图片保存失败
                    context.error(e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links before the comparison. The
     * trailing separator on the base stops a sibling such as /sd/jdxPicOld/a.jpg from matching
     * /sd/jdxPic. The directory itself also fails, because its own canonical path lacks that
     * separator. Throws IOException when a canonical path cannot be computed.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 分享模版类型的图片给对应到第三方
     * @param platform wechatToFriend wechatToTimeline qqToFriend qqToZone
     * @param templateType
     * @param title 模版类型标题
     * @param human       模版类型时间
     * @param extra 额外数据
     * @param context
     */
    public void shareTemplatePicture(final String platform, String templateType, String title, String human, String extra, final CallbackContext context) {
        ///先生成图片
        new CreatePicture(cordova.getActivity(),templateType,title,human,extra).GetCreatePic(new CreatePicture.CreatePicInterface() {
            @Override
            public void getPic(Bitmap bitmap) {
                // Unlike downloadTemplatePicture, the generated bitmap goes straight to the share
                // call without being saved.
                if (bitmap == null) {
                    context.error("图片生成失败");
                    return;
                }
                // platform uses the same tag strings as shareToPlatform. Error and cancel answer
                // with plain strings, not FailedResponse JSON.
                OneChoiceShare.oneChoicePicShare(platform, bitmap, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                        context.success();
                    }

                    @Override
                    public void onError(Platform arg0, int arg1,
                                        Throwable arg2) {

                        context.error("分享失败");
                    }

                    @Override
                    public void onCancel(Platform arg0, int arg1) {
                        context.error("分享取消");
                    }
                });
            }
        });
    }

    /**
     * 获取关注的站点
     */
    public void getAttentionStationList(CallbackContext context) {
        JSONArray array = new JSONArray();
        // Each entry of TipsData's route map becomes one object of string fields. The map's
        // iteration order decides the array order.
        if(TipsData.getRoute().size()!=0){
            for(String key:TipsData.getRoute().keySet()){
                TipsData.Route route=TipsData.getRoute().get(key);
                Map<String,String> map1 = new HashMap<String,String>();
                map1.put("LINE_ID",route.getRouteId()+"");
                map1.put("LINE_TYPE",route.getRouteType()+"");
                map1.put("STATION_ID",route.getRouteStationId()+"");
                // STATION_SORT is reported one higher than the stored route number, so a route
                // number of 4 comes back as "5".
                map1.put("STATION_SORT",(route.getRouteNo()+1)+"");
                array.put(map1);
            }
        }
        //返回结果
        String s = new Gson().toJson(array);
        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
        String json = jsonObject.get("values").toString();
        context.success(json);
    }

    /**
     * 获取关注的班车
     */
    public void getAttentionBusList(CallbackContext context) {
        JSONArray array = new JSONArray();
        // Each entry of TipsData's car map becomes one object. Every field is turned into a string
        // by appending "", so numeric ids come back as JSON strings.
        if(TipsData.getCar().size()!=0){
            for(String key:TipsData.getCar().keySet()){
                Map<String,String> map1 = new HashMap<String,String>();
                TipsData.Car car=TipsData.getCar().get(key);
                map1.put("LINE_ID",car.getCarLineId()+"");
                map1.put("LINE_TYPE",car.getCarLineType()+"");
                map1.put("BUS_ID",car.getCarNo()+"");
                array.put(map1);
            }
        }
        //返回结果
        String s = new Gson().toJson(array);
        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
        String json = jsonObject.get("values").toString();
        context.success(json);
    }

    /**
     * 获取正在盯人的班车
     */
    public void getFocusedBusList(CallbackContext context) {
        JSONArray array = new JSONArray();
        // The locked buses are stored as one comma-joined string. Splitting "12,34" yields
        // ["12","34"], and a null store yields [].
        if(TipsData.getLockingBus()!=null){
            String[] str=TipsData.getLockingBus().split(",");
            for(int i=0;i<str.length;i++){
                array.put(str[i]);
            }
        }
        String s = new Gson().toJson(array);
        JsonObject jsonObject = new Gson().fromJson(s, JsonObject.class);
        String json = jsonObject.get("values").toString();
        context.success(json);
    }

    /**
     * 盯人
     */
    public void focusBus(String BUS_ID, CallbackContext context) {
        // The first id is stored alone. Later ids are appended after a comma only when not yet
        // present, so the string holds no repeated entries. Nothing is removed here, and the
        // callback always gets success.
        if(TipsData.getLockingBus()==null){
            TipsData.setLockingBus(BUS_ID);
        }else{
            // The duplicate check compares whole entries of the comma-joined list, so an id that
            // is only part of an id already stored (for example "12" when "123" is locked) is
            // still added.
            if((","+TipsData.getLockingBus()+",").indexOf(","+BUS_ID+",")==-1){
                TipsData.setLockingBus(TipsData.getLockingBus()+","+BUS_ID);
            }
        }
        context.success();
    }
    /**
     * 关注站点
     */
    public void setAttentionStation(String LINE_ID,String LINE_TYPE, String STATION_ID,String STATION_SORT, boolean switching, CallbackContext callback) {
        // With switching false, the reminder keyed by LINE_ID, LINE_TYPE and STATION_ID joined
        // with no separator is removed, so "12", "1" and "305" give "121305". Success is answered
        // at once, and STATION_SORT is not used.
        if(switching == false){
            ///删除一个站点时，直接删除，不需要弹窗
            TipsData.removeRoute(LINE_ID+LINE_TYPE+STATION_ID);
            callback.success();
        }else{
            // A new reminder is requested only while fewer than three routes are stored (0, 1 or
            // 2). With three or more, the limit dialog is shown instead. The count does not check
            // whether this station is already among them.
            if (3 > TipsData.getRoute().size()) {
                /// 站点请求
                TsxArrivalNet tsxArrivalNet = new TsxArrivalNet();
                // The callback is answered only when the listener's close fires, so the web call
                // stays pending until then.
                tsxArrivalNet.requestHandleTrackData(cordova.getActivity(),LINE_ID,LINE_TYPE,STATION_ID,STATION_SORT);
                tsxArrivalNet.setDialogListener(new TipsCallback() {
                    @Override
                    public void close() {
                        //返回结果
                        callback.success();
                    }
                });
            } else {
                MaxTipsDialog maxTipsDialog = new MaxTipsDialog(cordova.getActivity(),R.style.warning_dialog,"上车提醒最多同时设置3站，请取消原先的提醒或等车辆到达后再设置！");
                maxTipsDialog.setCancelable(true);
                maxTipsDialog.setCanceledOnTouchOutside(true);
                maxTipsDialog.show();
                // Both confirm and cancel answer success, so the callback result is the same
                // whether or not the limit blocked the reminder.
                maxTipsDialog.setDialogListener(new  GetOffCallback() {
                    @Override
                    public void confirm() {
                        //返回结果
                        callback.success();
                    }
                    @Override
                    public void cancel() {
                        //返回结果
                        callback.success();
                    }
                });
            }
        }
    }

    /**
     * 点击班车图标弹出班车信息浮层
     */
    public void showBusInfoMask(String LINE_ID,String LINE_TYPE, String BUS_ID, CallbackContext callback) {
        // BUS_ID must be non-null. An empty id, or the literal text "undefined", is rejected with
        // the error "undefined".
        if(BUS_ID.isEmpty()||BUS_ID.equals("undefined")){
            callback.error("undefined");
        }else{
            // A bus not yet in the car map goes through the request path, under the same limit of
            // three as stations. A bus already stored opens its info dialog directly.
            if(TipsData.getCar().get(BUS_ID)==null){
                if (3 > TipsData.getCar().size()) {
                    TsxBusInfoMaskNet busInfoMaskNet = new TsxBusInfoMaskNet();
                    busInfoMaskNet.requestHandleTrackData(cordova.getActivity(),LINE_ID,LINE_TYPE,BUS_ID);
                    busInfoMaskNet.setDialogListener(new TipsCallback() {
                        @Override
                        public void close() {
                            ///返回结果
                            callback.success();
                        }
                    });
                } else {
                    MaxTipsDialog maxTipsDialog = new MaxTipsDialog(cordova.getActivity(),R.style.warning_dialog,"下车提醒最多同时设置3辆，请取消原先的提醒或等车辆到达后再设置！");
                    maxTipsDialog.setCancelable(true);
                    maxTipsDialog.setCanceledOnTouchOutside(true);
                    maxTipsDialog.show();
                    maxTipsDialog.setDialogListener(new  GetOffCallback() {
                        @Override
                        public void confirm() {
                            //返回结果
                            callback.success();
                        }
                        @Override
                        public void cancel() {
                            //返回结果
                            callback.success();
                        }
                    });
                }
            }else{
                // The dialog is built for this bus id and can be dismissed with back or by
                // touching outside it.
                final BusInfoDialog infoDialog = new BusInfoDialog(cordova.getActivity(),R.style.AnimBottom,BUS_ID);
                infoDialog.setCancelable(true);
                infoDialog.setCanceledOnTouchOutside(true);
                // Below API 19 the dialog window is made full screen. From API 19 on, translucent
                // status and navigation bars are set instead. All of these flags are applied
                // before show().
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//19以下
                    infoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    //防止虚拟按键的出现
                } else {//19以上
                    infoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    infoDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                }
                infoDialog.show();
                infoDialog.setDialogListener(new TipsCallback() {
                    @Override
                    public void close() {
                        //返回结果
                        callback.success();
                    }
                });
            }
        }
    }

    /**
     *选择地图
     */
    public void selectMap(String x, String y, String name, CallbackContext callback) {
        // x and y are parsed before the try block, so a non-numeric coordinate throws
        // NumberFormatException out of this method instead of reaching the catch below.
        Double new_x=Double.parseDouble(x);
        Double new_y=Double.parseDouble(y);
        try {
            final MapDialog dialog = new MapDialog(cordova.getActivity(),R.style.AnimBottom,new_x,new_y,name);
            // isMap decides between showing the chooser and reporting that no usable app is
            // present. In the second case the callback gets an error and the same text appears as
            // a toast.
            if(dialog.isMap()){
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                dialog.setDialogListener(new TipsCallback() {
                    @Override
                    public void close() {
                        callback.success();
                    }
                });
            }else{
                callback.error("未检测到可使用的第三方应用");
                Toast.makeText(cordova.getActivity(), "未检测到可使用的第三方应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Exceptions from building or showing the dialog are only printed, and the callback is
            // not answered.
            e.printStackTrace();
        }
    }

    /**
     *第三方App拉取
     */
    public void openThirdApp(int tag,String uri, CallbackContext context) {
        // Only tag 0 is handled: the Alipay scheme check must pass, then uri is opened with a
        // generic ACTION_VIEW intent. Any other tag returns without answering the callback.
        if(tag==0){
            if(checkAliPayInstalled(cordova.getActivity())){
                try{
                    // Uri.parse does no validation. If nothing can handle the uri, startActivity
                    // throws, and the catch turns that into an error plus a toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
                    cordova.getActivity().startActivity(intent);
                    context.success();
                }catch (Exception e){
                    context.error("操作失败，请重试");
                    Toast.makeText(cordova.getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            else{context.error("未检测到可使用的第三方应用");
                Toast.makeText(cordova.getActivity(), "未检测到可使用的第三方应用", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     *拉起微信支付宝
     */
    public void openPay(int tag, CallbackContext context) {
        // tag 0 opens Alipay through its scheme link and tag 1 opens the WeChat launcher activity.
        // Any other tag answers nothing.
        if(tag==0){
            if(checkAliPayInstalled(cordova.getActivity())){
                try{
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?appId=20000056"));
                    cordova.getActivity().startActivity(alipayIntent);
                    context.success();
                }catch (Exception e){
                    context.error("支付宝拉起失败");
                }

            }else{
                context.error("请先安装对应的第三方应用");
                Toast.makeText(cordova.getActivity(), "请先安装对应的第三方应用", Toast.LENGTH_SHORT).show();
            }

        }
        else if(tag==1){
            if(isWeixinAvilible(cordova.getActivity())){
                try {
                    // The intent names the com.tencent.mm launcher activity explicitly and carries
                    // FLAG_ACTIVITY_NEW_TASK, so WeChat starts in its own task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    cordova.getActivity().startActivity(intent);
                    context.success();
                }catch (ActivityNotFoundException e){
                    context.error("微信拉起失败");
                }
            }else{
                context.error("请先安装对应的第三方应用");
                Toast.makeText(cordova.getActivity(), "请先安装对应的第三方应用", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     *拉取微信小程序
     */
    public void openMiniProgram(String gh_id, String uri, String appId, CallbackContext context) {
        if(isWeixinAvilible(cordova.getActivity())){
            try{
                com.torvivo.router.utils.LOG.d("111","ThirdPartyPlugin openMiniProgram appId:"+appId);
                // A new API object is created on each call from the appId argument. gh_id becomes
                // the request's userName, uri becomes the page path, and the release build of the
                // mini program is requested.
                IWXAPI api = WXAPIFactory.createWXAPI(cordova.getActivity(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = gh_id; // 填小程序原始id
                req.path = uri;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                // The boolean that sendReq returns is not inspected. Success means the request was
                // handed over, not that the mini program opened.
                api.sendReq(req);
                context.success();
            }catch (ActivityNotFoundException e){
                context.error("小程序拉起失败");
            }
        }else{
            context.error("未检测到可使用的第三方应用");
            Toast.makeText(cordova.getActivity(), "未检测到可使用的第三方应用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 检测 微信
     */
    public static boolean isWeixinAvilible(Context context){
        // WeChat is detected by scanning every installed package for the exact name
        // com.tencent.mm. A null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                if(pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 检查支付宝是否安装
     * @param context
     * @return
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Alipay is detected differently, by asking whether any activity resolves a VIEW intent
        // for the alipays scheme. Any app registered for that scheme makes the result true.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        PackageManager pm = context.getPackageManager();

        ComponentName componentName = intent.resolveActivity(pm);
        boolean flag = (componentName != null) ? true : false;
        return flag;
    }


}

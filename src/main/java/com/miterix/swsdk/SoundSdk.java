/*
 * Runs a singleton sound-code SDK. It initializes a native engine, keeps downloadable resources
 * current, and listens on the microphone for codes. Each detected code goes into soundQueue. A
 * worker thread running queryRunnable is woken through queueLock and sends one queued request at a
 * time to the main-thread handler. The handler passes it to ResolveManager, and the reply comes
 * back through onDevice, then handleSoundData, a privacy-consent gate for url results, and finally
 * postResult, which applies per-code limits kept in CacheManager. Static init and resource flags
 * plus running, autoRestart and stopRequested decide whether results are delivered and whether
 * listening restarts; init must succeed before start returns 0.
 */
package com.miterix.swsdk;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.miterix.sdk.HANDLER;

import com.miterix.swsdk.activity.ShadowActivity;
import com.miterix.swsdk.cache.CacheItemInfo;
import com.miterix.swsdk.cache.CacheManager;
import com.miterix.swsdk.log.LogFileManager;
import com.miterix.swsdk.ble.BleClient;
import com.miterix.swsdk.bean.HandlerData;
import com.miterix.swsdk.bean.ResourceInfo;
import com.miterix.swsdk.bean.SoundData;
import com.miterix.swsdk.resource.ResUpdateTask;
import com.miterix.swsdk.callback.OnArrayListener;
import com.miterix.swsdk.callback.OnDeviceListener;
import com.miterix.swsdk.callback.OnInitListener;
import com.miterix.swsdk.callback.OnStatusListener;
import com.miterix.swsdk.p2p.BdData;
import com.miterix.swsdk.p2p.P2pScanner;
import com.miterix.swsdk.utils.DeviceUtils;
import com.miterix.swsdk.utils.PrefsUtil;
import com.miterix.swsdk.utils.PrivacyManager;
import com.miterix.swsdk.utils.ResolveManager;
import com.miterix.swsdk.utils.SoundCache;
import com.miterix.swsdk.utils.SoundLog;
import com.miterix.swsdk.utils.StorageConfig;
import com.miterix.swsdk.utils.SystemUtils;

import java.net.URLEncoder;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 提供 start/stop 功能配合使用
 */
public class SoundSdk extends BaseSoundSdk implements OnDeviceListener {

    /**
     * Created lazily by getInstance and shared by the static entry points, which all go through
     * it.
     */
    private static SoundSdk instance;
    /**
     * Set only through setSoundListener. postResult gives it results, and it is also told when
     * resources finish updating.
     */
    private onSoundListener soundListener;

    /**
     * Set true only after a successful native listen and cleared by stop. The worker loop runs
     * while it is true, and together with stopRequested it decides whether results are delivered.
     */
    private boolean running;
    /**
     * Taken from keepStart when listening starts, recomputed in postResult as keepStart with an
     * error-free result, and cleared by stop. When true, postResult does not stop listening and
     * scheduleRestart always re-arms.
     */
    private boolean autoRestart = false;
    /**
     * True only after stop(true), so results already in flight are still delivered after running
     * turns false. Every startReceive resets it.
     */
    private boolean stopRequested = false;

    /**
     * The message code the handler treats as "run the resource update". Every other code that
     * carries HandlerData goes to ResolveManager as a request type.
     */
    static int updateResWhat = 100;
    /**
     * Set once resources are updated or the update step is skipped. Until then local-source
     * results are suppressed, and setSoundListener waits for a broadcast instead of calling
     * onUpdateResFinish.
     */
    static boolean resUpdated;
    /**
     * Reset for each result that is not a local file and raised in postResult for each delivered
     * non-error, non-local-file result; getExtraMeta reports it.
     */
    static int receiveCount;

    /**
     * Timestamp of the last request the handler gave to ResolveManager. onDevice drops replies
     * whose timestamp differs.
     */
    private long lastTimeStamp;
    /**
     * Holds at most 1000 requests; put blocks when it is full. In direct parse mode it is cleared
     * before every put, so it holds only the newest request.
     */
    private ArrayBlockingQueue<HandlerData> soundQueue = new ArrayBlockingQueue<>(1000);
    /**
     * When updateResOnLine is true, it finishes init: with a cached success it reports 0,
     * otherwise it sends message 1 with initMessage for an online init. In the other case it
     * stores both success times, or 0 on failure so the next doInit's one-day check fails.
     * initSuccess is only ever OR-ed here, so a failure never clears an earlier success.
     */
    private OnStatusListener updateResCallback = new OnStatusListener() {
        @Override
        public void onStatus(boolean success, boolean updateResOnLine, String tip) {
            if (updateResOnLine) {
                if (initSuccess) {
                    resUpdated = true;
                    if (initListener != null) {
                        initListener.onFinish(0);
                    }
                } else {
                    Message msg = handler.obtainMessage(1);
                    msg.obj = initMessage;
                    handler.sendMessage(msg);
                }
            } else {
                PrefsUtil.setDefaultLong("last_update_res_success_time", success ? System.currentTimeMillis() : 0L);
                PrefsUtil.setDefaultLong("last_init_success_time", success ? System.currentTimeMillis() : 0L);
                initSuccess |= success;
                resUpdated = true;
            }
        }
    };

    /**
     * True when the init reply's source is "third". postResult then logs non-local results too.
     */
    private static boolean thirdParty;
    /**
     * The single thread running queryRunnable. It is replaced only once the old one has exited.
     */
    private Thread workerThread = null;

    /**
     * Uses the configured upload-log flag as the default for logEnabled.
     */
    @Keep
    public static void init(Application app, String key, String secret, OnInitListener listener) {
        init(app, key, secret, listener, params.needToUploadLog);
    }

    @Keep
    public static void init(Application app, String key, String secret, OnInitListener listener, boolean logEnabled) {
        SoundSdk.getInstance().doInit(app, key, secret, listener, logEnabled);
    }

    @Keep
    public static SoundSdk getInstance() {
        if (instance == null) {
            synchronized (SoundSdk.class) {
                if (instance == null) {
                    instance = new SoundSdk();
                }
            }
        }
        return instance;
    }

    /**
     * A nonzero result from the base init is reported to the listener and returned at once.
     * Otherwise init completes asynchronously: the return value only says whether the native
     * update call was accepted, and the listener hears the outcome later.
     */
    @Override
    protected int doInit(Application app, String key, String secret, OnInitListener listener, boolean enableLog) {
        int init = super.doInit(app, key, secret, listener, enableLog);
        if (init != 0) {
            if (listener != null) {
                listener.onFinish(init);
            }
            return init;
        }
        initListener = listener;
        CacheManager.getInstance(app).refresh();

        long lastInitTime = PrefsUtil.getDefaultLong("last_init_success_time");
        long lastUpdateResTime = PrefsUtil.getDefaultLong("last_update_res_success_time");
        long now = System.currentTimeMillis();
        //初始化和资源更新都在一天之内成功过，才视为已初始化
        initSuccess = now - lastInitTime <= 86400000L && now - lastUpdateResTime <= 86400000L;
        updateLocation();
        return getDos().update(new HANDLER(){
            @Override
            protected void Callback(long timeStamp, String code, byte[] data, byte[] oifiId) {
                // Kept so that message 1 can later reuse the same engine data for the online init
                // request.
                initMessage = new HandlerData(timeStamp, code, data);
                // A positive asset resource version routes through the handler so that
                // ResUpdateTask runs on the main thread first; updateResCallback then finishes
                // init.
                if (params.getAssetResVersion() > 0) {
                    handler.sendEmptyMessage(updateResWhat);
                } else {
                    // With a still-valid cached success, init reports 0 without contacting the
                    // resolver. Otherwise message 1 goes to ResolveManager, whose init reply
                    // reaches onDevice.
                    if (initSuccess) {
                        resUpdated = true;
                        if (initListener != null) {
                            initListener.onFinish(0);
                        }
                    } else {
                        Message msg = handler.obtainMessage(1);
                        msg.obj = initMessage;
                        handler.sendMessage(msg);
                    }
                }
            }
        }, params.appId, params.appSecret);
    }

    static boolean initSuccess;
    static OnInitListener initListener;
    static HandlerData initMessage;
    /**
     * Bound to the main looper, so resource updates, resolve requests and result handling all run
     * on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == updateResWhat) {
                // False means no update was started, either because there is no application or
                // because startUpdate declined. Init then finishes here exactly as in the no-asset
                // path.
                boolean updated = application != null
                        && ResUpdateTask.startUpdate(application, null, true, params.getAssetResVersion(), updateResCallback);
                if (!updated) {
                    if (initSuccess) {
                        resUpdated = true;
                        if (initListener != null) {
                            initListener.onFinish(0);
                        }
                    } else {
                        Message msg2 = handler.obtainMessage(1);
                        msg2.obj = initMessage;
                        handler.sendMessage(msg2);
                    }
                }
                return;
            }

            // Message 2 and 4 from the worker, and 1 for init, arrive here. The timestamp is
            // recorded before resolving so the matching reply in onDevice is accepted.
            Object obj = msg.obj;
            if (obj instanceof HandlerData) {
                final HandlerData data = (HandlerData) obj;
                lastTimeStamp = data.getTimeStamp();
                ResolveManager.getInstance().resolve(msg.what, data, SoundSdk.this);
            }

        }
    };

    /**
     * Posted by scheduleRestart. It listens again with once=false, so caches and hit times
     * survive.
     */
    private Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            startReceive(false);
        }
    };

    /**
     * Called by the native engine for each detected code, on a thread other than the handler's.
     */
    private HANDLER resolveCallback = new HANDLER() {
        @Override
        protected void Callback(long timeStamp, String jsonCode, byte[] firstJsonData, byte[] oifiId) {
            try {
                // A 10-digit value is in seconds and is scaled by 1000 to the 13-digit millisecond
                // form the rest of the class compares against System.currentTimeMillis.
                if (String.valueOf(timeStamp).length() == 10) {
                    timeStamp *= 1000;
                }

                String oifiStr = new String(oifiId);
                HandlerData data = new HandlerData(timeStamp, jsonCode, firstJsonData, oifiStr);

                // SoundCache decides whether this request should be resolved. A rejected one only
                // schedules a restart attempt.
                boolean shouldResolve = SoundCache.acceptRequest(data);
                SoundLog.logInfo("SoundSdk", timeStamp + " native oifiId: " + oifiStr + " , resolve : " + shouldResolve + " ,size = " + soundQueue.size());
                if (shouldResolve) {
                    //单次识别模式需要缓存唯一的最新请求
                    if (params.isDirectParseMode()) {
                        soundQueue.clear();
                    }
                    soundQueue.put(data);
                    SoundLog.logInfo("SoundSdk", timeStamp + " native  resolve,size = " + soundQueue.size());
                    wakeQueryThread();
                    // With false, a restart is scheduled only when autoRestart is set, so a
                    // one-shot session is not restarted while its request is still pending.
                    scheduleRestart(false);
                } else {
                    scheduleRestart(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Keep
    public int start() {
        return startReceive(true);
    }

    /**
     * Returns 0 on success, CODE_NOT_INIT before a successful init, ERR_LACK_MIC_PERMISSION
     * without an application or record permission, or the native listen code.
     */
    public int startReceive(boolean once) {
        stopRequested = false;
        // Clears a pending auto restart so it cannot call listen a second time after this call.
        handler.removeCallbacks(restartRunnable);
        if (!initSuccess) {
            return SoundCode.CODE_NOT_INIT;
        }

        if (application == null || !PrivacyManager.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return SoundCode.ERR_LACK_MIC_PERMISSION;
        }

        updateLocation();
        int listen = getDos().listen(resolveCallback, params.appId, params.appSecret);
        if (listen == 0) {
            running = true;
            autoRestart = params.isKeepStart();
            // Only a user start forgets the seen codes and zeroes each cached code's lastTime, so
            // relayInterval in postResult does not block the first repeat. Automatic restarts keep
            // both.
            if (once) {
                SoundCache.clearCache();
                //重置所有缓存音频码的最近识别时间
                CacheManager cacheManager = CacheManager.getInstance(application);
                for (CacheItemInfo item : cacheManager.items.values()) {
                    item.lastTime = 0L;
                }
            }
            startQueryThread();
        } else {
            SoundLog.logInfo("SoundSdk", "start() fail " + listen + " -- " + once);
        }

        // After a failed listen, running keeps its earlier value, and the relays follow that
        // value.
        setRelayEnabled(running);
        return listen;
    }

    /**
     * Ensures one worker at a time. A thread whose loop ended because running went false is
     * replaced with a new one.
     */
    private void startQueryThread() {
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread(queryRunnable);
            try {
                workerThread.start();
            } catch (IllegalThreadStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Keep
    public int stop() {
        return stop(false);
    }

    @Keep
    public int stop(boolean stopAll) {
        stopRequested = stopAll;
        running = false;
        autoRestart = false;
        // Wakes the worker from wait so it sees running is false and leaves its loop.
        wakeQueryThread();
        handler.removeCallbacks(restartRunnable);
        int ret = getDos().pause();
        setRelayEnabled(false);
        DeviceUtils.getInstance().stop();
        return ret;
    }

    /**
     * Notifies from a fresh thread so the caller never blocks on queueLock, which the worker holds
     * while it reads the queue.
     */
    private void wakeQueryThread() {
        new Thread(notifyRunnable).start();
    }

    /**
     * bufferSize works as a relay mode: 1 needs BLE, Bluetooth on and fine location; 2 needs Jelly
     * Bean and Wi-Fi on; 3 needs both sets. bufferSize above 3, retryCount above 5, timeout above
     * 20 or any negative value fails. A zero in any of the three turns all three to 0. Example:
     * transfer(2,0,10) becomes (0,0,0) and turns the relays off.
     */
    @Keep
    public static int transfer(int bufferSize, int retryCount, int timeout) {
        SoundSdk sdk = SoundSdk.getInstance();
        if (bufferSize > 3
                || retryCount > 5
                || timeout > 20
                || bufferSize < 0
                || retryCount < 0
                || timeout < 0) {
            return SoundCode.CODE_FAIL;
        }

        //重置
        if (bufferSize == 0 || retryCount == 0 || timeout == 0) {
            bufferSize = 0;
            retryCount = 0;
            timeout = 0;
        }

        if (2 == bufferSize || 3 == bufferSize) {
            if (!SystemUtils.isJellyBean()) {
                return SoundCode.ERR_NOT_SUPPORT;
            }
            if (!SystemUtils.isWifiEnabled(application)) {
                return SoundCode.ERR_WFD_WIFI_DISABLE;
            }
        }

        if (1 == bufferSize || 3 == bufferSize) {
            if (!SystemUtils.supportsBle()) {
                return SoundCode.ERR_NOT_SUPPORT;
            }
            if (!SystemUtils.isBluetoothEnabled(application)) {
                return SoundCode.ERR_BLUETOOTH_DISABLE;
            }
            boolean granted = application != null && PrivacyManager.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (!granted) {
                return SoundCode.ERR_LACK_LOCATION_PERMISSION;
            }
        }

        StorageConfig.setThreadCount(timeout);
        StorageConfig.setRetryCount(retryCount);
        StorageConfig.setTimeout(timeout);
        // Relays are torn down and rebuilt only when the mode changes. Each is created only if its
        // own readiness check passes and it does not already exist, and this singleton receives
        // their events.
        if (StorageConfig.getBufferSize() != bufferSize) {
            StorageConfig.setBufferSize(bufferSize);
            release();
            if (bleRelay == null && isLocationReady()) {
                bleRelay = new BleClient(application);
                bleRelay.addOnRelayListener(sdk);
            }

            if (wifiRelay == null && isWifiReady()) {
                wifiRelay = new P2pScanner(application);
                wifiRelay.addOnRelayListener(sdk);
            }
        }
        // Runs whether or not the mode changed, and leaves the relays on only while listening is
        // running.
        sdk.addRelayListener();
        setRelayEnabled(sdk.running);
        return SoundCode.CODE_OK;
    }

    @Keep
    public boolean retryRequest() {
        if (!SystemUtils.isNetworkConnected(application) || soundQueue.isEmpty()) {
            return false;
        }
        running = true;
        startQueryThread();
        setRelayEnabled(running);
        return true;
    }

    @Keep
    public void setSoundListener(onSoundListener listener) {
        if (listener == null) {
            return;
        }
        this.soundListener = listener;
        if (resUpdated) {
            this.soundListener.onUpdateResFinish();
        } else {
            localBroadcast = LocalBroadcastManager.getInstance(application);
            IntentFilter filter = new IntentFilter();
            filter.addAction(application.getPackageName());
            localBroadcast.registerReceiver(updateReceiver, filter);
        }
    }

    private LocalBroadcastManager localBroadcast;
    /**
     * Fires once and unregisters itself. A failed update stores 0 as the update time, so the next
     * doInit's one-day check fails, and the listener is notified only on success.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //自动更新成功，更新标志
            ResUpdateTask.markUpdateSuccess();
            resUpdated = true;
            boolean success = intent.getBooleanExtra("update_res_finish", false);
            resUpdated = true;
            PrefsUtil.setDefaultLong("last_update_res_success_time", success ? System.currentTimeMillis() : 0L);
            if (success && soundListener != null) {
                soundListener.onUpdateResFinish();
            }
            localBroadcast.unregisterReceiver(updateReceiver);
        }
    };

    /**
     * Shared monitor for the worker's wait and notifyRunnable's notify.
     */
    private final Object queueLock = new Object();
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (queueLock) {
                    queueLock.notify();
                }
            } catch (IllegalMonitorStateException ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * On each wake it sends at most one request, and only when the resolver is idle (or in direct
     * parse mode) and the queue is not empty. The item stays queued when offline waiting is on,
     * and is removed otherwise; then the worker waits for the next notify.
     */
    private final Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            while (running) {
                try {
                    synchronized (queueLock) {
                        if ((!ResolveManager.getInstance().resolving || params.isDirectParseMode())
                                && !soundQueue.isEmpty()) {
                            final boolean networkConnected = SystemUtils.isNetworkConnected(application);

                            HandlerData data = null;
                            Message msg = handler.obtainMessage(2);
                            boolean canRequest = false;
                            while (!canRequest) {
                                canRequest = true;
                                boolean needPrune = false;
                                // Offline while configured to wait: the head is only peeked and
                                // sent as message 4. Otherwise it is removed and sent as message
                                // 2.
                                if (!networkConnected && params.waitWhenNotNetwork()) {
                                    needPrune = true;
                                    msg = handler.obtainMessage(4);
                                    data = soundQueue.peek();
                                } else {
                                    data = soundQueue.take();
                                }

                                if (null == data) {
                                    break;
                                }

                                // Anything older than 600000 ms (ten minutes) is skipped and the
                                // loop tries the next item. Example: a head detected 11 minutes
                                // ago is discarded and the following one is examined.
                                long ts = data.getTimeStamp();
                                boolean expired = System.currentTimeMillis() - ts > 600000L;
                                canRequest = !expired;
                                //未联网等待时，过期或本地音频的数据直接出队
                                if (needPrune && (expired || data.isLocalSound())) {
                                    soundQueue.take();
                                }
                            }

                            if (data != null) {
                                msg.obj = data;
                                handler.sendMessage(msg);
                            }
                        }
                        // Releases queueLock until wakeQueryThread notifies. The loop then checks
                        // running again before the next pass.
                        queueLock.wait();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    };

    @Override
    protected void processEvent(final BdData bdData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (BdData.shouldTrans(bdData, true)) {
                    SoundData soundData = SoundData.fromResponse(bdData);
                    handleSoundData(true, null, soundData, bdData);
                }
            }
        });
    }

    @Override
    public void onDevice(HandlerData data, final String msg, int type) {
        final boolean isInit = type == 1;
        if (isInit) {
            ResourceInfo resourceInfo = new ResourceInfo(msg);
            String errorCode = resourceInfo.errCode;
            // An empty error code means success, and it refreshes the stored init time used by
            // doInit's one-day check.
            initSuccess = TextUtils.isEmpty(errorCode);
            if (initSuccess) {
                PrefsUtil.setDefaultLong("last_init_success_time", System.currentTimeMillis());
            } else {
                SoundLog.logInfo("SoundSdk", "init fail: " + errorCode + " " + resourceInfo.errMsg);
            }

            if (initListener != null) {
                initListener.onFinish(initSuccess ? 0 : -1);
            }

            thirdParty = !TextUtils.isEmpty(resourceInfo.source) && resourceInfo.source.equalsIgnoreCase("third");
            // Any of these three request errors skips checkUpdate and reports a failed update.
            // That also writes 0 to both stored times, so the next doInit performs an online init
            // again.
            boolean sdkError = TextUtils.equals("SDK_REQ_ERR", resourceInfo.errCode)
                    || TextUtils.equals("SDK_RSP_ERR", resourceInfo.errCode)
                    || TextUtils.equals("SDK_URL_ERR", resourceInfo.errCode);
            if (sdkError) {
                updateResCallback.onStatus(false, false, "");
            } else {
                ResUpdateTask.checkUpdate(application, resourceInfo, updateResCallback);        //自动更新
            }
        } else {
            final long ts = data.getTimeStamp();
            // lastTimeStamp is greater than 0 only once a request has been sent, and replies to
            // older requests are dropped.
            if (lastTimeStamp > 0 && lastTimeStamp == ts) {//只处理最近一次发出的请求
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SoundData soundData = new SoundData(msg);
                        // Elapsed time from detection to reply; for example, detected at t and
                        // replied at t+1500 gives 1500 ms.
                        soundData.setLifeTS(System.currentTimeMillis() - ts);//计算处理完成后时间
                        SoundCache.updateCache(data.getOifiId(), soundData);
                        handleSoundData(false, msg, soundData, null);
                    }
                });
            }
        }
    }


    /**
     * Shared by relay events (cached, with bdData) and resolver replies (msg). Any result without
     * a data error wakes the worker so the next queued request can go out.
     */
    private void handleSoundData(boolean cached, String msg, @NonNull SoundData soundData, BdData bdData) {
        if (!soundData.isDataError()) {
            wakeQueryThread();
        }

        // A non-local-file result resets the count, and postResult raises it again if the result
        // is delivered without error.
        if (!soundData.isLocalFile()) {
            receiveCount = 0;
        }

        final String type = soundData.getType();
        //无匹配数据不提示
        if (!"none".equalsIgnoreCase(type)
                && (!soundData.isLocalSource() || resUpdated)) {

            // Results are used only while listening, or after stop(true); otherwise they are
            // dropped here.
            if (running || stopRequested) {
                if ("url".equalsIgnoreCase(type)) {
                    //url类型需要先确认用户同意隐私政策
                    PrivacyManager privacyManager = PrivacyManager.getInstance();
                    privacyManager.permissions = new String[]{"permission_privacy_policy"};
                    // Runs once consent is known. A refusal posts a privacy error. Acceptance
                    // records it, then posts the data's own error or dispatches and posts the
                    // result.
                    privacyManager.callback = new OnArrayListener() {
                        @Override
                        public void onResult(int[] grantResults) {
                            boolean agree = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                            if (!agree) {
                                //不同意隐私政策弹出窗
                                String errorMsg = SoundData.getErrorJson("SDK_PRIVACY_POLICY_ERROR");
                                postResult(new SoundData(errorMsg));
                                return;
                            }

                            params.setUserAgreePolicy();
                            if (soundData.isDataError()) {
                                String error = SoundData.buildErrorJson(soundData.getErrCode(), soundData.getErrMsg());
                                postResult(new SoundData(error));
                                return;
                            }

                            if (soundData.needLocation) {
                                updateLocation();
                            }
                            if (cached) {
                                dispatchEvent(bdData);
                            } else {
                                dispatchData(msg, soundData);
                            }
                            postResult(soundData);
                        }
                    };
                    // permissions holds the single policy entry set above, so this passes, and the
                    // request code is chosen from policyOnly.
                    if (privacyManager.permissions.length <= 0) {
                        throw new IllegalArgumentException("requires at least one input permission");
                    }
                    boolean policyOnly = privacyManager.permissions.length == 1
                            && privacyManager.permissions[0].equalsIgnoreCase("permission_privacy_policy");
                    String[] permissions = privacyManager.permissions;
                    boolean agreed;
                    // Acceptance is cached in memory after it is first read from preferences.
                    if (privacyManager.privacyAccepted) {
                        agreed = true;
                    } else {
                        privacyManager.privacyAccepted = PrefsUtil.getBoolean("privacy_policy");
                        agreed = privacyManager.privacyAccepted;
                    }
                    // Without acceptance, ShadowActivity is started from the application context,
                    // which needs FLAG_ACTIVITY_NEW_TASK, and handling ends here until its answer
                    // comes back.
                    if (!agreed) {
                        Intent intent = new Intent(PrivacyManager.application, ShadowActivity.class);
                        intent.putExtra("permissions", permissions);
                        intent.putExtra("request_code", policyOnly ? 1384 : 1383);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PrivacyManager.application.startActivity(intent);
                        return;
                    }
                    // Already accepted: reports a granted result (0 equals PERMISSION_GRANTED)
                    // through PrivacyManager, as the consent screen would.
                    PrivacyManager.getInstance().onPermissionResult(new int[]{agreed ? 0 : -1});
                } else {
                    if (cached) {
                        dispatchEvent(bdData);
                    } else {
                        dispatchData(msg, soundData);
                    }
                    postResult(soundData);
                }
            }
        } else {
            // With autoRestart off, scheduleRestart(true) restarts listening only when keepStart
            // is off.
            if (!autoRestart) {
                scheduleRestart(true);
            }
        }
    }


    /**
     * onReceive gets the result as JSON together with the object. onUpdateResFinish follows a
     * successful resource update.
     */
    @Keep
    public interface onSoundListener {
        public void onReceive(String msg, SoundData data);

        void onUpdateResFinish();
    }

    /**
     * Nothing is delivered unless listening is running or stop(true) was called. autoRestart is
     * recomputed before delivery, so an error result ends a keep-start session.
     */
    private void postResult(@NonNull SoundData data) {
        if (!running && !stopRequested) {
            return;
        }

        boolean dataError = data.isDataError();
        autoRestart = params.isKeepStart() && !dataError;
        String finalMsg = data.toJson(false);
        SoundLog.logInfo("SoundSdk", running + " " + soundQueue.size() + "  postResult finalMsg = " + finalMsg);
        boolean delivered = false;
        if (soundListener != null) {
            boolean validReturnData = true;
            CacheManager mgr = CacheManager.getInstance(application);
            // Only url results whose code has a cache entry are limited, and only when relayLimit
            // is above 0 and expireTime falls within today. Example: relayLimit 3 with hitCount 3
            // is dropped; relayInterval 30 with the last hit 10 s ago gives 10000 < 30000 and is
            // dropped.
            if ("url".equalsIgnoreCase(data.getType()) && !data.isDataError()) {
                String sci = data.getSci();
                CacheItemInfo cacheItem = mgr.items.get(sci);
                if (cacheItem != null) {
                    int cacheCount = cacheItem.relayLimit;
                    long validTime = cacheItem.expireTime;
                    if (cacheCount > 0 && validTime >= CacheManager.startOfToday() && validTime <= CacheManager.endOfToday()) {
                        //超过次数限制，超过间隔时间限制，丢弃数据
                        if (cacheItem.hitCount >= cacheCount || System.currentTimeMillis() - cacheItem.lastTime < cacheItem.relayInterval * 1000) {
                            validReturnData = false;
                        }//限制为0或者有效期过期，不限制
                    }//无缓存记录，不限制
                }
            }

            if (validReturnData) {
                // Listening stops before the listener runs, and stop(stopRequested) keeps any
                // stop-all intent.
                if (!autoRestart) {
                    stop(stopRequested);
                }

                soundListener.onReceive(finalMsg, data);

                if (!data.isDataError() && !data.isLocalFile()) {
                    receiveCount++;
                }

                CacheManager mgr2 = CacheManager.getInstance(application);
                final String sci = data.getSci();
                final int limit = data.cacheLength;
                final int interval = data.cacheRetryInterval;
                // Records the hit for this code in memory and in oifi_info_cache. A new code is
                // inserted with count 1 and today's time. An existing code whose window is not
                // today restarts at 0, so its count becomes 1; otherwise it is incremented, for
                // example 2 becomes 3.
                if (!TextUtils.isEmpty(sci)) {
                    CacheItemInfo cacheItemInfo = new CacheItemInfo();
                    cacheItemInfo.soundCode = sci;
                    cacheItemInfo.relayLimit = limit;
                    cacheItemInfo.relayInterval = interval;

                    CacheItemInfo cacheItem = mgr2.items.get(sci);
                    boolean add = cacheItem == null;

                    long now = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put("sci", sci);
                    values.put("crl", limit);
                    values.put("cri", interval);
                    values.put("last", now);
                    if (add) {
                        values.put("ets", now);
                        values.put("count", 1);
                        mgr2.database.insert("oifi_info_cache", null, values);
                        cacheItemInfo.lastTime = now;
                        cacheItemInfo.expireTime = now;
                        cacheItemInfo.hitCount = 1;
                        mgr2.items.put(sci, cacheItemInfo);
                    } else {
                        int hitCount = cacheItem.hitCount;
                        long expireTime = cacheItem.expireTime;
                        //不在有效期内，置零
                        if (expireTime < CacheManager.startOfToday() || expireTime > CacheManager.endOfToday()) {
                            cacheItem.expireTime = now;
                            values.put("ets", now);
                            hitCount = 0;
                        }
                        values.put("count", ++hitCount);
                        mgr2.database.update("oifi_info_cache", values, "sci=?", new String[]{sci});
                        cacheItem.relayInterval = interval;
                        cacheItem.hitCount = hitCount;
                        cacheItem.lastTime = now;
                    }
                }

                delivered = true;
            }
        }

        // A result that was not delivered, because there was no listener or it was limited, still
        // restarts listening when keepStart is off.
        if (!delivered && !autoRestart) {
            scheduleRestart(true);
        }

        // Only successful local-source results, or any successful result for a third-party source,
        // are appended to the upload log.
        if (params.needToUploadLog && !data.isDataError()
                && (data.isLocalSource() || thirdParty)) {
            LogFileManager logFileManager = LogFileManager.getInstance();
            logFileManager.appendLog(LogFileManager.formatSoundData(data));
        }
    }

    /**
     * Restarts in 1000 ms when autoRestart is set, or when once is true and keepStart is off.
     * Removing first collapses repeated calls into a single pending restart.
     */
    private void scheduleRestart(boolean once) {
        boolean keepStart = params.isKeepStart();
        if (autoRestart || !keepStart && once) {
            handler.removeCallbacks(restartRunnable);
            handler.postDelayed(restartRunnable, 1000);
        }
    }


    @Deprecated
    @Keep
    public static void keepStart(boolean keepStart) {
        // Thin wrapper over params, like the two that follow.
        params.setKeepStart(keepStart);
    }

    @Deprecated
    @Keep
    public static boolean isKeepStart() {
        return params.isKeepStart();
    }

    @Deprecated
    @Keep
    public static void enableLocation(boolean enableLocation) {
        params.setEnableLocation(enableLocation);
    }


    /** Extra meta of a resolve request: how many results were received in a row. */
    public static String getExtraMeta() {
        return String.valueOf(receiveCount);
    }

    @Keep
    public static String getServiceUrl() {
        StringBuilder url = new StringBuilder(100);
        url.append("https://");
        url.append("support.vendor.example").append("/sdk/question/index.html");
        url.append("?");
        url.append("__soundbusno__").append("=").append(SystemUtils.getDeviceFingerprint()).append("&");
        url.append("__soundbusapp__").append("=").append(application.getPackageName()).append("&");
        url.append("__soundbusyx__").append("=").append(params.appId).append(",").append(params.appSecret).append("&");
        url.append("__soundbusudf__").append("=").append(URLEncoder.encode(getMetaMsg()));
        return url.toString();
    }
}

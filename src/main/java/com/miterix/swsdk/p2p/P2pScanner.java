/*
 * Relays BdData over Wi-Fi P2P by both publishing and discovering DNS-SD services on one manager
 * and channel set up in init. startLocalServer stops peer discovery and then publishes the record
 * through ServicePublisher. setDiscovering runs a one-second timer that, at most every five
 * seconds, re-registers the TXT and service listeners and restarts discovery through
 * ServiceDiscoverer. The mScanning flag, shared by both paths, keeps the timer from starting
 * discovery while a publish is pending, and lastScanTime is shared with DiscoverStartListener.
 */
package com.miterix.swsdk.p2p;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

import com.miterix.swsdk.RelayHelper;
import com.miterix.swsdk.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：wifi p2p解析类：
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class P2pScanner extends RelayHelper {
    /**
     * Shared with DiscoverStartListener and DnsTxtListener to format times as hours, minutes and
     * seconds.
     */
    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private Timer mScannerTimer;
    /**
     * True from the start of startLocalServer until its publish succeeds or fails; the timer skips
     * scanning while it is set.
     */
    private boolean mScanning;

    WifiP2pManager wifiManager;
    WifiP2pManager.Channel channel;
    private Context context;
    long lastScanTime;

    public P2pScanner(Context context) {
        super(context);
    }

    /**
     * Sets up the manager and channel that every other method uses; both stay null until this
     * runs, and channel callbacks arrive on the main looper.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        wifiManager = (WifiP2pManager) this.context
                .getSystemService(Context.WIFI_P2P_SERVICE);
        channel = wifiManager.initialize(this.context, this.context.getMainLooper(), null);

    }

    @Override
    public void sendRelay(BdData data) {
        // Only modes 2 and 3 are published over Wi-Fi; e.g. mode "1" is not relayed here.
        long bufferSize = SystemUtils.parseDurationMillis(data.mode);
        if (bufferSize == 2 || bufferSize == 3) {
            startLocalServer(data);
        }
    }

    /**
     * 描述：通过wifi p2p发布本地服务来转发数据。
     */
    public void startLocalServer(final BdData data) {
        mScanning = true; //防止查询线程改变了服务端状态

        final WifiP2pManager wm = wifiManager;
        final WifiP2pManager.Channel ch = channel;
        final WifiP2pManager.ActionListener listener = new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                String dateString = timeFormat.format(new Date(Long.valueOf(data.lastTimestamp)));
                new StringBuilder("onSuccess: setLocalServer ").append(dateString)
                        .append(" data is ").append(data);

                mScanning = false; //服务端开启后恢复扫描
            }

            @Override
            public void onFailure(int i) {
                mScanning = false;
            }
        };

        new StringBuilder("setLocalServer: ").append(data);
        // If any piece is missing the flag is cleared at once, so the timer is not blocked.
        if (wm != null && ch != null && data != null) {
            // Publishing starts only after stopPeerDiscovery completes. ServicePublisher then
            // clears old local services and adds the new one, and the listener above clears
            // mScanning.
            wm.stopPeerDiscovery(ch, new ServicePublisher(wm, ch, data, listener));
        } else {
            mScanning = false;
        }
    }

    /**
     * 描述：开启或停止定时扫描wifi p2p服务。
     */
    public void setDiscovering(boolean enable) {
        // Any earlier timer is cancelled first, so repeated enable calls never stack timers.
        if (mScannerTimer != null) {
            mScannerTimer.cancel();
        }
        mScannerTimer = null;

        if (enable) {
            mScannerTimer = new Timer();
            // Ticks every second starting now; each tick decides whether a new scan is due.
            mScannerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long curTime = System.currentTimeMillis();

                    //正在创建中，暂时不可执行扫描
                    if (mScanning) {
                        return;
                    }

                    // A scan starts only after more than 5000 ms since lastScanTime. The stamp is
                    // set 200 ms ahead; e.g. a scan at 10000 sets 10200, so if discovery never
                    // reports success, the next eligible tick comes after 15200.
                    if (curTime - lastScanTime > 5000) {
                        lastScanTime = curTime + 200;

                        WifiP2pManager.DnsSdTxtRecordListener txtListener = new DnsTxtListener(P2pScanner.this);
                        WifiP2pManager.DnsSdServiceResponseListener servListener = new DnsServiceListener(P2pScanner.this);
                        // Fresh listeners, each wrapping this scanner, are registered before every
                        // scan.
                        wifiManager.setDnsSdResponseListeners(channel, servListener, txtListener);

                        WifiP2pManager wm = wifiManager;
                        WifiP2pManager.Channel ch = channel;
                        WifiP2pManager.ActionListener listener = new DiscoverStartListener(P2pScanner.this);
                        if (wm != null && ch != null) {
                            wm.stopPeerDiscovery(ch, new ServiceDiscoverer(wm, ch, listener));
                        }
                    }
                }
            }, 0, 1000);
        } else {
            // Disabling also stops any ongoing peer discovery on the channel.
            wifiManager.stopPeerDiscovery(channel, null);
        }
    }

    @Override
    public void removeAllListeners() {
        super.removeAllListeners();
        // Scanning stops before the manager and channel are nulled, because setDiscovering(false)
        // still uses them; init must run again before reuse.
        setDiscovering(false);
        context = null;
        wifiManager = null;
        channel = null;


    }
}

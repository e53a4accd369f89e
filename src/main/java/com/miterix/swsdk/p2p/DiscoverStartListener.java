/*
 * Completion callback for starting Wi-Fi P2P service discovery. On success it records the start
 * time in the scanner's lastScanTime, which spaces the timer's scans; failures are ignored.
 */
package com.miterix.swsdk.p2p;

import android.net.wifi.p2p.WifiP2pManager;

import java.util.Date;

/**
 * 描述：wifi扫描状态回调
 */
final class DiscoverStartListener implements WifiP2pManager.ActionListener {
    final P2pScanner scanner;

    DiscoverStartListener(P2pScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onSuccess() {
        long startTime = System.currentTimeMillis();
        new StringBuilder("onSuccess: --------")
                .append(P2pScanner.timeFormat.format(new Date(startTime)))
                .append("---------------------- 启动搜索成功 -------------------");
        // Replaces the provisional value the timer set just before starting discovery.
        scanner.lastScanTime = startTime;
    }

    @Override
    public void onFailure(int i) {
    }
}

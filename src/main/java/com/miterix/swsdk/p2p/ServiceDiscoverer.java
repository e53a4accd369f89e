/*
 * Chains the steps that start DNS-SD service discovery once peer discovery has stopped. It clears
 * existing service requests, adds a fresh DNS-SD request, then calls discoverServices with the
 * caller's listener. Each step runs only when the previous one succeeds. Any failure silently ends
 * the chain, and the caller's listener is never told.
 */
package com.miterix.swsdk.p2p;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceRequest;

/**
 * 描述：开启扫描服务的监听
 */
final class ServiceDiscoverer implements WifiP2pManager.ActionListener {
    final WifiP2pManager manager;
    final WifiP2pManager.Channel channel;
    final WifiP2pManager.ActionListener listener;

    ServiceDiscoverer(WifiP2pManager manager, WifiP2pManager.Channel channel,
            WifiP2pManager.ActionListener listener) {
        this.manager = manager;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        manager.clearServiceRequests(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                WifiP2pDnsSdServiceRequest serviceRequest = WifiP2pDnsSdServiceRequest
                        .newInstance();
                manager.addServiceRequest(channel, serviceRequest, new WifiP2pManager.ActionListener() {
                    @Override
                    public void onSuccess() {
                        // The caller's listener is involved only here, receiving the outcome of
                        // discoverServices.
                        manager.discoverServices(channel, listener);
                    }

                    @Override
                    public void onFailure(int i) {
                    }
                });
            }

            @Override
            public void onFailure(int i) {
            }
        });
    }

    @Override
    public void onFailure(int i) {
    }
}

/*
 * Service-response callback registered alongside DnsTxtListener for each scan. It holds the
 * scanner but ignores every response, so all data handling happens in the TXT record listener.
 */
package com.miterix.swsdk.p2p;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * 描述：WifiP2pDnsSdServiceResponseListener
 */
final class DnsServiceListener implements WifiP2pManager.DnsSdServiceResponseListener {
    final P2pScanner scanner;

    DnsServiceListener(P2pScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onDnsSdServiceAvailable(String instanceName, String registrationType,
            WifiP2pDevice srcDevice) {
    }
}

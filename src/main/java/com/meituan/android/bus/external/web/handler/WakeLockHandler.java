/*
 * Holds a full wake lock for a page. A disable value of 1 asks for the WAKE_LOCK permission and
 * acquires the lock with a ten-minute timeout, and any other value except the -1 default releases
 * it. Lifecycle hooks release the lock on disappear or destroy and take it again on appear. The
 * lock and the released flag are static, so all instances share one lock.
 */
package com.meituan.android.bus.external.web.handler;

import android.Manifest;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.jsbridge.BaseHandler;
import com.meituan.android.bus.external.web.jsbridge.BridgeTransferData;
import com.meituan.android.bus.external.web.permission.PermissionApply;
import com.meituan.android.bus.external.web.permission.PermissionCallBack;
import com.meituan.android.bus.external.web.permission.PermissionInfo;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class WakeLockHandler extends BaseHandler {

    /**
     * Static, so one lock is shared by every instance; a weak reference, kept reachable by
     * wakeLock below.
     */
    private static WeakReference<PowerManager.WakeLock> wakeLockRef;

    /**
     * Strong reference to the current lock, so it is not collected while held.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * Set to true after each release, including one the page asks for, and to false after each
     * acquire; onAppear acquires again only while it is true.
     */
    private static boolean released;

    public WakeLockHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    private void acquireWakeLock() {
        if (getActivity() == null) {
            jsCallbackError("getActivity is null");
            return;
        }
        PermissionApply.applyPermission((FragmentActivity) getActivity(), Collections.singletonList(Manifest.permission.WAKE_LOCK), new PermissionCallBack() {
            @Override
            public void onRequestPermissionsResult(List<PermissionInfo> result) {
                // Each granted entry runs the check once; if no entry is granted, no callback is
                // sent.
                for(int i = 0; i < result.size(); i++) {
                    if(result.get(i).granted) {
                        // A lock that is still held is not replaced; the page gets "already lock"
                        // instead.
                        if (wakeLockRef != null && wakeLockRef.get() != null && wakeLockRef.get().isHeld()){
                            jsCallbackError("already lock");
                        } else {
                            PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                            wakeLock = manager.newWakeLock(PowerManager.FULL_WAKE_LOCK, WakeLockHandler.class.getName());
                            wakeLockRef = new WeakReference<>(wakeLock);
                            // 10 * 60 * 1000 = 600000 ms; the system releases the lock after that
                            // time even without releaseWakeLock.
                            wakeLockRef.get().acquire(10 * 60 * 1000L /*10 minutes*/);
                            released = false;
                            jsCallback(null);
                        }
                    }
                }
            }
        });
    }

    private void releaseWakeLock() {
        // Does nothing and sends no callback when no lock is held, so repeated calls from
        // onDisappear and onDestroy after a release change nothing.
        if (wakeLockRef != null && wakeLockRef.get() != null && wakeLockRef.get().isHeld()) {
            wakeLockRef.get().release();
            released = true;
            wakeLockRef.clear();
            wakeLockRef = null;
            wakeLock = null;
            jsCallback(null);
        }
    }

    @Override
    public void exec(BridgeTransferData bridgeTransferData) {
        int disable = bridgeTransferData.argsJson.optInt("disable", -1);
        // A missing disable key gives -1, which returns without any reply.
        if (disable == -1) {
            // invalid
            return;
        } else if (disable == 1) {
            // disable
            acquireWakeLock();
        } else {
            // enable
            if (wakeLockRef == null || wakeLockRef.get() == null || !wakeLockRef.get().isHeld()) {
                // When nothing is held, the reply goes out here and the releaseWakeLock call below
                // returns silently; when a lock is held, releaseWakeLock sends the reply, so
                // exactly one callback goes out either way.
                jsCallback(null);
            }
            releaseWakeLock();
        }

    }

    @Override
    public void onAppear() {
        super.onAppear();
        if (released) {
            acquireWakeLock();
        }
    }


    @Override
    public void onDisappear() {
        super.onDisappear();
        releaseWakeLock();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }
}

/*
 * Routes Cordova's activity and permission requests through a page fragment while keeping
 * Cordova's record of which plugin asked.
 */
package com.torvivo.busapp.framework.cordova;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;

/**
 * Cordova interface of a page fragment: activities and permissions that plugins ask for are
 * started through the fragment, so their results come back to the fragment that hosts the page.
 */
public class FragmentCordovaInterface extends CordovaInterfaceImpl {
    protected final Fragment fragment;

    public FragmentCordovaInterface(Fragment fragment) {
        // The fragment must already be attached to an AppCompatActivity, since its Activity is
        // taken here.
        super((AppCompatActivity) fragment.getActivity());
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // The plugin is recorded before the start, so the result that later reaches Cordova is
        // handed to that plugin.
        setActivityResultCallback(command);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        // Cordova maps the plugin's request code to a fresh code that identifies the plugin; that
        // mapped code is what the fragment's permission result carries.
        int mappedRequestCode = permissionResultCallbacks.registerCallback(plugin, requestCode);
        fragment.requestPermissions(permissions, mappedRequestCode);
    }
}

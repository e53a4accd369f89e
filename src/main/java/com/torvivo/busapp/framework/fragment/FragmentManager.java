/*
 * Wraps an activity's support FragmentManager for page navigation; init must run with the
 * FragmentActivity before open, since open uses the manager it stores. Pages are opened through
 * FragmentFactory.build, and back or home actions finish the hosting activity when it is a
 * SecondActivity.
 */
package com.torvivo.busapp.framework.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvivo.busapp.activity.SecondActivity;

public class FragmentManager {
    public static final String TAG = "FragmentManager";
    FragmentFactory factory;
    androidx.fragment.app.FragmentManager fragmentManager;

    public void init(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public FragmentFactory getFragmentFactory() {
        return factory;
    }

    public void pop(String pageId) {
        pop(pageId, true);
    }

    /**
     * Popping delegates straight to open, so a popped page id is opened with the same clearTop
     * flag.
     */
    public void pop(String pageId, boolean clearTop) {
        open(pageId, clearTop);
    }

    public void open(String pageId) {
        open(pageId, true);
    }

    public void open(String pageId, boolean clearTop) {
        assertInitialize();
        FragmentFactory.build(pageId);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where commit would throw.
        fragmentManager.beginTransaction().commitAllowingStateLoss();
    }


    /**
     * Returns true whenever currentPageName contains "paysuccess.html", otherwise clearTop
     * unchanged; e.g. ("a/paysuccess.html", false) gives true, ("home.html", false) gives false.
     */
    private boolean checkPaysuccess(String currentPageName, boolean clearTop) {
        if (currentPageName.contains("paysuccess.html")) {
            if (!clearTop) {
                return true;
            }
        }
        return clearTop;
    }


    public boolean goBack() {

        assertInitialize();

        Activity activity = getTopFragment().getActivity();
        if(activity instanceof SecondActivity){
            getTopFragment().getActivity().finish();
            return true;
        }

        return false;
    }

    public boolean goBack(String pageId, boolean clearTop) {
        assertInitialize();
        return false;

    }

    public void goHome() {
        Activity activity = getTopFragment().getActivity();
        if (activity instanceof SecondActivity) {
            getTopFragment().getActivity().finish();
        } else {
            assertInitialize();
        }
    }


    private void  assertInitialize(){

    }

    public boolean canGoBack( ){
        return false;
    }

    public Fragment getTopFragment(){
      return null;
    }
}

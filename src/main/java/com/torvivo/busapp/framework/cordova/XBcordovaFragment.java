package com.torvivo.busapp.framework.cordova;

import com.torvivo.busapp.framework.fragment.CordovaFragment;

/**
 * Base of the app's Cordova pages (SimplePageFragment, TopTabFragment).
 */
public class XBcordovaFragment extends CordovaFragment {
}

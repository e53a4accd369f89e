/*
 * Empty class marked for Jelly Bean; it declares no members.
 */
package com.miterix.swsdk.p2p;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class P2pNsdHelper {
}

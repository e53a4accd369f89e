/*
 * Contract for tinting the status bar of a given window.
 */
package com.torvivo.commom.statusbar;

import android.view.Window;

interface IStatusBar {
    void setStatusBarColor(Window window, int color);
}

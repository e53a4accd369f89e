/*
 * Wraps the library's refresh layout and gives pages a single complete() call to end a refresh.
 */
package com.torvivo.busapp.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull-to-refresh frame of a page; complete() ends a refresh that the page's script started.
 */
public class SmartRefreshLayout extends com.scwang.smartrefresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to the library's finishRefresh, which ends the refresh that is running.
     */
    public void complete() {
        finishRefresh();
    }
}

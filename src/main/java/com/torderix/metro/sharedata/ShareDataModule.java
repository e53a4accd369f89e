/*
 * Startup hook, declared as an @InitMethod with priority 7, that stores the context and passes it
 * to SharePreference.init.
 */
package com.torderix.metro.sharedata;

import android.content.Context;

import com.torderix.metro.annotations.InitMethod;
import com.torderix.metro.sharedata.sp.SharePreference;

/**
 * Description :共享数据初始化Module
 */


public class ShareDataModule  {
    private Context mContext;

    @InitMethod(initPriority = 7)
    public void init(Context context) {
        mContext = context;
        SharePreference.init(mContext);
    }
}

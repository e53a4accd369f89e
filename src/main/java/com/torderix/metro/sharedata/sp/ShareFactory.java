/*
 * Non-instantiable factory that returns a new ShareImpl bound to the preferences file named by
 * names.
 */
package com.torderix.metro.sharedata.sp;

import android.content.Context;

/**
 * 配置SharedPreference文件名
 */
public final class ShareFactory {

	private ShareFactory(){}

	public static ShareSettings newInstance(Context context, String names){
		return new ShareImpl(context, names);
	}
}

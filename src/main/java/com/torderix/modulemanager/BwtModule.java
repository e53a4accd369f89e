/*
 * Deprecated base for modules that BwtModuleManager creates, orders by getPriority and starts with
 * the shared config map.
 */
package com.torderix.modulemanager;

import android.content.Context;

import java.util.Map;

@Deprecated
public abstract class BwtModule {
	public static final int MAX_PRIORITY = 10;
	public static final int NORM_PRIORITY = 5;
	public static final int MIN_PRIORITY = 1;


	protected Map<String, String> mConfigMap;


	public abstract void init(Context context);
	/**
	 * Final, so every registration runs exactly this subclass's init.
	 */
	public final void registerModule(Context context){
		init(context);
	}

	public void setConfigMap(Map<String, String> configMap) {
		this.mConfigMap = configMap;
	}

	public int getPriority(){
		return NORM_PRIORITY;
	}
}

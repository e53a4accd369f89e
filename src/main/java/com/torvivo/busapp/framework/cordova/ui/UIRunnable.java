/*
 * Carries one UI update chosen by the constructor: a short toast of the text, or setting the text
 * on a given view. The update happens when run is called.
 */
package com.torvivo.busapp.framework.cordova.ui;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public class UIRunnable implements Runnable {
	
	private final String TYPE_TOAST = "TOAST";
	private final String TYPE_TEXTVIEW = "TEXTVIEW";
	/**
	 * Defaults to a toast. Each constructor sets it again explicitly.
	 */
	private String uitype = TYPE_TOAST;
	private Context mContext;
	private String content;
	private TextView mTextView;
	
	public UIRunnable(Context mContext, String content) {
		this.mContext = mContext;
		uitype = TYPE_TOAST;
		this.content = content;
	}

	public UIRunnable(Context mContext, String content, TextView view) {
		this.mContext = mContext;
		uitype = TYPE_TEXTVIEW;
		this.content = content;
		mTextView = view;
	}

	@Override
	public void run() {
		switch (uitype) {
		case TYPE_TEXTVIEW:
			// A null view makes this update do nothing, with no error.
			if (mTextView != null)
				mTextView.setText(content);
			break;
		case TYPE_TOAST:
			Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	


}

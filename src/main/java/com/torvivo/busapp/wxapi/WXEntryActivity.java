package com.torvivo.busapp.wxapi;

import com.torvivo.busapp.weixin.WXActivity;

/**
 * WeChat's entry point for this app, as named by {@link com.torvivo.wx_annotaion.WXEntry} on WXActivity.
 */
public class WXEntryActivity extends WXActivity {
}

/*
 * Keeps a map from QR code type to a text fragment and routes a scanned string by it: each rule
 * whose fragment occurs in the text notifies every registered callback, otherwise http links open
 * in a hybrid or webview page through the router, and anything else opens
 * ScanCodeErrorResultActivity. One lazily created instance holds the context, rules and callbacks,
 * and init must have been given a context before matchCodeRule can navigate.
 */
package com.torderix.metro.qrcode;

import android.content.Context;
import android.content.Intent;

import com.torderix.metro.qrcode.activity.ScanCodeErrorResultActivity;
import com.torderix.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码匹配规则类
 */
public class BwtScanCodeManager {
    private Context mContext;
    /**
     * Reset at the start of each matchCodeRule call and set by whichever path handles the code.
     */
    private boolean mMatchRuleSuccess = false;
    private Map<String, String> mRuleMaps = new HashMap<>();

    private List<MatchRuleCallback> matchRuleCallbacks;
    private static BwtScanCodeManager mInstance;

    /**
     * Created on first use and held in a static field; nothing in this class ever resets it.
     */
    public static BwtScanCodeManager getInstance() {
        if (mInstance == null) {
            mInstance = new BwtScanCodeManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        mContext = context;
    }

    /**
     * The first rule per type wins: a later call with the same qrCodeType is ignored rather than
     * overwriting it.
     */
    public void addRules(String qrCodeType, String rule) {
        if (mRuleMaps == null) {
            mRuleMaps = new HashMap<>();
        }
        if (!mRuleMaps.containsKey(qrCodeType)) {
            mRuleMaps.put(qrCodeType, rule);
        }
    }

    public Map<String, String> getRuleMap() {
        if (mRuleMaps == null) {
            mRuleMaps = new HashMap<>();
        }
        return mRuleMaps;
    }

    /**
     * 扫码匹配规则方法，如果匹配不到，则进入404兜底页面，如果要定制兜底页面。手动跳转到定制的页面
     *
     * @param codeInfo
     */
    public void matchCodeRule(String codeInfo) {
        // With no rules at all the method returns at once, so neither the link fallback nor the
        // error page runs.
        if (getRuleMap().size() == 0) {
            return;
        }
        mMatchRuleSuccess = false;
        // Every matching entry fires, not only the first, and HashMap order decides the sequence.
        // Example: rules A to "ab" and B to "12" with the code "ab12" give two rounds of
        // callbacks.
        for (Map.Entry<String, String> entry : getRuleMap().entrySet()) {
            if (codeInfo.contains(entry.getValue())) {
                mMatchRuleSuccess = true;
                if (matchRuleCallbacks != null) {
                    for (MatchRuleCallback callback : matchRuleCallbacks) {
                        callback.onMatchCodeBack(entry.getKey(), entry.getValue(), codeInfo);
                    }
                }
            }
        }
        if (!mMatchRuleSuccess) {
            //扫码到网址的情况下。增加一个兜底跳转网址的方式
            if (codeInfo.startsWith("http")) {
                // Both tests are plain substring checks anywhere in the scanned text.
                if (codeInfo.contains("hybrid") && codeInfo.contains("1")) {
                    Router.getInstance()
                            .buildWithUrl("msx://m.torderix.com/hybird")
                            .withString("url", codeInfo)
                            .navigation(mContext);
                } else {
                    Router.getInstance()
                            .buildWithUrl("msx://m.torderix.com/webview/ui")
                            .withString("url", codeInfo)
                            .navigation(mContext);
                }
                mMatchRuleSuccess = true;
            }
        }
        if (!mMatchRuleSuccess) {
            //第三方没有扫码规则，如果扫到非特殊格式码。则跳转到走兜底错误页。
            Intent intent = new Intent(mContext, ScanCodeErrorResultActivity.class);
            intent.putExtra("key_qr_code_result", codeInfo);
            // NEW_TASK is needed because mContext may be a non-Activity context, from which
            // Android requires it to start an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }


    /**
     * 注册匹配的回调
     *
     * @param callback
     */
    public BwtScanCodeManager registerRuleCallBack(MatchRuleCallback callback) {
        // Returns the singleton for chaining; null callbacks and ones already registered (by
        // equals) are ignored.
        if (callback == null) {
            return mInstance;
        }
        if (matchRuleCallbacks == null) {
            matchRuleCallbacks = new ArrayList<>();
        }
        if (matchRuleCallbacks.contains(callback)) {
            return mInstance;
        }
        matchRuleCallbacks.add(callback);
        return mInstance;
    }

    /**
     * 解绑匹配的回调
     *
     * @param callback
     */
    public void unRegisterRuleCallBack(MatchRuleCallback callback) {
        // Returns quietly when the callback is null, no list exists yet, or it was never
        // registered.
        if (callback == null) {
            return;
        }
        if (matchRuleCallbacks == null) {
            return;
        }
        if (!matchRuleCallbacks.contains(callback)) {
            return;
        }
        matchRuleCallbacks.remove(callback);
    }

    /**
     * 二维码扫描结果 匹配到相应的规则，则回调
     */
    public interface MatchRuleCallback {
        /**
         * 匹配到指定的规则
         *
         * @param ruleName  规则名称
         * @param ruleValue 规则的值
         * @param resultStr 二维码的结果
         */
        void onMatchCodeBack(String ruleName, String ruleValue, String resultStr);
    }
}

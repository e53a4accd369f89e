package com.meituan.android.bus.external.web.jsbridge;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class BridgeScripts {

    /**
     * A javascript: URL that calls WebViewJavascriptBridge._fetchQueue() in the page.
     */
    static final String JS_FETCH_QUEUE
            = String.format("javascript:WebViewJavascriptBridge.%s()", "_fetchQueue");

    /**
     * Reads the asset line by line, drops lines that hold only a // comment and joins the rest
     * with no separator. Any failure is printed and yields null.
     */
    private static String readLocalJs(Context context) {
        try {
            InputStream jsSrc = context.getAssets().open("bus-web-bjb.js");
            String line;
            StringBuilder js = new StringBuilder();
            try (InputStream inputStream = jsSrc) {
                BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                while ((line = br.readLine()) != null) {
                    if (!line.matches("^\\s*\\/\\/.*")) {
                        js.append(line);
                    }
                }
                br.close();
            }
            String localJs = js.toString();
            return localJs;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static String extractQueueMessage(String message) {
        String q = null;
        if (message.startsWith("yy://return/_fetchQueue/")) {
            q = message.replace("yy://return/_fetchQueue/", "");
        } else {
            String[] qq = message.replace("yy://return/", "").split("/");
            if (qq != null && qq.length >= 2) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i < qq.length; i++) {
                    sb.append(qq[i]);
                }
                q = sb.toString();
            }
        }
        return q;
    }

    /**
     * Both strings are escaped for single-quoted JS literals, and a null argument is printed as
     * null.
     */
    public static String buildDispatchScript(String event, String detail) {
        return String.format("javascript:window.dispatchEvent(new CustomEvent('%s', {detail: '%s'}));", escapeJs(event), escapeJs(detail));
    }

    private static String escapeJs(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Errors from evaluation are swallowed, and the script's result value is only logged.
     */
    static void loadLocalJs(WebView view) {
        String js = readLocalJs(view.getContext());
        try {
            view.evaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    Log.e("webViewLoadLocalJs", (String) value);
                }
            });
        } catch (Error error) {

        }
    }

    static String extractHandlerName(String message) {
        String handlerName = null;
        String[] qq = message.replace("yy://return/", "").split("/");
        if (qq.length > 0) {
            handlerName = qq[0];
        }
        return handlerName;
    }
}

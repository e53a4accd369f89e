/*
 * Carries out page moves on top of AppManager's stack: openPage starts an activity from a prepared
 * Intent, goBack pops to a page named by URL, and goHome collapses to the bottom page. Query
 * parameters on back and home URLs that are not listed in RouteConstant.array become callback
 * arguments, sent as pretty-printed JSON in an onBack call to the top tracked activity if it
 * implements JavaScriptHandler. The single instance remembers the last opened URL and time to drop
 * repeated opens.
 */
package com.torvivo.router.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.torvivo.router.RouteConstant;
import com.torvivo.router.callback.GoHomeListener;
import com.torvivo.router.callback.JavaScriptHandler;
import com.torvivo.router.model.URLModel;
import com.torvivo.router.route.XbRoute;
import com.torvivo.router.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PageManager {

    private static final PageManager INSTANT = new PageManager();

    private PageManager() {
    }

    public static PageManager getInstance() {
        return INSTANT;
    }

    public final int DELAY = 100;

    private long lastClickTime = 0;
    private String lastUrl = "";

    public void openPage(final URLModel model, int requestCode, Context context, Intent intent) {

        long curtime = System.currentTimeMillis();
        // Same URL within DELAY is dropped, and the time is still refreshed, so a burst stays
        // dropped; e.g. opens at 0, 80 and 150 ms start only the first, since 150 - 80 < 100.
        if ((curtime - lastClickTime < DELAY) && (lastUrl.equals(model.getUrl()))) {
            lastClickTime = curtime;
            return;
        }

        lastClickTime = curtime;
        lastUrl = model.getUrl();

        if (context instanceof Activity) {
            Activity hostAc = (Activity) context;
            // Negative request codes, such as URLModel's -1 default, start without expecting a
            // result.
            if (requestCode >= 0) {
                hostAc.startActivityForResult(intent, requestCode);
            } else {
                hostAc.startActivity(intent);
            }
            if (-1 != model.getEnterAnim() && -1 != model.getExitAnim()) {
                hostAc.overridePendingTransition(model.getEnterAnim(), model.getExitAnim());
            }
        } else {
            context.startActivity(intent);
        }

    }

    public void goBack() {
        AppManager.getInstance().finishTopActivity();
    }

    public void goBack(String url) {
        Uri uri = Uri.parse(url);
        boolean abs = uri.getBooleanQueryParameter("_abs", true);
        boolean op = uri.getBooleanQueryParameter("_op", true);
        boolean in = uri.getBooleanQueryParameter("_in", false);
        Map<String, String> args = getCallBackArgument(uri);
        if (StringUtils.isEmpty(uri.getPath())) {
            AppManager.getInstance().finishTopActivity();
        } else if (!AppManager.getInstance().goBack(url,in)) {
            String appOpenUrl = "xbapp://open" + url;
            AppManager.getInstance().finishAllButFloor();
            XbRoute.getInstance().build(appOpenUrl).navigation();
        }
        if (args != null && args.size() > 0) {
            fireOnBackEvent(args);
        }
    }

    /**
     * Keeps only the bottom page, sends any callback arguments as onBack, then tells that page
     * which tab to select.
     */
    public void goHome(String url) {
        AppManager.getInstance().finishAllButFloor();
        Uri uri = Uri.parse(url);
        Map<String, String> args = getCallBackArgument(uri);
        if (args != null && args.size() > 0) {
            fireOnBackEvent(args);
            if (args.containsKey("select")) {
                String select = args.get("select");
                // select is 1-based: select=3 calls goHome(2); 0, negatives and unparseable text
                // such as abc all end in goHome(0).
                int index = 0;
                try {
                    index = Integer.parseInt(select);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Activity activity = AppManager.getInstance().getTopActivity();
                if (activity != null && activity instanceof GoHomeListener) {
                    if (index > 0) {
                        ((GoHomeListener) activity).goHome(index - 1);
                    } else {
                        ((GoHomeListener) activity).goHome(0);
                    }
                }
            }
        }
    }

    private Map<String, String> getCallBackArgument(Uri uri) {
        // Stays null when the URI has no query or every key is reserved, which is why callers
        // check for null before size.
        Map<String, String> args = null;
        if (uri != null) {
            Set<String> keySet = uri.getQueryParameterNames();
            if (keySet.size() > 0) {
                Iterator<String> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Keys found in RouteConstant.array are left out; for a repeated key
                    // getQueryParameter gives its first value.
                    int inRes = RouteConstant.array.indexOf(key);
                    if (inRes == -1) {
                        if (args == null) {
                            args = new HashMap<String, String>();
                        }
                        args.put(key, uri.getQueryParameter(key));
                    }
                }
            }
        }
        return args;
    }

    private void fireOnBackEvent(Map<String, String> map) {
        final String jsonString = JSON.toJSONString(map, true);
        Activity activity = AppManager.getInstance().getTopActivity();
        // An empty stack or a top activity not implementing JavaScriptHandler means the event is
        // dropped.
        if (activity instanceof JavaScriptHandler) {
            ((JavaScriptHandler) activity).handleJavaScript("onBack", jsonString);
        }
    }

}

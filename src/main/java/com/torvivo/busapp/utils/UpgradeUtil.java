/*
 * Asks the server whether a newer app build exists, sending the installed versionName, and from
 * the reply shows an UpgradeDialog, a short status message, or nothing. The request runs on an IO
 * thread and its result comes back on the main thread, where both the success and error handlers
 * first report to the optional Cordova callback and then stop if the hosting Activity is finishing
 * or destroyed. Silent checks show an optional update at most once per calendar day, remembered in
 * MainSetting under "checkupgrade".
 */
package com.torvivo.busapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.torvivo.busapp.R;
import com.torvivo.busapp.view.UpgradeDialog;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.AppUpgradeMsgBean;
import com.torvivo.commom.user.MainSetting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import org.apache.cordova.CallbackContext;

/**
 * 更新工具类
 */
public class UpgradeUtil {

    public static void checkUpgrade(final Context context, final boolean showProgress, final CallbackContext callback) {
        // Built even when showProgress is false, so the response handlers can always dismiss it
        // and reuse it for status text.
        final AlertDialog pDialog = new AlertDialog.Builder(context, R.style.warning_dialog).create();
        if (showProgress) {
            pDialog.setMessage("正在获取最新版本信息...");
            pDialog.show();
        }
        final UpgradeDialog uDialog = new UpgradeDialog(context);
        Map<Object, Object> map = new HashMap<>();
        // getVersion gives an empty string if the package lookup fails, and that empty value is
        // sent as is.
        map.put("VERSION",  getVersion(context));
        map.put("MOBILE_MODEL", 1);
        RequestBody requestBody = RequestUtil.getRequestBody(context, map);
        // subscribeOn keeps the network call off the main thread; observeOn brings the result back
        // there so the dialogs can be touched.
        NetworkClient.getInstance().
                create(NetworkService.class, NetWorkConstant.getNetApi(context)).
                checkAppUpgrade(requestBody, "jiadx").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<AppUpgradeMsgBean>() {
                    @Override
                    public void accept(AppUpgradeMsgBean appUpgradeMsgBean) throws Exception {
                        // success() fires for every outcome and before the Activity check, so the
                        // caller learns only that the check finished.
                        if (callback != null)
                            callback.success();
                        if (isGone(context))
                            return;
                        pDialog.dismiss();
                        // When both fields are 1 the dialog appears even for a silent check, with
                        // no daily limit.
                        if (appUpgradeMsgBean.getBODY().getNEED_UPDATE() == 1 && appUpgradeMsgBean.getBODY().getUPDATE_WAY() == 1) {
                                    uDialog.show();
                                    uDialog.setUpgradeMsg(appUpgradeMsgBean);
                        } else if (appUpgradeMsgBean.getBODY().getNEED_UPDATE() == 1 && appUpgradeMsgBean.getBODY().getUPDATE_WAY() == 0) {
                            // Manual checks always show the offer; silent ones compare today's
                            // formatted date with the stored one.
                            if (showProgress) {
                                uDialog.show();
                                uDialog.setUpgradeMsg(appUpgradeMsgBean);
                            } else {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String date = formatter.format(new Date());
                                String oldDate = MainSetting.getValue(context, "checkupgrade");
                                // Any stored value other than today's string, including null, lets
                                // the dialog show. Example: stored value equals today's string,
                                // nothing shown; next calendar day the strings differ, so it shows
                                // and the new date is saved.
                                if (!date.equals(oldDate)) {
                                    uDialog.show();
                                    uDialog.setUpgradeMsg(appUpgradeMsgBean);
                                    MainSetting.setValue(context, "checkupgrade", date);
                                }
                            }
                        } else if (showProgress) {
                            // Only manual checks report "up to date"; a silent check with no
                            // update shows nothing.
                            pDialog.setMessage("已是最新版本");
                            pDialog.show();
                            // The no-argument Handler uses the current looper, which is the main
                            // one because of observeOn; the runnable checks isGone again since the
                            // Activity may close within the 1000 ms.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!isGone(context))
                                        pDialog.dismiss();
                                }
                            }, 1000);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null)
                            callback.success();
                        if (isGone(context))
                            return;
                        // Failure closes the progress dialog, then for manual checks shows an
                        // error for one second; silent failures stay hidden.
                        pDialog.dismiss();
                        if (showProgress) {
                            pDialog.setMessage("获取版本信息失败");
                            pDialog.show();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!isGone(context))
                                        pDialog.dismiss();
                                }
                            }, 1000);
                        }
                    }
                });
    }

    public static void checkUpgrade(Context context) {
        // Silent check: no progress dialog and no Cordova callback.
        checkUpgrade(context, false, null);
    }

    private static boolean isGone(Context context) {
        // A Context that is not an Activity never counts as gone.
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }


    /**
     * 获取当前版本号
     */
    public static String getVersion(Context context) {

        Map map = new HashMap();
        String v = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any exception, such as a missing package, is swallowed and "" is returned.
            v = info.versionName;
            int vCode = info.versionCode;
            map.put("version", v);
            map.put("build", String.valueOf(vCode));
        } catch (Exception e) {
        }

        return v;
    }

    /**
     * 退出app(彻底退出,清除后台)
     */
    public static void closeApp(Context context) {
        // Ends the whole process instead of finishing activities, so code after this call should
        // not be expected to run.
        android.os.Process.killProcess(android.os.Process.myPid());// 获取PID
        System.exit(0);// 正常退出
    }

}

/*
 * Transparent activity that asks the user one thing and passes the answer to PrivacyManager:
 * either the runtime permissions given in the intent, or consent to the privacy policy through a
 * dialog. Both paths call PrivacyManager.onPermissionResult with grant codes and then finish, so
 * each launch reports one result.
 */
package com.miterix.swsdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.miterix.swsdk.utils.PrivacyManager;

/**
 * 透明页：request_code 1384 请用户同意隐私政策，1383 申请 permissions 中的运行时权限；结果交给 PrivacyManager 后关闭。
 */
public class ShadowActivity extends Activity {
    /**
     * These request codes are read from the "request_code" extra; 1383 is also the code passed to
     * requestPermissions.
     */
    static final int REQUEST_PERMISSIONS = 1383;
    static final int REQUEST_PRIVACY_POLICY = 1384;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        // Without the extra, the privacy dialog is shown.
        int requestCode = getIntent().getIntExtra("request_code", REQUEST_PRIVACY_POLICY);
        if (requestCode == REQUEST_PERMISSIONS && permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
            return;
        }
        // The dialog is not cancelable, so the activity closes only through one of its two
        // buttons.
        new AlertDialog.Builder(this)
                .setTitle("隐私政策")
                .setMessage("识别声波内容需要您同意隐私政策，是否同意？")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Consent is recorded before the result is reported.
                        PrivacyManager.getInstance().acceptPrivacyPolicy();
                        finishWith(PackageManager.PERMISSION_GRANTED);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWith(PackageManager.PERMISSION_DENIED);
                    }
                })
                .show();
    }

    /**
     * Reports the dialog choice in the same form as a one-entry permission result, for example
     * {PERMISSION_GRANTED} on accept.
     */
    private void finishWith(int result) {
        PrivacyManager.getInstance().onPermissionResult(new int[]{result});
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is forwarded unchanged, one entry per requested permission.
        PrivacyManager.getInstance().onPermissionResult(grantResults);
        finish();
    }
}

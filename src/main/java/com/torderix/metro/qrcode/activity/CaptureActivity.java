/*
 * Runs the scan screen: onResume builds a CameraManager and, once a preview surface exists,
 * initCamera checks the camera permission, opens the driver, starts a CaptureActivityHandler and
 * maps the on-screen scan frame to a crop rectangle in camera pixels. Decoded results come back
 * through handleDecode, which beeps, passes the text to BwtScanCodeManager and restarts decoding
 * two seconds later, while onPause tears the camera down again. An RxJava interval polls a light
 * sensor to show a torch button in dim light, and a QrScanClosePageEvent on EventBus closes the
 * page.
 */
package com.torderix.metro.qrcode.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torderix.R;
import com.torderix.R2;
import com.torderix.metro.base.BaseActivity;
import com.torderix.metro.qrcode.BwtScanCodeManager;
import com.torderix.metro.qrcode.QrScanClosePageEvent;
import com.torderix.metro.qrcode.camera.CameraManager;
import com.torderix.metro.qrcode.utils.BeepManager;
import com.torderix.metro.qrcode.utils.CaptureActivityHandler;
import com.torderix.metro.qrcode.utils.InactivityTimer;
import com.torderix.metro.qrcode.utils.JumpPermissionUtil;
import com.torderix.metro.tools.LightSensorManager;
import com.torderix.metro.uikit.BwtTopBarView;
import com.torderix.metro.uikit.dialog.BwtAlertDialog;
import com.google.zxing.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This activity opens the camera and does the actual scanning. It shows a scan line animation,
 * matches the decoded text against the registered code rules and offers a flashlight button
 * in dark surroundings.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Torch toggle button; showLightBtn shows or hides it from light readings and openOrCloseLight
     * swaps its icon.
     */
    @BindView(R2.id.iv_capture_light)
    ImageView mIvLight;

    private static final String TAG = CaptureActivity.class.getSimpleName();

    @BindView(R2.id.scan_preview)
    SurfaceView scanPreview;
    @BindView(R2.id.scan_crop_view)
    RelativeLayout scanCropView;
    @BindView(R2.id.scan_line)
    ImageView scanLine;
    @BindView(R2.id.scan_container)
    RelativeLayout scanContainer;
    @BindView(R2.id.top_bar_view)
    BwtTopBarView mTopBarView;
    protected RelativeLayout capture_mask_top;
    protected LinearLayout capture_mask_bottom;


    /**
     * Recreated on every onResume and closed in onPause, so each resume starts from a fresh
     * instance.
     */
    private CameraManager cameraManager;
    /**
     * Null whenever decoding is not running; every caller checks it before posting or restarting.
     */
    private CaptureActivityHandler handler;
    /**
     * Null until initCrop has run; handleDecode and getCropRect read it.
     */
    private Rect mCropRect = null;
    /**
     * True while the preview surface exists; decides whether onResume opens the camera now or
     * waits for surfaceCreated.
     */
    private boolean isHasSurface = false;
    private Camera.Parameters mParameters;
    /**
     * Filled only when the torch is toggled; onPause releases it if set.
     */
    private Camera mCamera;
    //是否开启了闪光灯
    private boolean mIsLighOn = false;
    //闪光灯按钮首次检测的延迟与检测间隔（秒）
    private final int LIGHT_BTN_SHOW_SECOND = 1;
    private final int LIGHT_BTN_LISTENER_SECOND = 5;
    /**
     * When false, handleDecode still beeps and sets the result but skips BwtScanCodeManager
     * routing.
     */
    private boolean matchRule = true;

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    /**
     * Request code used for every permission request in this class, the camera one included.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private LightSensorManager mLightManager;
    /**
     * Interval subscription from waitSecondOpenLightBtn, disposed in onDestroy so ticks stop once
     * the page is gone.
     */
    private Disposable mLuxDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.qrcode_activity_capture;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.qrcode_scan_title);
    }

    /**
     * OnCreate called when capture activity is first created.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Registered here and unregistered in onDestroy, so the close event reaches this page for
        // its whole life.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without a camera feature the light polling never starts, so the torch button keeps its
        // layout visibility.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            mLightManager = new LightSensorManager();
            waitSecondOpenLightBtn(LIGHT_BTN_SHOW_SECOND, LIGHT_BTN_LISTENER_SECOND);
        }
        mIvLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrCloseLight();
            }
        });
        capture_mask_top = findViewById(R.id.capture_mask_top);
        capture_mask_bottom = findViewById(R.id.capture_mask_bottom);
        mTopBarView.setOnTopBarListener(new BwtTopBarView.OnTopBarListener() {
            @Override
            public void onClickBack() {
                finish();
            }

            @Override
            public void onClickRight() {

            }
        });
        mTopBarView.getDividerView().setVisibility(View.GONE);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        startAnimation();
    }

    public void startAnimation() {
        if (scanLine != null) {
            // Moves the line vertically from 10% to 90% of the parent's height over 3000 ms, then
            // jumps back to the top; in a 600 px parent it runs from 60 px to 540 px.
            TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
            translateAnimation.setDuration(3000);
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.RESTART);
            scanLine.startAnimation(translateAnimation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager each time, since onPause closed the previous driver.
        cameraManager = new CameraManager(getApplication());

        // Cleared so initCamera builds a new handler for the new manager.
        handler = null;

        if (isHasSurface) {
            initCamera(scanPreview.getHolder());
        } else {
            // The camera is initialized once surfaceCreated() is called.
            scanPreview.getHolder().addCallback(this);
        }

        inactivityTimer.onResume();

    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before the driver is closed, since it was built
        // around this camera manager.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        // With a live surface the callback stays attached, so surfaceDestroyed can still clear
        // isHasSurface.
        if (!isHasSurface) {
            scanPreview.getHolder().removeCallback(this);
        }
        if (null != mCamera) {
            mCamera.release();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The light sensor and interval are stopped here rather than in onPause, so polling keeps
        // running while the page is paused.
        if (null != mLightManager) {
            mLightManager.stop();
        }
        if (mLuxDisposable != null && !mLuxDisposable.isDisposed()){
            mLuxDisposable.dispose();
        }
        inactivityTimer.shutdown();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera then throws IllegalStateException once the
        // permission check passes.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a second surfaceCreated from initializing twice, and onResume relies on
        // it as well.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface.
        isHasSurface = false;

    }

    /**
     * A valid barcode has been found, so give an indication of success and show the results.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle    The extras
     */
    public void handleDecode(Result rawResult, Bundle bundle) {
        // Expects a non-null bundle and a crop rect from initCrop. The bundle gains the crop width
        // and height and the decoded text, becomes the activity result, and the text also goes to
        // rule matching unless needMatchRule(false) was called.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        Intent intent = new Intent();
        bundle.putInt("width", mCropRect.width());
        bundle.putInt("height", mCropRect.height());
        bundle.putString("result", rawResult.getText());
        intent.putExtras(bundle);
        if (matchRule) {
            BwtScanCodeManager.getInstance().matchCodeRule(rawResult.getText());
        }
        // Decoding resumes after 2000 ms, but only if the page is still alive and onPause has not
        // cleared the handler; otherwise nothing happens.
        new Handler().postDelayed(new Runnable() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                if (!isDestroyed() && !isFinishing() && handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 2000);
        // The result is set but the activity is not finished, so scanning continues until the user
        // leaves.
        this.setResult(RESULT_OK, intent);
    }


    public void finishThisActivity() {
        finish();
    }


    /**
     * Turns rule matching in handleDecode on or off; it starts on.
     */
    public void needMatchRule(boolean isMatch) {
        matchRule = isMatch;
    }

    /**
     * Initializes the camera and starts the handler to begin previewing.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        PermissionChecker.checkSelfPermission(CaptureActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A false result from checkPerms always ends in the camera error dialog, even when a
        // permission prompt was also shown.
        if (!checkPerms()) {
            displayFrameworkBugMessageAndExit();
            return;
        }

        // Checked after permissions, so a null holder with a missing permission gives the dialog,
        // not an exception.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }


        // Returns without touching the running handler or crop rect.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a RuntimeException.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager, CaptureActivityHandler.DECODE_MODE_ALL);
            }
            // Runs after openDriver because it reads the camera resolution; a zero-size container
            // makes it throw ArithmeticException, which the RuntimeException branch turns into the
            // error dialog.
            initCrop();
        } catch (IOException ioe) {
            // Any open or start failure is logged and shown as the same permission-style dialog.
            Log.w(TAG, ioe);
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            displayFrameworkBugMessageAndExit();
        }
    }

    /**
     * Before Android M this always returns true. On M and later, granted returns true; plain
     * denial requests the camera permission and returns false; any other result, such as
     * PERMISSION_DENIED_APP_OP, shows the settings dialog and returns false.
     */
    private boolean checkPerms() {
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int permissionResult = PermissionChecker.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            switch (permissionResult) {
                case PermissionChecker.PERMISSION_GRANTED:
                    break;
                case PermissionChecker.PERMISSION_DENIED:
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                    result = false;
                    break;
                default:
                    showLackCameraPermission();
                    result = false;
                    break;
            }
        }
        return result;
    }

    private void showLackCameraPermission() {
        // Confirm opens the system settings page and finishes this activity.
        new BwtAlertDialog.Builder(this)
                .setMessage(getString(R.string.open_camera_permission))
                .setButtons(new CharSequence[]{getString(R.string.bwt_confirm)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JumpPermissionUtil.goToSetting(CaptureActivity.this);
                        finish();
                    }
                }).create().show();

    }


    private void displayFrameworkBugMessageAndExit() {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of
        // initializing at once.
        isHasSurface = false;
        // Confirm opens settings but keeps the page open; cancel finishes it; dismissing by back
        // or an outside touch calls neither.
        showCommonDialog(getString(R.string.qrcode_open_camera_err_title), getString(R.string.open_camera_permission), new OnDialogOnclickListener() {
            @Override
            public void onConfirmClick() {
                JumpPermissionUtil.goToSetting(CaptureActivity.this);
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });

    }

    public interface OnDialogOnclickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /**
     * Builds a cancelable two-button dialog; a null listener makes both buttons only dismiss it.
     */
    public void showCommonDialog(@NonNull String title, @NonNull String message, final OnDialogOnclickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.qrcode_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != listener) {
                    listener.onConfirmClick();
                }
            }
        });

        builder.setNegativeButton(R.string.qrcode_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (null != listener) {
                    listener.onCancelClick();
                }
            }
        }).create().show();
    }

    /**
     * No-op while the handler is null, for example after onPause; otherwise posts
     * R.id.restart_preview to it after delayMS.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    private void initCrop() {
        // The resolution's y is used as width and x as height, so the crop is in those swapped
        // axes. Example: resolution 1920x1080, container 720x1280, frame 500x500 at window (110,
        // 460) with a 60 px status bar gives cropTop 400, x 110*1080/720=165, y 400*1920/1280=600,
        // width and height 750, so Rect(165, 600, 915, 1350).
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The status bar height is subtracted from the window position; if the lookup fails it is
        // 0 and nothing is subtracted.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = scanContainer.getWidth();
        int containerHeight = scanContainer.getHeight();

        /** 计算最终的截图区域 */
        int x = cropLeft * cameraWidth / containerWidth;
        int y = cropTop * cameraHeight / containerHeight;
        int width = cropWidth * cameraWidth / containerWidth;
        int height = cropHeight * cameraHeight / containerHeight;

        mCropRect = new Rect(x, y, width + x, height + y);

    }

    /**
     * Reads the status bar dimension id from the internal R$dimen class by reflection and converts
     * it to pixels; any failure, including that class or field being absent, gives 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Below Android M it reports true without checking. Otherwise every permission is checked, but
     * only the last denied one is used for the rationale test, while the request always asks for
     * the whole array. Returns true only when all were granted before this call, so a prompt shown
     * now still yields false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission(final Context context, final String[] permissionStrings,
                                          String dialogTitle, String dialogText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean permissionDenied = false;
        String requestPermission = "";
        for (int i = 0; i < permissionStrings.length; ++i) {
            String permissionString = permissionStrings[i];

            if (PermissionChecker.checkSelfPermission(context, permissionString)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionDenied = true;
                requestPermission = permissionString;
            }
        }

        if (permissionDenied) {
            // context must be an Activity; the casts throw ClassCastException otherwise.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, requestPermission)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle(dialogTitle);
                builder.setMessage(dialogText);
                builder.setPositiveButton(context.getString(R.string.bwt_confirm), new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Prompt the user once explanation has been shown
                        ActivityCompat.requestPermissions(
                                (Activity) context,
                                permissionStrings,
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                        );
                    }
                });

                builder.create().show();


            } else {
                ActivityCompat.requestPermissions(
                        (Activity) context,
                        permissionStrings,
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                );
            }
        }
        return !permissionDenied;
    }

    private void openOrCloseLight() {
        // Fetches the camera from the manager on every toggle; with no open camera the tap does
        // nothing.
        mCamera = getCameraManager().getCamere();
        if (null == mCamera) {
            return;
        }
        // mIsLighOn mirrors the flash mode set here: TORCH when on, OFF when off, with the icon
        // changed to match.
        if (mIsLighOn) {
            mParameters = mCamera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(mParameters);
            mIsLighOn = false;
            mIvLight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.qrpay_ic_highlight_black));
        } else {
            mParameters = mCamera.getParameters();
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(mParameters);
            mIsLighOn = true;
            mIvLight.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.qrpay_ic_highlight_open));
        }
    }

    /**
     * Finishes the page whenever any QrScanClosePageEvent is posted, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCitySelect(QrScanClosePageEvent qrScanClosePageEvent) {
        finish();
    }

    private void waitSecondOpenLightBtn(int initSecond, int period) {
        // The first tick comes after initSecond, then one every period seconds: with 1 and 5 the
        // checks run at 1 s, 6 s, 11 s and so on. Results are observed on the main thread because
        // showLightBtn changes view visibility; errors are ignored and end the stream.
        mLuxDisposable = Observable.interval(initSecond, period, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showLightBtn();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void showLightBtn() {
        if (null == mLightManager || null == mIvLight) {
            return;
        }
        // Each tick reads the latest lux. Example: 120 shows the button; 400 hides it unless the
        // torch is on, so a lit torch can still be switched off.
        float mlux = mLightManager.getLux();
        // -1 means no light reading yet, so start listening to the sensor
        if (-1.0f == mlux) {
            // Called on every tick while the reading is still -1, not only the first.
            mLightManager.start(this);
        } else if (mlux < 250) {
            mIvLight.setVisibility(View.VISIBLE);
        } else {
            if (mIsLighOn) {
                return;
            }
            mIvLight.setVisibility(View.GONE);
        }

    }

}

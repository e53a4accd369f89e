/*
 * Shows a full-width privacy consent dialog whose body text holds four tappable policy titles
 * above an agree and a disagree button. The two-argument constructor inflates the layout, builds
 * the styled text through setText and wires both buttons; onCreate later stretches the window to
 * the display width. Tapping agree dismisses the dialog, clears the first-open flag and starts the
 * analytics, push, storage, sound, location, sharing and customer-service SDKs. Tapping disagree
 * dismisses it and hands control to the TipsCallback given to setDialogListener.
 */
package com.torvivo.busapp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.igexin.sdk.PushManager;
import com.miterix.swsdk.SoundSdk;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.MainActivity;
import com.torvivo.busapp.activity.WebViewActivity;
import com.torvivo.busapp.common.BundleIntercept;
import com.torvivo.busapp.framework.EasySWApp;
import com.torvivo.busapp.framework.cordova.customersvc.NeteaseCustomerServiceImpl;
import com.torvivo.busapp.framework.cordova.location.AMapLocationService;
import com.torvivo.busapp.framework.cordova.system.AliOSSControl;
import com.torvivo.busapp.framework.cordova.tips.TipsCallback;
import com.torvivo.busapp.framework.push.PushService;
import com.torvivo.busapp.framework.push.ReceivePushIntentService;
import com.torvivo.commom.user.MainSetting;
import com.torvivo.router.route.XbRoute;

public class PrivacyDialog extends Dialog {

    /**
     * Receives close() when the user declines; the disagree handler calls it without a null check,
     * so it must be set before that button can be tapped.
     */
    private TipsCallback listener;

    public void setDialogListener(TipsCallback listener) {
        this.listener = listener;
    }

    private TextView wenben;
    private TextView agreeTv, notagreeTv;
    /**
     * Kept from the constructor so the span click handlers can navigate or start activities from
     * the caller's context.
     */
    private Context context;

    /**
     * Runs on first show, after the constructor has already set the content view, and only resizes
     * the window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Copies the display's pixel width into the window attributes so the dialog spans the
        // screen horizontally; the height is left unchanged.
        p.width = (int) (d.getWidth()); //宽度设置为屏幕
        getWindow().setAttributes(p);
    }

    public PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates privacy_dialog, fills the text and attaches the click
     * listeners; the view becomes the content view at the end, once it is fully prepared.
     */
    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.privacy_dialog, null);
        this.context = context;
        agreeTv = (TextView) view.findViewById(R.id.agreeTv);
        notagreeTv = (TextView) view.findViewById(R.id.notagreeTv);
        wenben = (TextView) view.findViewById(R.id.wenben);

        setText();

        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The SDK set-up sits in the agree handler, so it follows the user's tap: the
                // analytics SDK is initialised before the first-open flag is cleared, then push,
                // storage, sound, location, sharing and customer service start in turn.
                UMConfigure.init(context, 1, null);
                MainSetting.setAppOpenFirst(context, false);
                // Push is initialised with the application context before its intent service is
                // registered, so both calls share a context that outlives this dialog.
                PushManager.getInstance().initialize(context.getApplicationContext(), PushService.class);

                //注册推送服务
                PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), ReceivePushIntentService.class);

                AliOSSControl.init(EasySWApp.app);
                SoundSdk.init(EasySWApp.app, context.getString(R.string.setting_sound_app_key), context.getString(R.string.setting_sound_app_secret), null);
                //开始定位
                AMapLocationService.getInstance().onCreate(context);

                MobSDK.init(EasySWApp.getContext());
                NeteaseCustomerServiceImpl.init(EasySWApp.app, MainActivity.class);
            }
        });
        notagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before close() is called, so the callback runs with the
                // dialog already gone.
                listener.close();
            }
        });
        super.setContentView(view);
    }

    /**
     * Builds the notice as one string, then finds each bracketed policy title in it with indexOf
     * and covers exactly that title with a ClickableSpan. Each literal passed to indexOf must
     * match the builder text, because a missing title gives -1 and setSpan then throws. For the
     * six-character user agreement title found at idx1, the span covers idx1 up to idx1 + 6.
     */
    private void setText() {
        String string = new StringBuilder()
                .append("感谢您选择使用嘉定行APP！")
                .append("\n")
                .append("1、在浏览使用时，我们可能会申请粗略位置、精准定位、设备信息、拨打电话、拍摄、麦克风、外置存储器读取/写入权限。以上所有权限不会默认开启，只有经过明示授权后，才会在为实现功能或服务时使用。")
                .append("\n")
                .append("2、使用前，请您务必审慎阅读、充分理解")
                .append("《用户协议》").append("与").append("《隐私政策》").append("各条款，我们会按照上述协议与政策收集、使用和共享您的个人信息。")
                .append("\n")
                .append("3、设备信息收集：我们采集设备标识符(IMEI/Mac/android ID/IDFA/OPENUDID/GUID、SIM卡IMSI 信息)，用于唯一标识设备，以便向目标设备推送消息。采集地理位置甄别推送通道，提高消息推送的区域覆盖率")
                .append("《友盟推送隐私权政策》")
                .append("。")
                .append("\n")
                .append("4、定位服务：为了向您提供【基于位置的相关】功能/服务，我们的产品集成了【高德地图定位】SDK。在向您提供【定位】功能/服务时，【高德地图SDK】需要收集、使用您的【设备信息、位置信息、WLAN、加速度传感器及其他传感器信息】，具体请您仔细阅读")
                .append("《高德地图开放平台隐私权政策》")
                .append("。")
                .append("\n")
                .append("5、如果你同意，请点击同意开始接受我们的服务。")
                .toString();
        SpannableStringBuilder style = new SpannableStringBuilder(string);

        final int idx1 = string.indexOf("《用户协议》");
        final int idx2 = string.indexOf("《隐私政策》");
        int idx3 = string.indexOf("《友盟推送隐私权政策》");
        int idx4 = string.indexOf("《高德地图开放平台隐私权政策》");
        // The first two titles open in-app pages through the router, with a BundleIntercept
        // interceptor, navigating from the stored context.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                XbRoute.getInstance().
                        setInterceptor(new BundleIntercept()).
                        build("xbapp://open/city-app/useragreement.html?_rv=false&_tv=true&_abs=true&_bbv=true&_im=true").
                        navigation(PrivacyDialog.this.context);
            }

            // super runs first because the base span applies the link colour and an underline; the
            // next lines override both, so swapping the order would bring the underline back.
            public void updateDrawState(TextPaint ds) {  //设置文字颜色
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#28ACFF"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, idx1, idx1 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                XbRoute.getInstance().
                        setInterceptor(new BundleIntercept()).
                        build("xbapp://open/city-app/privacypolicy.html?_rv=false&_tv=true&_abs=true&_bbv=true&_im=true").
                        navigation(PrivacyDialog.this.context);
            }

            public void updateDrawState(TextPaint ds) {  //设置文字颜色
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#28ACFF"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, idx2, idx2 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last two titles start WebViewActivity directly instead, putting a display title
        // under "title" and a web page address under "content" in the extras.
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(PrivacyDialog.this.context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "友盟推送隐私权政策");
                bundle.putString("content", "https://www.umeng.com/page/policy");
                intent.putExtras(bundle);
                PrivacyDialog.this.context.startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {  //设置文字颜色
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#28ACFF"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, idx3, idx3 + "《友盟推送隐私权政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.setClass(PrivacyDialog.this.context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", "高德地图开放平台隐私权政策");
                bundle.putString("content", "https://lbs.amap.com/home/privacy/");
                intent.putExtras(bundle);
                PrivacyDialog.this.context.startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {  //设置文字颜色
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#28ACFF"));
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        }, idx4, idx4 + "《高德地图开放平台隐私权政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        wenben.setText(style);
        // LinkMovementMethod turns taps on the text into ClickableSpan.onClick calls; without it
        // the titles would be coloured but would not respond.
        wenben.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Passes straight through to Dialog without inflating the layout or wiring the buttons, which
     * only the themed constructor does.
     */
    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

}

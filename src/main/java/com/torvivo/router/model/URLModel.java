/*
 * Describes one route request: the target URL and module, whether it is a native or web-view
 * route, its class info, jump mode, intent flags, transition animations and a Bundle of extras.
 * The with* methods write into that Bundle and return the same instance, so a request can be built
 * in one chain and finished with navigation(). Every navigation overload fills in defaults (null
 * context, request code -1, no callback) and ends in the four-argument version, which hands this
 * model to the XbRoute singleton. Values set here are read back through the getters, for example
 * by PageManager.openPage.
 */
package com.torvivo.router.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.torvivo.router.callback.NavigationCallback;
import com.torvivo.router.route.XbRoute;

import java.io.Serializable;

/**
 * @Description: URLModel注释
 */
public class URLModel implements Serializable {

    private URLRouteType routeType;         //路由类型(主要用来判断是Native还是webView)
    private RouteClassInfo routeClassInfo;  //路由指向的类信息

    private boolean addaddBackStack;    //Fragment的BackStatck属性,用于fragment回退
    /**
     * -1 means no flags were set; only withFlags changes it, as there is no separate setter.
     */
    private int mFlags = -1;                //Activity 的Intent Flag

    /**
     * Both animations stay -1 unless set; PageManager.openPage calls overridePendingTransition
     * only when neither is -1, so setting just one has no effect there.
     */
    private int enterAnim = -1;             //activity开启动画
    private int exitAnim = -1;              //activity结束动画

    private String moduleName;                 //module名称
    private String moduleUrl;              //module地址
    private String url;                    //路由地址
    /**
     * Created with the model and never replaced, so getExtras never returns null; all with* calls
     * write into this one Bundle.
     */
    private Bundle mBundle = new Bundle(); //activity参数集合

    private JumpType jumpType;             //跳转类型

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
    }

    public URLRouteType getRouteType() {
        return routeType;
    }

    public void setRouteType(URLRouteType routeType) {
        this.routeType = routeType;
    }

    public RouteClassInfo getRouteClassInfo() {
        return routeClassInfo;
    }

    public void setRouteClassInfo(RouteClassInfo routeClassInfo) {
        this.routeClassInfo = routeClassInfo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public int getFlags() {
        return mFlags;
    }

    /**
     * Returns the live Bundle itself, so changes a caller makes to it go straight into this
     * model's extras.
     */
    public Bundle getExtras() {
        return mBundle;
    }

    public JumpType getJumpType() {
        return jumpType;
    }

    public void setJumpType(JumpType jumpType) {
        this.jumpType = jumpType;
    }

    public boolean isAddaddBackStack() {
        return addaddBackStack;
    }

    public void setAddaddBackStack(boolean addaddBackStack) {
        this.addaddBackStack = addaddBackStack;
    }

    /**
     * new Instance
     */
    public static URLModel newEmptyInstant() {
        // Every field starts at its default: null URL and types, flags and animations at -1, no
        // back stack, and an empty Bundle.
        return new URLModel();
    }

    /**
     * Activity Intent Flags
     */
    public URLModel withFlags(int flags) {
        mFlags = flags;
        return this;
    }

    /**
     * 参数传入
     */
    public URLModel withString(String key, String value) {
        // Bundle put calls replace any earlier value under the same key, so the last with* call
        // for a key wins, whatever its type.
        mBundle.putString(key, value);
        return this;
    }

    public URLModel withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public URLModel withShort(String key, short value) {
        mBundle.putShort(key, value);
        return this;
    }

    public URLModel withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public URLModel withLong(String key, long value) {
        mBundle.putLong(key, value);
        return this;
    }

    public URLModel withDouble(String key, double value) {
        mBundle.putDouble(key, value);
        return this;
    }

    public URLModel withByte(String key, byte value) {
        mBundle.putByte(key, value);
        return this;
    }

    public URLModel withChar(String key, char value) {
        mBundle.putChar(key, value);
        return this;
    }

    public URLModel withFloat(String key, float value) {
        mBundle.putFloat(key, value);
        return this;
    }

    public URLModel withCharSequence(String key, CharSequence value) {
        mBundle.putCharSequence(key, value);
        return this;
    }

    public URLModel withParcelable(String key, Parcelable value) {
        mBundle.putParcelable(key, value);
        return this;
    }

    public URLModel withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public URLModel withBundle(String key, Bundle value) {
        mBundle.putBundle(key, value);
        return this;
    }

    /**
     * 开始路由
     */
    public void navigation() {
        // Delegates with a null context and, through the overloads, request code -1 and no
        // callback.
        navigation(null);
    }

    public void navigation(Context context) {
        // Request code -1 marks a plain start: PageManager.openPage uses startActivityForResult
        // only for codes of zero or more.
        navigation(context, -1);
    }

    public void navigation(Context context, NavigationCallback callback) {
        navigation(context, -1, callback);
    }

    public void navigation(Context context, int requestCode) {
        navigation(context, requestCode, null);
    }

    /**
     * 开始路由, 交由XbRoute处理
     */
    public void navigation(Context context, int requestCode, final NavigationCallback callback) {
        // The model itself is passed, so the URL, extras, flags and animations set earlier travel
        // with the request.
        XbRoute.getInstance().navigation(context, this, requestCode, callback);
    }
}

/*
 * Handles the error path of an RxJava subscription in a common way. accept sends ApiException to
 * handleApiException and shows a generic toast for any other throwable. Then it always calls
 * handleError with a processed flag. handleApiException logs by subclass, then acts on the error
 * code. An empty code shows the message. The token-overdue code logs out, posts an event and leads
 * to login. The version-update code offers a download. Any other code returns false with nothing
 * shown, so a subclass overriding handleError must handle it.
 */
package com.torderix.metro.base.mvp.consumer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torderix.R;
import com.torderix.metro.base.constants.BwtConstants;
import com.torderix.metro.base.mvp.BaseView;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.network.exception.ApiException;
import com.torderix.metro.network.exception.RequestFailException;
import com.torderix.metro.network.exception.ResponseFailException;
import com.torderix.metro.network.exception.SignInvalidException;
import com.torderix.metro.sharedata.UserManager;
import com.torderix.metro.sharedata.event.TokenOverdueEvent;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.router.RouteConsts;
import com.torderix.router.Router;
import com.torderix.router.entity.RouteInfo;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * presenter中通用的错误回调,不需要做特殊处理的错误直接在presenter中调用这里的回调。
 * 统一处理未知错误、验签错误、token失效、有新版本等，
 * 子类可以通过 {@link #handleError(Throwable, boolean)} 增加错误处理。
 * <p>
 */
public class BaseApiErrorConsumer<T extends Throwable> implements Consumer<T> {

    private Context mContext;
    /**
     * May be null despite the annotation; every UI step below checks it and falls back to
     * navigating directly or doing nothing.
     */
    private BaseView mView;

    public BaseApiErrorConsumer(Context mContext, @NonNull BaseView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Starts true so a non-API error counts as handled, even when there is no view to show the
        // toast.
        boolean processed = true;
        if (throwable instanceof ApiException) {
            processed = handleApiException((ApiException) throwable);
        } else if (mView != null) {
            mView.toastMessage(mContext.getString(R.string.base_unknown_error));
        }
        handleError(throwable, processed);
    }

    private boolean handleApiException(ApiException e) {
        // Each known subclass logs the context's class name and the API name, or "?" when it is
        // empty, with a subtype-specific message.
        if (e instanceof SignInvalidException) {
            Logger.w("w", mContext.getClass().getName(),
                    !TextUtils.isEmpty(e.getApi()) ? e.getApi() : "?", "验签错误");
        } else if (e instanceof ResponseFailException) {
            Logger.w("w", mContext.getClass().getName(),
                    !TextUtils.isEmpty(e.getApi()) ? e.getApi() : "?", "9999错误：" + e.getMessage());
        } else if (e instanceof RequestFailException) {
            Logger.w("w", mContext.getClass().getName(),
                    !TextUtils.isEmpty(e.getApi()) ? e.getApi() : "?", "请求非200");
        }
        String errorCode = e.getCode();
        // Without a code there is nothing to match, so the message is toasted and the error counts
        // as handled.
        if (TextUtils.isEmpty(errorCode)) {
            if (mView != null) {
                mView.toastMessage(e.getMessage());
            }
            return true;
        }
        // The session is cleared and TokenOverdueEvent is posted before any dialog, so listeners
        // react even if the user never taps it.
        if (BwtConstants.TOKEN_OVERDUE.equals(errorCode)) {
            UserManager.getInstance(mContext).logout();
            EventBus.getDefault().post(new TokenOverdueEvent());

            if (mView != null) {
                mView.showAlertDialog(null, e.getMessage(), null, new BaseView.OnAlertDialogCallback() {
                    @Override
                    public void onClick(Context context, int which) {
                        // Prefers opening the main tab with the login address as its "url" extra.
                        // Class.forName checks that the tab's activity class exists, and any
                        // exception falls through to opening login directly and closing the
                        // current page.
                        RouteInfo routeInfo = Router.getInstance().buildWithUrl("msx://m.torderix.com/main/tab");
                        try {
                            if (Class.forName(routeInfo.getRouteClass().activityClass) != null) {
                                routeInfo.withString("url", RouteConsts.URL_LOGIN).navigation(mContext);
                                return;
                            }
                        } catch (Exception ignore) {
                        }
                        // 主页面不可用时直接跳转登录页
                        Router.getInstance().buildWithUrl(RouteConsts.URL_LOGIN).navigation(mContext);
                        mView.closeCurrPage();
                    }
                });
            } else {
                // With no view to show a dialog, the user goes straight to login.
                Router.getInstance().buildWithUrl(RouteConsts.URL_LOGIN).navigation(mContext);//本地登录
            }
            return true;

        } else if (BwtConstants.VERSION_UPDATE.equals(errorCode)) {//有新版本
            if (mView != null) {
                mView.showAlertDialog(
                        null,
                        e.getMessage(),
                        new String[]{mContext.getString(R.string.bwt_cancel), mContext.getString(R.string.bwt_confirm)},
                        new BaseView.OnAlertDialogCallback() {
                            @Override
                            public void onClick(Context context, int which) {
                                // Index 1 is the confirm button; the browser opens the download
                                // address with this app's package name appended, and cancel does
                                // nothing.
                                if (which == 1) {
                                    CommonUtil.launchBrowser(context, BwtConstants.DOWNLOAD_URL_YINGYONGBAO_NO_PKGNAME + context.getPackageName());
                                }
                            }
                        }
                );
            }
            return true;
        }
        // Codes other than the two above get no handling here; handleError receives processed =
        // false.
        return false;
    }

    /**
     * 最后 handleError 回调,
     *
     * @param throwable
     * @param processed 是否已经由基类处理
     * @throws Exception
     */
    protected void handleError(Throwable throwable, boolean processed) throws Exception {

    }

}

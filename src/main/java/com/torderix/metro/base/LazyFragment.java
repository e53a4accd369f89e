/*
 * Calls onLazyInitView once, when the fragment's view exists and it is visible, whichever of these
 * becomes true last. Visibility is taken from setUserVisibleHint or onHiddenChanged, and
 * onViewCreated records that the view exists. Every path clears mIsFirstVisible before the
 * callback, so the callback does not run again.
 */
package com.torderix.metro.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载 Fragment：视图已创建且第一次可见时回调 {@link #onLazyInitView()}。
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean mIsVisible = false;
    private boolean mIsViewCreated = false;// 这3个变量用于设置延迟加载

    protected boolean mIsFirstVisible = true;//只在第一次可见时调用

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mIsViewCreated = true;
        // Covers the case where visibility was reported before the view was created; the callback
        // is deferred until now.
        if (mIsFirstVisible && mIsVisible) {
            mIsFirstVisible = false;
            onLazyInitView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A later false hint only updates the flag; it never undoes an initialisation that has
        // already run.
        mIsVisible = isVisibleToUser;
        if (mIsFirstVisible && mIsViewCreated && mIsVisible) {
            mIsFirstVisible = false;
            onLazyInitView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Being shown again after hide counts as visible, so a fragment first added hidden
        // initialises on its first show.
        mIsVisible = !hidden;
        if (mIsFirstVisible && mIsViewCreated && mIsVisible) {
            mIsFirstVisible = false;
            onLazyInitView();
        }
    }

    /**
     * Runs with the view already created, at most once while mIsFirstVisible stays false;
     * subclasses can reset that protected flag to allow another run.
     */
    protected abstract void onLazyInitView();
}

/*
 * Lets FragmentFactory create a page class by reflection, pass it a PageLayout, then obtain the
 * Fragment to show.
 */
package com.torvivo.busapp.framework.fragment;

import androidx.fragment.app.Fragment;

import com.torvivo.commom.view.toolbar.PageLayout;

/**
 * 页面 Fragment 需要满足的接口
 */
public interface LayoutFragment {
    /**
     * 设置页面布局信息
     */
    public void setPageLayout(PageLayout pageLayout);
    public Fragment getFragment();
}

/*
 * Contract for a component that exposes its root view and accepts page and tab-host layout
 * descriptions.
 */
package com.torvivo.commom.view.toolbar;

import android.view.View;

public interface LayoutView {
    View getView();
    void setPageLayout(PageLayout layout);
    void setTabhostLayout(TabhostLayout tabhost);
}

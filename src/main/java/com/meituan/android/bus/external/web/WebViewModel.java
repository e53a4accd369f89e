/*
 * Holds the page background and the title bar state: its text, whether it is hidden, and four
 * button params. Handlers change these objects in place, then ask the host to apply them, so every
 * reader shares the same instances.
 */
package com.meituan.android.bus.external.web;

import android.graphics.Color;

import androidx.annotation.Keep;

import com.meituan.android.bus.external.web.ui.TitleButton;

/**
 * What the page has asked of its container, applied by {@link ISuperWebHost#updateView()} and
 * {@link ISuperWebHost#updateTitleBtn()}.
 */
@Keep
public class WebViewModel {

    /**
     * These fields are final and have no setters, so every handler and the host always see the
     * same PageParams and TitleBarParams objects.
     */
    private final PageParams pageParams = new PageParams();
    private final TitleBarParams titleBarParams = new TitleBarParams();

    public PageParams getPageParams() {
        return pageParams;
    }

    public TitleBarParams getTitleBarParams() {
        return titleBarParams;
    }

    public static class PageParams {
        /**
         * A page gets a white background until a handler sets another color.
         */
        private int backgroundColor = Color.WHITE;

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }

    public static class TitleBarParams {
        /**
         * The title may stay null; the example host passes it to TextView.setText, which then
         * shows nothing.
         */
        public String title;
        /**
         * When true, the example host sets the whole title bar to GONE, so the web view takes its
         * height.
         */
        public boolean hidden;
        /**
         * The example host applies the four button params to buttons 0 to 3, left to right: two
         * before the title and two after it.
         */
        private final TitleButton.BtnParam llBtnParam = new TitleButton.BtnParam();
        private final TitleButton.BtnParam lrBtnParam = new TitleButton.BtnParam();
        private final TitleButton.BtnParam rlBtnParam = new TitleButton.BtnParam();
        private final TitleButton.BtnParam rrBtnParam = new TitleButton.BtnParam();

        public TitleButton.BtnParam getLLBtnParam() {
            return llBtnParam;
        }

        public TitleButton.BtnParam getLRBtnParam() {
            return lrBtnParam;
        }

        public TitleButton.BtnParam getRLBtnParam() {
            return rlBtnParam;
        }

        public TitleButton.BtnParam getRRBtnParam() {
            return rrBtnParam;
        }
    }
}

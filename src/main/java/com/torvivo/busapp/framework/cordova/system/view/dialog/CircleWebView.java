/*
 * Clips the whole web view, content included, to a rounded rectangle by giving it an outline and
 * turning on clipping to that outline.
 */
package com.torvivo.busapp.framework.cordova.system.view.dialog;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;

/**
 * The web view of the pop-up window, drawn with rounded corners.
 */
public class CircleWebView extends WebView {
    private static final float RADIUS_DP = 12;

    public CircleWebView(Context context) {
        this(context, null);
    }

    public CircleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed in dp and turned into pixels once: at density 2.0, 12 dp gives 24
        // px.
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's size at call time, so the outline follows its bounds.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}

/*
 * A title-bar button that renders a BtnParam: an image in the left compound-drawable slot,
 * otherwise plain text, plus its enabled state and click listener. apply can be called again to
 * replace all of these.
 */
package com.meituan.android.bus.external.web.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;

/**
 * One of the four title-bar buttons (LL, LR on the left, RL, RR on the right); the page sets it
 * through a {@link BtnParam}.
 */
public class TitleButton extends TextView {

    /**
     * Settings for one apply call. bitmap wins over icon, and text is used only when neither
     * produces a drawable.
     */
    public static class BtnParam {
        public boolean disabled;
        public Bitmap bitmap;
        public String text;
        public String icon;
        public View.OnClickListener clickListener;
    }

    public TitleButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Shows the icon (bitmap, else icon uri) or, without one, the text; hides an empty button. */
    public void apply(BtnParam param) {
        Drawable drawable = null;
        if (param.bitmap != null) {
            drawable = new BitmapDrawable(getResources(), param.bitmap);
        } else if (!TextUtils.isEmpty(param.icon)) {
            // The icon is a URI string opened through the content resolver; any failure to open or
            // decode it falls back to the text.
            try (InputStream in = getContext().getContentResolver().openInputStream(Uri.parse(param.icon))) {
                drawable = Drawable.createFromStream(in, param.icon);
            } catch (Exception e) {
                drawable = null;
            }
        }
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Image and text are exclusive, so the text is cleared whenever there is a drawable.
        setText(drawable == null ? param.text : null);
        setEnabled(!param.disabled);
        setOnClickListener(param.clickListener);
        // For example, no bitmap, an empty icon and the text "Share" give a visible text button;
        // if the text is also empty, the button is GONE.
        setVisibility(drawable == null && TextUtils.isEmpty(param.text) ? GONE : VISIBLE);
    }
}

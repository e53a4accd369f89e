// Stand-in for SuperTextView (com.coorchice.library), which no registry serves: a TextView whose
// setSolid() fills its background with one colour in a rounded shape; only the members the app calls.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperTextView setSolid(int color) {
        GradientDrawable solid = new GradientDrawable();
        solid.setColor(color);
        solid.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(solid);
        return this;
    }
}

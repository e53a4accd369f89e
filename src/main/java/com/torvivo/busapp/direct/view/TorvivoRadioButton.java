/*
 * RadioButton whose compound drawables are all drawn at one square size, taken from the
 * drawableSize attribute. The constructor walks the attributes set in XML, collects the four side
 * drawables, and passes them to the overridden setCompoundDrawablesWithIntrinsicBounds. That
 * override sizes each non-null drawable to mDrawableSize squared before calling
 * setCompoundDrawables. Later calls to it from code get the same sizing.
 */
package com.torvivo.busapp.direct.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.torvivo.busapp.R;

/**
 * 自定义的RadioBtn，可通过drawableSize设置图标的大小
 */

public class TorvivoRadioButton extends RadioButton {
    /**
     * Side length in pixels for every compound drawable; it stays 0 when drawableSize is absent,
     * which gives zero-size bounds.
     */
    private int mDrawableSize;
    
    public TorvivoRadioButton(Context context) {
        this(context, null);
    }
    
    public TorvivoRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public TorvivoRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TorvivoRadioButton);
        // getIndexCount and getIndex visit only the attributes present, so any side not set in XML
        // stays null.
        int typeCount = typedArray.getIndexCount();
        
        Drawable left = null;
        Drawable top = null;
        Drawable right = null;
        Drawable bottom = null;
        for (int cnt = 0; cnt < typeCount; cnt++) {
            int idx = typedArray.getIndex(cnt);
            
            if (idx == R.styleable.TorvivoRadioButton_drawableSize) {
                // This branch runs only for a present attribute, so an absent drawableSize leaves
                // 0, not the fallback 50.
                mDrawableSize = typedArray.getDimensionPixelSize(R.styleable.TorvivoRadioButton_drawableSize, 50);
            } else if (idx == R.styleable.TorvivoRadioButton_drawableTop) {
                top = typedArray.getDrawable(idx);
            } else if(idx == R.styleable.TorvivoRadioButton_drawableRight) {
                right = typedArray.getDrawable(idx);
            } else if(idx == R.styleable.TorvivoRadioButton_drawableBottom) {
                bottom = typedArray.getDrawable(idx);
            } else if(idx == R.styleable.TorvivoRadioButton_drawableLeft) {
                left = typedArray.getDrawable(idx);
            }
        }
        typedArray.recycle();
        
        // This goes through the override below so the bounds are set before setCompoundDrawables,
        // which uses them as given.
        this.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
    
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (left != null) {
            // Each drawable is bounded to a mDrawableSize square from its top-left corner,
            // ignoring its intrinsic size and aspect ratio.
            left.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        
        if (right != null) {
            right.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }

        if (top != null) {
            top.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }

        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);
        }
        
        this.setCompoundDrawables(left, top, right, bottom);
    }
    
}

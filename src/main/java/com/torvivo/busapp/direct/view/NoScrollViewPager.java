/*
 * Turns off swiping in the framework's pager for every instance.
 */
package com.torvivo.busapp.direct.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ticket pages' ViewPager: no swiping, pages change through the tab strip only.
 */
public class NoScrollViewPager extends com.torvivo.busapp.framework.widget.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        // Delegating with null attributes keeps setNoScroll(true) in one constructor, so pagers
        // made in code and from layouts both start unswipeable.
        this(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(true);
    }
}

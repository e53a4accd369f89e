/*
 * Contract for a view that Guide places beside the highlighted rectangle: which side it goes on,
 * how it aligns along that side, and an extra offset.
 */
package com.cymevo.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示在高亮区域旁边的控件
 */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;

    int FIT_START = 32;
    int FIT_CENTER = 16;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    /** 相对高亮区域的方位：ANCHOR_* */
    int getAnchor();

    /** 在该方位上的对齐：FIT_* */
    int getFitPosition();

    /** 横向偏移（dp） */
    int getXOffset();

    /** 纵向偏移（dp） */
    int getYOffset();
}

/*
 * Mutable settings shared with the Guide it creates. Guide reads the package-private fields
 * directly, and every setter returns this for chaining.
 */
package com.cymevo.guideview;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的配置
 */
public class GuideBuilder {
    /**
     * setTargetRect stores the caller's Rect itself, so later changes to that object move the hole
     * and any later placement.
     */
    Rect targetRect = new Rect();
    /**
     * Read once when the mask is created, so a change after show does not recolor it.
     */
    int alpha = 150;
    boolean autoDismiss = true;
    int highTargetGraphStyle = 0;
    boolean overlayTarget = false;
    boolean outsideTouchable = false;
    /**
     * Components are kept in insertion order, and adding the same one twice places it twice.
     */
    final List<Component> components = new ArrayList<>();

    /** 高亮区域（窗口坐标，px） */
    public GuideBuilder setTargetRect(Rect rect) {
        targetRect = rect;
        return this;
    }

    /** 遮罩透明度 0-255 */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** 点击遮罩是否关闭 */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** 高亮形状：0 矩形，1 圆形 */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        highTargetGraphStyle = style;
        return this;
    }

    /** 遮罩是否盖住高亮区域 */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** 遮罩外的触摸是否透传 */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}

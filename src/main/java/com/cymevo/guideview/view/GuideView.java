/*
 * Turns a JSON rectangle into a one-off guide overlay. The constructor parses the JSON into a
 * HightLightRect. showGuideView then builds the overlay from that rectangle and a
 * CitizenCardComponent, and keeps the created Guide so that either card button can dismiss it.
 */
package com.cymevo.guideview.view;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.cymevo.guideview.Guide;
import com.cymevo.guideview.GuideBuilder;
import com.cymevo.guideview.bean.HightLightRect;
import com.cymevo.guideview.style.CitizenCardComponent;

/**
 * 显示引导页类
 */
public class GuideView {
    Guide guide=null;

    HightLightRect lightRect;
    private OnOpenClickListener  onOpenClickListener;
    private Activity activity;

    public void setOnOpenClickListener(OnOpenClickListener openClickListener){
        this.onOpenClickListener=openClickListener;
    }

    /**
     * 初始化
     */
    public GuideView(Activity activity, String jsonData) {
        this.activity=activity;
        initData(jsonData);
    }
    private void initData(String jsonData){
        // Parsed once here; showGuideView dereferences the result without a check.
        lightRect= JSON.parseObject(jsonData,HightLightRect.class);
    }

    /**
     * 显示引导页
     */
    public void showGuideView() {
        final GuideBuilder builder = new GuideBuilder();
        builder.setTargetRect(lightRect.getRect(activity))
                .setAlpha(100)
                .setAutoDismiss(false)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        // getDiameter is in the JSON's own units and is truncated by the cast; unlike getRect, it
        // is not scaled by density.
        CitizenCardComponent component=new CitizenCardComponent((int) lightRect.getDiameter());
        component.setOnComponentClick(new CitizenCardComponent.OnComponentClick() {
            @Override
            public void onOpenClick() {
                // The open listener must be set before the card is shown; after it is notified,
                // the overlay is dismissed.
                onOpenClickListener.openClick();
                cancel();
            }

            @Override
            public void onCancelClick() {
                cancel();
            }
        });

        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);//此处添加可让强制让弹框展示在下方
        guide.show(activity);
    }
    /**
     * Relies on guide, which is assigned only in showGuideView, so this works only after the
     * overlay has been shown.
     */
    private void cancel(){
        guide.dismiss();
    }


    public interface OnOpenClickListener{
        void openClick();
    }
}

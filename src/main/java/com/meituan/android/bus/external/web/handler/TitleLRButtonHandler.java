/*
 * Applies the parsed title-button fields to the LR button of the host's title-bar params and then
 * asks the host to redraw the title buttons.
 */
package com.meituan.android.bus.external.web.handler;

import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.android.bus.external.web.ISuperWebHost;
import com.meituan.android.bus.external.web.WebViewModel;
import com.meituan.android.bus.external.web.jsbridge.BridgeProcessResult;
import com.meituan.android.bus.external.web.ui.TitleButton;

public class TitleLRButtonHandler extends TitleButtonHandler {

    public TitleLRButtonHandler(@NonNull ISuperWebHost superWebHost) {
        super(superWebHost);
    }

    @Override
    public final void applyTitleButton() {
        WebViewModel webViewModel = getSuperWebHost().getWebViewModel();
        TitleButton.BtnParam btn = webViewModel.getTitleBarParams().getLRBtnParam();
        btn.disabled = disabled;
        btn.bitmap = iconBitmap;
        btn.text = text;
        btn.icon = icon;
        // With customCallBack, each click sends a success result with status action through the
        // retaining callback, so the page handles the click. Otherwise the listener prepared in
        // exec is used, which stays null until an H5_Back or H5_Share request sets it.
        if(customCallBack) {
            webViewModel.getTitleBarParams().getLRBtnParam().clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BridgeProcessResult result = BridgeProcessResult.getSuccessBean();
                    result.status = "action";
                    jsRetainCallback(result);
                }
            };
        } else {
            webViewModel.getTitleBarParams().getLRBtnParam().clickListener = listener;
        }
        getSuperWebHost().updateTitleBtn();
    }
}

/*
 * Gives fragments the same BaseView behaviour as the activity base, routing dialogs, toasts,
 * keyboard handling and page closing through the host activity. Each of these calls first checks
 * that the fragment is attached, since getActivity returns null otherwise. The loading dialog is
 * dismissed when the view is destroyed.
 */
package com.torderix.metro.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torderix.R;
import com.torderix.metro.base.mvp.BaseView;
import com.torderix.metro.base.systemattr.StatusBarUtil;
import com.torderix.metro.sharedata.event.CommBizEvent;
import com.torderix.metro.tools.KeyBoardUtil;
import com.torderix.metro.tools.ToastUtil;
import com.torderix.metro.uikit.dialog.BwtAlertDialog;
import com.torderix.metro.uikit.dialog.BwtLoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Unlike the activity base, this default resource does not depend on the API level.
     */
    private int mStatusColor = R.color.base_white_translucent;

    private Dialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Announces the fragment's class name with the same BWTPopBanner event the activity posts.
        EventBus.getDefault().post(new CommBizEvent("BWTPopBanner", getClass().getName()));
    }

    @Override
    public void setStatusBarColor(int color){
        this.mStatusColor = color;
        // The colour is applied to the host activity's status bar, not to the fragment's view.
        StatusBarUtil.setStatusBarColor(getActivity(), mStatusColor);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing in onDestroyView rather than onDestroy removes the dialog as soon as the view
        // goes, including when the fragment stays on the back stack.
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected  String getPageName(){
        return "";
    }

    @Override
    public void showLoadingDialog(CharSequence title, CharSequence message) {
        showLoadingDialog(title, message, false);
    }

    @Override
    public void showLoadingDialog(CharSequence title, CharSequence message, boolean isCloseable) {
        if (getActivity() == null) return;
        // Any previous dialog is dismissed first, so at most one is tracked.
        dismissLoadingDialog();
        mLoadingDialog = new BwtLoadingDialog(getActivity())
                .setLoadingMessage(message);
        mLoadingDialog.setCancelable(isCloseable);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    public void toastMessage(String message) {
        if (getActivity() != null) {
            ToastUtil.showMessage(getActivity(), message);
        }
    }

    @Override
    public void showAlertDialog(CharSequence title, CharSequence message, CharSequence[] items, final OnAlertDialogCallback callback) {
        if (getActivity() == null) return;
        new BwtAlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setButtons(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // getActivity is read when the button is pressed, so the callback gets
                            // null if the fragment has detached by then.
                            callback.onClick(getActivity(), which);
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public void closeCurrPage() {
        // Closing the page finishes the whole host activity, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hideSoftKeyboard() {
        if (getActivity() != null) {
            KeyBoardUtil.hideKeyboard(getActivity());
        }
    }

    @Override
    public void showSoftKeyboard() {
        if (getActivity() != null) {
            KeyBoardUtil.openKeyboard(getActivity());
        }
    }
}

/*
 * Runs a fingerprint check through the BwtFingerPrintManager instance for the context and tracks
 * its progress in mStatus. The constructor registers the dialog as the manager's result listener.
 * Subclasses start and stop the check with startListening and stopListening. The manager's
 * callbacks update mStatus and pass control to the abstract hooks: a match goes to
 * requestFromService, a rejected finger to showFailed, and an error to showError.
 */
package com.torderix.metro.uikit.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.torderix.R;
import com.torderix.metro.tools.BwtFingerPrintManager;

public abstract class BwtFingerPrintDialog extends BaseDialog
        implements BwtFingerPrintManager.OnFingerPrintResultListener {
    /**
     * OPEN is the starting value, and NET_SUCCESS and NET_FAILED are never assigned in this class.
     */
    protected static final int STATUS_OPEN_FINGER_PRINT = 0;
    protected static final int STATUS_FINGER_PRINT_VERIFYING = 1;
    protected static final int STATUS_FINGER_PRINT_CANCEL = 2;
    protected static final int STATUS_FINGER_PRINT_SUCCESS = 3;
    protected static final int STATUS_FINGER_PRINT_ERROR = 4;
    protected static final int STATUS_FINGER_PRINT_NET_SUCCESS = 5;
    protected static final int STATUS_FINGER_PRINT_NET_FAILED = 6;

    public enum DialogType{
        LOGIN,ENABLE,DISABLE
    }

    protected final BwtFingerPrintManager mBwtFingerPrintManager;
    protected final DialogType mType;
    protected int mStatus = STATUS_OPEN_FINGER_PRINT;

    protected BwtFingerPrintDialog(@NonNull Context context,DialogType type) {
        super(context);
        mType = type;
        mBwtFingerPrintManager = BwtFingerPrintManager.getInstence(context);
        mBwtFingerPrintManager.setOnResultListener(this);
        // This runs after BaseDialog has already applied its centred setup with margin 70, so it
        // replaces the animation and uses a 38 dp margin instead.
        configWindowAttr(Gravity.CENTER, R.style.BwtBottomAlphaAnimation, 38);
    }

    @Override
    public void onAuthenticationSucceeded() {
        mStatus = STATUS_FINGER_PRINT_SUCCESS;
        // The status is set to SUCCESS before the service request starts.
        requestFromService();
    }

    @Override
    public void onAuthenticationFailed() {
        showFailed();
    }

    @Override
    public void onAuthenticationError() {
        mStatus = STATUS_FINGER_PRINT_ERROR;
        showError();
    }


    protected void startListening(){
        mStatus = STATUS_FINGER_PRINT_VERIFYING;
        mBwtFingerPrintManager.stratListening();
    }

    protected void stopListening(){
        mStatus = STATUS_FINGER_PRINT_CANCEL;
        mBwtFingerPrintManager.stopListening();
    }

    /**
     * Called only after a fingerprint match, while mStatus is SUCCESS.
     */
    protected abstract void requestFromService();

    protected abstract void showFailed();

    protected abstract void showError();

    protected abstract void showSucceeded();
}

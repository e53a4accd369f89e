/*
 * Supplies a Dialog for a progress display.
 */
package com.torvivo.commom.http.subscriber;

import android.app.Dialog;

public interface IProgressDialog {
       Dialog getDialog();
}

/*
 * Binds six views of the capture screen into fields of a CaptureActivity and later clears them.
 * The one-argument constructor passes the activity window's decor view to the two-argument one,
 * which does the lookups. unbind may run only once, because it clears target before clearing the
 * view fields.
 */
package com.torderix.metro.qrcode.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torderix.R;
import com.torderix.metro.uikit.BwtTopBarView;

/**
 * Copies views from the layout into the activity fields; the constructor fails if a view is
 * missing or has the wrong type.
 */
public class CaptureActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and unbind uses null to
   * detect a second call.
   */
  private CaptureActivity target;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name appears only in that error message.
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_capture_light, "field 'mIvLight'", ImageView.class);
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.scan_preview, "field 'scanPreview'", SurfaceView.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.scan_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.scan_line, "field 'scanLine'", ImageView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.scan_container, "field 'scanContainer'", RelativeLayout.class);
    target.mTopBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'mTopBarView'", BwtTopBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on.
    target.mIvLight = null;
    target.scanPreview = null;
    target.scanCropView = null;
    target.scanLine = null;
    target.scanContainer = null;
    target.mTopBarView = null;
  }
}

/*
 * builder inflates the sheet layout, hides its title, keeps the item container and wraps it all in
 * a bottom-aligned, full-width Dialog; every other method acts on that dialog or container, so
 * they need builder to have run. addSheetItem appends one row per call and numbers it from the
 * container's size. newItemView is also used by IosSheetDialog, so rows in both sheets look the
 * same.
 */
package com.torvivo.busapp.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.torvivo.busapp.R;
import com.torvivo.busapp.framework.utils.PixelConversion;

/**
 * Bottom action sheet built item by item; builder() must run first. An item's listener runs
 * before the sheet is dismissed, and gets the item's 1-based position.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout itemLayout;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_sheet_dialog, null);
        view.findViewById(R.id.txt_title).setVisibility(View.GONE);
        itemLayout = view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling any item listener.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.IosDialogStyle);
        dialog.setContentView(view);
        // Set on the window after setContentView, so the sheet sits at the bottom edge and spans
        // the screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The position comes from the rows already added and is fixed at add time: the third call
        // gets 3.
        final int which = itemLayout.getChildCount() + 1;
        // A null colour falls back to Blue.
        TextView textView = newItemView(context, strItem, color == null ? SheetItemColor.Blue : color);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs while the sheet is still up; dismiss follows even when the
                    // listener is null.
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        itemLayout.addView(textView);
        return this;
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // Wraps the platform listener so the pickerview listener receives this ActionSheetDialog,
        // not the Dialog; it replaces any earlier dismiss listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss(ActionSheetDialog.this);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    static TextView newItemView(Context context, String text, SheetItemColor color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        // The colour is parsed from the enum's hex string each time a row is made.
        textView.setTextColor(Color.parseColor(color.getName()));
        // Each row is 48 dp high, turned into pixels for the screen.
        int height = PixelConversion.dip2px(context, 48);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setBackgroundResource(R.drawable.widget_sheet_item_bg);
        return textView;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * Each constant carries its colour as a hex string, returned by getName.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}

/*
 * The constructor inflates the shared sheet layout, keeps the title and item container, and pins
 * the window to the bottom at full width. setSheetItems replaces all rows and the listener
 * together. Rows come from ActionSheetDialog.newItemView, and both the item rows and the cancel
 * row report to the one listener field.
 */
package com.torvivo.busapp.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvivo.busapp.R;

/**
 * Bottom sheet listing OptionItems under a title, with a cancel row. The listener hears the pick
 * before the sheet is dismissed.
 */
public class IosSheetDialog extends Dialog {
    private final TextView txtTitle;
    private final LinearLayout itemLayout;
    private OnSheetMyItemClickListner listener;

    public IosSheetDialog(Context context) {
        super(context, R.style.IosDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.widget_sheet_dialog, null);
        txtTitle = view.findViewById(R.id.txt_title);
        itemLayout = view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel is reported as index -1 with a null item.
                    listener.onClickItem(-1, null);
                }
                dismiss();
            }
        });
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
        // A null or empty title hides the title row instead of showing a blank line.
        txtTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setSheetItems(final OptionItem[] items, OnSheetMyItemClickListner listener) {
        this.listener = listener;
        // Old rows are removed, so calling this again swaps the list rather than adding to it.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView textView = ActionSheetDialog.newItemView(getContext(), items[i].getLabel(), ActionSheetDialog.SheetItemColor.Blue);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the listener from the latest call is the
                    // one told.
                    if (IosSheetDialog.this.listener != null) {
                        // Passes the 0-based index, unlike ActionSheetDialog, which counts from 1.
                        IosSheetDialog.this.listener.onClickItem(index, items[index]);
                    }
                    dismiss();
                }
            });
            itemLayout.addView(textView);
        }
    }
}

/*
 * Provides a modal list popup of ToolbarLayout.MenuItem entries, each row showing an optional icon
 * resolved by name through CommomResourceHelper, its text, and a divider after every row but the
 * last. Every constructor runs init, which wraps the height and starts at a 500 px width. setMenu
 * builds a new adapter each time and passes it mOptionHeight as the row height. countDisplay
 * derives the popup width and row height from a window size; until it runs, mOptionHeight stays 0
 * and rows keep the height from their layout.
 */
package com.torvivo.commom.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.torvivo.commom.R;
import com.torvivo.commom.utils.StringUtils;

public class CustomListPopMenu extends ListPopupWindow {
    private static final String TAG = "CustomListPopMenu";
    /**
     * Lower bound in pixels below which a derived width is not applied, leaving the previous
     * width.
     */
    private static final int OPTION_MIN_WIDTH = 300;
    private int mWindowWidth, mWindowHeight;
    /**
     * Fraction of the window width given to the popup, e.g. 1080 px gives (int)(1080 * 0.46875) =
     * 506 px.
     */
    private double WIDTH_PERCENT = 0.46875;
    /**
     * Fraction of the window height given to each row, e.g. 1920 px gives 240 px per row.
     */
    private double ITEM_HEIGHT_PERCENT = 0.125;
    private int mOptionWidth, mOptionHeight;
    private double WIDTH_MIN_VALUE = 160;
    private Context mContext;

    public CustomListPopMenu(Context context) {
        super(context);
        init(context);
    }

    public CustomListPopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListPopMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CustomListPopMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(500);
        // Modal means the popup takes input focus and a touch outside it dismisses it.
        setModal(true);
    }

    /**
     * Replaces the adapter on each call; the row height captured is whatever mOptionHeight is at
     * that moment.
     */
    public void setMenu(ToolbarLayout.MenuItem[] sMenuOptions) {
        MenuOptionAdapter adapter = new MenuOptionAdapter(mContext, sMenuOptions);
        adapter.setHeight(mOptionHeight);
        setAdapter(adapter);
    }

    public static class MenuOptionAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ToolbarLayout.MenuItem[] smenuItems;
        private Context mContext;
        private int mHeight;

        public MenuOptionAdapter(Context context, ToolbarLayout.MenuItem[] sMenuItems) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            smenuItems = sMenuItems;

        }

        @Override
        public int getCount() {
            // A null array counts as an empty menu.
            return smenuItems != null ? smenuItems.length : 0;
        }

        public void setHeight(int height) {
            mHeight = height;
        }

        @Override
        public Object getItem(int paramInt) {
            // Indexes past the end return null rather than throwing.
            if (smenuItems != null && smenuItems.length > paramInt)
                return smenuItems[paramInt];
            return null;
        }

        @Override
        public long getItemId(int paramInt) {
            return 0;
        }

        @Override
        public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
            ViewHolder viewHolder = null;
            // New rows are inflated and their child views cached in a ViewHolder tag; recycled
            // rows reuse that holder.
            if (paramView == null) {
                paramView = mInflater.inflate(R.layout.menu_option_item, null);
                // A zero height keeps the height defined by the row layout; a positive one forces
                // it with full width.
                if (mHeight > 0) {
                    paramView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
                }
                viewHolder = new ViewHolder();
                viewHolder.menuImg = paramView.findViewById(R.id.menu_item_icon);
                viewHolder.menuText = paramView.findViewById(R.id.menu_item_text);
                viewHolder.divider = paramView.findViewById(R.id.menu_divider);
                paramView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) paramView.getTag();
            }
            // The bound check keeps a stale position from indexing past the array.
            if(paramInt<smenuItems.length) {
                if (!StringUtils.isEmpty(smenuItems[paramInt].getIcon())) {
                    // Passing 0 as the fallback means an icon name that resolves to nothing leaves
                    // the image view unchanged.
                    CommomResourceHelper.getInstance(mContext).setImageViewResId(viewHolder.menuImg, smenuItems[paramInt].getIcon(), 0);
                }
                viewHolder.menuText.setText(smenuItems[paramInt].getText());
                // With three items, rows 0 and 1 show the divider and row 2 hides it, so no line
                // follows the last row.
                if (paramInt < smenuItems.length - 1) {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.divider.setVisibility(View.GONE);
                }
            }
            return paramView;
        }
    }

    /**
     * Worked example: 1080 x 1920 gives width 506, which is at least 300, so it is applied, and
     * row height 240. A non-positive size leaves the earlier value in place.
     */
    private void countDisplay(int width, int height) {
        mWindowWidth = width;
        mWindowHeight = height;


        Log.w(TAG, " width:" + mWindowWidth + " height:" + mWindowHeight + "width percent:" + WIDTH_PERCENT);

        if (mWindowWidth > 0) {

            mOptionWidth = (int) (mWindowWidth * 1.0 * WIDTH_PERCENT);
        }
        if (mWindowHeight > 0) {

            mOptionHeight = (int) (mWindowHeight * ITEM_HEIGHT_PERCENT);
        }
        Log.w(TAG, " option width:" + mOptionWidth);
        if (mOptionWidth >= OPTION_MIN_WIDTH) {
            setWidth(mOptionWidth);
        }

    }

    /**
     * Caches the row's icon, text and divider views so getView avoids repeated lookups on recycled
     * rows.
     */
    private static class ViewHolder {
        private ImageView menuImg;
        private TextView menuText;
        private LinearLayout divider;
    }
}

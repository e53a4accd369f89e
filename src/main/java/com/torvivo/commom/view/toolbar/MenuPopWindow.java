/*
 * Presents a drop-down popup of MenuPopwindowBean rows, each an icon resource with text, built
 * once in the constructor from the given list. The caller attaches a row-click listener with
 * setOnItemClick and calls showPopupWindow, which shows the popup below an anchor or dismisses it
 * if already open. The window is 550 px wide, wraps its height, and is focusable and
 * outside-touchable.
 */
package com.torvivo.commom.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvivo.commom.R;

import java.util.List;

public class MenuPopWindow extends PopupWindow {
    private View conentView;
    private ListView lvContent;

    public MenuPopWindow(Activity context, List<MenuPopwindowBean> menuItems) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_menu, null);
        lvContent = (ListView) conentView.findViewById(R.id.lv_toptitle_menu);
        // 匯入資料
        lvContent.setAdapter(new MyAdapter(context, menuItems));

        // 螢幕高度和寬度 (未使用)
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 設置彈出視窗的View
        this.setContentView(conentView);

        // A fixed pixel width, so its share of the screen varies with display density and size.
        this.setWidth(550);
        // 設置彈出視窗高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 設置彈出視窗可點選
        this.setFocusable(true);
        // Together with focusable, a touch outside the popup closes it.
        this.setOutsideTouchable(true);
        // 重新整理狀態
        this.update();

        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        // 設置彈出視窗背景
        this.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Adapter over the list passed to the constructor; the list is read on every row bind, not
     * copied.
     */
    class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<MenuPopwindowBean> list;

        public MyAdapter(Context context, List<MenuPopwindowBean> list) {
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        public int getCount() {
            // A null list is shown as empty.
            if (list == null) return 0;
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // New rows are inflated and their views cached in a Holder tag; recycled rows reuse
            // it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pop_menu_item, null);
                holder = new Holder();
                holder.ivItem = (ImageView) convertView.findViewById(R.id.iv_menu_item);
                holder.tvItem = (TextView) convertView.findViewById(R.id.tv_menu_item);
                holder.divder = (LinearLayout) convertView.findViewById(R.id.menu_divider);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // getIcon is used directly as a drawable resource id.
            holder.ivItem.setImageResource(list.get(position).getIcon());
            holder.tvItem.setText(list.get(position).getText());
            // Only the second-to-last row has its divider made visible, e.g. with four items only
            // position 2; other rows keep whatever visibility the view already had.
            if (position == list.size() - 2) {
                holder.divder.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class Holder {
            ImageView ivItem;
            TextView tvItem;
            LinearLayout divder;
        }

    }

    /**
     * Clicks go to the list view, so the listener receives the row position within the list.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListener) {
        lvContent.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Toggles: calling it while showing dismisses instead of showing again.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式顯示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

}

/*
 * Builds a hidden list header with a horizontal strip of selectable dates and a text line showing
 * the selected date's description. getHeaderView inflates the header and stores its views in
 * static fields. setHeaderView then sets a fresh adapter over the given list. Tapping an item
 * marks it as the only selected one, updates the text and reports the date through the listener
 * registered with selDayListener. Because all state is static, only one DayHeader is live at a
 * time, and a second getHeaderView call replaces the stored views.
 */
package com.torvivo.busapp.direct.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.DayHeaderAdapter;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;
import com.torvivo.busapp.direct.callback.DayCallback;

import java.util.List;

public class DayHeader {
    static View view;
    static RecyclerView recyclerView;
    private static DayHeaderAdapter mHomeAdapter;
    static Context mContext;
    static DayCallback listener;
    static TextView dayTime;

    public static View getHeaderView(Context context, String url, RecyclerView recycleView) {
        view = LayoutInflater.from(context).inflate(R.layout.day_header, (ViewGroup) recycleView.getParent(), false);

        recyclerView = view.findViewById(R.id.recyclerView);
        dayTime = view.findViewById(R.id.dayTime);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Turns off nested scrolling so the inner horizontal strip does not take scroll events
        // from the outer list that holds this header.
        recyclerView.setNestedScrollingEnabled(false);

        view.setVisibility(View.GONE);

        return view;
    }

    /**
     * Must be called before the first tap, because the click handler calls this listener directly.
     */
    public static void selDayListener(DayCallback listener) {
        DayHeader.listener = listener;
    }


    public static void setHeaderView(Context mContext, List<RouteQueryDateBean.BODYBean.LISTBean> list) {
        DayHeader.mContext = mContext;
        // Builds the adapter before the visibility change. A null list still gets an adapter, but
        // the header stays hidden.
        initView(list);
        if (list != null)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    private static void initView(final List<RouteQueryDateBean.BODYBean.LISTBean> mList) {
        mHomeAdapter = new DayHeaderAdapter(R.layout.day_header_item, mList, mContext);
        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The date is turned into a string by concatenation, so the listener receives its
                // text form along with the description.
                listener.sel(mList.get(position).getDATE() + "", mList.get(position).getDATE_DESC());

                // Clears every item and then sets only the tapped one. For three items, tapping
                // position 2 leaves items 0 and 1 false and item 2 true.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSel(false);

                }

                mList.get(position).setSel(true);

                dayTime.setText(mList.get(position).getDATE_DESC());

                mHomeAdapter.notifyDataSetChanged();
            }
        });

        // Shows the preselected description from the data. If several items are marked selected,
        // the last one wins. A null list skips the loop.
        for (int i = 0; mList != null && i < mList.size(); i++) {
            if (mList.get(i).getSel()) {
                dayTime.setText(mList.get(i).getDATE_DESC());
            }
        }

        recyclerView.setAdapter(mHomeAdapter);

    }
}

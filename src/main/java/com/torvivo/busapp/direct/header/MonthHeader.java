/*
 * Builds a hidden list header with a horizontal strip of selectable entries, using
 * MonthHeaderAdapter, and a text line showing the selected entry's description. It reuses the
 * day_header layouts. getHeaderView stores the inflated views in static fields, and setHeaderView
 * must follow it. Tapping an entry leaves only that entry selected, updates the text and passes
 * its date to the listener from selDayListener. The static state means each new getHeaderView call
 * replaces the previous header.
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
import com.torvivo.busapp.direct.adapter.MonthHeaderAdapter;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;
import com.torvivo.busapp.direct.callback.DayCallback;

import java.util.List;

public class MonthHeader {
    static View view;
    static RecyclerView recyclerView;
    private static MonthHeaderAdapter mHomeAdapter;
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
        // Turns off nested scrolling so the outer list, not this strip, handles vertical
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        view.setVisibility(View.GONE);

        return view;
    }

    /**
     * Must be called before any tap, because the item click handler uses this listener directly.
     */
    public static void selDayListener(DayCallback listener) {
        MonthHeader.listener = listener;
    }


    public static void setHeaderView(Context mContext, List<RouteQueryDateBean.BODYBean.LISTBean> list) {
        MonthHeader.mContext = mContext;
        // initView runs even for a null list, so an adapter is always set. Visibility then depends
        // only on whether the list is null.
        initView(list);
        if (list != null)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    private static void initView(final List<RouteQueryDateBean.BODYBean.LISTBean> mList) {
        mHomeAdapter = new MonthHeaderAdapter(R.layout.day_header_item, mList, mContext);
        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The date is passed as its string form, produced by concatenating it with an
                // empty string, along with the description.
                listener.sel(mList.get(position).getDATE() + "", mList.get(position).getDATE_DESC());

                // Resets the selected flag on every entry, so after the tap the list holds exactly
                // one selected item, at the tapped position.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSel(false);

                }

                mList.get(position).setSel(true);

                dayTime.setText(mList.get(position).getDATE_DESC());

                mHomeAdapter.notifyDataSetChanged();
            }
        });

        // Copies the description of a preselected entry into the text line. With several
        // preselected entries, the last one is shown.
        for (int i = 0; mList != null && i < mList.size(); i++) {
            if (mList.get(i).getSel()) {
                dayTime.setText(mList.get(i).getDATE_DESC());
            }
        }


        recyclerView.setAdapter(mHomeAdapter);

    }
}

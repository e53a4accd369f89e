/*
 * Builds a hidden list header with a horizontal strip of selectable entries, drawn by
 * DayHeaderAdapter, and a text line showing the current choice. getHeaderView inflates the header
 * and keeps its views in static fields. setHeaderView, called afterwards, attaches a new adapter
 * over the list. A tap leaves only the tapped entry selected, shows its description and reports
 * its date to the listener set by selDayListener. Only one WeekHeader exists at a time, because
 * every field is static.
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

public class WeekHeader {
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
        // Nested scrolling is disabled so the horizontal strip does not take scroll gestures from
        // the enclosing list.
        recyclerView.setNestedScrollingEnabled(false);

        view.setVisibility(View.GONE);

        return view;
    }

    /**
     * This listener has to be registered before a tap, because the click handler calls it without
     * a check.
     */
    public static void selDayListener(DayCallback listener) {
        WeekHeader.listener = listener;
    }


    public static void setHeaderView(Context mContext, List<RouteQueryDateBean.BODYBean.LISTBean> list) {
        WeekHeader.mContext = mContext;
        // The adapter is rebuilt on every call. A null list hides the header, while an empty list
        // still shows it.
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
                // The listener receives the date as a string, made by concatenating it with an
                // empty string, and its description.
                listener.sel(mList.get(position).getDATE() + "", mList.get(position).getDATE_DESC());

                // Clears all flags first, so after a tap at position 1 of four entries, only entry
                // 1 is selected.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSel(false);

                }

                mList.get(position).setSel(true);

                dayTime.setText(mList.get(position).getDATE_DESC());

                mHomeAdapter.notifyDataSetChanged();
            }
        });

        // Sets the text from the data's own selection. If more than one entry is selected, the
        // last one wins, and a null list is skipped.
        for (int i = 0; mList != null && i < mList.size(); i++) {
            if (mList.get(i).getSel()) {
                dayTime.setText(mList.get(i).getDATE_DESC());
            }
        }


        recyclerView.setAdapter(mHomeAdapter);

    }
}

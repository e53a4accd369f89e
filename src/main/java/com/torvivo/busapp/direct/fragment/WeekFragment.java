/*
 * Shows a pageable list of departures for one route and direction, grouped by date, and lets the
 * user pick one bookable departure. A LineDataEvent sets the route and direction and starts
 * getNet, which fetches the date list; loadData then selects the first date, and getRouteList
 * fetches that date's departures, which setData merges into mList. Each date's list and next page
 * number are stored under the date key, so switching back to a date in the header restores them
 * without a request. Selecting a departure, or clearing the selection, is announced with a
 * LockingDataEvent.
 */
package com.torvivo.busapp.direct.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.WeekAdapter;
import com.torvivo.busapp.direct.bean.RouteDetailBean;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;
import com.torvivo.busapp.direct.callback.DayCallback;
import com.torvivo.busapp.direct.header.WeekHeader;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.LineDataEvent;
import com.torvivo.busapp.direct.utils.LockingDataEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekFragment extends BaseFragment {
    private View view;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WeekAdapter dayAdapter;
    /**
     * Departure rows shown by the adapter; they are replaced on refresh or date switch and
     * appended on load-more.
     */
    private List<RouteDetailBean.BODYBean.LISTBean> mList = new ArrayList<>();
    private Boolean first = false;
    private View dayHeader;
    /**
     * Next page index to request; 1 for a fresh date, then set to 2 after the first page, and
     * increased after each load-more.
     */
    private int curPage = 1;
    /**
     * Page size sent as PAGE_CAPACITY; a page with fewer rows than this marks the end of the list.
     */
    private final int ITEMNUM = 100; //条目数
    private List<RouteQueryDateBean.BODYBean.LISTBean> dayList = new ArrayList<>();
    /**
     * True for pull-to-refresh, a route change or a date switch, and false for load-more; the
     * network callbacks read it when the response arrives, so it decides replace versus append.
     */
    private Boolean refresh = true;
    /**
     * Date of the currently selected header item; it is sent as DATE and used as the key for the
     * stored lists.
     */
    private String keyString;
    private TextView noLine;
    private LinearLayout lin_nodata,lin_nowifi;
   private TextView wifi_again;
    @Override
    public View initView() {
        // The view is inflated only once, and first makes the view lookups and the EventBus
        // registration happen only on that first pass, pairing with the unregister in onDestroy.
        if (view == null) {
            view = View.inflate(mContext, R.layout.fragment_day, null);
            first = true;
        }
        if (first) {
            loadData();
            EventBus.getDefault().register(this);
            first = false;
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private int lineId;
    private int lineType;
    @Subscribe
    public void receive(LineDataEvent lineEvent){
        lineId = lineEvent.getLineData();
        lineType = lineEvent.getLineType();
        refresh = true;
        getNet(refresh);
    }
    private void loadData() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noLine = (TextView) view.findViewById(R.id.noLine);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = 0;
                if (recyclerView == null || recyclerView.getChildCount() == 0) {
                    firstVisibleItem = 0;
                } else {
                    firstVisibleItem = recyclerView.getChildAt(0).getTop();
                }
                // The first child's top is below zero once the list has scrolled away from the
                // top, so pull-to-refresh only starts when the list is at its start.
                mSwipeRefreshLayout.setEnabled(firstVisibleItem >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initAdapter();
        initRefreshLayout();
        dayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh = false;
                getRouteList(keyString);
            }
        }, mRecyclerView);
        dayHeader = WeekHeader.getHeaderView(getContext(),null,mRecyclerView);
        dayAdapter.addHeaderView(dayHeader);
        dayAdapter.setNewData(mList);
        WeekHeader.selDayListener(new DayCallback() {
            @Override
            public void sel(String key,String dv) {
                // Picking the date that is already selected does nothing.
                if (!keyString.equals(key)) {
                    keyString = key;
                    ResetSel();
                    // Nothing stored for this date yet, so page 1 is fetched with the spinner
                    // showing.
                    if (get(keyString) == null){
                    refresh = true;
                    curPage = 1;
                    mSwipeRefreshLayout.setRefreshing(true);
                        getRouteList(keyString);}else {
                        mList.clear();
                        mList.addAll((ArrayList<RouteDetailBean.BODYBean.LISTBean>) get(keyString));
                        // Restores the page number saved with that date, so a later load-more
                        // continues where it stopped.
                        curPage = (Integer) getPager(keyString);
                        if (mList.size() > 0){
                            noLine.setVisibility(View.GONE);
                        }else {
                            noLine.setVisibility(View.VISIBLE);
                        }
                        dayAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        dayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 if (mList.get(position).getHAS_TICKET() == 0){

                }else
                if (mList.get(position).getHAS_TICKET() == 1){
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSel(false);
                    }
                    mList.get(position).setSel(true);
                    // Announces the chosen departure with the date, plan id, ticket limit, the
                    // type value 2 and departure time.
                    EventBus.getDefault().post(new LockingDataEvent(keyString,mList.get(position).getDEPART_PLAN_ID(),mList.get(position).getMAX_LIMIT_TICKET_COUNT(),2,mList.get(position).getDEPART_TIME()));
                    dayAdapter.notifyDataSetChanged();

                }
            }
        });
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Subscribe
    public void receive(String data){
        ResetSel();
    }
    private void ResetSel(){
        // An event with null and zero values tells subscribers that no departure is selected.
        EventBus.getDefault().post(new LockingDataEvent(null,0,0,0,null));
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSel(false);
        }
        dayAdapter.notifyDataSetChanged();
    }

    DirectNet routeDetail = new DirectNet<>();
    /**
     * Requests one page of departures for the given date, route and direction, with PAGE_INDEX
     * taken from curPage at call time.
     */
    public void getRouteList(String keyString){
        Map<Object,Object> morringAndEvening = new HashMap<>();
        morringAndEvening.put("PAGE_CAPACITY",ITEMNUM);
        morringAndEvening.put("PAGE_INDEX", curPage);
        morringAndEvening.put("DATE",keyString);
        morringAndEvening.put("DIRECTION",lineType);
        morringAndEvening.put("ROUTE_ID",lineId);
        morringAndEvening.put("TICKET_DATE_TYPE",2);
        routeDetail.requestHandleTrackData(mContext,RouteDetailBean.class,"custom-line-api/route/detail",morringAndEvening);
        routeDetail.setDialogListener(new NetCallback() {
            @Override
            public void success(Object data) {
                if (data != null) {
                    RouteDetailBean response = (RouteDetailBean) data;
                    // Only code 000000 carries a list; codes 400011 and 400002 show a fixed
                    // message, and any other code shows the server's RSPMSG.
                    if (response.getRSPCD().equals("000000")) {
                        setData(refresh,response.getBODY().getLIST(),keyString);
                    }else if (response.getRSPCD().equals("400011") || response.getRSPCD().equals("400002")){
                        stopLoading(refresh);
                        Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }else {
                        stopLoading(refresh);
                        Toast.makeText(mContext, response.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failure(Object data) {
                stopLoading(refresh);
            }
        });
    }
    DirectNet arrivalNet = new DirectNet<>();
    /**
     * Fetches the bookable dates; the refresh parameter here shadows the field and only controls
     * the spinner on failure.
     */
    public void getNet(Boolean refresh) {
        Map<Object,Object> parm = new HashMap<>();
        parm.put("TICKET_DATE_TYPE",2);
        arrivalNet.requestHandleTrackData(mContext,RouteQueryDateBean.class,"custom-line-api/route/queryDate",parm);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object data) {
                // The previous content is removed before the response is examined, including on an
                // error code.
                removeAll();
                if (data!=null) {
                    RouteQueryDateBean response = (RouteQueryDateBean) data;
                    if (response.getRSPCD().equals("000000")) {
                        // On success this picks the first date and starts its departure request.
                        loadData(refresh,response.getBODY().getLIST());
                    }else if (response.getRSPCD().equals("400011") || response.getRSPCD().equals("400002")){
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext, response.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failure(Object data) {
                if (refresh){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * With a non-empty list, the first date is selected and loaded. An empty list leaves no
     * departures shown.
     */
    private void loadData(boolean refresh, List<RouteQueryDateBean.BODYBean.LISTBean> list) {
        dayList = list;
        if (dayList.isEmpty()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mList.clear();
            noLine.setVisibility(View.VISIBLE);
            dayAdapter.notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < dayList.size(); i++) {
            dayList.get(i).setSel(false);
        }
        dayList.get(0).setSel(true);
        keyString = dayList.get(0).getDATE();
        curPage = 1;
        getRouteList(keyString);

        // The header is rebuilt with the new dates, and the first one is marked selected.
        WeekHeader.setHeaderView(getContext(),dayList);
    }
    /**
     * Merges a page of departures for date dv into mList and saves the result under dv.
     */
    private void setData(boolean refresh, List<RouteDetailBean.BODYBean.LISTBean> data, String dv) {
        mSwipeRefreshLayout.setRefreshing(false);
        keyString = dv;
        int size = data == null ? 0 : data.size();
        // Incoming rows always start unselected and collapsed, even if they reuse old state.
        for (int i = 0; i < size; i++) {
            data.get(i).setSel(false);
            data.get(i).setOpen(false);
        }
        List<RouteDetailBean.BODYBean.LISTBean> list = new ArrayList<>();
        // A refresh replaces the list; for example, a first page of 100 rows shows 100 rows and
        // sets curPage to 2, so the next load-more asks for page 2.
        if (refresh) {
            curPage = 2;
            if (data != null) {
                list.addAll(data);
            }
            mList.clear();;
            mList.addAll(list);
            if (mList.size() > 0){
                noLine.setVisibility(View.GONE);
            }else {
                noLine.setVisibility(View.VISIBLE);
            }
            updata(dv,list);
            setPager(dv,curPage);
            dayAdapter.notifyDataSetChanged();
        } else {
            curPage++;
            if (size > 0) {
                list.addAll(mList);
                list.addAll(data);
                mList.clear();;
                mList.addAll(list);
                updata(dv,list);
                setPager(dv,curPage);
                dayAdapter.notifyDataSetChanged();
            }
        }

        // For example, 37 rows against a page size of 100 ends loading, while exactly 100 rows
        // allows another load-more request.
        if (size < ITEMNUM ) {
            dayAdapter.loadMoreEnd();//最后一组数据也要显示出来
        } else {
            dayAdapter.loadMoreComplete();
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter starts with no data; the list and header are attached after it is created in
        // loadData.
        dayAdapter = new WeekAdapter(R.layout.week_item, null,getContext());
        dayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mRecyclerView.setAdapter(dayAdapter);
    }

    private void loadMore() {

    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the date list, which in turn reselects the first date and fetches
                // its page 1.
                refresh = true;
                getNet(refresh);
            }
        });
    }

    /**
     * Stops the refresh spinner and, for a load-more, marks the footer as failed.
     */
    private void stopLoading(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!refresh) {
            dayAdapter.loadMoreFail();
        }
    }
}

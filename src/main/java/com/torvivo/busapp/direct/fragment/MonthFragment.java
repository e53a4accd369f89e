/*
 * Shows the departures of one route for the dates the server offers under ticket date type 3, one
 * date at a time. A LineDataEvent supplies the route and direction and starts getNet, which
 * fetches the date list; loadData then selects the first date, and getRouteList fetches its
 * departures page by page into mList through setData. Each date's rows and next page are stored
 * with updata and setPager. When the header reports a new date, they are read back with get and
 * getPager, and the network is used only if nothing is stored yet. Tapping a row that has tickets
 * marks it as the single selection and posts a LockingDataEvent.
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
import com.torvivo.busapp.direct.adapter.MonthAdapter;
import com.torvivo.busapp.direct.bean.RouteDetailBean;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;
import com.torvivo.busapp.direct.callback.DayCallback;
import com.torvivo.busapp.direct.header.MonthHeader;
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

public class MonthFragment extends BaseFragment {
    /**
     * Handed to the adapter with setNewData, so every change to this list followed by
     * notifyDataSetChanged is what the list shows.
     */
    private List<RouteDetailBean.BODYBean.LISTBean> mList = new ArrayList<>();
    private View view;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout lin_nowifi;
    private LinearLayout lin_nodata;

    private TextView wifi_again;
    private MonthAdapter dayAdapter;
    private View dayHeader;

    private List<RouteQueryDateBean.BODYBean.LISTBean> dayList = new ArrayList<>();
    /**
     * Date currently selected in the header; it is the key for the stored rows and page, and is
     * sent as DATE.
     */
    private String keyString;
    /**
     * Next page to request: 1 before a date's first page, 2 after a refresh, then one higher after
     * each load-more.
     */
    private int curPage=1;

    /**
     * Page size sent as PAGE_CAPACITY; a page shorter than this ends load-more.
     */
    private  final int ITEMNUM=100;
    DirectNet routeDetail;
    DirectNet arrivalNet;
    /**
     * True only just after inflating, so loadData and the EventBus registration run once per
     * inflated view.
     */
    private Boolean first = false;
    /**
     * Tells setData whether to replace or append. The callback reads the field when the response
     * arrives, not when the request was sent.
     */
    private Boolean refresh = true;
    private int lineId;
    private int lineType;
    TextView noLine;

    @Override
    public View initView() {
        // The inflated view is kept, so later calls return the same layout without rebuilding it
        // or registering on the bus a second time.
        if (view == null) {
            view = View.inflate(mContext,
                    R.layout.fragment_day, null);
            first = true;
        }
        if (first) {
            loadData();
            EventBus.getDefault().register(this);
            first = false;
        }
        return view;
    }

    public MonthFragment() {
        routeDetail = new DirectNet<RouteDetailBean>();
        arrivalNet = new DirectNet<RouteQueryDateBean>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receive(LineDataEvent event) {
        // A new route or direction reloads everything, starting from the date list.
        lineId = event.getLineData();
        lineType = event.getLineType();
        refresh = true;
        getNet(refresh);
    }


    private void loadData() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noLine=(TextView) view.findViewById(R.id.noLine);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                // Pull-to-refresh is allowed only while the first attached child's top edge is at
                // or below the list's top. An empty list counts as 0 and keeps it allowed.
                int topRowVerticalPosition =
                        (mRecyclerView == null || mRecyclerView.getChildCount() == 0) ?
                                0 : mRecyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initAdapter();
        initRefreshLayout();
        // Attached to mRecyclerView, this listener takes over from the one set in initAdapter. It
        // fetches the next page of the current date.
        dayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Makes setData append the coming page instead of replacing the rows.
                refresh = false;
                getRouteList(keyString);
            }
        }, mRecyclerView);
        // The header is created empty here; its dates are filled in by MonthHeader.setHeaderView
        // in loadData.
        dayHeader = MonthHeader.getHeaderView
                (getContext(), null, mRecyclerView);
        dayAdapter.addHeaderView(dayHeader);
        dayAdapter.setNewData(mList);
        MonthHeader.selDayListener(new DayCallback() {
            @Override
            public void sel(String text, String text2) {
                // Choosing the date that is already selected does nothing.
                if (!keyString.equals(text)) {
                    keyString = text;
                    ResetSel();
                    // Nothing stored for this date yet, so page 1 is requested and the spinner is
                    // shown. Otherwise the rows and page are restored without a request.
                    if(get(keyString)==null){
                        refresh=true;
                        curPage=1;
                        mSwipeRefreshLayout.setRefreshing(true);
                        getRouteList(keyString);
                        return;
                    }
                    mList.clear();
                    mList.addAll((ArrayList<RouteDetailBean.BODYBean.LISTBean>)get(keyString));
                    curPage=(Integer)getPager(keyString);
                    if(mList.size()>0){
                        noLine.setVisibility(View.GONE);
                    }else{
                        noLine.setVisibility(View.VISIBLE);
                    }
                    dayAdapter.notifyDataSetChanged();
                }
            }
        });
        dayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows with HAS_TICKET 1 react; rows with 0, or any other value, are ignored.
                if (mList.get(position).getHAS_TICKET() == 0) {
                } else if (mList.get(position).getHAS_TICKET() == 1) {
                    // Clearing every flag first keeps at most one row selected.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSel(false);
                    }
                    mList.get(position).setSel(true);
                    // Passes the date, departure plan id, ticket limit, the same 3 sent as
                    // TICKET_DATE_TYPE, and departure time.
                    EventBus.getDefault().post(new LockingDataEvent(keyString, mList.
                            get(position).getDEPART_PLAN_ID(), mList.get(position).
                            getMAX_LIMIT_TICKET_COUNT(), 3, mList.get(position).getDEPART_TIME()));
                    dayAdapter.notifyDataSetChanged();

                }
            }
        });
        // No request is made here. The spinner runs until a LineDataEvent or a pull-to-refresh
        // brings data.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Subscribe
    public void receive(String data) {
        ResetSel();
    }

    private void ResetSel() {
        // Posts a LockingDataEvent of nulls and zeros, then clears every row's flag.
        EventBus.getDefault().post(new LockingDataEvent(null, 0, 0, 0, null));
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSel(false);
        }
        dayAdapter.notifyDataSetChanged();
    }

    /**
     * Requests page curPage (ITEMNUM rows) of routeKey for lineId and lineType. Code 000000 goes
     * to setData; 400011 and 400002 show a fixed message; other codes show RSPMSG; failure calls
     * stopLoading; a null result only stops the spinner.
     */
    public void getRouteList(final String routeKey){
        Map<Object, Object> map = new HashMap<>();
        map.put("PAGE_CAPACITY",ITEMNUM);
        map.put("PAGE_INDEX",curPage);
        map.put("DATE",routeKey);
        map.put("DIRECTION",lineType);
        map.put("ROUTE_ID",lineId);
        map.put("TICKET_DATE_TYPE",3);
        routeDetail.requestHandleTrackData(mContext, RouteDetailBean.class, "custom-line-api/route/detail", map);
        routeDetail.setDialogListener(new NetCallback() {
            @Override
            public void success(Object result) {
                if (result != null) {
                    RouteDetailBean data = (RouteDetailBean) result;
                    if (data.getRSPCD().equals("000000")) {
                        // routeKey is captured per request, so rows are stored under the date that
                        // was asked for, even if the selection has changed since.
                        setData(refresh,data.getBODY().getLIST(),routeKey);
                    }else if(data.getRSPCD().equals("400011")||data.getRSPCD().equals("400002")){
                        Toast.makeText(mContext,"服务器开小差了，程序员哥哥正在紧急修复",Toast.LENGTH_SHORT).show();
                        stopLoading(refresh);
                    } else {
                        Toast.makeText(mContext,data.getRSPMSG(),Toast.LENGTH_SHORT).show();
                        stopLoading(refresh);
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            }
            @Override
            public void failure(Object result) {
                stopLoading(refresh);
            }
        });

    }
    /**
     * Fetches the selectable dates. The parameter, not the field, decides what failure does.
     */
    public void getNet(final Boolean refresh) {
        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_DATE_TYPE", 3);
        arrivalNet.requestHandleTrackData(mContext, RouteQueryDateBean.class, "custom-line-api/route/queryDate", map);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object result) {
                // removeAll runs on every success callback, before the result is checked.
                removeAll();
                if (result != null) {
                    RouteQueryDateBean data = (RouteQueryDateBean) result;
                    if (data.getRSPCD().equals("000000")) {
                        loadData(refresh, data.getBODY().getLIST());
                    }else if(data.getRSPCD().equals("400011")||data.getRSPCD().equals("400002")){
                        Toast.makeText(mContext,"服务器开小差了，程序员哥哥正在紧急修复",Toast.LENGTH_SHORT).show();
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        Toast.makeText(mContext,data.getRSPMSG(),Toast.LENGTH_SHORT).show();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);

                }
            }
            @Override
            public void failure(Object result) {
                // After a failed load-more-style call the spinner is left as it is.
                if (refresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }
    /**
     * The first entry of the date list is selected. A zero-length list only clears the rows and
     * shows the empty notice.
     */
    private void loadData(boolean refresh, List<RouteQueryDateBean.BODYBean.LISTBean> data) {
        if (data.isEmpty()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mList.clear();
            noLine.setVisibility(View.VISIBLE);
            dayAdapter.notifyDataSetChanged();
            return;
        }
        // The date list is kept as given, so the selection flags set here are the ones the header
        // receives.
        dayList = data;
        for (int i = 0; i < dayList.size(); i++) {
            dayList.get(i).setSel(false);
        }
        dayList.get(0).setSel(true);
        keyString = dayList.get(0).getDATE();
        // Reset so the new date's first request asks for page 1.
        curPage = 1;
        getRouteList(keyString);
        MonthHeader.setHeaderView(getContext(), dayList);
    }

    //结束加载更多
    private void loadMore() {
        // Ends load-more at once; this is used only by the listener from initAdapter.
        dayAdapter.loadMoreEnd();
    }

    /**
     * Example: a refresh that returns 100 rows replaces mList, sets curPage to 2, and calls
     * loadMoreComplete. A following load-more of 40 rows appends them, sets curPage to 3, and
     * calls loadMoreEnd, since 40 < 100.
     */
    private void setData(boolean refresh, List<RouteDetailBean.BODYBean.LISTBean> data,String routeKey) {
        mSwipeRefreshLayout.setRefreshing(false);
        this.keyString=routeKey;
        // size allows for null, and the code below uses it instead of calling data.size().
        int size = data == null ? 0 : data.size();
        for (int i = 0; i < size; i++) {
            // Incoming rows start unselected and collapsed.
            data.get(i).setSel(false);
            data.get(i).setOpen(false);
        }
        List<RouteDetailBean.BODYBean.LISTBean> list = new ArrayList<>();
        if (refresh) {
            curPage = 2;
            if (size > 0) {
                list.addAll(data);
            }
            mList.clear();
            mList.addAll(list);
            if(mList.size()>0){
                noLine.setVisibility(View.GONE);
            }else{
                noLine.setVisibility(View.VISIBLE);
            }
            // Stores the rows and the next page under the date, so a later header selection can
            // restore them through get and getPager.
            updata(routeKey,list);
            setPager(keyString,curPage);
            dayAdapter.notifyDataSetChanged();

        } else {
            // Raised even when the page is empty; in that case nothing is stored and the rows stay
            // as they were.
            curPage++;
            if (size > 0) {
                list.addAll(mList);
                list.addAll(data);
                mList.clear();
                mList.addAll(list);
                updata(routeKey,list);
                setPager(keyString,curPage);
                dayAdapter.notifyDataSetChanged();
            }
        }
        // A null or empty page gives size 0, which also ends load-more.
        if (size < ITEMNUM) {
            dayAdapter.loadMoreEnd();
        } else {
            dayAdapter.loadMoreComplete();
        }
    }

    private void initAdapter() {
        // Starts with no data; loadData then hands it mList through setNewData.
        dayAdapter = new MonthAdapter(R.layout.week_item, null,getContext());
        dayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mRecyclerView.setAdapter(dayAdapter);
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

/*
 * Lists the departures of one route on a chosen date, with a header strip of dates,
 * pull-to-refresh and paged loading. A LineDataEvent sets the route and direction and calls
 * getNet, which fetches the available dates. loadData then selects the first date, and
 * getRouteList requests its rows. setData puts each page into mList and caches the rows and next
 * page number per date in the base-class maps. Picking another date in the header reuses that
 * cache or requests page 1. Tapping a row that has tickets marks it and posts a LockingDataEvent,
 * and resetting the selection posts one with empty fields.
 */
package com.torvivo.busapp.direct.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.DayAdapter;
import com.torvivo.busapp.direct.bean.RouteDetailBean;
import com.torvivo.busapp.direct.bean.RouteQueryDateBean;
import com.torvivo.busapp.direct.callback.DayCallback;
import com.torvivo.busapp.direct.header.DayHeader;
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

public class DayFragment extends BaseFragment {
    /**
     * Set only right after the view is first inflated, so view setup and EventBus registration
     * happen once even if initView runs again with the retained view.
     */
    private Boolean first=false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private DayAdapter dayAdapter;
    private View dayHeader;
    private List<RouteDetailBean.BODYBean.LISTBean> mList=new ArrayList<>();
    private List<RouteQueryDateBean.BODYBean.LISTBean> dayList=new ArrayList<>();
    private Boolean refresh=true;
    private String keyString;
    private int curPage=1;
    private final int ITEMNUM = 100;
    TextView noLine;
    private View view;
    private int lineId,lineType;
    @Override
    public View initView() {
        if (view==null){
            view = View.inflate(mContext, R.layout.fragment_day, null);
            first=true;
        }
        if (first) {
            loadData();
            first = false;
            // Registered once here and unregistered in onDestroy. Registering the same subscriber
            // twice would make EventBus throw.
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The route id and direction arrive only through this event, so no dates or rows load until it
     * is posted.
     */
    @Subscribe
    public void receive(LineDataEvent event){
        lineId=event.getLineData();
        lineType=event.getLineType();
        refresh=true;
        getNet(refresh);
    }
    private void loadData() {
        mSwipeRefreshLayout=view.findViewById(R.id.swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noLine=view.findViewById(R.id.noLine);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first visible child's top is at or
                // below the list's top edge; an empty list counts as being at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        initAdapter();
        initRefreshLayout();
        // Replaces the load-more listener set in initAdapter. Setting refresh to false makes
        // setData append rows and makes stopLoading mark the footer as failed.
        dayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                refresh=false;
                getRouteList(keyString);
            }
        }, mRecyclerView);
        dayHeader= DayHeader.getHeaderView(getContext(),null,mRecyclerView);
        dayAdapter.addHeaderView(dayHeader);
        // The adapter is bound to mList itself, so later edits to mList followed by
        // notifyDataSetChanged are what the list shows.
        dayAdapter.setNewData(mList);
        DayHeader.selDayListener(new DayCallback() {
            @Override
            public void sel(String object,String text) {
                // Tapping the date that is already shown does nothing. keyString is set in
                // loadData before the header is filled, so it is not null here.
                if (!keyString.equals(object)) {
                    keyString=object;
                    ResetSel();
                    // A cache miss, including after getNet has cleared the maps, fetches page 1. A
                    // hit restores the rows and the page counter without a request.
                    if (get(keyString)==null){
                        refresh = true;
                        curPage=1;
                        mSwipeRefreshLayout.setRefreshing(true);
                        getRouteList(keyString);
                    }else {
                        mList.clear();
                        mList.addAll((ArrayList<RouteDetailBean.BODYBean.LISTBean>) get(keyString));
                        // The page counter was stored as a boxed Integer through setPager, so this
                        // cast unboxes it.
                        curPage = (int) getPager(keyString);
                        if (mList.size()>0){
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
                // The condition reduces to HAS_TICKET == 1, so only rows with tickets can be
                // selected.
                if (mList.get(position).getHAS_TICKET()!=0&&mList.get(position).getHAS_TICKET()==1){
                    for (int i=0;i< mList.size();i++){
                        mList.get(i).setSel(false);
                    }
                        mList.get(position).setSel(true);
                        // The event carries the date key, plan id, ticket limit, 1 and departure
                        // time; ResetSel posts the same event type with null and zero fields.
                        EventBus.getDefault().post(new LockingDataEvent(keyString,mList.get(position).getDEPART_PLAN_ID(),mList.get(position).getMAX_LIMIT_TICKET_COUNT(),1,mList.get(position).getDEPART_TIME()));
                        dayAdapter.notifyDataSetChanged();

                }
            }
        });
        // The spinner shows from setup until the first route response, or a failure, turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
    }
    /**
     * Any String posted on the default EventBus clears the current row selection.
     */
    @Subscribe
    public void receive(String content) {
        ResetSel();
    }

    private void ResetSel() {
        EventBus.getDefault().post(new LockingDataEvent(null,0,0,0,null));
        for (int i=0;i< mList.size();i++){
            mList.get(i).setSel(false);
        }
        dayAdapter.notifyDataSetChanged();
    }

    DirectNet routeDetail=new DirectNet();
    public void getRouteList(final String routeKey) {
        Map<Object, Object> map = new HashMap<>();
        // The page size equals ITEMNUM, which setData uses to detect the last page.
        map.put("PAGE_CAPACITY", ITEMNUM);
        map.put("PAGE_INDEX", curPage);
        map.put("DATE", routeKey);
        map.put("DIRECTION", lineType);
        map.put("ROUTE_ID", lineId);
        map.put("TICKET_DATE_TYPE", 1);
        routeDetail.requestHandleTrackData(mContext, RouteDetailBean.class, "custom-line-api/route/detail", map);
        routeDetail.setDialogListener(new NetCallback() {
            @Override
            public void success(Object value) {
                if (value != null) {
                    RouteDetailBean routeDetailBean = (RouteDetailBean) value;
                    // 000000 is success; the two listed codes show a generic server message and
                    // others show RSPMSG. On error codes the refresh spinner and load-more are stopped.
                    if (routeDetailBean.getRSPCD().equals("000000")) {
                        setData(refresh, routeDetailBean.getBODY().getLIST(), routeKey);
                    } else {
                        stopLoading(refresh);
                        if (routeDetailBean.getRSPCD().equals("400011") || routeDetailBean.getRSPCD().equals("400002")) {
                            Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, routeDetailBean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A null response only stops the spinner; the load-more footer state is left
                    // as it is.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failure(Object exceprion) {
                stopLoading(refresh);
            }
        });
    }

    /**
     * After a refresh, curPage becomes 2, so the next load-more sends PAGE_INDEX 2, and its
     * success raises curPage to 3. An empty load-more page still increments curPage but leaves the
     * rows unchanged.
     */
    private void setData(boolean isRefresh, List<RouteDetailBean.BODYBean.LISTBean> dataList, String routeKey) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Rows are filed under the date they were requested for, and that date becomes the current
        // key.
        keyString = routeKey;
        // A null list is treated as an empty page.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        int listSize = dataList.size();
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setSel(false);
        }
        // The cache gets its own list, separate from mList, so clearing mList on a date switch
        // does not empty the cached rows.
        List<RouteDetailBean.BODYBean.LISTBean> listDeals=new ArrayList<>();
        if (isRefresh) {
            curPage = 2;
            listDeals.addAll(dataList);
            mList.clear();
            mList.addAll(listDeals);
            if (mList.size()>0){
                noLine.setVisibility(View.GONE);
            }else {
                noLine.setVisibility(View.VISIBLE);
            }
            updata(keyString,listDeals);
            setPager(keyString,curPage);
            dayAdapter.notifyDataSetChanged();
        } else {
            curPage += 1;
            if (listSize > 0) {
                listDeals.addAll(mList);
                listDeals.addAll(dataList);
                mList.clear();
                mList.addAll(listDeals);
                updata(keyString,listDeals);
                setPager(keyString,curPage);
                dayAdapter.notifyDataSetChanged();
            }
        }
        // A page with fewer than 100 rows ends paging; for example, 37 rows calls loadMoreEnd,
        // while exactly 100 allows another request.
        if (dataList.size() < ITEMNUM) {
            dayAdapter.loadMoreEnd();
        } else {
            dayAdapter.loadMoreComplete();
        }
    }
    DirectNet arrivalNet=new DirectNet();
    /**
     * The refresh parameter shadows the field and only decides, on failure, whether to stop the
     * spinner.
     */
    public void getNet(final Boolean refresh) {
        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_DATE_TYPE",1);
        arrivalNet.requestHandleTrackData(mContext, RouteQueryDateBean.class, "custom-line-api/route/queryDate", map);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object value) {
                // Both caches are cleared on every response, even an error code, so each date is
                // fetched again when it is next selected.
                removeAll();
                if (value != null) {
                    RouteQueryDateBean resultInfo = (RouteQueryDateBean) value;
                    if (resultInfo.getRSPCD().equals("000000")) {
                        loadData(refresh, resultInfo.getBODY().getLIST());
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (resultInfo.getRSPCD().equals("400011") || resultInfo.getRSPCD().equals("400002")) {
                            Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, resultInfo.getRSPMSG(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void failure(Object exceprion) {
                if (refresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The first date becomes selected and its first page is requested immediately. An empty list
     * only clears the rows and shows the empty notice.
     */
    private void loadData(boolean isRefresh,List<RouteQueryDateBean.BODYBean.LISTBean> data) {
        dayList=data;
        if (dayList.isEmpty()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mList.clear();
            noLine.setVisibility(View.VISIBLE);
            dayAdapter.notifyDataSetChanged();
            return;
        }
        for (int i=0;i< dayList.size();i++){
            dayList.get(i).setSel(false);
        }
        dayList.get(0).setSel(true);
        keyString = dayList.get(0).getDATE();
        curPage=1;
        getRouteList(keyString);
        DayHeader.setHeaderView(getContext(),dayList);
    }

    private void initAdapter() {
        // Starts with no data; setNewData(mList) in loadData binds the shared list.
        dayAdapter=new DayAdapter(R.layout.day_item,null,getContext());
        dayAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        mRecyclerView.setAdapter(dayAdapter);
    }
    private void initRefreshLayout() {
        // A pull refreshes the dates as well as the rows, so the selection returns to the first
        // date.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh=true;
                getNet(refresh);
            }
        });
    }
    private void loadMore() {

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

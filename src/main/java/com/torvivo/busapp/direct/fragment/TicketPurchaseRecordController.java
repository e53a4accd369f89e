/*
 * Shows the user's order history from "custom-line-api/order/list" as a paged list with
 * pull-to-refresh and load-more. initView finds the views, and initData wires the listeners,
 * creates the adapter through initAdapter and starts the first request. onResume also reloads page
 * 1 each time the fragment resumes. getNet asks for page curPage with 20 rows, and updata replaces
 * or appends rows and advances curPage.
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
import com.coorchice.library.SuperTextView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.TicketHistoryAdapter;
import com.torvivo.busapp.direct.bean.CodeBean;
import com.torvivo.busapp.direct.bean.TicketHistoryBean;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketPurchaseRecordController extends BaseFragment {

    private RecyclerView mRecyclerView;
    private TicketHistoryAdapter mHomeAdapter;
    private List<TicketHistoryBean.BODYBean.LISTBean> mList = new ArrayList<>();
    private List<CodeBean> list = new ArrayList<>();
    /**
     * Sent as PAGE_INDEX. Refresh and onResume reset it to 1, every successful refresh sets it to
     * 2, and each load-more adds one.
     */
    int curPage = 1;
    private LinearLayout noTicket;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SuperTextView buyTicket;
    private LinearLayout lin_nodata, lin_nowifi;
    private TextView wifi_again;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.direct_main_fragment, null);

        noTicket = view.findViewById(R.id.noTicket);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        buyTicket = view.findViewById(R.id.buyTicket);
        buyTicket.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets paging and reloads the first page from the server.
        curPage = 1;
        getNet(true);
    }

    @Override
    public void initData() {
        super.initData();
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // With no child laid out the offset is 0, so refresh stays enabled. A negative top
                // on the first child disables pull-to-refresh while the list is scrolled down.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();


                //列表滚动到顶部时才允许下拉刷新
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Creates mHomeAdapter, so it must come before the adapter calls below.
        initAdapter();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getNet(true);
            }
        });

        // Set after initAdapter's empty listener, so this one drives the next-page requests.
        mHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNet(false);
            }
        }, mRecyclerView);


        mHomeAdapter.setNewData(mList);
        // The spinner is shown by hand because the first load is not a user pull.
        mSwipeRefreshLayout.setRefreshing(true);


        getNet(true);

    }


    DirectNet arrivalNet = new DirectNet();

    /**
     * The refresh flag decides whether the spinner or the load-more footer is updated, and whether
     * rows are replaced or appended.
     */
    public void getNet(final Boolean refresh) {

        Map<Object, Object> map = new HashMap<>();


        // The 20 matches the last-page check in updata.
        map.put("PAGE_CAPACITY", "20");
        map.put("PAGE_INDEX", curPage);

        arrivalNet.requestHandleTrackData(mContext, TicketHistoryBean.class, "custom-line-api/order/list", map);
        arrivalNet.setDialogListener(new NetCallback() {

            @Override
            public void success(Object response) {
                if (response != null) {

                    TicketHistoryBean resultBean = (TicketHistoryBean) response;
                    // "000000" hands the list to updata. Other codes except "400011" and "400002"
                    // stop the spinner and toast RSPMSG, and those two show a fixed message.
                    if (resultBean.getRSPCD().equals("000000")) {
                        updata(refresh, resultBean.getBODY().getLIST());
                    } else if (!resultBean.getRSPCD().equals("400011") && !resultBean.getRSPCD().equals("400002")) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext, resultBean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null response stops the spinner on refresh, or ends load-more.
                    if (refresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mHomeAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void failure(Object response) {
                //请求失败
                if (refresh) {

                    // On failure a refresh only stops the spinner, while a load-more sets the
                    // footer to its failed state.
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mHomeAdapter.loadMoreFail();

                }
            }
        });

    }

    /**
     * An empty refresh still sets curPage to 2, replaces the rows and falls through to
     * loadMoreEnd. For example, refresh with 20 rows then load-more with 3 leaves curPage at 3 and
     * load-more closed.
     */
    private void updata(boolean refresh, List<TicketHistoryBean.BODYBean.LISTBean> list) {
        int size = list == null ? 0 : list.size();

        mSwipeRefreshLayout.setRefreshing(false);
        if (refresh) {
            if (size == 0) {
                // The empty-state view is shown only for a refresh that returns nothing, and is
                // hidden again by the next non-empty refresh.
                noTicket.setVisibility(View.VISIBLE);

            } else {
                noTicket.setVisibility(View.GONE);
            }
            curPage = 2;
            mHomeAdapter.setNewData(list);
        } else {
            // Advances even when the returned page is empty.
            curPage++;
            if (size > 0) {
                mHomeAdapter.addData(list);
            }
        }
        if (list == null) {
            mHomeAdapter.loadMoreEnd();
        } else {
            // A page shorter than the requested 20 is treated as the last one.
            if (list.size() < 20) {
                mHomeAdapter.loadMoreEnd();
            } else {
                mHomeAdapter.loadMoreComplete();
            }
        }

    }

    private void initAdapter() {
        // Created without data. initData later replaces the empty load-more listener.
        mHomeAdapter = new TicketHistoryAdapter(R.layout.ticket_history_item, null, getContext());
        mHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);


    }


}

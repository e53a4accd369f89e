/*
 * Shows a paged list of routes from "custom-line-api/route/list" in a RecyclerView, with an
 * advertisement header, pull-to-refresh and load-more. initView finds the views, and initData
 * wires the listeners, creates the adapter through initAdapter, adds the header and starts the
 * first request. getNet asks for page curPage with 20 rows, and its callback hands a good result
 * to updata, which replaces or appends rows and moves curPage forward. Pull-to-refresh resets
 * curPage to 1, and updata advances it.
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
import com.torvivo.busapp.direct.adapter.ThroughAdapter;
import com.torvivo.busapp.direct.bean.RounteListBean;
import com.torvivo.busapp.direct.header.AdvertisementHeader;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThroughTrainsController extends BaseFragment {

    private RecyclerView mRecyclerView;
    private ThroughAdapter mHomeAdapter;
    /**
     * Starts empty and is given to the adapter by initData before any data has arrived.
     */
    private List<RounteListBean.BODYBean.LISTBean> mList = new ArrayList<>();


    private TextView noData;

    private SuperTextView buyTicket;
    /**
     * Sent as PAGE_INDEX. A refresh resets it to 1, a non-empty refresh result sets it to 2, and
     * each successful load-more adds one.
     */
    int curPage = 1;

    private LinearLayout noTicket;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    View advertisementHeader;
    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.direct_main_fragment, null);
        noData= view.findViewById(R.id.noData);
        noData.setText("暂无运行线路");

        noTicket = view.findViewById(R.id.noTicket);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        buyTicket = view.findViewById(R.id.buyTicket);
        // The layout's buy button is hidden on this screen.
        buyTicket.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // Replaces the layout manager already set in initView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // With no child laid out the offset counts as 0, so refresh stays enabled. A
                // negative top on the first child means the list is scrolled down, which turns
                // pull-to-refresh off.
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
        // Must run before the adapter calls below, because it is what creates mHomeAdapter.
        initAdapter();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getNet(true);
            }
        });

        // Bound after initAdapter's empty listener, so this is the one that fetches the next page
        // when the list end is reached.
        mHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getNet(false);
            }
        }, mRecyclerView);


        mHomeAdapter.setNewData(mList);


        // The header is added before the first request, so it sits above the rows once they
        // arrive.
        advertisementHeader= AdvertisementHeader.getHeaderView(getContext(),null,mRecyclerView);
        mHomeAdapter.addHeaderView(advertisementHeader);
        AdvertisementHeader.setHeaderView(getContext(),"http://img.redocn.com/sheji/20141219/zhongguofengdaodeliyizhanbanzhijing_3744115.jpg");

        // The spinner is turned on by hand because the first load does not come from a user pull.
        mSwipeRefreshLayout.setRefreshing(true);


        getNet(true);

    }



    /**
     * A single DirectNet is reused for every page request of this fragment.
     */
    DirectNet arrivalNet = new DirectNet();

    /**
     * The refresh flag travels into the callback. It decides whether the spinner or the load-more
     * footer is updated, and whether updata replaces or appends rows.
     */
    public void getNet(final Boolean refresh) {

        Map<Object, Object> map = new HashMap<>();


        // The 20 here matches the size check in updata that detects the last page.
        map.put("PAGE_CAPACITY","20");
        map.put("PAGE_INDEX",curPage);

        arrivalNet.requestHandleTrackData(mContext, RounteListBean.class, "custom-line-api/route/list", map);
        arrivalNet.setDialogListener(new NetCallback() {

            @Override
            public void success(Object response) {
                if (response != null) {

                   RounteListBean  resultBean= (RounteListBean) response;
                    // A code of "000000" passes the list to updata. Any other code except "400011"
                    // and "400002" stops the spinner and shows the server's RSPMSG. Those two
                    // codes show a fixed message instead.
                    if (resultBean.getRSPCD().equals("000000")){
                        updata(refresh,resultBean.getBODY().getLIST());
                    }else if(!resultBean.getRSPCD().equals("400011")&&!resultBean.getRSPCD().equals("400002")){
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext,resultBean.getRSPMSG(),Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mContext,"服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A null response ends the spinner on refresh, or marks load-more as finished.
                    if (refresh){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }else {
                        mHomeAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void failure(Object response) {
                //请求失败
                if (refresh){

                    // On failure a refresh only stops the spinner, while a load-more puts the
                    // footer into its failed state.
                    mSwipeRefreshLayout.setRefreshing(false);
                }else {
                    mHomeAdapter.loadMoreFail();

                }
            }
        });

    }

    /**
     * For example, a refresh returning 20 rows sets curPage to 2 and calls loadMoreComplete. A
     * following load-more returning 5 rows appends them, sets curPage to 3 and calls loadMoreEnd.
     */
    private void updata(boolean refresh,List<RounteListBean.BODYBean.LISTBean>list) {
        int size =list ==null?0 :list.size();

        mSwipeRefreshLayout.setRefreshing(false);
        if (refresh){
            // An empty refresh shows the noTicket view, clears the rows and returns early,
            // skipping the load-more state calls below.
            if (size==0){
                noTicket.setVisibility(View.VISIBLE);
                mHomeAdapter.setNewData(list);
                return;

            }else { noTicket.setVisibility(View.GONE);
                // Page 1 is now shown, so the next load-more asks for page 2.
                curPage = 2;
                mHomeAdapter.setNewData(list);

            }
        }else {
            // Incremented even when the page comes back empty.
            curPage++;
            if (size>0){
                mHomeAdapter.addData(list);
            }
        }
        if (list ==null){
            mHomeAdapter.loadMoreEnd();
        }else {
            // Fewer rows than the requested 20 means no further page, so load-more is closed.
            if (list.size()<20){
                mHomeAdapter.loadMoreEnd();
            }else {
                mHomeAdapter.loadMoreComplete();
            }
        }

    }

    private void initAdapter() {
        // Created with no data. The empty load-more listener is later replaced in initData.
        mHomeAdapter = new ThroughAdapter(R.layout.direct_line_item, null,getContext());
        mHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);



    }




}

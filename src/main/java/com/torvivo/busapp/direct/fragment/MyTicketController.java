/*
 * Lists the user's tickets in state 1, 20 per page, with pull-to-refresh and load-more. Page 1 is
 * reloaded on creation and on every onResume, while curPage tracks the next page. updata replaces
 * or appends adapter data and shows an empty notice, whose button posts a DirectActivityEvent.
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
import com.torvivo.busapp.direct.adapter.TicketAdapter;
import com.torvivo.busapp.direct.bean.CodeBean;
import com.torvivo.busapp.direct.bean.MyTicketBean;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.DirectActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的车票
 */
public class MyTicketController extends BaseFragment{
    /**
     * Only the initial data given to the adapter; each refresh then calls setNewData with the
     * response list, and this list is not updated.
     */
    private List<MyTicketBean.BODYBean.LISTBean> mList = new ArrayList<>();
    private List<CodeBean> list=new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout lin_nowifi;
    private LinearLayout lin_nodata;
    private TextView wifi_again;
    private TicketAdapter mHomeAdapter;



    /**
     * Next page to request; reset to 1 before each refresh and raised after each load-more.
     */
    int curPage=1;
    private LinearLayout noTicket;
    private SuperTextView buyTicket;

    @Override
    public View initView(){
        // Inflated anew on every call, and views are looked up from this instance.
        View view = View.inflate(mContext, R.layout.direct_main_fragment, null);
        noTicket=(LinearLayout)view.findViewById(R.id.noTicket);
        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe);

        mRecyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        buyTicket=(SuperTextView)view.findViewById(R.id.buyTicket) ;
        buyTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a DirectActivityEvent with an empty string.
                EventBus.getDefault().post(new DirectActivityEvent(""));
            }
        });

        return view;
    }

    @Override
    public void initData(){
        super.initData();
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView mRecyclerView, int dx, int dy) {
                // Refresh is allowed only while the first attached child's top is not above the
                // list's top; an empty list keeps it allowed.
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


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                curPage=1;
                getNet(true);
            }
        });
        mHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page curPage currently points to.
                getNet(false);
            }
        }, mRecyclerView);
        mHomeAdapter.setNewData(mList);
        mSwipeRefreshLayout.setRefreshing(true);
        // onResume also requests page 1, so two refresh calls can both be in flight.
        getNet(true);
    }
    DirectNet arrivalNet;
    public MyTicketController(){
        arrivalNet=new DirectNet<MyTicketBean>();

    }
    public void getNet(final Boolean refresh) {
        Map<Object, Object> map = new HashMap<>();
        // Sent as the string "20"; updata compares the page size with the number 20.
        map.put("PAGE_CAPACITY","20");
        map.put("PAGE_INDEX",curPage);
        map.put("TICKET_STATE",1);
        arrivalNet.requestHandleTrackData(mContext, MyTicketBean.class, "custom-line-api/ticket/list", map);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object result) {
                if (result != null) {
                    MyTicketBean data = (MyTicketBean) result;
                    if (data.getRSPCD().equals("000000")) {
                        updata(refresh, data.getBODY().getLIST());
                    }else if(data.getRSPCD().equals("400011")||data.getRSPCD().equals("400002")){
                        Toast.makeText(mContext,"服务器开小差了，程序员哥哥正在紧急修复",Toast.LENGTH_SHORT).show();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(mContext,data.getRSPMSG(),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result stops the spinner on refresh and ends load-more otherwise.
                    if (refresh) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mHomeAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void failure(Object result) {
                if (refresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mHomeAdapter.loadMoreFail();
                }
            }
        });

    }
    /**
     * Example: a refresh returning 20 tickets shows them, sets curPage to 2, and calls
     * loadMoreComplete. A load-more returning 5 appends them, sets curPage to 3, and calls
     * loadMoreEnd. An empty refresh shows noTicket and leaves curPage at 1.
     */
    private void updata(boolean refresh, List<MyTicketBean.BODYBean.LISTBean> lList){
        int size=lList==null?0:lList.size();

        mSwipeRefreshLayout.setRefreshing(false);
        if(refresh){

            if(size==0){
                noTicket.setVisibility(View.VISIBLE);
                mHomeAdapter.setNewData(lList);
            }else{
                noTicket.setVisibility(View.GONE);
                curPage=2;
                mHomeAdapter.setNewData(lList);
            }
        }else{
            // Raised even for an empty page; the adapter data is then left unchanged.
            curPage++;
            if(size>0)
                mHomeAdapter.addData(lList);
        }
        // A null list is treated as the last page.
        if(lList==null){
            mHomeAdapter.loadMoreEnd();
        }else if(lList.size()<20){
            mHomeAdapter.loadMoreEnd();
        }else{
            mHomeAdapter.loadMoreComplete();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        curPage=1;
        getNet(true);
    }
    private void initAdapter() {
        mHomeAdapter = new TicketAdapter(R.layout.ticket_item, null,getContext());
        // This listener does nothing; initData replaces it with one bound to mRecyclerView.
        mHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        mRecyclerView.setAdapter(mHomeAdapter);
    }


}

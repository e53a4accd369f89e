/*
 * Shows one route's stations and lets the user pick a departure, ticket type and passenger count,
 * then reserve seats before ordering. onCreate reads the route from the intent extras, wires the
 * views, and calls getNet; its response goes to getStation, which fills the start and end names
 * and the station list and posts a LineDataEvent. A three-page pager, linked to a tab strip by
 * initMagicIndicator, reports the chosen departure back as a LockingDataEvent, which sets the
 * selection fields shared with the count buttons and the buy button. Buying shows a confirmation
 * dialog, then LockingTicket requests a seat lock and opens OrderDataActivity on success. lineType
 * (the direction) is shared state, flipped between 1 and 2 by the reverse icon or an "isReturn"
 * pay-status event, each followed by a fresh getNet.
 */
package com.torvivo.busapp.direct.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.StationAdapter;
import com.torvivo.busapp.direct.bean.DirectStationBean;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;
import com.torvivo.busapp.direct.callback.TimeCallback;
import com.torvivo.busapp.direct.dialog.BuyWarnDialog;
import com.torvivo.busapp.direct.dialog.DialogToast;
import com.torvivo.busapp.direct.fragment.TicketFragmentAdapter;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.LineDataEvent;
import com.torvivo.busapp.direct.utils.LockingDataEvent;
import com.torvivo.busapp.direct.utils.PayStutasEvent;
import com.torvivo.busapp.direct.utils.RebookEvent;
import com.torvivo.busapp.direct.view.DirectPagerTitleView;
import com.torvivo.busapp.direct.view.NoScrollViewPager;
import com.torvivo.commom.utils.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen that coordinates station loading, ticket selection and the seat-lock request through
 * EventBus events and two network helpers.
 */
public class DirectDataActivity extends BaseDirectActivity {
    private LinearLayout.LayoutParams linearParams;
    private View ceshi;
    /**
     * Array order is the page order of both the pager and the tabs; onPageSelected broadcasts the
     * index into this list.
     */
    private static final String[] CHANNELS = new String[]{"日票", "周票", "月票"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private RecyclerView mRecyclerView;
    private NoScrollViewPager mViewPager;
    private TextView lineName;
    /**
     * The underscored fields keep the last loaded start and end station names for the purchase
     * confirmation message.
     */
    private String linename, startSite_ = "", endSite_ = "";
    /**
     * Only the value 2 keeps the reverse-direction icon visible.
     */
    private int routeType;
    private ImageView returnIv, reversingIv, mapIv, toTopIv, ticketAdd, ticketSub;
    private TextView startSite, endSite, buyTicket;
    private SuperTextView btnNub;
    private LinearLayout openStation;
    private TextView stationNum;
    LinearLayout ticketLin;
    private TicketFragmentAdapter ticketFragmentAdapter;
    private StationAdapter mStationAdapter;
    private Boolean aaa = true;
    private MagicIndicator magicIndicator;
    private List<String> mList = new ArrayList<>();
    private AppBarLayout appBarLayout;
    /**
     * Used for the station request; the seat-lock request below has its own DirectNet, so each
     * request registers its own callback.
     */
    DirectNet arrivalNet = new DirectNet();
    /**
     * Read from the extras and only forwarded to the order screen.
     */
    private long TICKET_ID = 0;
    /**
     * model 1 makes the count buttons ignore taps, so the count stays at 1; lineType is sent as
     * DIRECTION and toggled between 1 and 2.
     */
    private int model = 0, lineId = 0, lineType = 0;
    /**
     * maxTicket -1 and departPlanid 0 mean no departure is chosen; ticketNum starts at 1 and is
     * reset to 1 on every selection change.
     */
    private int maxTicket = -1, ticketType = 0, departPlanid = 0, ticketNum = 1;
    private String ticketDate = "", ticketTime = "";
    DirectNet lockingTicket = new DirectNet();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_data);

        // Registration lets the three @Subscribe receive methods get events; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        BlackBar(true);


        // The launching intent must carry extras, since getExtras() is dereferenced directly; keys
        // that are absent read as 0 or null.
        TICKET_ID = this.getIntent().getExtras().getLong("TICKET_ID");
        model = this.getIntent().getExtras().getInt("model");
        lineId = this.getIntent().getExtras().getInt("lineId");
        lineType = this.getIntent().getExtras().getInt("lineType");
        routeType = this.getIntent().getExtras().getInt("routeType");
        linename = this.getIntent().getExtras().getString("lineName");
        lineName = findViewById(R.id.lineName);
        lineName.setText(linename);

        mapIv = findViewById(R.id.mapIv);
        // The map screen gets the current lineId and lineType, so after a direction flip it opens
        // on the flipped direction.
        mapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DirectDataActivity.this, DirectMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("lineId", lineId);
                bundle.putInt("lineType", lineType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        appBarLayout = findViewById(R.id.appBarLayout);
        // Offset 0 (fully expanded) hides the back-to-top button, an offset beyond 200 px shows
        // it, and a full collapse shows it too; e.g. offset -250 gives 250 > 200, so the button
        // appears.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    toTopIv.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) > 200) {
                    toTopIv.setVisibility(View.VISIBLE);
                } else {
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                        toTopIv.setVisibility(View.VISIBLE);
                    } else if (toTopIv.getVisibility() == View.VISIBLE) {
                        int i = Math.abs(verticalOffset);
                        {
                            if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < 200)
                                toTopIv.setVisibility(View.VISIBLE);
                        }
                        i = Math.abs(verticalOffset);
                    }
                }
            }
        });
        toTopIv = findViewById(R.id.toTopIv);
        toTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the bar drives the offset back to 0, so the listener above then hides
                // this button.
                appBarLayout.setExpanded(true);
            }
        });
        returnIv = findViewById(R.id.returnIv);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startSite = findViewById(R.id.startSite);
        endSite = findViewById(R.id.endSite);
        btnNub = findViewById(R.id.btnNub);
        stationNum = findViewById(R.id.stationNum);

        ticketFragmentAdapter = new TicketFragmentAdapter(getSupportFragmentManager(), mDataList);

        mViewPager = findViewById(R.id.view_pager);
        // All three ticket pages stay attached, so their state survives tab switches.
        mViewPager.setOffscreenPageLimit(3);//设置viewpager预加载3个兄弟页面
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Broadcasts the new page index as a String event, e.g. "2" for the third tab.
                EventBus.getDefault().post(position + "");
                // A null date is treated by receive(LockingDataEvent) as clearing the selection,
                // so a departure picked under the previous ticket type is forgotten and buying
                // asks for a new pick.
                EventBus.getDefault().post(new LockingDataEvent(null, 0, 0, 0, null));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        mViewPager.setAdapter(ticketFragmentAdapter);

        // Must run after mViewPager is assigned, because the tab clicks and ViewPagerHelper.bind
        // use it.
        initMagicIndicator();

        ticketLin = findViewById(R.id.ticketLin);
        mRecyclerView = this.findViewById(R.id.recycler_week);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; getStation fills it once the station response arrives.
        mStationAdapter = new StationAdapter(R.layout.station_w_item, null, this);
        mRecyclerView.setAdapter(mStationAdapter);
        reversingIv = findViewById(R.id.reversingIv);
        reversingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the direction between 1 and 2 (any other value becomes 1), then reloads
                // the stations for that direction.
                if (lineType == 1) {
                    lineType = 2;
                } else {
                    lineType = 1;
                }
                getNet();
            }
        });
        // INVISIBLE keeps the icon's space in the layout, so the header does not shift.
        if (routeType != 2)
            reversingIv.setVisibility(View.INVISIBLE);
        // First load uses the lineType that came with the intent.
        getNet();
        openStation = findViewById(R.id.openStation);
        // Tapping the collapsed bar expands the station list; tapping any station collapses it
        // again.
        openStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStation.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        mStationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openStation.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        });

        buyTicket = findViewById(R.id.buyTicket);

        ticketAdd = findViewById(R.id.ticketAdd);
        ticketSub = findViewById(R.id.ticketSub);
        ticketAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: no departure chosen gives a prompt, reaching maxTicket gives a
                // limit toast, otherwise the count grows; e.g. maxTicket 3 and ticketNum 3 leaves
                // the count at 3.
                if (model == 1)
                    return;
                if (maxTicket == -1)
                    Toast.makeText(DirectDataActivity.this, "请选择乘车班次", Toast.LENGTH_SHORT).show();
                else if (ticketNum >= maxTicket)
                    Toast.makeText(DirectDataActivity.this, "不能再多啦！", Toast.LENGTH_SHORT).show();
                else
                    ticketNum += 1;
                // The label is rewritten on every tap, even when the count did not change.
                btnNub.setText(ticketNum + "");
            }
        });
        ticketSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model == 1)
                    return;
                // The count never drops below 1; with no departure chosen a prompt is shown
                // instead.
                if (maxTicket == -1)
                    Toast.makeText(DirectDataActivity.this, "请选择乘车班次", Toast.LENGTH_SHORT).show();
                else if (ticketNum == 1)
                    Toast.makeText(DirectDataActivity.this, "不能再少啦！", Toast.LENGTH_SHORT).show();
                else
                    ticketNum -= 1;
                btnNub.setText(ticketNum + "");
            }
        });
        buyTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // departPlanid 0 is the cleared state set by a null LockingDataEvent, so buying is
                // blocked until a departure arrives.
                if (departPlanid == 0) {
                    Toast.makeText(DirectDataActivity.this, "请选择乘车班次", Toast.LENGTH_SHORT).show();
                } else {
                    // Built at tap time from the loaded station names and the selected departure
                    // time.
                    String msg = "您将购买【" + startSite_ + "】--【" + endSite_ + "】发车时间：" + ticketTime + ",请确认线路是否正确？";
                    BuyWarnDialog dialog = new BuyWarnDialog(DirectDataActivity.this, R.style.AnimBottom, msg);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    // The long passed to sel is ignored; confirming the dialog is what starts the
                    // seat lock.
                    dialog.setDialogListener(new TimeCallback() {
                        @Override
                        public void sel(long b) {
                            LockingTicket();
                        }
                    });
                }
            }
        });
    }

    @Subscribe
    public void receive(RebookEvent event) {
        // Any rebook event closes this screen.
        this.finish();
    }

    @Subscribe
    public void receive(PayStutasEvent event) {
        // Statuses "-1" and "3" close the screen; "isReturn" flips the direction like the reverse
        // icon and reloads; any other status is ignored.
        if ("-1".equals(event.getPayStatus())) {
            this.finish();
        } else if ("3".equals(event.getPayStatus())) {
            this.finish();
        } else if ("isReturn".equals(event.getPayStatus())) {
            if (lineType == 1) {
                lineType = 2;
            } else {
                lineType = 1;
            }
            getNet();
        }
    }

    public static Handler mHandler;

    public void getDataHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Shows a loading dialog and requests the station data for ROUTE_ID in the current DIRECTION;
     * the dialog is dismissed on every outcome.
     */
    public void getNet() {
        DialogToast.showLoadingDialog(this);
        Map<Object, Object> map = new HashMap();//请求参数
        map.put("DIRECTION", lineType);
        map.put("ROUTE_ID", lineId);
        arrivalNet.requestHandleTrackData(this, DirectStationBean.class, "custom-line-api/route/stationName", map);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object response) {
                DialogToast.dialogdismiss();
                // A null response only dismisses the dialog. Code "000000" applies the data, the
                // two listed codes show a fixed message, and any other code shows the server's
                // RSPMSG.
                if (response != null) {
                    DirectStationBean bean = (DirectStationBean) response;
                    if (bean.getRSPCD().equals("000000")) {
                        getStation(bean);
                    } else if (bean.getRSPCD().equals("400011") || bean.getRSPCD().equals("400002"))
                        Toast.makeText(DirectDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(DirectDataActivity.this, bean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(Object response) {
                DialogToast.dialogdismiss();
            }

        });
    }

    private void getStation(DirectStationBean bean) {
        // Cached here because the purchase confirmation message reads these names later.
        startSite_ = bean.getBODY().getSTART_STATION();
        startSite.setText(startSite_);
        endSite_ = bean.getBODY().getEND_STATION();
        endSite.setText(endSite_);
        // With zero via stations the expander is hidden; otherwise the count is shown with the
        // station suffix, e.g. "5站".
        if (bean.getBODY().getVIA_STATION_COUNT() == 0)
            openStation.setVisibility(View.INVISIBLE);
        else
            stationNum.setText(bean.getBODY().getVIA_STATION_COUNT() + "站");
        // Tells subscribers which line and direction are now loaded, so they can reload for the
        // same direction.
        EventBus.getDefault().post(new LineDataEvent(lineId, lineType));
        mList = bean.getBODY().getVIA_STATION_LIST();
        // Sizes the list to exactly one 24 dp row per station, e.g. 5 stations give 5 × dp2px(24)
        // pixels, so the whole list shows without scrolling; a null list leaves the old height and
        // data in place.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams(); //取控件当前的布局参数
        linearParams.weight = -1;
        if (mList != null) {
            linearParams.height = ViewUtil.dp2px(this, 24) * mList.size();
            mRecyclerView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
            mStationAdapter.setNewData(mList);
        }
    }

    /**
     * The buy button is disabled while the request runs, to block repeat taps, and re-enabled on
     * both success and failure.
     */
    private void LockingTicket() {
        buyTicket.setEnabled(false);
        DialogToast.showLoadingDialog(this);
        Map<Object, Object> map = new HashMap();//请求参数
        // Sends the selected date, departure plan, passenger count and ticket type from the last
        // LockingDataEvent.
        map.put("DATE", ticketDate);
        map.put("DEPART_PLAN_ID", departPlanid);
        map.put("TAKE_BUS_PEOPLE_COUNT", ticketNum);
        map.put("TICKET_DATE_TYPE", ticketType);
        lockingTicket.requestHandleTrackData(this, RouteLockSeatBean.class, "custom-line-api/route/lockSeat", map);
        lockingTicket.setDialogListener(new NetCallback() {
            @Override
            public void success(Object response) {
                DialogToast.dialogdismiss();
                buyTicket.setEnabled(true);
                if (response != null) {
                    RouteLockSeatBean bean = (RouteLockSeatBean) response;
                    // On success the lock result, model, plan id, ticket id, date and the
                    // pre-order id go to the order screen; this screen stays open until a rebook
                    // or pay-status event closes it.
                    if ("000000".equals(bean.getRSPCD())) {
                        Intent intent = new Intent(DirectDataActivity.this, OrderDataActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", bean);
                        bundle.putInt("model", model);
                        bundle.putInt("DEPART_PLAN_ID", departPlanid);
                        bundle.putLong("TICKET_ID", TICKET_ID);
                        bundle.putString("DATE", ticketDate);
                        bundle.putString("PRETEND_ORDER_ID", bean.getBODY().getPRETEND_ORDER_ID());
                        intent.putExtras(bundle);
                        startActivity(intent);//跳转下单页面
                    } else if (bean.getRSPCD().equals("400011") || bean.getRSPCD().equals("400002"))
                        Toast.makeText(DirectDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(DirectDataActivity.this, bean.getRSPMSG(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(Object response) {
                DialogToast.dialogdismiss();
                buyTicket.setEnabled(true);
            }
        });
    }

    @Subscribe
    public void receive(LockingDataEvent event) {
        // A null date resets to the no-departure state; otherwise the limit, type, plan, date and
        // time come from the event. The count is reset to 1 in both cases, so an old count such as
        // 4 cannot exceed a new maxTicket of 2.
        if (event.getLockDate() == null) {
            maxTicket = -1;
            ticketType = 0;
            departPlanid = 0;
            ticketDate = null;
            ticketTime = null;
            ticketNum = 1;
        } else {
            maxTicket = event.getMaxTicket();
            ticketType = event.getTicketType();
            departPlanid = event.getDepartPlanId();
            ticketDate = event.getLockDate();
            ticketTime = event.getTicketTime();
            ticketNum = 1;
        }
        btnNub.setText(ticketNum + "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    private int magicWidth = 0;

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The full screen width is handed to each tab title view.
        magicWidth = outMetrics.widthPixels;
        magicIndicator.setBackgroundResource(R.drawable.magic_shape);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows mDataList, so it matches the pager's three pages.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                DirectPagerTitleView directPagerTitleView = new DirectPagerTitleView(context, magicWidth);
                directPagerTitleView.setText(mDataList.get(index));
                directPagerTitleView.setTextColor(getResources().getColor(R.color.directMain));
                // 设置正常状态颜色
                directPagerTitleView.setClipColor(getResources().getColor(R.color.directGray));
                // 设置选择状态颜色
                directPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switching pages here fires onPageSelected, which also clears the current
                        // selection.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return directPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator fills the navigator height minus a 1 dp border at the top and
                // bottom, and its radius is half the height, giving a pill shape; e.g. a height of
                // 40 px and a border of 2 px give a line of 36 px, a radius of 18 px and a
                // y-offset of 2 px.
                float navigatorHeight = context.getResources().getDimension(R.dimen.common_navigator_height);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(lineHeight / 2);
                linePagerIndicator.setYOffset(borderWidth);
                linePagerIndicator.setColors(getResources().getColor(R.color.directMain));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab highlight in step with pager scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}

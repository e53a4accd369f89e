/*
 * Shows a seat-locked bus ticket order built from the RouteLockSeatBean passed in the intent
 * extras, and lets the user pay or rebook before the lock countdown runs out. onCreate reads the
 * extras, wires the views and listeners, and ends by calling inputData, which fills in the route,
 * station and price views, sets the submit action, and creates and starts the countdown through
 * CountDown. The submit action depends on two shared flags: agreeBo, toggled by agreeIv, and
 * isClose, set when the timer finishes; the button label, chosen from model, then picks between
 * PayDialog and a rebook request. Leaving through returnIv, the back key or onBackPressed goes
 * through a NoLockingDialog whose confirmation calls unLockingTicket and then finishes. A
 * PayDataEvent received over EventBus opens PaymentResultActivity with the payment details.
 */
package com.torvivo.busapp.direct.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.AppBrowserActivity;
import com.torvivo.busapp.direct.adapter.StationAdapter;
import com.torvivo.busapp.direct.bean.BaseBean;
import com.torvivo.busapp.direct.bean.ReturnBean;
import com.torvivo.busapp.direct.bean.RouteLockSeatBean;
import com.torvivo.busapp.direct.callback.TimeCallback;
import com.torvivo.busapp.direct.dialog.CarShiftDialog;
import com.torvivo.busapp.direct.dialog.DialogToast;
import com.torvivo.busapp.direct.dialog.NoLockingDialog;
import com.torvivo.busapp.direct.dialog.PayDialog;
import com.torvivo.busapp.direct.dialog.RebookDialog;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.PayDataEvent;
import com.torvivo.busapp.direct.utils.RebookEvent;
import com.torvivo.commom.utils.ViewUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDataActivity extends BaseDirectActivity {
    private ImageView ticketTag;
    private TextView lineName,startStation,endStation,stationNum,peopleNum,ticketPrice,discount,payPrice,carShiftTv,description;
    private SuperTextView btnSubmit;
    TagFlowLayout mFlowLayout;
    LayoutInflater mInflater;
    private CountDownTimer timer;
    private TextView countDown;
    /**
     * Comma-joined seat numbers of the selected tags, rebuilt from empty on every selection
     * change.
     */
    private String label = "";
    private RouteLockSeatBean routeLockSeatBean;
    /**
     * Seat numbers from the lock response; tag positions in the flow layout index into this list.
     */
    private List<String> seatList = new ArrayList<>();
    private ImageView returnIv;
    /**
     * label split on commas; getView colours only the tags whose seat appears here. Clearing the
     * selection leaves label empty, and splitting "" yields one empty element, so size is 1, not
     * 0.
     */
    List<String> result = new ArrayList<>();
    /**
     * Positions whose seat matched result, collected inside getView and handed to the adapter as
     * its selected list.
     */
    Set<Integer> testSet = new HashSet<Integer>();
    private RecyclerView mRecyclerView;
    private StationAdapter mStationAdapter;
    private LinearLayout shiftBot,openStation;
    /**
     * 0 selects the pay label for the submit button; any other value selects the rebook label.
     */
    private int model=0;
    /**
     * TICKET_ID, DATE, PRETEND_ORDER_ID and DEPART_PLAN_ID come from the extras and are sent only
     * by submitRebook.
     */
    private long TICKET_ID=0;
    private String DATE="";
    private String PRETEND_ORDER_ID="";
    private int DEPART_PLAN_ID=0;
    private List<String> mList=new ArrayList<>();
    /**
     * Must be true before the submit button opens any dialog; only the agreeIv click flips it.
     */
    private Boolean agreeBo=false;
    private ImageView agreeIv,carShiftIv;
    LinearLayout ticketLin;

    /**
     * Each request has its own DirectNet instance, so the listener set through setDialogListener
     * for unlocking stays separate from the one for rebooking.
     */
    DirectNet lockingTicket=new DirectNet<ReturnBean>();
    DirectNet rebookTicket=new DirectNet<BaseBean>();
    /**
     * Set by the timer's onFinish; once true, the submit button only closes the screen.
     */
    private Boolean isClose=false;
    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_order_data);
        BlackBar(true);
        // The intent must carry extras, including the serialized RouteLockSeatBean under "data";
        // the reads below assume they are present.
        Bundle bundle  = this.getIntent().getExtras();
        TICKET_ID=bundle.getLong("TICKET_ID");
        DEPART_PLAN_ID=bundle.getInt("DEPART_PLAN_ID");
        DATE=bundle.getString("DATE");
        PRETEND_ORDER_ID=bundle.getString("PRETEND_ORDER_ID");
        model=bundle.getInt("model");
        // Registered here and unregistered in onDestroy, so receive can only fire while this
        // screen exists.
        EventBus.getDefault().register(this);
        returnIv = findViewById(R.id.returnIv);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation first; confirming releases the seat lock and
                // closes the screen, the same flow as the back key.
                NoLockingDialog noLockingDialog = new NoLockingDialog(OrderDataActivity.this, R.style.AnimBottom,"","", 1);
                noLockingDialog.setCancelable(true);
                noLockingDialog.setCanceledOnTouchOutside(true);
                noLockingDialog.show();
                // The listener is attached after show(); the timeVal it receives is ignored.
                noLockingDialog.setDialogListener(new TimeCallback() {
                    @Override
                    public void sel(long timeVal) {
                        unLockingTicket();
                        finish();
                    }
                });
            }
        });
        agreeIv =findViewById(R.id.agreeIv);
        agreeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is set to the opposite of the current state before the flag flips, so
                // icon and agreeBo stay in step.
                if (agreeBo){
                    agreeIv.setImageResource(R.mipmap.no_agree_icon);
                }else{
                    agreeIv.setImageResource(R.mipmap.agree_icon);
                }
                agreeBo=!agreeBo;
            }
        });
        description =
                findViewById(R.id.description);
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppBrowserActivity.start(OrderDataActivity.this, getString(R.string.setting_ticket_rule_url));
            }
        });
        carShiftTv = findViewById(R.id.carShiftTv);
        carShiftIv = findViewById(R.id.carShiftIv);
        routeLockSeatBean = (RouteLockSeatBean) bundle.getSerializable("data");
        // Replaces the empty list with the lock response's seats; the tag adapter built below
        // wraps this list.
        seatList=routeLockSeatBean.getBODY().getSEAT_NO_LIST();
        countDown=findViewById(R.id.countDown);
        ticketTag = findViewById(R.id.ticketTag);
        lineName = findViewById(R.id.lineName);
        startStation = findViewById(R.id.startStation);
        endStation = findViewById(R.id.endStation);
        stationNum = findViewById(R.id.stationNum);
        peopleNum = findViewById(R.id.peopleNum);
        ticketPrice = findViewById(R.id.ticketPrice);
        discount = findViewById(R.id.discount);
        payPrice = findViewById(R.id.payPrice);
        btnSubmit = findViewById(R.id.btnSubmit);
        // Looks up the same view again, so the click listener set above still applies; with
        // agreeBo starting false the unchecked icon shows.
        agreeIv = findViewById(R.id.agreeIv);
        if (agreeBo){
            agreeIv.setImageResource(R.mipmap.agree_icon);
        }else{
            agreeIv.setImageResource(R.mipmap.no_agree_icon);
        }
        // The click handler later compares this label text to choose between rebooking and paying,
        // and onFinish overwrites it.
        if (model==0){
            btnSubmit.setText("立即支付");
        }else{
            btnSubmit.setText("立即改签");
        }


        


        mInflater = LayoutInflater.from(this);

        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The label is rebuilt from the whole selected set each time, in the set
                // iterator's order.
                label = "";
                for(Iterator<Integer> it = selectPosSet.iterator(); it.hasNext();){
                    if("".equals(label)){
                        label +=seatList.get(it.next());
                    } else{
                        label +=","+seatList.get(it.next());
                    }
                }
                // For example, with seatList ["3","5","7"] and positions {0,2} selected, label
                // becomes "3,7" and result ["3","7"].
                result = Arrays.asList(label.split(","));
                mFlowLayout.getAdapter().setSelectedList(selectPosSet);
            }
        });

        shiftBot = findViewById(R.id.shiftBot);
        shiftBot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a shift picker given the response's day list and depart time.
                CarShiftDialog carShiftDialog = new CarShiftDialog(OrderDataActivity.this, R.style.AnimBottom,routeLockSeatBean.getBODY().getDAY_LIST(),routeLockSeatBean.getBODY().getDEPART_TIME(), 1);
                carShiftDialog.setCancelable(true);
                carShiftDialog.setCanceledOnTouchOutside(true);
                carShiftDialog.show();
            }
        });
        // Ticket date type 1 has a fixed shift: the depart time is shown, the arrow is hidden and
        // the shift row stops responding to taps; other types show a plan label instead.
        if (routeLockSeatBean.getBODY().getTICKET_DATE_TYPE()==1){
            carShiftTv.setText("班次："+routeLockSeatBean.getBODY().getDEPART_TIME());
            carShiftIv.setVisibility(View.GONE);
            shiftBot.setEnabled(false);
        }else{
            carShiftTv.setText("发车计划");
        }
        // While result is empty every tag gets white text; otherwise only tags whose seat is in
        // result turn white and their positions are added to testSet.
        mFlowLayout.setAdapter(new TagAdapter<String>(seatList)
        {

            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_item,
                        mFlowLayout, false);
                tv.setText(s);
                if (result.size()>0){
                    for (int i = 0; i < result.size(); i++) {
                        if (seatList.get(position).equals(result.get(i))){
                            testSet.add(position);
                            tv.setTextColor(getResources().getColor(R.color.directWhite));
                        }
                    }
                }else{
                    tv.setTextColor(getResources().getColor(R.color.directWhite));
                }

                return tv;
            }


        });
        // Hands over testSet as the initial selection; it only holds positions that getView has
        // matched against result.
        mFlowLayout.getAdapter().setSelectedList(testSet);

        ticketLin = findViewById(R.id.ticketLin);



        mRecyclerView = findViewById(R.id.recycler_week);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; inputData supplies the via-station list through setNewData.
        mStationAdapter =
                new StationAdapter(R.layout.station_item, null,OrderDataActivity.this);
        mRecyclerView.setAdapter(mStationAdapter);

        openStation = findViewById(R.id.openStation);
        openStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the collapsed row expands the station list; tapping any item in it
                // collapses it again.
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

        // Must run after every view and adapter above is set up, because it writes to them and
        // starts the timer.
        inputData(routeLockSeatBean.getBODY());

    }

    /**
     * Posts to the unlock-seat endpoint; code "000000" does nothing, codes 400011 and 400002 show
     * a generic error toast, and failures are ignored. Callers finish right after calling it, so
     * the response arrives after finish has been requested.
     */
    private void unLockingTicket() {
        Map<Object, Object> map = new HashMap<>();
        
        lockingTicket.requestHandleTrackData(this, ReturnBean.class,"custom-line-api/route/unLockSeat", map);
        lockingTicket.setDialogListener(new NetCallback() {
            @Override
            public void success(Object obj) {
                if (obj != null) {
                    ReturnBean bean = (ReturnBean) obj;
                    if ("000000".equals(bean.getRSPCD())) {
                    } else if (bean.getRSPCD().equals("400011") || bean.getRSPCD().equals("400002")) {
                        Toast.makeText(OrderDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void failure(Object obj) {

            }
        });

    }

    /**
     * Forwards the order id, pay type and payment string to PaymentResultActivity and finishes, so
     * going back does not return to this order.
     */
    @Subscribe
    public void receive(PayDataEvent s) {
        Intent intent = new Intent(OrderDataActivity.this,PaymentResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OrderId",s.getOrderId());
        bundle.putString("payType",s.getPayType());
        bundle.putString("paymentStr",s.getPaymentStr());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
super.onDestroy();
        // Stops the lock countdown so it no longer ticks on the closed screen.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ticket date types 1, 2 and 3 pick the day, week and month tag images; any other value leaves
     * the tag image unchanged.
     */
    private void inputData(final RouteLockSeatBean.BODYBean routeBody) {

        if (routeBody.getTICKET_DATE_TYPE()==1) {
            ticketTag.setImageResource(R.mipmap.day_tag);
        } else  if (routeBody.getTICKET_DATE_TYPE()==2) {
            ticketTag.setImageResource(R.mipmap.week_tag);
        } else  if (routeBody.getTICKET_DATE_TYPE()==3) {
            ticketTag.setImageResource(R.mipmap.month_tag);
        }
        lineName.setText(routeBody.getROUTE_NAME());
        startStation.setText(routeBody.getSTART_STATION());
        endStation.setText(routeBody.getEND_STATION());
        // With no via stations the expand row is made invisible, keeping its space in the layout.
        if (routeBody.getVIA_STATION_COUNT()==0){
            openStation.setVisibility(View.INVISIBLE);
        }else{
            stationNum.setText(routeBody.getVIA_STATION_COUNT()+"站");
        }
        mList=routeLockSeatBean.getBODY().getVIA_STATION_LIST();
        // list height: 24dp per via station
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Fixes the list height instead of letting it size itself; with 5 via stations the height
        // is the pixel value of 120dp.
        param.weight=-1;
        param.height= ViewUtil.dp2px(OrderDataActivity.this,24)*(mList.size());

        mRecyclerView.setLayoutParams(param);
        mStationAdapter.setNewData(mList);
        peopleNum.setText(routeBody.getTAKE_BUS_PEOPLE_COUNT()+"人");
        // Prices arrive in cents and are shown with two decimals, rounding half up; a TICKET_PRICE
        // of 1250 for 2 people gives "￥12.50x2".
        DecimalFormat df2 = new DecimalFormat("0.00");
        df2.setRoundingMode(RoundingMode.HALF_UP);

        String ticketPriceStr="￥"+df2.format((double) routeBody.getTICKET_PRICE()/100)+"x"+routeBody.getTAKE_BUS_PEOPLE_COUNT();
        SpannableString ss = new SpannableString(ticketPriceStr);
        // The first character, the currency sign, is drawn at 12sp and the rest at 16sp; the whole
        // string is then coloured black.
        ss.setSpan(new AbsoluteSizeSpan(12,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16,true), 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = Color.parseColor("#000000");
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ticketPrice.setText(ss);
        discount.setText(routeBody.getDISCOUNT_DESC());
  // Same two-decimal formatting as the ticket price, but without the people count and coloured
  // red.
  String payPriceStr="￥"+df2.format((double) routeBody.getPAY_PRICE()/100);
        SpannableString ssPayPrice = new SpannableString(payPriceStr);
        ssPayPrice.setSpan(new AbsoluteSizeSpan(12,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssPayPrice.setSpan(new AbsoluteSizeSpan(16,true), 1, ssPayPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int colorPay = Color.parseColor("#E84D38");
        ForegroundColorSpan spanPay = new ForegroundColorSpan(colorPay);
        ssPayPrice.setSpan(spanPay, 0, ssPayPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payPrice.setText(ssPayPrice);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an expired lock only closes the screen, then agreement is
                // required, then the button label chooses rebook or pay.
                if (isClose){
                    finish();
                }else if (agreeBo){
                    if ("立即改签".equals(btnSubmit.getText().toString())){
                        //立即改签
                        RebookDialog rebookDialog = new RebookDialog(OrderDataActivity.this, R.style.AnimBottom,"","", 1);
                        rebookDialog.setCancelable(true);
                        rebookDialog.setCanceledOnTouchOutside(true);
                        rebookDialog.show();
                        rebookDialog.setDialogListener(new TimeCallback() {
                            @Override
                            public void sel(long timeVal) {
                                // Runs only after the user confirms in RebookDialog.
                                submitRebook();
                            }
                        });
                    }else{
                        try {
                            // Passes the pretend order id and the pay price in cents; any
                            // exception while building or showing the dialog is printed and
                            // swallowed.
                            PayDialog payDialog = new PayDialog(OrderDataActivity.this, R.style.AnimBottom, routeLockSeatBean.getBODY().getPRETEND_ORDER_ID(), routeLockSeatBean.getBODY().getPAY_PRICE(), 3);
                            payDialog.setCancelable(true);
                            payDialog.setCanceledOnTouchOutside(true);
                            payDialog.show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    Toast.makeText(OrderDataActivity.this, "请阅读并同意《购票说明》", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // OVER_TIME is in seconds; CountDown only builds the timer, so start is called separately.
        // With 300, the countdown lasts 300000 ms.
        CountDown(routeLockSeatBean.getBODY().getOVER_TIME());
        timer.start();
    }

    /**
     * Sends the ids from the extras with a fixed people count of 1 and date type 1. The loading
     * dialog is dismissed in both callbacks; success posts a RebookEvent and finishes, 400011 or
     * 400002 shows the generic error, and any other code shows the server message.
     */
    private void submitRebook() {
        DialogToast.showLoadingDialog(this);
        Map<Object, Object> map = new HashMap<>();
        map.put("DATE",DATE);
        map.put("TAKE_BUS_PEOPLE_COUNT",1);
        map.put("DEPART_PLAN_ID",DEPART_PLAN_ID);
        map.put("PRETEND_ORDER_ID",PRETEND_ORDER_ID);
        map.put("TICKET_ID",TICKET_ID);
        map.put("TICKET_DATE_TYPE",1);
        rebookTicket.requestHandleTrackData(this, BaseBean.class,"custom-line-api/ticket/user/rebook", map);
        rebookTicket.setDialogListener(new NetCallback() {
            @Override
            public void success(Object obj) {
                DialogToast.dialogdismiss();
                if (obj != null) {
                    BaseBean bean = (BaseBean) obj;
                    if ("000000".equals(bean.getRSPCD())) {
                        Toast.makeText(OrderDataActivity.this, "改签成功", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new RebookEvent(""));
                        finish();
                    } else if (bean.getRSPCD().equals("400011") || bean.getRSPCD().equals("400002")) {
                        Toast.makeText(OrderDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(OrderDataActivity.this,  bean.getRSPMSG(), Toast.LENGTH_SHORT).show();

                }
            }
            @Override
            public void failure(Object obj) {
                DialogToast.dialogdismiss();
            }
        });
    }

    /**
     * Ticks once a second until the lock expires; onFinish shows the expired text, relabels the
     * submit button and sets isClose.
     */
    private void CountDown(long timerCount){

        timer = new CountDownTimer(timerCount*1000, 1000) {
            public void onTick(long millisUntilFinished) {
                countDown.setText(formatTime(millisUntilFinished));
            }
            public void onFinish() {
                countDown.setText("已过期");
                btnSubmit.setText("重新购买");
                isClose=true;
            }
        };
    }

    /**
     * Integer division drops the remainder, so 4999 ms shows as "4s".
     */
    public String formatTime(long ms) {
        return ms / 1000 + "s";
    }
    /**
     * Both public helpers act on the timer that CountDown created, so they need inputData to have
     * run first.
     */
    public void timerCancel(){
        timer.cancel();
    }

    public void timerStart(){
        timer.start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to mark the back key as handled after showing the leave dialog; all other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            NoLockingDialog noLockingDialog = new NoLockingDialog(this, R.style.AnimBottom,"","", 1);
            noLockingDialog.setCancelable(true);
            noLockingDialog.setCanceledOnTouchOutside(true);
            noLockingDialog.show();
            noLockingDialog.setDialogListener(new TimeCallback() {
                @Override
                public void sel(long timeVal) {
                    unLockingTicket();
                    finish();
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        NoLockingDialog noLockingDialog = new NoLockingDialog(this, R.style.AnimBottom,"","", 1);
        noLockingDialog.setCancelable(true);
        noLockingDialog.setCanceledOnTouchOutside(true);
        noLockingDialog.show();
        noLockingDialog.setDialogListener(new TimeCallback() {
            @Override
            public void sel(long timeVal) {
                unLockingTicket();
                finish();
            }
        });
    }
}

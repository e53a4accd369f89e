/*
 * Shows the detail of one bus ticket and keeps it current while the screen is open. Every refresh
 * goes through getNet, which posts TICKET_STATE, TICKET_TYPE_ID and DEPART_TIME to the detail
 * endpoint and hands a successful body to updata. updata fills the views and calls layoutStatus to
 * show exactly one of three panels: QR code, status or cancelled. When the QR panel is shown, a
 * push listener and a 60-second countdown both lead back to getNet. The fields messageType,
 * isManual and departTimeHHMM are set by the refund, manual-check, push, countdown and date-picker
 * paths, and are read by the next updata call.
 */
package com.torvivo.busapp.direct.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.torvivo.busapp.R;
import com.torvivo.busapp.activity.AppBrowserActivity;
import com.torvivo.busapp.direct.bean.CancelBean;
import com.torvivo.busapp.direct.bean.MessageBean;
import com.torvivo.busapp.direct.bean.ReturnBean;
import com.torvivo.busapp.direct.bean.TicketDataBean;
import com.torvivo.busapp.direct.callback.TimeCallback;
import com.torvivo.busapp.direct.dialog.CancelBusDialog;
import com.torvivo.busapp.direct.dialog.DialogToast;
import com.torvivo.busapp.direct.dialog.FraceTipDialog;
import com.torvivo.busapp.direct.dialog.ManualTicketDialog;
import com.torvivo.busapp.direct.dialog.ManualTipsDialog;
import com.torvivo.busapp.direct.dialog.ReturnTicketDialog;
import com.torvivo.busapp.direct.dialog.StarDialog;
import com.torvivo.busapp.direct.dialog.TicketDateDialog;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;
import com.torvivo.busapp.direct.utils.CodeCreator;
import com.torvivo.busapp.direct.utils.RebookEvent;
import com.torvivo.busapp.framework.cordova.system.ScreenBrightnessControl;
import com.torvivo.busapp.framework.push.PushListener.IPushListener;
import com.torvivo.busapp.framework.push.PushMessage;
import com.torvivo.busapp.framework.push.ReceivePushIntentService;
import com.torvivo.commom.task.IOTask;
import com.torvivo.commom.task.RxScheduler;
import com.torvivo.commom.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers itself on EventBus in onCreate and unregisters in onDestroy, so a RebookEvent posted
 * while it is alive closes the screen.
 */
public class TicketDataActivity extends BaseDirectActivity {

    //布局
    private TextView titleLine;
    private TextView seatNo;
    private TextView ticketTime;
    private TextView startAndEnd;
    private TextView validityPeriod;
    private TextView qrStr;
    private ImageView qrCode;
    private TextView timeTicket;
    private View includeQr;
    private View includeStatus;
    private View includeCancel;
    private ImageView ticketStatus2;
    private ImageView ticketStatus;
    private TextView ticketStatus2Str;
    private TextView ticketType;
    private LinearLayout carTime;
    private ImageView ticketTimeIcon;
    private TextView ticketSuccessStr;
    private ImageView cancelreason;
    private ImageView returnIv;
    private SuperTextView btnSubmit;
    private LinearLayout btnSubmitLin;
    private SuperTextView btnRebook;
    private LinearLayout btnRebookLin;
    private SuperTextView manualTicket;
    private TextView instructionsForUse;
    private ImageView faceIv;
    private SuperTextView appraisal;
    private ImageView mapIv;

    /**
     * Set only when the manual ticket check succeeds, and read once by the next updata call, which
     * clears it again. Only the render that follows the check shows the verification-passed
     * banner.
     */
    private boolean isManual = false;

    /**
     * These three values select the panel in layoutStatus. updata also compares them with
     * TICKET_FORWARD_STATE, where state 1 selects the QR panel and state 2 selects the status
     * panel.
     */
    private final int TICKETQC = 1; //二维码
    private final int TICKETSTATIC = 2; //状态
    private final int TICKETCANCEL = 3; //不发车

    /**
     * Rebuilt from QR_CODE on every updata call, so it always matches the last fetched ticket.
     */
    private Bitmap qrBitmap;
    /**
     * Holds the departure time as formatted by nowText, for example "yyyy-MM-dd HH:mm" shown in
     * the ticket time row.
     */
    private String nowTime;
    /**
     * The launching intent's extras, read in onCreate and replaced in onNewIntent.
     */
    private Bundle bundle;

    /**
     * Ticket number from the last response; it is passed to every dialog and shown under the QR
     * code.
     */
    private String TICKET_NO;
    /**
     * Ticket id from the last response. The manual check and the no-departure-reason request send
     * it, and the push listener matches incoming messages against it.
     */
    private long ticketId;
    /**
     * Comes from the intent extras rather than the response, and is sent unchanged with every
     * detail request.
     */
    private int ticketState;
    /**
     * Route id and direction from the last response, forwarded to the map screen; both stay 0
     * until the first successful fetch.
     */
    private int lineId;
    private int lineType;

    /**
     * Created lazily by getScreenBrightnessControl, so the same instance raises the brightness and
     * later resets it.
     */
    ScreenBrightnessControl screenBrightness = null;

    /**
     * The brightness raise and reset both run inside RxScheduler IO tasks, so the first call here
     * can come from that thread.
     */
    protected ScreenBrightnessControl getScreenBrightnessControl() {
        if (screenBrightness == null) {
            screenBrightness = new ScreenBrightnessControl();
        }
        return screenBrightness;
    }

    /**
     * setIntent makes later getIntent calls return the new ticket. Clearing departTimeHHMM and
     * messageType keeps the chosen date and any scan banner of the previous ticket out of the
     * refetch. If the new intent has no extras, getNet still runs with the old ids.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras();
            ticketTypeId = bundle.getLong("ticketTypeId");
            ticketState = bundle.getInt("ticketState");
            departTimeHHMM = 0;
            messageType = 0;
        }
        getNet();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_data);
        EventBus.getDefault().register(this);
        bundle = getIntent().getExtras();

        // The three formatters are field initialisers, so they exist before onCreate. Pinning them
        // to GMT+08:00 makes the server's epoch milliseconds render the same on any device time
        // zone.
        sdfText.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        nowText.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        EXPIRE_TIME.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));

        ticketTypeId = bundle.getLong("ticketTypeId");
        ticketState = bundle.getInt("ticketState");

        titleLine = (TextView) findViewById(R.id.titleLine);
        ticketStatus = (ImageView) findViewById(R.id.ticketStatus);
        timeTicket = (TextView) findViewById(R.id.timeTicket);
        ticketStatus2 = (ImageView) findViewById(R.id.ticketStatus2);
        ticketStatus2Str = (TextView) findViewById(R.id.ticketStatus2Str);
        carTime = (LinearLayout) findViewById(R.id.carTime);
        ticketTime = (TextView) findViewById(R.id.ticketTime);
        ticketType = (TextView) findViewById(R.id.ticketType);
        startAndEnd = (TextView) findViewById(R.id.startAndEnd);
        validityPeriod = (TextView) findViewById(R.id.validityPeriod);
        seatNo = (TextView) findViewById(R.id.seatNo);
        qrCode = (ImageView) findViewById(R.id.qrCode);
        qrStr = (TextView) findViewById(R.id.qrStr);
        includeQr = findViewById(R.id.includeQr);
        ticketTimeIcon = (ImageView) findViewById(R.id.ticketTimeIcon);
        includeStatus = findViewById(R.id.includeStatus);
        includeCancel = findViewById(R.id.includeCancel);
        ticketSuccessStr = (TextView) findViewById(R.id.ticketSuccessStr);
        cancelreason = (ImageView) findViewById(R.id.cancelreason);
        // Shown only for ticket state 6; a tap asks the server for the reason the bus does not
        // depart.
        cancelreason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noDepartReason();
            }
        });
        instructionsForUse = (TextView) findViewById(R.id.instructionsForUse);
        instructionsForUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app browser on the usage-instructions URL held in the string
                // resources.
                AppBrowserActivity.start(TicketDataActivity.this, getString(R.string.setting_ticket_use_url));
            }
        });

        faceIv = (ImageView) findViewById(R.id.faceIv);
        faceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the face-boarding tip dialog; the icon is visible only when
                // BRUSH_FACE_STATE is 0.
                FraceTipDialog commActDialog = new FraceTipDialog(TicketDataActivity.this, R.style.AnimBottom);
                commActDialog.setCancelable(true);
                commActDialog.setCanceledOnTouchOutside(true);
                commActDialog.show();
            }
        });

        returnIv = (ImageView) findViewById(R.id.returnIv);
        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSubmit = (SuperTextView) findViewById(R.id.btnSubmit);
        btnSubmitLin = (LinearLayout) findViewById(R.id.btnSubmitLin);
        // The refund dialog confirms the request; its callback ignores the time argument and calls
        // RefundTicket.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReturnTicketDialog returnTicketDialog = new ReturnTicketDialog(TicketDataActivity.this,
                        R.style.AnimBottom, TICKET_NO, "", 1);
                returnTicketDialog.setCancelable(true);
                returnTicketDialog.setCanceledOnTouchOutside(true);
                returnTicketDialog.show();
                returnTicketDialog.setDialogListener(new TimeCallback() {
                    @Override
                    public void sel(long time) {
                        RefundTicket();
                    }
                });
            }
        });

        btnRebook = (SuperTextView) findViewById(R.id.btnRebook);
        btnRebookLin = (LinearLayout) findViewById(R.id.btnRebookLin);
        // Does nothing before the first successful fetch, since ticketInfo is still null.
        // Otherwise it opens DirectDataActivity with the route, direction, ticket id, routeType 2
        // and model 1. This screen stays open until a RebookEvent reaches receive.
        btnRebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ticketInfo == null) {
                    return;
                }
                Intent intent = new Intent(TicketDataActivity.this, DirectDataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("lineId", ticketInfo.getROUTE_ID());
                bundle.putInt("routeType", 2);
                bundle.putString("lineName", ticketInfo.getROUTE_NAME());
                bundle.putInt("lineType", ticketInfo.getDIRECTION());
                bundle.putInt("model", 1);
                bundle.putLong("TICKET_ID", ticketInfo.getTICKET_ID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        manualTicket = (SuperTextView) findViewById(R.id.manualTicket);
        manualTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before the ticket is marked checked by hand; the confirm
                // callback runs ManualTicket.
                ManualTicketDialog returnTicketDialog = new ManualTicketDialog(TicketDataActivity.this,
                        R.style.AnimBottom, TICKET_NO, "", 1);
                returnTicketDialog.setCancelable(true);
                returnTicketDialog.setCanceledOnTouchOutside(true);
                returnTicketDialog.show();
                returnTicketDialog.setDialogListener(new TimeCallback() {
                    @Override
                    public void sel(long time) {
                        ManualTicket();
                    }
                });
            }
        });

        appraisal = findViewById(R.id.appraisal);
        // Hidden until updata decides from IS_EVALUATE. After the rating dialog confirms, the
        // button is hidden locally without a refetch.
        appraisal.setVisibility(View.GONE);
        appraisal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StarDialog returnTicketDialog = new StarDialog(TicketDataActivity.this, R.style.AnimBottom, TICKET_NO, "", 1);
                returnTicketDialog.setCancelable(true);
                returnTicketDialog.setCanceledOnTouchOutside(true);
                returnTicketDialog.show();
                returnTicketDialog.setDialogListener(new TimeCallback() {
                    @Override
                    public void sel(long time) {
                        appraisal.setVisibility(View.GONE);
                    }
                });
            }
        });

        mapIv = findViewById(R.id.mapIv);
        mapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses lineId and lineType from the last updata call, so before any fetch the map
                // screen receives 0 for both.
                Intent intent = new Intent(TicketDataActivity.this, DirectMapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("lineId", lineId);
                bundle.putInt("lineType", lineType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // First fetch; every later refresh also goes through getNet.
        getNet();
    }

    /**
     * Sends the single ticketTypeId as a one-element JSON array under TICKET_TYPE_ID, converted by
     * fastjson. On RSPCD "000000" it toasts, clears messageType and refetches, so the panel shows
     * the ticket's new state. RSPCD 400011 or 400002 shows a fixed outage message, any other code
     * shows the server's RSPMSG, and a null body or a failure shows the busy message.
     */
    private void RefundTicket() {
        DialogToast.showLoadingDialog(this);

        Long[] ticketTypeIdList = new Long[]{ticketTypeId};
        Object jsonArray = JSON.toJSON(ticketTypeIdList);
        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_TYPE_ID", jsonArray);
        refuntNet.requestHandleTrackData(TicketDataActivity.this, ReturnBean.class, "custom-line-api/ticket/refund", map);
        refuntNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object _body) {
                DialogToast.dialogdismiss();
                if (_body != null) {
                    ReturnBean body = (ReturnBean) _body;
                    if ("000000".equals(body.getRSPCD())) {
                        Toast.makeText(TicketDataActivity.this, "已成功退票", Toast.LENGTH_LONG).show();
                        messageType = 0;
                        getNet();
                    } else if (body.getRSPCD().equals("400011") || body.getRSPCD().equals("400002")) {
                        Toast.makeText(TicketDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TicketDataActivity.this, body.getRSPMSG(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(TicketDataActivity.this, "系统繁忙，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(Object _body) {
                DialogToast.dialogdismiss();
                Toast.makeText(TicketDataActivity.this, "系统繁忙，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Marks the ticket as checked by hand using TICKET_ID. On "000000" it clears messageType and
     * sets isManual before refetching, so the next render shows the verification-passed banner.
     * Other codes, except the two outage codes, open ManualTipsDialog with the server message. A
     * null body or a failure only dismisses the loading dialog.
     */
    private void ManualTicket() {
        DialogToast.showLoadingDialog(this);
        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_ID", ticketId);
        refuntNet.requestHandleTrackData(TicketDataActivity.this, ReturnBean.class, "custom-line-api/ticket/user/ticket_destroy", map);
        refuntNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object _body) {
                DialogToast.dialogdismiss();
                if (_body != null) {
                    ReturnBean body = (ReturnBean) _body;
                    if ("000000".equals(body.getRSPCD())) {
                        messageType = 0;
                        isManual = true;
                        getNet();
                    } else if (body.getRSPCD().equals("400011") || body.getRSPCD().equals("400002")) {
                        Toast.makeText(TicketDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    } else {
                        ManualDialog(body.getRSPMSG());
                    }
                }
            }

            @Override
            public void failure(Object _body) {
                DialogToast.dialogdismiss();
            }
        });
    }

    /**
     * Shows the server's message in a tips dialog; confirming it refetches the ticket so the
     * screen reflects whatever state the server now holds.
     */
    private void ManualDialog(String message) {
        ManualTipsDialog returnTicketDialog = new ManualTipsDialog(this, R.style.AnimBottom, TICKET_NO, message, 1);
        returnTicketDialog.setCancelable(true);
        returnTicketDialog.setCanceledOnTouchOutside(true);
        returnTicketDialog.show();
        returnTicketDialog.setDialogListener(new TimeCallback() {
            @Override
            public void sel(long time) {
                getNet();
            }
        });
    }

    /**
     * refuntNet serves both the refund and the manual check, and each call replaces its listener.
     * arrivalNet serves only the detail request.
     */
    DirectNet refuntNet = new DirectNet<>();
    DirectNet arrivalNet = new DirectNet<>();
    /**
     * sdfText gives the date-picker title. nowText formats the departure time. EXPIRE_TIME formats
     * both the expiry and the verification time.
     */
    SimpleDateFormat sdfText = new SimpleDateFormat("yyyy年M月d日");
    SimpleDateFormat nowText = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat EXPIRE_TIME = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    /**
     * Ticket type id from the intent; it identifies the ticket in the detail and refund requests.
     */
    private long ticketTypeId;
    /**
     * Reused Date holders, reset with setTime on each render instead of being recreated.
     */
    Date date = new Date();
    Date datevalidity = new Date();
    Date dateTicket = new Date();
    /**
     * Sent as DEPART_TIME. It is 0 at start and after onNewIntent, and otherwise holds the value
     * last returned by the date picker.
     */
    private long departTimeHHMM = 0;

    /**
     * Replaced by BETWEEN_DAYS_LONG on each render and handed to the date picker as its selectable
     * days.
     */
    private List<Long> dayList = new ArrayList<>();

    /**
     * Shows a loading dialog that both callbacks dismiss. Only RSPCD "000000" reaches updata. The
     * two outage codes and other codes toast, while a null body or a failure leaves the screen as
     * it was.
     */
    public void getNet() {
        DialogToast.showLoadingDialog(this);

        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_STATE", ticketState);
        map.put("TICKET_TYPE_ID", ticketTypeId);
        map.put("DEPART_TIME", departTimeHHMM);
        arrivalNet.requestHandleTrackData(TicketDataActivity.this, TicketDataBean.class, "custom-line-api/ticket/detail", map);
        arrivalNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object _body) {
                DialogToast.dialogdismiss();

                if (_body != null) {
                    TicketDataBean body = (TicketDataBean) _body;
                    if (body.getRSPCD().equals("000000")) {
                        updata(body.getBODY());
                    } else if (body.getRSPCD().equals("400011") || body.getRSPCD().equals("400002")) {
                        Toast.makeText(TicketDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TicketDataActivity.this, body.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(Object _body) {
                DialogToast.dialogdismiss();
            }
        });
    }

    /**
     * Null until the first successful detail response; the rebook button checks it before use.
     */
    TicketDataBean.BODYBean ticketInfo;

    /**
     * Renders the response in a fixed order: button visibility flags, text fields, ticket type,
     * date-picker listener, timer cancel, status panel, then rebook. Cancelling the old countdown
     * first means an earlier QR cycle cannot fire its onFinish refetch over this render. If the QR
     * panel is chosen again, layoutStatus starts a fresh 60-second timer.
     */
    private void updata(TicketDataBean.BODYBean info) {
        ticketInfo = info;

        // The flags do not share one meaning for 0 and 1. IS_EVALUATE 0 and BRUSH_FACE_STATE 0
        // show their controls, IS_REFUND 1 shows refund, and further down IS_REBOOK 0 shows
        // rebook.
        if (ticketInfo.getIS_EVALUATE() == 0) {
            appraisal.setVisibility(View.VISIBLE);
        } else {
            appraisal.setVisibility(View.GONE);
        }

        if (ticketInfo.getBRUSH_FACE_STATE() == 0) {
            faceIv.setVisibility(View.VISIBLE);
        } else {
            faceIv.setVisibility(View.GONE);
        }

        if (ticketInfo.getIS_REFUND() == 1) {
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmitLin.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
            btnSubmitLin.setVisibility(View.GONE);
        }

        titleLine.setText(ticketInfo.getROUTE_NAME());
        ticketId = ticketInfo.getTICKET_ID();

        lineId = ticketInfo.getROUTE_ID();
        lineType = ticketInfo.getDIRECTION();

        TICKET_NO = ticketInfo.getTICKET_NO();
        // QR_CODE is encoded into a 202 by 199 dp bitmap converted to pixels. The ticket number is
        // printed beneath it.
        qrBitmap = CodeCreator.createQRCode(ticketInfo.getQR_CODE(), ViewUtil.dp2px(this, 202),
                ViewUtil.dp2px(this, 199), null);
        qrCode.setImageBitmap(qrBitmap);
        qrStr.setText(ticketInfo.getTICKET_NO());
        startAndEnd.setText(ticketInfo.getSTART_STATION_NAME() + " - " + ticketInfo.getEND_STATION_NAME());
        date.setTime(ticketInfo.getDEPART_TIME());
        nowTime = nowText.format(date);
        seatNo.setText(ticketInfo.getSEAT_NO());
        ticketTime.setText(nowTime);

        // Re-enabled on every render because a day ticket disables it. Without this reset, a week
        // ticket loaded after a day ticket would keep a dead date row. Types 1, 2 and 3 label the
        // ticket as day, week and month; any other value keeps the previous label.
        carTime.setEnabled(true);
        ticketTimeIcon.setVisibility(View.VISIBLE);
        if (ticketInfo.getTICKET_DATE_TYPE() == 1) {
            ticketType.setText("日票");
            carTime.setEnabled(false);
            ticketTimeIcon.setVisibility(View.GONE);
        } else if (ticketInfo.getTICKET_DATE_TYPE() == 2) {
            ticketType.setText("周票");
        } else if (ticketInfo.getTICKET_DATE_TYPE() == 3) {
            ticketType.setText("月票");
        }

        // Expiry and verification time both use the "yyyy年MM月dd日 HH:mm" pattern in GMT+08:00.
        datevalidity.setTime(ticketInfo.getEXPIRE_TIME());
        validityPeriod.setText(" | 有效期至：" + EXPIRE_TIME.format(datevalidity));

        dateTicket.setTime(ticketInfo.getVERIFY_TIME());
        timeTicket.setText(EXPIRE_TIME.format(dateTicket));

        dayList = ticketInfo.getBETWEEN_DAYS_LONG();

        // Attached again on each render so the dialog title uses the current departure date. The
        // picked time becomes DEPART_TIME for the refetch, and messageType is cleared so no scan
        // banner carries over.
        carTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketDateDialog returnTicketDialog = new TicketDateDialog(TicketDataActivity.this,
                        R.style.AnimBottom, sdfText.format(date), dayList, 1);
                returnTicketDialog.setCancelable(true);
                returnTicketDialog.setCanceledOnTouchOutside(true);
                returnTicketDialog.show();
                returnTicketDialog.setDialogListener(new TimeCallback() {
                    @Override
                    public void sel(long time) {
                        departTimeHHMM = time;
                        messageType = 0;
                        getNet();
                    }
                });
            }
        });

        if (timer != null) {
            timer.cancel();
        }

        // Local events outrank the server state. A push sets messageType, and a manual check sets
        // isManual. For example, a push with DESTROY_TYPE "2" shows the face-scan-success status
        // panel even if the server still reports state 1. After those come TICKET_FORWARD_STATE 0
        // to 7 and -21. An unmatched state leaves the panels as they were.
        if (messageType == 1) {
            ticketSuccessStr.setText("扫码成功");
            ticketStatus.setImageResource(R.mipmap.pay_success);
            layoutStatus(TICKETSTATIC);
        } else if (messageType == 2) {
            ticketSuccessStr.setText("刷脸成功");
            ticketStatus.setImageResource(R.mipmap.pay_success);
            layoutStatus(TICKETSTATIC);
        } else if (isManual) {
            isManual = false;
            ticketSuccessStr.setText("验票通过");
            ticketStatus.setImageResource(R.mipmap.pay_success);
            layoutStatus(TICKETSTATIC);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == 0) {
            ticketStatus.setImageResource(R.mipmap.ticket_bus_success);
            layoutStatus(TICKETSTATIC);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == TICKETQC) {
            ticketSuccessStr.setText("扫码成功");
            ticketStatus.setImageResource(R.mipmap.pay_success);
            layoutStatus(TICKETQC);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == TICKETSTATIC) {
            ticketSuccessStr.setText("已扫码乘车");
            ticketStatus.setImageResource(R.mipmap.ticket_bus);
            layoutStatus(TICKETSTATIC);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == 3) {
            ticketSuccessStr.setText("已刷脸乘车");
            ticketStatus.setImageResource(R.mipmap.ticket_face);
            layoutStatus(TICKETSTATIC);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == 4) {
            // States 4, 5, 6, 7 and -21 use the cancelled panel with their own text and image.
            ticketStatus2Str.setText("已过期");
            ticketStatus2.setImageResource(R.mipmap.ticket_expired);
            layoutStatus(TICKETCANCEL);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == 5) {
            ticketStatus2Str.setText("已退款");
            ticketStatus2.setImageResource(R.mipmap.ticket_refund);
            layoutStatus(TICKETCANCEL);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == 6) {
            ticketStatus2Str.setText("今日已取消发车");
            ticketStatus2.setImageResource(R.mipmap.ticket_cancel);
            // Only state 6 makes the reason icon visible, and tapping it opens noDepartReason.
            cancelreason.setVisibility(View.VISIBLE);
            layoutStatus(TICKETCANCEL);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == 7) {
            ticketStatus2Str.setText("今日不发车");
            ticketStatus2.setImageResource(R.mipmap.ticket_cancel);
            layoutStatus(TICKETCANCEL);
        } else if (ticketInfo.getTICKET_FORWARD_STATE() == -21) {
            ticketStatus2Str.setText("退票受理中");
            ticketStatus2.setImageResource(R.mipmap.ticket_expired);
            layoutStatus(TICKETCANCEL);
        }

        // Unlike IS_REFUND, the rebook button appears when the flag is 0.
        if (ticketInfo.getIS_REBOOK() == 0) {
            btnRebook.setVisibility(View.VISIBLE);
            btnRebookLin.setVisibility(View.VISIBLE);
        } else {
            btnRebook.setVisibility(View.GONE);
            btnRebookLin.setVisibility(View.GONE);
        }

    }

    /**
     * Kept separate from the other DirectNet instances, so a reason lookup does not replace the
     * listener of a pending detail or refund request.
     */
    DirectNet cancelNet = new DirectNet<>();

    /**
     * Runs without a loading dialog. The reason dialog opens only when RSPCD is "000000" and BODY
     * is present; a null body or a failure shows nothing.
     */
    private void noDepartReason() {
        Map<Object, Object> map = new HashMap<>();
        map.put("TICKET_ID", ticketId);
        cancelNet.requestHandleTrackData(TicketDataActivity.this, CancelBean.class,
                "custom-line-api/ticket/noDepartReason", map);
        cancelNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object _body) {

                if (_body != null) {
                    CancelBean body = (CancelBean) _body;
                    if ("000000".equals(body.getRSPCD()) && body.getBODY() != null) {
                        CancelBusDialog commActDialog = new CancelBusDialog(TicketDataActivity.this,
                                R.style.AnimBottom, TICKET_NO, body.getBODY().getREASON(), 1);
                        commActDialog.setCancelable(true);
                        commActDialog.setCanceledOnTouchOutside(true);
                        commActDialog.show();
                    } else if (body.getRSPCD().equals("400011") || body.getRSPCD().equals("400002")) {
                        Toast.makeText(TicketDataActivity.this, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TicketDataActivity.this, body.getRSPMSG(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(Object _body) {

            }
        });


    }

    /**
     * Shows exactly one of the three included panels. For the QR panel it also registers the
     * cached push listener under "90201", raises the screen brightness on an IO thread, and builds
     * and starts a new countdown.
     */
    private void layoutStatus(int status) {
        if (status == TICKETQC) {
            includeQr.setVisibility(View.VISIBLE);
            includeStatus.setVisibility(View.GONE);
            includeCancel.setVisibility(View.GONE);
            ReceivePushIntentService.addPushListener("90201", getPushListener());

            RxScheduler.doOnIOThread(new IOTask<Object>() {
                @Override
                public void doOnIOThread() {
                    getScreenBrightnessControl().improveBrightness(TicketDataActivity.this);
                }
            });

            // CountDown only builds the timer, so it must be started here; the 60 argument becomes
            // 60000 ms with 1000 ms ticks.
            CountDown(60);
            timer.start();
        } else if (status == TICKETSTATIC) {
            includeQr.setVisibility(View.GONE);
            includeStatus.setVisibility(View.VISIBLE);
            includeCancel.setVisibility(View.GONE);
        } else if (status == TICKETCANCEL) {
            includeQr.setVisibility(View.GONE);
            includeStatus.setVisibility(View.GONE);
            includeCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set by the push listener and read by updata. Every refresh path except the push itself
     * resets it to 0 before calling getNet.
     */
    private int messageType = 0; //0:无 1：扫码成功 2：刷脸成功

    /**
     * One cached instance, so the add call in layoutStatus and every remove call refer to the same
     * object.
     */
    IPushListener pushListener;

    /**
     * Parses the push body with Gson and compares TICKET_ID as a string with ticketId + "". For
     * example, a ticketId of 12345 matches only "12345". On a match it unregisters itself, then
     * sets messageType from DESTROY_TYPE ("1" or "2") and refetches on the main thread, where
     * dialogs and views must be touched. The brightness reset runs for every message received,
     * whether or not it matched.
     */
    private IPushListener getPushListener() {
        if (pushListener == null) {
            pushListener = new IPushListener() {
                @Override
                public void onPushMessage(PushMessage message, String _body) {
                    Gson g = new Gson();
                    final MessageBean messageBean = g.fromJson(_body, MessageBean.class);
                    if (messageBean.getTICKET_ID().equals(ticketId + "")) {
                        ReceivePushIntentService.removePushListener("90201",
                                getPushListener());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (messageBean.getDESTROY_TYPE().equals("1")) {
                                    messageType = 1;

                                } else if (messageBean.getDESTROY_TYPE().equals("2")) {
                                    messageType = 2;
                                }
                                getNet();
                            }
                        });
                    }
                    RxScheduler.doOnIOThread(new IOTask<Object>() {
                        @Override
                        public void doOnIOThread() {
                            //恢复亮度
                            getScreenBrightnessControl().resetBrightness(TicketDataActivity.this);
                        }
                    });
                }
            };
        }
        return pushListener;
    }

    /**
     * Null until the QR panel is first shown; cancel calls check for null.
     */
    private CountDownTimer timer;

    /**
     * Cancelling the timer keeps onFinish from refetching after destruction. The listener removal
     * and the EventBus unregister match the registrations made in layoutStatus and onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        ReceivePushIntentService.removePushListener("90201", getPushListener());
        EventBus.getDefault().unregister(this);
    }

    /**
     * onTick is empty, so only onFinish matters. It clears messageType, drops the push listener
     * and refetches. If the ticket is still in state 1, updata shows the QR panel again, which
     * re-registers the listener and starts another 60-second cycle.
     */
    private void CountDown(long second) {
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                messageType = 0;
                ReceivePushIntentService.removePushListener("90201",
                        getPushListener());
                getNet();

            }
        };
    }

    /**
     * Converts milliseconds to a zero-padded minutes:seconds string. For example, 125000 ms gives
     * 125 s, which is 2 minutes and 5 seconds, shown as "02:05". Minutes are not capped, so
     * 6000000 ms gives "100:00".
     */
    public String formatTime(long time) {

        String secondPad = "";
        String minutePad = "";
        long second = time / 1000;

        int minutes = (int) (second / 60); //得到分钟
        second = second % 60; //得到秒

        if (minutes < 10) {
            minutePad = "0";
        }
        if (second < 10) {
            secondPad = "0";
        }
        return minutePad + minutes + ":" + secondPad + second;

    }

    /**
     * Safe to call before any countdown exists because of the null check.
     */
    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Requires CountDown or the QR panel to have created the timer first, since timer is
     * dereferenced directly.
     */
    public void timerStart() {
        timer.start();
    }

    /**
     * Posted after a rebook elsewhere; closing this screen keeps the replaced ticket from staying
     * on the back stack.
     */
    @Subscribe
    public void receive(RebookEvent event) {
        finish();
    }

}

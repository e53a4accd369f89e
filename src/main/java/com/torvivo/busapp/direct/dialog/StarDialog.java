/*
 * Collects a star rating for a ticket and submits it to the evaluate/add endpoint. Each RatingBar
 * change is cut to a whole number, stored in starNum and shown as a label. Submitting is refused
 * while starNum is still 0. RefundTicket sends STAR_RATING and TICKET_NO: a success code notifies
 * the TimeCallback with 1L, then dismisses and thanks the user; any other code dismisses with an
 * error toast; a network failure leaves the dialog open.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.bean.ReturnBean;
import com.torvivo.busapp.direct.callback.TimeCallback;
import com.torvivo.busapp.direct.net.DirectNet;
import com.torvivo.busapp.direct.net.NetCallback;

import java.util.HashMap;
import java.util.Map;

public class StarDialog extends Dialog {
    private String title;
    private TextView cancelTv,evaluation;
    private TextView carName,tvConfirm,tvTip,pingStr;
    private String content,TICKET_NO;
    private TimeCallback listener;
    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    /**
     * 0 means the user has not rated yet; the submit handler checks this value.
     */
    private int starNum = 0;
    DirectNet refuntNet = new DirectNet();
    private Context mContext;
    private int busStatus;

    public StarDialog(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * TICKET_NO given here is the ticket the rating is submitted for.
     */
    public StarDialog(Context context, int themeResId, String TICKET_NO, String content, int busStatus) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.TICKET_NO = TICKET_NO;
        this.busStatus = busStatus;
    }
    /**
     * Updates tvTip only if it is already set; this class never looks tvTip up, so only the field
     * changes.
     */
    public StarDialog setTitle(String title) {
        this.title = title;
        if (tvTip != null) {
            tvTip.setText(title);
        }
        return this;
    }

    public interface OnCloseListener{
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_dialog);
        pingStr = findViewById(R.id.pingStr);
        RatingBar ratingBar = findViewById(R.id.rgb_ping);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast drops any fraction, for example 3.5 becomes 3; values outside 1 to 5
                // (including 0) leave the label unchanged.
                starNum = (int) v;
                if (starNum == 1){
                    pingStr.setText("很差");
                }else if (starNum == 2){
                    pingStr.setText("不好");

                } else if (starNum == 3){
                    pingStr.setText("一般");

                } else if (starNum == 4){
                    pingStr.setText("满意");

                } else if (starNum == 5){
                    pingStr.setText("非常满意");

                }
            }
        });
        evaluation = findViewById(R.id.evaluation);
        evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a request with no rating and shows a prompt instead.
                if(starNum==0){
                    Toast.makeText(mContext, "您还没有对我们的服务打分", Toast.LENGTH_SHORT).show();
                }else {
                    RefundTicket();
                }
            }
        });
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Despite its name, this submits the rating, not a refund: it posts the star count and ticket
     * number.
     */
    private void RefundTicket() {
        Map<Object, Object> param = new HashMap<>();
        param.put("STAR_RATING", starNum);
        param.put("TICKET_NO", TICKET_NO);
        // The request goes out first and its response callback is then registered on the same
        // DirectNet.
        refuntNet.requestHandleTrackData(mContext, ReturnBean.class, "custom-line-api/evaluate/add", param);
        refuntNet.setDialogListener(new NetCallback() {
            @Override
            public void success(Object mData) {
                if (mData != null) {
                    ReturnBean result = (ReturnBean) mData;
                    //评价成功
                    if ("000000".equals(result.getRSPCD())) {
                        // The listener must be set by now; it is told before the dialog closes and
                        // the thanks toast appears.
                        listener.sel(1L);
                        dismiss();
                        Toast.makeText(mContext, "感谢您对我们的支持", Toast.LENGTH_LONG).show();
                    } else if (result.getRSPCD().equals("400011") ||
                            result.getRSPCD().equals("400002")){
                        dismiss();
                        Toast.makeText(mContext, "服务器开小差了，程序员哥哥正在紧急修复", Toast.LENGTH_SHORT).show();
                    }else{
                        dismiss();
                        Toast.makeText(mContext, "评价失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void failure(Object mData) {

            }
        });
    }

}

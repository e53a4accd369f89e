/*
 * A tips dialog that shows content in ticketTips and confirms on its own after a six-second
 * countdown shown on the evaluation button; tapping evaluation confirms at once. Either path
 * dismisses the dialog and calls sel(1) on the TimeCallback. The dismiss override cancels the
 * timer, so the countdown stops once the dialog closes. The listener must be set before show(),
 * because the timer starts in onCreate.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.callback.TimeCallback;

public class ManualTipsDialog extends Dialog {

    private String title;
    private TextView tvConfirm;
    private TextView carName;
    private TextView evaluation;
    private int starNum=0;
    private TextView tvTip;
    private Context mContext;
    private String content;
    private int busStatus;
    private String TICKET_NO;
    private TextView ticketTips;
    private TimeCallback listener;
    public void setDialogListener(TimeCallback listener) {
        this.listener = listener;
    }

    public ManualTipsDialog(Context context) {
        super(context);
        this.mContext=context;
    }

    public ManualTipsDialog(Context context, int themeResId, String TICKET_NO,String content,int busStatus) {
        super(context, themeResId);
        this.mContext=context;
       this.content=content;
       this.TICKET_NO=TICKET_NO;
       this.busStatus=busStatus;
    }
    public ManualTipsDialog setTitle(String title) {
            this.title=title;
        if (tvTip != null) {
            tvTip.setText(title);
        }
        return this;
    }
    /**
     * Created by CountDown and started in onCreate; it is null until then, which dismiss checks
     * for.
     */
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_tips_dialog);

        ticketTips=(TextView) findViewById(R.id.ticketTips);
        ticketTips.setText(content);

        evaluation=findViewById(R.id.evaluation);
    // CountDown only builds the timer, so start must follow it; this gives six seconds with
    // one-second ticks.
    CountDown(6);
    timer.start();
    evaluation.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
       dismiss();
            listener.sel(1);
        }
    });
    }

    /**
     * Builds "完成 (res秒)": indices 0 to 2 cover "完成" in #027AFF and the rest is #999999, all at
     * 16dip. With res 5 the text is "完成 (5秒)", six characters, so the grey span runs from 2 to 6.
     */
    private void setTextColor(int res) {
        SpannableString span = new  SpannableString("完成 ("+res+"秒)");
        //第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素，同上。
        span.setSpan(new AbsoluteSizeSpan(16, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

        span.setSpan(new AbsoluteSizeSpan(16, true), 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#027AFF")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        evaluation.setText(span);
    }
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer!=null){
            timer.cancel();
        }
     }

    private void CountDown(final long second) {
        timer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks above one second update the label; the first tick arrives just under 6000
                // ms, e.g. 5998.
                if(millisUntilFinished>1000){
                    // The cast applies before the division, so 5998 gives 5 and 1500 gives 1.
                    int res = (int)millisUntilFinished/1000;
                    setTextColor(res);
                }else{
                    // At one second or less the dialog closes and confirms, so the label never
                    // shows 0.
                    dismiss();
                    listener.sel(1);
                }

            }
            @Override
            public void onFinish() {
                // Reached only if no tick fell in the final second, since the else branch above
                // cancels the timer through dismiss.
                dismiss();
                listener.sel(1);
            }
        };
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

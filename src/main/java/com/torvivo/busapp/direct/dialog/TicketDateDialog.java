/*
 * Shows the travel dates passed in as epoch-millisecond timestamps as a two-column grid and
 * returns the tapped date's timestamp through a TimeCallback, then closes. The five-argument
 * constructor supplies the timestamps, the preselected day text and a status value. onCreate
 * inflates the layout, then initView turns each timestamp into a DateBean holding the formatted
 * day, a weekday label and a selected flag, in the same order as the timestamps. setDialogListener
 * must be called before the user taps a date, because the click handler calls the listener without
 * a null check. Tapping the dateAll container dismisses the dialog without a callback.
 */
package com.torvivo.busapp.direct.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvivo.busapp.R;
import com.torvivo.busapp.direct.adapter.DateAdapter;
import com.torvivo.busapp.direct.bean.DateBean;
import com.torvivo.busapp.direct.callback.TimeCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TicketDateDialog extends Dialog{
	private Context mContext;
	private TimeCallback listener;
	private TextView tvConfirm,tvTip,carName;
	private RecyclerView dateRecycler;
	private String title,selTime=null;
	/**
	 * Starts empty, so a dialog built with the one-argument constructor shows no dates.
	 */
	private List<Long> dayList=new ArrayList<>();
	private DateAdapter mHomeAdapter;
	private LinearLayout dateAll;
	private List<DateBean> mList=new ArrayList<>();
	private int busStatus;
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sdfText=new SimpleDateFormat("yyyy年M月d日");
	public void setDialogListener(TimeCallback listener) {
		this.listener = listener;
	}

	public TicketDateDialog(@NonNull Context context) {
		super(context);
		this.mContext = context;
	}
	/**
	 * dayList is kept by reference, not copied, and its order sets both the grid order and the
	 * index that a tap maps back to.
	 */
	public TicketDateDialog(@NonNull Context context, int themeResId,String selTime,List<Long> dayList,int busStatus) {
		super(context, themeResId);
		this.mContext = context;
		this.selTime=selTime;
		this.dayList=dayList;
		this.busStatus=busStatus;
	}

	/**
	 * Stores the title and writes it into tvTip only when tvTip has been assigned; nothing in this
	 * class assigns it.
	 */
	public TicketDateDialog setTitle(String title) {
		this.title = title;
		if (tvTip != null) {
			tvTip.setText(title);
		}
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.date_dialog);
        dateRecycler=findViewById(R.id.dateRecycler);
		setCanceledOnTouchOutside(true);
        initView();
	}

	private void initView() {
		GridLayoutManager manager=new GridLayoutManager(mContext,2);
		dateRecycler.setLayoutManager(manager);
		calDate(dayList);
		dateAll=findViewById(R.id.dateAll);
		mHomeAdapter=new DateAdapter(R.layout.date_item,mList,mContext);
		dateRecycler.setAdapter(mHomeAdapter);
		mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// The tapped position indexes dayList directly, which works because calDate adds
				// exactly one DateBean per timestamp, in the same order.
				listener.sel(dayList.get(position));
				dismiss();
			}
		});
		dateAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * Counts whole days by dividing the millisecond difference by 86,400,000 and truncating toward
	 * zero. For example, 36 hours apart gives 1, and oDate earlier than fDate gives a negative
	 * count.
	 */
	private int daysOfTwo(Date fDate, Date oDate) {
		if (null == fDate || null == oDate) {
			throw new IllegalArgumentException("date is null, check it again");
		}
		long time = oDate.getTime() - fDate.getTime();
		return (int) (time / (24 * 60 * 60 * 1000));
	}

	/**
	 * An empty dayList adds nothing to mList. A day is marked
	 * selected when its yyyy年M月d日 text equals selTime exactly, so selTime must use that same
	 * pattern.
	 */
	private void calDate(List<Long> dayList) {
		if (dayList.isEmpty()) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		// One Date and one Calendar are reused for every timestamp. Each DateBean keeps only the
		// strings formatted from them, so reuse does not carry values between entries.
		Date date=new Date();
			date.setTime(dayList.get(0));
			calendar.setTime(date);
			DateBean dateBean=new DateBean();
			dateBean.setDay(sdfText.format(calendar.getTime()));
			dateBean.setWeek(getWeek(calendar));
			if (dateBean.getDay().equals(selTime)){
				dateBean.setSelDay(true);
			}else {
				dateBean.setSelDay(false);
			}
			mList.add(dateBean);
		// Starts at index 1 because the first timestamp is handled above, so mList ends up with
		// the same size and order as dayList.
		for (int i=1;i<dayList.size();i++) {
			date.setTime(dayList.get(i));
			calendar.setTime(date);
			DateBean dateBean1=new DateBean();
			dateBean1.setDay(sdfText.format(calendar.getTime()));
			dateBean1.setWeek(getWeek(calendar));
			if (dateBean1.getDay().equals(selTime)){
				dateBean1.setSelDay(true);
			}else {
				dateBean1.setSelDay(false);
			}
			mList.add(dateBean1);
		}
	}
	/**
	 * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short Chinese weekday
	 * label; for example, 2 gives 周一.
	 */
	private String getWeek(Calendar calendar) {
		String week = "";
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			week = "周日";
		}else if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
			week = "周一";
		}else if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
			week = "周二";
		}else if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
			week = "周三";
		}else if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
			week = "周四";
		}else if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
			week = "周五";
		}else if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
			week = "周六";
		}else {
			week="未知";
		}
		return week;
	}
}

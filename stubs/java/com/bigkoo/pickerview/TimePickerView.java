package com.bigkoo.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x (not served): a year / month / day picker within a range. A
 * layout given with setLayoutRes holds NumberPickers with the ids year, month, day and the
 * buttons btnSubmit, btnCancel.
 */
public class TimePickerView extends BasePickerView {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener listener;
    private final NumberPicker year, month, day;
    private final Calendar start, end;

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        View content;
        if (builder.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(builder.layoutRes, null);
            year = content.findViewById(id("year"));
            month = content.findViewById(id("month"));
            day = content.findViewById(id("day"));
            bindButtons(content.findViewById(id("btnSubmit")), content.findViewById(id("btnCancel")));
            if (builder.customListener != null) {
                builder.customListener.customLayout(content);
            }
        } else {
            year = new NumberPicker(context);
            month = new NumberPicker(context);
            day = new NumberPicker(context);
            content = defaultContent(year, month, day);
        }
        // Only type[2] is read here. In the library, setType's six flags show or hide the year,
        // month, day, hour, minute and second wheels; this stub always shows year and month and
        // has no time wheels at all.
        day.setVisibility(builder.type[2] ? View.VISIBLE : View.GONE);
        dialog.setContentView(content);
        NumberPicker.OnValueChangeListener limits = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setLimits();
            }
        };
        year.setOnValueChangedListener(limits);
        month.setOnValueChangedListener(limits);
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        Calendar date = builder.date.before(start) ? start : builder.date.after(end) ? end : builder.date;
        year.setValue(date.get(Calendar.YEAR));
        setLimits();
        month.setValue(date.get(Calendar.MONTH) + 1);
        setLimits();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    private int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** Keeps the month and day wheels within the range and the month's length. */
    private void setLimits() {
        int y = year.getValue();
        month.setMinValue(y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, month.getValue() - 1, 1);
        boolean startMonth = y == start.get(Calendar.YEAR) && month.getValue() == start.get(Calendar.MONTH) + 1;
        boolean endMonth = y == end.get(Calendar.YEAR) && month.getValue() == end.get(Calendar.MONTH) + 1;
        day.setMinValue(startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** The chosen date (day 1 when the day wheel is off). */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getVisibility() == View.VISIBLE ? day.getValue() : 1);
        return calendar.getTime();
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            listener.onTimeSelect(getDate(), v);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar start, end;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, false, false, false};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            start = Calendar.getInstance();
            start.set(1900, 0, 1);
            end = Calendar.getInstance();
            end.set(2100, 11, 31);
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Labels are drawn beside each wheel here, so this changes nothing. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** NumberPicker draws its own dividers, so this changes nothing. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}

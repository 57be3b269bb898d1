package com.zalrador.labour.timepicker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalrador.labour.R;

import java.text.ParseException;
import java.util.Calendar;

/**
 * A date (and time) picker shown at the bottom of the window as soon as it is made, starting at
 * now. "OK" hands the chosen moment in milliseconds, with the TextView it was opened for, to the
 * OnDateTimeSetListener; the listener writes the text itself.
 */
public class SelectDateTimePop extends PopupWindow {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(long date, View v) throws ParseException;
    }

    /**
     * type 1 opens the picker for a start date, 2 for an end date.
     */
    private static final int TYPE_START = 1;
    private static final int TYPE_END = 2;

    private final TextView textView;
    private OnDateTimeSetListener onDateTimeSetListener;

    /**
     * dateOnly hides the hour and minute (the chosen moment is then that day at 00:00); type
     * (TYPE_START or TYPE_END) sets the title.
     */
    public SelectDateTimePop(Activity activity, TextView textView, boolean dateOnly, int type) {
        super(activity);
        this.textView = textView;
        View view = LayoutInflater.from(activity).inflate(R.layout.select_date_time_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup gets a background drawable so touches outside it can close it. It is
        // transparent, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_select_date_time_title);
        // Any type other than TYPE_END, not only TYPE_START, gets "Start date".
        tvTitle.setText(type == TYPE_END ? "End date" : "Start date");
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dp_select_date_time);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.tp_select_date_time);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(dateOnly ? View.GONE : View.VISIBLE);
        // A final copy of dateOnly for the OK listener below.
        final boolean onlyDate = dateOnly;

        view.findViewById(R.id.tv_select_date_time_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_select_date_time_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // After clear() the fields not set next are zero: seconds and milliseconds, and
                // with dateOnly also hour and minute. Without it they would come from now.
                calendar.clear();
                if (onlyDate) {
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                } else {
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
                // The popup closes before the listener runs. It stays closed even when the
                // listener throws; a ParseException is only printed.
                dismiss();
                if (onDateTimeSetListener != null) {
                    try {
                        onDateTimeSetListener.OnDateTimeSet(calendar.getTimeInMillis(), SelectDateTimePop.this.textView);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The popup shows as soon as it is built. A listener set after construction is still in
        // time, as it is only read on "OK".
        showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.onDateTimeSetListener = listener;
    }
}

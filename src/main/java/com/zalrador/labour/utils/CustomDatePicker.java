package com.zalrador.labour.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.zalrador.labour.R;

import java.util.Calendar;

/**
 * A dialog of scroll wheels (year, month, day, and with precise time also hour and minute) limited
 * to the moments between the begin and end times given. "OK" hands the chosen moment to the
 * Callback in milliseconds.
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Callback mCallback;
    private final Calendar mBeginTime = Calendar.getInstance();
    private final Calendar mEndTime = Calendar.getInstance();
    private Dialog mPickerDialog;
    private NumberPicker mYearPicker, mMonthPicker, mDayPicker, mHourPicker, mMinutePicker;
    /**
     * By default hours and minutes are shown and every wheel wraps.
     */
    private boolean mCanShowPreciseTime = true;
    private boolean mScrollLoop = true;

    /**
     * beginTimestamp and endTimestamp are milliseconds, begin before end.
     */
    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mCallback = callback;
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime.setTimeInMillis(endTimestamp);

        mPickerDialog = new Dialog(context);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPickerDialog.findViewById(R.id.tv_custom_date_picker_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_custom_date_picker_ok).setOnClickListener(this);
        mYearPicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_custom_date_picker_year);
        mMonthPicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_custom_date_picker_month);
        mDayPicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_custom_date_picker_day);
        mHourPicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_custom_date_picker_hour);
        mMinutePicker = (NumberPicker) mPickerDialog.findViewById(R.id.np_custom_date_picker_minute);
        // Every wheel change narrows the wheels after it again.
        for (NumberPicker picker : new NumberPicker[]{mYearPicker, mMonthPicker, mDayPicker, mHourPicker, mMinutePicker}) {
            picker.setOnValueChangedListener(this);
        }
    }

    /**
     * false keeps the dialog open on a tap outside or the back key; only its buttons close it.
     */
    public void setCancelable(boolean cancelable) {
        if (mPickerDialog != null) {
            mPickerDialog.setCancelable(cancelable);
        }
    }

    /**
     * false shows only the date; the chosen moment is then that day at 00:00.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mCanShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        // The hidden wheels keep their values, but getSelectedTime ignores them when this is
        // false.
        mHourPicker.setVisibility(visibility);
        mMinutePicker.setVisibility(visibility);
    }

    /**
     * true lets each wheel run on from its last value to its first.
     */
    public void setScrollLoop(boolean scrollLoop) {
        mScrollLoop = scrollLoop;
        // The wrap setting takes effect through setRange.
        updateRanges();
    }

    /**
     * false opens and closes the dialog without the window animation.
     */
    public void setCanShowAnim(boolean canShowAnim) {
        if (mPickerDialog != null && mPickerDialog.getWindow() != null) {
            // Animation_Dialog is the dialog's usual animation; Animation gives none.
            mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? android.R.style.Animation_Dialog : android.R.style.Animation);
        }
    }

    /**
     * Opens the wheels at dateStr ("yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with precise time); a text
     * that cannot be read, or lies outside the range, opens at the nearest end of the range.
     */
    public void show(String dateStr) {
        if (mPickerDialog == null) {
            return;
        }
        // A text that cannot be read gives 0. The clamp below then lifts it to the begin time
        // whenever begin is after 0.
        long time = DateFormatUtils.str2Long(dateStr, mCanShowPreciseTime);
        // Clamped to begin..end. For example, a time a day after end opens at end.
        time = Math.max(mBeginTime.getTimeInMillis(), Math.min(mEndTime.getTimeInMillis(), time));
        Calendar selected = Calendar.getInstance();
        selected.setTimeInMillis(time);
        // The ranges are updated before each wheel is set, so each range follows the values
        // already set above it. In the begin year, for example, the month wheel starts at the
        // begin month before the month is set.
        updateRanges();
        mYearPicker.setValue(selected.get(Calendar.YEAR));
        updateRanges();
        // Calendar.MONTH counts from 0, the month wheel from 1.
        mMonthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateRanges();
        mDayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
        updateRanges();
        mHourPicker.setValue(selected.get(Calendar.HOUR_OF_DAY));
        updateRanges();
        // Minutes are the last wheel, so no range depends on them.
        mMinutePicker.setValue(selected.get(Calendar.MINUTE));
        mPickerDialog.show();
    }

    /**
     * Closes the dialog for good; call it when the screen is destroyed.
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Any other click, cancel included, only closes the dialog.
        if (v.getId() == R.id.tv_custom_date_picker_ok && mCallback != null) {
            mCallback.onTimeSelected(getSelectedTime());
        }
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateRanges();
    }

    private long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, and without precise time also the hour and
        // minute.
        calendar.clear();
        if (mCanShowPreciseTime) {
            // The month wheel counts from 1, Calendar from 0.
            calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, mDayPicker.getValue(),
                    mHourPicker.getValue(), mMinutePicker.getValue());
        } else {
            calendar.set(mYearPicker.getValue(), mMonthPicker.getValue() - 1, mDayPicker.getValue());
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Narrows each wheel to the values the wheels before it allow inside the begin..end range, e.g.
     * in the begin year the months start at the begin month.
     */
    private void updateRanges() {
        int year = setRange(mYearPicker, mBeginTime.get(Calendar.YEAR), mEndTime.get(Calendar.YEAR));
        // atBegin and atEnd stay true only while every wheel so far equals the begin or end time.
        // Only then does the next wheel get that time's bound.
        boolean atBegin = year == mBeginTime.get(Calendar.YEAR);
        boolean atEnd = year == mEndTime.get(Calendar.YEAR);

        int month = setRange(mMonthPicker, atBegin ? mBeginTime.get(Calendar.MONTH) + 1 : 1,
                atEnd ? mEndTime.get(Calendar.MONTH) + 1 : 12);
        atBegin = atBegin && month == mBeginTime.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == mEndTime.get(Calendar.MONTH) + 1;

        Calendar monthCalendar = Calendar.getInstance();
        // The calendar is cleared and set to day 1, so the day count is that month's. For example,
        // February 2024 gives 29.
        monthCalendar.clear();
        monthCalendar.set(year, month - 1, 1);
        int day = setRange(mDayPicker, atBegin ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? mEndTime.get(Calendar.DAY_OF_MONTH) : monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        atBegin = atBegin && day == mBeginTime.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == mEndTime.get(Calendar.DAY_OF_MONTH);

        int hour = setRange(mHourPicker, atBegin ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23);
        atBegin = atBegin && hour == mBeginTime.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == mEndTime.get(Calendar.HOUR_OF_DAY);

        setRange(mMinutePicker, atBegin ? mBeginTime.get(Calendar.MINUTE) : 0,
                atEnd ? mEndTime.get(Calendar.MINUTE) : 59);
    }

    /**
     * Sets the wheel's range, keeps its value inside it and returns that value.
     */
    private int setRange(NumberPicker picker, int min, int max) {
        // The value is read before the bounds change, so it can be clamped into the new range.
        int value = picker.getValue();
        // The bounds are set in an order that never puts the minimum above the maximum.
        if (min > picker.getMaxValue()) {
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // For example, day 31 with a new range of 1..30 becomes 30.
        value = Math.max(min, Math.min(max, value));
        picker.setValue(value);
        // Changing the bounds can reset a wheel's wrapping, so the setting is applied again after
        // each change.
        picker.setWrapSelectorWheel(mScrollLoop);
        return value;
    }
}

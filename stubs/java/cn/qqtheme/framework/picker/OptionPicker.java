// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.OptionPicker (not on Maven Central).
// Written from the app's calls: OptionPicker(Activity, String[]), setCycleDisable,
// setLineVisible, setShadowVisible, setLineColor, setTextColor, setTextSize,
// setOnOptionPickListener and show(). show() opens a plain dialog listing the options; picking
// one calls onOptionPicked with its index and text.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class OptionPicker {

    private Activity activity;
    private String[] items;
    private boolean cycleDisable;
    private boolean lineVisible = true;
    private boolean shadowVisible;
    private int lineColor;
    private int textColor = 0xFF000000;
    private int textSize = 16;
    private OnOptionPickListener onOptionPickListener;

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * size is in sp.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    /**
     * Unlike AndroidPicker's OptionPicker, which shows a scrolling wheel, this stub lists the
     * items in an AlertDialog with a cancel button, so the cycle, line, shadow and line-colour
     * settings are stored but never read; only text colour and size style the rows.
     */
    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(textColor);
                tv.setTextSize(textSize);
                return tv;
            }
        };
        new AlertDialog.Builder(activity)
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onOptionPickListener != null) {
                            onOptionPickListener.onOptionPicked(which, items[which]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static abstract class OnOptionPickListener {

        public abstract void onOptionPicked(int index, String item);
    }
}

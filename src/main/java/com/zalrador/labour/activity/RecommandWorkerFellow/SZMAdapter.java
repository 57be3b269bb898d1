package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The A-Z index beside a list of names grouped by initial; setItem marks the letter of the group
 * now shown.
 */
public class SZMAdapter extends BaseAdapter {

    private final Context context;
    private final String[] letters;
    /**
     * Null until setItem is called, so at first every letter is gray.
     */
    private String selected;

    public SZMAdapter(Context context, String[] letters) {
        this.context = context;
        this.letters = letters;
    }

    /**
     * Marks this letter (e.g. "W") and redraws the index.
     */
    public void setItem(String letter) {
        selected = letter;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(int position) {
        return letters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This adapter only ever returns TextViews, so a recycled view can be cast; gravity is set
        // only when the view is new.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
        }
        String letter = letters[position];
        textView.setText(letter);
        // Both colors are set on each bind because a recycled view keeps the color of the letter
        // it showed before.
        textView.setTextColor(letter.equals(selected) ? Color.RED : Color.GRAY);
        return textView;
    }
}

package com.zalrador.labour.adapter.vlayout;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a home-page section item; looks views up by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with this id inside the item, or null when the item has none.
     */
    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get() cannot tell it from absence, so a missing id
            // is looked up again on every call.
            views.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, String text) {
        // The id must name a TextView in this item; otherwise the cast or setText throws.
        TextView textView = (TextView) getView(viewId);
        textView.setText(text);
        return this;
    }
}

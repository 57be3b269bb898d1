/*
 * RecyclerView adapter that turns a list of NineGridTestModel into rows. setList copies the given
 * items into the adapter's own list and redraws everything. onCreateViewHolder builds each row in
 * code as a full-width NineGridTestLayout. getItemCount reports the copied list's size, so the
 * number of rows always equals the number of models last passed in.
 */
package com.zalrador.labour.activity.WuGongCircleNews.circlepicNews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zalrador.labour.activity.WuGongCircleNews.model.NineGridTestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One NineGridTestLayout row per NineGridTestModel. The models carry no fields, so the rows show
 * nothing of their own.
 */
public class NineGridTest2Adapter extends RecyclerView.Adapter<NineGridTest2Adapter.ViewHolder> {

    private final Context context;
    /**
     * The adapter's own list, so later changes to the caller's list do not change the rows until
     * setList runs again.
     */
    private final List<NineGridTestModel> list = new ArrayList<>();

    public NineGridTest2Adapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setList(List<NineGridTestModel> data) {
        // Clearing first makes each call a full replacement rather than an append; for example,
        // passing three models after five leaves three rows.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are made in code, not inflated; MATCH_PARENT width with WRAP_CONTENT height lets
        // each row span the list and take the height of its content.
        NineGridTestLayout layout = new NineGridTestLayout(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Counts the models, even though binding adds nothing to a row.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(NineGridTestLayout itemView) {
            super(itemView);
        }
    }
}

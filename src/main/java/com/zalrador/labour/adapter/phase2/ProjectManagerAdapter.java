/*
 * Shows one text row for each sign-off sheet type and reports taps by position. set() refills the
 * adapter's own list. onCreateViewHolder makes the adapter itself the click listener of every row.
 * onBindViewHolder writes the row's position into the row's tag, and onClick reads that tag back
 * and passes it to the listener, if one is set.
 */
package com.zalrador.labour.adapter.phase2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.ProjectManagerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The types of technical disclosure, one name per row. Each row's tag holds its position, which a
 * tap hands to the listener.
 */
public class ProjectManagerAdapter extends RecyclerView.Adapter<ProjectManagerAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * The adapter keeps its own list, separate from the one passed to set(), so later changes to
     * the caller's list do not reach the rows until set() is called again.
     */
    private final List<ProjectManagerBean.DataBean> dataList = new ArrayList<>();
    private final Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ProjectManagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; null leaves the adapter empty.
     */
    public void set(List<ProjectManagerBean.DataBean> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the boxed position written in onBindViewHolder, so pos indexes dataList
            // as it stood when this row was last bound.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.project_manager_adapter_item, parent, false);
        // The adapter is the one listener for every row. It tells rows apart by their tag, not by
        // keeping a listener for each row.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTypeName.setText(dataList.get(position).getTypeName());
        // Each rebind overwrites the tag, so a recycled row reports its current position; for
        // example, a row first bound at 0 and then reused at 5 reports 5.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;

        ViewHolder(View itemView) {
            super(itemView);
            tvTypeName = (TextView) itemView.findViewById(R.id.tv_project_manager_type_name);
        }
    }
}

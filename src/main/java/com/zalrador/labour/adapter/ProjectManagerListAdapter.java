/*
 * Keeps its own copy of the ProjectManagerListBean.DataBean rows, replaced as a whole by set(),
 * and shows one item_projectmanager_list row per entry. onBindViewHolder fills each row through
 * the holder's refresh(). The adapter itself is every row's click listener, and onClick passes the
 * stored position to the listener registered through setOnItemClickListener.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.ProjectManagerListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The technical disclosures of one type: handler, project name and date per row. Each row's tag
 * holds its position, which a tap hands to the listener.
 */
public class ProjectManagerListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final List<ProjectManagerListBean.DataBean> dataList = new ArrayList<>();
    private final Context context;
    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ProjectManagerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; null leaves the adapter empty.
     */
    public void set(List<ProjectManagerListBean.DataBean> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the position stored at the last bind, so it is correct only while rows
            // are rebound after every change to the data; set() redraws them all.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_projectmanager_list, parent, false);
        // A single listener, this adapter, serves every row, and rows are told apart only by their
        // tag.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).refresh(position);
        // Set on every bind, because a recycled row still carries the position of the row it
        // showed before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tv_project_name;
        TextView tv_jiaoditime;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_project_name = (TextView) itemView.findViewById(R.id.tv_project_name);
            tv_jiaoditime = (TextView) itemView.findViewById(R.id.tv_jiaoditime);
        }

        void refresh(int pos) {
            // pos indexes dataList directly; it stays in range because getItemCount returns
            // dataList.size().
            ProjectManagerListBean.DataBean mData = dataList.get(pos);
            tvName.setText(mData.getJdName());
            tv_project_name.setText(mData.getProjectName());
            tv_jiaoditime.setText(mData.getCreateTime());
        }
    }
}

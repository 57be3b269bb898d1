/*
 * Shows project sign-off entries in a RecyclerView, one row per ProjectSignBean.DataBean, with
 * name, project name and creation time. set replaces the whole list and redraws it.
 * onBindViewHolder fills a row and stores its position as the row view's tag. The adapter itself
 * is every row's click listener, so onClick reads that tag and passes the position to the
 * registered OnRecyclerViewItemClickListener.
 */
package com.zalrador.labour.adapter.ProjectSign;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.ProjectSignBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectSignAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Adapter-owned list of rows. set clears and refills it, so later changes to the caller's list
     * do not reach this adapter.
     */
    private final List<ProjectSignBean.DataBean> dataList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ProjectSignAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null or an empty list leaves zero rows. notifyDataSetChanged redraws every row
     * rather than animating single changes.
     */
    public void set(List<ProjectSignBean.DataBean> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the adapter position stored in onBindViewHolder. If no listener has been
            // set, the click is dropped.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_projectmanager_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // One listener serves all rows, so rows are told apart only by their tag.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).refresh(position);
        // The tag is set on every bind so a recycled row view reports its current position, not
        // the one it had before.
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
        TextView JiaoDiQianZi;
        TextView tv_jiaoditime;

        ProjectSignBean.DataBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_project_name = (TextView) itemView.findViewById(R.id.tv_project_name);
            JiaoDiQianZi = (TextView) itemView.findViewById(R.id.JiaoDiQianZi);
            tv_jiaoditime = (TextView) itemView.findViewById(R.id.tv_jiaoditime);
        }

        void refresh(int pos) {
            // Keeps the bound entry in mData. pos is always inside dataList because getItemCount
            // returns its size.
            mData = dataList.get(pos);
            tvName.setText(mData.getJdName());
            tv_project_name.setText(mData.getProjectName());
            tv_jiaoditime.setText(mData.getCreateTime());
        }
    }

    private final Context context;
}

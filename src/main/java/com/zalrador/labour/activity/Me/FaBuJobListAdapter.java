/*
 * Binds a list of posting records to rows that show the work type name and the fee mode.
 * FaBuJobListActivity hands it data through set() and registers itself through
 * setOnItemClickListener. Each row's position is stored in the row view's tag at bind time and is
 * reported back through onItemClick when the row is tapped.
 */
package com.zalrador.labour.activity.Me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrador.labour.R;

import java.util.ArrayList;
import java.util.List;

public class FaBuJobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * These fields are static, so every adapter instance shares them: creating a new adapter
     * replaces the context, and set() on any instance changes the rows of all of them.
     */
    private static Context context;
    private static addClidkListener listener;
    private static ArrayList selectedList;
    private static List<FaBuJobListBean.DataBean> jobDetaiList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public FaBuJobListAdapter(Context context) {
        FaBuJobListAdapter.context = context;
    }

    /**
     * Replaces the rows with a copy of dataList, and null leaves the adapter empty;
     * notifyDataSetChanged redraws every row because no finer change is known.
     */
    public void set(List<FaBuJobListBean.DataBean> dataList) {
        jobDetaiList.clear();
        if (dataList != null) {
            jobDetaiList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        //将点击的View，以及当前Tag返回
        if (mOnItemClickListener != null) {
            // The tag is the Integer position stored in onBindViewHolder; with no listener set,
            // taps do nothing.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * 自定义监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * 设置点击接口监听
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 定义点击事件回调接口
     */
    public interface addClidkListener {
        void addClick(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fabuzhaopin_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // Every row view shares this adapter as its click handler, which is why the position
        // travels in the view tag rather than in the holder.
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Retagging on every bind keeps a recycled view's tag equal to its new position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).refresh(position);
        //设置View的标记为position
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return jobDetaiList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FaBuJobListBean.DataBean mData;
        TextView tvName, tvFee;

        ViewHolder(View itemView) {
            super(itemView);
            //标准岗位名称
            tvName = itemView.findViewById(R.id.tv_ProductName);
            //收费方式
            tvFee = itemView.findViewById(R.id.tv_getFee);
        }

        void refresh(int pos) {
            // Reads from the shared static list, so pos must be below getItemCount().
            mData = jobDetaiList.get(pos);
            tvName.setText(mData.getWorkTypeName());
            tvFee.setText(mData.getBalanceTypeName());
        }
    }
}

/*
 * Feeds a RecyclerView with recommended-work rows. Each row is inflated from one item layout,
 * filled by its ViewHolder from the list, and tagged with its adapter position. The adapter itself
 * is the click listener of every row view, so a tap reads the position back from the tag and
 * forwards it to the single registered item listener. The list is held by reference, so changes
 * the caller makes to it appear after a notify call.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrador.labour.R;

import java.util.List;

/**
 * 一键找工作的布局适配器
 */

public class OneKeyGetJobAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference rather than copied, so the owning screen and this adapter see the same
     * rows; getItemCount and refresh both read it.
     */
    private final List<OneKeyGetJobBean.DataBean.RecommedWorkListBean> mDataList;
    private final Context context;
    //定义item监听事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public OneKeyGetJobAdapter(Context context, List<OneKeyGetJobBean.DataBean.RecommedWorkListBean> dynamicList) {
        this.context = context;
        this.mDataList = dynamicList;
    }

    /**
     * 自定义加载的样式
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomand_work, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // The listener is attached once per created view, so a recycled view keeps the same
        // listener and only its tag changes on rebind.
        itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * Replaces the rows in place: it clears the held list, copies in the given rows unless the
     * argument is null (which leaves the list empty), then redraws every row.
     */
    public void set(List<OneKeyGetJobBean.DataBean.RecommedWorkListBean> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     * 刷新数据布局
     * setTag绑定数据下放
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).refresh(position);
        // The tag must be reset on every bind because a recycled view moves to a new position;
        // onClick casts it back to int, so a view last bound at position 3 reports 3.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 点击事件
     *
     */
    @Override
    public void onClick(View view) {
        // With no listener registered, taps are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * 接口设置
     * @param listener
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_project_name;//工种
        TextView averageSalary;//金额
        TextView tv_date;//工作周期
        TextView tv_startdate;//开工时间
        TextView tv_month;//月结
        TextView tv_address;//地址
        TextView tv_name;//联系人
        TextView tv_readPerson;//阅读数量
        ImageView iv_workphoto;//工作的图片
        LinearLayout linearLayout;//所有布局
        OneKeyGetJobBean.DataBean.RecommedWorkListBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            iv_workphoto = (ImageView) itemView.findViewById(R.id.iv_workphoto);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            averageSalary = itemView.findViewById(R.id.averageSalary);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_startdate = (TextView) itemView.findViewById(R.id.tv_startdate);
            tv_month = (TextView) itemView.findViewById(R.id.tv_month);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_readPerson = (TextView) itemView.findViewById(R.id.tv_readPerson);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_oneJob);
        }
        //数据加载
        void refresh(int pos) {
            // The row's bean is looked up by position on every bind and kept in mData.
            mData = mDataList.get(pos);
            //工种
            tv_project_name.setText(mData.getWorkTypeName());
            //工作平均薪资
            averageSalary.setText(mData.getAverageSalary() + "K/月");
            //工作用天数
            tv_date.setText(mData.getWorkCycle() + "天");
            //开工日期
            tv_startdate.setText("" + mData.getWorkStartTime());
            //工资结算方式
            tv_month.setText(mData.getBalanceType());
            //工作地址
            tv_address.setText(mData.getWorkAddress());
            //联系人
            tv_name.setText(mData.getCompanyLinkPerson());
            //阅读人数
            tv_readPerson.setText(mData.getReadNum() + "人");
        }
    }

}

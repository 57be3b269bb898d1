/*
 * Shows recommended workers in a RecyclerView, one item_recomand_worker row per entry of the list
 * given to the constructor. onBindViewHolder calls myViewHolder.refresh to fill the photo and text
 * fields, then tags the row's rl_onclick_listenter layout with the position. Clicking that layout
 * first notifies an OnRecyclerViewItemListener, if one is set, and then opens
 * WorkersListDetailActivity with the worker's id. set() refills the shared list in place.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.common.WorkersListDetailActivity;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class WorkerReconmandAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference. set() clears and refills this object, so the list passed in must support
     * clear and addAll, and the caller sees the change too.
     */
    private final List<OneKeyJobBean.DataBean.RecommendWrokerListBean> workerList;
    private final Context context;

    /**
     * Public, so it can be assigned directly as well as through setOnItemClickListener.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener11 = null;
    /**
     * Called by the row click handler before the detail screen opens; null means no callback.
     */
    public OnRecyclerViewItemListener onRecyclerViewItemListener = null;

    public WorkerReconmandAdapter(Context context, List<OneKeyJobBean.DataBean.RecommendWrokerListBean> recommendWrokerListBean) {
        this.context = context;
        this.workerList = recommendWrokerListBean;

    }


    /**
     * Declared to return myViewHolder, which the raw RecyclerView.Adapter allows as a narrower
     * return type.
     */
    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomand_worker, parent, false);
        myViewHolder vh = new myViewHolder(view);
        return vh;
    }


    /**
     * Replaces all rows in place. A null argument leaves the list empty, and every visible row is
     * rebound.
     */
    public void set(List<OneKeyJobBean.DataBean.RecommendWrokerListBean> dataList) {
        workerList.clear();
        if (dataList != null) {
            workerList.addAll(dataList);
        }
        notifyDataSetChanged();
    }


    /**
     * The position tag goes on the rl_onclick_listenter layout because the click handler reads the
     * index back from the view that was clicked.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ((myViewHolder) holder).refresh(position);
        ((myViewHolder) holder).rl_onclick_listenter.setTag(position);
        ((myViewHolder) holder).rl_onclick_listenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the same tag position and runs before the activity is
                // started.
                if (onRecyclerViewItemListener != null) {
                    onRecyclerViewItemListener.onItem(view,(int)view.getTag());
                }


                // The detail screen gets the worker id under the extra key otherId.
                Intent intent = new Intent(context, WorkersListDetailActivity.class);
                intent.putExtra("otherId", workerList.get((Integer) view.getTag()).getWorkerId());
                Log.e("workerId123", "onClick: " + workerList.get((Integer) view.getTag()).getWorkerId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }




    /**
     * Looks up the row's views once per inflated row; mData keeps the entry last bound to it.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_workerPhoto;
        TextView tv_workerr_name, tv_jobYear,tv_salaray, tv_gongzhong, tv_inJob, tv_area;
        OneKeyJobBean.DataBean.RecommendWrokerListBean mData;
        public RelativeLayout rl_onclick_listenter;



        public myViewHolder(View itemView) {
            super(itemView);
            iv_workerPhoto = itemView.findViewById(R.id.iv_workerPhoto);
            tv_workerr_name = itemView.findViewById(R.id.tv_workerr_name);
            tv_jobYear = itemView.findViewById(R.id.tv_jobYear);
            tv_salaray = itemView.findViewById(R.id.tv_salaray);
            tv_gongzhong = itemView.findViewById(R.id.tv_gongzhong);
            tv_inJob = itemView.findViewById(R.id.tv_inJob);
            tv_area = itemView.findViewById(R.id.tv_area);
            rl_onclick_listenter = itemView.findViewById(R.id.rl_onclick_listenter);


        }

        /**
         * Only the first comma-separated worker photo value goes to ImgUtils.setImgUrl, e.g. a.jpg
         * from "a.jpg,b.jpg", and an empty value passes an empty string. A failed load shows the
         * qiuzhizhe11 mipmap. Working years get the 年 suffix, so 5 shows as 5年.
         */
        void refresh(int pos) {

            mData = workerList.get(pos);
            //劳务工人头像
            Glide.with(itemView.getContext()).load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0])).
                    diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.qiuzhizhe11).override(400, 400).centerCrop().transform(new GlideCircleTransform(context)).into(iv_workerPhoto);
            //劳务工人名称：WorkerName
            tv_workerr_name.setText(mData.getWorkerName());
            //劳务工人工龄：WorkingYears
            tv_jobYear.setText(mData.getWorkingYears() + "年");

            //期望月薪：Balance
            tv_salaray.setText(mData.getBalance());
            //在职状态
            tv_inJob.setText(mData.getWorkingType());

            //服务区域
            tv_area.setText(mData.getServiceZone());

        }


    }

/**
 * Callback for a tap on the rl_onclick_listenter area, given the tapped view and its position.
 */
public interface  OnRecyclerViewItemListener{
    public abstract void onItem(View v,int pos);
}
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener11) {
        this.mOnItemClickListener11 = listener11;
    }

    /**
     * Registers the callback that the row click handler calls before opening the detail screen.
     */
    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener listener11) {
        this.onRecyclerViewItemListener = listener11;
    }

    /**
     * Callback type held in mOnItemClickListener11, given a view and a position.
     */
    public interface OnRecyclerViewItemClickListener {

        void onItemClick2(View view, int position);
    }

}

/*
 * Binds recommended workers into item_recomand_worker rows through a typed RecyclerView adapter,
 * so onBindViewHolder receives a myViewHodler without casting. Each bind reads the entry at the
 * position and fills the photo, name, working years, balance, working type and service zone
 * directly. The list from the constructor is held by reference, so its current size is the item
 * count.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class WorkerReconmandAdapter2 extends RecyclerView.Adapter<WorkerReconmandAdapter2.myViewHodler> {
    private final Context context;
    private final List<OneKeyJobBean.DataBean.RecommendWrokerListBean> workerList;
    public WorkerReconmandAdapter2(Context context, List<OneKeyJobBean.DataBean.RecommendWrokerListBean> recommendWrokerListBean) {
        this.context = context;
        this.workerList = recommendWrokerListBean;

    }

    @NonNull
    @Override
    public myViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Inflates the row with the adapter's context and no parent view.
        View view = View.inflate(context, R.layout.item_recomand_worker, null);
        myViewHodler vh = new myViewHodler(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHodler hodler, int position) {
        // Only the first comma-separated photo value goes to ImgUtils.setImgUrl, e.g. a.jpg from
        // "a.jpg,b.jpg", and an empty value passes an empty string. A failed load shows the
        // qiuzhizhe11 mipmap. The image is cached on disk, sized 400 by 400, center-cropped and
        // drawn as a circle. Working years get the 年 suffix, so 3 shows as 3年.
        OneKeyJobBean.DataBean.RecommendWrokerListBean data = workerList.get(position);
        //劳务工人头像
        Glide.with(hodler.itemView.getContext()).load(ImgUtils.setImgUrl(StringUtil.isEmpty(data.getWorkerPhoto()) ?
                "" : data.getWorkerPhoto().split(",")[0])).diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.mipmap.qiuzhizhe11).override(400, 400).centerCrop().transform(new GlideCircleTransform(context)).into(hodler.iv_workerPhoto);
        //劳务工人名称：WorkerName
        hodler.tv_workerr_name.setText(data.getWorkerName());
        //劳务工人工龄：WorkingYears
        hodler.tv_jobYear.setText(data.getWorkingYears() + "年");

        //期望月薪：Balance
        hodler.tv_salaray.setText(data.getBalance());
            //在职状态
        hodler.tv_inJob.setText(data.getWorkingType());

        //服务区域
        hodler.tv_area.setText(data.getServiceZone());
    }


    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so after changing that list the caller must notify
        // the adapter before RecyclerView binds again.
        return workerList.size();
    }

    /**
     * Looks up each view once per inflated row so that binding does not repeat findViewById.
     */
    class myViewHodler extends RecyclerView.ViewHolder{
        ImageView iv_workerPhoto;
        TextView tv_workerr_name;
        TextView tv_jobYear;
        TextView tv_salaray;
        TextView tv_gongzhong;
        TextView tv_inJob;
        TextView tv_area;
        public myViewHodler(View itemView) {
            super(itemView);
            iv_workerPhoto = itemView.findViewById(R.id.iv_workerPhoto);
            tv_workerr_name = itemView.findViewById(R.id.tv_workerr_name);
            tv_jobYear = itemView.findViewById(R.id.tv_jobYear);
            tv_salaray = itemView.findViewById(R.id.tv_salaray);
            tv_gongzhong = itemView.findViewById(R.id.tv_gongzhong);
            tv_inJob = itemView.findViewById(R.id.tv_inJob);
            tv_area = itemView.findViewById(R.id.tv_area);
        }
    }


    private OnItemClickListener onItemClickListener;
    /**
     * Stores a row click callback of the OnItemClickListener type.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener{
        void OnItemClick(View view,int position);
    }

}

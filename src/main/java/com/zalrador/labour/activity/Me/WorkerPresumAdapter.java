/*
 * Binds WorkerPresumBean.DataBean items to rows of item_presum_list, showing a round photo, the
 * name, years worked, balance type, working type and service zone. The adapter keeps the caller's
 * list reference rather than a copy, so changes made either by the caller or by set() are seen by
 * both once notifyDataSetChanged runs.
 */
package com.zalrador.labour.activity.Me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class WorkerPresumAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    private final List<WorkerPresumBean.DataBean> workerList;

    //构造函数
    public WorkerPresumAdapter( Context context, List<WorkerPresumBean.DataBean> workerList) {

        this.context = context;
        this.workerList = workerList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; parent is
        // still passed so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_presum_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Replaces the contents in place, and a null argument just empties the list. Passing the very
     * list the adapter holds leaves it empty, since clear runs before addAll.
     */
    public void set(List<WorkerPresumBean.DataBean> dataList) {
        workerList.clear();
        if (dataList != null) {
            workerList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        (( ViewHolder )holder).refresh(position);
        // The tag is rewritten on every bind, so a recycled row always carries its current
        // position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return workerList.size();
    }

    @Override
    public void onClick(View v) {

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_workerPhoto1;
        TextView tv_workerr_name1;
        TextView tv_jobYear1;
        TextView tv_salaray1;
        TextView tv_gongzhong1;
        TextView tv_inJob1;
        TextView tv_area1;

        WorkerPresumBean.DataBean mData;


        ViewHolder(View itemView) {
            super(itemView);
            iv_workerPhoto1 = itemView.findViewById(R.id.iv_workerPhoto1);
            tv_workerr_name1 = itemView.findViewById(R.id.tv_workerr_name1);
            tv_jobYear1 = itemView.findViewById(R.id.tv_jobYear1);
            tv_salaray1 = itemView.findViewById(R.id.tv_salaray1);
            tv_gongzhong1 = itemView.findViewById(R.id.tv_gongzhong1);
            tv_inJob1 = itemView.findViewById(R.id.tv_inJob1);
            tv_area1 = itemView.findViewById(R.id.tv_area1);

        }

        /**
         * Reads the item at pos into mData and fills each bound widget from it.
         */
        void refresh(int pos) {
            mData = workerList.get(pos);
            // The photo field may hold several comma-separated paths and only the first is loaded,
            // so "a.jpg,b.jpg" loads a.jpg, while an empty value passes an empty path to
            // ImgUtils.setImgUrl. A failed load shows the qiuzhizhe11 mipmap, and the image is
            // requested at 400 by 400 with a center crop and a circle transform.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.qiuzhizhe11)
                    .override(400, 400)
                    .centerCrop().transform(new GlideCircleTransform(context)).into(iv_workerPhoto1);

            tv_workerr_name1.setText(mData.getWorkerName());
            // workingYears is an int, so a missing value shows as 0 followed by the year suffix.
            tv_jobYear1.setText(mData.getWorkingYears()+"年");
            tv_salaray1.setText(mData.getBalanceTypeName());
            tv_inJob1.setText(mData.getWorkingTypeName());
            tv_area1.setText(mData.getServiceZone());

        }
    }

}

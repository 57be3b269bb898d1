/*
 * Shows recommended jobs in a RecyclerView, one item_recomand_work row per entry of the list given
 * to the constructor. onCreateViewHolder inflates a row and wraps it in ViewHolder.
 * onBindViewHolder calls ViewHolder.refresh to fill the photo and text fields, stores the position
 * in the row's tag, and attaches a click listener that opens WorkDetailsActivity with that entry's
 * requireId. set() refills the same list object in place, so the caller and the adapter share one
 * list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.common.WorkDetailsActivity;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class WorkRecomandAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, not copied. set() clears and refills this same object, so the list passed
     * in must support clear and addAll.
     */
    private final List<OneKeyJobBean.DataBean.RecommedWorkListBean> mDataList;
    private final Context context;
    /**
     * Every ViewHolder.refresh overwrites this, so it holds the requireId of whichever row was
     * bound last. That need not be the row that is clicked.
     */
    private String requireId;

    public WorkRecomandAdapter(Context context, List<OneKeyJobBean.DataBean.RecommedWorkListBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params suited to
        // the RecyclerView, while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomand_work, parent, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Replaces all rows. The list is cleared first, so set(null) leaves zero items, and
     * notifyDataSetChanged makes every visible row rebind.
     */
    public void set(List<OneKeyJobBean.DataBean.RecommedWorkListBean> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).refresh(position);
        // The position is stored as an Integer tag because the click handlers read the row index
        // back from the clicked view. A row rebound at a new position gets a new tag.
        holder.itemView.setTag(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WorkDetailsActivity.class);
                // Looks up the entry by the tag at click time and passes its requireId as the
                // Intent extra named requireId.
                intent.putExtra("requireId", mDataList.get((Integer) view.getTag()).getRequireId());
                Log.e("requireId1243", "onClick: " + requireId);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onClick(View view) {
        // Reports the clicked row by the position kept in its tag. Nothing happens when no
        // listener has been registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick1(view, (int) view.getTag());
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback for a row click, given the clicked view and its adapter position.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick1(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_workphoto;
        TextView tv_project_name, averageSalary, tv_date, tv_startdate, tv_month, tv_address, tv_name, tv_readPerson;
        LinearLayout ll_oneJob;
        OneKeyJobBean.DataBean.RecommedWorkListBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            iv_workphoto = itemView.findViewById(R.id.iv_workphoto);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            averageSalary = itemView.findViewById(R.id.averageSalary);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_startdate = itemView.findViewById(R.id.tv_startdate);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_readPerson = itemView.findViewById(R.id.tv_readPerson);
            ll_oneJob = itemView.findViewById(R.id.ll_oneJob);
        }

        /**
         * Binds the entry at pos and keeps it in mData. Only the first comma-separated company
         * photo value is used, so for "a.jpg,b.jpg" ImgUtils.setImgUrl gets a.jpg, and an empty
         * value passes an empty string. Glide caches on disk, shows the zhaopingtouxiang mipmap
         * when loading fails, and draws the image at 400 by 400, center-cropped into a circle.
         */
        void refresh(int pos) {
            mData = mDataList.get(pos);
            //企业头像
            Glide.with(itemView.getContext()).load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getCompanyPhoto()) ? "" : mData.getCompanyPhoto().split(",")[0])).
                    diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.zhaopingtouxiang).override(400, 400).centerCrop().transform(new GlideCircleTransform(context)).into(iv_workphoto);
            // 职位类型名称
            tv_project_name.setText(mData.getWorkTypeName());
            //平均月薪
            averageSalary.setText(mData.getAverageSalary() + "K/月");
            //工期
            tv_date.setText(mData.getWorkCycle() + "天");

            // Concatenating with an empty string turns the start time into text whatever its type;
            // a null reference would show as null.
            tv_startdate.setText("" + mData.getWorkStartTime());
            tv_month.setText(mData.getBalanceType());
            tv_address.setText(mData.getWorkAddress());
            //招聘联系人：CompanyLinkPerson
            tv_name.setText(mData.getCompanyLinkPerson());
            // The read count gets the 人 suffix, so 12 shows as 12人.
            tv_readPerson.setText(mData.getReadNum() + "人");

            // Copies this row's id into the adapter-wide requireId field.
            requireId = mData.getRequireId();

        }

    }


}

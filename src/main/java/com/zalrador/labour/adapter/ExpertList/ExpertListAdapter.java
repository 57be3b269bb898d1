/*
 * Lists experts as RecyclerView rows showing a circular photo, name, title, strengths, years in
 * the job and purchase count. The adapter keeps the list passed to its constructor rather than its
 * own, so set() clears and refills that caller-owned list before notifying. Row clicks go from
 * each item view to the adapter's onClick and on to the registered item listener, with the
 * position stored as the view's tag.
 */
package com.zalrador.labour.adapter.ExpertList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.ModleExpertesBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpertListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    /**
     * Same object the constructor received; set() changes it in place, so the caller's list
     * changes too.
     */
    private final List<ModleExpertesBean.DataBean.ExpertsListBean> dynamicList;
    private final Object mLock = new Object();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private ArrayList<ModleExpertesBean.DataBean.ExpertsListBean> mOriginalValues;

    public ExpertListAdapter(Context ctx, List<ModleExpertesBean.DataBean.ExpertsListBean> list) {
        this.context = ctx;
        // The list must be non-null, since getItemCount and set() use it directly.
        this.dynamicList = list;

    }

    public void set(List<ModleExpertesBean.DataBean.ExpertsListBean> dataList) {

        // Passing the very list the constructor received would clear it before copying and leave
        // it empty.
        dynamicList.clear();
        if (dataList != null) {
            dynamicList.addAll(dataList);
        }
        notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag is the position stored at bind time.
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * item   点击事件 外部支持
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context; the stored context is used only for the circle
        // transform.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expert_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).refresh(position);
        // onClick reads this tag back as the position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return dynamicList.size();
    }

    /**
     * item 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Not static, so it reads dynamicList and context from the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName, tv_ZhiCheng, tv_peopleRead, tv_jobyear, tv_good;
        TextView tv_ZhimingZhuanjia;
        ModleExpertesBean.DataBean.ExpertsListBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_ZhiCheng = (TextView) itemView.findViewById(R.id.tv_ZhiCheng);
            tv_good = (TextView) itemView.findViewById(R.id.tv_good);
            tv_ZhimingZhuanjia = (TextView) itemView.findViewById(R.id.tv_ZhimingZhuanjia);
            tv_jobyear = (TextView) itemView.findViewById(R.id.tv_jobyear);
            tv_peopleRead = (TextView) itemView.findViewById(R.id.tv_peopleRead);

        }

        void refresh(int pos) {
            mData = dynamicList.get(pos);
            // Uses the first comma-separated photo entry, scaled to 600x337 and then cropped and
            // cut to a circle; an empty field gives an empty path, and the error image shows on
            // failure.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_login)
                    .override(600, 337)
                    .centerCrop()
                    .crossFade()
                    .transform(new GlideCircleTransform(context))
                    .into(ivImg);
            tvName.setText(mData.getExperts_name());
            tv_ZhiCheng.setText(mData.getTitle());
            tv_good.setText(mData.getGood());

            // The year is wrapped in fixed prefix and suffix text, e.g. 5 shows as 从业5年.
            tv_jobyear.setText("从业"+mData.getJob_year()+"年");
            Log.e("tvName", "refresh: "+mData.getJob_year() );

            // The count is joined to fixed suffix text, e.g. 12 gives 12人购买.
            tv_peopleRead.setText(mData.getBuy_count() + "人购买");

        }
    }
}

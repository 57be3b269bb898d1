/*
 * Shows past questions to experts as RecyclerView rows with a circular photo, the expert's name, a
 * type name, a date and the question text. The adapter owns its list, fills it through set(), and
 * binds each row from it by position. Item views send clicks to the adapter's onClick, which hands
 * the view and its tagged position to the registered listener.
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
import com.zalrador.labour.bean.NowAskHistoryBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NowAskHistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;
    /**
     * Owned by the adapter and starts empty, so nothing shows until set() is called.
     */
    private List<NowAskHistoryBean.DataBean> nowAskList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public NowAskHistoryAdapter(Context ctx) {
        context = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nowask_history_list, parent, false);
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
        return nowAskList.size();
    }

    /**
     * Copies the entries into the owned list; null leaves it empty.
     */
    public void set(List<NowAskHistoryBean.DataBean> dataList) {
        nowAskList.clear();
        if (dataList != null) {
            nowAskList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * item   点击事件 外部支持
     */
    public void setOnItemClickListener(NowAskHistoryAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * item 点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Inner class, so refresh can read nowAskList and context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;
        TextView tvName,  tvDesc ,tv_zs,tvContent,tvDate;
        NowAskHistoryBean.DataBean mData;

        ViewHolder(View itemView) {

            super(itemView);
           ivImg = (ImageView) itemView.findViewById(R.id.iv_ask_icon);
           tvName = (TextView) itemView.findViewById(R.id.tv_nowask_name);
          tvDesc = (TextView) itemView.findViewById(R.id.tv_PicDesc_name);
            tvDate = (TextView) itemView.findViewById(R.id.tv_nowAskhistory_date);
            tvContent = (TextView) itemView.findViewById(R.id.tv_nowAskhistory_content);
            tv_zs = (TextView) itemView.findViewById(R.id.tv_zs);

        }

        void refresh(int pos) {
            mData = nowAskList.get(pos);
            Log.e("photo====", "refresh: "+mData.getWorkerPhoto() );
            // The placeholder shows while loading and a different image on failure; only the first
            // comma-separated photo entry is used, scaled to 200x112 before the crop and circle
            // transform.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.ic_user_icon)
                    .error(R.mipmap.ic_touxiang)
                    .override(200, 112)
                    .centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .into(ivImg);
            tvName.setText(mData.getExperts_name());
            tvDesc.setText(mData.getType_name());
            // The date string is shown exactly as received, with no formatting.
            tvDate.setText(mData.getCreated_datetime());
            tvContent.setText(mData.getQuestion_content());

        }
    }
}

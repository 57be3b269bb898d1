/*
 * Shows the comments on a video in a RecyclerView. Each row's holder reads one comment bean by
 * position and fills in the author's round avatar, name, date, comment text and like count.
 */
package com.zalrador.labour.activity.SaftyClass.recommandVideo;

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

public class AllHotCommentVideoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The caller's list object itself; rows show its current contents whenever the adapter is
     * bound or notified.
     */
    private final List<RecommandVideoDetailBean.DataBean.DiscussListBean> commentList;
    private final Context context;


    public AllHotCommentVideoAdapter(Context context, List<RecommandVideoDetailBean.DataBean.DiscussListBean> allHotCommentVideoList) {
        this.context = context;
        this.commentList = allHotCommentVideoList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_hot_comment, viewGroup, false);
        AllHotCommentVideoAdapter.ViewHolder vh = new AllHotCommentVideoAdapter.ViewHolder(view);
        // Each row view gets this adapter as click listener, but onClick does nothing, so taps on
        // rows have no effect.
        view.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AllHotCommentVideoAdapter.ViewHolder vh = (AllHotCommentVideoAdapter.ViewHolder) viewHolder;
        vh.refresh(i);
        // The position tag is set on every bind because holders are reused for other rows.
        viewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }


    @Override
    public void onClick(View view) {

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RecommandVideoDetailBean.DataBean.DiscussListBean mData;
        ImageView iv_workerImg;
        TextView tv_workerName, tv_commentDate, tv_contextContent, tv_dianZan;

        ViewHolder(View itemView) {
            super(itemView);
            iv_workerImg = (ImageView) itemView.findViewById(R.id.iv_workerImg);
            tv_workerName = (TextView) itemView.findViewById(R.id.tv_workerName);
            tv_commentDate = (TextView) itemView.findViewById(R.id.tv_commentDate);
            tv_contextContent = (TextView) itemView.findViewById(R.id.tv_contextContent);
            tv_dianZan = (TextView) itemView.findViewById(R.id.tv_dianZan);

        }

        void refresh(int i) {

            // Position i comes from onBindViewHolder and must lie inside commentList, or get
            // throws.
            mData = commentList.get(i);
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto())?"" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_user_icon)
                    .override(600, 400)
                    .centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .into(iv_workerImg);
            tv_workerName.setText(String.valueOf(mData.getWorkerName()));
            tv_commentDate.setText(String.valueOf(mData.getCreatedDate()));
            tv_contextContent.setText(String.valueOf(mData.getDiscussContext()));
            tv_dianZan.setText(String.valueOf(mData.getLikeCount()));


        }


    }


}

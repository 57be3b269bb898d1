/*
 * Binds worker entries to rows that show a round avatar, the name and the work type. Each row has
 * a button that calls AddWorkerFriendAdapter.addFriend with that row's worker id. The list passed
 * to the constructor is the one displayed, and setList changes it in place rather than swapping
 * it.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends.AddWorkerFriendAdapter;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

/**
 * RecyclerView adapter for the workers of every group. Item taps go through setOnItemClickListener,
 * with the adapter position stored in each row's tag.
 */
public class AddContryMenAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Held by reference. setList clears and refills this same object, so the caller's list changes
     * too.
     */
    private final List<AddContryMenBean.DataBean.ListBean> list1;
    private final Context context;

    public AddContryMenAdapter(Context context, List<AddContryMenBean.DataBean.ListBean> list1) {
        this.context = context;
        this.list1 = list1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //绑定自定义的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addoldmen_list, parent, false);
        ViewHolder vh = new ViewHolder(view);

        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).refresh(position);
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return list1.size();
    }

    public void setList(List<AddContryMenBean.DataBean.ListBean> list) {
        // Nothing changes unless both the new list and the current one have entries. An empty
        // response keeps the old rows, and an adapter built with an empty list never takes new
        // data through here.
        if (list != null && list.size() > 0 && list1.size() > 0) {
            list1.clear();
            list1.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, row taps do nothing. The tag is unboxed as an int, so
        // onBindViewHolder must have set it.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Entry last bound to this holder. The add-friend button reads it at click time, so after
         * a row is reused the request goes to the newly bound worker.
         */
        AddContryMenBean.DataBean.ListBean mData;
        TextView tv_name;
        TextView tv_workType;
        Button btn_addFriend;
        ImageView ivImg;
        TextView tv_ZiMu;

        ViewHolder(View view) {
            super(view);
            ivImg = (ImageView) view.findViewById(R.id.iv_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_workType = (TextView) view.findViewById(R.id.tv_workType);
            btn_addFriend = (Button) view.findViewById(R.id.btn_addFriend);

            btn_addFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddWorkerFriendAdapter.addFriend(context, mData.getWorkerId(), btn_addFriend);
                }
            });


        }


        void refresh(int position) {
            mData = list1.get(position);
            String workerName = mData.getWorkerName();
            android.util.Log.e("workerName111", "refresh: " + workerName);

            // The photo field can hold several comma-separated paths, and only the first is
            // loaded; for example, "a.jpg,b.jpg" loads "a.jpg". An empty field passes "" to
            // ImgUtils.setImgUrl. A failed load shows the authour drawable, and the image is sized
            // 400 by 400, center-cropped and cut to a circle.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.authour)
                    .override(400, 400)
                    .centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .into(ivImg);


            tv_name.setText(mData.getWorkerName());
            tv_workType.setText("工种：" + mData.getWorkTypeName());


        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


}

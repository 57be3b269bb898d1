/*
 * RecyclerView adapter that shows a list of fellow workers, each row with a round-cropped photo, a
 * name and a work type. onCreateViewHolder inflates a row and routes its clicks to this adapter.
 * onBindViewHolder fills the row through ViewHolder.refresh and tags the row with its position.
 * The list passed to the constructor is stored as the same reference, and the item count and
 * binding both read it.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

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
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class RecommandWorkerFellowAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Held by reference, so any change the caller makes to this list is what later binds and
     * counts see.
     */
    private final List<OneKeyJobBean.DataBean.FellowWorkerListBean> fellowList;
    private final Context context;

    public RecommandWorkerFellowAdapter(Context context, List<OneKeyJobBean.DataBean.FellowWorkerListBean> fellowList){
        this.context = context;
        this.fellowList = fellowList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommand_fellower, parent, false);
        ViewHolder vh =new  ViewHolder(view);
        // Every inflated row sends its clicks to this adapter's onClick, where the position tag
        // can identify the row.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).refresh(position);
        // The tag is reset on each bind because row views are recycled and would otherwise carry
        // the position of an earlier item.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return fellowList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        OneKeyJobBean.DataBean.FellowWorkerListBean  mData;
        ImageView iv_fellowPhoto;
        TextView  tv_recName;
        TextView  tv_technongyPeople;
        ViewHolder(View itemView) {
            super(itemView);
            iv_fellowPhoto =   itemView.findViewById(R.id.iv_fellowPhoto);
            tv_recName =   itemView.findViewById(R.id.tv_recName);
            tv_technongyPeople =   itemView.findViewById(R.id.tv_technongyPeople);
        }

        void refresh(int pos) {
            // mData keeps the item last bound to this holder, so it changes whenever the row is
            // recycled.
            mData = fellowList.get(pos);
            // A photo field may hold several comma-separated URLs and only the first is loaded,
            // e.g. "a.jpg,b.jpg" loads "a.jpg". An empty field passes an empty path to
            // ImgUtils.setImgUrl, and a failed load shows the placeholder mipmap. The image is
            // sized to 400x400, centre-cropped, then made circular.
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto())?"":mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)          //缓存全尺寸
                    .error(R.mipmap.zhaopingtouxiang)                       //出错的时候显示图片
                    .override(400, 400)
                    .centerCrop()                                               //裁剪
                    .transform(new GlideCircleTransform(context))
                    .into(iv_fellowPhoto);

            tv_recName.setText(mData.getWorkerName());
             tv_technongyPeople.setText(mData.getWorkTypeName());
        }
    }


    /**
     * Receives clicks from every row view created in onCreateViewHolder.
     */
    @Override
    public void onClick(View view) {

    }
}

/*
 * Lists videos related to the current one, as covers with titles, in a RecyclerView. Each holder
 * takes one bean by position, loads its first cover image and shows its title. Tapping the row's
 * container opens the video URL in an external player app.
 */
package com.zalrador.labour.activity.SaftyClass.recommandVideo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.ImgUtils;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class RelativeVideoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private final Context context;

    /**
     * The caller's list object, read directly by getItemCount and refresh.
     */
    private final List<RecommandVideoDetailBean.DataBean.RecommendVideoListBean> fellowList;

    public RelativeVideoAdapter(Context context, List<RecommandVideoDetailBean.DataBean.RecommendVideoListBean> relativeRecommedVideoList) {
        this.context = context;
        fellowList = relativeRecommedVideoList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recommand_relativevideo, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // The adapter listens on every row, but its onClick is empty, so only the container
        // listener set in refresh reacts to taps.
        view.setOnClickListener(this);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.refresh(i);
        viewHolder.itemView.setTag(i);
        vh.RL_relativeVideo.setTag(i);
    }

    @Override
    public int getItemCount() {
        return fellowList.size();
    }


    @Override
    public void onClick(View view) {
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        RecommandVideoDetailBean.DataBean.RecommendVideoListBean mData;
        ImageView iv_fellowPhoto;
        TextView tv_recName;
        RelativeLayout RL_relativeVideo;

        ViewHolder(View itemview) {
            super(itemview);
            iv_fellowPhoto = (ImageView) itemview.findViewById(R.id.iv_fellowPhoto);
            tv_recName = (TextView) itemview.findViewById(R.id.tv_recName);
            RL_relativeVideo = (RelativeLayout) itemview.findViewById(R.id.RL_relativeVideo);
        }

        void refresh(int i) {
            // Holders are reused, so each bind replaces mData, the cover, the title and the click
            // listener for the new position.
            mData = fellowList.get(i);
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getImgUrl())?"":mData.getImgUrl().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.zhaopingtouxiang)
                    .override(600, 400)
                    .centerCrop()
                    .into(iv_fellowPhoto);
            tv_recName.setText(mData.getTitleName());

            RL_relativeVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // URL and id are read from mData at tap time, so the row bound most recently
                    // is the one played.
                    String url = mData.getVideoUrl();
                    String videoId = mData.getVideoId();
                    Log.e("123videoId", "onClick: "+videoId );
                    // The MIME type is guessed from the URL's extension; for an unrecognized
                    // extension it is null and the intent carries only the data Uri.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                    // A device with no app able to view the video gets a toast rather than an
                    // uncaught ActivityNotFoundException.
                    try {
                        context.startActivity(mediaIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "没有可以播放该视频的应用", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        }


    }
}

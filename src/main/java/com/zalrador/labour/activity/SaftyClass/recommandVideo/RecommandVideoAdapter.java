/*
 * Lists recommended videos in a RecyclerView with a cover, title, counts and buttons for liking,
 * reporting and playing each one. Each holder keeps the bean of the row it was last bound to in
 * mData, and its click handlers read mData when tapped, so they act on the current row after
 * reuse. Liking and reporting call the server through Retrofit and update the row or show a toast
 * from the reply. Playing hands the video URL to any app that can view it, and taps on the row
 * itself go to an optional item listener with the position stored in the view's tag.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.utils.ImgUtils;
import com.nanchen.compresshelper.StringUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommandVideoAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The same list object passed to the constructor; set clears and refills it in place, so the
     * caller's list changes too.
     */
    private final List<RecommandVideoBean.DataBean> recommedVideoList;
    private final Context context;
    /**
     * This and workerId below are overwritten by refresh on every bind, so they hold the ids of
     * the row bound most recently, not of any one row.
     */
    private String videoId;
    private String workerId;
    private List<DianZanBean> dianZanBeanList = new ArrayList<>();
    private String videoUrl;
    /**
     * Like reply from the server, shared by every holder and replaced on each like response.
     */
    private DianZanBean.DataBean data;
    private long mLasttime = 0;
    private int mLastTag = -1;

    public RecommandVideoAdapter(Context context, List<RecommandVideoBean.DataBean> recommedVideoList) {
        this.context = context;
        this.recommedVideoList = recommedVideoList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recomand_video, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // The item view reports taps through onClick below, using the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Replaces the whole list and redraws every row; a null argument leaves the list empty.
     */
    public void set(List<RecommandVideoBean.DataBean> dataList) {
        recommedVideoList.clear();
        if (dataList != null) {
            recommedVideoList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder vh = (ViewHolder) viewHolder;
        vh.refresh(i);
        // onClick unboxes the item view's tag to an int, so the position must be stored here
        // before any tap reaches it.
        viewHolder.itemView.setTag(i);
        vh.rl_recommandVideo.setTag(i);

    }

    @Override
    public int getItemCount() {
        return recommedVideoList.size();
    }


    @Override
    public void onClick(View view) {
        // With no listener registered, row taps are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View v, int pos);
    }

    /**
     * Null until setOnItemClickListener is called.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    class ViewHolder extends RecyclerView.ViewHolder {

        private RecommandVideoBean.DataBean mData;
        ImageView iv_videoPic;
        TextView tv_pinLun;
        TextView tv_dianZan;
        TextView tv_Share;
        TextView tv_scan;
        TextView tv_videoName;
        RelativeLayout rl_onclick_listenter;
        RelativeLayout rl_recommandVideo;
        LinearLayout ll_dianZan;
        ImageView iv_dianZan;
        TextView tv_jubao;

        ViewHolder(View itemView) {
            super(itemView);

            iv_videoPic = (ImageView) itemView.findViewById(R.id.iv_videoPic);
            tv_pinLun = (TextView) itemView.findViewById(R.id.tv_pinLun);
            tv_dianZan = (TextView) itemView.findViewById(R.id.tv_dianZan);
            tv_Share = (TextView) itemView.findViewById(R.id.tv_Share);
            tv_scan = (TextView) itemView.findViewById(R.id.tv_scan);
            tv_videoName = (TextView) itemView.findViewById(R.id.tv_videoName);
            rl_onclick_listenter = (RelativeLayout) itemView.findViewById(R.id.rl_onclick_listenter);
            rl_recommandVideo = (RelativeLayout) itemView.findViewById(R.id.rl_recommandVideo);
            ll_dianZan = (LinearLayout) itemView.findViewById(R.id.ll_dianZan);
            iv_dianZan = (ImageView) itemView.findViewById(R.id.iv_dianZan);
            tv_jubao = (TextView) itemView.findViewById(R.id.tv_jubao);

            // Registered once per holder; at tap time mData is the bean bound last, so the like
            // goes to the current row's video.
            ll_dianZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Parsing and printing again yields the string "1".
                    final String types = String.valueOf(Integer.parseInt("1"));//1为视频

                    String otherId = mData.getVideoId();  // 视频id
                    // The liker is the logged-in worker id from shared preferences, not the video
                    // owner's id.
                    String workerId = String.valueOf(AbSharedUtil.getInt(context, "workerId"));

                    // The server replies with the like state after the tap; on Android Retrofit
                    // runs this callback on the main thread, so views can be changed directly.
                    AppClient.getApiService()
                            .get_dianZanInfo(workerId, otherId, types)
                            .enqueue(new Callback<DianZanBean>() {
                                @Override
                                public void onResponse(@NonNull Call<DianZanBean> call, @NonNull final Response<DianZanBean> response) {

                                    // A reply without a body changes nothing on screen.
                                    if (response.body() == null) {
                                        return;
                                    }
                                    data = response.body().getData();
                                    // A true status means the video is now liked, so the row shows
                                    // the filled icon, the count in opaque red and a toast; false
                                    // restores the plain icon and grey text.
                                    if (response.body().getData().isLikesStatus()) {
                                        iv_dianZan.setImageResource(R.mipmap.dianzan1);
                                        tv_dianZan.setText(String.valueOf(data.getLikesNum()));
                                        tv_dianZan.setTextColor(0xFFFF4444);
                                        Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();

                                    } else {
                                        iv_dianZan.setImageResource(R.mipmap.dianzan);
                                        // With status false and a count of 0 the label shows 赞
                                        // instead of 0.
                                        if (data.getLikesNum() == 0) {
                                            tv_dianZan.setText("赞");
                                        } else {
                                            tv_dianZan.setText(String.valueOf(data.getLikesNum()));
                                        }

                                        tv_dianZan.setTextColor(0xFF808080);

                                    }


                                }

                                @Override
                                public void onFailure(@NonNull Call<DianZanBean> call, @NonNull Throwable t) {

                                }
                            });


                }
            });

            tv_jubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the current row's video, sending its owner's worker id and its video
                    // id.
                    AppClient.getApiService()
                            .get_JuBaoVideo(mData.getWorkerId(), mData.getVideoId())
                            .enqueue(new Callback<JuBaoVideoBean>() {
                                @Override
                                public void onResponse(@NonNull Call<JuBaoVideoBean> call, @NonNull Response<JuBaoVideoBean> response) {
                                     // The server message is shown only when a body exists and its
                                     // status is true; otherwise nothing appears.
                                     if(response.body() != null && response.body().isStatus()){
                                     Toast.makeText(context,response.body().getMsg(), Toast.LENGTH_SHORT).show();

                                     }
                                }
                                @Override
                                public void onFailure(@NonNull Call<JuBaoVideoBean> call, @NonNull Throwable t) {

                                }
                            });

                }
            });
        }

        /**
         * Called on every bind with the row position; all views are reset here because the holder
         * may last have shown another row.
         */
        void refresh(int i) {
            mData = recommedVideoList.get(i);
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getImgUrl())?"" : mData.getImgUrl().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.recommand1)
                    .override(850, 500)
                    .centerCrop()
                    .into(iv_videoPic);

            tv_Share.setText(String.valueOf(mData.getShareCount()));
            tv_scan.setText(String.valueOf(mData.getReadCount()));
            tv_videoName.setText(String.valueOf(mData.getTitleName()));
            videoId = mData.getVideoId();
            workerId = mData.getWorkerId();

            // A new listener replaces the old one on each bind; it reads the URL at tap time.
            rl_recommandVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    videoUrl = mData.getVideoUrl();
                    String videoId = mData.getVideoId();
                    Log.e("123videoId", "onClick: " + videoId);
                    String url = videoUrl;
                    // The MIME type comes from the URL's extension, for example a URL ending in
                    // .mp4 gives video/mp4; an unknown extension gives null, and the intent then
                    // carries no type.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                    // If no installed app handles the intent, a toast says so instead of an
                    // uncaught exception.
                    try {
                        context.startActivity(mediaIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "没有可以播放该视频的应用", Toast.LENGTH_SHORT).show();
                    }


                }
            });
            // A zero comment count shows the word 评论 rather than 0.
            tv_pinLun.setText(mData.getMessageCount()==0?"评论":String.valueOf(mData.getMessageCount()));
            tv_dianZan.setText(String.valueOf(mData.getLikesCount()));
            // Resets the like icon and grey colour on each bind, since a reused holder may still
            // show another row's red liked state; the liked state itself is not kept in the
            // adapter.
            iv_dianZan.setImageResource(R.mipmap.dianzan);
            tv_dianZan.setTextColor(0xFF808080);
        }
    }
}

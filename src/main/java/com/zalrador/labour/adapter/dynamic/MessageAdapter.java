/*
 * Shows a feed of DynamicInfo posts in a RecyclerView: avatar, name, time, text, pictures, like
 * and comment counts, and an optional delete button. set replaces the list, and onBindViewHolder
 * calls refresh, which fills the row and tags its delete, like and share views with the position.
 * The adapter is the click listener for the row and for those three views. onClick routes each tap
 * by view id to the matching OnRecyclerViewItemClickListener method, and a like tap becomes a like
 * or an unlike depending on the post's isLike. Each ViewHolder receives the picture callback when
 * it is created, so setPictureClickCallback must run before rows are first built.
 */
package com.zalrador.labour.adapter.dynamic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.DynamicInfo;
import com.zalrador.labour.utils.DateUtil;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.UTF2GBK;
import com.zalrador.labour.view.dynamic.MultiImageView;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Adapter-owned list of posts. set clears and refills it.
     */
    private final List<DynamicInfo> mDataList = new ArrayList<>();
    /**
     * Fixed at construction. When true, every row shows its delete button.
     */
    private boolean isShowDel = false;
    /**
     * Debounce state for like taps: the time in milliseconds of the last accepted tap, paired with
     * mLastTag, the position of that tap. A value of -1 means no tap yet, so the first tap always
     * passes.
     */
    private long mLasttime = 0;
    private int mLastTag = -1;
    private int workerId = 0;

    public MessageAdapter(Context context, boolean isShowDel) {
        // Reads the stored worker id from shared preferences once, when the adapter is created.
        workerId = AbSharedUtil.getInt(context, "workerId");
        this.isShowDel = isShowDel;
        // A single circle transform shared by every row's avatar load.
        mGlideCircleTransform = new GlideCircleTransform(context);
    }

    private MultiImageView.Callback mCallback;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MessageAdapter setPictureClickCallback(MultiImageView.Callback callback) {
        mCallback = callback;
        return this;
    }

    public void set(List<DynamicInfo> data) {
        mDataList.clear();
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yue_qi_zan:
                // Example: two taps on row 3 at 1000 ms and 1500 ms fire only once. A tap on row 4
                // at 1500 ms fires at once, because its tag differs from row 3.
                if (null != mOnItemClickListener) {
                    // ignore repeated taps on the same item within 700 ms
                    if (mLastTag != (int) view.getTag() || System.currentTimeMillis() - mLasttime >= 700) {
                        mLasttime = System.currentTimeMillis();
                        mLastTag = (int) view.getTag();
                        // isLike 1 means the post is already liked, so the tap asks the listener
                        // to remove the like. Any other value asks it to add one.
                        if (mDataList.get((Integer) view.getTag()).getIsLike() == 1) {
                            mOnItemClickListener.onDelZanClick(view, (int) view.getTag());
                        } else {
                            mOnItemClickListener.onZanClick(view, (int) view.getTag());
                        }
                    }
                }
                break;
            case R.id.t_dynamic_del:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDelClick(view, (int) view.getTag());
                }
                break;
            case R.id.ll_yue_qi_share:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onShareClick(view, (int) view.getTag());
                }
                break;
            // Any other view, that is the row itself, reports its position from the tag set in
            // onBindViewHolder.
            default:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
                break;
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_main_message, parent, false);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * The modulo keeps the index inside mDataList. Because getItemCount equals the list size,
     * position is already smaller, e.g. position 4 of 5 stays 4, so the row tag and the child tags
     * hold the same number.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).refresh(position % mDataList.size());
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int pos);

        void onZanClick(View view, int pos);

        void onShareClick(View view, int pos);

        void onDelClick(View view, int pos);

        void onDelZanClick(View view, int pos);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iAvatar;
        TextView tNickname;
        TextView tTime;
        TextView tContent;
        TextView tDel;
        TextView tvComment;
        TextView tvZan;
        ImageView ivZan;
        MultiImageView lPictures;
        LinearLayout llzan;
        LinearLayout llShare;

        DynamicInfo mData;

        ViewHolder(View itemView) {
            super(itemView);
            iAvatar = (ImageView) itemView.findViewById(R.id.i_avatar);
            tNickname = (TextView) itemView.findViewById(R.id.t_nickname);
            tTime = (TextView) itemView.findViewById(R.id.t_time);
            tContent = (TextView) itemView.findViewById(R.id.t_content);
            tDel = (TextView) itemView.findViewById(R.id.t_dynamic_del);
            tvComment = (TextView) itemView.findViewById(R.id.tv_yue_qi_comment);
            tvZan = (TextView) itemView.findViewById(R.id.tv_yue_qi_zan);
            ivZan = (ImageView) itemView.findViewById(R.id.iv_yue_qi_zan);
            lPictures = (MultiImageView) itemView.findViewById(R.id.l_pictures);
            llzan = (LinearLayout) itemView.findViewById(R.id.ll_yue_qi_zan);
            llShare = (LinearLayout) itemView.findViewById(R.id.ll_yue_qi_share);
            // mCallback is read here, at creation, so holders built before setPictureClickCallback
            // keep the earlier callback.
            lPictures.setCallback(mCallback);

            // These child views have their own listener, so taps on them reach their own cases in
            // onClick rather than the row's default case.
            tDel.setOnClickListener(MessageAdapter.this);
            llzan.setOnClickListener(MessageAdapter.this);
            llShare.setOnClickListener(MessageAdapter.this);
        }

        void refresh(int pos) {
            mData = mDataList.get(pos);
            // Loads the avatar through ImgUtils.setImgUrl. The image is resized to 150 by 150,
            // center-cropped and drawn as a circle, with ic_user_icon shown on error.
            Glide.with(itemView.getContext()).load(ImgUtils.setImgUrl(mData.getUserPhoto())).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_user_icon).override(150, 150).centerCrop().transform(new BitmapTransformation[]{mGlideCircleTransform}).into(iAvatar);
            // A missing worker name becomes an empty string before conversion. This clears the
            // field instead of leaving a recycled row's text.
            tNickname.setText(UTF2GBK.unicodeToUtf8(StrUtil.isEmpty(mData.getWorkerName()) ? "" : mData.getWorkerName()));
            tTime.setText(DateUtil.getStringByFormat(mData.getCreateDatetime(), "yyyy-MM-dd HH:mm"));
            // Visibility is set in both branches because row views are recycled and may still
            // carry the previous post's state.
            if (StrUtil.isEmpty(mData.getContent())) {
                tContent.setVisibility(View.GONE);
            } else {
                tContent.setVisibility(View.VISIBLE);
                tContent.setText(UTF2GBK.unicodeToUtf8(mData.getContent()));
            }
            if (mData.getImageList() == null || mData.getImageList().size() == 0) {
                lPictures.setVisibility(View.GONE);
            } else {
                lPictures.setVisibility(View.VISIBLE);
                lPictures.setList(mData.getImageList());
            }
            // Liked posts always show the count in red, even when it is 0. Unliked posts are grey
            // and show 赞 instead of 0, e.g. a count of 0 shows 赞 and a count of 5 shows 5.
            if (mData.getIsLike() == 1) {
                ivZan.setImageResource(R.mipmap.ic_zan_press);
                tvZan.setText(String.valueOf(mData.getPraiseCount()));
                tvZan.setTextColor(0xFFFF4444);
            } else {
                ivZan.setImageResource(R.mipmap.ic_zan_normal);
                if (mData.getPraiseCount() == 0) {
                    tvZan.setText("赞");
                } else {
                    tvZan.setText(String.valueOf(mData.getPraiseCount()));
                }
                tvZan.setTextColor(0xFF808080);
            }
            // Comments follow the same rule: 0 shows 评论, and any other count shows the number.
            tvComment.setText(mData.getCommenetCount() == 0 ? "评论" : String.valueOf(mData.getCommenetCount()));
            if (isShowDel) {
                tDel.setVisibility(View.VISIBLE);
            } else {
                tDel.setVisibility(View.GONE);
            }
            // onClick casts these tags to int to find the post for delete, like and share taps.
            tDel.setTag(pos);
            llzan.setTag(pos);
            llShare.setTag(pos);
        }
    }

    private final GlideCircleTransform mGlideCircleTransform;
}

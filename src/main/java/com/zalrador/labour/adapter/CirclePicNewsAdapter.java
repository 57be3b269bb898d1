/*
 * Binds a list of DataBean posts into RecyclerView rows that show an avatar, name, formatted date,
 * optional text and like state. The row itself and its action areas all use the adapter as their
 * click listener. onBindViewHolder and refresh tag those views with the row position, and onClick
 * reads that tag to choose which OnRecyclerViewItemClickListener method to call. The posts list is
 * held by reference, so set() changes the caller's list in place. No callback runs until
 * setOnItemClickListener has supplied a listener.
 */
package com.zalrador.labour.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.WuGongCircleNews.circlepicNews.NineGridTestLayout;
import com.zalrador.labour.bean.CirclePicNewsBean.DataBean;
import com.zalrador.labour.utils.DateUtil;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.UTF2GBK;
import com.zalrador.labour.view.RoundAngleImageView;
import com.zalrador.labour.view.dynamic.MultiImageView;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

import java.util.List;

public class CirclePicNewsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final Context context;
    private final List<DataBean> newsList;
    /**
     * Each refresh overwrites this, so it holds the post id of whichever row was bound last, not
     * of a clicked row.
     */
    private String postId;
    private boolean isShowDel = false;
    /**
     * Together with mLastTag, this records the time and position of the last accepted like tap, so
     * onClick can drop a repeat on the same row within 700 ms. Positions are never -1, so the
     * first tap always passes.
     */
    private long mLasttime = 0;
    private int mLastTag = -1;

    /**
     * Public and null by default; every branch of onClick checks it, so clicks do nothing until a
     * listener is set.
     */
    public OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CirclePicNewsAdapter(Context context, List<DataBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_pic_news, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // This runs after the ViewHolder constructor, so it replaces the toast listener that the
        // constructor put on itemView. Plain row taps therefore reach the default branch of
        // onClick.
        view.setOnClickListener(this);
        return vh;
    }

    /**
     * Replaces the rows in place. Null input leaves the list empty, and notifyDataSetChanged
     * rebinds every visible row.
     */
    public void set(List<DataBean> dataList) {
        newsList.clear();
        if (dataList != null) {
            newsList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder rv = (ViewHolder) holder;
        rv.refresh(position);
        // onClick's default branch casts this itemView tag to int for a plain row tap; the action
        // areas get their tags in refresh.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yue_dian_zan:
                if (mOnItemClickListener != null) {
                    // Debounce that drops only a repeat tap on the same row inside 700 ms. For
                    // example, a tap on row 3 at t=1000 and again at t=1500 is ignored (500 <
                    // 700), while a tap on row 4 at t=1500 goes through.
                    if ((mLastTag == (int) view.getTag()) && (System.currentTimeMillis() - mLasttime < 700)) {
                        //防止点击过快
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    mLastTag = (int) view.getTag();

                    // The post's current like flag picks the callback. A value of 1 means already
                    // liked, so the tap goes to onDelZanClick as an unlike; any other value goes
                    // to onZanClick.
                    if (newsList.get((int) view.getTag()).getIsLike() == 1) {
                        mOnItemClickListener.onDelZanClick(view, (int) view.getTag());
                    } else {
                        mOnItemClickListener.onZanClick(view, (int) view.getTag());
                    }
                }
                break;
            case R.id.ll_yue_qi_share:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onShareClick(view, (int) view.getTag());
                }
                break;
            case R.id.ll_yue_qi_dele:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDelClick(view, (int) view.getTag());
                }
                break;
            // Also reached by ll_collect and ll_readNumber, which have no case of their own, and
            // by the row itself.
            default:
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
                break;
        }
    }

    /**
     * Looks up the row's views once; refresh(pos) fills them from newsList each time the row is
     * bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView iv_workerPhoto;
        TextView tv_workerr_name;
        TextView tv_createdDate;
        TextView t_content;
        MultiImageView lPictures;
        LinearLayout ll_collect;
        LinearLayout ll_yue_dian_zan;
        LinearLayout ll_readNumber;
        LinearLayout ll_yue_qi_dele;
        LinearLayout ll_yue_qi_share;
        TextView tv_yue_qi_zan;
        ImageView iv_yue_qi_zan;
        NineGridTestLayout layout;
        DataBean mData;

        ViewHolder(View itemView) {
            super(itemView);
            iv_workerPhoto = itemView.findViewById(R.id.iv_workerPhoto);
            tv_workerr_name = itemView.findViewById(R.id.tv_workerr_name);
            tv_createdDate = itemView.findViewById(R.id.tv_createdDate);
            t_content = itemView.findViewById(R.id.t_content);
            lPictures = itemView.findViewById(R.id.l_pictures);
            ll_collect = itemView.findViewById(R.id.ll_collect);
            ll_yue_dian_zan = itemView.findViewById(R.id.ll_yue_dian_zan);
            ll_readNumber = itemView.findViewById(R.id.ll_readNumber);
            ll_yue_qi_dele = itemView.findViewById(R.id.ll_yue_qi_dele);
            ll_yue_qi_share = itemView.findViewById(R.id.ll_yue_qi_share);
            tv_yue_qi_zan = itemView.findViewById(R.id.tv_yue_qi_zan);
            iv_yue_qi_zan = itemView.findViewById(R.id.iv_yue_qi_zan);
            layout = itemView.findViewById(R.id.layout_nine_grid);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "哈哈哈呵呵", Toast.LENGTH_SHORT).show();
                }
            });
            // All five action areas report to the adapter's single onClick, which tells them apart
            // by view id.
            ll_collect.setOnClickListener(CirclePicNewsAdapter.this);
            ll_yue_dian_zan.setOnClickListener(CirclePicNewsAdapter.this);
            ll_readNumber.setOnClickListener(CirclePicNewsAdapter.this);
            ll_yue_qi_dele.setOnClickListener(CirclePicNewsAdapter.this);
            ll_yue_qi_share.setOnClickListener(CirclePicNewsAdapter.this);
        }

        void refresh(int pos) {
            // Reads the post directly from newsList, so pos must be within the list's current
            // size. The avatar uses the first comma-separated entry of workerPhoto, or an empty
            // path when that field is empty. It is loaded at 400×400, cropped to a circle, and
            // falls back to a fixed image on error.
            mData = newsList.get(pos);
            postId = mData.getPostId();
            //更新头像
            Glide.with(itemView.getContext())
                    .load(ImgUtils.setImgUrl(StringUtil.isEmpty(mData.getWorkerPhoto()) ? "" : mData.getWorkerPhoto().split(",")[0]))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.qiuzhizhe11)
                    .override(400, 400)
                    .centerCrop()
                    .transform(new GlideCircleTransform(context))
                    .into(iv_workerPhoto);
            // The name and content text pass through UTF2GBK.unicodeToUtf8 before display; an
            // empty name is shown as an empty string.
            tv_workerr_name.setText(UTF2GBK.unicodeToUtf8(StrUtil.isEmpty(mData.getWorkerName()) ? "" : mData.getWorkerName()));
            tv_createdDate.setText(DateUtil.getStringByFormat(mData.getCreatedDate(), "yyyy-MM-dd HH:mm"));

            // Posts without text hide the content view. The else branch has to set VISIBLE again
            // because a recycled row may have been hidden by an earlier post.
            if (StrUtil.isEmpty(mData.getContext_text())){
                t_content.setVisibility(View.GONE);
            }else {
                t_content.setVisibility(View.VISIBLE);
                t_content.setText(UTF2GBK.unicodeToUtf8(mData.getContext_text()));
            }

            // Liked posts show the pressed icon and the count in red, even when the count is 0.
            // Unliked posts show the plain icon in grey, with the label 赞 in place of a zero
            // count. For example, isLike 0 with 5 likes shows 5 in grey.
            if (mData.getIsLike() == 1) {
                iv_yue_qi_zan.setImageResource(R.mipmap.ic_zan_press);
                tv_yue_qi_zan.setText(String.valueOf(mData.getLikesNum()));
                tv_yue_qi_zan.setTextColor(0xffff4444);
            } else {
                iv_yue_qi_zan.setImageResource(R.mipmap.ic_zan_normal);
                if (mData.getLikesNum() == 0) {
                    tv_yue_qi_zan.setText("赞");
                } else {
                    tv_yue_qi_zan.setText(String.valueOf(mData.getLikesNum()));
                }
                tv_yue_qi_zan.setTextColor(0xff808080);
            }

            // Every clickable area gets a position tag, which onClick casts to int.
            ll_yue_dian_zan.setTag(pos);
            ll_yue_qi_share.setTag(pos);
            ll_collect.setTag(pos);
            ll_readNumber.setTag(pos);
            ll_yue_qi_dele.setTag(pos);
        }
    }

    //点击事件接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Called for a tap on the row itself or on the collect or read-count areas.
         */
        void onItemClick(View view, int position);

        /**
         * Called for a like tap on a post whose isLike is not 1.
         */
        void onZanClick(View view, int position);

        /**
         * Called for a like tap on a post whose isLike is 1.
         */
        void onDelZanClick(View view, int position);

        void onShareClick(View view, int position);

        void onDelClick(View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops every callback.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}

/*
 * List adapter that renders each comment of a DynamicInfo as one line of spannable text: a
 * clickable commenter name, an optional " 回复 " with a clickable reply-target name, then ": " and
 * the comment body. getView recycles rows through a ViewHolder and installs a CircleMovementMethod
 * on each row so name spans receive taps. Row taps are forwarded to the registered listener only
 * when isPassToTv() allows it. Unlike NoticeCommentAdapter it always treats the source as a
 * DynamicInfo and hides the reply target when it is the post's own user.
 */
package com.zalrador.labour.utils.comment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.DynamicInfo;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.UTF2GBK;
import com.zalrador.labour.utils.comment.spannable.CircleMovementMethod;
import com.zalrador.labour.utils.comment.spannable.NameClickListener;
import com.zalrador.labour.utils.comment.spannable.NameClickable;

import java.util.List;

public class NoticeCommentAdapterBank extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Must be non-null from construction on: getCount, getItem, getView and getDatasource all
     * dereference it, and setDatasource never replaces it with null.
     */
    private DynamicInfo datasource;

    public interface ICommentItemClickListener {
        void onItemClick(int position);
    }

    private ICommentItemClickListener commentItemClickListener;

    /**
     * Register before rows can be tapped; the click handler calls this listener without a null
     * check.
     */
    public void setCommentClickListener(ICommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    private Context mContext;

    /**
     * dataSource must not be null, because the first getCount call reads from it.
     */
    public NoticeCommentAdapterBank(Activity context, DynamicInfo dataSource) {
        mContext = context;
        this.datasource = dataSource;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null argument keeps the previous source, and the list is not refreshed from here.
     */
    public void setDatasource(DynamicInfo dataSource) {
        if (dataSource != null) {
            this.datasource = dataSource;
        }
    }

    class ViewHolder {
        //评论布局
        TextView commentTv;
        CircleMovementMethod circleMovementMethod;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.im_social_item_comment, parent, false);
            holder.commentTv = (TextView) convertView.findViewById(R.id.commentTv);
            // Both arguments use name_selector_color, in contrast to the transparent colors of the
            // generic adapter.
            holder.circleMovementMethod = new CircleMovementMethod(R.color.name_selector_color, R.color.name_selector_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //评论列表
        DynamicInfo.NoticeCommentVOListBean noticeCommentVOListBean =
                datasource.getNoticeCommentVOList().get(position);
        // A null name becomes "", which leaves the commenter span with zero length.
        String name = noticeCommentVOListBean.getWorkerName() == null ? "" : noticeCommentVOListBean.getWorkerName();
        String id = String.valueOf(noticeCommentVOListBean.getUserId());
        String toReplyName = "";
        // Ids are compared as strings: the reply target is shown only when toUserId is not "0",
        // differs from the commenter, and differs from the post's own userId. With post owner 3,
        // commenter 7 replying to 3 gives "name: text", and replying to 9 gives "name 回复 target:
        // text".
        if (!StrUtil.isEmpty(String.valueOf(noticeCommentVOListBean.getToUserId())) &&
                !"0".equals(String.valueOf(noticeCommentVOListBean.getToUserId())) && !String.valueOf(noticeCommentVOListBean.getToUserId()).equals(id)
                && !String.valueOf(datasource.getUserId()).equals(String.valueOf(noticeCommentVOListBean.getToUserId()))) {
            // toReplyName may become null here; TextUtils.isEmpty treats null as empty, so the
            // reply part is then skipped.
            toReplyName = noticeCommentVOListBean.getToWorkerName();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(mContext, name, id, 0));
        if (!TextUtils.isEmpty(toReplyName)) {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(mContext, toReplyName, String.valueOf(noticeCommentVOListBean.getToUserId()), 1));
        }
        builder.append(": ");

        // Unlike the name, the comment body has no empty or null fallback before unicodeToUtf8.
        String contentBodyStr = UTF2GBK.unicodeToUtf8(noticeCommentVOListBean.getCommentContent());

        builder.append(contentBodyStr);

        holder.commentTv.setText(builder);
        final CircleMovementMethod circleMovementMethod = holder.circleMovementMethod;
        holder.commentTv.setMovementMethod(circleMovementMethod);
        // The listener captures the final position so the callback reports the row currently
        // bound.
        holder.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwarding depends on circleMovementMethod.isPassToTv() returning true when the
                // click arrives.
                if (circleMovementMethod.isPassToTv()) {
                    commentItemClickListener.onItemClick(position);
                }
            }
        });


        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(Context context, String textStr, String userId, int position) {
        // The span covers the whole name, and the exclusive flags keep text appended around it
        // outside the span.
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new NameClickable(new NameClickListener(context, subjectSpanText, userId), position),
                0, subjectSpanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    @Override
    public int getCount() {
        // A null comment list counts as zero rows.
        return datasource.getNoticeCommentVOList() == null ? 0 : datasource.getNoticeCommentVOList().size();
    }

    @Override
    public Object getItem(int position) {
        // position must be below getCount(), or the list's get throws.
        return datasource.getNoticeCommentVOList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain indexes and shift when comments are added or removed.
        return position;
    }

    /**
     * Returns whatever the current DynamicInfo's getNoticeCommentVOList gives, the same list
     * getView reads by position.
     */
    public List<DynamicInfo.NoticeCommentVOListBean> getDatasource() {
        return datasource.getNoticeCommentVOList();
    }
}

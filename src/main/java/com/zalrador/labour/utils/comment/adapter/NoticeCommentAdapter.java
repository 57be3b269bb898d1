/*
 * List adapter that shows each comment of a DynamicInfo as one line: a clickable commenter name,
 * then optionally " 回复 " and a clickable reply-target name, then ": " and the comment text. The
 * data source is held as a generic T and read only when it is a DynamicInfo; for any other type
 * the count is zero. getView reuses rows through a ViewHolder, builds the spannable text and
 * installs a CircleMovementMethod, so taps on a name go to its NameClickable. A tap on the rest of
 * the text reaches the row callback only when isPassToTv() allows it.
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

public class NoticeCommentAdapter<T> extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Only instances of DynamicInfo are ever read from this field.
     */
    private T t;

    public interface ICommentItemClickListener {
        void onItemClick(int position);
    }

    private ICommentItemClickListener commentItemClickListener;

    /**
     * Set this before rows can be tapped; the row click handler calls it directly without checking
     * for null.
     */
    public void setCommentClickListener(ICommentItemClickListener commentItemClickListener) {
        this.commentItemClickListener = commentItemClickListener;
    }

    private Context mContext;

    /**
     * The Activity is kept both for inflating rows and for building the NameClickListener of each
     * name span.
     */
    public NoticeCommentAdapter(Activity context, T dataSource) {
        mContext = context;
        this.t = dataSource;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null source is ignored and the old one kept; this method does not refresh the list itself.
     */
    public void setDatasource(T dataSource) {
        if (dataSource != null) {
            this.t = dataSource;
        }
    }

    /**
     * Stored in each row view's tag so a recycled row skips inflation and lookup; each row owns
     * its own CircleMovementMethod.
     */
    class ViewHolder {
        TextView commentTv;
        CircleMovementMethod circleMovementMethod;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // adding the view, which the ListView does itself.
            convertView = inflater.inflate(R.layout.im_social_item_comment, parent, false);
            holder.commentTv = (TextView) convertView.findViewById(R.id.commentTv);
            // Both arguments use the transparent color, unlike NoticeCommentAdapterBank, which
            // uses name_selector_color.
            holder.circleMovementMethod = new CircleMovementMethod(R.color.transparent, R.color.transparent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a non-DynamicInfo source the row is returned without its text being set.
        if (t instanceof DynamicInfo) {
            DynamicInfo.NoticeCommentVOListBean noticeCommentVOListBean =
                    ((DynamicInfo) t).getNoticeCommentVOList().get(position);
            // An empty worker name is replaced by a single space, so the commenter span always has
            // at least one character to cover.
            String name = UTF2GBK.unicodeToUtf8(StrUtil.isEmpty(noticeCommentVOListBean.getWorkerName()) ? " " : noticeCommentVOListBean.getWorkerName());
            int id = noticeCommentVOListBean.getUserId();
            String toReplyName = "";
            // The reply target is shown only when toUserId is nonzero and differs from the
            // commenter: user 5 replying to 5, or toUserId 0, gives "name: text", while 5 replying
            // to 8 gives "name 回复 target: text".
            if ((noticeCommentVOListBean.getToUserId() != noticeCommentVOListBean.getUserId() && noticeCommentVOListBean.getToUserId() != 0)) {
                // The space fallback means toReplyName is never empty inside this branch, so " 回复
                // " appears even when the target name is blank.
                toReplyName = UTF2GBK.unicodeToUtf8(StrUtil.isEmpty(noticeCommentVOListBean.getToWorkerName()) ? " " : noticeCommentVOListBean.getToWorkerName());
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The last argument is 0 for the commenter and 1 for the reply target and is handed to
            // NameClickable unchanged.
            builder.append(setClickableSpan(mContext, name, String.valueOf(id), 0));
            if (!TextUtils.isEmpty(toReplyName)) {
                builder.append(" 回复 ");
                builder.append(setClickableSpan(mContext, toReplyName, String.valueOf(noticeCommentVOListBean.getToUserId()), 1));
            }
            builder.append(": ");

            String contentBodyStr = UTF2GBK.unicodeToUtf8(StrUtil.isEmpty(noticeCommentVOListBean.getCommentContent()) ? " " : noticeCommentVOListBean.getCommentContent());

            builder.append(contentBodyStr);

            holder.commentTv.setText(builder);
            final CircleMovementMethod circleMovementMethod = holder.circleMovementMethod;
            // Without a movement method the ClickableSpans in the text would not receive taps.
            holder.commentTv.setMovementMethod(circleMovementMethod);
            // A new listener is set on every bind so the captured final position always matches
            // the row currently shown.
            holder.commentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row callback runs only when circleMovementMethod.isPassToTv() returns
                    // true, so it depends on that movement method's state at the time of the
                    // click.
                    if (circleMovementMethod.isPassToTv()) {
                        commentItemClickListener.onItemClick(position);
                    }
                }
            });
        }


        return convertView;
    }

    @NonNull
    private SpannableString setClickableSpan(Context context, String textStr, String userId, int position) {
        SpannableString subjectSpanText = new SpannableString(textStr);
        subjectSpanText.setSpan(new NameClickable(new NameClickListener(context, subjectSpanText, userId), position),
                0, subjectSpanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return subjectSpanText;
    }

    @Override
    public int getCount() {
        // Returns 0 when the source is not a DynamicInfo or its comment list is null.
        if (t instanceof DynamicInfo) {
            return ((DynamicInfo) t).getNoticeCommentVOList() == null ? 0 : ((DynamicInfo) t).getNoticeCommentVOList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (t instanceof DynamicInfo) {
            // position must be below getCount(); otherwise the list's get throws.
            return ((DynamicInfo) t).getNoticeCommentVOList().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable when the list changes.
        return position;
    }
}

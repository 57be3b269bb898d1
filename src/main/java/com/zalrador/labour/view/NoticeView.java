/*
 * Rotating notice bar that shows one single-line TextView per notice and switches between them
 * every 3000 ms with the notify_in and notify_out animations. addNotices rebuilds all children
 * from a list and keeps that list. Each view's tag holds its index, so onClick can find the same
 * entry's id and title and pass them to the listener set through setOnNoticeClickListener. Both
 * constructors run init first, because dp2px and TextView creation depend on mContext.
 */
package com.zalrador.labour.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalrador.labour.R;
import com.zalrador.labour.bean.OneKeyJobBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告栏
 */
public class NoticeView extends ViewFlipper implements View.OnClickListener {
    private Context mContext;
    private List<OneKeyJobBean.DataBean.NoticeListBean> dataList;

    /**
     * This constructor runs init like the XML constructor, so mContext, the flip interval,
     * padding and animations are set.
     */
    public NoticeView(Context context) {
        super(context);
        this.init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The interval is in milliseconds, so each notice stays for 3 seconds.
        setFlipInterval(3000);
        setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notify_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notify_out));
    }

    // 设置公告数据
    public void addNotices(List<OneKeyJobBean.DataBean.NoticeListBean> dataList) {
        // Swapping null for an empty list means the stored field is not null after this call, and
        // the bar is simply left with no children.
        if (dataList == null) { //当传入数据为空时就为数据实例化
            dataList = new ArrayList<>();
        }
        // Old notices are cleared first, so calling this again replaces the content rather than
        // appending to it.
        removeAllViews();
        this.dataList = dataList;
        for (int i = 0; i < dataList.size(); i++) {
            String id = String.valueOf(dataList.get(i).getNoticeId());
            String name = dataList.get(i).getTitle();
            TextView textView = new TextView(mContext);
            textView.setSingleLine();
            textView.setTextSize(13);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The index tag links this view to its entry in dataList for lookup in onClick.
            textView.setTag(i);
            textView.setText(name);
            textView.setOnClickListener(this);
            addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onClick(View view) {
        // The index comes from the tag set in addNotices, so lookups use the list stored by the
        // latest call. If no listener is set, the click is ignored.
        int position = (int) view.getTag();
        String id = String.valueOf(dataList.get(position).getNoticeId());
        String name = dataList.get(position).getTitle();
        if (mOnNoticeClickListener != null) {
            mOnNoticeClickListener.onNotieClick(position, id, name);
        }
    }

    public interface OnNoticeClickListener {
        public void onNotieClick(int position, String id, String name);
    }

    private OnNoticeClickListener mOnNoticeClickListener;

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero; for example, 5 dp
     * at density 1.5 gives 7.5 and is cast to 7.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }
}

package com.zalrador.labour.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post as square thumbnails, three to a row. A tap on one hands the tapped view,
 * all thumbnail views and the picture addresses to the Callback, so a viewer can open at it.
 */
public class MultiImageView extends LinearLayout implements View.OnClickListener {

    private static final int COLUMNS = 3;
    /**
     * Gap between thumbnails, in dp.
     */
    private static final int GAP_DP = 4;

    public interface Callback {
        void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList);
    }

    private Callback mCallback;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();

    public MultiImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Shows these addresses (server paths or full addresses); null or an empty list shows nothing.
     */
    public void setList(List<String> list) {
        showPictures(list, list);
    }

    /**
     * Thumbnails load from thumbs; a tap reports the matching addresses from urls.
     */
    protected void showPictures(List<String> thumbs, List<String> urlList) {
        removeAllViews();
        imageViews.clear();
        urls.clear();
        if (thumbs == null) {
            return;
        }
        if (urlList != null) {
            urls.addAll(urlList);
        }
        int gap = (int) (GAP_DP * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout row = null;
        for (int i = 0; i < thumbs.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            ImageView imageView = new SquareImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = i % COLUMNS == COLUMNS - 1 ? 0 : gap;
            row.addView(imageView, params);
            imageViews.add(imageView);
            Glide.with(getContext())
                    .load(ImgUtils.setImgUrl(thumbs.get(i)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.error_picture)
                    .centerCrop()
                    .into(imageView);
        }
        // Empty cells keep the last row's thumbnails the same size as the others.
        int rest = thumbs.size() % COLUMNS;
        if (rest != 0 && row != null) {
            for (int i = rest; i < COLUMNS; i++) {
                View filler = new View(getContext());
                LayoutParams params = new LayoutParams(0, 1, 1);
                params.rightMargin = i == COLUMNS - 1 ? 0 : gap;
                row.addView(filler, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mCallback != null) {
            mCallback.onThumbPictureClick((ImageView) v, new ArrayList<>(imageViews), new ArrayList<>(urls));
        }
    }

    /**
     * A thumbnail as tall as it is wide.
     */
    private static class SquareImageView extends ImageView {

        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}

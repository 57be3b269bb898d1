package com.zalrador.labour.view.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.utils.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen picture viewer laid over the page. show() opens it at the tapped thumbnail; the
 * pictures of the group can be swiped; a tap or the back key closes it. Hidden until shown.
 */
public class ImageWatcher extends FrameLayout {

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView imageView, String url, int pos);
    }

    /**
     * Closing animations still running; the viewer closes at once, so this stays 0.
     */
    public int mExitScalingRef = 0;

    private final ViewPager viewPager;
    private final List<String> urls = new ArrayList<>();
    private int errorImageRes = 0;
    private OnPictureLongPressListener longPressListener;

    public ImageWatcher(Context context) {
        this(context, null);
    }

    public ImageWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * Keeps the pictures clear of a status bar drawn over the page: height in pixels, 0 for none.
     */
    public void setTranslucentStatus(int statusBarHeight) {
        setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Drawable shown for a picture that fails to load.
     */
    public void setErrorImageRes(int resId) {
        errorImageRes = resId;
    }

    public void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        longPressListener = listener;
    }

    /**
     * Opens at the picture of the tapped thumbnail: its place in imageGroupList is its place in
     * urlList, which holds the pictures' addresses in the same order.
     */
    public void show(ImageView clicked, List<ImageView> imageGroupList, List<String> urlList) {
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        int index = imageGroupList == null ? 0 : Math.max(0, imageGroupList.indexOf(clicked));
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.setCurrentItem(Math.min(index, Math.max(0, urls.size() - 1)), false);
        setVisibility(VISIBLE);
    }

    /**
     * Closes the viewer when it is open; returns whether it was, so the back key can stop there.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return false;
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPressed();
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longPressListener != null) {
                        longPressListener.onPictureLongPress(imageView, urls.get(position), position);
                        return true;
                    }
                    return false;
                }
            });
            container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (errorImageRes != 0) {
                Glide.with(container.getContext()).load(ImgUtils.setImgUrl(urls.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(errorImageRes).into(imageView);
            } else {
                Glide.with(container.getContext()).load(ImgUtils.setImgUrl(urls.get(position)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

package com.zalrador.labour.adapter.dynamic;

import android.app.Activity;

import com.lzy.imagepicker.bean.ImageItem;
import com.zalrador.labour.adapter.SecondHandPicAdapter;

import java.util.List;

/**
 * The grid of pictures chosen for a workers' circle post: the same grid as the market screens',
 * limited by CreateFriendsCircleActivity.MAX_PHOTO.
 */
public class SelectPicAdapter extends SecondHandPicAdapter {

    public SelectPicAdapter(Activity activity, List<ImageItem> data) {
        // The limit is read from the activity passed in, so it must be the screen whose MAX_PHOTO
        // applies.
        super(activity, data);
    }
}

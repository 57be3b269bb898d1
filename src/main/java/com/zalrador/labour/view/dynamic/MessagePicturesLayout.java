package com.zalrador.labour.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The pictures on a post's detail page: thumbnails three to a row, with the tap handed to the
 * Callback together with the addresses of the full-size pictures.
 */
public class MessagePicturesLayout extends MultiImageView {

    public interface Callback extends MultiImageView.Callback {
    }

    public MessagePicturesLayout(Context context) {
        super(context);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        super.setCallback(callback);
    }

    /**
     * thumbList is shown; dataList holds the full-size addresses in the same order.
     */
    public void set(List<String> thumbList, List<String> dataList) {
        showPictures(thumbList, dataList);
    }
}

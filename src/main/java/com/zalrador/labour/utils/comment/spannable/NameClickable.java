package com.zalrador.labour.utils.comment.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable name inside a comment line. position tells the listener which name was tapped (the
 * callers use 0 for the author and 1 for the person replied to).
 */
public class NameClickable extends ClickableSpan {

    /**
     * Names are drawn in this blue and without the link underline.
     */
    private static final int NAME_COLOR = 0xff4a6c9c;

    private final ISpanClick mListener;
    private final int mPosition;

    public NameClickable(ISpanClick listener, int position) {
        mListener = listener;
        mPosition = position;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mPosition);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(NAME_COLOR);
        ds.setUnderlineText(false);
    }
}

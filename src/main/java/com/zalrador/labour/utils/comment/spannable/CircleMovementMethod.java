package com.zalrador.labour.utils.comment.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the clickable names of a comment line take their own taps. While a name is pressed it gets
 * a background colour; a tap beside the names is left to the TextView's own click listener, which
 * asks isPassToTv() to tell the two cases apart.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    /**
     * Colour resource ids: the name's background while pressed, and after the tap until the next
     * touch.
     */
    private final int clickableSpanBgClorId;
    private final int clickableSpanBgClickedClorId;

    private ClickableSpan mPressedSpan;
    private BackgroundColorSpan mBgSpan;
    private boolean isPassToTv = true;

    public CircleMovementMethod(int clickableSpanBgClorId, int clickableSpanBgClickedClorId) {
        this.clickableSpanBgClorId = clickableSpanBgClorId;
        this.clickableSpanBgClickedClorId = clickableSpanBgClickedClorId;
    }

    /**
     * True when the last touch was not on a name, so the row's click should go on.
     */
    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            removeBackground(buffer);
            mPressedSpan = findSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                isPassToTv = false;
                setBackground(widget, buffer, clickableSpanBgClorId);
            } else {
                isPassToTv = true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mPressedSpan != null) {
                // The clicked colour stays on the name until the next touch of this line.
                setBackground(widget, buffer, clickableSpanBgClickedClorId);
                mPressedSpan.onClick(widget);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            if (mPressedSpan != null) {
                removeBackground(buffer);
                mPressedSpan = null;
            }
            Selection.removeSelection(buffer);
        }
        // Returning false lets the TextView handle the tap itself and call its OnClickListener.
        return mPressedSpan != null;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private void setBackground(TextView widget, Spannable buffer, int colorId) {
        removeBackground(buffer);
        mBgSpan = new BackgroundColorSpan(widget.getResources().getColor(colorId));
        buffer.setSpan(mBgSpan, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void removeBackground(Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
    }
}

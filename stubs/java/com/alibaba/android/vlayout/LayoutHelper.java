// Stand-in for vlayout's com.alibaba.android.vlayout.LayoutHelper (not on Maven Central): the
// base of the section layouts a DelegateAdapter.Adapter names. It tells how many columns the
// section's items take (1 for a list) and holds the background colour and padding set on it.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    protected int bgColor;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int paddingBottom;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * This stub only keeps the padding; vlayout lays the items out inside it.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * How many of the section's items share a row.
     */
    public int getSpanCount() {
        return 1;
    }
}

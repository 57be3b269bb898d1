// Stand-in for vlayout's com.alibaba.android.vlayout.layout.GridLayoutHelper (not on Maven
// Central). Written from the app's calls: GridLayoutHelper(int spanCount), setPadding, setVGap,
// setHGap, setBgColor, setAutoExpand. A section of spanCount items a row.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    private int spanCount;
    private int vGap;
    private int hGap;
    private boolean autoExpand = true;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * The gaps and autoExpand are kept here but never used.
     */
    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }
}

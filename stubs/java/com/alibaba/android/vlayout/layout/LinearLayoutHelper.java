// Stand-in for vlayout's com.alibaba.android.vlayout.layout.LinearLayoutHelper (not on Maven
// Central). Written from the app's calls: LinearLayoutHelper(), setBgColor(int),
// setDividerHeight(int). A section of one item a row.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {

    private int dividerHeight;

    /**
     * Kept here, never drawn.
     */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }
}

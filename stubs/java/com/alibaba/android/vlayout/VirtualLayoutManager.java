// Stand-in for vlayout's com.alibaba.android.vlayout.VirtualLayoutManager (not on Maven Central).
// Written from the app's call: VirtualLayoutManager(Context). A vertical GridLayoutManager; the
// DelegateAdapter set on the same RecyclerView gives it the column count and the columns each
// item takes, from the sections' LayoutHelpers.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }
}

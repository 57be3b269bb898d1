// Stand-in for ConvenientBanner 2.0.x's com.bigkoo.convenientbanner.holder.Holder (not on Maven
// Central). The app's NetworkImageHolderView classes implement it; the banner calls
// createView(Context) once per page and UpdateUI(Context, int, T) with the page's data.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

/*
 * Connects CirclePicNews's refresh layout, recycler and hint label to views found in the inflated
 * layout. unbind nulls the same three fields and drops the reference to the target, after which
 * calling unbind again throws.
 */
package com.zalrador.labour.activity.WuGongCircleNews.circlepicNews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrador.labour.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of CirclePicNews, as ButterKnife 8.8.1 finds it by name.
 */
public class CirclePicNews_ViewBinding<T extends CirclePicNews> implements Unbinder {
  protected T target;

  @UiThread
  public CirclePicNews_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that message.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview_dynamic, "field 'springView'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows bindings were already cleared, so the second call fails instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.springView = null;
    target.recyclerView = null;
    target.tvHint = null;

    this.target = null;
  }
}

/*
 * Connects ChooseProjectNameActivity's recycler, refresh layout and hint label to views found in
 * the inflated layout. unbind nulls the same three fields and drops the reference to the target,
 * after which calling unbind again throws.
 */
package com.zalrador.labour.activity.phase2;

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
 * Binds the views of ChooseProjectNameActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class ChooseProjectNameActivity_ViewBinding<T extends ChooseProjectNameActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseProjectNameActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // text names the field in that message.
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'vRecycler'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview_goods_list, "field 'springView'", SmartRefreshLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRecycler = null;
    target.springView = null;
    target.tvHint = null;

    this.target = null;
  }
}

/*
 * Connects WorkerListActivity's fields to views in its inflated layout and routes the back
 * button's clicks to onViewClicked. The constructor assigns all five fields, and unbind nulls them
 * again and detaches the click listener. After unbind the object keeps no reference to the
 * activity, and calling unbind a second time throws.
 */
package com.zalrador.labour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and click handlers of WorkerListActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class WorkerListActivity_ViewBinding<T extends WorkerListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View tvBackView;

  @UiThread
  public WorkerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one is
    // handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.sv_worker_list, "field 'springView'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_worker_list, "field 'recyclerView'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the exception makes a second call fail loudly
    // instead of acting on stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.springView = null;
    target.recyclerView = null;
    target.tvHint = null;

    // Detaching the listener stops later clicks from reaching an activity whose fields are now
    // null.
    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}

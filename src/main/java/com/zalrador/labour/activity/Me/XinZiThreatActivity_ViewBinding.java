/*
 * Binds the v_recycler RecyclerView into XinZiThreatActivity's vRecycler field and clears that
 * field on unbind. unbind may run once only; the next call throws IllegalStateException.
 */
package com.zalrador.labour.activity.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrador.labour.R;

/**
 * Binds the views of XinZiThreatActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class XinZiThreatActivity_ViewBinding<T extends XinZiThreatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XinZiThreatActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if no view with id v_recycler exists or if it is not a RecyclerView.
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'vRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vRecycler = null;

    this.target = null;
  }
}

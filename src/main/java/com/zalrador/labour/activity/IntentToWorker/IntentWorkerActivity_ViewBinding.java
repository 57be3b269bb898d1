/*
 * Looks up four views of an IntentWorkerActivity in the given view tree and stores them in the
 * activity's fields, then clears them on unbind. The constructor must run before the activity
 * reads those fields. unbind can run only once per binding, because it throws once target has been
 * set to null.
 */
package com.zalrador.labour.activity.IntentToWorker;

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
 * Binds the views of IntentWorkerActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class IntentWorkerActivity_ViewBinding<T extends IntentWorkerActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is what makes a second unbind
   * throw.
   */
  protected T target;

  @UiThread
  public IntentWorkerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_worker_list, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.sv_worker_list, "field 'springView'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.springView = null;
    target.tvTitle = null;
    target.tvHint = null;

    this.target = null;
  }
}

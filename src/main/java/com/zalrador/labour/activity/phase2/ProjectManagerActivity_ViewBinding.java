/*
 * Fills the activity's back text, refresh layout, RecyclerView and hint fields from its layout,
 * and sends back taps to onViewClicked(View). Only the back view gets a listener, so after nulling
 * the four fields unbind() removes just that one. A null target marks a binding that is already
 * cleared, and a second unbind() throws.
 */
package com.zalrador.labour.activity.phase2;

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
 * Binds the views and click handlers of ProjectManagerActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class ProjectManagerActivity_ViewBinding<T extends ProjectManagerActivity> implements Unbinder {
  protected T target;

  private View tvProjectManagerBackView;

  @UiThread
  public ProjectManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception that findRequiredView throws when
    // tv_project_manager_back is absent from source.
    view = Utils.findRequiredView(source, R.id.tv_project_manager_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_project_manager_back, "field 'tvBack'", TextView.class);
    tvProjectManagerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // springView holds a SmartRefreshLayout; findRequiredViewAsType throws if the view with this
    // id has another type.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview_project_manager, "field 'springView'", SmartRefreshLayout.class);
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'vRecycler'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.springView = null;
    target.vRecycler = null;
    target.tvHint = null;

    tvProjectManagerBackView.setOnClickListener(null);
    tvProjectManagerBackView = null;

    this.target = null;
  }
}

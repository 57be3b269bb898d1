/*
 * Binds the create and back TextViews of the activity's layout into tv_create and tvBack. Each
 * gets a listener that calls the same onViewClicked(View) with the tapped view. No other views are
 * bound. unbind() nulls both fields, removes both listeners and clears target, after which any
 * further call throws.
 */
package com.zalrador.labour.activity.phase2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;

/**
 * Binds the views and click handlers of ProjectManagerListActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class ProjectManagerListActivity_ViewBinding<T extends ProjectManagerListActivity> implements Unbinder {
  protected T target;

  /**
   * Each view that has a listener keeps its own field, because the next lookup overwrites the
   * shared local view.
   */
  private View tvProjectManagerCreateView;

  private View tvProjectManagerBackView;

  @UiThread
  public ProjectManagerListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_project_manager_create, "field 'tv_create' and method 'onViewClicked'");
    target.tv_create = Utils.castView(view, R.id.tv_project_manager_create, "field 'tv_create'", TextView.class);
    tvProjectManagerCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_manager_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_project_manager_back, "field 'tvBack'", TextView.class);
    tvProjectManagerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check comes before any field is touched, so a second call fails without changing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_create = null;
    target.tvBack = null;

    // Both listeners hold the final target; removing them stops the views from reaching the
    // activity through them after unbind().
    tvProjectManagerCreateView.setOnClickListener(null);
    tvProjectManagerCreateView = null;
    tvProjectManagerBackView.setOnClickListener(null);
    tvProjectManagerBackView = null;

    this.target = null;
  }
}

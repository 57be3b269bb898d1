/*
 * Looks up the back and title TextViews in the activity's view, stores them in its fields and
 * sends back taps to onViewClicked(). unbind() clears those fields and the click listener so the
 * activity no longer holds its views. The constructor must run before unbind(), and unbind() may
 * run only once.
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
 * Binds the views and click handlers of CompanyInfoActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class CompanyInfoActivity_ViewBinding<T extends CompanyInfoActivity> implements Unbinder {
  protected T target;

  private View tvBackTopstyle1View;

  @UiThread
  public CompanyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the exception names the field and method
    // from the description string, so a layout without this view fails when binding rather than on
    // a later tap.
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackTopstyle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;

    tvBackTopstyle1View.setOnClickListener(null);
    tvBackTopstyle1View = null;

    this.target = null;
  }
}

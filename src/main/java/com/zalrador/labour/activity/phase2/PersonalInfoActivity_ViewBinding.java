/*
 * Binds the back, title and save TextViews of the activity's layout into its fields and sends taps
 * on back and on save to the same onViewClicked(View), which gets the tapped view. unbind() nulls
 * the fields, removes both listeners and marks the binding cleared; calling it twice throws.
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
 * Binds the views and click handlers of PersonalInfoActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  protected T target;

  private View tvBackTopstyle1View;

  /**
   * The save view, kept for unbind() in the same way as the back view.
   */
  private View tvRight1View;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackTopstyle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, so the single handler receives a different view for back than for
        // save.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    // The local view is reused here; the back view is already stored in tvBackTopstyle1View, so
    // nothing is lost by reassigning it.
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_right1, "field 'tvSave'", TextView.class);
    tvRight1View = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.tvSave = null;

    tvBackTopstyle1View.setOnClickListener(null);
    tvBackTopstyle1View = null;
    tvRight1View.setOnClickListener(null);
    tvRight1View = null;

    this.target = null;
  }
}

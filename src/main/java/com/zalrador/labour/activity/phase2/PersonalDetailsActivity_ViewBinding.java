/*
 * Connects PersonalDetailsActivity's view fields to views found inside a source view, and clears
 * them again. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. It also sends the back view's clicks to onViewClicked through a debouncing listener.
 * unbind reverses all of this: it nulls every field, removes the click listener and drops the
 * target, and it may be called only once.
 */
package com.zalrador.labour.activity.phase2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;

public class PersonalDetailsActivity_ViewBinding<T extends PersonalDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View tvBackView;

  @UiThread
  public PersonalDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names the field and the method, and is used in the error raised when the
    // view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not finish the activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_personal_info_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_name, "field 'tvName'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_personal_info_auth, "field 'ivAuth'", ImageView.class);
    target.tvLinker = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_linker, "field 'tvLinker'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_phone, "field 'tvPhone'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_other, "field 'tvOther'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_desc, "field 'tvDesc'", TextView.class);
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_personal_info_project, "field 'tvProject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivAuth = null;
    target.tvLinker = null;
    target.tvPhone = null;
    target.tvOther = null;
    target.tvDesc = null;
    target.tvProject = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}

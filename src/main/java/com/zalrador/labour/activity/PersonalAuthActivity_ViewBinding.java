/*
 * Binds seven views of PersonalAuthActivity and sends taps on four of them, the back text, both
 * images and the commit button, to one onViewClicked(View) method. That method tells the four
 * apart by the view passed in. A clickable view is found once with findRequiredView and then cast,
 * so one lookup serves both its field and its listener. unbind nulls every field and removes every
 * listener, and a second call throws.
 */
package com.zalrador.labour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;

/**
 * Binds the views and click handlers of PersonalAuthActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class PersonalAuthActivity_ViewBinding<T extends PersonalAuthActivity> implements Unbinder {
  protected T target;

  /**
   * The four View fields exist only so unbind can remove their listeners.
   */
  private View tvBackTopstyle1View;

  private View iv1View;

  private View iv2View;

  private View btnPersonalAuthCommitView;

  @UiThread
  public PersonalAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error points at both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView.
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackTopstyle1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which lets the shared handler tell which view was tapped.
        target.onViewClicked(p0);
      }
    });
    // tvTitle, etName and etIdCard have no click handler, so each is found and typed in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_personal_auth_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_personal_auth_id_card, "field 'etIdCard'", EditText.class);
    // iv1 shares the handler with back, iv2 and commit, so the handler must tell them apart by the
    // view it is given.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_1, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_2, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button is bound the same way: it is cast to Button and sent to the same shared
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_personal_auth_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_personal_auth_commit, "field 'btnCommit'", Button.class);
    btnPersonalAuthCommitView = view;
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

    // The fields are nulled first, then each stored view drops its listener, and target is cleared
    // last. Clearing target is what makes a later unbind throw.
    target.tvBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etIdCard = null;
    target.iv1 = null;
    target.iv2 = null;
    target.btnCommit = null;

    tvBackTopstyle1View.setOnClickListener(null);
    tvBackTopstyle1View = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    btnPersonalAuthCommitView.setOnClickListener(null);
    btnPersonalAuthCommitView = null;

    this.target = null;
  }
}

/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each required view by id and assigns it to the target. Four clickable views get a debouncing
 * listener that forwards to onViewClicked, and those views are kept so unbind can detach the
 * listeners later.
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

public class CorporateCertificationActivity_ViewBinding<T extends CorporateCertificationActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from these views.
   */
  private View tvBackView;

  private View iv1View;

  private View iv2View;

  private View btnCommitView;

  @UiThread
  public CorporateCertificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw with this description, naming both the field and the
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before its re-enable
    // runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_company_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvName'", EditText.class);
    target.tvLinker = Utils.findRequiredViewAsType(source, R.id.tv_company_linker, "field 'tvLinker'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvPhone'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvAddress'", EditText.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc, "field 'tvDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_company_img, "field 'iv1' and method 'onViewClicked'");
    target.iv1 = Utils.castView(view, R.id.iv_company_img, "field 'iv1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_company_img1, "field 'iv2' and method 'onViewClicked'");
    target.iv2 = Utils.castView(view, R.id.iv_company_img1, "field 'iv2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_corporate_certification_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_corporate_certification_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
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
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvLinker = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.iv1 = null;
    target.iv2 = null;
    target.btnCommit = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}

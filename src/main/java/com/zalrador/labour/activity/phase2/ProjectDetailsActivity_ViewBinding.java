/*
 * Binds ProjectDetailsActivity's annotated fields to views: the constructor looks up each required
 * view in source by id and assigns it to the matching package-visible field of the target, and
 * unbind sets every one of those fields back to null. Binding happens once, at construction. The
 * target reference serves as the bound flag, so unbind works once and a second call throws. The
 * quoted field names are only used in the error raised when a view is missing or has the wrong
 * type.
 */
package com.zalrador.labour.activity.phase2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrador.labour.R;

/**
 * Generic on T so the same binder fits subclasses of the activity; target is held so unbind can
 * clear its fields.
 */
public class ProjectDetailsActivity_ViewBinding<T extends ProjectDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are gone.
   */
  protected T target;

  @UiThread
  public ProjectDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, so the layout and these ids must match; the description string names the field
    // in that error.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_work_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_work_person_count, "field 'tvCount'", TextView.class);
    target.tvWorkAge = Utils.findRequiredViewAsType(source, R.id.tv_work_age, "field 'tvWorkAge'", TextView.class);
    // The Barrier is bound like the text views, with Barrier.class as the expected type.
    target.barrier = Utils.findRequiredViewAsType(source, R.id.barrier, "field 'barrier'", Barrier.class);
    target.tvWorkTimes = Utils.findRequiredViewAsType(source, R.id.tv_work_times, "field 'tvWorkTimes'", TextView.class);
    target.tvWorkSex = Utils.findRequiredViewAsType(source, R.id.tv_work_sex, "field 'tvWorkSex'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_work_publish_time, "field 'tvTime'", TextView.class);
    target.tvLookCount = Utils.findRequiredViewAsType(source, R.id.tv_work_look_count, "field 'tvLookCount'", TextView.class);
    target.tvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'tvWorkTitle'", TextView.class);
    target.tvWorkCompany = Utils.findRequiredViewAsType(source, R.id.tv_work_company, "field 'tvWorkCompany'", TextView.class);
    target.tvWorkLinker = Utils.findRequiredViewAsType(source, R.id.tv_work_linker, "field 'tvWorkLinker'", TextView.class);
    target.tvWorkWorkCompany = Utils.findRequiredViewAsType(source, R.id.tv_work_work_company, "field 'tvWorkWorkCompany'", TextView.class);
    target.tvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tv_work_address, "field 'tvWorkAddress'", TextView.class);
    target.tvWorkDesc = Utils.findRequiredViewAsType(source, R.id.tv_work_desc, "field 'tvWorkDesc'", TextView.class);
    target.tvWorkHint = Utils.findRequiredViewAsType(source, R.id.tv_work_hint, "field 'tvWorkHint'", TextView.class);
    target.ivWorkCollect = Utils.findRequiredViewAsType(source, R.id.iv_work_collect, "field 'ivWorkCollect'", ImageView.class);
    target.llWorkCollect = Utils.findRequiredViewAsType(source, R.id.ll_work_collect, "field 'llWorkCollect'", LinearLayout.class);
    target.llWorkCall = Utils.findRequiredViewAsType(source, R.id.ll_work_call, "field 'llWorkCall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is released so the activity no longer holds its views after unbinding.
    target.tvBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvWorkAge = null;
    target.barrier = null;
    target.tvWorkTimes = null;
    target.tvWorkSex = null;
    target.tvTime = null;
    target.tvLookCount = null;
    target.tvWorkTitle = null;
    target.tvWorkCompany = null;
    target.tvWorkLinker = null;
    target.tvWorkWorkCompany = null;
    target.tvWorkAddress = null;
    target.tvWorkDesc = null;
    target.tvWorkHint = null;
    target.ivWorkCollect = null;
    target.llWorkCollect = null;
    target.llWorkCall = null;

    // Clearing the reference is what makes a later unbind hit the check above.
    this.target = null;
  }
}

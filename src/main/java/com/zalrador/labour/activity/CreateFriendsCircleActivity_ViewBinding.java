/*
 * Connects CreateFriendsCircleActivity to its layout. The constructor finds each required view in
 * source by id, checks its type and stores it in the target's field. The back, send, add-image and
 * add-video views also get a click listener that calls target.onViewClicked. unbind clears those
 * fields, detaches the four listeners and drops the target, so a second unbind throws.
 */
package com.zalrador.labour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;
import com.zalrador.labour.view.MyGridView;

/**
 * Binds the views and click handlers of CreateFriendsCircleActivity, as ButterKnife 8.8.1 finds it by name.
 */
public class CreateFriendsCircleActivity_ViewBinding<T extends CreateFriendsCircleActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept, like the next three views, only so unbind can remove the click listener it set.
   */
  private View tvBackTopstyle1View;

  private View tvRight1View;

  private View ivAddImgView;

  private View ivAddVideoView;

  @UiThread
  public CreateFriendsCircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onViewClicked'");
    // Throws if the view is not a TextView.
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackTopstyle1View = view;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound only as a field and gets no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right1, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_right1, "field 'tvSend'", TextView.class);
    tvRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text box and the grid are bound as fields only.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etContent'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_create_dynamic_img, "field 'mGridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_img, "field 'ivAddImg' and method 'onViewClicked'");
    target.ivAddImg = Utils.castView(view, R.id.iv_add_img, "field 'ivAddImg'", ImageView.class);
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_video, "field 'ivAddVideo' and method 'onViewClicked'");
    target.ivAddVideo = Utils.castView(view, R.id.iv_add_video, "field 'ivAddVideo'", ImageView.class);
    ivAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound without a click handler.
    target.llSelectType = Utils.findRequiredViewAsType(source, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the fields below are already null after the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.tvSend = null;
    target.etContent = null;
    target.mGridView = null;
    target.ivAddImg = null;
    target.ivAddVideo = null;
    target.llSelectType = null;

    // Detaching each listener stops the views from calling a target that is going away.
    tvBackTopstyle1View.setOnClickListener(null);
    tvBackTopstyle1View = null;
    tvRight1View.setOnClickListener(null);
    tvRight1View = null;
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    ivAddVideoView.setOnClickListener(null);
    ivAddVideoView = null;

    // Cleared last, after every field and listener has been released.
    this.target = null;
  }
}

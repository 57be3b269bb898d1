/*
 * Connects FriendsCircleDetailsActivity's annotated fields to the views found in the given source
 * view. Clicks on the back text, comment bar and like bar are routed to the activity's onClick
 * through DebouncingOnClickListener. The three clickable views are kept so unbind can remove their
 * listeners. unbind sets all fifteen bound fields and the target to null, and a second unbind
 * throws IllegalStateException.
 */
package com.zalrador.labour.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;
import com.zalrador.labour.view.MyListView;
import com.zalrador.labour.view.dynamic.ImageWatcher;
import com.zalrador.labour.view.dynamic.MessagePicturesLayout;

public class FriendsCircleDetailsActivity_ViewBinding<T extends FriendsCircleDetailsActivity> implements Unbinder {
  /**
   * Stays non-null from the constructor until unbind. unbind uses null here to detect that
   * bindings were already cleared.
   */
  protected T target;

  /**
   * These three click views are kept only so unbind can detach their listeners.
   */
  private View tvBackClickView;

  private View llCommentClickView;

  private View llZanClickView;

  @UiThread
  public FriendsCircleDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back_topstyle1, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back_topstyle1, "field 'tvBack'", TextView.class);
    tvBackClickView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession. This is
    // separate from the 700 ms like guard inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_topstyle1, "field 'tvTitle'", TextView.class);
    target.iAvatar = Utils.findRequiredViewAsType(source, R.id.i_avatar, "field 'iAvatar'", ImageView.class);
    target.tNickname = Utils.findRequiredViewAsType(source, R.id.t_nickname, "field 'tNickname'", TextView.class);
    target.tTime = Utils.findRequiredViewAsType(source, R.id.t_time, "field 'tTime'", TextView.class);
    target.tContent = Utils.findRequiredViewAsType(source, R.id.t_content, "field 'tContent'", TextView.class);
    target.lPictures = Utils.findRequiredViewAsType(source, R.id.l_pictures, "field 'lPictures'", MessagePicturesLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.ivBottomZan = Utils.findRequiredViewAsType(source, R.id.iv_bottom_zan, "field 'ivBottomZan'", ImageView.class);
    target.tvBottomZan = Utils.findRequiredViewAsType(source, R.id.tv_bottom_zan, "field 'tvBottomZan'", TextView.class);
    target.mlvComment = Utils.findRequiredViewAsType(source, R.id.mlv_comment, "field 'mlvComment'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    llCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onClick'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    llZanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vImageWatcher = Utils.findRequiredViewAsType(source, R.id.v_image_watcher, "field 'vImageWatcher'", ImageWatcher.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_dynamic_details, "field 'mScrollView'", ScrollView.class);
  }

  /**
   * Must be called only once. It clears the activity's view fields first, then the listeners, then
   * the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.tvTitle = null;
    target.iAvatar = null;
    target.tNickname = null;
    target.tTime = null;
    target.tContent = null;
    target.lPictures = null;
    target.tvCommentCount = null;
    target.ivBottomZan = null;
    target.tvBottomZan = null;
    target.mlvComment = null;
    target.llComment = null;
    target.llZan = null;
    target.vImageWatcher = null;
    target.mScrollView = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    tvBackClickView.setOnClickListener(null);
    tvBackClickView = null;
    llCommentClickView.setOnClickListener(null);
    llCommentClickView = null;
    llZanClickView.setOnClickListener(null);
    llZanClickView = null;

    this.target = null;
  }
}

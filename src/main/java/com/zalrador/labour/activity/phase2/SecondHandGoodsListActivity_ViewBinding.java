/*
 * Wires the activity's annotated fields to views found in the source view, and routes clicks on
 * the back text and the publish button to the activity's onClick. The constructor fills each field
 * and keeps the two clicked views; unbind clears the fields, detaches both listeners and may run
 * only once.
 */
package com.zalrador.labour.activity.phase2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SecondHandGoodsListActivity_ViewBinding<T extends SecondHandGoodsListActivity> implements Unbinder {
  protected T target;

  /**
   * Back view, kept so unbind can detach its click listener.
   */
  private View view2131231957;

  /**
   * Publish button, kept for the same reason.
   */
  private View view2131231278;

  @UiThread
  public SecondHandGoodsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is absent from the layout; the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_list_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_list_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_goods_list_back, "field 'tvBack'", TextView.class);
    view2131231957 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vRecycler = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'vRecycler'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview_goods_list, "field 'springView'", SmartRefreshLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_secondhand_fab, "field 'iv_secondhand_fab' and method 'onClick'");
    target.iv_secondhand_fab = Utils.castView(view, R.id.iv_secondhand_fab, "field 'iv_secondhand_fab'", ImageView.class);
    view2131231278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBack = null;
    target.vRecycler = null;
    target.springView = null;
    target.tvHint = null;
    target.iv_secondhand_fab = null;

    // Detaching the listeners stops these views from holding the activity through the click
    // callbacks.
    view2131231957.setOnClickListener(null);
    view2131231957 = null;
    view2131231278.setOnClickListener(null);
    view2131231278 = null;
  }
}

/*
 * The constructor finds each required view under source, stores it in the fragment's field, and on
 * eight layouts sets a listener that sends every click to target.onViewClicked. It also keeps
 * those eight views in private fields, so unbind can take their listeners off later. unbind clears
 * the fragment's fields, the listeners and the target, in that order. A second call to unbind
 * throws.
 */
package com.zalrador.labour.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrador.labour.R;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalrador.labour.view.NoticeView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the views and click handlers of FirstPageNewFragment, as ButterKnife 8.8.1 finds it by name.
 */
public class FirstPageNewFragment_ViewBinding<T extends FirstPageNewFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the very view it was set on, after the
   * fragment's field has been nulled.
   */
  private View allFindWorkerView;

  private View allFindJobView;

  private View allFindMarketView;

  private View alSafetyeducationView;

  private View allFindMaterialView;

  private View allStardandworkView;

  private View allTirdserviceView;

  private View allSecondmarketView;

  @UiThread
  public FirstPageNewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description text when the id is not found under source, so
    // a layout without the view stops binding at once.
    view = Utils.findRequiredView(source, R.id.all_find_worker, "field 'allFindWorker' and method 'onViewClicked'");
    // castView checks that the found view is an AutoLinearLayout and fails with the field
    // description if it is not.
    target.allFindWorker = Utils.castView(view, R.id.all_find_worker, "field 'allFindWorker'", AutoLinearLayout.class);
    allFindWorkerView = view;
    // A DebouncingOnClickListener drops a click that comes before the reset it posted after the
    // previous click has run, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight clickable layouts share onViewClicked; the fragment tells them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_find_job, "field 'allFindJob' and method 'onViewClicked'");
    target.allFindJob = Utils.castView(view, R.id.all_find_job, "field 'allFindJob'", AutoLinearLayout.class);
    allFindJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_find_market, "field 'allFindMarket' and method 'onViewClicked'");
    target.allFindMarket = Utils.castView(view, R.id.all_find_market, "field 'allFindMarket'", AutoLinearLayout.class);
    allFindMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_safetyeducation, "field 'al_safetyeducation' and method 'onViewClicked'");
    target.al_safetyeducation = Utils.castView(view, R.id.al_safetyeducation, "field 'al_safetyeducation'", AutoLinearLayout.class);
    alSafetyeducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_find_material, "field 'allFindMaterial' and method 'onViewClicked'");
    target.allFindMaterial = Utils.castView(view, R.id.all_find_material, "field 'allFindMaterial'", AutoLinearLayout.class);
    allFindMaterialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no kept View, because
    // unbind only nulls their fields.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'convenientBanner'", ConvenientBanner.class);
    target.mNoticeView = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mNoticeView'", NoticeView.class);
    target.recyclerRecomandFellow = Utils.findRequiredViewAsType(source, R.id.Rv_recyclerRecomandFellow, "field 'recyclerRecomandFellow'", RecyclerView.class);
    // From here the same find, cast, keep and listen steps are repeated for the last three
    // clickable layouts.
    view = Utils.findRequiredView(source, R.id.all_stardandwork, "field 'all_stardandwork' and method 'onViewClicked'");
    target.all_stardandwork = Utils.castView(view, R.id.all_stardandwork, "field 'all_stardandwork'", AutoLinearLayout.class);
    allStardandworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tirdservice, "field 'all_tirdservice' and method 'onViewClicked'");
    target.all_tirdservice = Utils.castView(view, R.id.all_tirdservice, "field 'all_tirdservice'", AutoLinearLayout.class);
    allTirdserviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_secondmarket, "field 'all_secondmarket' and method 'onViewClicked'");
    target.all_secondmarket = Utils.castView(view, R.id.all_secondmarket, "field 'all_secondmarket'", AutoLinearLayout.class);
    allSecondmarketView = view;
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
    // Because the target is cleared at the end, a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the fragment no longer refers to any of these views.
    target.allFindWorker = null;
    target.allFindJob = null;
    target.allFindMarket = null;
    target.al_safetyeducation = null;
    target.allFindMaterial = null;
    target.tvLocation = null;
    target.convenientBanner = null;
    target.mNoticeView = null;
    target.recyclerRecomandFellow = null;
    target.all_stardandwork = null;
    target.all_tirdservice = null;
    target.all_secondmarket = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    allFindWorkerView.setOnClickListener(null);
    allFindWorkerView = null;
    allFindJobView.setOnClickListener(null);
    allFindJobView = null;
    allFindMarketView.setOnClickListener(null);
    allFindMarketView = null;
    alSafetyeducationView.setOnClickListener(null);
    alSafetyeducationView = null;
    allFindMaterialView.setOnClickListener(null);
    allFindMaterialView = null;
    allStardandworkView.setOnClickListener(null);
    allStardandworkView = null;
    allTirdserviceView.setOnClickListener(null);
    allTirdserviceView = null;
    allSecondmarketView.setOnClickListener(null);
    allSecondmarketView = null;

    // Clearing the target last is what makes a later unbind throw.
    this.target = null;
  }
}

/*
 * Shows a paged list of second-hand goods fetched from the API with the fixed type "2", with
 * pull-to-refresh, load-more and a search box. onCreate binds views, sets up the search watcher
 * and the recycler, shows a wait dialog and loads page 1. Refresh, load-more and text edits all
 * lead to one of two getFleaMarket loaders, chosen by whether prodName holds text. Both loaders
 * share pageNo, dynamicSet and dynamicList: replies are merged into the LinkedHashSet, so an item
 * equal to one already held is stored once, and the set is then copied into the list that the
 * adapter and item clicks read.
 */
package com.zalrador.labour.activity.phase2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.goods.GoodsAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.GoodsBean;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own listener for item clicks, refresh, load-more and the two clickable views wired
 * by the binder.
 */
public class SecondHandGoodsListActivity extends BaseActivity implements GoodsAdapter.OnRecyclerViewItemClickListener, OnRefreshListener, OnLoadmoreListener, View.OnClickListener {

    /**
     * Reset to 1 by refresh and by each search edit; load-more increments it before requesting.
     */
    private int pageNo = 1; //当前页码
    private GoodsAdapter adapter;

    /**
     * Rebuilt from dynamicSet after each merge and handed to the adapter; onItemClick indexes it
     * by position.
     */
    private List<GoodsBean> dynamicList = new ArrayList<>();
    /**
     * Holds every page received since the last clear, in arrival order; equal items are kept once.
     */
    private Set<GoodsBean> dynamicSet = new LinkedHashSet<>();
    /**
     * Only the first load in onCreate shows it; each loader callback dismisses it if it is still
     * up.
     */
    private WaitDialog mWaitDialog = null;

    @BindView(R.id.tv_goods_list_title)
    TextView tvTitle;
    @BindView(R.id.tv_goods_list_back)
    TextView tvBack;
    @BindView(R.id.v_recycler)
    RecyclerView vRecycler;
    @BindView(R.id.springview_goods_list)
    SmartRefreshLayout springView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_secondhand_fab)
    ImageView iv_secondhand_fab;


    /**
     * 租赁的类型
     */
    private int mParam1 = 2;
    /**
     * Looked up by hand in onCreate rather than bound, so it must be assigned before initsearch
     * runs.
     */
    private EditText search_et_input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondhandgoods_list);
        // Binding must come before any use of tvTitle, springView or the other annotated fields
        // below.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; read-count events arrive through
        // onEventMainThread.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Falls back to 2 when the starting intent has no rentType extra.
        mParam1 = getIntent().getIntExtra("rentType", 2);
        tvTitle.setText("二手市场");
        search_et_input = findViewById(R.id.search_et_input);
        int type = AbSharedUtil.getInt(this, "type");
        // A stored "type" of 2 hides the publish button; any other value leaves it visible.
        if (type == 2) {
            iv_secondhand_fab.setVisibility(View.GONE);
        }
        initsearch();
        // Creates the adapter that the search watcher and both loaders write to.
        initRecyclerView();
        mWaitDialog = new WaitDialog(this);
        if (mWaitDialog != null)
            if (!mWaitDialog.isShowing())
                mWaitDialog.show();
        // Uses the unfiltered loader because prodName is still null at this point.
        getFleaMarket(pageNo);//初始展示数据
    }

    /**
     * Holds the latest search text; refresh and load-more keep to it while it is not empty.
     */
    private String prodName;
    /**
     * Each edit fires both a server query and the adapter's local filter on the same text.
     */
    private void initsearch() {
        search_et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                prodName = charSequence.toString();
                // Restarts paging, so the search always starts from page 1.
                pageNo = 1;
                // Uses the search loader whatever the text, even after the box is emptied; refresh
                // and load-more switch back to the unfiltered loader only when prodName is empty.
                getFleaMarket(pageNo, prodName);
                //查询
                adapter.getFilter().filter(prodName);

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Redraws after every edit, whatever point the filter and the request have
                // reached.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Search variant of the loader. A first page replaces the whole list; later pages are appended.
     */
    private void getFleaMarket(int page, String productName) {
        // Both loaders send the same one-element type list.
        String[] types = {"2"};
        // bindUntilEvent disposes the request at DESTROY, so no callback touches the views after
        // the activity is gone.
        AppClient.getApiService()
                .getFleaMarket(page, types, productName)
                .compose(this.<ResultResponse<List<GoodsBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GoodsBean>>() {
                    @Override
                    protected void onSuccess(List<GoodsBean> response) {
                        // Dismissing the dialog and ending the animations come before the
                        // staleness check, so a dropped reply still stops the spinners.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        // A reply for a text the box no longer holds came back late; it is dropped.
                        if (!productName.equals(prodName)) {
                            // Example: typing "a" then "ab" sends two requests; if the "a" reply
                            // lands last, productName "a" differs from prodName "ab" and it
                            // returns here.
                            return;
                        }
                        List<GoodsBean> mlist = response;
                        // An empty result only shows the hint on page 1. On a later page a null
                        // list adds nothing.
                        if (page == 1 && (mlist == null || mlist.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        } else {
                            // Clearing on page 1 means a search result never merges with the
                            // unfiltered pages.
                            if (page == 1) {
                                dynamicSet.clear();//去除相同的数组
                            }
                            if (mlist != null) {
                                dynamicSet.addAll(mlist);
                            }
                            // Rebuilding the list from the set keeps dynamicList in set order with
                            // one entry per distinct item.
                            dynamicList.clear();
                            dynamicList.addAll(dynamicSet);
                            tvHint.setVisibility(View.GONE);
                            vRecycler.setVisibility(View.VISIBLE);
                            adapter.set(dynamicList);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Bumps the read count of the first item whose id matches the event, then resets the adapter
     * so the new count is drawn; no match leaves every count unchanged.
     */
    public void onEventMainThread(MsgEvent.UpdateReadCount event) {
        for (GoodsBean info : dynamicList) {
            if (info.getId() == event.getId()) {
                info.setReadNum(info.getReadNum() + 1);
                break;
            }
        }
        // adapter is null only if an event arrives before initRecyclerView has run.
        if (adapter != null)
            adapter.set(dynamicList);
    }

    private void initRecyclerView() {
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0XFFECECEC));
        // Assigns the field inline so the listener registration below and the search watcher can
        // reach it.
        vRecycler.setAdapter(adapter = new GoodsAdapter(this));
        adapter.setOnItemClickListener(this);
        vRecycler.setItemAnimator(new DefaultItemAnimator());
        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);
    }

    @Override
    public void onItemClick(View view, int pos) {
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        // GoodsBean travels as an intent extra, so it has to be Serializable or Parcelable for
        // this overload to compile.
        intent.putExtra("goodsInfo", dynamicList.get(pos));
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        pageNo = 1;
        // The unfiltered loader never clears the set on its own, so this clear is what makes a
        // refresh rebuild from page 1 alone.
        dynamicSet.clear();
        if (prodName != null && prodName.length() > 0) {
            getFleaMarket(pageNo, prodName);
        } else {
            getFleaMarket(pageNo);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Increments before the request, so the first load-more after page 1 asks for page 2.
        pageNo++;
        if (prodName != null && prodName.length() > 0) {
            getFleaMarket(pageNo, prodName);
        } else {
            getFleaMarket(pageNo);
        }
    }

    /**
     * 获取商品列表
     */
    private void getFleaMarket(int page) {
        String[] types = {"2"};
        AppClient.getApiService()
                .getFleaMarket(page, types)
                .compose(this.<ResultResponse<List<GoodsBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GoodsBean>>() {
                    @Override
                    protected void onSuccess(List<GoodsBean> response) {
                        List<GoodsBean> mlist = response;
                        // A null response skips this loop and reaches the empty-page test below.
                        for (int i = 0; mlist != null && i < mlist.size(); i++) {
                            String itemName = mlist.get(i).getProdName();
                            // Logs each product name at error level under a fixed tag.
                            Log.e("ZZZZZZZ", "onSuccess: " + itemName);
                        }
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        List<GoodsBean> list = response;
                        // Example: page 1 with an empty list shows the hint; page 3 with an empty
                        // list takes the else-if, adds nothing and redraws the same list; page 3
                        // with null does nothing.
                        if (page == 1 && (list == null || list.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        } else if (list != null) {
                            dynamicSet.addAll(list);
                            dynamicList.clear();
                            dynamicList.addAll(dynamicSet);
                            tvHint.setVisibility(View.GONE);
                            vRecycler.setVisibility(View.VISIBLE);
                            adapter.set(dynamicList);
                        }
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Both bound ids route here; the binder wraps each in a debouncing listener.
     */
    @OnClick({R.id.tv_goods_list_back, R.id.iv_secondhand_fab})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goods_list_back:
                finish();
                break;
            case R.id.iv_secondhand_fab:
                FaBu();
                break;

        }
    }

    /**
     * Opens the publishing screen with no extras.
     */
    private void FaBu() {
        startActivity(new Intent(this, SecondHandMarketActivity.class));

    }
}

/*
 * Shows a paged list of goods for rent or sale fetched from the server, with pull-to-refresh,
 * load-more, a live search box, and buttons to go back or to publish. Two request paths share
 * three fields: the page counter pageNo, the search text prodName and the LinkedHashSet
 * dynamicSet, which merges pages in arrival order. dynamicList is the copy handed to GoodsAdapter
 * and indexed on item clicks. Refresh and load-more use the search request when the search text is
 * non-empty and the plain request otherwise. Read-count events from EventBus update matching items
 * in place while the activity is registered, from onCreate to onDestroy.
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
 * 建材租售显示
 */
public class ZuShouGoodsListActivity extends BaseActivity implements GoodsAdapter.OnRecyclerViewItemClickListener, OnRefreshListener, OnLoadmoreListener, View.OnClickListener {

    /**
     * Filled by the binding class when ButterKnife.bind runs in onCreate, and set back to null by
     * its unbind.
     */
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
     * 当前的翻页
     */
    private int pageNo = 1;
    /**
     * Looked up with findViewById rather than bound, so it is set only once onCreate reaches that
     * line; initsearch needs it already set.
     */
    private EditText search_et_input;
    /**
     * Latest search text, null until the first edit; search replies are matched against it to drop
     * stale ones.
     */
    private String prodName;

    /**
     * List form of dynamicSet, rebuilt after each successful page; item clicks and read-count
     * updates index and walk this list.
     */
    private List<GoodsBean> dynamicList = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * Accumulates fetched goods across pages; as a LinkedHashSet it keeps first-seen order and
     * stores an item once when equals and hashCode match, so overlapping pages add no repeats.
     */
    private Set<GoodsBean> dynamicSet = new LinkedHashSet<>();
    private WaitDialog mWaitDialog = null;
    /**
     * Holds the "rentType" extra from the launching intent, or 1 when the extra is absent.
     */
    private int mParam1 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zu_shou_goods);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        //注册广播
        EventBus.getDefault().register(this);

        // Lets the layout draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mParam1 = getIntent().getIntExtra("rentType", 1);
        tvTitle.setText("建筑材料租售");
        // 声明控件对象
        search_et_input = (EditText) findViewById(R.id.search_et_input);
        // When the stored "type" value is 2, the publish button is hidden.
        int jumpType = AbSharedUtil.getInt(this, "type");
        if (jumpType == 2) {
            iv_secondhand_fab.setVisibility(View.GONE);
        }
        // Both setup steps must run before the first request, because its reply calls adapter.set
        // and text changes call adapter.getFilter.
        initsearch();
        initRecyclerView();//初始化RecyclerView

        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        mWaitDialog = new WaitDialog(this);
        // No search text exists yet, so the first load uses the plain request for page 1.
        getFleaMarket(pageNo);// 请求数据


    }

    private void initsearch() {
        // 搜索框实时监听
        search_et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int spacehlyphenart, int before,
                                      int count) {
                // 实时监听文字变化
                prodName = s.toString();
                // Every keystroke starts again from page 1 and sends a new request. Replies can come
                // back in any order; one for an earlier text is dropped when it arrives.
                pageNo = 1;
                getFleaMarket(pageNo, prodName); //通过 模糊查询来显示 相关列表数据
                // Also filters the adapter's current items locally while the server reply is
                // pending.
                adapter.getFilter().filter(prodName);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int spacehlyphenart, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //通过 模糊查询来显示 相关数据
    private void getFleaMarket(int page, String prodName) {
        // The parameter prodName shadows the field of the same name; the reply handler compares
        // the two to tell stale replies from current ones. Both request paths send the same two
        // status strings.
        String[] currentStatus = {"0", "1"};
        // The request runs on an IO thread and its callbacks on the main thread, and the
        // subscription is disposed at onDestroy so no callback touches views afterwards.
        AppClient.getApiService().getFleaMarket(page, currentStatus, prodName)
                .compose(this.<ResultResponse<List<GoodsBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GoodsBean>>() {
                    @Override
                    protected void onSuccess(List<GoodsBean> response) {
                        //关闭动画
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // Both indicators are finished because this handler serves pull-to-refresh
                        // as well as load-more.
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        // Example: typing "ab" sends a request for "a" and then one for "ab"; if
                        // the "a" reply arrives after the field became "ab", it returns here,
                        // after the dialog and indicators were already stopped.
                        if (!prodName.equals(ZuShouGoodsListActivity.this.prodName)) {
                            return;
                        }
                        List<GoodsBean> list = response;
                        // An empty first page shows the hint instead of the list; an empty later
                        // page takes the else branch and just redraws the current items.
                        if ((page == 1) && (list == null || list.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        } else {
                            // A first search page replaces the whole list; later pages are added
                            // to it. A null list on a later page adds nothing.
                            if (page == 1) {
                                dynamicSet.clear();
                            }
                            if (list != null) {
                                dynamicSet.addAll(list);
                            }
                            // The list is rebuilt from the set rather than appended to, so it
                            // always mirrors the set's contents and order.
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
                        //判断动画是否存在，如果有则 关闭动画
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        // A failed first page hides the list and shows the hint; a failed later
                        // page leaves the items already shown.
                        if (page == 1) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        }
                    }

                    // Errors raised in the request chain get the same dialog, indicator and hint
                    // handling as a failed response.
                    @Override
                    public void onError(Throwable e) {
                        //判断动画是否存在，如果有则 关闭动画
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
     * 取消注册
     */
    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so EventBus stops delivering
        // read-count events to this activity once it is destroyed.
        super.onDestroy();
        //解绑广播
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新浏览次数 广播接收
     *
     * @param event
     */
    public void onEventMainThread(MsgEvent.UpdateReadCount event) {
        //更新浏览次数
        for (GoodsBean info : dynamicList) {
            // Only the first item with a matching id changes, for example readNum 4 becomes 5; the
            // adapter is then given the list again so it redraws. The null check covers an event
            // arriving before initRecyclerView.
            if (info.getId() == event.getId()) {
                int read = info.getReadNum() + 1;
                info.setReadNum(read);
                break;
            }
        }
        if (adapter != null) {
            adapter.set(dynamicList);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        //竖直方向的线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        vRecycler.setLayoutManager(linearLayoutManager);
        vRecycler.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffECECEC));
        adapter = new GoodsAdapter(this);
        vRecycler.setAdapter(adapter);
        // Row clicks come back to onItemClick, and pull and load-more gestures come back to
        // onRefresh and onLoadmore, all on this activity.
        adapter.setOnItemClickListener(this);
        vRecycler.setItemAnimator(new DefaultItemAnimator());

        springView.setEnableRefresh(true);
        springView.setEnableLoadmore(true);
        springView.setOnRefreshListener(this);
        springView.setOnLoadmoreListener(this);
    }

    @Override
    @OnClick({R.id.tv_goods_list_back, R.id.iv_secondhand_fab})
    public void onClick(View view) {
        // Reached through the binding class's click listeners for the back view and the publish
        // button.
        switch (view.getId()) {
            case R.id.tv_goods_list_back:
                finish();
                break;
            case R.id.iv_secondhand_fab:
                FaBu();
                break;
        }
    }

    private void FaBu() {
        Intent intent = new Intent(this, ZuShouGoodsPublishActivity.class);
        startActivity(intent);

    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes dynamicList, and the chosen item travels to the detail screen under the
        // "goodsInfo" extra.
        Intent intent = new Intent(this, GoodsDetailsActivity.class);
        intent.putExtra("goodsInfo", dynamicList.get(pos));
        startActivity(intent);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //下拉刷新时的加载的数据操作
        pageNo = 1;
        // Clearing here is what lets the plain request, which never clears on page 1, start from
        // empty; the search request clears again when its first page succeeds.
        dynamicSet.clear();
        // An empty string, left after the search box is cleared, goes to the plain request just as
        // null does.
        if (prodName != null && prodName.length() > 0) {
            getFleaMarket(pageNo, prodName);
        } else {
            getFleaMarket(pageNo);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //加载更多时的加载的数据操作
        pageNo += 1;
        // Example: after the first load pageNo is 1, so the first load-more asks for page 2 and
        // the next one for page 3.
        if (prodName != null && prodName.length() > 0) {
            getFleaMarket(pageNo, prodName);
        } else {
            getFleaMarket(pageNo);
        }
    }


    /**
     * Fetches one unfiltered page. Unlike the search variant it never clears dynamicSet on page 1,
     * and relies on the set being empty at onCreate and on onRefresh clearing it first.
     */
    private void getFleaMarket(final int page) {
        String[] currentStatus = {"0", "1"};
        AppClient.getApiService().getFleaMarket(page, currentStatus)
                .compose(this.<ResultResponse<List<GoodsBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GoodsBean>>() {
                    @Override
                    protected void onSuccess(List<GoodsBean> response) {

                        // This loop logs each item's name and leaves the search text in prodName
                        // untouched. It skips a null list.
                        List<GoodsBean> mlist = response;
                        for (int i = 0; mlist != null && i < mlist.size(); i++) {
                            String itemName = mlist.get(i).getProdName();
                            Log.e("ZZZZZZZ", "onSuccess: " + itemName);
                        }

                        //关闭动画
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (springView != null) {
                            springView.finishRefresh();
                            springView.finishLoadmore();
                        }
                        List<GoodsBean> list = response;
                        if ((page == 1) && (list == null || list.size() == 0)) {
                            tvHint.setVisibility(View.VISIBLE);
                            vRecycler.setVisibility(View.GONE);
                        } else {
                            // Each page is merged into the set, so a refresh result lands in the
                            // set that onRefresh emptied, and a load-more page adds to what is
                            // shown.
                            if (list != null) {
                                dynamicSet.addAll(list);
                            }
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
                        //判断动画是否存在，如果有则 关闭动画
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
                        //判断动画是否存在，如果有则 关闭动画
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

}

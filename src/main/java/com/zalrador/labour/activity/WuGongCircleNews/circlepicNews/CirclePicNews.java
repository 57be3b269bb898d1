/*
 * Shows a paged, pull-to-refresh feed of circle picture posts for the worker id kept in shared
 * preferences, and lets a row be liked or shared. onCreate binds the views, sets up the lists and
 * refresh listeners, then asks for page 1. The AbHttpUtil callback fills circlePicNewsList and
 * redraws circlePicNewsAdapter; refresh and load-more reuse the same request with page 1 or the
 * page after pageStart. Likes go through AppClient's Rx service and change the row's count in
 * place, shares open the share board with umShareListener reporting the outcome, and
 * onActivityResult passes results on to the share SDK.
 */
package com.zalrador.labour.activity.WuGongCircleNews.circlepicNews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.WuGongCircleNews.model.NineGridTestModel;
import com.zalrador.labour.adapter.CirclePicNewsAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.CircleNewsDianZanBean;
import com.zalrador.labour.bean.CirclePicNewsBean;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, refresh, load-more and row-action listener; onItemClick, onDelClick and
 * onDelZanClick take no action.
 */
public class CirclePicNews extends BaseActivity implements View.OnClickListener,OnRefreshListener,OnLoadmoreListener,CirclePicNewsAdapter.OnRecyclerViewItemClickListener{

    @BindView(R.id.springview_dynamic)
    SmartRefreshLayout springView;
    @BindView(R.id.v_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private String workerId;
    private CirclePicNewsAdapter circlePicNewsAdapter;
    /**
     * Rows of every page loaded so far, in page order: page 1 clears it, later pages append, and
     * like counts are changed in place on it before the adapter is notified.
     */
    private List<CirclePicNewsBean.DataBean> circlePicNewsList = new ArrayList<>();
    /**
     * Last page number loaded with status true, starting at 1; load-more asks for pageStart + 1.
     */
    private int pageStart = 1;
    protected HKDialogLoading loading;
    private TextView tv_back_topstyle1;
    private WaitDialog mWaitDialog = null;
    /**
     * Holds the post id of the last row after each successful load.
     */
    private String postId;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private NineGridTest2Adapter mAdapter;
    /**
     * Models passed in through the ARG_LIST extra, reassigned in getIntentData.
     */
    private List<NineGridTestModel> hlist = new ArrayList<>();

    private static final String ARG_LIST = "list";
    /**
     * The cast throws ClassCastException if the list implementation isn't Serializable; an
     * ArrayList passes.
     */
    public static void startActivity(Context context, List<NineGridTestModel> list) {
        Intent intent = new Intent(context, CirclePicNews.class);
        intent.putExtra(ARG_LIST, (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_pic_news);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding must come before initView and initLeftRecyclerView, which use springView and
        // recyclerView.
        ButterKnife.bind(this);
        initView();
        // initListener needs tv_back_topstyle1, which initView assigns, so these two calls can't
        // swap.
        initListener();
        initLeftRecyclerView();
        // The worker id is stored as an int and sent as a string, e.g. 42 becomes "42".
        String id = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        workerId = id;
        abHttpUtil = AbHttpUtil.getInstance(this);
        abHttpUtil.setTimeout(1000);
        // loading must exist before the request is sent, because the listener's onStart and
        // onFinish show and dismiss it.
        loading = new HKDialogLoading(this, R.style.HKDialog);
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        mWaitDialog = new WaitDialog(this);
        GetQryPostForumList(workerId,String.valueOf(pageStart));

        getIntentData();
    }
    private void getIntentData(){
        // getSerializableExtra returns null when the activity was started without the ARG_LIST
        // extra, leaving hlist null.
        hlist = (List<NineGridTestModel>) getIntent().getSerializableExtra(ARG_LIST);
    }

    /**
     * Sends a GET for one page with workerId and pageStart as query parameters, pageStart being
     * the page number as a decimal string. The listener below finishes both refresh spinners on
     * success or failure, merges the returned rows and redraws the list.
     */
    private void GetQryPostForumList(String workerId,final String pageStart) {
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", workerId);
        params.put("pageStart", pageStart);
        abHttpUtil.get("https://api.labour.example/laowu/qryPostForumList", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // The wait dialog is closed on any successful HTTP response, before the body is
                // parsed.
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                if (springView != null) {
                    springView.finishRefresh();
                    springView.finishLoadmore();
                }
                // A null bean or a status of false leaves the list as it was and only redraws it.
                CirclePicNewsBean circlePicNewsBean = AbJsonUtil.fromJson(s, CirclePicNewsBean.class);
                android.util.Log.e("ddddddddddd123", "oneKeyJobBean=" + circlePicNewsBean);
                if (circlePicNewsBean != null && circlePicNewsBean.isStatus()){
                    // A successful response for page 1 replaces the whole list; a later page is
                    // appended to the rows already shown.
                    if ("1".equals(pageStart)) {
                        circlePicNewsList.clear();
                    }
                    // Stored only on success, so a failed load-more keeps the old number: after
                    // page 2 loads, load-more asks for 3, and if that fails the next attempt asks
                    // for 3 again.
                    CirclePicNews.this.pageStart = Integer.parseInt(pageStart);
                    circlePicNewsList.addAll(circlePicNewsBean.getData());
                    // Logs each row and leaves postId holding the last row's id; an empty list
                    // leaves postId unchanged.
                    for (int y = 0; y<circlePicNewsList.size(); y++){
                        String workerName = circlePicNewsList.get(y).getWorkerName();
                        android.util.Log.e("eeeefffff123","========= "+workerName);
                        String imageUrls = circlePicNewsList.get(y).getImageUrls();
                        android.util.Log.e("imageUrls", "onSuccess: "+imageUrls );
                        postId = circlePicNewsList.get(y).getPostId();

                    }
                    // The adapter is normally already built by initLeftRecyclerView, so this
                    // usually only notifies it.
                    if (circlePicNewsAdapter == null) {
                        circlePicNewsAdapter = new CirclePicNewsAdapter(CirclePicNews.this, circlePicNewsList);
                        recyclerView.setAdapter(circlePicNewsAdapter);
                    } else {
                        circlePicNewsAdapter.notifyDataSetChanged();
                    }
                }else{
                    if (circlePicNewsAdapter != null){
                        circlePicNewsAdapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void onStart() {
                // Modal progress dialog for the length of the request; touches outside it do not
                // close it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            // On failure a toast is shown and the refresh spinners are finished. mWaitDialog is
            // not dismissed here; loading is closed in onFinish.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (springView != null) {
                    springView.finishRefresh();
                    springView.finishLoadmore();
                }
                AbToastUtil.showToast(CirclePicNews.this, error.getMessage());
            }
        });
    }

    private void initLeftRecyclerView() {
        springView.setEnableRefresh(true);//是否启用下拉刷新功能
        springView.setEnableLoadmore(true);//是否启用上拉加载功能
        springView.setOnRefreshListener(this);//下拉刷新监听
        springView.setOnLoadmoreListener(this);//加载更多监听
        LinearLayoutManager layoutManager = new LinearLayoutManager(CirclePicNews.this);//构建垂直listView风格列表
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration decoration = new SpaceItemDecoration(CirclePicNews.this).setSpace(5).setSpaceColor(0xffECECEC);
        recyclerView.addItemDecoration(decoration);//添加分割线
        circlePicNewsAdapter = new CirclePicNewsAdapter(CirclePicNews.this, circlePicNewsList);
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        // Registering this activity routes item, delete, share and like taps from the rows to the
        // callbacks below.
        circlePicNewsAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(circlePicNewsAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
        tv_back_topstyle1.setVisibility(View.VISIBLE);

        // v_recycler is the same view as recyclerView; initLeftRecyclerView, run after initView,
        // sets circlePicNewsAdapter on it in place of mAdapter.
        mRecyclerView = (RecyclerView) findViewById(R.id.v_recycler);
        mLayoutManager = new LinearLayoutManager(CirclePicNews.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NineGridTest2Adapter(CirclePicNews.this);
        mAdapter.setList(hlist);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text closes this screen.
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh requests page 1; load-more requests the page after pageStart, which holds the
        // last page loaded successfully.
        GetQryPostForumList(workerId,"1");
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After page 3 has loaded, this asks for "4".
        GetQryPostForumList(workerId,String.valueOf(pageStart + 1));
    }
    @Override
    public void onItemClick(View view, int pos) {

    }

    @Override
    public void onDelClick(View view, int pos) {

    }

    @Override
    public void onShareClick(View view, int pos) {
        // The link carries the authCode from shared preferences and does not depend on pos, so
        // every row shares the same page.
        UMWeb web = new UMWeb("https://api.labour.example/laowu/appshare?authCode="+AbSharedUtil.getString(this, "authCode"));
        web.setTitle("我们都在这里赚钱了，你还等什么？");//标题
        web.setDescription("既便捷，又实用，邀请好友还有现金拿，你还不来？");//描述
        // Opens the share board limited to the four SHARE_MEDIA platforms listed; start, success,
        // failure and cancel are reported to umShareListener.
        new ShareAction(CirclePicNews.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    @Override
    public void onZanClick(View view, final int pos) {
        String types = String.valueOf(1);
        // pos indexes circlePicNewsList as it stands when the tap is handled.
        String otherId = circlePicNewsList.get(pos).getPostId();
        // The local variable hides the field.
        String workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        // Subscribed on the io scheduler and observed on the main thread, so the callbacks can
        // touch the list and adapter; bindUntilEvent disposes the call when the activity is
        // destroyed, so no callback runs after that.
        AppClient.getApiService().getAddDianZan(workerId, otherId, types)
                .compose(this.<ResultResponse<CircleNewsDianZanBean.DataBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<CircleNewsDianZanBean.DataBean>() {
                    @Override
                    protected void onSuccess(CircleNewsDianZanBean.DataBean response) {
                        // Only a true likesStatus raises the row's count by one, e.g. from 4 to 5;
                        // the success toast is shown either way.
                        if (response.isLikesStatus()) {
                            circlePicNewsList.get(pos).getIsLike();
                                circlePicNewsList.get(pos).setLikesNum(circlePicNewsList.get(pos).getLikesNum()+1);

                            if (circlePicNewsAdapter != null){
                                circlePicNewsAdapter.notifyDataSetChanged();
                            }
                        }
                        ToastUtils.showToast("点赞成功");
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        super.onFailure(response);
                        // Failure and error only close the wait dialog; the like count is left
                        // unchanged.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                    }
                });
    }
    @Override
    public void onDelZanClick(View view, int pos) {

    }

    //ShareBoard
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CirclePicNews.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A throwable from the SDK supplies the toast text; without one, a generic failure
            // message naming the platform is shown.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
                Toast.makeText(CirclePicNews.this,t.getMessage(), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(CirclePicNews.this,platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CirclePicNews.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results coming back to this activity to the share SDK so it can deliver them to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

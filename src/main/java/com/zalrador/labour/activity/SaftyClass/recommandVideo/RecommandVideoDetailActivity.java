/*
 * Shows one video's detail page: the cover, title and like and comment counts come from Intent
 * extras, while the rating choices, related videos and comments come from a GET request made in
 * onCreate. The response fills three lists in place, and the two RecyclerView adapters built in
 * initRecyclerView hold those same list objects, so a notify call is enough to show new data. The
 * rating choices work in two steps: the RadioGroup listener set after the response stores the
 * checked choice's menu id in menuId1..menuId5, and the submit button later reads the checked
 * button and sends that id. Tapping the cover opens the video in an outside app, and other taps
 * post a jubao request or open a dialog that sends a comment. A successful vote or comment posts a
 * RefurbishDynamicList event and closes the page.
 */
package com.zalrador.labour.activity.SaftyClass.recommandVideo;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;
import com.nanchen.compresshelper.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommandVideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayoutManager mRecyclerViewLayoutManager;
    private RecyclerView rv_recyclerViewVideo;
    private RecyclerView rv_hotComment;
    private ImageView iv_videoPhoto;
    private TextView tv_titleName;
    private TextView tv_jubao;
    private RadioGroup rg_veto;
    private RadioButton rb_good;
    private RadioButton rb_veryGood;
    private RadioButton rb_veryWell;
    private RadioButton rb_normal;
    private RadioButton rb_bad;
    private EditText et_inputComment;
    private RelativeLayout rl_comment;
    private TextView tv_like;
    private TextView tv_comment;
    private Button btn_vetoSubmit;
    /**
     * Intent extras are kept as Serializable; title, likes and messages are cast to CharSequence
     * for display, while the others are turned into text with String.valueOf, so an absent extra
     * becomes the text "null".
     */
    private Serializable videoUrl;
    private Serializable imgUrl;
    private Serializable titleName;
    private Serializable workerId;
    private Serializable videoId;
    private Serializable likesCount;
    private Serializable messageCount;
    private String menuTitle;
    /**
     * Each menuIdN holds the menu id for one radio choice and is written only by the RadioGroup
     * listener; it stays null until that choice has been checked at least once.
     */
    private String menuId1;
    private String menuId2;
    private String menuId3;
    private String menuId4;
    private String menuId5;
    private RelativeVideoAdapter relativeVideoAdapter;
    /**
     * Menu entries in server order; positions 0 to 4 are read for rb_good, rb_veryGood,
     * rb_veryWell, rb_normal and rb_bad respectively.
     */
    private List<RecommandVideoDetailBean.DataBean.MenuListBean> recommedVideoDetailList = new ArrayList<>();
    /**
     * Shared with relativeVideoAdapter, so it is only cleared and refilled, never replaced, or the
     * adapter would keep showing the old object.
     */
    private List<RecommandVideoDetailBean.DataBean.RecommendVideoListBean> relativeRecommedVideoList = new ArrayList<>();
    private AllHotCommentVideoAdapter allHotCommentVideoAdapter;
    /**
     * Shared with allHotCommentVideoAdapter under the same clear-and-refill rule.
     */
    private List<RecommandVideoDetailBean.DataBean.DiscussListBean> allHotCommentVideoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommand_video_detail);

        // The status bar is made translucent, so the layout can draw underneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏

        //接受传递过来的数据
        videoUrl = getIntent().getSerializableExtra("videoUrl");
        imgUrl = getIntent().getSerializableExtra("imgUrl");
        titleName = getIntent().getSerializableExtra("titleName");
        workerId = getIntent().getSerializableExtra("workerId");
        videoId = getIntent().getSerializableExtra("videoId");

        likesCount = getIntent().getSerializableExtra("likesCount");
        messageCount = getIntent().getSerializableExtra("messageCount");
        Log.e("videoId", "onCreate: " + videoId);


        // initView must run first: initListerner and initPhoto use the view fields it assigns, and
        // calling them earlier would throw a NullPointerException.
        initView();
        initListerner();
        initRecyclerView();
        initPhoto();

        // This local shadows the workerId field: the detail request uses the int stored in shared
        // preferences, while jubao() uses the Intent's workerId.
        String workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        // types 2 and pageStart 1 go out as the text "2" and "1"; the comment dialog sends the
        // same values.
        int type = 2;
        String types = String.valueOf(type);
        int pageStartValue = 1;
        String pageStart = String.valueOf(pageStartValue);
        // String.valueOf turns a missing videoId extra into "null", which is sent as is.
        getRecommandVideoDetail(workerId, types, pageStart, String.valueOf(videoId));
    }

    /**
     * 关联推荐数据
     */
    private void initRecyclerView() {
        //关联推荐RecyclerView
        rv_recyclerViewVideo = (RecyclerView) findViewById(R.id.rv_recyclerViewVideo);
        // The related-video list scrolls horizontally; the comment list below keeps the default
        // vertical orientation.
        mRecyclerViewLayoutManager = new LinearLayoutManager(this);
        rv_recyclerViewVideo.setLayoutManager(mRecyclerViewLayoutManager);
        mRecyclerViewLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//RecyclerView横向滚动
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(this);
        // Both lists get the same spacing and color through their own SpaceItemDecoration
        // instances.
        spaceItemDecoration.setSpace(2).setSpaceColor(Color.parseColor("#ECECEC"));
        rv_recyclerViewVideo.addItemDecoration(spaceItemDecoration);
        // The adapter starts on the empty list; getRecommandVideoDetail fills it later.
        relativeVideoAdapter = new RelativeVideoAdapter(this, relativeRecommedVideoList);
        rv_recyclerViewVideo.setAdapter(relativeVideoAdapter);

        //热点评论RecyclerView
        rv_hotComment = (RecyclerView) findViewById(R.id.rv_hotComment);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_hotComment.setLayoutManager(manager);
        SpaceItemDecoration spaceItemDecoration1 = new SpaceItemDecoration(this);
        spaceItemDecoration1.setSpace(2).setSpaceColor(Color.parseColor("#ECECEC"));
        rv_hotComment.addItemDecoration(spaceItemDecoration1);
        allHotCommentVideoAdapter = new AllHotCommentVideoAdapter(this, allHotCommentVideoList);
        rv_hotComment.setAdapter(allHotCommentVideoAdapter);
    }


    /**
     * 获取推荐视频的详情
     *
     * @param workerId
     * @param types
     * @param pageStart
     * @param videoId
     */
    private void getRecommandVideoDetail(String workerId, String types, String pageStart, final String videoId) {
        // All four values go into the query of a GET request; each is already a String.
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("types", types);
        abRequestParams.put("pageStart", pageStart);
        abRequestParams.put("videoId", videoId);

        String url = "https://www.labour-api.example/laowu/qryVideoInfo";
        // abHttpUtil and loading are inherited from BaseActivity; onStart shows the loading
        // dialog, onFinish hides it, and onSuccess or onFailure handles the result.
        abHttpUtil.get(url, abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                RecommandVideoDetailBean recommandVideoDetailBean = (RecommandVideoDetailBean) AbJsonUtil.fromJson(content, RecommandVideoDetailBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + recommandVideoDetailBean);
                // The lists change only when the response status is true; otherwise they keep
                // their earlier contents, which are empty on first load.
                if (recommandVideoDetailBean.isStatus()) {
                    //menuList
                    recommedVideoDetailList.clear();
                    recommedVideoDetailList.addAll(recommandVideoDetailBean.getData().getMenuList());
                    // The loop sets the same listener once per menu entry, and each call replaces
                    // the last, so one listener remains; with an empty menuList none is set, the
                    // menuIds stay null and submitting only shows the pick-an-option toast.
                    for (int y = 0; y < recommedVideoDetailList.size(); y++) {
                        menuTitle = recommedVideoDetailList.get(y).getMenuTitle();
                        Log.e("menuTitle", "onSuccess: " + menuTitle);

                        //点击获取menuId
                        rg_veto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int radioId) {
                                // Only the checked choice's field is written, so others keep older
                                // values; for example, checking rb_good and then rb_bad sets both
                                // menuId1 and menuId5. Each get(n) needs at least n+1 menu
                                // entries, so rb_bad needs five.
                                switch (radioId) {
                                    case R.id.rb_good:
                                        menuId1 = recommedVideoDetailList.get(0).getMenuId();
                                        Log.e("menuId1", "onSuccess: " + menuId1);
                                        break;
                                    case R.id.rb_veryGood:
                                        menuId2 = recommedVideoDetailList.get(1).getMenuId();
                                        Log.e("menuId2", "onSuccess: " + menuId2);
                                        break;
                                    case R.id.rb_veryWell:
                                        menuId3 = recommedVideoDetailList.get(2).getMenuId();
                                        Log.e("menuId3", "onSuccess: " + menuId3);
                                        break;
                                    case R.id.rb_normal:
                                        menuId4 = recommedVideoDetailList.get(3).getMenuId();
                                        Log.e("menuId4", "onSuccess: " + menuId4);
                                        break;
                                    case R.id.rb_bad:
                                        menuId5 = recommedVideoDetailList.get(4).getMenuId();
                                        Log.e("menuId5", "onSuccess: " + menuId5);
                                        break;
                                    // A cleared group reports -1, which lands here and changes
                                    // nothing.
                                    default:

                                        break;
                                }
                            }
                        });
                    }

                    //关联推荐
                    relativeRecommedVideoList.clear();
                    // Related videos replace the old set in place, and the loop below only logs
                    // each title.
                    relativeRecommedVideoList.addAll(recommandVideoDetailBean.getData().getRecommendVideoList());
                    for (int x = 0; x < relativeRecommedVideoList.size(); x++) {
                        String titleName = relativeRecommedVideoList.get(x).getTitleName();
                        Log.e("titleName", "onSuccess: " + titleName);
                    }
                    // Either branch ends with rv_recyclerViewVideo showing
                    // relativeRecommedVideoList.
                    if (relativeVideoAdapter == null) {
                        relativeVideoAdapter = new RelativeVideoAdapter(RecommandVideoDetailActivity.this, relativeRecommedVideoList);
                        rv_recyclerViewVideo.setAdapter(relativeVideoAdapter);
                    } else {
                        relativeVideoAdapter.notifyDataSetChanged();
                    }

                    //热点评论 discussList
                    allHotCommentVideoList.clear();
                    // The hot-comment adapter also holds this list instance; the notify call shows
                    // the new items.
                    allHotCommentVideoList.addAll(recommandVideoDetailBean.getData().getDiscussList());
                    allHotCommentVideoAdapter.notifyDataSetChanged();
                    // Logs each comment's text and changes nothing.
                    for (int z = 0; z < allHotCommentVideoList.size(); z++) {
                        String discussContext = allHotCommentVideoList.get(z).getDiscussContext();
                        Log.e("discussContext", "onSuccess: " + discussContext);
                    }

                }
            }

            @Override
            public void onStart() {
                // The dialog cannot be closed by tapping outside it; onFinish closes it when the
                // request ends.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request shows the error's message as a toast and leaves the lists
                // untouched.
                AbToastUtil.showToast(RecommandVideoDetailActivity.this, error.getMessage());
            }
        });
    }

    /**
     * 加载推荐视频封面
     */
    private void initPhoto() {
        // imgUrl may hold several comma-separated addresses, and only the first is used:
        // "a.jpg,b.jpg" loads "a.jpg". A null or empty value is replaced by "" before
        // ImgUtils.setImgUrl, and the cast needs imgUrl to be a CharSequence or null. Glide caches
        // all variants, sizes the image to 875 by 500 before center-cropping, and shows recommand1
        // if loading fails.
        Glide.with(this)
                .load(ImgUtils.setImgUrl(StringUtil.isEmpty((CharSequence) imgUrl) ? "" : String.valueOf(imgUrl).split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.recommand1)
                .override(875, 500)
                .centerCrop()
                .into(iv_videoPhoto);
    }

    /**
     * All these views send clicks to onClick, but only iv_videoPhoto, tv_jubao, et_inputComment
     * and btn_vetoSubmit have a case there; radio taps are handled through the RadioGroup listener
     * instead.
     */
    private void initListerner() {
        //点击事件
        iv_videoPhoto.setOnClickListener(this);
        tv_jubao.setOnClickListener(this);
        rb_good.setOnClickListener(this);
        rb_veryGood.setOnClickListener(this);
        rb_veryWell.setOnClickListener(this);
        rb_normal.setOnClickListener(this);
        rb_bad.setOnClickListener(this);
        et_inputComment.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        btn_vetoSubmit.setOnClickListener(this);

    }

    /**
     * 关联控件
     */
    private void initView() {
        iv_videoPhoto = (ImageView) findViewById(R.id.iv_videoPhoto);
        tv_titleName = (TextView) findViewById(R.id.tv_titleName);
        // The cast needs the "titleName" extra to be a CharSequence such as a String; another
        // Serializable type throws ClassCastException, while null leaves the view empty.
        tv_titleName.setText((CharSequence) titleName);
        tv_jubao = (TextView) findViewById(R.id.tv_jubao);
        rg_veto = (RadioGroup) findViewById(R.id.rg_veto);
        rb_good = (RadioButton) findViewById(R.id.rb_good);
        rb_veryGood = (RadioButton) findViewById(R.id.rb_veryGood);
        rb_veryWell = (RadioButton) findViewById(R.id.rb_veryWell);
        rb_normal = (RadioButton) findViewById(R.id.rb_normal);
        rb_bad = (RadioButton) findViewById(R.id.rb_bad);
        et_inputComment = (EditText) findViewById(R.id.et_inputComment);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        tv_like = (TextView) findViewById(R.id.tv_like);
        // The same CharSequence requirement applies to "likesCount" and "messageCount".
        tv_like.setText((CharSequence) likesCount);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_comment.setText((CharSequence) messageCount);
        btn_vetoSubmit = (Button) findViewById(R.id.btn_vetoSubmit);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_videoPhoto://点击图片，返回一个视频类型选择后缀的Intent
                //1、需要播放视频的路径
                String urVideo = String.valueOf(videoUrl);
                //2、返回视频文件的后缀名（文件类型）
                String extension = MimeTypeMap.getFileExtensionFromUrl(urVideo);
                //3、匹配视频文件对应的播放器
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                //4、让用户选择某个应用去播放
                Intent intent = new Intent(Intent.ACTION_VIEW);
                //5:设置getData跟type
                intent.setDataAndType(Uri.parse(urVideo), mimeType);
                // startActivity throws ActivityNotFoundException when no installed app accepts
                // this data and type; the catch turns that into a toast.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "没有可以播放该视频的应用", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_jubao://举报视频
                jubao();
                break;

            case R.id.et_inputComment://输入评论
                commment();
                break;

            case R.id.btn_vetoSubmit://提交选择的选项
                // The stored int from shared preferences is used here, not the Intent's workerId
                // field.
                String workerId = String.valueOf(AbSharedUtil.getInt(RecommandVideoDetailActivity.this, "workerId"));
                // menuId is the checked choice's id, null until one has been checked. The tests
                // below compare String references, not contents.
                String menuId = rb_good.isChecked() ? menuId1 : rb_veryGood.isChecked() ? menuId2
                        : rb_veryWell.isChecked() ? menuId3 : rb_normal.isChecked() ? menuId4 : menuId5;
                // The Intent's videoId as text, "null" when the extra was absent.
                String orthersId = String.valueOf(videoId);
                // A test holds when the other field refers to the same object. Only the first
                // matching call fires, and nothing is sent while menuId is null.
                if (menuId == null) {
                    ToastUtils.showToast("请先选择一个选项");
                    break;
                }
                if (menuId == menuId1) {
                    // Each vetoSubmitN sends the same request with the same handling; only the
                    // menu id passed in differs.
                    vetoSubmit1(workerId, menuId, orthersId);
                } else if (menuId == menuId2) {
                    vetoSubmit2(workerId, menuId, orthersId);
                } else if (menuId == menuId3) {
                    vetoSubmit3(workerId, menuId, orthersId);
                } else if (menuId == menuId4) {
                    vetoSubmit4(workerId, menuId, orthersId);
                } else if (menuId == menuId5) {
                    vetoSubmit5(workerId, menuId, orthersId);
                }

                break;
        }
    }

    /**
     * 提交所选选项
     *
     * @param workerId
     * @param menuId
     * @param orthersId
     */
    private void vetoSubmit5(String workerId, String menuId, String orthersId) {
        // Collects the three values, but the request below passes them straight to getvetoSubmit.
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("menuId", menuId);
        abRequestParams.put("orthersId", orthersId);
        // bindUntilEvent(DESTROY) ends the subscription once the activity is destroyed, so no
        // callback runs after that; work happens on an io thread and results arrive on the main
        // thread, where toasts and finish() must run.
        AppClient.getApiService().getvetoSubmit(workerId, menuId, orthersId)
                .compose(this.<ResultResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // The server's message is shown whether or not the status is true.
                        ToastUtils.showToast(response.info);
                        // response.data may be null when the server returns no data; it is
                        // logged as the text "null".
                        String ssss = String.valueOf(response.data);
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        // On success the event tells listeners to refresh and the page closes;
                        // when the status is false the page stays open, so the user can choose
                        // again.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        // Network or parsing errors only show a retry toast; the chosen option
                        // stays checked.
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }
                });
    }

    /**
     * 提交所选选项
     *
     * @param workerId
     * @param menuId
     * @param orthersId
     */
    private void vetoSubmit4(String workerId, String menuId, String orthersId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("menuId", menuId);
        abRequestParams.put("orthersId", orthersId);
        // Same request and handling as vetoSubmit5; onClick passes menuId4 here.
        AppClient.getApiService().getvetoSubmit(workerId, menuId, orthersId)
                .compose(this.<ResultResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        ToastUtils.showToast(response.info);
                        String ssss = String.valueOf(response.data);
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }
                });
    }

    /**
     * 提交所选选项
     *
     * @param workerId
     * @param menuId
     * @param orthersId
     */
    private void vetoSubmit3(String workerId, String menuId, String orthersId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("menuId", menuId);
        abRequestParams.put("orthersId", orthersId);
        // Same request and handling as vetoSubmit5; onClick passes menuId3 here.
        AppClient.getApiService().getvetoSubmit(workerId, menuId, orthersId)
                .compose(this.<ResultResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        ToastUtils.showToast(response.info);
                        String ssss = String.valueOf(response.data);
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }
                });
    }

    /**
     * 提交所选选项
     *
     * @param workerId
     * @param menuId
     * @param orthersId
     */
    private void vetoSubmit2(String workerId, String menuId, String orthersId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("menuId", menuId);
        abRequestParams.put("orthersId", orthersId);
        // Same request and handling as vetoSubmit5; onClick passes menuId2 here.
        AppClient.getApiService().getvetoSubmit(workerId, menuId, orthersId)
                .compose(this.<ResultResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        ToastUtils.showToast(response.info);
                        String ssss = String.valueOf(response.data);
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }
                });
    }

    /**
     * 提交所选选项
     *
     * @param workerId
     * @param menuId
     * @param orthersId
     */
    private void vetoSubmit1(String workerId, String menuId, String orthersId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("menuId", menuId);
        abRequestParams.put("orthersId", orthersId);
        // Same request and handling as vetoSubmit5; onClick passes menuId1 here.
        AppClient.getApiService().getvetoSubmit(workerId, menuId, orthersId)
                .compose(this.<ResultResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        ToastUtils.showToast(response.info);
                        String ssss = String.valueOf(response.data);
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }
                });
    }

    /**
     * 输入评论，发表评论
     */
    private void commment() {
        // The dialog uses its own new EditText; tapping et_inputComment only opens the dialog, and
        // that field's text is never read.
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("请输入你要发表的观点")
                .setView(et)
                .setPositiveButton("发布", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The empty check runs before trimming, so input of only spaces passes it
                        // and is sent as the trimmed text "".
                        if (TextUtils.isEmpty(et.getText().toString())) {
                            Toast.makeText(getApplicationContext(), "请输入你要发表的观点", Toast.LENGTH_SHORT).show();
                        } else {
                            String discussContext = et.getText().toString().trim();
                            //获取workerId
                            String workerId = String.valueOf(AbSharedUtil.getInt(RecommandVideoDetailActivity.this, "workerId"));
                            int typeValue = 2;
                            String types = String.valueOf(typeValue);
                            // The comment is tied to this video through the same
                            // String.valueOf(videoId) text used for voting.
                            String otherId = String.valueOf(videoId);
                            int pageStartValue = 1;
                            String pageStart = String.valueOf(pageStartValue);
                            // The comment is sent only after the "发布" button is pressed with
                            // non-empty text.
                            getCommmentInput(workerId, discussContext, types, otherId, pageStart);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    /**
     * 点击举报该视频
     */
    private void jubao() {
        //点击举报
        AppClient.getApiService().get_JuBaoVideo(String.valueOf(workerId), String.valueOf(videoId)).enqueue(new Callback<JuBaoVideoBean>() {
            @Override
            public void onResponse(Call<JuBaoVideoBean> call, Response<JuBaoVideoBean> response) {
                // The message is shown only for a non-null body with a true status; a false
                // status, an empty body or a failed call shows nothing.
                if (response.body() != null && response.body().isStatus()) {
                    Toast.makeText(RecommandVideoDetailActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JuBaoVideoBean> call, Throwable t) {

            }
        });
    }

    private void getCommmentInput(String workerId, String discussContext, String types, String otherId, String pageStart) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("discussContext", discussContext);
        abRequestParams.put("types", types);
        abRequestParams.put("otherId", otherId);
        abRequestParams.put("pageStart", pageStart);
        // The API call takes workerId, discussContext, types and otherId; pageStart appears only
        // in abRequestParams.
        AppClient.getApiService().getCommmentInput(workerId, discussContext, types, otherId)
                .compose(this.<ResultResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        ToastUtils.showToast(response.info);
                        String ssss = String.valueOf(response.data);
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        // A successful post refreshes listeners and closes the page, so the new
                        // comment is never shown in this activity's list.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed send shows a retry toast; the dialog text is already gone, so
                        // the user must type it again.
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }
                });
    }
}

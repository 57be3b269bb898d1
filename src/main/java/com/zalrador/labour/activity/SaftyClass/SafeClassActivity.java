/*
 * Shows a list of short videos fetched from one web endpoint and lets the user switch the list
 * between categories, open a video's detail screen or go to the publishing screen. onCreate wires
 * the views, sets up the list and makes the first request with type "1", chairType "2" and
 * pageStart "1". Each button builds its own type and chairType pair and calls one of two loaders.
 * Both loaders refill the single shared list recommedVideoList and refresh the adapter built over
 * it, with a loading dialog shown from request start to finish.
 */
package com.zalrador.labour.activity.SaftyClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.SaftyClass.RecordvideoAndEdit.VideoFaBuActivity;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.DianZanBean;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.RecommandVideoAdapter;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.RecommandVideoBean;
import com.zalrador.labour.activity.SaftyClass.recommandVideo.RecommandVideoDetailActivity;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SafeClassActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back_topstyle1;
    private RecyclerView Rv_recyclerView;
    private Button btn_recommandVideo;
    private ImageView iv_VideoFaBu;
    private Button btn_CareVideo;
    private Button btn_friendVideo;
    private Button btn_speakVideo;
    private LinearLayout ll_videoExpert;
    private Button btn_groupVideo;
    private Button btn_provinceVideo;
    private Button btn_cityVideo;
    private Button btn_YangQiVideo;
    private Button btn_safetyVideo;
    /**
     * Shown by each request's onStart and dismissed in its onFinish. It is created in onCreate, so
     * no request can run before then.
     */
    protected HKDialogLoading loading;
    //风火轮
    private WaitDialog mWaitDialog = null;
    /**
     * Filled by both loaders, each of which clears it first, so it holds only the rows of the last
     * successful response. The adapter and the item click handler read rows from it by position.
     */
    private List<RecommandVideoBean.DataBean> recommedVideoList = new ArrayList<>();
    private RecommandVideoAdapter recommandVideoAdapter;
    private List<DianZanBean> dianZanBeanList = new ArrayList<>();
    /**
     * The page sent with every request. onCreate and the care and friend buttons set it to "1",
     * and the expert buttons send whatever it currently holds.
     */
    private String pageStart;
    private String videoId;
    private boolean currentPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_class);

        //透明状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initView();
        initListener();
        initRecyclerView();

        //实例化请求对象
        abHttpUtil = AbHttpUtil.getInstance(this);
        //设置超时时间
        abHttpUtil.setTimeout(1000);
        //加载中
        loading = new HKDialogLoading(this, R.style.HKDialog);
        //风火轮
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        mWaitDialog = new WaitDialog(this);

        //推荐视频访问
        workerId = String.valueOf(AbSharedUtil.getInt(SafeClassActivity.this, "workerId"));
        // First load: type "1", chairType "2" and pageStart "1", the same type and chairType the
        // recommend button sends.
        int types = 1;
        String type = String.valueOf(types);
        int className = 2;
        String chairType = String.valueOf(className);
        int pageSize = 1;
        pageStart = String.valueOf(pageSize);
        getReconmmandVideo(workerId, type, chairType, pageStart);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //推荐视频访问
    private void getReconmmandVideo(String workerId, String types, String chairType, String pageStart) {
        AbRequestParams params1 = new AbRequestParams();
        params1.put("workerId", workerId);
        params1.put("type", types);
        params1.put("chairType", chairType);
        params1.put("pageStart", pageStart);
        abHttpUtil.get("https://www.labourhub.example/laowu/qryVideoList", params1, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                RecommandVideoBean oneKeyJobBean = (RecommandVideoBean) AbJsonUtil.fromJson(content, RecommandVideoBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean);
                // Only a true status replaces the list. Otherwise the list is left as it was and
                // an existing adapter is refreshed.
                if (oneKeyJobBean.isStatus() == true) {
                    recommedVideoList.clear();
                    recommedVideoList.addAll(oneKeyJobBean.getData());
                    // The adapter and its click handler are created inside this loop, so they are
                    // set up only when the response has at least one row. With an empty data list,
                    // an earlier adapter, if any, is just refreshed after the list was cleared.
                    for (int i = 0; i < recommedVideoList.size(); i++) {
                        String workerName = recommedVideoList.get(i).getWorkerName();
                        String videoUrl = recommedVideoList.get(i).getVideoUrl();
                        String videoId = recommedVideoList.get(i).getVideoId();
                        Log.e("videoUrl", "onSuccess: " + videoUrl);
                        Log.e("videoId123", "onSuccess: " + videoId);

                        recommandVideoAdapter = new RecommandVideoAdapter(SafeClassActivity.this, recommedVideoList);
                        Rv_recyclerView.setAdapter(recommandVideoAdapter);

                        //Item点击事件
                        recommandVideoAdapter.setOnItemClickListener(new RecommandVideoAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Reads the row from the shared list when the click happens, so it
                                // reflects whatever the latest load put there.
                                String videoUrl = recommedVideoList.get(position).getVideoUrl();
                                String imgUrl = recommedVideoList.get(position).getImgUrl();
                                String titleName = recommedVideoList.get(position).getTitleName();
                                String workerId = recommedVideoList.get(position).getWorkerId();
                                String videoId = recommedVideoList.get(position).getVideoId();
                                Log.e("videoId", "onItemClick: " + videoId);
                                Log.e("videoUrl123", "onItemClick: " + videoUrl);
                                int likesCount = recommedVideoList.get(position).getLikesCount();
                                int messageCount = recommedVideoList.get(position).getMessageCount();
                                Intent intent = new Intent(SafeClassActivity.this, RecommandVideoDetailActivity.class);
                                intent.putExtra("videoUrl", videoUrl);
                                intent.putExtra("imgUrl", imgUrl);
                                intent.putExtra("titleName", titleName);
                                intent.putExtra("workerId", workerId);
                                intent.putExtra("videoId", videoId);
                                // The counts travel as strings; for example, a likesCount of 12 is
                                // sent as "12".
                                intent.putExtra("likesCount", String.valueOf(likesCount));
                                intent.putExtra("messageCount", String.valueOf(messageCount));
                                startActivity(intent);
                            }
                        });
                    }
                    if (recommandVideoAdapter != null) {
                        recommandVideoAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (recommandVideoAdapter != null) {
                        recommandVideoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the error's message as a toast and leaves the list unchanged.
                AbToastUtil.showToast(SafeClassActivity.this, error.getMessage());
            }
        });
    }


    private void initRecyclerView() {
        Rv_recyclerView = findViewById(R.id.Rv_recyclerView);

        //LinearLayout实现线型的RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(SafeClassActivity.this);
        Rv_recyclerView.setLayoutManager(layoutManager);

        //设置RecyclerView的分割线
        Rv_recyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(2).setSpaceColor(0xFFECECEC));
    }

    private void initView() {
        tv_back_topstyle1 = findViewById(R.id.tv_back_topstyle1);
        iv_VideoFaBu = findViewById(R.id.iv_VideoFaBu);
        btn_recommandVideo = findViewById(R.id.btn_recommandVideo);
        btn_CareVideo = findViewById(R.id.btn_CareVideo);
        btn_friendVideo = findViewById(R.id.btn_friendVideo);
        btn_speakVideo = findViewById(R.id.btn_speakVideo);
        ll_videoExpert = findViewById(R.id.ll_videoExpert);
        btn_groupVideo = findViewById(R.id.btn_groupVideo);
        btn_provinceVideo = findViewById(R.id.btn_provinceVideo);
        btn_cityVideo = findViewById(R.id.btn_cityVideo);
        btn_YangQiVideo = findViewById(R.id.btn_YangQiVideo);
        btn_safetyVideo = findViewById(R.id.btn_safetyVideo);
    }


    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
        iv_VideoFaBu.setOnClickListener(this);
        btn_recommandVideo.setOnClickListener(this);
        btn_CareVideo.setOnClickListener(this);
        btn_friendVideo.setOnClickListener(this);
        btn_speakVideo.setOnClickListener(this);
        btn_groupVideo.setOnClickListener(this);
        btn_provinceVideo.setOnClickListener(this);
        btn_cityVideo.setOnClickListener(this);
        btn_YangQiVideo.setOnClickListener(this);
        btn_safetyVideo.setOnClickListener(this);
    }

    /**
     * These field initializers run when the object is constructed, before onCreate. The care and
     * friend buttons overwrite type, chairType and pageStart, and the recommend button resets type
     * and chairType from types and className. workerId is read in onCreate, once the screen has its context.
     */
    int types = 1;
    String type = String.valueOf(types);
    int className = 2;
    String chairType = String.valueOf(className);
    String otherId = videoId;
    String workerId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题返回
            case R.id.tv_back_topstyle1:
                finish();
                break;
            //点击发布视频
            case R.id.iv_VideoFaBu:
                Intent intent = new Intent(this, VideoFaBuActivity.class);
                startActivity(intent);
                break;
            //推荐视频
            case R.id.btn_recommandVideo:
                // Hides the expert button row and reloads using the field values type "1" and
                // chairType "2" rebuilt from types and className, keeping the current pageStart.
                ll_videoExpert.setVisibility(View.GONE);
                type = String.valueOf(types);
                chairType = String.valueOf(className);
                getReconmmandVideo(workerId, type, chairType, pageStart);
                break;
            //关注视频
            case R.id.btn_CareVideo:
                // Sends type "1" and chairType "2", the same values as recommend, through the same
                // loader, and resets pageStart to "1".
                ll_videoExpert.setVisibility(View.GONE);
                int careVideo = 1;
                type = String.valueOf(careVideo);
                int careClass = 2;
                chairType = String.valueOf(careClass);
                int careClass1 = 1;
                pageStart = String.valueOf(careClass1);
                getReconmmandVideo(workerId, type, chairType, pageStart);
                break;
            //好友视频
            case R.id.btn_friendVideo:
                // Sends type "4" and chairType "1" and resets pageStart to "1". The fields keep
                // these values until the recommend or care button overwrites them.
                ll_videoExpert.setVisibility(View.GONE);
                String friendType = "4";
                type = String.valueOf(friendType);
                String friendClass = "1";
                chairType = String.valueOf(friendClass);
                int friendClass1 = 1;
                pageStart = String.valueOf(friendClass1);
                getReconmmandVideo(workerId, type, chairType, pageStart);
                break;
            //专家视频
            case R.id.btn_speakVideo:
                // Only reveals the row of expert buttons; the list reloads when one of those
                // buttons is pressed.
                ll_videoExpert.setVisibility(View.VISIBLE);

                break;
            //班组视频
            case R.id.btn_groupVideo:
                // These locals shadow the fields type, types and chairType for the rest of the
                // switch, so the fields keep their values. All five expert buttons send type "6"
                // and differ only in chairType, which runs from 1 to 5 in button order.
                int type = 6;
                String types = String.valueOf(type);
                int groupVideo = 1;
                String chairType = String.valueOf(groupVideo);
                getSpeakVideo(types, chairType, pageStart);
                break;
            //省级视频
            case R.id.btn_provinceVideo:
                int provinceVideo = 6;
                String types1 = String.valueOf(provinceVideo);
                int provinceClass = 2;
                String chairType1 = String.valueOf(provinceClass);
                getSpeakVideo(types1, chairType1, pageStart);
                break;
            //市级视频
            case R.id.btn_cityVideo:
                int cityClass = 6;
                String types2 = String.valueOf(cityClass);
                int cityClass1 = 3;
                String chairType2 = String.valueOf(cityClass1);
                getSpeakVideo(types2, chairType2, pageStart);
                break;
            //仰企专家
            case R.id.btn_YangQiVideo:
                int friendClass2 = 6;
                String types3 = String.valueOf(friendClass2);
                int blockClass = 4;
                String chairType3 = String.valueOf(blockClass);
                getSpeakVideo(types3, chairType3, pageStart);
                break;
            //安全视频
            case R.id.btn_safetyVideo:
                int safetyVideo = 6;
                String types4 = String.valueOf(safetyVideo);
                int safetyClass = 5;
                String chairType4 = String.valueOf(safetyClass);
                getSpeakVideo(types4, chairType4, pageStart);
                break;
        }
    }

    //实现专家视频：
    private void getSpeakVideo(String types, String chairType, String pageStart) {
        AbRequestParams params1 = new AbRequestParams();
        params1.put("type", types);
        params1.put("chairType", chairType);
        params1.put("pageStart", pageStart);
        abHttpUtil.get("https://www.labourhub.example/laowu/qryVideoList", params1, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                RecommandVideoBean oneKeyJobBean = (RecommandVideoBean) AbJsonUtil.fromJson(content, RecommandVideoBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean);
                if (oneKeyJobBean.isStatus() == true) {
                    recommedVideoList.clear();
                    recommedVideoList.addAll(oneKeyJobBean.getData());
                    for (int i = 0; i < recommedVideoList.size(); i++) {
                        String workerName = recommedVideoList.get(i).getWorkerName();
                        String videoUrl = recommedVideoList.get(i).getVideoUrl();
                        Log.e("videoUrl", "onSuccess: " + videoUrl);
                        Log.e("eeeeeeeeeee112233", "========= " + workerName);
                        String videoId = recommedVideoList.get(i).getVideoId();
                    }
                    // Creating the adapter here does not depend on the row count, so even an empty
                    // first response attaches one.
                    if (recommandVideoAdapter == null) {
                        recommandVideoAdapter = new RecommandVideoAdapter(SafeClassActivity.this, recommedVideoList);
                        Rv_recyclerView.setAdapter(recommandVideoAdapter);
                    } else {
                        recommandVideoAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (recommandVideoAdapter != null) {
                        recommandVideoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(SafeClassActivity.this, error.getMessage());
            }
        });
    }


    //点赞信息访问
    private void getDianZanInfo(String workerId, String otherId, String types) {
        AbRequestParams params1 = new AbRequestParams();
        params1.put("workerId", workerId);
        params1.put("otherId", otherId);
        params1.put("types", types);
        abHttpUtil.get("https://www.labourhub.example/laowu/addLikes", params1, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                DianZanBean oneKeyJobBean = (DianZanBean) AbJsonUtil.fromJson(content, DianZanBean.class);
                Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean);
                if (oneKeyJobBean.isStatus() == true) {
                    dianZanBeanList.clear();
                    // The data is added through a raw Collection cast, so each element must be a
                    // DianZanBean for the getData call in the loop below to succeed.
                    dianZanBeanList.addAll((Collection) oneKeyJobBean.getData());
                    for (int i = 0; i < dianZanBeanList.size(); i++) {
                        int likesNum = dianZanBeanList.get(i).getData().getLikesNum();
                        Log.e("likesNum", "onSuccess: " + likesNum);
                    }
                    if (recommandVideoAdapter == null) {
                        recommandVideoAdapter = new RecommandVideoAdapter(SafeClassActivity.this, recommedVideoList);
                        Rv_recyclerView.setAdapter(recommandVideoAdapter);
                    } else {
                        recommandVideoAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (recommandVideoAdapter != null) {
                        recommandVideoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the error's message as a toast; neither list is changed.
                AbToastUtil.showToast(SafeClassActivity.this, error.getMessage());
            }
        });
    }

}

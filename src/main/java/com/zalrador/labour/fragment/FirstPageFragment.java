/*
 * Home screen fragment with an auto-turning image banner, a flipping list of notices loaded from
 * the server, and four buttons that open other screens or a share panel. onCreateView sets up the
 * HTTP helper and loading dialog, then runs initView, initBanner, initNotice and initEvent in that
 * order, since the last three use the views that initView looks up. Banner image URLs and target
 * links sit in two parallel lists filled in the same loop, so a page index picks its link. The
 * button actions branch on the int stored under "type" in shared preferences.
 */
package com.zalrador.labour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.CityAgentActivity;
import com.zalrador.labour.activity.HomeListActivity;
import com.zalrador.labour.activity.PublicActivity;
import com.zalrador.labour.activity.PublicNoWorkerActivity;
import com.zalrador.labour.activity.WebviewActivity;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.bean.Banner;
import com.zalrador.labour.bean.FirstPageBean;
import com.zalrador.labour.bean.IsAgentRes;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.OneKeyJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.banner.NetworkImageHolderView;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.NoticeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */

public class FirstPageFragment extends Fragment implements View.OnClickListener, OnItemClickListener {
    private ConvenientBanner convenientBanner;

    /**
     * Parallel to linkList: entry i of each list belongs to banner page i, which onItemClick
     * relies on.
     */
    private List<String> imgsList = new ArrayList<>();
    private List<String> linkList = new ArrayList<>();
    /**
     * Fallback banner entries, built only when MyUtil has none, then handed to MyUtil.
     */
    private List<Banner> banner = new ArrayList<>();
    private List<FirstPageBean.DataBean.NoticeListBean> dataList = new ArrayList<>();
    private TextView btnFaBao,btnYaoQing,btnShangBao,btnDaiLi;
    private NoticeView mNoticeView;
    protected AbHttpUtil abHttpUtil;
    protected HKDialogLoading loading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_page,null);
        abHttpUtil = AbHttpUtil.getInstance(getActivity());
        // 10000 ms gives a 10-second limit for the isAgent request made through this helper.
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(getActivity(), R.style.HKDialog);
        initView(view);
        initBanner();
        initNotice();
        initEvent();
        return view;
    }
    private void initView(View view) {
        convenientBanner = (ConvenientBanner)view.findViewById(R.id.mAbSlidingPlayView_banner_fghome);
        btnFaBao = (TextView) view.findViewById(R.id.btn_fabao);
        btnYaoQing = (TextView) view.findViewById(R.id.btn_yaoqing);
        btnShangBao = (TextView) view.findViewById(R.id.btn_shangbao);
        btnDaiLi = (TextView) view.findViewById(R.id.btn_daili);

        mNoticeView = (NoticeView) view.findViewById(R.id.tv_notice);


    }

    private void initNotice() {
        // Retrofit runs the request in the background and calls back on the main thread, so the
        // notice view can be touched directly in the callback.
        AppClient.getApiService().getNoticeList().enqueue(new Callback<OneKeyJobBean>() {
            @Override
            public void onResponse(Call<OneKeyJobBean> call, Response<OneKeyJobBean> response) {
                // body() is null on a non-2xx reply, so such a reply is ignored; failures go to the
                // empty onFailure.
                if (response.body() == null) {
                    return;
                }
                boolean status = response.body().isStatus();
                android.util.Log.e("status11111", "onResponse: "+status );
                // A false status leaves the notice view empty. So does onFailure, which does
                // nothing, so network errors pass without notice.
                if (response.body().isStatus()){
                    List<OneKeyJobBean.DataBean.NoticeListBean> noticeList = response.body().getData().getNoticeList();
                    // Only logs each title; the list is passed on unchanged below.
                    for (int y=0;y<noticeList.size();y++){
                        String title = noticeList.get(y).getTitle();
                        android.util.Log.e("title123", "onResponse: "+title );
                    }
                    // mNoticeView is null if the layout has no tv_notice view, and in that case
                    // the notices are dropped.
                    if (mNoticeView != null) {
                        mNoticeView.addNotices(noticeList);
                        mNoticeView.startFlipping();
                        mNoticeView .setOnNoticeClickListener(new NoticeView.OnNoticeClickListener() {
                            @Override
                            public void onNotieClick(int position, String id,String title) {
                                // The notice id is appended as the noticeId query parameter of the
                                // page opened in WebviewActivity.
                                startActivity(new Intent(getActivity(),WebviewActivity.class).putExtra("url","https://www.labour-service.example/laowu/gyb/getNoticeInfo?noticeId="+id));

                            }
                        });
                    }

                }

            }

            @Override
            public void onFailure(Call<OneKeyJobBean> call, Throwable t) {

            }
        });

    }

    private void initEvent() {
        btnFaBao.setOnClickListener(this);
        btnYaoQing.setOnClickListener(this);
        btnShangBao.setOnClickListener(this);
        btnDaiLi.setOnClickListener(this);
    }

    private void initBanner(){
        // Falls back to two built-in entries when MyUtil holds no list or its flag is false. It
        // then stores them and sets the flag, so later calls reuse MyUtil's list instead of
        // building it again.
        if (MyUtil.getBanner()==null||!MyUtil.isHasbanner()){
            Banner b = new Banner();
            b.setUrl("http://www.baidu.com");
            b.setImage("http://pic.qiantucdn.com/58pic/17/66/84/01c58PIC6uk_1024.jpg");
            Banner b1 = new Banner();
            b1.setUrl("http://www.baidu.com");
            b1.setImage("http://pic.58pic.com/58pic/13/56/99/88f58PICuBh_1024.jpg");
            banner.add(b);
            banner.add(b1);
            MyUtil.setBanner(banner);
            MyUtil.setHasbanner(true);
        }
        // Cleared first so that a second initBanner call rebuilds the pages instead of appending
        // duplicates.
        imgsList.clear();
        linkList.clear();
        //获取网络图片
        for (int i = 0;i< MyUtil.getBanner().size();i++){
            imgsList.add(ImgUtils.setImgUrl(MyUtil.getBanner().get(i).getImage()));
            linkList.add(MyUtil.getBanner().get(i).getUrl());
        }
        // Each page holder is a NetworkImageHolderView fed from imgsList. The two indicator
        // drawables mark other pages and the current page, and clicks come back to onItemClick
        // with the page index.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder(){
                        return new NetworkImageHolderView();
                    }
                }, imgsList)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator,R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

        Intent intent1 = new Intent(getActivity(),WebviewActivity.class);
        // position indexes linkList directly, which holds because both lists are filled in the
        // same loop.
        intent1.putExtra("url",linkList.get(position));
        startActivity(intent1);
    }

    @Override
    public void onResume() {
        //开始自动翻页
        super.onResume();

        // Umeng analytics session tracking, paired with MobclickAgent.onPause below.
        MobclickAgent.onResume(getActivity());

        if (convenientBanner!=null) {
            // Turning needs more than one page. With the two fallback entries the banner advances
            // every 3000 ms, while a single page stays still.
            if (imgsList.size() > 1) {
                convenientBanner.startTurning(3000);
            } else {
                convenientBanner.stopTurning();
            }
        }
    }



    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
        // Stops turning while the fragment is paused; onResume starts it again.
        if (convenientBanner!=null) {
            //停止翻页
            convenientBanner.stopTurning();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_daili://申请代理
                // Only type 1 may apply as an agent, and even then isAgent asks the server first;
                // any other type gets a toast.
                if (AbSharedUtil.getInt(getActivity(),"type")==1){
                    isAgent();
                }else {
                    Toast.makeText(getActivity(),"个人不能申请代理",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_fabao://信息大厅
                startActivity(new Intent(getActivity(), HomeListActivity.class));
                break;
            case R.id.btn_shangbao://上报工作
                // Type 2 goes to PublicActivity and every other type to PublicNoWorkerActivity;
                // both receive ishuitian set to "0".
                if (AbSharedUtil.getInt(getActivity(),"type")==2){
                    Intent intent = new Intent(getActivity(), PublicActivity.class);
                    intent.putExtra("ishuitian","0");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), PublicNoWorkerActivity.class);
                    intent.putExtra("ishuitian","0");
                    startActivity(intent);
                }
                break;
            case R.id.btn_yaoqing://邀请有礼
                // The share link carries the stored authCode as a query parameter, so the shared
                // page is tied to this account's code.
                UMWeb web = new UMWeb("https://www.labour-service.example/laowu/appshare?authCode="+AbSharedUtil.getString(getActivity(), "authCode"));
                web.setTitle("我们都在这里赚钱了，你还等什么？");
                web.setDescription("既便捷，又实用，邀请好友还有现金拿，你还不来？");
                // Offers four targets: WeChat chat, WeChat Moments, QQ and QZone. Results go to
                // umShareListener.
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    /**
     * Reports the share outcome with toasts; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the exception message when one is given, otherwise a generic failure text with
            // the platform.
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
                Toast.makeText(getActivity(),t.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
            Toast.makeText(getActivity(),platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(),platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 友盟分享回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI so the share SDK receives results from the apps it
        // launched for sharing.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    private void isAgent(){
        AbRequestParams abRequestParams = new AbRequestParams();
        // companyId is stored as an int and sent as its decimal string, so 42 becomes "42".
        abRequestParams.put("companyId",String.valueOf(AbSharedUtil.getInt(getActivity(),"companyId")));
        abHttpUtil.get("https://www.labour-service.example/laowu/gyb/isAgent", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                IsAgentRes baseBean = AbJsonUtil
                        .fromJson(s, IsAgentRes.class);
                // A false status does nothing. With true, isAgent 0 opens CityAgentActivity to
                // apply, and any other value shows the server's info text; for example, isAgent 1
                // just shows info in a toast.
                if (baseBean.getStatus()) {
                    if (baseBean.data.isAgent==0){
                        startActivity(new Intent(getActivity(),CityAgentActivity.class));
                    }else {
                        Toast.makeText(getActivity(),baseBean.getInfo(),Toast.LENGTH_SHORT).show();
                    }
                }

            }

            // Failures are ignored, so the user sees no message when the check cannot reach the
            // server.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}

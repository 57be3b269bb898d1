/*
 * Shows the signed-in worker's personal-centre page. It binds the layout's views and registers one
 * click handler on them, which opens the matching activity or a share panel. The profile header is
 * filled from two sources. onResume writes name, phone, badge and photo from values stored through
 * AbSharedUtil. getMinePageResources, started once from onCreateView, posts the workerId and
 * writes name, phone, photo and the counters from the reply, so the header shows whichever source
 * wrote last. Share results reach umShareListener through onActivityResult.
 */
package com.zalrador.labour.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.Alterinfo1Activity;
import com.zalrador.labour.activity.AlterinfoActivity;
import com.zalrador.labour.activity.AskAndExpert.ExpertRenZhengActivty;
import com.zalrador.labour.activity.CollectActivity;
import com.zalrador.labour.activity.Dakas.DaKaActivity;
import com.zalrador.labour.activity.ExpertsPriceActivity;
import com.zalrador.labour.activity.ForgetPsdActivity;
import com.zalrador.labour.activity.Me.CompanyRenZhengActivity;
import com.zalrador.labour.activity.Me.FaBuJobListActivity;
import com.zalrador.labour.activity.Me.MyFriendListActivity;
import com.zalrador.labour.activity.Me.MyPageResourceBean;
import com.zalrador.labour.activity.Me.WorkerPresumActivity;
import com.zalrador.labour.activity.MoreActivity;
import com.zalrador.labour.activity.SuggestActivity;
import com.zalrador.labour.activity.WalletActivity;
import com.zalrador.labour.activity.WuGongCircleNews.MyPublishNews;
import com.zalrador.labour.activity.WuGongCircleNews.addworkerFriends.AddWorkerFriends;
import com.zalrador.labour.activity.WuGongCircleNews.circlepicNews.CirclePicNews;
import com.zalrador.labour.activity.phase2.AgentManagerActivity;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.view.HKDialogLoading;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnClickListener itself so initEvent can register this single object on every
 * clickable view and onClick can dispatch on the view id.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    private TextView tvmore, tvcollect, tvpsd, tvwallet, tvName, tv_inviteFriend, tv_me_DaKa;
    private LinearLayout llshare, ll_mycompanyRZ, ll_mygetPresum;
    private LinearLayout layout, ll_ExpertPrice;
    private LinearLayout ll_myFriend, fabu;
    private TextView tvPhone, tvauthCode, tvHistory, tvExpert, tvAgent, tvPublish,
            tv_set, tv_me_myfellow, tv_me_myfriend, tv_me_myworkerfellow, tv_me_mycomment, tv_me_publish,
            tv_fellowCount, tv_daka_times, tv_notAddWorkerFellow, tv_me_laoXiang;
    private ImageView ivphoto;
    /**
     * HTTP client obtained for the host activity; its timeout is set to 10000 in onCreateView
     * before the page request is posted.
     */
    protected AbHttpUtil abHttpUtil;
    /**
     * Receives the data object of each successful page reply; onSuccess appends to it without
     * clearing it, then writes every element to the views in order.
     */
    private List<MyPageResourceBean.DataBean> MyPageResourceList = new ArrayList<>();
    /**
     * Modal progress dialog that covers the page request from its start to its finish, built in
     * onCreateView with the HKDialog style.
     */
    protected HKDialogLoading loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so root layout attributes that need a container are not
        // applied; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_me, null);
        abHttpUtil = AbHttpUtil.getInstance(getActivity());
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(getActivity(), R.style.HKDialog);
        // Views must be bound and listeners set before the request is posted, because the reply
        // callback writes straight into tvName, tvPhone, ivphoto and the counter views.
        initviews(view);
        initEvent();
        //获取个人中心的资源
        getMinePageResources();
        return view;
    }


    /**
     * 获取个人中心的资源
     */
    private void getMinePageResources() {
        AbRequestParams params = new AbRequestParams();
        // The stored int workerId is sent as its decimal string, e.g. 42 becomes "42"; appending
        // "" does not change it.
        params.put("workerId", String.valueOf(AbSharedUtil.getInt(getActivity(), "workerId")) + "");
        String geturl = "https://labour.example/laowu/getMinePage";
        // The listener's onStart and onFinish callbacks show and dismiss the loading dialog around
        // the request.
        abHttpUtil.post(geturl, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply can arrive after the fragment has left its activity; with no host
                // there is no context for Glide or the toast, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                MyPageResourceBean myPageResourceBean = AbJsonUtil.fromJson(content, MyPageResourceBean.class);
                if (myPageResourceBean.isStatus()) {
                    android.util.Log.e("bean111", "onSuccess: " + myPageResourceBean.isStatus());
                    // getData() returns one object, wrapped in a one-element set so it can be
                    // appended; a second successful reply would leave two entries in the list.
                    MyPageResourceList.addAll(Collections.singleton(myPageResourceBean.getData()));
                    // Every stored entry is written to the same views, so after the loop they hold
                    // the values of the last entry.
                    for (int x = 0; x < MyPageResourceList.size(); x++) {
                        String workerName = MyPageResourceList.get(x).getWorkerName();
                        String fellowWorkerCount = MyPageResourceList.get(x).getFellowWorkerCount();
                        String doCardCount = MyPageResourceList.get(x).getDoCardCount();
                        String sameWorkerCount = MyPageResourceList.get(x).getSameWorkerCount();
                        String notAddFriend = MyPageResourceList.get(x).getNotAddFriend();
                        String workerPhoto = MyPageResourceList.get(x).getWorkerPhoto();
                        String userTel = MyPageResourceList.get(x).getUserTel();
                        tvName.setText(workerName);
                        tvPhone.setText(userTel);
                        // fellowWorkerCount is shown with a fixed text suffix, e.g. "12" becomes
                        // "12旬阳老乡". The other counters are shown exactly as the server sent them.
                        tv_me_laoXiang.setText(fellowWorkerCount + "旬阳老乡");
                        tv_fellowCount.setText(sameWorkerCount);
                        tv_daka_times.setText(doCardCount);
                        tv_notAddWorkerFellow.setText(notAddFriend);
                        // workerPhoto may hold several image paths separated by commas, and only
                        // the first is loaded: "a.jpg,b.jpg" gives "a.jpg". An empty value passes
                        // "" to ImgUtils.setImgUrl. A failed load shows R.mipmap.icon. The image
                        // is cut to 75 by 75 and drawn as a circle.
                        Glide.with(getActivity()).load(ImgUtils.setImgUrl(StringUtil.isEmpty(workerPhoto)?"":workerPhoto.split(",")[0])).diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.icon).override(75, 75).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .transform(new GlideCircleTransform(getActivity())).into(ivphoto);
                    }
                } else {
                    // A false status means the server refused the request, and its info text is
                    // shown instead of updating the views.
                    AbToastUtil.showToast(getActivity(), myPageResourceBean.getInfo());
                }
            }

            @Override
            public void onStart() {
                loading.show();
                // Touching outside must not close the dialog while the request runs; it stays
                // until onFinish.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (getActivity() == null) {
                    return;
                }
                // Shows the exception's own message, not the response content.
                AbToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics SDK can time how long this
        // page is visible.
        MobclickAgent.onResume(getActivity());
        // Runs on every return to the page, so values written to preferences since the last visit
        // are shown. A page reply that arrives later replaces name, phone and photo again.
        tvName.setText(AbSharedUtil.getString(getActivity(), "name"));
        tvPhone.setText(AbSharedUtil.getString(getActivity(), "phone1"));
        // The verification badge appears only when isVerify is 2: type 1 gets rzqy and any other
        // type gets rzuser. Otherwise the right-hand drawable is cleared so that a badge from an
        // earlier visit does not remain.
        if (AbSharedUtil.getInt(getActivity(), "isVerify") == 2) {
            Drawable drawable;
            if (AbSharedUtil.getInt(getActivity(), "type") == 1) {
                drawable = getResources().getDrawable(R.mipmap.rzqy);
            } else {
                drawable = getResources().getDrawable(R.mipmap.rzuser);
            }
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
       // The stored photo path is appended to the fixed host. Unlike the reply path, this load
       // sets both placeholder and error to R.mipmap.icon.
       Glide.with(getActivity()).load("https://labour.example/" + AbSharedUtil.getString(getActivity(), "photo")).override(75, 75).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
               .placeholder(R.mipmap.icon).error(R.mipmap.icon).transform(new GlideCircleTransform(getActivity())).into(ivphoto);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Field names do not always match ids: tvAgent is bound to tv_me_publish and tvPublish to
     * tv_me_agent. tvAgent and tv_me_publish hold the same view, as do tvHistory and
     * tv_me_myfriend.
     */
    private void initviews(View view) {
        tv_set = (TextView) view.findViewById(R.id.tv_set);
        layout = (LinearLayout) view.findViewById(R.id.ll_me_info);
        tvmore = (TextView) view.findViewById(R.id.tv_me_more);
        tvcollect = (TextView) view.findViewById(R.id.tv_me_collect);
        tvpsd = (TextView) view.findViewById(R.id.tv_me_alter_psd);
        tvwallet = (TextView) view.findViewById(R.id.tv_me_wallet);
        tvName = (TextView) view.findViewById(R.id.tv_me_name);
        llshare = (LinearLayout) view.findViewById(R.id.ll_share);
        ivphoto = (ImageView) view.findViewById(R.id.iv_me_photo);
        tvPhone = (TextView) view.findViewById(R.id.tv_me_phone);
        tvauthCode = (TextView) view.findViewById(R.id.tv_authCode);
        tvAgent = (TextView) view.findViewById(R.id.tv_me_publish);
        tvHistory = (TextView) view.findViewById(R.id.tv_me_myfriend);
        tvPublish = (TextView) view.findViewById(R.id.tv_me_agent);
        // The invitation code is read only here, so the text changes only when the view is created
        // again.
        tvauthCode.setText("邀请码 " + AbSharedUtil.getString(getActivity(), "authCode"));
        tv_me_DaKa = (TextView) view.findViewById(R.id.tv_me_DaKa);
        tvExpert = (TextView) view.findViewById(R.id.tv_me_expert);
        ll_mycompanyRZ = (LinearLayout) view.findViewById(R.id.ll_mycompanyRZ);
        ll_mygetPresum = (LinearLayout) view.findViewById(R.id.ll_mygetPresum);
        // Accounts of type 2 never see the resume entry; every other type sees it.
        if (AbSharedUtil.getInt(getActivity(), "type") == 2) {
            ll_mygetPresum.setVisibility(View.GONE);
        } else {
            ll_mygetPresum.setVisibility(View.VISIBLE);
        }
        tv_fellowCount = (TextView) view.findViewById(R.id.tv_fellowCount);//同工友数量
        tv_daka_times = (TextView) view.findViewById(R.id.tv_daka_times);//打卡次数
        tv_notAddWorkerFellow = (TextView) view.findViewById(R.id.tv_notAddWorkerFellow);//未加为工友数量
        tv_me_laoXiang = (TextView) view.findViewById(R.id.tv_me_laoXiang);//老乡数量
        ll_ExpertPrice = (LinearLayout) view.findViewById(R.id.ll_ExpertPrice);//专家价格管理
        fabu = (LinearLayout) view.findViewById(R.id.ll_fabu);                      //发布
        ll_myFriend = (LinearLayout) view.findViewById(R.id.ll_myFriend);                      //查看全部
        tv_me_myfellow = (TextView) view.findViewById(R.id.tv_me_myfellow);       //我的同工友
        tv_me_myfriend = (TextView) view.findViewById(R.id.tv_me_myfriend);       //我的老乡
        tv_me_myworkerfellow = (TextView) view.findViewById(R.id.tv_me_myworkerfellow);    //我的工友
        tv_me_mycomment = (TextView) view.findViewById(R.id.tv_me_mycomment);     //我的点评
        tv_me_publish = (TextView) view.findViewById(R.id.tv_me_publish);     //我的发布
        tv_inviteFriend = (TextView) view.findViewById(R.id.tv_inviteFriend);     //邀请朋友
    }

    /**
     * Views held by two fields receive the same listener twice, and the second call just replaces
     * the first with the same object.
     */
    private void initEvent() {
        tv_set.setOnClickListener(this);
        layout.setOnClickListener(this);
        tvmore.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        tvpsd.setOnClickListener(this);
        tvwallet.setOnClickListener(this);
        llshare.setOnClickListener(this);
        tvAgent.setOnClickListener(this);
        tvHistory.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        tv_me_DaKa.setOnClickListener(this);
        tvExpert.setOnClickListener(this);
        ll_mycompanyRZ.setOnClickListener(this);
        ll_mygetPresum.setOnClickListener(this);
        ll_ExpertPrice.setOnClickListener(this);
        fabu.setOnClickListener(this);
        ll_myFriend.setOnClickListener(this);
        tv_me_myfellow.setOnClickListener(this);
        tv_me_myfriend.setOnClickListener(this);
        tv_me_myworkerfellow.setOnClickListener(this);
        tv_me_mycomment.setOnClickListener(this);
        tv_me_publish.setOnClickListener(this);
        tv_inviteFriend.setOnClickListener(this);
        tv_notAddWorkerFellow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the tv_me_agent case assigns this variable; the other cases build their Intent
        // inline.
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_me_info:
                // Type 2 opens AlterinfoActivity; any other type opens Alterinfo1Activity.
                startActivity(new Intent(getActivity(), AbSharedUtil.getInt(getActivity(), "type") == 2 ? AlterinfoActivity.class : Alterinfo1Activity.class));
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.tv_me_wallet:
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.ll_share:
                // The link carries the stored invitation code as authCode. This case and
                // tv_inviteFriend build the same link and differ only in title and description.
                UMWeb web = new UMWeb("https://labour.example/laowu/appshare?authCode=" + AbSharedUtil.getString(getActivity(), "authCode"));
                web.setTitle("我们都在这里赚钱了，你还等什么？");//标题
                web.setDescription("既便捷，又实用，邀请好友还有现金拿，你还不来？");//描述
                //分享面板
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
            case R.id.tv_me_collect:
                startActivity(new Intent(getActivity(), CollectActivity.class));
                break;
            case R.id.tv_me_alter_psd:
                startActivity(new Intent(getActivity(), ForgetPsdActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_me_more:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
            // Taps on tvAgent arrive here too, since tvAgent holds this same view.
            case R.id.tv_me_publish:
                //我的发布
                startActivity(new Intent(getActivity(), FaBuJobListActivity.class));
                break;
            // tv_me_agent is the view held in the tvPublish field.
            case R.id.tv_me_agent:
                intent = new Intent(getActivity(), AgentManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_me_DaKa:
                startActivity(new Intent(getActivity(), DaKaActivity.class));
                break;
            case R.id.tv_me_expert:
                startActivity(new Intent(getActivity(), ExpertRenZhengActivty.class));
                break;
            case R.id.ll_mycompanyRZ:
                startActivity(new Intent(getActivity(), CompanyRenZhengActivity.class));
                break;
            case R.id.ll_mygetPresum:
                // companyId is only logged and does not change which screen opens.
                int companyId = AbSharedUtil.getInt(getActivity(), "companyId");
                android.util.Log.e("qqqqqqqqqqqq", "onClick: " + companyId);
                // Both branches open WorkerPresumActivity. The account type only sets the entry's
                // visibility again, using the same rule as initviews.
                if (AbSharedUtil.getInt(getActivity(), "type") == 2) {
                    ll_mygetPresum.setVisibility(View.GONE);
                    startActivity(new Intent(getActivity(), WorkerPresumActivity.class));
                } else {
                    ll_mygetPresum.setVisibility(View.VISIBLE);
                    startActivity(new Intent(getActivity(), WorkerPresumActivity.class));
                }
                break;
            case R.id.ll_ExpertPrice:
                startActivity(new Intent(getActivity(), ExpertsPriceActivity.class));
                break;
            // These four entries open the same activity; tv_me_myfriend is also the view held in
            // tvHistory.
            case R.id.tv_me_myfriend:
            case R.id.tv_me_myworkerfellow:
            case R.id.tv_me_myfellow:
            case R.id.tv_me_mycomment:
                startActivity(new Intent(getActivity(), MyFriendListActivity.class));
                break;
            case R.id.ll_myFriend:
                // Opens the picture-news screen through its own static starter, passing an empty
                // list.
                CirclePicNews.startActivity(getActivity(), new ArrayList<>());
                break;
            case R.id.ll_fabu:
                startActivity(new Intent(getActivity(), MyPublishNews.class));
                break;
            case R.id.tv_notAddWorkerFellow:
                startActivity(new Intent(getActivity(), AddWorkerFriends.class));
                break;
            case R.id.tv_inviteFriend:
                UMWeb inviteWeb = new UMWeb("https://labour.example/laowu/appshare?authCode=" + AbSharedUtil.getString(getActivity(), "authCode"));
                inviteWeb.setTitle("我们都在这里找工作了，你还等什么？");//标题
                inviteWeb.setDescription("快来找工作吧，方便又轻松你还不来么？");//描述
                //分享面板
                new ShareAction(getActivity()).withMedia(inviteWeb)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
        }
    }

    /**
     * Reports each share outcome with a short toast that names the platform; the start of a share
     * produces no feedback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the Throwable's message when one is given; otherwise shows a generic failure
            // text with the platform.
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so shares completed in the platform apps
        // can finish and call umShareListener.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows one worker's or team's details, passed in as a serialized WorkDetails, and lets the
 * viewing company invite, bookmark, report, call, chat with or share that team. onCreate runs
 * initView, then initDatas, then initEvent: the first binds the views, the second fills them and
 * starts two status requests, and the third routes clicks to onClick. The asynchronous replies to
 * report() and iscollect() set hasinvite and hascollect, and onClick reads these flags to choose
 * between sending an invite or showing a toast, and between collecting or deleting. A top-right
 * drop-down (layout) is toggled through isXiala and is closed on resume, on a touch of the scroll
 * view, and after a collect or delete succeeds. A rejected invite can lead to a full sign-out or
 * to the publishing screen.
 */
package com.zalrador.labour.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.BaseBean1;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.WorkDetails;
import com.zalrador.labour.chatui.DemoHelper;
import com.zalrador.labour.global.MyApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WorkerDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Top-right icon that opens and closes the drop-down menu; it is hidden when the viewer is
     * looking at their own worker profile.
     */
    private ImageView tvRight;
    //title
    private TextView tvBack;
    /**
     * Title bar text, set to a fixed caption in initDatas.
     */
    private TextView tvTitle;
    /**
     * Receives the team name; the worker's own name goes to tvWhdetailName1.
     */
    private TextView tvWhdetailName;
    /**
     * Bound to the view with id cancel; a touch-down on it closes the drop-down.
     */
    private ScrollView scrollView;
    //是否展开列表
    private boolean isXiala = false;
    //上拉列表对象
    private LinearLayout layout;
    //举报 电话 收藏
    private TextView tvjubao, tvcall, tvcollect;
    //底部布局
    private LinearLayout layoutb;
    //电话号
    private String phone;
    //队伍id
    private int teamId;
    //是否邀请过
    private boolean hasinvite = false;
    // 工人详情对象
    private WorkDetails wo = new WorkDetails();
    /**
     * Shows salary, unit and settlement type joined into one string built in initDatas.
     */
    private TextView tvWhdetailMoney;
    private TextView tvWhdetailPlace;
    // 是否团队
    private TextView tvWhdetailIstuandui;
    /**
     * Worker name, written with two leading spaces.
     */
    private TextView tvWhdetailName1;
    private TextView tvWhdetailAge;
    private TextView tvWhdetailSex;
    private TextView tvWhdetailDate;
    /**
     * Team head count from getTeamPersonNumber.
     */
    private TextView tvWhdetailCount;
    private TextView tvWhdetailQuyu;
    private TextView tvWhdetailSkill;
    //邀请面试
    private LinearLayout layoutinvite;
    //是否收藏过
    private boolean hascollect = false;
    /**
     * tvchat opens the chat screen, tvshare opens the share panel, and tvtype shows the work type
     * name or the joined list of type names.
     */
    private TextView tvchat, tvshare, tvtype;
    /**
     * Set to the work type id in initDatas; the type-name loop there declares a local name that
     * shadows this field.
     */
    private String name;
    /**
     * Set to true in initDatas when the logged-in user is this worker; while it is true, clicks on
     * tv_right3 do nothing.
     */
    private boolean isself=false;

    /**
     * The call order matters: initDatas writes into the views that initView binds, and the status
     * callbacks it starts touch layoutinvite and tvcollect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_detail);
        initView();
        initDatas();
        initEvent();
    }

    /**
     * Closes the drop-down whenever the screen comes back to the front, for example after
     * returning from ReportActivity or the dialer, so that layout and isXiala start out matching.
     */
    @Override
    public void onResume() {
        super.onResume();
        layout.setVisibility(View.GONE);
        isXiala = false;
    }

    /**
     * Binds every view by id and makes the back button and the menu icon visible; initDatas may
     * hide the menu icon again.
     */
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvRight = (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);
        layout = (LinearLayout) findViewById(R.id.ll_xiala1);
        tvjubao = (TextView) findViewById(R.id.tv_jubao1);
        tvcall = (TextView) findViewById(R.id.tv_call1);
        tvcollect = (TextView) findViewById(R.id.tv_pd_collect1);
        layoutinvite = (LinearLayout) findViewById(R.id.ll_wd_invite);
        tvWhdetailName = (TextView) findViewById(R.id.tv_whdetail_name);
        tvWhdetailMoney = (TextView) findViewById(R.id.tv_whdetail_money);
        tvWhdetailPlace = (TextView) findViewById(R.id.tv_whdetail_place);
        tvWhdetailIstuandui = (TextView) findViewById(R.id.tv_whdetail_istuandui);
        tvWhdetailCount = (TextView) findViewById(R.id.tv_whdetail_count);
        tvWhdetailName1 = (TextView) findViewById(R.id.tv_whdetail_name1);
        tvWhdetailAge = (TextView) findViewById(R.id.tv_whdetail_age);
        tvWhdetailSex = (TextView) findViewById(R.id.tv_whdetail_sex);
        tvWhdetailDate = (TextView) findViewById(R.id.tv_whdetail_date);
        tvWhdetailQuyu = (TextView) findViewById(R.id.tv_whdetail_quyu);
        tvWhdetailSkill = (TextView) findViewById(R.id.tv_whdetail_skill);
        tvtype = (TextView) findViewById(R.id.tv_whdetail_type);
        tvchat = (TextView) findViewById(R.id.tv_wd_chat);
        tvshare = (TextView) findViewById(R.id.tv_w_share);
        layoutb = (LinearLayout) findViewById(R.id.ll_bottom_layout1);
        this.scrollView = findViewById(R.id.cancel);
        //按下时收起下拉列表
        this.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    layout.setVisibility(View.GONE);
                    isXiala = false;
                }
                // Returning false does not consume the event, so the ScrollView still scrolls
                // after the menu closes.
                return false;
            }
        });
    }

    /**
     * Requires an "info" extra holding a WorkDetails; without it getSerializableExtra returns null
     * and the first getter call throws. phone and teamId are copied out here for later use by the
     * call, report, collect and invite actions.
     */
    public void initDatas() {
        tvTitle.setText("工人详情");
        wo = (WorkDetails) this.getIntent().getSerializableExtra("info");
        phone = wo.getWorkerLinkTel();
        teamId = wo.getTeamId();
        tvWhdetailSkill.setText(wo.getWorkSkill());
        tvWhdetailQuyu.setText(wo.getWorkZone());
        tvWhdetailDate.setText(wo.getWorkStartDate() + "到" + wo.getWorkEndDate() + " " + wo.getWorkDay());
        tvWhdetailName1.setText("  " + wo.getWorkerName());
        tvWhdetailName.setText(wo.getTeamName());
        // When there is no single type name, the names in workerType are joined. For types A and B
        // the loop builds "A、B、" and substring removes the trailing separator to give "A、B". With
        // an empty list, substring(0, -1) throws, the catch swallows it, and tvtype keeps its
        // layout text.
        if (wo.getWorkTypeName() == null||wo.getWorkTypeName().equals("")) {
            String name = "";
            for (int i = 0; i < wo.getWorkerType().size(); i++) {
                String name1 = ((Jineng) wo.getWorkerType().get(i)).getWorkTypeName() + "、";
                name += name1;
            }
            try {
                tvtype.setText(name.substring(0, name.length() - 1));
            } catch (Exception b) {
            }
        }else {
            tvtype.setText(wo.getWorkTypeName());
        }
        // Only isTeam 1 shows "是"; every other value shows "否".
        if (wo.getIsTeam() == 1) {
            tvWhdetailIstuandui.setText("是");
        } else {
            tvWhdetailIstuandui.setText("否");
        }
        //1为男，其余为女
        if (wo.getWorkerSex() == 1) {
            tvWhdetailSex.setText("男");
        } else {
            tvWhdetailSex.setText("女");
        }
        // Appending "" turns the int into text, so the CharSequence overload of setText is used
        // instead of the int overload, which would treat the number as a resource id.
        tvWhdetailAge.setText(wo.getWorkerAge() + "");
        tvWhdetailCount.setText(wo.getTeamPersonNumber() + "");
        tvWhdetailPlace.setText(wo.getWorkCity());
        String danwei;
        //计算单位1天 其余平
        if (wo.getBalanceUnit() == 1) {
            danwei = "天";
        } else {
            danwei = "㎡";
        }
        String jstype;
        //结算方式1日结2周结3月结，其余季度结
        if (wo.getBalanceType() == 1) {
            jstype = "日结";
        } else if (wo.getBalanceType() == 2) {
            jstype = "周结";
        } else if (wo.getBalanceType() == 3) {
            jstype = "月结";
        } else {
            jstype = "季度结";
        }
        name = wo.getWorkTypeId();
        // For example, salary 200 with balanceUnit 1 and balanceType 2 displays "200/天   周结".
        tvWhdetailMoney.setText(wo.getSalary() + "/" + danwei + "   " + jstype);
        //如果是工人本人查看自己
        if ((AbSharedUtil.getInt(this, "type")) == 2&&AbSharedUtil.getInt(this,"workerId")==wo.getWorkerId()) {
            layoutb.setVisibility(View.GONE);
            isself=true;
            tvRight.setVisibility(View.GONE);
        }
        // Both requests are asynchronous. Until their replies arrive, hasinvite and hascollect
        // stay false, so an early click acts as if the team had not been invited or collected.
        report();
        iscollect();
    }

    /**
     * The drop-down items and the bottom bar all share this activity's onClick; the scroll view is
     * handled by its own touch listener.
     */
    public void initEvent() {
        tvRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvjubao.setOnClickListener(this);
        tvcall.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        layoutinvite.setOnClickListener(this);
        tvchat.setOnClickListener(this);
        tvshare.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享
            case R.id.tv_w_share:
                // The shared link carries the team id, and the result is reported through
                // umShareListener.
                UMWeb web = new UMWeb("https://labour.example/laowu/getTeamInfo?teamId=" + wo.getTeamId());
                web.setTitle("我们都在这里赚钱了，你还等什么？");//标题
                web.setDescription("既便捷，又实用，邀请好友还有现金拿，你还不来？");//描述
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                                , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
                        )
                        .setCallback(umShareListener).open();
                break;
            //聊天
            case R.id.tv_wd_chat:
                List<EaseUser> userList1 = new ArrayList<>();
                // The chat id is "w-" followed by the worker id. The same id is passed to
                // ChatActivity, so the chat finds the nickname and avatar registered here.
                EaseUser user1 = new EaseUser("w-" + wo.getWorkerId());
                EaseCommonUtils.setUserInitialLetter(user1);
                user1.setAvatar("https://labour.example/" + wo.getWorkerPhoto());
                user1.setNickname(wo.getWorkerName());
                userList1.add(user1);

                //设置成已同步
                DemoHelper.getInstance().getModel().setContactSynced(true);
                DemoHelper.getInstance().updateContactList(userList1);
                DemoHelper.getInstance().notifyContactsSyncListener(true);
                Intent intent1 = new Intent(this, ChatActivity.class);
                intent1.putExtra("userId", "w-" + wo.getWorkerId());
                intent1.putExtra("userName", wo.getWorkerName());
                startActivity(intent1);
                break;
            // 邀请面试
            case R.id.ll_wd_invite:
                // hasinvite is set either by report() when the server says an invite exists or by
                // a successful send(), so a repeated tap only shows a toast.
                if (!hasinvite) {
                    send();
                } else {
                    mToast(this, "您已经邀请过了");
                }
                break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_call1:
                //点击拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_jubao1:
                Intent intent2 = new Intent(this, ReportActivity.class);
                // ReportActivity receives the team id together with type 1.
                intent2.putExtra("teamId", teamId);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.tv_pd_collect1:
                // Toggles according to hascollect, which iscollect() initializes from the server
                // and collect()/delete1() update after success.
                if (hascollect) {
                    delete1("" + teamId);
                } else {
                    collect();
                }
                break;
            case R.id.tv_right3:
                // While isself is true the menu never opens; otherwise each tap flips its
                // visibility and keeps isXiala in step.
                if (!isself){
                    if (!isXiala) {
                        layout.setVisibility(View.VISIBLE);
                        isXiala = true;
                    } else {
                        layout.setVisibility(View.GONE);
                        isXiala = false;
                    }
                }

                break;
        }
    }

    //取消收藏
    private void delete1(String teamId) {
        AbRequestParams params = new AbRequestParams();
        params.put("companyId", "" + AbSharedUtil.getInt(this, "companyId"));
        params.put("teamId", teamId);
        abHttpUtil.post("https://labour.example/laowu/gyb/delStoreTeam", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                // This endpoint is read through BaseBean.getStatus, while the other endpoints here
                // use BaseBean1.getData.
                BaseBean baseBean = AbJsonUtil.fromJson(s, BaseBean.class);
                if (baseBean.getStatus()) {
                    tvcollect.setText("收藏");
                    hascollect = false;
                    layout.setVisibility(View.GONE);
                } else {
                    AbToastUtil.showToast(WorkerDetailActivity.this, baseBean.getInfo());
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
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(WorkerDetailActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * Asks whether the company already bookmarked the team. Start, finish and failure are all
     * silent, so on a network error hascollect stays false and the label keeps its layout text.
     */
    private void iscollect() {
        AbRequestParams params = new AbRequestParams();
        params.put("companyId", "" + AbSharedUtil.getInt(this, "companyId"));
        params.put("teamId", teamId + "");
        abHttpUtil.post("https://labour.example/laowu/gyb/getCompanyStoreStatus", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                BaseBean1 baseBean1 = AbJsonUtil.fromJson(s, BaseBean1.class);
                // The check is inverted: a data value of false is taken to mean the team is
                // already collected, which switches the label to "取消收藏".
                if (!baseBean1.getData()) {
                    hascollect = true;
                    tvcollect.setText("取消收藏");
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    //查看是否邀请过了

    private void report() {
        AbRequestParams params = new AbRequestParams();
        params.put("companyId", "" + AbSharedUtil.getInt(this, "companyId"));
        params.put("teamId", teamId + "");
        abHttpUtil.post("https://labour.example/laowu/gyb/getCompanyRequestStatus", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                BaseBean1 baseBean1 = AbJsonUtil.fromJson(s, BaseBean1.class);
                if (baseBean1.getData()) {
                    layoutinvite.setBackgroundColor(getResources().getColor(R.color.app_color));
                } else {
                    hasinvite = true;
                    layoutinvite.setBackgroundColor(getResources().getColor(R.color.gray));
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    //邀请面试
    private void send() {
        AbRequestParams params = new AbRequestParams();
        params.put("companyId", "" + AbSharedUtil.getInt(this, "companyId"));
        params.put("teamId", teamId + "");
        abHttpUtil.post("https://labour.example/laowu/gyb/requestteaminfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                BaseBean1 baseBean1 = AbJsonUtil.fromJson(s, BaseBean1.class);
                if (baseBean1.getData()) {
                    mToast(WorkerDetailActivity.this, "发送成功");
                    hasinvite = true;
                    layoutinvite.setBackgroundColor(getResources().getColor(R.color.gray));
                } else {
                    if (baseBean1.getInfo().startsWith("该账户")) {
                        showToSureAlert(baseBean1.getInfo());
                    } else {
                        showToSureAlert1(baseBean1.getInfo());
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
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(WorkerDetailActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * 过期弹出框，确认后退出登录并回到首页
     *
     * @param content 提示内容
     */
    private void showToSureAlert(String content) {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.loginout_notice);
        TextView tv = (TextView) window.findViewById(R.id.tv_text_noticect);
        tv.setText(content);
        Button button1 = (Button) window.findViewById(R.id.btn_know);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-out sequence: zero the stored point value, clear the default preferences
                // (removing companyId, type and workerId), reset the push alias, log out of chat
                // while ignoring its result, end the analytics profile, then open MainActivity and
                // finish this screen.
                dlg.cancel();
                AbSharedUtil.putInt(WorkerDetailActivity.this, "point", 0);
                AbSharedUtil.getDefaultSharedPreferences(WorkerDetailActivity.this).edit().clear().commit();
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                EMClient.getInstance().logout(true, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent();
                intent.setClass(WorkerDetailActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 提示框，确认后跳转到发布页面
     */
    private void showToSureAlert1(String content) {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.delete_notice);
        TextView tv = (TextView) window.findViewById(R.id.tv_text_notice);
        tv.setText(content);
        Button button1 = (Button) window.findViewById(R.id.btn_sure22);
        Button button2 = (Button) window.findViewById(R.id.btn_cancel22);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
                Intent intent = new Intent();
                intent.putExtra("ishuitian", "2");
                intent.setClass(WorkerDetailActivity.this, PublicNoWorkerActivity.class);
                startActivity(intent);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }

    //收藏
    private void collect() {
        AbRequestParams params = new AbRequestParams();
        params.put("companyId", "" + AbSharedUtil.getInt(this, "companyId"));
        params.put("teamId", teamId + "");
        abHttpUtil.post("https://labour.example/laowu/gyb/storeteaminfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                BaseBean1 baseBean1 = AbJsonUtil.fromJson(s, BaseBean1.class);
                if (baseBean1.getData()) {
                    mToast(WorkerDetailActivity.this, "收藏成功");
                    layout.setVisibility(View.GONE);
                    tvcollect.setText("取消收藏");
                    hascollect = true;
                } else {
                    AbToastUtil.showToast(WorkerDetailActivity.this, baseBean1.getInfo());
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
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(WorkerDetailActivity.this, throwable.getMessage());
            }
        });
    }

    /**
     * 设置Alias回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                default:
                    return;
            }
        }
    };


    /**
     * Forwards results to UMShareAPI so the share SDK can finish the platform flows that return
     * through activity results and then call umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives share outcomes: success shows a toast with the platform name, cancel and start do
     * nothing, and errors are reported by onError.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        //分享成功的监听回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WorkerDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        //分享出错的监听回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A non-null throwable is logged and its message shown; otherwise a generic failure
            // text naming the platform is displayed.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(WorkerDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(WorkerDetailActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }

        }

    };


}

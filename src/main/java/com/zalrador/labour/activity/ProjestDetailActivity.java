/*
 * Shows one job posting passed in through the launching intent and lets a worker request it,
 * bookmark it, report it, phone or chat with the posting company, share it, or open its place on a
 * map. onCreate fills the views from the intent's ProjectDetails and then starts two status
 * queries. Their replies set hasinvite and hascollect, which onClick reads to choose between
 * sending a request and warning, and between bookmarking and removing the bookmark. A drop-down
 * menu opened by the top-right icon is tracked by isXiala and closed on resume, on touch-down in
 * the scroll view and after a bookmark change. A company account viewing its own posting gets no
 * bottom bar and no menu icon.
 */
package com.zalrador.labour.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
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
import com.zalrador.labour.bean.ProjectDetails;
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

public class ProjestDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    private ImageView tvRight;
    private LinearLayout layout;
    /**
     * True while the drop-down menu is shown; every place that changes the menu's visibility also
     * updates this flag so the toggle in onClick stays in step.
     */
    private boolean isXiala = false;
    private TextView tvjubao, tvcall, tvcollect, tvshare;
    private LinearLayout layoutinvite, layoutmap, layoutb;
    /**
     * Set when the status query says the worker already requested this posting, or after a
     * successful send; while true a second request is refused with a toast.
     */
    private boolean hasinvite = false;
    /**
     * Mirrors whether the posting is bookmarked; onClick uses it to pick collect() or delete2(),
     * and it changes together with the bookmark label.
     */
    private boolean hascollect = false;
    private TextView tvProjectChat, tvPhdetailName, tvPhdetailMoney, tvPhdetailCount, tvPhdetailSex, tvPhdetailAge, tvPhdetailDate, tvPhdetailAddress, tvPhdetailDesc, tvPhdetailCname, tvPhdetailCpname, tvtypename;
    /**
     * Replaced in initDatas by the "info" intent extra, so the default instance is never read.
     */
    private ProjectDetails pro = new ProjectDetails();
    /**
     * Same object as pro once initDatas has run; the map and report actions read from it.
     */
    private ProjectDetails p;
    /**
     * Posting id sent with every status, request and bookmark call.
     */
    private int requireId;
    /**
     * True only when the logged-in company owns this posting; the menu icon then does nothing.
     */
    private boolean isself = false;
    private ScrollView scrollView;
    /**
     * Both are captured in initDatas; phone becomes the dial URI for the call action.
     */
    private String address, phone;


    /**
     * Order matters: initView must bind the widgets before initDatas writes into them, and
     * initEvent attaches the click handlers last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projest_detail);
        initView();
        initDatas();
        initEvent();
    }

    /**
     * Closes the drop-down whenever the screen comes back, e.g. from the report or chat screen,
     * and resets the flag so the next icon tap opens it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        layout.setVisibility(View.GONE);
        isXiala = false;
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        // Forced visible here; initDatas may hide it again for the posting's own company.
        tvRight = (ImageView) findViewById(R.id.tv_right3);
        tvRight.setVisibility(View.VISIBLE);

        layout = (LinearLayout) findViewById(R.id.ll_xiala);
        tvjubao = (TextView) findViewById(R.id.tv_jubao);
        tvcall = (TextView) findViewById(R.id.tv_call);
        tvcollect = (TextView) findViewById(R.id.tv_pd_collect);
        tvshare = (TextView) findViewById(R.id.tv_pd_share);
        layoutinvite = (LinearLayout) findViewById(R.id.ll_pd_invite);
        tvProjectChat = (TextView) findViewById(R.id.tv_project_chat);
        tvPhdetailName = (TextView) findViewById(R.id.tv_phdetail_name);
        tvPhdetailMoney = (TextView) findViewById(R.id.tv_phdetail_money);
        tvPhdetailCount = (TextView) findViewById(R.id.tv_phdetail_count);
        tvPhdetailSex = (TextView) findViewById(R.id.tv_phdetail_sex);
        tvPhdetailAge = (TextView) findViewById(R.id.tv_phdetail_age);
        tvPhdetailDate = (TextView) findViewById(R.id.tv_phdetail_date);
        tvPhdetailAddress = (TextView) findViewById(R.id.tv_phdetail_address);
        tvPhdetailDesc = (TextView) findViewById(R.id.tv_phdetail_desc);
        tvPhdetailCname = (TextView) findViewById(R.id.tv_phdetail_cname);
        tvPhdetailCpname = (TextView) findViewById(R.id.tv_phdetail_cpname);
        layoutmap = (LinearLayout) findViewById(R.id.ll_p_map);
        layoutb = (LinearLayout) findViewById(R.id.ll_bottom_layout);
        tvtypename = (TextView) findViewById(R.id.tv_typename);
        scrollView = (ScrollView) findViewById(R.id.cancel1);
        // Returning false leaves the touch to the ScrollView so scrolling still works; the
        // listener only closes the menu on the first finger-down.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layout.setVisibility(View.GONE);
                        isXiala = false;
                        break;
                }
                return false;
            }
        });

    }

    public void initDatas() {
        tvTitle.setText("项目详情");
        // Assumes the launching screen put a ProjectDetails under "info"; every field below is
        // read from it.
        pro = (ProjectDetails) getIntent().getSerializableExtra("info");
        p = pro;

        tvPhdetailName.setText(pro.getRequireName());
        String danwei;
        // Balance unit 1 means per day; every other value falls back to per square metre.
        if (pro.getBalanceUnit() == 1) {
            danwei = "天";
        } else {
            danwei = "㎡";
        }

        String jstype;
        // Codes 1, 2 and 3 are daily, weekly and monthly settlement; any other code, including 0,
        // shows quarterly.
        if (pro.getBalanceType() == 1) {
            jstype = "日结";
        } else if (pro.getBalanceType() == 2) {
            jstype = "周结";
        } else if (pro.getBalanceType() == 3) {
            jstype = "月结";
        } else {
            jstype = "季度结";
        }
        // Example: salary 300, unit 1, type 2 gives "300/天   周结".
        tvPhdetailMoney.setText(pro.getAverageSalary() + "/" + danwei + "   " + jstype);
        tvPhdetailCount.setText("" + pro.getWorkerNumber());
        // Sex code 2 shows male, 3 female, and any other code shows "none".
        if (pro.getRequireSex() == 2) {
            tvPhdetailSex.setText("男");
        } else if (pro.getRequireSex() == 3) {
            tvPhdetailSex.setText("女");
        } else {
            tvPhdetailSex.setText("无");
        }
        // Age range is low-high plus the years suffix, e.g. 18 and 50 give "18-50岁".
        tvPhdetailAge.setText(pro.getLowAge() + "-" + pro.getHighAge() + "岁");
        tvPhdetailDate.setText(pro.getWorkStartTime() + "到" + pro.getWorkEndTime() + "  " + pro.getWorkDay());
        tvPhdetailAddress.setText(pro.getWorkAddress());
        address = pro.getWorkAddress();
        tvPhdetailDesc.setText(pro.getWorkDesc());
        tvPhdetailCname.setText(pro.getCompanyName());

        tvPhdetailCpname.setText(pro.getCompanyLinkPerson());


        tvtypename.setText(pro.getWorkTypeName());

        phone = pro.getCompanyTel();
        requireId = pro.getRequireId();
        // Own-posting check runs only when the stored account type is 1 and the posting's company
        // id equals the stored companyId; it hides the bottom bar and the menu icon.
        if (AbSharedUtil.getInt(ProjestDetailActivity.this, "type") == 1) {
            if (pro.getCompanyId() == AbSharedUtil.getInt(ProjestDetailActivity.this, "companyId")) {
                layoutb.setVisibility(View.GONE);
                isself = true;
                tvRight.setVisibility(View.GONE);
            }
        }
        // Both status queries are asynchronous; until they answer, both flags stay false, so an
        // early tap sends a request or a bookmark regardless of the real state.
        report(requireId + "");
        iscollect(requireId + "");
    }

    //是否已经邀请过
    private void report(String id) {
        // Asks the server whether this worker can still request the posting. data true leaves the
        // invite button in the app colour; false means already requested, so the flag is set and
        // the button greyed. Failures are ignored and leave the flag false.
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", AbSharedUtil.getInt(ProjestDetailActivity.this, "workerId") + "");
        params.put("requireId", id);
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/getWorkerRequestStatus", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int i, String s) {
                BaseBean1 bean = AbJsonUtil.fromJson(s, BaseBean1.class);
                if (bean.getData()) {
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

    //是否已经被收藏过
    private void iscollect(String id) {
        // Same parameters as report. A false data means the posting is already bookmarked, so the
        // flag and label switch to the remove-bookmark state; true or a failed call changes
        // nothing.
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", AbSharedUtil.getInt(ProjestDetailActivity.this, "workerId") + "");
        params.put("requireId", id);
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/getWorkerStoreStatus", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int i, String s) {
                BaseBean1 bean = AbJsonUtil.fromJson(s, BaseBean1.class);
                if (!bean.getData()) {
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

    public void initEvent() {
        // All clickable views share the single onClick handler below, which dispatches on view id.
        tvRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvjubao.setOnClickListener(this);
        tvcall.setOnClickListener(this);
        tvshare.setOnClickListener(this);
        tvcollect.setOnClickListener(this);
        layoutinvite.setOnClickListener(this);
        tvProjectChat.setOnClickListener(this);
        layoutmap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_p_map:
                //判断是否开启了定位权限
                if (ContextCompat.checkSelfPermission(ProjestDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    Intent map = new Intent(ProjestDetailActivity.this, PmapActivity.class);
                    // Latitude comes from getLat and longitude from getDimension; any exception
                    // while reading them is swallowed and the map screen opens without those
                    // extras.
                    try {
                        map.putExtra("lat", p.getLat());
                        map.putExtra("lng", p.getDimension());
                    } catch (Exception e) {

                    }
                    startActivity(map);
                }
                break;
            case R.id.ll_pd_invite:
                if (!hasinvite) {
                    send();
                } else {
                    mToast(ProjestDetailActivity.this, "您已经邀请过了");
                }
                break;
            case R.id.tv_back_topstyle1:
                this.finish();
                break;
            case R.id.tv_call:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_jubao:
                // The report screen receives the posting id and type 1.
                Intent intent1 = new Intent(ProjestDetailActivity.this, ReportActivity.class);
                intent1.putExtra("companyReqireId", p.getRequireId());
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.tv_right3:
                // The menu toggle is ignored for a company's own posting, whose icon is hidden
                // anyway.
                if (!isself) {
                    if (!isXiala) {
                        layout.setVisibility(View.VISIBLE);
                        isXiala = true;
                    } else {
                        layout.setVisibility(View.GONE);
                        isXiala = false;
                    }
                }
                break;
            case R.id.tv_pd_collect:
                if (hascollect) {
                    delete2(requireId + "");
                } else {
                    collect();
                }
                break;
            case R.id.tv_pd_share:
                // The shared link carries the posting id; umShareListener reports the outcome, and
                // onActivityResult forwards platform results back to the share API.
                UMWeb web = new UMWeb("https://www.labour-app.example/laowu/getRequireByrequireId?requireId=" + pro.getRequireId());
                web.setTitle("我们都在这里赚钱了，你还等什么？");
                web.setDescription("既便捷，又实用，邀请好友还有现金拿，你还不来？");
                new ShareAction(ProjestDetailActivity.this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).open();
                break;
            case R.id.tv_project_chat:
                //聊天
                List<EaseUser> userList = new ArrayList<EaseUser>();
                // The chat id is "c-" plus the company id, e.g. company 42 becomes "c-42"; the
                // same id is passed to ChatActivity below so the contact matches the conversation.
                EaseUser user = new EaseUser("c-" + pro.getCompanyId());
                EaseCommonUtils.setUserInitialLetter(user);
                // Company photo path is used when present; if it is null or empty, the "info1"
                // intent extra supplies the path instead. Both are appended to the server base
                // address.
                if (pro.getCompanyPhoto() == null || pro.getCompanyPhoto().equals("")) {
                    user.setAvatar("https://www.labour-app.example/" + getIntent().getStringExtra("info1"));
                } else {
                    user.setAvatar("https://www.labour-app.example/" + pro.getCompanyPhoto());
                }
                user.setNickname(pro.getCompanyName());
                userList.add(user);
                // The contact is stored and marked synced before listeners are notified, so the
                // chat screen can show the company's name and avatar.
                DemoHelper.getInstance().getModel().setContactSynced(true);
                DemoHelper.getInstance().updateContactList(userList);

                // 通知listener联系人同步完毕
                DemoHelper.getInstance().notifyContactsSyncListener(true);
                Intent intent2 = new Intent(this, ChatActivity.class);
                intent2.putExtra("userId", "c-" + pro.getCompanyId());
                intent2.putExtra("userName", pro.getCompanyName());
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void AskForPermission() {
        // Explains the missing permission; the positive button opens this app's system details
        // page through a "package:" URI. Nothing rechecks on return, so the user must tap the map
        // again.
        final AlertDialog.Builder builder = new AlertDialog.Builder(ProjestDetailActivity.this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    //删除收藏
    private void delete2(String id) {
        // Removes the bookmark. Success resets the label and flag and closes the menu; a false
        // status shows the server's info text. The loading dialog appears in onStart, ignores
        // outside taps, and is dismissed in onFinish.
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", AbSharedUtil.getInt(ProjestDetailActivity.this, "workerId") + "");
        params.put("requireId", id);
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/delstorerequire", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int i, String s) {
                BaseBean bean = AbJsonUtil.fromJson(s, BaseBean.class);
                if (bean.getStatus()) {
                    tvcollect.setText("收藏");
                    hascollect = false;
                    layout.setVisibility(View.GONE);
                } else {
                    AbToastUtil.showToast(ProjestDetailActivity.this, bean.getInfo());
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
                // Network failure shows the throwable's message and leaves the bookmark state
                // unchanged.
                AbToastUtil.showToast(ProjestDetailActivity.this, throwable.getMessage());
            }
        });
    }

    private void send() {
        // Sends the worker's request for this posting. On data true the flag is set and the button
        // greyed so it cannot be sent twice.
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", AbSharedUtil.getInt(ProjestDetailActivity.this, "workerId") + "");
        params.put("requireId", requireId + "");
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/requestrequireinfo", params, new AbStringHttpResponseListener() {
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
                BaseBean1 bean = AbJsonUtil.fromJson(content, BaseBean1.class);
                if (bean.getData()) {
                    hasinvite = true;
                    layoutinvite.setBackgroundColor(getResources().getColor(R.color.gray));
                    mToast(ProjestDetailActivity.this, "发送成功");
                } else if (bean.getInfo().startsWith("该账户")) {
                    showToSureAlert(bean.getInfo());
                } else {
                    AbToastUtil.showToast(ProjestDetailActivity.this, bean.getInfo());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(ProjestDetailActivity.this, error.getMessage());
            }

        });
    }

    private void showToSureAlert(String content) {
        // The dialog is not cancelable, so its single button is the only way out and it always
        // signs the user out.
        final AlertDialog dlg = new AlertDialog.Builder(ProjestDetailActivity.this, R.style.dialog).create();
        // Window content is set after show() because an AlertDialog installs its own content when
        // first shown and would otherwise replace the custom layout.
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        //窗口居中
        window.setGravity(Gravity.CENTER);
        //设置窗口内容
        window.setContentView(R.layout.loginout_notice);

        TextView tv = (TextView) window.findViewById(R.id.tv_text_noticect);
        tv.setText(content);
        final Button button1 = (Button) window.findViewById(R.id.btn_know);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
                // Sign-out steps: wipe the default preferences, clear the push alias, log out of
                // the chat client, end the analytics profile, then open MainActivity and finish
                // this screen.
                AbSharedUtil.putInt(ProjestDetailActivity.this, "point", 0);
                AbSharedUtil.getDefaultSharedPreferences(ProjestDetailActivity.this).edit().clear().commit();//退出登录，清空数据
                //退出登录，极光推送别名清空
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                //退出环信登录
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
                intent.setClass(ProjestDetailActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 推送别名回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        // Alias results are received but every code is ignored.
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                default:
                    break;
            }
        }
    };

    /**
     * Success toasts the platform name; an error toasts the throwable's message, or a generic
     * failure text when there is none; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ProjestDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                Toast.makeText(ProjestDetailActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ProjestDetailActivity.this, platform + " 分享失败了", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    //收藏项目
    private void collect() {
        // Bookmarks the posting. On data true it toasts, closes the menu and switches the label
        // and flag to the bookmarked state; otherwise the server's info text is shown.
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", AbSharedUtil.getInt(ProjestDetailActivity.this, "workerId") + "");
        params.put("requireId", requireId + "");
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/storerequireinfo", params, new AbStringHttpResponseListener() {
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
                BaseBean1 bean = AbJsonUtil.fromJson(content, BaseBean1.class);
                if (bean.getData()) {
                    mToast(ProjestDetailActivity.this, "收藏成功");
                    layout.setVisibility(View.GONE);
                    tvcollect.setText("取消收藏");
                    hascollect = true;
                } else {
                    AbToastUtil.showToast(ProjestDetailActivity.this, bean.getInfo());
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(ProjestDetailActivity.this, error.getMessage());
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share platforms return through this activity's results; forwarding them lets the share
        // API call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

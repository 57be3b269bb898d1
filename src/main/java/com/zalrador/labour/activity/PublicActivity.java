/*
 * Lets a worker compose and post a job or team listing, optionally prefilled from a `WorkDetails`
 * passed in the launching intent. `onCreate` binds the widgets, may prefill them, and then routes
 * clicks to `onClick`. There, option pickers, date popups and two child activities fill the text
 * views and the int codes `balanceType`, `balanceUnit` and `jobType`, plus `worktypeId`. Dates
 * come through `OnDateTimeSet` in two passes, start then end, steered by `isfirsttime`. The
 * publish button runs `submit()` as a validation gate, serializes a new `WorkDetails` to JSON and
 * hands it to `nextTemp` for posting. The server reply either closes the screen, shows a toast, or
 * opens a sign-out dialog that wipes stored user data.
 */
package com.zalrador.labour.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.qqtheme.framework.picker.OptionPicker;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.bean.WorkDetails;
import com.zalrador.labour.global.MyApplication;
import com.zalrador.labour.timepicker.SelectDateTimePop;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.SystemBarTintManager;
import com.zalrador.labour.view.HKDialogLoading;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

/**
 * Acts as its own click listener for every tappable row and as the date-time listener for the
 * `SelectDateTimePop` instances it creates. Picker callbacks and activity results write into the
 * fields below, and the publish handler reads those fields back.
 */
public class PublicActivity extends Activity implements View.OnClickListener, SelectDateTimePop.OnDateTimeSetListener {
    private AbHttpUtil abHttpUtil;
    private HKDialogLoading loading;

    private TextView tvBack, tvTitle, istd;
    private TextView etPTdname1, etPTdphone1;
    private RelativeLayout rlistd, rljstype, rljsdw;
    private LinearLayout llqztype, llgzxz, llriqi, llcity, llcount;
    private TextView tvqztype, tvgzxz, tvjstype, tvjsdw, tvriqi, tvcity;
    private EditText etPTdcount, etPTdname, etPTdprice, etPTdaddress, etPTdskill;
    private Button button;

    /**
     * Selects which date `OnDateTimeSet` is handling: 2 means the next callback is taken as the
     * start date, and any other value means it is taken as the end date. Tapping the date row sets
     * it to 2, and an accepted start date sets it to 1.
     */
    private int isfirsttime = 1;
    /**
     * Only used inside `OnDateTimeSet` to compare the chosen days. `time1` and `time2` hold the
     * accepted start and end date strings that are sent on publish.
     */
    private Date dateEnd, dateStart;
    private String time1 = "", time2 = "";
    /**
     * `settime2` becomes true only once an end date passes the start-before-end check, and it is
     * cleared whenever a new start date is accepted. `submit()` refuses to publish while it is
     * false.
     */
    private boolean settime1, settime2;
    // 结算方式
    private int balanceType = 1;
    // 结算单位
    private int balanceUnit = 1;
    // 工作性质
    private int jobType = 1;
    /**
     * Comma-joined work type ids with the trailing comma removed, for example "3,7". It is filled
     * either by `initData` or by the 10086 activity result, and is sent as-is on publish.
     */
    private String worktypeId;
    /**
     * Holds the listing used for prefilling; `initData` replaces this empty instance with the
     * intent's "info" extra.
     */
    private WorkDetails w = new WorkDetails();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `initSystemBar` runs before `setContentView`, so the translucent status flag is on the
        // window before the layout is laid out.
        super.onCreate(savedInstanceState);
        // 化状态栏颜色为APP主题色
        initSystemBar(this);
        setContentView(R.layout.activity_public);
        abHttpUtil = AbHttpUtil.getInstance(this);
        // 设置请求超时10秒
        abHttpUtil.setTimeout(10000);
        loading = new HKDialogLoading(this, R.style.HKDialog);
        // `initView` must run first, because `initData` and `initEvent` both dereference the
        // widgets it looks up.
        this.initView();
        this.initData();
        this.initEvent();
        // When the stored `isVerify` value is 0 or 3, a prompt is shown offering to open
        // `CertificationActivity`. The form itself stays usable either way.
        if (AbSharedUtil.getInt(this, "isVerify") == 0 || AbSharedUtil.getInt(this, "isVerify") == 3) {
            showToSureAlert();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟->页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟->页面统计
        MobclickAgent.onPause(this);
    }

    /**
     * On KitKat and later it first sets the translucent status flag, so the system bar draws over
     * the content. `SystemBarTintManager` then paints the status bar area with `app_color`. It is
     * public static, so any `Activity` can pass itself in.
     */
    public static void initSystemBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.app_color);// 通知栏所需颜色
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets the flag bit with OR or clears it with AND-NOT, leaving every other window flag
        // untouched. The updated attributes take effect only through the `setAttributes` call
        // below.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Prompt that either opens the certification screen or simply closes. `show()` is called
     * before `setContentView` on the dialog window because the dialog installs its own layout
     * while being shown, which would otherwise replace `notice_layout`.
     */
    private void showToSureAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.notice_layout);
        Button button1 = (Button) window.findViewById(R.id.btn_sure);
        Button button2 = (Button) window.findViewById(R.id.btn_cancel);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                startActivity(new Intent(PublicActivity.this, CertificationActivity.class));
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    /**
     * Looks up every widget the other methods use and sets the title bar. The two read-only
     * contact lines are filled from the stored "name1" and "phone1" values.
     */
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        rlistd = (RelativeLayout) findViewById(R.id.rl_p_tz);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("发布");
        istd = (TextView) findViewById(R.id.tv_p_istd);
        llqztype = (LinearLayout) findViewById(R.id.ll_p_qztype);
        llgzxz = (LinearLayout) findViewById(R.id.ll_p_gzxz);
        tvqztype = (TextView) findViewById(R.id.tv_p_qztype);
        tvgzxz = (TextView) findViewById(R.id.tv_p_gzxz);
        rljstype = (RelativeLayout) findViewById(R.id.rl_p_jstype);
        tvjstype = (TextView) findViewById(R.id.tv_p_jstype);
        rljsdw = (RelativeLayout) findViewById(R.id.rl_p_jsdw);
        tvjsdw = (TextView) findViewById(R.id.tv_p_jsdw);
        llriqi = (LinearLayout) findViewById(R.id.ll_p_riqi);
        tvriqi = (TextView) findViewById(R.id.tv_p_riqi);
        llcity = (LinearLayout) findViewById(R.id.ll_p_city);
        tvcity = (TextView) findViewById(R.id.tv_p_city);
        button = (Button) findViewById(R.id.btn_p_p);
        llcount = (LinearLayout) findViewById(R.id.rl_new1_name);
        etPTdcount = (EditText) findViewById(R.id.et_p_tdcount);
        etPTdname = (EditText) findViewById(R.id.et_p_tdname);
        etPTdprice = (EditText) findViewById(R.id.et_p_tdprice);
        etPTdaddress = (EditText) findViewById(R.id.et_p_tdaddress);
        etPTdskill = (EditText) findViewById(R.id.et_p_tdskill);
        etPTdname1 = (TextView) findViewById(R.id.et_p_tdname1);
        etPTdphone1 = (TextView) findViewById(R.id.et_p_tdphone1);
        etPTdname1.setText(AbSharedUtil.getString(this, "name1"));
        etPTdphone1.setText(AbSharedUtil.getString(this, "phone1"));
    }

    /**
     * Prefills the form only when the "ishuitian" extra equals "1". Each stored int code is turned
     * back into the label text its picker would show and copied into the matching field, so an
     * untouched field still publishes the original code.
     */
    private void initData() {
        if (getIntent().getStringExtra("ishuitian").equals("1")) {
            w = (WorkDetails) getIntent().getSerializableExtra("info");
            if (w.getIsTeam() == 1) {
                istd.setText("是");
            } else {
                istd.setText("否");
            }
            // Concatenating with an empty string turns the number into text for the `EditText`.
            etPTdcount.setText(w.getTeamPersonNumber() + "");
            etPTdname.setText(w.getTeamName());
            etPTdprice.setText(w.getSalary() + "");
            etPTdskill.setText(w.getWorkSkill());
            etPTdaddress.setText(w.getWorkDetailAddr());
            tvcity.setText(w.getWorkZone());
            // Balance type codes 1 to 4 map to the first four picker labels, and any other value
            // falls into "件" with code 5. This matches `index + 1` in the settlement picker.
            if (w.getBalanceType() == 1) {
                tvjstype.setText("日结");
                balanceType = 1;
            } else if (w.getBalanceType() == 2) {
                tvjstype.setText("周结");
                balanceType = 2;
            } else if (w.getBalanceType() == 3) {
                tvjstype.setText("月结");
                balanceType = 3;
            } else if (w.getBalanceType() == 4) {
                tvjstype.setText("季度结");
                balanceType = 4;
            } else {
                tvjstype.setText("件");
                balanceType = 5;
            }
            // Only code 1 means "天"; every other value is shown as "㎡" and normalized to 2.
            if (w.getBalanceUnit() == 1) {
                tvjsdw.setText("天");
                balanceUnit = 1;
            } else {
                tvjsdw.setText("㎡");
                balanceUnit = 2;
            }
            // jobType 2 is "兼职" and 3 is "临时". Every other value shows "全职".
            if (w.getJobType() == 2) {
                tvgzxz.setText("兼职");
                jobType = 2;
            } else if (w.getJobType() == 3) {
                tvgzxz.setText("临时");
                jobType = 3;
            } else {
                tvgzxz.setText("全职");
                jobType = 1;
            }
            String name = "";
            String id = "";
            // Builds parallel comma-joined strings of names and ids, each item followed by a
            // comma. For two types with ids 3 and 7 the loop yields "3,7,", and the `substring`
            // calls then drop the final comma to give "3,7".
            for (int i = 0; i < w.getWorkerType().size(); i++) {
                String name1 = ((Jineng) w.getWorkerType().get(i)).getWorkTypeName() + ",";
                String id1 = ((Jineng) w.getWorkerType().get(i)).getWorkTypeId() + ",";
                name = name + name1;
                id = id + id1;
            }
            worktypeId = id.substring(0, id.length() - 1);
            tvqztype.setText(name.substring(0, name.length() - 1));
        }
    }

    /**
     * One listener, this activity, serves all nine views; `onClick` tells them apart by view id.
     */
    private void initEvent() {
        tvBack.setOnClickListener(this);
        rlistd.setOnClickListener(this);
        llqztype.setOnClickListener(this);
        llgzxz.setOnClickListener(this);
        rljstype.setOnClickListener(this);
        rljsdw.setOnClickListener(this);
        llriqi.setOnClickListener(this);
        llcity.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * Posts the serialized listing as the single form field "gsonStr". The loading dialog is shown
     * in `onStart` and dismissed in `onFinish`, so it covers the whole request whether it succeeds
     * or fails.
     */
    private void nextTemp(String json) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        abHttpUtil.post("https://api.example/laowu/gyb/sendteam", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int i, String s) {
                        // A true status shows a success toast and closes the screen. Otherwise the
                        // server's info text decides the path: text starting with "该账户" triggers
                        // the forced sign-out dialog, and anything else is only toasted.
                        UserBean u = (UserBean) AbJsonUtil.fromJson(s, UserBean.class);
                        if (u.getStatus()) {
                            AbToastUtil.showToast(PublicActivity.this, "发布成功");
                            PublicActivity.this.finish();
                        } else {
                            if (u.getInfo().startsWith("该账户")) {
                                showToSureAlert(u.getInfo());
                            } else {
                                AbToastUtil.showToast(PublicActivity.this, u.getInfo());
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
                        // Network failures show the throwable's message and leave the form as it
                        // was, so the user can retry.
                        AbToastUtil.showToast(PublicActivity.this, throwable.getMessage());
                    }
                });
    }

    /**
     * Non-cancelable notice shown for the "该账户" server reply. Its only button ends the session.
     */
    private void showToSureAlert(String content) {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog)
                .create();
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
            public void onClick(View v) {
                dlg.cancel();
                // Sets "point" to 0, then clears the whole default shared preferences file. Any
                // value read later, such as `workerId` or `isVerify`, is gone after this.
                AbSharedUtil.putInt(PublicActivity.this, "point", 0);
                // 清除用户数据
                SharedPreferences util = AbSharedUtil.getDefaultSharedPreferences(PublicActivity.this);
                util.edit().clear().commit();
                // 极光取消别名
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                // The logout callbacks are empty. Navigation to `MainActivity` happens right away
                // and does not wait for the chat logout to finish.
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
                MobclickAgent.onProfileSignOff();// 退出登录 移除统计会员
                Intent intent = new Intent();
                intent.setClass(PublicActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    // 极光设置别名
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true when validation fails and false only when every check passes, so callers
     * publish on `!submit()`. Checks run top to bottom, and only the first missing field's toast
     * is shown. The team size is required only when `istd` reads "是".
     */
    private boolean submit() {
        boolean sign = true;
        if (istd.getText().toString().trim().equals("是")) {
            String tdcount = etPTdcount.getText().toString().trim();
            if (TextUtils.isEmpty(tdcount)) {
                Toast.makeText(this, "请输入团队人数", Toast.LENGTH_SHORT).show();
                return sign;
            }
        }
        String tdname = etPTdname.getText().toString().trim();
        if (TextUtils.isEmpty(tdname)) {
            Toast.makeText(this, "请输入职位名称", Toast.LENGTH_SHORT).show();
            return sign;
        }
        // The work-type requirement is checked through the label text, not through `worktypeId`.
        String tvqztype2 = tvqztype.getText().toString().trim();
        if (TextUtils.isEmpty(tvqztype2)) {
            Toast.makeText(this, "请选择求职类型", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tvjstype2 = tvjstype.getText().toString().trim();
        if (TextUtils.isEmpty(tvjstype2)) {
            Toast.makeText(this, "请选择结算方式", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tvjsdw2 = tvjsdw.getText().toString().trim();
        if (TextUtils.isEmpty(tvjsdw2)) {
            Toast.makeText(this, "请选择结算单位", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tvriqi2 = tvriqi.getText().toString().trim();
        if (TextUtils.isEmpty(tvriqi2)) {
            Toast.makeText(this, "请选择工作日期", Toast.LENGTH_SHORT).show();
            return sign;
        }
        // The date label can already hold text after only a start date has been chosen. This flag
        // ensures an end date was actually accepted.
        if (!settime2) {
            Toast.makeText(this, "请选择工作结束时间", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tdprice = etPTdprice.getText().toString().trim();
        if (TextUtils.isEmpty(tdprice)) {
            Toast.makeText(this, "请输入薪资要求", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tvcity1 = tvcity.getText().toString().trim();
        if (TextUtils.isEmpty(tvcity1)) {
            Toast.makeText(this, "请选择居住地", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tdaddress = etPTdaddress.getText().toString().trim();
        if (TextUtils.isEmpty(tdaddress)) {
            Toast.makeText(this, "请输入详细街道地址", Toast.LENGTH_SHORT).show();
            return sign;
        }
        String tdskill = etPTdskill.getText().toString().trim();
        if (TextUtils.isEmpty(tdskill)) {
            Toast.makeText(this, "请简单描述擅长技能", Toast.LENGTH_SHORT).show();
            return sign;
        }
        sign = false;
        return sign;
    }

    /**
     * A fresh `Intent` is built on every click, but only the work-type and area branches use it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            // Team yes/no picker. Choosing "否" hides the team size row, and any other choice shows
            // it again. On publish, the "是" label is what makes the count get parsed.
            case R.id.rl_p_tz:
                OptionPicker picker1 = new OptionPicker(this, new String[]{
                        "是", "否"
                });
                picker1.setCycleDisable(true);
                picker1.setLineVisible(true);
                picker1.setShadowVisible(true);
                picker1.setTextColor(Color.rgb(136, 48, 62));
                picker1.setLineColor(Color.rgb(136, 48, 62));
                picker1.setTextSize(16);
                picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        istd.setText(item);
                        if (item.equals("否")) {
                            llcount.setVisibility(View.GONE);
                        } else {
                            llcount.setVisibility(View.VISIBLE);
                        }
                    }
                });
                picker1.show();
                break;
            // Opens work-type selection with type 3. The reply returns under request code 10086
            // and is stripped of its trailing comma in `onActivityResult`.
            case R.id.ll_p_qztype:
                intent.setClass(this, ChioceJnActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 10086);
                break;
            case R.id.ll_p_gzxz:
                OptionPicker picker2 = new OptionPicker(this, new String[]{
                        "全职", "兼职", "临时"
                });
                picker2.setCycleDisable(true);
                picker2.setLineVisible(true);
                picker2.setShadowVisible(true);
                picker2.setTextColor(Color.rgb(136, 48, 62));
                picker2.setLineColor(Color.rgb(136, 48, 62));
                picker2.setTextSize(16);
                picker2.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvgzxz.setText(item);
                        // Picker index 0, 1 and 2 become job type codes 1 (全职), 2 (兼职) and 3 (临时),
                        // the same codes `initData` decodes.
                        jobType = (index + 1);
                    }
                });
                picker2.show();
                break;
            case R.id.rl_p_jstype:
                OptionPicker picker3 = new OptionPicker(this, new String[]{
                        "日结", "周结", "月结", "季度结", "件"
                });
                picker3.setCycleDisable(true);
                picker3.setLineVisible(true);
                picker3.setShadowVisible(true);
                picker3.setTextColor(Color.rgb(136, 48, 62));
                picker3.setLineColor(Color.rgb(136, 48, 62));
                picker3.setTextSize(16);
                picker3.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvjstype.setText(item);
                        // Index plus one gives codes 1 for 日结 through 5 for 件. For example,
                        // picking 月结 at index 2 stores 3.
                        balanceType = (index + 1);
                    }
                });
                picker3.show();
                break;
            case R.id.rl_p_jsdw:
                OptionPicker picker5 = new OptionPicker(this, new String[]{
                        "天", "㎡"
                });
                picker5.setCycleDisable(true);
                picker5.setLineVisible(true);
                picker5.setShadowVisible(true);
                picker5.setTextColor(Color.rgb(136, 48, 62));
                picker5.setLineColor(Color.rgb(136, 48, 62));
                picker5.setTextSize(16);
                picker5.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvjsdw.setText(item);
                        // "天" at index 0 stores 1, and "㎡" at index 1 stores 2.
                        balanceUnit = (index + 1);
                    }
                });
                picker5.show();
                break;
            case R.id.ll_p_riqi:
                // Mode 1 popup for the start date, with this activity as listener. Setting
                // `isfirsttime` to 2 makes the next `OnDateTimeSet` call run the start-date
                // branch.
                SelectDateTimePop dateTimePop = new SelectDateTimePop(this, tvriqi,
                        true, 1);
                dateTimePop.setOnDateTimeSetListener(this);
                isfirsttime = 2;
                break;
            case R.id.ll_p_city:
                // Area selection is seeded with `MyUtil.getCode()`. Its reply arrives under
                // request code 10088, and only the text view label is kept.
                intent.setClass(this, WAreaActivity.class);
                intent.putExtra("code", MyUtil.getCode());
                startActivityForResult(intent, 10088);
                break;
            case R.id.btn_p_p:
                // The team count is parsed only for teams; a non-team listing always sends 1. The
                // city comes from `MyUtil` while the zone comes from the label, and the dates are
                // the accepted `time1` and `time2` strings.
                if (!submit()) {
                    WorkDetails u = new WorkDetails();
                    u.setWorkerId(AbSharedUtil.getInt(PublicActivity.this, "workerId"));
                    u.setTeamName(etPTdname.getText().toString().trim());
                    if (istd.getText().toString().trim().equals("是")) {
                        u.setIsTeam(1);
                        u.setTeamPersonNumber(Integer.parseInt(etPTdcount.getText().toString().trim()));
                    } else {
                        u.setIsTeam(0);
                        u.setTeamPersonNumber(1);
                    }
                    u.setWorkTypeId(worktypeId);
                    u.setSalary(etPTdprice.getText().toString().trim());
                    u.setWorkStartDate(time1);
                    u.setWorkEndDate(time2);
                    u.setWorkCity(MyUtil.getCity());
                    u.setWorkZone(tvcity.getText().toString().trim());
                    u.setWorkDetailAddr(etPTdaddress.getText().toString().trim());
                    u.setWorkSkill(etPTdskill.getText().toString().trim());
                    u.setBalanceType(balanceType);
                    u.setBalanceUnit(balanceUnit);
                    u.setJobType(jobType);
                    // The listing is sent as one JSON string rather than as separate form fields.
                    String json = AbJsonUtil.toJson(u);
                    nextTemp(json);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {
                    // Both strings arrive with a trailing separator, which is cut off: "木工,瓦工,"
                    // becomes "木工,瓦工". If stripping the name throws, the exception is swallowed
                    // and `worktypeId` keeps its previous value.
                    String name = data.getStringExtra("name");
                    String id = data.getStringExtra("id");
                    try {
                        name = name.substring(0, name.length() - 1);
                        worktypeId = id.substring(0, id.length() - 1);
                    } catch (Exception e) {
                    }
                    tvqztype.setText(name);
                    tvqztype.setTextColor(getResources().getColor(
                            R.color.text_color));
                }
                break;
            case 10087:
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    tvcity.setText(name);
                    tvcity.setTextColor(getResources().getColor(
                            R.color.text_color));
                }
                break;
            case 10088:
                if (resultCode == RESULT_OK) {
                    // The last character of the area name is removed before display, and a throw
                    // here is ignored as well.
                    String name = data.getStringExtra("name");
                    try {
                        name = name.substring(0, name.length() - 1);
                    } catch (Exception e) {
                    }
                    tvcity.setTextColor(getResources().getColor(
                            R.color.text_color));
                    tvcity.setText(name);
                }
                break;
        }
    }

    @Override
    public void OnDateTimeSet(long date, View v) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Start pass. On rejection it toasts and sets `isfirsttime` to 1. On success it stores
        // `time1`, clears `settime2` so an older end date no longer counts, and opens a mode 2
        // popup for the end date.
        if (isfirsttime == 2) {
            long stime = new Date().getTime();
            String time = StrUtil.getStringDate(date);
            String tinefor = StrUtil.getStringDate(stime);
            Date timer = dateFormat.parse(tinefor);
            dateStart = dateFormat.parse(time);
            if (dateStart.getTime() < timer.getTime()) {
                Toast.makeText(this, "开始时间需大于现在时间", Toast.LENGTH_SHORT).show();
                isfirsttime = 1;
            } else {
                time1 = time;
                settime1 = true;
                settime2 = false;
                isfirsttime = 2;
                SelectDateTimePop dateTimePop = new SelectDateTimePop(this,
                        tvriqi, true, 2);
                dateTimePop.setOnDateTimeSetListener(this);
                // Setting 1 here means the next callback, from the mode 2 popup, runs the end-date
                // branch.
                isfirsttime = 1;
            }
        } else {
            // End pass. It re-parses `time1` and rejects only when start is strictly after end, so
            // a single-day range is allowed. On rejection it blanks the label and sets
            // `isfirsttime` back to 2.
            String time = StrUtil.getStringDate(date);
            try {
                dateStart = dateFormat.parse(time1);
                dateEnd = dateFormat.parse(time);
                if (dateStart.getTime() > dateEnd.getTime()) {
                    Toast.makeText(this, "开始时间需要小于结束时间", Toast.LENGTH_SHORT).show();
                    isfirsttime = 2;
                    tvriqi.setText("");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "数据格式有误！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only an accepted end date writes the combined "start至end" label and sets `time2` and
            // `settime2`.
            tvriqi.setText(time1 + "至" + time);
            time2 = time;
            settime2 = true;
            isfirsttime = 1;
        }
    }

    // 解决键盘盖住输入控件bug 获取触摸动作，如果触摸位置不在文本框中则隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // MotionEvent
        // 封装了所有的触摸事件。每次的触摸事件其实是由一连串的Action实现的：用户开始触摸屏幕（ACTION_DOWN），在屏幕上滑动（ACTION_MOVE），
        // 用户离开屏幕（ACTION_UP），以及一系列意想不到的事件（ACTION_CANCEL）。可以通过ev.getAction()来读取Action值，
        // 通过ev.getAction()与MotionEvent.ACTION_DOWN比较获得当前事件。
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // On a press outside the focused `EditText`, the keyboard is hidden first. The touch
            // is then still dispatched normally, so the tapped view also receives it.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imn = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imn != null) {
                    // 将输入法隐藏，第一个参数为获取windowToken，第二个参数为补充参数通常设为0
                    imn.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 其他触摸动作先交给窗口分发，未被处理时交给onTouchEvent
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an `EditText` and the press falls outside its
     * window rectangle. The rectangle is computed from `getLocationInWindow` plus the view's width
     * and height. The comparisons are strict, so a press exactly on an edge counts as outside; for
     * a field at left 0 with width 100, x = 100 hides the keyboard. A null or non-`EditText` focus
     * always returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // 若判断结果为EditText的话
        if (v != null && (v instanceof EditText)) {
            // 存放控件左上角坐标的数组
            int[] leftTop = {0, 0};
            // getLocationInWindow(int[]
            // outLocation)：获取子控件（EditText）在整个窗口中的坐标
            v.getLocationInWindow(leftTop);
            // 赋值左上右下坐标
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // 如果这个点的位置在我们设置的那个区域内的话我们就给他return false
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}

/*
 * Presents a form that lets a company post a worker demand and sends it to the server as JSON. The
 * form covers job title, work type, headcount, settlement type and unit, pay, sex and age
 * requirements, a start-to-end date range, location, description and contact details. onCreate
 * finds the views, fills the contact fields from shared preferences and, when the intent marks a
 * repost, prefills every field from a serialized ProjectDetails. Pickers, the age dialog, the date
 * popup, the map screen and the work-type chooser write labels into the text views and codes into
 * the int and string fields, and the submit button copies them into a new ProjectDetails. The map
 * screen and initdata pass the address and coordinates through MyUtil's static getters and
 * setters; a server refusal whose message starts with a fixed account prefix forces a sign-out.
 */
package com.zalrador.labour.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.UserBean;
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
 * One onClick serves every tappable row and switches on the view id; the date popup reports each
 * picked date back through OnDateTimeSet.
 */
public class PublicNoWorkerActivity extends AppCompatActivity implements View.OnClickListener, SelectDateTimePop.OnDateTimeSetListener {
    private TextView tvBack, tvTitle;
    private LinearLayout llqztype, rlgzxz;
    private RelativeLayout rljstype, rljsdw;
    private TextView tvqztype, tvjstype, tvjsdw, tvgzxz;
    private LinearLayout llriqi, llcity,llsex,llage;
    private TextView tvriqi, tvcity,tvsex,tvage;
    private Button button;
    /**
     * Acts as a phase flag for OnDateTimeSet: 2 makes the next callback a start date, and any
     * other value makes it an end date.
     */
    private int isfirsttime = 1;
    /**
     * Start and end dates as strings from StrUtil.getStringDate; both stay empty until the user
     * picks them, and they are sent as the work start and end times.
     */
    private String time1 = "";
    private String time2 = "";
    /**
     * settime2 becomes true only in OnDateTimeSet's accepted end branch and false again when a new
     * start date is taken; submit requires it.
     */
    private boolean settime1,settime2;
    /**
     * Wheel positions in the age dialog. Its list runs from 17 upward, so the defaults 1 and 28
     * mean ages 17+1=18 and 17+28=45.
     */
    private int startIndex = 1;
    private int endIndex = 28;
    private AbHttpUtil abHttpUtil;
    private EditText etzwname,etP1Tdcount ,etP1Price,etP1Desc;
    private TextView etP1Qyname,etP1Qypname,etP1Qyphone;
    private String worktypeId;
    /**
     * Each of these three codes is the 1-based picker position: index+1. balanceType runs 1 to 5,
     * balanceUnit 1 to 2 and jobType 1 to 3; for example, picking the third settlement option
     * (index 2) stores 3.
     */
    private int balanceType=1;//结算类型
    private int balanceUnit=1;//结算单位
    private int jobType=1; //工作性质
    /**
     * These defaults of 18 and 70 are sent when the user never confirms an age range (a demand
     * posted again starts from its own).
     */
    private int lowAge=18,highAge=70;
    private Date dateStart, dateEnd;
    /**
     * initdata replaces this with the demand being reposted; the submit branch builds its own
     * local ProjectDetails, which shadows this field.
     */
    private ProjectDetails p=new ProjectDetails();
    private HKDialogLoading loading;
    /**
     * Passed when the push alias is cleared during a forced sign-out; the empty switch means every
     * result code is ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the status bar tint to the app colour before the layout is inflated.
        initSystemBar(this);
        abHttpUtil = AbHttpUtil.getInstance(this);
        // Timeout in milliseconds for the demand post in nextTemp.
        abHttpUtil.setTimeout(10000);
        loading=new HKDialogLoading(this,R.style.HKDialog);
        setContentView(R.layout.activity_public_no_worker);
        // initView must run before initdata and initEvent, because both use the view fields it
        // assigns; a field left null would throw on first use.
        initView();
        initdata();
        initEvent();
        // When the stored isVerify value is 0 or 3, a dialog offers to open the certification
        // screen. The form stays usable whichever button is pressed.
        if (AbSharedUtil.getInt(this,"isVerify")==0||AbSharedUtil.getInt(this,"isVerify")==3){
            showToSureAlert();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Analytics page tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * 沉浸式状态栏
     */
    public static void initSystemBar(Activity activity) {
        // The translucent status flag exists only from KitKat (API 19), matching the @TargetApi on
        // setTranslucentStatus; the tint below is applied on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.app_color);
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Sets or clears just this one bit in the window flags and writes the attributes back, so
        // other flags are left as they were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * Each cast must match the widget type in activity_public_no_worker. The three company contact
     * fields are TextViews, not EditTexts, and initdata fills them from preferences.
     */
    public void initView(){
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("发布");
        llqztype = (LinearLayout) findViewById(R.id.ll_p1_qztype);//求职类型
        rlgzxz=(LinearLayout)findViewById(R.id.ll_p1_gzxz);
        tvqztype =(TextView)findViewById(R.id.tv_p1_qztype);
        rljstype = (RelativeLayout) findViewById(R.id.rl_p1_jstype);//结算方式
        tvjstype =(TextView) findViewById(R.id.tv_p1_jstype);
        tvgzxz=(TextView)findViewById(R.id.tv_p1_gzxz);
        rljsdw = (RelativeLayout) findViewById(R.id.rl_p1_jsdw);//结算单位
        tvjsdw =(TextView)findViewById(R.id.tv_p1_jsdw);
        llriqi = (LinearLayout) findViewById(R.id.ll_p1_riqi);
        tvriqi =(TextView)findViewById(R.id.tv_p1_riqi);
        llcity = (LinearLayout) findViewById(R.id.ll_p1_city);//定位
        tvcity =(TextView)findViewById(R.id.tv_p1_city);
        button =(Button)findViewById(R.id.btn_p_p1);
        llsex=(LinearLayout)findViewById(R.id.ll_p1_sex);//性别
        tvsex=(TextView)findViewById(R.id.tv_p1_sex);
        llage=(LinearLayout)findViewById(R.id.ll_p1_age);//年龄
        tvage=(TextView)findViewById(R.id.tv_p1_age);
        etzwname=(EditText)findViewById(R.id.et_p1_zwmc); //职位名称
        etP1Tdcount=(EditText)findViewById(R.id.et_p1_tdcount);//求职人数
        etP1Price=(EditText)findViewById(R.id.et_p1_price);//工资
        etP1Desc=(EditText)findViewById(R.id.et_p1_desc);//工作任务
        etP1Qyname=(TextView) findViewById(R.id.et_p1_qyname);
        etP1Qypname=(TextView) findViewById(R.id.et_p1_qypname);
        etP1Qyphone=(TextView) findViewById(R.id.et_p1_qyphone);
    }
    private void initdata(){
        // Contact details come from preference keys name1, person and phone1; submit rejects the
        // form while any of them is empty.
        etP1Qyname.setText(AbSharedUtil.getString(PublicNoWorkerActivity.this, "name1"));
        etP1Qypname.setText(AbSharedUtil.getString(PublicNoWorkerActivity.this, "person"));
        etP1Qyphone.setText(AbSharedUtil.getString(PublicNoWorkerActivity.this, "phone1"));
        // Callers must put the ishuitian extra on the intent: a missing extra gives null, and the
        // equals call then throws. The value "1" means a repost, and the "info" extra must then
        // hold a ProjectDetails.
        if (getIntent().getStringExtra("ishuitian").equals("1")) {
            p = (ProjectDetails) getIntent().getSerializableExtra("info");
            etzwname.setText(p.getRequireName());
            etP1Price.setText(p.getAverageSalary()+"");
            etP1Desc.setText(p.getWorkDesc());
            etP1Tdcount.setText(p.getWorkerNumber()+"");
            tvcity.setText(p.getWorkAddress());
            // Seeds MyUtil with the old address, zone and coordinates so the submitted demand
            // keeps them when the map screen is not opened again. The latitude goes to setLat and
            // the dimension field to setLng, mirroring the submit branch.
            MyUtil.setAddress(p.getWorkAddress());
            MyUtil.setQu(p.getWorkZone());
            MyUtil.setLat(p.getLat());
            MyUtil.setLng(p.getDimension());
            // Sex codes: 2 shows 男, 3 shows 女 and any other code shows 无. This is the same
            // encoding the submit branch writes back, where 无 becomes 1.
            if (p.getRequireSex()==2){
                tvsex.setText("男");
            }else if (p.getRequireSex()==3){
                tvsex.setText("女");
            }else {
                tvsex.setText("无");
            }
            // The age label and the int bounds are both set here, so submitting without reopening
            // the age dialog keeps the original range.
            tvage.setText(p.getLowAge()+"--"+p.getHighAge());
            lowAge=p.getLowAge();
            highAge=p.getHighAge();
            balanceType=p.getBalanceType();
            balanceUnit=p.getBalanceUnit();
            jobType=p.getJobType();
            // jobType 2 is part-time and 3 is temporary; any other value shows full-time, matching
            // the job-type picker's index+1 order.
            if (jobType==2){
                tvgzxz.setText("兼职");
            }else if (jobType==3){
                tvgzxz.setText("临时");
            }else {
                tvgzxz.setText("全职");
            }
            // Codes 1 to 4 map to daily, weekly, monthly and quarterly settlement. Every other
            // code, including 5 from the picker's last option, shows 件.
            if (p.getBalanceType()==1){
                tvjstype.setText("日结");
            }else if (p.getBalanceType()==2){
                tvjstype.setText("周结");
            }else if (p.getBalanceType()==3){
                tvjstype.setText("月结");
            }else if (p.getBalanceType()==4){
                tvjstype.setText("季度结");
            }else {
                tvjstype.setText("件");
            }
            // Unit 1 shows 天 and every other value shows ㎡.
            if (p.getBalanceUnit()==1){
                tvjsdw.setText("天");
            }else {
                tvjsdw.setText("㎡");
            }
            worktypeId = p.getWorkTypeId();
            tvqztype.setText(p.getWorkTypeName());
        }
    }
    /**
     * Checks the fields in on-screen order, shows a toast for the first empty one and stops there.
     * It returns false only when every check passes, so a true result means posting is blocked,
     * and onClick proceeds on !submit(). Only emptiness is checked, while the caller later runs
     * Integer.parseInt on headcount and salary, so those fields must hold integer text.
     */
    private boolean submit() {
        // validate
        boolean flag=true;
        String zwmc =etzwname.getText().toString().trim();
        if (TextUtils.isEmpty(zwmc)) {
            Toast.makeText(this, "请输入招聘的职位名称", Toast.LENGTH_SHORT).show();
        }else {
            String qztypeText =tvqztype.getText().toString().trim();
            if (TextUtils.isEmpty(qztypeText)) {
                Toast.makeText(this, "请选择求职类型", Toast.LENGTH_SHORT).show();
            }else {
                String tdcount = etP1Tdcount.getText().toString().trim();
                if (TextUtils.isEmpty(tdcount)) {
                    Toast.makeText(this, "请输入所需人数", Toast.LENGTH_SHORT).show();
                }else {
                    String jstype = tvjstype.getText().toString().trim();
                    if (TextUtils.isEmpty(jstype)) {
                        Toast.makeText(this, "请选择结算方式", Toast.LENGTH_SHORT).show();
                    }else {
                        String jsdw = tvjsdw.getText().toString().trim();
                        if (TextUtils.isEmpty(jsdw)) {
                            Toast.makeText(this, "请选择结算单位", Toast.LENGTH_SHORT).show();
                        }else {
                            String price = etP1Price.getText().toString().trim();
                            if (TextUtils.isEmpty(price)) {
                                Toast.makeText(this, "请输入平均工资", Toast.LENGTH_SHORT).show();
                            }else {
                                String sex = tvsex.getText().toString().trim();//男女 (性别要求)
                                if (TextUtils.isEmpty(sex)) {
                                    Toast.makeText(this, "请选择性别要求", Toast.LENGTH_SHORT).show();
                                }else {
                                    String age=tvage.getText().toString().trim();//年龄
                                    if (TextUtils.isEmpty(age)) {
                                        Toast.makeText(this, "请选择年龄范围", Toast.LENGTH_SHORT).show();
                                    }else {
                                        String time =tvriqi.getText().toString().trim();//时间
                                        if (TextUtils.isEmpty(time)) {
                                            Toast.makeText(this, "请选择工作日期", Toast.LENGTH_SHORT).show();
                                        }else {
                                            // Text in the date row alone does not show that an end
                                            // date was accepted, so the settime2 flag must also be
                                            // set.
                                            if (!settime2){
                                                Toast.makeText(this, "请选择工作结束时间", Toast.LENGTH_SHORT).show();
                                            }else {
                                                String city = tvcity.getText().toString().trim();
                                                if (TextUtils.isEmpty(city)) {
                                                    Toast.makeText(this, "请选择工作地点", Toast.LENGTH_SHORT).show();
                                                }else {
                                                    String desc = etP1Desc.getText().toString().trim();
                                                    if (TextUtils.isEmpty(desc)) {
                                                        Toast.makeText(this, "请对项目做简要描述", Toast.LENGTH_SHORT).show();
                                                    }else {
                                                        String qyname=etP1Qyname.getText().toString().trim();
                                                        if (TextUtils.isEmpty(qyname)) {
                                                            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                                                        }else {
                                                            String qypname=etP1Qypname.getText().toString().trim();
                                                            if (TextUtils.isEmpty(qypname)) {
                                                                Toast.makeText(this, "请输入企业联系人", Toast.LENGTH_SHORT).show();
                                                            }else {
                                                                String qyphone=etP1Qyphone.getText().toString().trim();
                                                                if (TextUtils.isEmpty(qyphone)) {
                                                                    Toast.makeText(this, "请输入联系人电话", Toast.LENGTH_SHORT).show();
                                                                }else {
                                                                    // flag becomes false only on this innermost branch,
                                                                    // after all thirteen checks pass.
                                                                    flag=false;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }


                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return flag;
    }
    /**
     * Every row and the submit button share this activity's single onClick.
     */
    private void initEvent(){
        tvBack.setOnClickListener(this);
        llqztype.setOnClickListener(this);
        rlgzxz.setOnClickListener(this);
        rljstype.setOnClickListener(this);
        rljsdw.setOnClickListener(this);
        llriqi.setOnClickListener(this);
        llcity.setOnClickListener(this);
        button.setOnClickListener(this);
        llsex.setOnClickListener(this);
        llage.setOnClickListener(this);
    }
    /**
     * Shows the age-range dialog at the bottom of the screen with two wheels over one list of
     * ages. Scrolling only records wheel positions in startIndex and endIndex; the range is
     * committed on confirm, and cancel discards the choice.
     */
    private void showToSureAlert1() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.age_choice);
        WheelView wheelView = (WheelView) window.findViewById(R.id.np_start);
        WheelView wheelView1 = (WheelView) window.findViewById(R.id.np_end);
        // The list holds 54 entries from 17 to 70: i=0 gives 17 and i=53 gives 17+53=70.
        final String[] strings = new String[54];
        for (int i = 0,number = 17; i <54 ; i++,number++) {
            strings[i] = number + "";
        }
        // The end wheel opens at index 28 (age 45) and the start wheel at index 1 (age 18),
        // matching the startIndex and endIndex defaults.
        wheelView1.setItems(strings,28);//年龄
        wheelView1.setTextSize(18);
        wheelView.setItems(strings,1);//年龄
        wheelView.setTextSize(18);
        // One divider config is shared by both wheels.
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setRatio(0.1f);
        config.setAlpha(100);
        config.setThick(ConvertUtils.toPx(this, 1f));
        wheelView.setDividerConfig(config);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                   startIndex = index;
            }
        });
        wheelView1.setDividerConfig(config);
        wheelView1.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                 endIndex = index;
            }
        });
        Button button1 = (Button) window.findViewById(R.id.btn_ok2);
        Button button2 = (Button) window.findViewById(R.id.btn_cance2);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs the start age to be strictly below the end age. For example, 30
                // and 30 is rejected with a toast and the dialog stays open, while 30 and 31 is
                // accepted.
                if (Integer.parseInt(strings[startIndex])>=Integer.parseInt(strings[endIndex])){
                    Toast.makeText(PublicNoWorkerActivity.this,"请仔细选择",Toast.LENGTH_SHORT).show();
                }else {
                    dlg.cancel();
                    tvage.setText(strings[startIndex]+"--"+strings[endIndex]);
                    lowAge=Integer.parseInt(strings[startIndex]);
                    highAge=Integer.parseInt(strings[endIndex]);
                    // Reset to the wheels' opening positions, so the next time the dialog opens
                    // the indices agree with what it shows.
                    startIndex = 1;
                    endIndex = 28;
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // A new Intent is made on every click; only the branches that start another screen fill it
        // in.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.ll_p1_qztype:
                // Opens the work-type chooser with type 4; its result comes back to
                // onActivityResult under request code 10086.
                intent.setClass(PublicNoWorkerActivity.this,ChioceJnActivity.class);
                intent.putExtra("type",4);
                startActivityForResult(intent,10086);
                break;
            case R.id.ll_p1_age:
                showToSureAlert1();
                break;
            case R.id.ll_p1_riqi:
                // Opens the date popup in mode 1. isfirsttime is set to 2 so that the callback
                // that follows is handled as a start date.
                SelectDateTimePop dateTimePop = new SelectDateTimePop(PublicNoWorkerActivity.this, tvriqi, true,1);
                dateTimePop.setOnDateTimeSetListener((SelectDateTimePop.OnDateTimeSetListener) this);
                isfirsttime=2;
                break;
            case R.id.ll_p1_gzxz:
                OptionPicker picker = new OptionPicker(PublicNoWorkerActivity.this, new String[]{
                        "全职", "兼职", "临时"
                });
                picker.setCycleDisable(true);
                picker.setLineVisible(true);
                picker.setShadowVisible(true);
                picker.setTextColor(Color.rgb(136,48,62));
                picker.setLineColor(Color.rgb(136,48,62));
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvgzxz.setText(item);
                        // Options 全职, 兼职 and 临时 become codes 1, 2 and 3, the same codes initdata
                        // decodes.
                        jobType=index+1;
                    }
                });
                picker.show();
                break;
            case R.id.rl_p1_jstype:
                OptionPicker picker2 = new OptionPicker(PublicNoWorkerActivity.this, new String[]{
                        "日结", "周结","月结", "季度结","件"
                });
                picker2.setCycleDisable(true);
                picker2.setLineVisible(true);
                picker2.setShadowVisible(true);
                picker2.setTextColor(Color.rgb(136,48,62));
                picker2.setLineColor(Color.rgb(136,48,62));
                picker2.setTextSize(16);
                picker2.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvjstype.setText(item);
                        // For example, 季度结 at index 3 stores 4, and 件 at index 4 stores 5.
                        balanceType=index+1;
                    }
                });
                picker2.show();
                break;
            case R.id.ll_p1_city:
                // The map screen opens only when fine location permission is already granted.
                // Otherwise the user is sent to system settings, with no runtime request, and must
                // tap the row again on return.
                if (ContextCompat.checkSelfPermission(PublicNoWorkerActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    intent.setClass(PublicNoWorkerActivity.this, MapActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rl_p1_jsdw:
                OptionPicker picker3 = new OptionPicker(PublicNoWorkerActivity.this, new String[]{
                        "天", "㎡"
                });
                picker3.setCycleDisable(true);
                picker3.setLineVisible(true);
                picker3.setShadowVisible(true);
                picker3.setTextColor(Color.rgb(136,48,62));
                picker3.setLineColor(Color.rgb(238,238,238));
                picker3.setTextSize(16);
                picker3.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvjsdw.setText(item);
                        // 天 stores 1 and ㎡ stores 2.
                        balanceUnit=index+1;
                    }
                });
                picker3.show();
                break;
            case R.id.ll_p1_sex:
                OptionPicker picker4 = new OptionPicker(PublicNoWorkerActivity.this, new String[]{
                        "男","女","无"
                });
                picker4.setCycleDisable(true);
                picker4.setLineVisible(true);
                picker4.setShadowVisible(true);
                picker4.setTextColor(Color.rgb(136,48,62));
                picker4.setLineColor(Color.rgb(136,48,62));
                picker4.setTextSize(16);
                picker4.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Only the label changes here; the submit branch turns the label text into
                        // the numeric sex code.
                        tvsex.setText(item);
                    }
                });
                picker4.show();
                break;
            case R.id.btn_p_p1:
                // This local p shadows the field p, so a reposted demand's id and other fields not
                // set below are not carried over.
                if (!submit()){
                    ProjectDetails p = new ProjectDetails();
                    // The company id is read from preferences under companyId.
                    p.setCompanyId(AbSharedUtil.getInt(this, "companyId"));
                    p.setRequireName(etzwname.getText().toString().trim());
                    p.setWorkTypeId(worktypeId);
                    // Integer.parseInt runs on the trimmed text, which submit has checked only for
                    // emptiness.
                    p.setWorkerNumber(Integer.parseInt(etP1Tdcount.getText().toString().trim()));
                    p.setBalanceType(balanceType);
                    p.setBalanceUnit(balanceUnit);
                    p.setJobType(jobType);
                    p.setAverageSalary(Integer.parseInt(etP1Price.getText().toString().trim()));
                    // Encodes the sex label: 男 gives 2, 女 gives 3, and anything else, including 无,
                    // gives 1.
                    if (tvsex.getText().toString().trim().equals("男")){
                        p.setRequireSex(2);
                    }else if (tvsex.getText().toString().trim().equals("女")){
                        p.setRequireSex(3);
                    }else {
                        p.setRequireSex(1);
                    }
                    p.setLowAge(lowAge);
                    p.setHighAge(highAge);
                    p.setWorkStartTime(time1);
                    p.setWorkEndTime(time2);
                    // The address and coordinates come from MyUtil, which is filled by the map
                    // screen (and by initdata, for a demand posted again), not from
                    // the text in tvcity.
                    p.setWorkAddress(MyUtil.getAddress());
                    p.setWorkZone(MyUtil.getQu());//区域
                    p.setWorkDesc(etP1Desc.getText().toString().trim());
                    p.setCompanyTel(etP1Qyphone.getText().toString().trim());
                    p.setCompanyLinkPerson(etP1Qypname.getText().toString().trim());
                    p.setCompanyName(etP1Qyname.getText().toString().trim());
                    p.setLat(MyUtil.getLat());
                    // The longitude goes into the dimension field, the same pairing initdata reads
                    // back.
                    p.setDimension(MyUtil.getLng());

                    // The whole object is serialised and sent as a single form parameter.
                    String json = AbJsonUtil.toJson(p);
                    nextTemp(json);
                }
                break;
        }
    }
    /**
     * Shows a two-button dialog. Cancel finishes the activity and discards the form; Settings
     * opens this app's detail page through a package: URI and leaves the form open.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PublicNoWorkerActivity.this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户不授权，做退出处理
                finish();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户点击"设置"按钮之后，引导用户到设置界面
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    /**
     * Posts the demand JSON under the key gsonStr. onStart shows the loading dialog, which cannot
     * be dismissed by touching outside it, and onFinish dismisses it. On success the reply is
     * parsed into UserBean: a true status shows a toast and closes the form, and a false status
     * shows the server's info message.
     */
    private void nextTemp(String json) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        abHttpUtil.post("https://www.labour.example/laowu/gyb/companysendrequire",params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean bean = (UserBean) AbJsonUtil.fromJson(content,UserBean.class);
                if (bean.getStatus()){
                    AbToastUtil.showToast(PublicNoWorkerActivity.this,"发布成功");
                    finish();
                }else {
                    // A refusal message that begins with this account prefix leads to the forced
                    // sign-out dialog; any other message is only shown as a toast.
                    if (bean.getInfo().startsWith("该账户")){
                        showToSureAlert(bean.getInfo());
                    }else {
                        AbToastUtil.showToast(PublicNoWorkerActivity.this,bean.getInfo());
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
                // Network or HTTP failures show the throwable's message and leave the form filled
                // for another try.
                AbToastUtil.showToast(PublicNoWorkerActivity.this, error.getMessage());
            }
        });
    }
    //账号异常
    private void showToSureAlert(String content) {
        // Shows the server message in a dialog that cannot be cancelled, so its single button is
        // the only way out. That button closes the dialog and then clears the session.
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this,R.style.dialog).create();
        dlg.show();
        dlg.setCancelable(false);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.loginout_notice);
        TextView tvContent = (TextView)window.findViewById(R.id.tv_text_noticect);
        tvContent.setText(content);
        Button button1 = (Button) window.findViewById(R.id.btn_know);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                AbSharedUtil.putInt(PublicNoWorkerActivity.this,"point",0);
                // Clears every key in the default shared preferences, which removes the stored
                // company and contact values this form reads.
                AbSharedUtil.getDefaultSharedPreferences(PublicNoWorkerActivity.this).edit().clear().commit();
                //将别名去掉
                JPushInterface.setAlias(MyApplication.applicationContext, "", mAliasCallback);
                //环信退出
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onProgress(int i, String s) {
                    }
                    @Override
                    public void onError(int i, String s) {
                    }
                });
                //友盟统计注销当前账号
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent();
                intent.setClass(PublicNoWorkerActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * This no-argument overload is the certification prompt shown from onCreate. Confirm opens
     * CertificationActivity1 without finishing this activity, so the user comes back to the form
     * afterwards.
     */
    private void showToSureAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this,R.style.dialog).create();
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
               startActivity(new Intent(PublicNoWorkerActivity.this,CertificationActivity1.class));
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dlg.cancel();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The map result is read from MyUtil whatever the resultCode is, so backing out of the
            // map shows whatever address MyUtil already held.
            case 100:
                tvcity.setText(MyUtil.getAddress());
                break;
            case 10086:
                // Both extras lose their last character; for example, "A," becomes "A". If either
                // substring throws, for instance on a null or empty string, the exception is
                // swallowed. An exception from name leaves worktypeId unchanged, and the raw name
                // is still shown.
                if (resultCode==RESULT_OK) {
                    String name = data.getStringExtra("name");
                    String id=data.getStringExtra("id");
                    try{
                        name = name.substring(0, name.length() - 1);
                        worktypeId=id.substring(0,id.length()-1);
                    }catch (Exception e){

                    }
                    tvqztype.setText(name);
                    // The label switches to the normal text colour once a type has been chosen.
                    tvqztype.setTextColor(getResources().getColor(R.color.text_color));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void OnDateTimeSet(long date, View v) throws ParseException {
        // Both sides are turned into strings and parsed back with yyyy-MM-dd, so the comparisons
        // are day by day, with the time of day dropped. A parse failure escapes the method in the
        // start phase, but in the end phase it is caught and shown as a toast.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        if (isfirsttime==2){
            long now = new Date().getTime();
            String time = StrUtil.getStringDate(date);
            String nowDateStr = StrUtil.getStringDate(now);
            Date nowDate = fmt.parse(nowDateStr);
            dateStart = fmt.parse(time);
            // Picking today passes, because both values fall on the same day, while picking
            // yesterday is rejected. isfirsttime then becomes 1, and the next tap on the row sets
            // it back to 2.
            if (dateStart.getTime() < nowDate.getTime()) {
                Toast.makeText(this,"开始时间需大于现在时间",Toast.LENGTH_SHORT).show();
                isfirsttime = 1;
            }else {
                time1 = time;
                settime1=true;
                // Taking a new start date cancels any earlier end date, so submit waits for a
                // fresh one.
                settime2=false;
                isfirsttime=2;
                SelectDateTimePop dateTimePop = new SelectDateTimePop(PublicNoWorkerActivity.this, tvriqi, true,2);
                dateTimePop.setOnDateTimeSetListener((SelectDateTimePop.OnDateTimeSetListener) this);
                // isfirsttime is briefly 2 and then 1 before the end popup reports, so its
                // callback goes to the end branch.
                isfirsttime=1;
            }
        }else {
            String time=StrUtil.getStringDate(date);
            try {
                dateStart = fmt.parse(time1);
                dateEnd = fmt.parse(time);
                // An end on the same day as the start is accepted. An earlier end clears the row
                // and sets isfirsttime to 2, so the next date picked is taken as a start again.
                if (dateStart.getTime()>dateEnd.getTime()) {
                    Toast.makeText(this,"开始时间需要小于结束时间",Toast.LENGTH_SHORT).show();
                    isfirsttime=2;
                    tvriqi.setText("");
                } else {
                    tvriqi.setText(time1+"至"+time);
                    time2 = time;
                    settime2=true;
                    isfirsttime=1;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this,"数据格式有误！",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the soft keyboard is hidden when the focused view is an EditText
        // and the touch falls outside it. The event is then dispatched normally, so a tap on
        // another field still focuses that field.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Any other action follows the default Activity route: the window first, then
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is a non-null EditText and the touch point lies outside its
     * rectangle in window coordinates. The bounds are strict, so a point exactly on an edge counts
     * as outside. For example, with a field at left 0 and width 300, x=150 returns false, and
     * x=300 returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        boolean flag = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom))) {
                // 点击的是输入框以外的区域，隐藏键盘
                flag = true;
            }
        }
        return flag;
    }
}

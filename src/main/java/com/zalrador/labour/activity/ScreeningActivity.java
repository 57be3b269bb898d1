/*
 * Builds a filter screen for search results with four choices: an area grid filled from local city
 * data, a work-type grid filled by a server request, a time choice (any time, or a start and end
 * date), and a verification choice. onResume rebuilds both grid lists each time the screen comes
 * to the front, each with a checked "不限" entry first, and resets the verification choice. The
 * date-picker callback uses the isstime flag, set by whichever time field was tapped, to tell a
 * start pick from an end pick, and goes straight from a valid start to the end picker. On confirm,
 * the checked entries are joined into comma lists and packed into a WorkDetails or ProjectDetails
 * bean, chosen by the stored "type" value, whose JSON goes to ResultActivity.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.GridArea1Adapter;
import com.zalrador.labour.adapter.GridJn1Adapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.LocalUser;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;
import com.zalrador.labour.timepicker.SelectDateTimePop;
import com.zalrador.labour.utils.GetCityUtils;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScreeningActivity extends BaseActivity implements View.OnClickListener, SelectDateTimePop.OnDateTimeSetListener {
    private TextView tvTitle, tvTimebx, tvTimezd, tvstime, tvetime, tvTyperz, tvTypebx, tvTypewrz, tvsure, tvcz;
    private ImageView ivClose;
    private RelativeLayout layout;
    private MyGridView areaGridView, gzGridView;
    /**
     * list holds the area entries and list1 the work-type entries; onResume puts each "不限" entry
     * at index 0, and the reset branch relies on that position.
     */
    private List<Jineng> list = new ArrayList<>();
    private List<Jineng> list1 = new ArrayList<>();
    private GridJn1Adapter adapter;
    private GridArea1Adapter areaAdapter;
    private String code = "";
    /**
     * istimebx true means no time limit and the date row is hidden; isstime tells OnDateTimeSet
     * whether the pending pick is the start date.
     */
    private boolean istimebx = true, isstime = false;
    private int isVerify = 0;//0不限，1认证，2未认证
    private LinearLayout layouttime;
    private Date dateStart, dateEnd;
    /**
     * Holds the last accepted start date text; the end-date check parses it, so with no accepted
     * start it is empty and the parse fails.
     */
    private String time1 = "";
    /**
     * JSON of the last filter built on confirm, passed to ResultActivity as an extra.
     */
    private String json;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screening);

        initViews();
        initEvent();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the isRegistered guard in onResume, so leaving and returning re-registers
        // exactly once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread; this one redraws the area grid
     * when a GridAreaAdapter1 event arrives.
     */
    public void onEventMainThread(MsgEvent.GridAreaAdapter1 msgEvent) {
        areaAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the work-type grid when a GridJnPAdapter event arrives.
     */
    public void onEventMainThread(MsgEvent.GridJnPAdapter msgEvent) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both lists are rebuilt from scratch, so selections made before the screen left the front
        // are dropped and every choice starts back at "不限".
        list1.clear();
        list.clear();
        isVerify = 0;
        tvTypebx.setBackgroundResource(R.mipmap.jn_choice2);
        tvTyperz.setBackgroundColor(Color.rgb(238, 238, 238));
        tvTypewrz.setBackgroundColor(Color.rgb(238, 238, 238));
        // fall back to a default area code when none is known
        if (MyUtil.getCode() == null || MyUtil.getCode().equals("")) {
            MyUtil.setCode("6101");
        }
        // Area rows for the current code; rows named "市辖区" are skipped, so they never show up as a
        // choice.
        List<LocalUser> cityDatas1 = GetCityUtils.getCityAreaDatas(this, MyUtil.getCode());
        // Leading area entry, checked by default; if it is the only one checked on confirm, no
        // work zone is set.
        Jineng bean0 = new Jineng();
        bean0.setServiceZone("不限");
        bean0.setCheck(true);
        list.add(bean0);
        for (int i = 0; i < cityDatas1.size(); i++) {
            Jineng bean = new Jineng();
            if (!cityDatas1.get(i).getName().equals("市辖区")) {
                bean.setServiceZone(cityDatas1.get(i).getName());
                list.add(bean);
            }
        }
        areaAdapter = new GridArea1Adapter(this, list);
        areaGridView.setAdapter(areaAdapter);


        // Leading work-type entry with id 0; when it alone is checked, k1 becomes "0" on confirm
        // and no work-type id is set.
        Jineng bean2 = new Jineng();
        bean2.setWorkTypeName("不限");
        bean2.setWorkTypeId(0);
        bean2.setCheck(true);
        list1.add(bean2);
        // getJn appends the server's work types after this entry; the work-type adapter is created
        // only in its success callback.
        getJn();
    }

    private void getJn() {
        AbRequestParams params = new AbRequestParams();

        abHttpUtil.get("https://api.labour.example/laowu/gyb/getworktype", params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                // The response is parsed into a Jineng whose status flag picks between appending
                // its data list and toasting its info text.
                Jineng jn = AbJsonUtil.fromJson(content, Jineng.class);
                if (jn.getStatus()) {
                    list1.addAll(jn.getData());
                    adapter = new GridJn1Adapter(ScreeningActivity.this, list1);
                    gzGridView.setAdapter(adapter);
                } else {
                    AbToastUtil.showToast(ScreeningActivity.this, jn.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog covers the whole request, and an outside touch cannot cancel
                // it; onFinish dismisses it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                AbToastUtil.showToast(ScreeningActivity.this, error.getMessage());
            }
        });

    }

    private void initViews() {
        layout = (RelativeLayout) findViewById(R.id.rl_top_choice);
        layout.setBackgroundColor(Color.rgb(238, 238, 238));
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle5);
        tvTitle.setText("筛选");
        tvTitle.setVisibility(View.VISIBLE);
        ivClose = (ImageView) findViewById(R.id.iv_right2);
        ivClose.setVisibility(View.VISIBLE);
        areaGridView = (MyGridView) findViewById(R.id.gv_sx_area);
        gzGridView = (MyGridView) findViewById(R.id.gv_sx_gz);
        tvTimebx = (TextView) findViewById(R.id.tv_sx_bx);
        tvTimebx.setBackgroundResource(R.mipmap.jn_choice2);
        tvTimezd = (TextView) findViewById(R.id.tv_sx_zd);
        layouttime = (LinearLayout) findViewById(R.id.ll_sx_time);
        tvstime = (TextView) findViewById(R.id.tv_sx_stime);
        tvetime = (TextView) findViewById(R.id.tv_sx_etime);

        tvTypebx = (TextView) findViewById(R.id.tv_sx_tbx);
        tvTyperz = (TextView) findViewById(R.id.tv_sx_trz);
        tvTypewrz = (TextView) findViewById(R.id.tv_sx_twrz);
        tvcz = (TextView) findViewById(R.id.tv_sx_cz);
        tvsure = (TextView) findViewById(R.id.tv_sx_sure);
    }

    private void initEvent() {
        ivClose.setOnClickListener(this);
        tvTimebx.setOnClickListener(this);
        tvTimezd.setOnClickListener(this);
        tvstime.setOnClickListener(this);
        tvetime.setOnClickListener(this);
        tvTypebx.setOnClickListener(this);
        tvTyperz.setOnClickListener(this);
        tvTypewrz.setOnClickListener(this);
        tvcz.setOnClickListener(this);
        tvsure.setOnClickListener(this);
    }

    /**
     * Returns true, blocking confirm after a toast, only in fixed-range mode when a field still
     * shows its placeholder. For example, a start is picked but the end still reads "结束时间": the
     * second toast shows and the result is true. Otherwise it returns false.
     */
    private boolean isempty() {
        boolean isresult = true;
        if (!istimebx) {
            if (tvstime.getText().toString().trim().equals("开始时间")) {
                mToast(this, "请选择开始时间");
                return isresult;
            } else if (tvetime.getText().toString().trim().equals("结束时间")) {
                mToast(this, "请选择结束时间");
                return isresult;
            }
        }

        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right2:
                finish();
                break;
            case R.id.tv_sx_bx:
                // The guard makes a tap on the option that is already selected do nothing.
                if (!istimebx) {
                    tvTimebx.setBackgroundResource(R.mipmap.jn_choice2);
                    tvTimezd.setBackgroundColor(Color.rgb(238, 238, 238));
                    istimebx = true;
                    layouttime.setVisibility(View.GONE);
                }

                break;
            case R.id.tv_sx_zd:
                if (istimebx) {
                    tvTimezd.setBackgroundResource(R.mipmap.jn_choice2);
                    tvTimebx.setBackgroundColor(Color.rgb(238, 238, 238));
                    istimebx = false;
                    layouttime.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_sx_stime:
                // Each tap creates a new picker bound to this field, and isstime marks the coming
                // callback as a start pick.
                SelectDateTimePop startPop = new SelectDateTimePop(this, tvstime, true, 1);
                startPop.setOnDateTimeSetListener(this);
                isstime = true;
                break;
            case R.id.tv_sx_etime:
                // Cleared so the callback runs the end-date branch.
                isstime = false;
                SelectDateTimePop endPop = new SelectDateTimePop(this, tvetime, true, 2);
                endPop.setOnDateTimeSetListener(this);
                break;
            case R.id.tv_sx_tbx:
                isVerify = 0;
                tvTypebx.setBackgroundResource(R.mipmap.jn_choice2);
                tvTyperz.setBackgroundColor(Color.rgb(238, 238, 238));
                tvTypewrz.setBackgroundColor(Color.rgb(238, 238, 238));
                break;
            case R.id.tv_sx_trz:
                isVerify = 1;
                tvTyperz.setBackgroundResource(R.mipmap.jn_choice2);
                tvTypebx.setBackgroundColor(Color.rgb(238, 238, 238));
                tvTypewrz.setBackgroundColor(Color.rgb(238, 238, 238));
                break;
            case R.id.tv_sx_twrz:
                isVerify = 2;
                tvTypewrz.setBackgroundResource(R.mipmap.jn_choice2);
                tvTyperz.setBackgroundColor(Color.rgb(238, 238, 238));
                tvTypebx.setBackgroundColor(Color.rgb(238, 238, 238));
                break;
            // Reset unchecks every entry, rechecks index 0 in both lists, and restores the
            // verification and time choices and the placeholder texts. adapter is null-checked
            // because the work-type request may not have succeeded yet.
            case R.id.tv_sx_cz:
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(0).setCheck(true);
                areaAdapter.notifyDataSetChanged();
                for (int i = 0; i < list1.size(); i++) {
                    list1.get(i).setCheck(false);
                }
                list1.get(0).setCheck(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                tvTypebx.setBackgroundResource(R.mipmap.jn_choice2);
                isVerify = 0;
                tvTyperz.setBackgroundColor(Color.rgb(238, 238, 238));
                tvTypewrz.setBackgroundColor(Color.rgb(238, 238, 238));

                tvTimebx.setBackgroundResource(R.mipmap.jn_choice2);
                tvTimezd.setBackgroundColor(Color.rgb(238, 238, 238));
                istimebx = true;
                layouttime.setVisibility(View.GONE);
                istimebx = true;
                tvstime.setText("开始时间");
                tvetime.setText("结束时间");
                break;
            case R.id.tv_sx_sure:
                // Builds comma lists of the checked entries. For example, with areas A and B
                // checked and "不限" unchecked, k becomes "A,B,", which is trimmed to "A,B". Work
                // types 3 and 5 give k1 "3,5".
                if (!isempty()) {
                    String k = "", k1 = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck()) {
                            String val = list.get(i).getServiceZone();
                            k = k + val + ",";
                        }
                    }
                    for (int i = 0; i < list1.size(); i++) {
                        if (list1.get(i).isCheck()) {
                            String val = list1.get(i).getWorkTypeId() + "";
                            k1 = k1 + val + ",";
                        }
                    }
                    // An empty k means no area entry is checked at all, so nothing is sent.
                    if (k.equals("")) {
                        AbToastUtil.showToast(this, "请选择");
                        return;
                    }
                    // Drops the trailing comma. k is non-empty at this point, so its substring
                    // cannot go out of range; k1 is trimmed only when longer than one character.
                    try {
                        if (k1.length() > 1) {
                            k1 = k1.substring(0, k1.length() - 1);
                        }

                        k = k.substring(0, k.length() - 1);
                    } catch (Exception e) {
                    }
                    // A stored "type" of 1 selects WorkDetails with date fields; any other value
                    // selects ProjectDetails with time fields.
                    if (AbSharedUtil.getInt(this, "type") == 1) {
                        WorkDetails wd = new WorkDetails();
                        if (!k.equals("不限")) {
                            wd.setWorkZone(k);
                        }
                        // Dates are sent only in fixed-range mode, as the text shown in the two
                        // fields.
                        if (!istimebx) {
                            wd.setWorkStartDate(tvstime.getText().toString().trim());
                            wd.setWorkEndDate(tvetime.getText().toString().trim());
                        }
                        if (!k1.equals("0")) {
                            wd.setWorkTypeId(k1);
                        }
                        wd.setIsVerify(isVerify);
                        json = AbJsonUtil.toJson(wd);
                    } else {
                        ProjectDetails wd = new ProjectDetails();
                        if (!k.equals("不限")) {
                            wd.setWorkZone(k);
                        }
                        if (!istimebx) {
                            wd.setWorkStartTime(tvstime.getText().toString().trim());
                            wd.setWorkEndTime(tvetime.getText().toString().trim());
                        }
                        if (!k1.equals("0")) {
                            wd.setWorkTypeId(k1);
                        }
                        wd.setIsVerify(isVerify);
                        json = AbJsonUtil.toJson(wd);
                    }
                    // ResultActivity receives the filter JSON together with the marker "screen".
                    Intent intent = new Intent(this, ResultActivity.class);
                    intent.putExtra("json", json);
                    intent.putExtra("type", "screen");
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void OnDateTimeSet(long date, View v) throws ParseException {

        // Both branches turn the picked millis into text with StrUtil.getStringDate and parse it
        // with yyyy-MM-dd, so only the leading day part is compared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (isstime) {
            String time = StrUtil.getStringDate(date);
            // Today's date goes through the same path. A start before today is rejected, and
            // isstime stays true, so the next pick is still treated as a start; a start equal to
            // today is accepted.
            long stime = new Date().getTime();
            String nowtime = StrUtil.getStringDate(stime);
            Date date3 = sdf.parse(nowtime);
            dateStart = sdf.parse(time);
            if (dateStart.getTime() < date3.getTime()) {
                Toast.makeText(this, "开始时间需大于现在时间", Toast.LENGTH_SHORT).show();
                isstime = true;
            } else {
                // The accepted start is stored for the end check and shown, and isstime is cleared
                // before the end picker opens.
                time1 = time;
                tvstime.setText(time1);
                isstime = false;
                // go straight on to picking the end date
                SelectDateTimePop endPop = new SelectDateTimePop(this, tvetime, true, 2);
                endPop.setOnDateTimeSetListener(this);
            }

        } else {
            // The end pick is compared with time1. An end on the same day as the start is
            // accepted; an earlier end is rejected and the field keeps its old text.
            String time = StrUtil.getStringDate(date);

            try {
                dateStart = sdf.parse(time1);
                dateEnd = sdf.parse(time);
                if (dateStart.getTime() > dateEnd.getTime()) {
                    Toast.makeText(this, "开始时间需要小于结束时间", Toast.LENGTH_SHORT).show();
                    isstime = false;
                } else {
                    tvetime.setText(time);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                Toast.makeText(this, "数据格式有误！", Toast.LENGTH_SHORT).show();
            }

        }

    }
}

/*
 * Shows a grid of choices and returns the checked ones to the caller as comma-joined strings. The
 * "type" extra picks the mode: 1 or 3 load work types from the server into a GridJnAdapter, 4
 * loads the same request into a GridJnPAdapter, and any other value builds a local list of
 * districts for a city code. Every mode fills the one shared list field, whose entries carry a
 * check flag. The right title-bar button gathers the checked entries, sets RESULT_OK and finishes.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.GridAreaAdapter;
import com.zalrador.labour.adapter.GridJnAdapter;
import com.zalrador.labour.adapter.GridJnPAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.LocalUser;
import com.zalrador.labour.utils.GetCityUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChioceJnActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvBack, tvTitle, tvRight, tvnotice;

    /**
     * Shared by every mode; a successful fetch replaces it, while area mode appends to the initial
     * empty list.
     */
    private List<Jineng> list = new ArrayList<>();
    private GridView gridView;
    private GridJnAdapter adapter;
    private GridAreaAdapter adapter1;
    private GridJnPAdapter padapter;
    /**
     * Stays 0 when the extra is absent, which sends the activity into area mode.
     */
    private int type = 0;
    /**
     * Read only in type 2; other modes reach initDatas1 with it empty and use the default city
     * code.
     */
    private String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chioce_jn);
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        // Any exception reading the extras is swallowed, leaving type at 0 and code empty, so the
        // screen falls back to area mode.
        try {
            type = bundle.getInt("type");
            if (type == 2) {
                code = bundle.getString("code");
            }
        } catch (Exception e) {

        }
        // Must run before the mode branches, because they overwrite the title that initViews has
        // just set.
        initViews();
        if (type == 1||type==3) {
            if(type==3){
                tvTitle.setText("请选择求职类型");
            }
            getJn();
        } else if (type == 4) {
            getJn1();
            tvTitle.setText("请选择求职类型");
        } else {
            initDatas1();
        }

    }

    private void getJn() {
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("https://www.labour-service.example/laowu/gyb/getworktype", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Success and failure are both judged by the status in the body; a server refusal
                // shows its info text as a toast.
                Jineng bean = AbJsonUtil.fromJson(content, Jineng.class);
                if (bean.getStatus()) {
                    // Replacing the list drops any earlier check flags, since goBackjn reads only
                    // this list.
                    list = bean.getData();
                    adapter = new GridJnAdapter(ChioceJnActivity.this, list);
                    gridView.setAdapter(adapter);
                } else {
                    AbToastUtil.showToast(ChioceJnActivity.this, bean.getInfo());
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Transport failures show the throwable's message, not the response body.
                AbToastUtil.showToast(ChioceJnActivity.this, error.getMessage());
            }
        });
    }

    private void getJn1() {
        AbRequestParams params = new AbRequestParams();
        abHttpUtil.get("https://www.labour-service.example/laowu/gyb/getworktype", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Jineng bean = AbJsonUtil.fromJson(content, Jineng.class);
                if (bean.getStatus()) {
                    // The same endpoint as getJn; only the adapter differs, which is what lets
                    // type 4 use single selection.
                    list = bean.getData();
                    padapter = new GridJnPAdapter(ChioceJnActivity.this, list);
                    gridView.setAdapter(padapter);
                } else {
                    AbToastUtil.showToast(ChioceJnActivity.this, bean.getInfo());
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(ChioceJnActivity.this, error.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy to match registration in onCreate, so the activity keeps
        // receiving events for its whole lifetime.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(MsgEvent.GridAreaAdapter event) {
        // Only redraws the area grid; no check flag is changed here.
        adapter1.notifyDataSetChanged();
    }

    public void onEventMainThread(MsgEvent.GridJnPAdapter event) {
        // Enforces a single selection: every flag is cleared, then only the entry at index
        // event.getMsg() is set.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        list.get(event.getMsg()).setCheck(true);
        padapter.notifyDataSetChanged();
    }

    public void initDatas1() {
        tvTitle.setText("请选择地区");
        // A null or empty code falls back to "6101".
        if (code == null || code.equals(""))
            code = "6101";
        List<LocalUser> cityDatas1 = GetCityUtils.getCityAreaDatas(this, "" + code);
        Jineng list2 = new Jineng();
        // A "全部" entry always sits at index 0, ahead of the districts.
        list2.setServiceZone("全部");
        list.add(list2);
        for (int i = 0; i < cityDatas1.size(); i++) {
            Jineng list1 = new Jineng();
            // Entries named "市辖区" are skipped, so three districts including that name give a list
            // of three with the leading entry.
            if (!cityDatas1.get(i).getName().equals("市辖区")) {
                list1.setServiceZone(cityDatas1.get(i).getName());
                list.add(list1);
            }
        }
        adapter1 = new GridAreaAdapter(this, list);
        gridView.setAdapter(adapter1);
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvnotice=(TextView) findViewById(R.id.tv_choice_notice);
        // Only type 1 keeps the notice visible and the skills title; types 3 and 4 have their
        // title replaced in onCreate.
        if (type == 1) {
            tvTitle.setText("请选择我的技能");
        } else {
            tvTitle.setText("请选择地区");
            tvnotice.setVisibility(View.GONE);
        }
        tvRight = (TextView) findViewById(R.id.tv_right1);
        tvRight.setVisibility(View.VISIBLE);

        gridView = (GridView) findViewById(R.id.gv_cj_jn);
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                goBackjn();
                break;
        }
    }

    public void goBackjn() {
        // Each checked entry appends its value plus a comma, so ids 3 and 7 named A and B give
        // "3,7," and "A,B,", trailing comma included.
        String id = "", name = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                id +=  list.get(i).getWorkTypeId() + ",";
                // Work-type modes return work type names; area mode returns service zone names,
                // while the id string always uses getWorkTypeId.
                name += (type == 1||type==3||type==4 ? list.get(i).getWorkTypeName() : list.get(i).getServiceZone()) + ",";
            }
        }
        // The name string is empty only when nothing is checked, since each hit adds at least a
        // comma.
        if (name.equals("")) {
            AbToastUtil.showToast(this, "请选择");
        } else {
            Intent intent = new Intent(this, Perfectdata2Activity.class);
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}

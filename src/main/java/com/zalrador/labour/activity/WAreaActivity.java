/*
 * Lets the user pick an area from a grid built from the city data for a code passed in the
 * launching intent, or a default code when none is given. The data is turned into Jineng rows
 * whose check flags hold the selection. A grid area event marks one row as checked. The top-right
 * button sends the checked rows back to the caller as comma-joined names and ids. The activity is
 * registered on EventBus only while it is not stopped.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.GridArea3Adapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.Jineng;
import com.zalrador.labour.bean.LocalUser;
import com.zalrador.labour.utils.GetCityUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WAreaActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private GridView gridView;

    /**
     * Grid rows, one per listed area; their check flags are the selection state shared by the
     * event handler, the adapter and gobackjn.
     */
    private List<Jineng> list = new ArrayList<>();
    private GridArea3Adapter adapter1;
    /**
     * City code from the "code" extra; it stays empty when the extra is missing, and initData then
     * swaps empty or null for a default.
     */
    private String code="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warea);
        EventBus.getDefault().register(this);
        Bundle bundle=getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the lookup is wrapped and
        // code keeps its empty start value if it throws.
        try {
            code=bundle.getString("code");
        }catch (Exception e){

        }
        // initView must run first: initData sets the adapter on gridView, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("请选择地区");
        tvRight = (TextView) findViewById(R.id.tv_right1);
        tvRight.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.gv_cj_jn3);

        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    private void initData() {
        if(code==null||code.equals("")){
            code="6101";
        }
        List<LocalUser> cities = GetCityUtils.getCityAreaDatas(this, code + "");
        for (int i = 0; i < cities.size(); i++) {
            Jineng jn = new Jineng();
            // Entries named 市辖区 are left out, so the grid holds only the other names; a Jineng is
            // created for every city but kept only for these.
            if (!cities.get(i).getName().equals("市辖区")) {
                jn.setServiceZone(cities.get(i).getName());
                list.add(jn);
            }
        }
        adapter1 = new GridArea3Adapter(this, list);
        gridView.setAdapter(adapter1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistered in onStop and registered again in onRestart when returning from the
        // background.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single select: every row is unchecked before the row at the event's index is checked, so
     * after each event at most one area is marked, then the grid redraws.
     */
    public void onEventMainThread(MsgEvent.GridAreaAdapter msgs) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        list.get(msgs.getMsg()).setCheck(true);
        adapter1.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                gobackjn();
                break;
            default:
                break;
        }
    }

    /**
     * Joins each checked row's work type id and zone name, each followed by a comma, so one
     * checked zone X gives name "X,". An empty name means nothing is checked and only a toast
     * appears; otherwise both strings are returned as the result and the screen closes.
     */
    public void gobackjn() {
        String id = "";
        String name = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                String id2 = list.get(i).getWorkTypeId() + "";
                id += id2 + ",";
                String name2 = list.get(i).getServiceZone();
                name += name2 + ",";
            }
        }
        if(name.equals("")){
            AbToastUtil.showToast(this,"请选择");
        }else{
            Intent intent = new Intent(WAreaActivity.this, Perfectdata2Activity.class);
            intent.putExtra("name", name);
            intent.putExtra("id", id);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

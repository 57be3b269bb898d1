/*
 * Shows one time bucket of system notifications from a serialized Sysinfo "info" extra, with the
 * int extra "type" choosing the bucket: 1 today, 2 this week, 3 one month, 4 beyond one month, 5
 * yesterday.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.adapter.MoreMsgAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.Sysinfo;
import com.zalrador.labour.bean.SystmMsg;

import java.util.ArrayList;
import java.util.List;

public class MoreMsgActivity extends BaseActivity {
    private TextView tvBack;
    private TextView tvTitle;

    private ListView listview;

    private MoreMsgAdapter adapter;
    /**
     * Starts empty, so a type outside 1 to 5, including the default 0 when the extra is missing,
     * leaves the adapter with an empty list.
     */
    private List<SystmMsg> list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_msg);
        initViews();
        indatas();
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle=(TextView) findViewById(R.id.tv_title_topstyle1);

        listview=(ListView)findViewById(R.id.lv_sys_more);

        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("系统通知");

        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MoreMsgActivity.this.finish();
            }
        });

    }
    private void indatas() {
        // position holds the "type" extra, not a list index.
        int position = getIntent().getIntExtra("type", 0);
        Sysinfo pro = new Sysinfo();
        pro = (Sysinfo) getIntent().getSerializableExtra("info");
        if(position==1){
            list =pro.getToday();
        }else  if(position==2){
            list =pro.getThisWeek();
        }else if(position ==3){
            list =pro.getOneMonth();
        }else if(position==4){
            list =pro.getOutOneMonth();
        }else if(position==5){
            list =pro.getYesterday();
        }
        // The adapter is built once here with whichever list the branch chose; no item click
        // handler is set, so the list is display-only.
        adapter =new MoreMsgAdapter(this,list);
        listview.setAdapter(adapter);
    }
}

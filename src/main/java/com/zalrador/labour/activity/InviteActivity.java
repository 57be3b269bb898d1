/*
 * Lists invitations or applications carried in the serialized "info" intent extra, choosing the
 * payload by the stored "type" value. When type is 1 the extra is read as ProjectDetails and its
 * worker info feeds the adapter; any other type reads WorkDetails and lists its company info. Item
 * taps act only when type is 2. onCreate runs initViews before initdatas because initdatas sets
 * the adapter on the ListView that initViews finds.
 */
package com.zalrador.labour.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.InviteAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {

    private TextView tvBack;
    private TextView tvTitle;
    private ListView listview;
    private InviteAdapter adapter;
    /**
     * Company entries shown when type is not 1; the item click handler indexes this list by
     * position, so it must be the list the adapter shows.
     */
    private List<ProjectDetails> list= new ArrayList<>();
    private List<WorkDetails> list1= new ArrayList<>();
    private List<ProjectDetails> tlist= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initViews();
        initdatas();
    }
    private void initdatas() {
        loading.show();
        loading.setCanceledOnTouchOutside(false);
        if(AbSharedUtil.getInt(this,"type")==1) {
            ProjectDetails pro = new ProjectDetails();
            pro = (ProjectDetails) getIntent().getSerializableExtra("info");
            list1=pro.getWorkerInfo();
            // The extra constructor argument 1 is passed only on this worker-list path; the
            // company path uses the two-argument form.
            adapter = new InviteAdapter(this, list1,1);
            listview.setAdapter(adapter);
        }else {
            WorkDetails pro = new WorkDetails();
            pro = (WorkDetails) getIntent().getSerializableExtra("info");
            list = pro.getCompanyInfo();
            adapter = new InviteAdapter(this, list);
            listview.setAdapter(adapter);
        }
        loading.dismiss();
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle=(TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        // The title splits on 2 while initdatas splits on 1, so a type of 3 loads the company list
        // under the else-branch title and taps do nothing.
        if(AbSharedUtil.getInt(this,"type")==2){
            tvTitle.setText("对方邀请");
        }else {
            tvTitle.setText("意向申请");
        }
        listview=(ListView)findViewById(R.id.lv_invite_lv);

        tvBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InviteActivity.this.finish();
            }
        });
        listview.setOnItemClickListener(new ListView.OnItemClickListener() {
           @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(AbSharedUtil.getInt(InviteActivity.this,"type")==2){
                   // An entry whose require has a null name and id 0 is treated as a lapsed
                   // invitation: only the notice dialog appears and nothing is opened.
                   if(list.get(position).getRequire().getRequireName()==null&&list.get(position).getRequire().getRequireId()==0){
                      showToSureAlert();
                   }else {
                       Intent intent=new Intent(InviteActivity.this,ProjestDetailActivity.class);
                       ProjectDetails pro = new ProjectDetails();
                       pro=list.get(position).getRequire();
                       // "info1" carries the company photo and "info" the require object; these
                       // keys must match what ProjestDetailActivity reads.
                       intent.putExtra("info1", list.get(position).getCompanyPhoto());
                       intent.putExtra("info", pro);
                       startActivity(intent);
                   }
               }
            }
        });
    }
    private void showToSureAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        // show() must come before setContentView on the window, because AlertDialog installs its
        // own content when first shown and would replace a layout set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.msg_layout);
        Button button = (Button) window
                .findViewById(R.id.btn_sure2222);
        TextView tvTitle=(TextView)window.findViewById(R.id.tv_text_content);
        TextView tv =(TextView)window.findViewById(R.id.tv_tixian11);
        tv.setText("提示");
        tvTitle.setText("企业邀请已失效");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
    }
}

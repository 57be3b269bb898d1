/*
 * Loads and shows the agent for the user's role. onCreate wires the back button and starts one
 * request. The request runs on the io scheduler, delivers on the main thread and is disposed when
 * the activity is destroyed. On success, a non-null reply writes the record's name and contact on
 * two lines of the content label. A failure is left to SubscriberCallBack's default handling.
 */
package com.zalrador.labour.activity.phase2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.GoodsBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 代办服务: the agent that gyb/agentList answers for the user's role (first page, no name, phone or
 * status filter). ApiService reads its data as one GoodsBean, so the screen shows that record's
 * name and contact.
 */
public class AgentManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_manager);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvContent = (TextView) findViewById(R.id.tv_agent_manager_content);
        tvBack.setOnClickListener(this);
        getAgentList();
    }

    private void getAgentList() {
        // Arguments are page 1, the role number stored under "type", two null filters and a status
        // of 0. bindUntilEvent disposes the call on DESTROY, so a late reply never reaches the
        // views of a closed screen.
        AppClient.getApiService().getAgentList(1, AbSharedUtil.getInt(this, "type"), null, null, 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<GoodsBean>() {
                    @Override
                    protected void onSuccess(GoodsBean agent) {
                        // The label keeps its layout text when the reply has no record.
                        if (agent != null) {
                            // Name and contact are joined with a newline, e.g. "A\nB" shows A
                            // above B; a null part prints as "null".
                            tvContent.setText(agent.getProdName() + "\n" + agent.getContacts());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}

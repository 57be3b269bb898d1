/*
 * Shows a history-of-services screen whose two text views both send clicks to the activity. The
 * back view finishes the activity. pic_consult has no case in the switch, so its taps do nothing.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrador.labour.R;

/**
 * 历史服务
 */
public class HistoryServiceActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_historyservice_back;
    private TextView pic_consult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_service);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        initView();
        initListener();

    }

    private void initView() {
        tv_historyservice_back = (TextView) findViewById(R.id.tv_historyservice_back);
        pic_consult = (TextView) findViewById(R.id.pic_consult);

    }

    private void initListener() {
        tv_historyservice_back.setOnClickListener(this);
        pic_consult.setOnClickListener(this);
    }

    /**
     * Switches on the clicked view's id; views not listed fall through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_historyservice_back:
                finish();
                break;

        }
    }


}

/*
 * Shows one contact's uid on its own screen. onCreate inflates the layout, finds the back button
 * and the uid label, hooks the button to onClick and fills the label from the launching intent.
 * onClick closes the screen when the back button is the clicked view.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;

/**
 * The screen LXRAdapters opens for a tapped contact. Its only input is the contact's "uid" extra,
 * which it shows.
 */
public class Log extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_log);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvUid = (TextView) findViewById(R.id.tv_contact_log_uid);
        tvBack.setOnClickListener(this);
        // getStringExtra gives null when no "uid" was passed, and the label then shows no text.
        tvUid.setText(getIntent().getStringExtra("uid"));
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

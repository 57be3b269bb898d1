/*
 * Shows a personal-info screen whose shared top bar has a back button and a save button. onCreate
 * makes both visible, and a single click method handles them by view id.
 */
package com.zalrador.labour.activity.phase2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrador.labour.R;
import com.zalrador.labour.utils.ToastUtils;

public class PersonalInfoActivity extends AppCompatActivity {
    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;
    @BindView(R.id.tv_right1)
    TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tvBack.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
    }


    @OnClick({R.id.tv_back_topstyle1, R.id.tv_right1})
    public void onViewClicked(View view) {
        // Back finishes the activity. Save only shows a toast with the text 保存, and any other id
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:
                ToastUtils.showToast("保存");
                break;
        }


    }
}

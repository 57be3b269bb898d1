/*
 * Company-information screen. It inflates its layout under a translucent status bar, makes the top
 * bar's back button visible, sets the title to "企业信息", and closes when back is tapped.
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

public class CompanyInfoActivity extends AppCompatActivity {

    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("企业信息");
    }

    @OnClick(R.id.tv_back_topstyle1)
    public void onViewClicked() {
        finish();
    }
}

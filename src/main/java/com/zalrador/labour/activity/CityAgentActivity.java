/*
 * Lets a company ask to become an agent. The apply button posts the stored companyId and shows the
 * server's info text. The screen closes only when the server reports success.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.global.AppUri;

/**
 * 申请代理: opened from the home page when gyb/isAgent says the company is not an agent yet. The
 * button asks gyb/addAgent (代办开启) to make the company an agent.
 */
public class CityAgentActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private Button btnApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_agent);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        btnApply = (Button) findViewById(R.id.btn_city_agent_apply);
        tvBack.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_city_agent_apply:
                apply();
                break;
        }
    }

    private void apply() {
        AbRequestParams params = new AbRequestParams();
        // The company id saved in shared preferences is sent as a string.
        params.put("companyId", String.valueOf(AbSharedUtil.getInt(this, "companyId")));
        abHttpUtil.post(AppUri.GET_ADD_AGENT, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                BaseBean bean = (BaseBean) AbJsonUtil.fromJson(s, BaseBean.class);
                // An answer that cannot be parsed is dropped with no message.
                if (bean == null) {
                    return;
                }
                // The server's info text is shown for success and for refusal alike.
                AbToastUtil.showToast(CityAgentActivity.this, bean.getInfo());
                // On refusal the screen stays open so the user can try again.
                if (bean.getStatus()) {
                    finish();
                }
            }

            @Override
            public void onStart() {
                loading.show();
                // A touch outside the loading dialog does not close it while the request runs.
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // A failed request shows the exception's message.
                AbToastUtil.showToast(CityAgentActivity.this, throwable.getMessage());
            }
        });
    }
}

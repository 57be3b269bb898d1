/*
 * Shows the signed-in account's wallet balances and opens the withdrawal screen. Every time the
 * screen comes to the front, it reads the stored account type and posts to either the worker or
 * the company wallet endpoint. A good response fills the three amount fields and also stores the
 * current balance through MyUtil. The shared loading dialog is shown while the request runs. A
 * refused or failed request shows a toast and leaves the fields unchanged.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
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
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;

//我的钱包
public class WalletActivity extends BaseActivity {
    private TextView tvBack;
    private TextView tvTitle;
    private Button button;
    /**
     * Current balance; the next two show total income and total withdrawn, each prefixed with the
     * yuan sign.
     */
    private TextView tvWalletZ;
    private TextView tvWalletSr;
    private TextView tvWalletTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // initView must come before initDatas, because initDatas writes to tvTitle, which initView
        // looks up.
        initView();
        initDatas();
    }

    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        button = (Button) findViewById(R.id.btn_wallet_tixian);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balances load in onResume, so they reload when the user comes back from the
                // withdrawal screen.
                startActivity(new Intent(WalletActivity.this, TixianActivity.class));
            }
        });
        tvWalletZ = (TextView) findViewById(R.id.tv_wallet_z);
        tvWalletSr = (TextView) findViewById(R.id.tv_wallet_sr);
        tvWalletTx = (TextView) findViewById(R.id.tv_wallet_tx);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored account type selects the request: 2 queries the worker wallet and any other
        // value queries the company wallet. Doing this in onResume refreshes the figures on every
        // return to the screen, not just on first creation.
        int type = AbSharedUtil.getInt(WalletActivity.this, "type");
        if (type == 2) {
            wallet2();
        } else {
            wallet1();
        }
    }

    public void initDatas() {
        tvTitle.setText("我的钱包");
    }

    private void wallet1() {
        AbRequestParams params = new AbRequestParams();
        // The company id is read from shared preferences and sent as a string form field.
        params.put("companyId", AbSharedUtil.getInt(WalletActivity.this, "companyId") + "");
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/getcompanywallet", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean u = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);

                // A false status means the server refused; its info text is shown and the amount
                // fields keep their earlier text.
                if (u.getStatus()) {
                    // The current balance is also stored through MyUtil.setFee, outside this
                    // screen's views.
                    MyUtil.setFee(u.getData().getCurrentFee());
                    tvWalletZ.setText("￥" + u.getData().getCurrentFee());
                    tvWalletSr.setText("￥" + u.getData().getTotalFee());
                    tvWalletTx.setText("￥" + u.getData().getTotalTackCash());
                } else {
                    AbToastUtil.showToast(WalletActivity.this, u.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The dialog covers the request and cannot be closed by touching outside it;
                // onFinish dismisses it whatever the outcome.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A transport failure shows the throwable's message; the fields are not touched.
                AbToastUtil.showToast(WalletActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Same flow as wallet1, but keyed by the stored workerId against the worker wallet endpoint;
     * the response is handled the same way.
     */
    private void wallet2() {
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", AbSharedUtil.getInt(WalletActivity.this, "workerId") + "");
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/getworkerwallet", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean u = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                if (u.getStatus()) {
                    MyUtil.setFee(u.getData().getCurrentFee());
                    tvWalletZ.setText("￥" + u.getData().getCurrentFee());
                    tvWalletSr.setText("￥" + u.getData().getTotalFee());
                    tvWalletTx.setText("￥" + u.getData().getTotalTackCash());
                } else {
                    AbToastUtil.showToast(WalletActivity.this, u.getInfo());
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(WalletActivity.this, error.getMessage());
            }
        });
    }
}

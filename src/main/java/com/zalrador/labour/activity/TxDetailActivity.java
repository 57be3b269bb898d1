/*
 * Shows the amount from the price intent extra after a yuan sign, and its OK button closes any
 * open TixianActivity and then this screen.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.utils.ActivityManagerUtils;

public class TxDetailActivity extends BaseActivity {
	private TextView tvBack, tvTitle;
	private Button button;
	private TextView tvprice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tx_detail);
		initViews();
		initDatas();
	}

	public void initViews() {

		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvprice = (TextView) findViewById(R.id.tv_txd_price);
		tvBack.setVisibility(View.VISIBLE);
		button = (Button)findViewById(R.id.btn_tixian_ok);

		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the withdrawal form, which registers itself in ActivityManagerUtils,
				// before finishing here.
				ActivityManagerUtils.getInstance().finishActivityclass(TixianActivity.class);
				finish();
			}
		});
	}

	public void initDatas() {
        tvTitle.setText("提现详情");
		// A missing price extra is concatenated as the text null.
		tvprice.setText("￥"+getIntent().getStringExtra("price"));
	}
}

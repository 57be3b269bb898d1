/*
 * Collects a withdrawal amount and a WeChat id, checks the amount against MyUtil's stored balance
 * and a minimum of 50, and posts the request as a JSON string. On a successful response it lowers
 * the local balance by the amount and shows a confirmation dialog whose button closes the screen.
 * The activity registers itself with ActivityManagerUtils so another screen can close it by class.
 */
package com.zalrador.labour.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.CommitTixian;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.utils.ActivityManagerUtils;

public class TixianActivity extends BaseActivity {
	private TextView tvBack, tvTitle;
	private Button button;
	private EditText etMoney,etChatnumber;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tixian);
		// Registered so TxDetailActivity can close this screen by class through
		// ActivityManagerUtils.
		ActivityManagerUtils.getInstance().addActivity(this);
		// initView must run so etMoney is bound, and initViews must run before initDatas, which
		// writes into the tvTitle found there.
		initView();
		initViews();
		initDatas();
	}

	public void initViews() {

		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);

		tvBack.setVisibility(View.VISIBLE);
		button = (Button)findViewById(R.id.btn_tixian_commit);
        etChatnumber = (EditText)findViewById(R.id.et_chatnumber);
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (submit()) {
					CommitTixian commitTixian = new CommitTixian();
					// Type 1 sends companyId as user type 1, anything else sends workerId as user
					// type 2. The amount is sent as trimmed text, not as a parsed number.
					if (AbSharedUtil.getInt(TixianActivity.this, "type") == 1) {
						commitTixian.setUserId(AbSharedUtil.getInt(TixianActivity.this, "companyId"));
						commitTixian.setUserType(1);
					} else {
						commitTixian.setUserId(AbSharedUtil.getInt(TixianActivity.this, "workerId"));
						commitTixian.setUserType(2);
					}

					commitTixian.setTakeCashFee(etMoney.getText().toString().trim());
					commitTixian.setWeChat(etChatnumber.getText().toString().trim());

					String json = AbJsonUtil.toJson(commitTixian);
					tixian(json);
				}
			}
		});
	}

	private void tixian(String json){
		AbRequestParams params = new AbRequestParams();
		// The whole request is sent as one form field holding the JSON.
		params.put("gsonStr", json);
		abHttpUtil.post("https://api.labour.example/laowu/gyb/takecash", params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean baseBean = AbJsonUtil.fromJson(content, UserBean.class);
				if (baseBean.getStatus()) {
					try {
						// The local balance is reduced by the amount parsed again from the field,
						// e.g. 120 minus 60 leaves 60; if that parse throws, the balance is set to
						// 0.00 instead.
						MyUtil.setFee(MyUtil.getFee() - Double.parseDouble(etMoney.getText().toString().trim()));
					} catch (Exception e) {
						MyUtil.setFee(0.00);
					}

					showToSureAlert();
				} else {
					// When the server refuses, its info text is shown and the form stays open for
					// another try.
					AbToastUtil.showToast(TixianActivity.this, baseBean.getInfo());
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
				AbToastUtil.showToast(TixianActivity.this, error.getMessage());
			}
		});
	}

    private void showToSureAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        // Reuses the message dialog layout, hiding its tv_tixian11 view and putting the success
        // text into the content view.
        window.setContentView(R.layout.msg_layout);

        Button button1 = (Button) window.findViewById(R.id.btn_sure2222);
		TextView textView = (TextView) window.findViewById(R.id.tv_tixian11);
		textView.setVisibility(View.GONE);
		TextView textView1 = (TextView) window.findViewById(R.id.tv_text_content);
		textView1.setText("提现成功,请等待平台向您返现");
		button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also finishes this screen.
                dlg.dismiss();
				finish();
            }
        });

    }

	public void initDatas() {
        tvTitle.setText("提现");
	}

	private void initView() {
		etMoney = (EditText) findViewById(R.id.et_money);
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: empty amount,
	 * empty WeChat id, non-numeric amount, amount above MyUtil.getFee(), amount below 50. With a
	 * balance of 120, an amount of 60 passes, 130 fails the balance check and 40 fails the
	 * minimum; exactly 50 passes because the test is 50.00 > amount.
	 */
	private Boolean submit() {
		Boolean b = true;
		// validate
		String money = etMoney.getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
			b = false;
		}else {

			String chatnumber = etChatnumber.getText().toString().trim();
			if (TextUtils.isEmpty(chatnumber)) {
				Toast.makeText(this, "请输入本人微信号", Toast.LENGTH_SHORT).show();
				b = false;
			}else {
				// Text that is not a number ends validation with the amount prompt toast.
				try {
					Double.parseDouble(money);
				} catch (NumberFormatException e) {
					Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
					return false;
				}
				if (MyUtil.getFee() < Double.parseDouble(etMoney.getText().toString().trim())) {
					Toast.makeText(this, "提现金额不能大于余额", Toast.LENGTH_SHORT).show();
					b = false;
				}else {
					if (50.00 > Double.parseDouble(etMoney.getText().toString().trim())) {
						Toast.makeText(this, "提现金额需大于等于50元", Toast.LENGTH_SHORT).show();
						b = false;
					}
				}
			}
		}

		return b;
	}
}

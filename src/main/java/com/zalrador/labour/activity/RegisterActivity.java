/*
 * Registration screen that validates a phone number, verification code, password and its repeat,
 * plus an optional extra code, then posts them as JSON to a worker or company registration
 * endpoint. The intent extra "type" chooses the endpoint, which id is saved and which follow-up
 * screen opens. Tapping the code button starts a one-minute countdown that locks the button and
 * asks the server to send an SMS. Both requests share abHttpUtil and the loading dialog from
 * BaseActivity.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.utils.StrUtil;

/**
 * @Description: 注册页面
 */
public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvBack, tvTitle;
	private Button btnReister;
	private TimeCount time;// 倒计时
	private EditText etPhone, etYzm, etPsd, etPsds, etYqm;
	private Button button;
	private long firstime;
	/**
	 * Filled from the intent in onCreate: "2" selects the worker path, and any other value selects
	 * the company path.
	 */
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Runs for 60000 ms and ticks every 1000 ms, so the code button stays locked for about a
		// minute after each send.
		time = new TimeCount(60000, 1000);
		// Read before the listeners are attached, because both onClick and the registration
		// response branch on it.
		type = getIntent().getExtras().getString("type");
		initViews();
		initDatas();
		addListeners();
	}

	public void initViews() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		btnReister = (Button) findViewById(R.id.btn_register);
		tvBack.setVisibility(View.VISIBLE);
		button = (Button) findViewById(R.id.btn_yzm);
		etPhone = (EditText) findViewById(R.id.et_rg_phone);
		etYzm = (EditText) findViewById(R.id.et_rg_yzm);
		etPsd = (EditText) findViewById(R.id.et_rg_psd);
		etPsds = (EditText) findViewById(R.id.et_rg_psds);
		etYqm = (EditText) findViewById(R.id.et_rg_yqm);
	}
	/*********************
	 * 定义一个倒计时的内部类
	 *******************/
	class TimeCount extends CountDownTimer {  
		public TimeCount(long millisInFuture, long countDownInterval) {  
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔  
		}  
		@Override  
		public void onFinish() {// 计时完毕时触发  
			button.setText("重新验证");  
			button.setClickable(true);  
		}  
		@Override  
		public void onTick(long millisUntilFinished){// 计时过程显示  
			// Disabled on every tick so that repeat taps cannot restart the timer or resend the
			// SMS while counting; onFinish is the only place that re-enables it.
			button.setClickable(false);  
			// Integer division truncates, so 4500 ms left shows as 4.
			button.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}

	public void initDatas() {
		tvTitle.setText("注册");

	}

	public void addListeners() {
		tvBack.setOnClickListener(this);
		btnReister.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_back_topstyle1:
			finish();
			break;
		case R.id.btn_yzm:
			// The phone number must be non-blank and pass StrUtil.isMobileNo before the countdown
			// starts and the SMS request is sent.
			if (StrUtil.isEmpty(etPhone.getText().toString().trim())) {
				mToast(this, "请输入手机号");
			} else {
				if (!StrUtil.isMobileNo(etPhone.getText().toString().trim())) {
					mToast(this, "请输入正确的手机号");
				} else {
					// The countdown starts before the request, so the button locks even if sending
					// later fails.
					time.start();
					getSMS();
				}
			}
			break;
		case R.id.btn_register:
			// isEmpty returns true when a check failed and has already shown a toast, so
			// registration only proceeds on false.
			if (!isEmpty()) {
				UserBean bean = new UserBean();
				bean.setUserTel(etPhone.getText().toString().trim());
				bean.setPassWord(etPsd.getText().toString().trim());
				bean.setSmsContext(etYzm.getText().toString().trim());
				// The optional code is set only when it is non-blank after trimming; otherwise the
				// bean field stays unset.
				if (!StrUtil.isEmpty(etYqm.getText().toString().trim())) {
					bean.setIntroAuthCode(etYqm.getText().toString().trim());
				}
				String json = AbJsonUtil.toJson(bean);
				if (type.equals("2")) {
					nextTemp(json, "https://www.labour-app.example/laowu/gyb/workerreg");
				} else {
					nextTemp(json, "https://www.labour-app.example/laowu/gyb/companyreg");
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Checks run in order and only the first failure is toasted, e.g. a blank code hides a
	 * password mismatch. The two passwords are compared after trimming.
	 */
	private boolean isEmpty() {
		if (StrUtil.isEmpty(etPhone.getText().toString().trim())) {
			mToast(this, "请输入手机号");
		} else if (StrUtil.isEmpty(etYzm.getText().toString().trim())) {
			mToast(this, "请输入验证码");
		} else if (StrUtil.isEmpty(etPsd.getText().toString().trim())) {
			mToast(this, "请输入密码");
		} else if (StrUtil.isEmpty(etPsds.getText().toString().trim())) {
			mToast(this, "请输入确认密码");
		} else if (!etPsd.getText().toString().trim()
				.equals(etPsds.getText().toString().trim())) {
			mToast(this, "两次输入密码不同");
		} else {
			return false;
		}
		return true;
	}

	private void nextTemp(String json, String url) {
		AbRequestParams params = new AbRequestParams();
		// The whole bean travels as one form field named "gsonStr" rather than as separate
		// parameters.
		params.put("gsonStr", json);
		abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean bean = (UserBean) AbJsonUtil.fromJson(content,
						UserBean.class);
				// On success the returned workerId or companyId is saved under its own key,
				// matching the branch taken by the request URL.
				if (bean.getStatus()) {
					Intent intent = new Intent();
					if (type.equals("2")) {

						AbSharedUtil.putInt(RegisterActivity.this, "workerId",
								bean.getData().getWorkerId());
						intent.setClass(RegisterActivity.this,
								Perfectdata2Activity.class);
					} else {
						AbSharedUtil.putInt(RegisterActivity.this, "companyId",
								bean.getData().getCompanyId());
						intent.setClass(RegisterActivity.this,
								Perfectdata1Activity.class);
					}
					// Stored as int 2 for "2" and 1 for every other value, mirroring the endpoint
					// choice.
					AbSharedUtil.putInt(RegisterActivity.this, "type", type.equals("2") ? 2 : 1);
					// The trimmed password is saved alongside the id before the next screen opens.
					AbSharedUtil.putString(RegisterActivity.this, "psd",
							etPsd.getText().toString().trim());
					startActivity(intent);
				} else {
					AbToastUtil.showToast(RegisterActivity.this, bean.getInfo());
				}
			}

			@Override
			public void onStart() {
				// Outside touches cannot dismiss the dialog, so it stays up until onFinish
				// dismisses it.
				loading.show();
				loading.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onFinish() {
				loading.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Shows the throwable's message; the status code and body are not used.
				AbToastUtil.showToast(RegisterActivity.this, error.getMessage());
			}
		});
	}

	//获取验证码
	private void getSMS() {
		AbRequestParams params = new AbRequestParams();
		// Only the trimmed phone number is sent; it was validated in onClick before this call.
		params.put("userTel", etPhone.getText().toString().trim());
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/sendSMS", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Log.e("HAHAHA","onSuccess: "+ content);
						BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content,
								BaseBean.class);
						// A successful response does nothing further; only a failure's info text
						// is shown.
						if (bean.getStatus()) {
						} else {
							AbToastUtil.showToast(RegisterActivity.this, bean.getInfo());
						}
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(RegisterActivity.this, error.getMessage());
					}
				});
	}

}

/*
 * Feedback screen: the user types text, and the submit button posts it, along with the worker id
 * read from shared preferences at creation, to the feedback endpoint. The server's info text is
 * shown as a toast on both success and refusal, and the screen closes only on success. A loading
 * dialog covers each request.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.zalrador.labour.bean.UserBean;

/**意见反馈
 */
public class SuggestActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvBack,tvTitle;
	private EditText etcontext;
	private Button button;

	private String fankuicontent;
	/**
	 * Read once in onCreate from the "workerId" shared-preference key and sent as text with each
	 * submission.
	 */
	private int workerId;//	工人id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		initViews();
		workerId = AbSharedUtil.getInt(this, "workerId");
		initDatas();
		addListeners();
	}
	
	public void initViews(){
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		button = (Button) findViewById(R.id.more_bt_feedback);
		etcontext = (EditText) findViewById(R.id.et_feedback);
	}
	
	public void initDatas(){
		tvTitle.setText("意见反馈");
	}
	
	public void addListeners(){
		tvBack.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_bt_feedback:
			// The empty check runs on the raw text, and only the stored copy is trimmed, so text
			// made only of spaces passes the check and is sent as an empty string.
			if(TextUtils.isEmpty(etcontext.getText().toString())){
				Toast.makeText(this, "请填写您的意见建议", Toast.LENGTH_SHORT).show();
			}else{
				fankuicontent = etcontext.getText().toString().trim();
				submit();
			}

			break;
		case R.id.tv_back_topstyle1:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the worker id and the feedback text as form parameters; both fields must be set first,
	 * in onCreate and onClick.
	 */
	private void submit() {
		AbRequestParams params = new AbRequestParams();
		//	工人id
		params.put("workerId", String.valueOf(workerId));
		//	反馈内容
		params.put("fankuicontent", fankuicontent);
		abHttpUtil.post("https://api.labour.example/laowu/addFeedback", params,
				new AbStringHttpResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        UserBean reg = AbJsonUtil.fromJson(content,
                                UserBean.class);
                        // The screen closes only on a success status, so after a refusal the typed
                        // text stays and can be sent again.
                        if (reg.getStatus()) {
                            AbToastUtil.showToast(SuggestActivity.this,reg.getInfo());
                            finish();

                        } else {
                            AbToastUtil.showToast(SuggestActivity.this,
                                    reg.getInfo());
                        }
                    }

					@Override
					public void onStart() {
						// The dialog cannot be dismissed by touching outside it while the request
						// runs; onFinish closes it.
						loading.show();
						loading.setCanceledOnTouchOutside(false);
					}

					@Override
					public void onFinish() {
						loading.dismiss();
					}

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(SuggestActivity.this, error.getMessage());
                    }
                });

	}

    /**
     * Posts one gsonStr parameter to a different endpoint, with the same toast, finish and
     * loading-dialog handling as submit.
     */
    private void commit(String gson) {
    	AbRequestParams params = new AbRequestParams();
		//	反馈内容
		params.put("gsonStr", gson);
		abHttpUtil.post("https://api.labour.example/laowu/gyb/fankui", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						UserBean reg = AbJsonUtil.fromJson(content,
								UserBean.class);
						if (reg.getStatus()) {
							AbToastUtil.showToast(SuggestActivity.this,reg.getInfo());
                            finish();

						} else {
                            AbToastUtil.showToast(SuggestActivity.this,
                                    reg.getInfo());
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
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(SuggestActivity.this, error.getMessage());
					}
				});

    }
}

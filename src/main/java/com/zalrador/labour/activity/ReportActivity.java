/*
 * Loads a list of report reasons from the server, lets the user pick one and type a description,
 * then posts the report as JSON to one of four endpoints. getreport fills list and builds the
 * adapter. The item-click listener keeps one entry checked and records its index in num, which
 * onClick then uses with list to build the Report payload. Which endpoint is used and which ids
 * are set depend on the intent extra "type" and the stored shared value "type". Both requests show
 * the shared loading dialog from start to finish.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ReportAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.Report;
import com.zalrador.labour.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:举报与投诉
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvBack,tvTitle;
	private Button button;
	private MyListView listview;
	private List<Report> list = new ArrayList<Report>();
	private ReportAdapter adapter;
	private EditText etport;
	/**
	 * Index into list of the checked reason; it starts at 0 to match the first item being
	 * pre-checked after loading.
	 */
	private int num=0;//点击的是第几个
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		initViews();
		initDatas();
		addListeners();
	}

	public void initViews() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		button = (Button) findViewById(R.id.btn_commit);
		listview = (MyListView) findViewById(R.id.lv_report_lv);
		etport = (EditText) findViewById(R.id.et_report);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single choice: with four reasons, tapping position 2 clears all four flags,
				// checks item 2 and sets num to 2, so a later submit sends item 2's report id.
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setCheck(false);
				}
				list.get(position).setCheck(true);
				num=position;
				adapter.notifyDataSetChanged();
			}
		});

	}

	public void initDatas() {
		tvTitle.setText("举报");
		getreport();
	}
	/**
	 * Fetches the reason list with empty parameters.
	 */
	private void getreport() {
		AbRequestParams params = new AbRequestParams();
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/getReport", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						Report bean = (Report) AbJsonUtil.fromJson(
								content, Report.class);
						if (bean.getStatus()) {
							// The field is replaced by the server's list rather than appended to,
							// so the click listener and onClick see the new objects.
							list=bean.getData();
							// The adapter is only created when at least one reason arrives. On an
							// empty result the list shows nothing, num stays 0 and submit sends no
							// question type.
							if (list.size()>0){
								list.get(0).setCheck(true);
								adapter = new ReportAdapter(ReportActivity.this,list);
								listview.setAdapter(adapter);
							}

						} else {
							AbToastUtil.showToast(ReportActivity.this, bean.getInfo());
						}
					}
					@Override
					public void onStart() {
						loading.show();
						// Stops outside taps from dismissing the dialog while the request runs.
						loading.setCanceledOnTouchOutside(false);
					}
					@Override
					public void onFinish() {
						loading.dismiss();
					}
					@Override
					public void onFailure(int statusCode, String content,
                                          Throwable error) {
						AbToastUtil.showToast(ReportActivity.this, error.getMessage());
					}
				});
	}

	public void addListeners() {
		tvBack.setOnClickListener(this);
		button.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_topstyle1:
			finish();
			break;
		case R.id.btn_commit:
			// Only a non-blank description is sent, and it is sent trimmed; whitespace-only input
			// shows the prompt toast instead.
			if (!TextUtils.isEmpty(etport.getText().toString().trim())) {
				Report reportBean=new Report();
				if (list.size()>0){
					reportBean.setQuestionType(list.get(num).getReportId());
				}
				reportBean.setQuestionDesc(etport.getText().toString().trim());
				// An intent "type" of 1 selects the requirement or team endpoints, and any other
				// value (default 0) selects the worker or company ones. Within each branch, a
				// stored "type" of 2 takes workerId from shared preferences, and any other value
				// takes companyId. Target ids missing from the intent are sent as 0.
				if (getIntent().getIntExtra("type",0)==1){
					if (AbSharedUtil.getInt(ReportActivity.this, "type") == 2) {
						reportBean.setWorkerId(AbSharedUtil.getInt(ReportActivity.this,"workerId"));
						reportBean.setCompanyReqireId(getIntent().getIntExtra("companyReqireId",0));
						String json = AbJsonUtil.toJson(reportBean);
						report("https://www.labour-app.example/laowu/gyb/reportrequireinfo",json);
					}else {
						reportBean.setCompanyId(AbSharedUtil.getInt(this,"companyId"));
						reportBean.setTeamId(getIntent().getIntExtra("teamId",0));
						String json = AbJsonUtil.toJson(reportBean);
						report("https://www.labour-app.example/laowu/gyb/reportteaminfo",json);
					}
				}else {
					if (AbSharedUtil.getInt(ReportActivity.this, "type") == 2) {
						reportBean.setWorkerId(AbSharedUtil.getInt(ReportActivity.this, "workerId"));
						reportBean.setCompanyId(getIntent().getIntExtra("id", 0));
						String json = AbJsonUtil.toJson(reportBean);
						report("https://www.labour-app.example/laowu/gyb/workerReportCompany", json);
					} else {
						reportBean.setCompanyId(AbSharedUtil.getInt(ReportActivity.this, "companyId"));
						reportBean.setWorkerId(getIntent().getIntExtra("id", 0));
						String json = AbJsonUtil.toJson(reportBean);
						report("https://www.labour-app.example/laowu/gyb/companyReportWorker", json);
					}
				}
			}else {
				mToast(this,"请输入举报原因");
			}
			break;
		default:
			break;
		}
	}
	//提交举报
	private void report(String url,String json) {
		// The payload travels as a single form field, "gsonStr", holding the serialized Report.
		AbRequestParams params = new AbRequestParams();
		params.put("gsonStr", json);
		abHttpUtil.post(url,params,new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content,
						BaseBean.class);
				// On success the activity closes after the toast. On a false status it stays open
				// and shows the server's message so the user can resubmit.
				if (bean.getStatus()){
					mToast(ReportActivity.this,"举报成功");
					finish();
				}else {
					AbToastUtil.showToast(ReportActivity.this, bean.getInfo());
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
				AbToastUtil.showToast(ReportActivity.this, error.getMessage());
			}
		});
	}
}

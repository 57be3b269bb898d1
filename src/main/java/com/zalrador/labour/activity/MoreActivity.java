/*
 * Settings screen with the app version, a push-message toggle, logout, and links to the
 * suggestion, about and protocol screens, all routed through one onClick switch. initDatas derives
 * the openMsg flag and toggle icon from MyUtil.getIsStopMsg; each tap flips them locally and posts
 * the new stop value to the company or worker endpoint chosen by the stored "type". Only a
 * successful reply updates MyUtil and stops or resumes JPush. Logout tears down preferences,
 * notifications, push alias, IM session and analytics profile before opening LoginActivity.
 */
package com.zalrador.labour.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.global.MyApplication;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.util.Set;

public class MoreActivity extends BaseActivity implements View.OnClickListener{

	private TextView tvBack;
	private TextView tvTitle;
	private TextView tvVname;
	private TextView tvMsg;
	private Button button;
	private TextView tvsugst;
	private TextView tvabout;
	private TextView tvabout1;
	/**
	 * True when the stored stop value is nonzero; a tap while true posts 0 and shows msgopen, a
	 * tap while false posts 1 and shows msgclose.
	 */
	private boolean openMsg=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
		initDatas();
		addListeners();
	}
	
	public void initViews() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle=(TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		tvVname=(TextView) findViewById(R.id.tv_more_vname);
		tvMsg=(TextView) findViewById(R.id.tv_more_msg);
		button=(Button)findViewById(R.id.btn_more_loginout);
		tvsugst=(TextView) findViewById(R.id.tv_suggest);
		tvabout=(TextView)findViewById(R.id.tv_about);
		tvabout1=(TextView)findViewById(R.id.tv_about1);
	}
	
	public void initDatas() {
		tvTitle.setText("更多");
		tvVname.setText("V  "+getVersionName(this));
		Drawable drawable=null;
		// Example: a stored value of 0 yields the msgopen icon and openMsg false, so the next tap
		// sends 1.
		if(MyUtil.getIsStopMsg()==0){
			drawable= getResources().getDrawable(R.mipmap.msgopen);
			openMsg=false;
		}else{
			drawable= getResources().getDrawable(R.mipmap.msgclose);
			openMsg=true;
		}
		tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	public void addListeners() {
		tvBack.setOnClickListener(this);
		tvMsg.setOnClickListener(this);
		button.setOnClickListener(this);
		tvsugst.setOnClickListener(this);
		tvabout.setOnClickListener(this);
		tvabout1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.tv_back_topstyle1:
			finish();
			break;
		case R.id.tv_more_msg:
			Drawable drawable=null;
			// The icon and flag change before the request is sent; MyUtil and the JPush state
			// change later, in onSuccess of topenmsg.
			if(openMsg){
				drawable= getResources().getDrawable(R.mipmap.msgopen);
				tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				openMsg=false;	
				if(AbSharedUtil.getInt(this, "type")==1){
					topenmsg("https://labour.example/laowu/gyb/companyupisStopMsg", 0);
				}else {
					topenmsg("https://labour.example/laowu/gyb/workerupisStopMsg", 0);
				}
			}else{
				drawable= getResources().getDrawable(R.mipmap.msgclose);
				tvMsg.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
				openMsg=true;
				if(AbSharedUtil.getInt(this, "type")==1){
					topenmsg("https://labour.example/laowu/gyb/companyupisStopMsg", 1);
				}else {
					topenmsg("https://labour.example/laowu/gyb/workerupisStopMsg", 1);
				}
			}
			break;
		case R.id.btn_more_loginout:
			//清除缓存信息
			AbSharedUtil.putInt(this,"point",0);
			// clear() followed by commit() synchronously removes every entry of the default shared
			// preferences.
			SharedPreferences.Editor sp = AbSharedUtil.getDefaultSharedPreferences(this).edit().clear();
			sp.commit();
			//清除本地通知
			JPushInterface.clearLocalNotifications(MyApplication.applicationContext);
			//清除通知栏信息
			JPushInterface.clearAllNotifications(MyApplication.applicationContext);
			//清空推送别名
			JPushInterface.setAlias(MyApplication.applicationContext,"",mAliasCallback);
			//退出im登录
			EMClient.getInstance().logout(true, new EMCallBack() {
				@Override
				public void onSuccess() {
				}
				@Override
				public void onProgress(int i, String s) {
				}
				@Override
				public void onError(int i, String s) {
				}
			});
			MobclickAgent.onProfileSignOff();
			// Reuses the Intent created at the top of onClick; each case sets its own target
			// class.
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_suggest:
			intent.setClass(this, SuggestActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_about:
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_about1:
			// This "type" extra is an intent value for ProtocolActivity, separate from the "type"
			// stored in shared preferences.
			intent.setClass(this, ProtocolActivity.class).putExtra("type",1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	private void topenmsg(String uri,final int isStopMsg) {
        AbRequestParams params = new AbRequestParams();

		// Type 1 sends companyId and any other type sends workerId; the ids and the flag are sent
		// as decimal strings.
		if (AbSharedUtil.getInt(this, "type") == 1) {
			params.put("companyId", "" + AbSharedUtil.getInt(this, "companyId"));
		} else {
			params.put("workerId",""+ AbSharedUtil.getInt(this, "workerId"));
		}
		params.put("isStopMsg",isStopMsg+"");

		// onStart shows the loading dialog and onFinish hides it; onSuccess does not inspect the
		// status code or content.
		abHttpUtil.post(uri, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				if(isStopMsg==0){
					MyUtil.setIsStopMsg(0);
					//恢复推送
					JPushInterface.resumePush(MyApplication.applicationContext);
				}else{
					MyUtil.setIsStopMsg(1);
					//停止推送
					JPushInterface.stopPush(MyApplication.applicationContext);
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
				// Failure only shows a toast, so the icon and openMsg keep the state set before
				// the request.
				AbToastUtil.showToast(MoreActivity.this, error.getMessage());
			}
		});
	}

	/**
	 * Reads versionName from the package info of the app's own package; initDatas shows it after a
	 * "V" prefix.
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}
	
	/**
	 * Returns null when the lookup throws, after printing the stack trace.
	 */
	private static PackageInfo getPackageInfo(Context context) {  
		    PackageInfo pi = null;  
		  
		    try {  
		      PackageManager pm = context.getPackageManager();  
		      pi = pm.getPackageInfo(context.getPackageName(),  
		                             PackageManager.GET_CONFIGURATIONS);  
		  
		      return pi;  
		    } catch (Exception e) {  
		      e.printStackTrace();  
		    }  
		  
		    return pi;  
	  }
	/**
	 * Passed to JPushInterface.setAlias during logout; as a field initializer it exists before any
	 * click can reach that code.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// 别名设置结果不做处理
		}

	};
}

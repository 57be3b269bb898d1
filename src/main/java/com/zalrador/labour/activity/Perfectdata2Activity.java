/*
 * Collects a worker's profile (name, sex, age, skill, city, area and an optional cropped photo),
 * checks that every field is filled, and posts it as JSON to the server. On success it caches the
 * returned user data in shared preferences, logs into the chat client, registers a push alias and
 * opens the home page. The skill, city and area pickers are started with startActivityForResult,
 * and onActivityResult writes their results back into the form. The city code stored there must
 * exist before the area picker opens. The photo flow runs camera or gallery, then crop, then a
 * JPEG saved to external storage; that saved file sets image1 and setPhoto, which decide which
 * upload method runs on submit.
 */
package com.zalrador.labour.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.qqtheme.framework.picker.OptionPicker;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbImageUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.permission.PermissionsManager;
import com.zalrador.labour.permission.PermissionsResultAction;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

/**
 * Acts as the click listener for every tappable view and as the SelectPicTypePop callback, which
 * calls usePhoto or useGallery.
 */
public class Perfectdata2Activity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {
	private LinearLayout layout, layoutJn, layoutCity,layoutArea;
	private Button btnLogin;
	private ImageView ivCoin;
	private TextView etCity,etArea;
	/**
	 * Skill type id from the skill picker result with its last character removed; it is sent in
	 * the UserBean on submit.
	 */
	private String JntypeId;
	/**
	 * Becomes true only after a crop result has been saved and image1 is non-null; on submit it
	 * selects nextTemp (with the photo file) over nextTemp1.
	 */
	private boolean setPhoto = false;
	private TextView etJn,et_pf_sex;
	private EditText et_pf_name,et_pf_age;
	private LinearLayout layoutsex;
	private TextView tvBack, tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfectdata2);
		initViews();
		initDatas();
		addListeners();

		// Asks for all manifest permissions once at startup, and both callbacks ignore the
		// outcome; the photo click checks camera and storage again on its own.
		requestPermissions();
	}

	@TargetApi(23)
	private void requestPermissions() {
		PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
			@Override
			public void onGranted() {
			}

			@Override
			public void onDenied(String permission) {
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Forwards the system result to PermissionsManager so it can resolve the pending action
		// registered in requestPermissions.
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	public void initViews() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle=(TextView)findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		btnLogin = (Button) findViewById(R.id.btn_ok2);
		layout = (LinearLayout) findViewById(R.id.ll_iv_icon2);
		ivCoin = (ImageView) findViewById(R.id.iv_icon2);
		layoutJn=(LinearLayout)findViewById(R.id.ll_pd_jn);
		etJn=(TextView)findViewById(R.id.et_pj_jn);
		layoutCity=(LinearLayout)findViewById(R.id.ll_pd_city);
		etCity=(TextView)findViewById(R.id.et_pd_city);
		layoutArea=(LinearLayout)findViewById(R.id.ll_area_choice);
		etArea=(TextView)findViewById(R.id.tv_area_choice);

		et_pf_name=(EditText)findViewById(R.id.et_pf_name);
		et_pf_sex=(TextView)findViewById(R.id.et_pf_sex);
		et_pf_age=(EditText)findViewById(R.id.et_pf_age);
		layoutsex=(LinearLayout)findViewById(R.id.ll_per_sex);
	}
	public void initDatas() {
		tvTitle.setText("完善资料");
	}

	public void addListeners() {
		tvBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		layout.setOnClickListener(this);
		layoutJn.setOnClickListener(this);
		layoutCity.setOnClickListener(this);

		layoutArea.setOnClickListener(this);
		layoutsex.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.tv_back_topstyle1:
				finish();
				break;
			case R.id.btn_ok2:
				//提交
				if(!isempty()){
					// Sex is coded as 1 for "男" and 0 for anything else; the picker offers only
					// "男" and "女", so "女" gives 0.
					int sex=0;
					if(et_pf_sex.getText().toString().trim().equals("男")){
						sex=1;
					}
					// The stored workerId is combined with the trimmed field texts. The age text
					// is parsed to an int, and JntypeId is used exactly as the skill result left
					// it.
					UserBean bean=new UserBean(AbSharedUtil.getInt(this,"workerId"),et_pf_name.getText().toString().trim(),sex,Integer.parseInt(et_pf_age.getText().toString().trim()),JntypeId,etCity.getText().toString().trim(),etArea.getText().toString().trim());
					String json= AbJsonUtil.toJson(bean);
					// A saved photo goes through the multipart upload that carries the file;
					// otherwise the JSON-only endpoint is used.
					if(setPhoto){
						nextTemp(json);

					}else{
						nextTemp1(json);

					}
				}
				break;
			case R.id.ll_iv_icon2:
				// Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted. If either is missing,
				// the dialog sends the user to system settings instead of making a runtime
				// request.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
					//询问权限
					AskForPermission();
				} else {
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						//询问权限
						AskForPermission();
					} else {
						// The file name is fixed before the popup appears. usePhoto, the camera
						// result path and setPicToView all reuse it, for example "<millis>.JPG".
						picname = System.currentTimeMillis() + ".JPG";
						SelectPicTypePop picTypePop = new SelectPicTypePop(this, ivCoin);
						picTypePop.setOnSelectPicLinstener(this);
					}
				}
				break;
			case R.id.ll_pd_jn:
				intent.setClass(this,ChioceJnActivity.class);
				// Type 1 makes ChioceJnActivity list skills; the area case starts the same screen
				// with type 2 and the city code.
				intent.putExtra("type",1);
				startActivityForResult(intent,10086);
				break;
			case R.id.ll_pd_city://选择市区
				intent.setClass(this,ChoiceCityActivity.class);
				startActivityForResult(intent,10087);
				break;

			case R.id.ll_area_choice://选择地区
				// code keeps its initial "-1" until a city result arrives, so the area cannot be
				// chosen before a city.
				if(code.equals("-1")){
					mToast(this,"请先选择城市");
				}else{
					intent.setClass(this,ChioceJnActivity.class);
					intent.putExtra("type",2);
					intent.putExtra("code",code);
					startActivityForResult(intent,10088);
				}

				break;
			case R.id.ll_per_sex://选择性别
				// The picked item's text goes into et_pf_sex, which isempty requires and submit
				// maps to 1 or 0.
				OptionPicker optionPicker=new OptionPicker(this,new String[]{"男","女"});
				optionPicker.setCycleDisable(true);
				optionPicker.setLineVisible(true);
				optionPicker.setShadowVisible(true);
				optionPicker.setTextColor(Color.rgb(136, 48, 62));
				optionPicker.setLineColor(Color.rgb(136, 48, 62));
				optionPicker.setTextSize(16);
				optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
					@Override
					public void onOptionPicked(int index, String item) {
						et_pf_sex.setText(item);
					}
				});
		optionPicker.show();
				break;
		}
	}
	/**
	 * Sends only the JSON form field gsonStr, with no photo part. Its response handling matches
	 * nextTemp line for line.
	 */
	private void nextTemp1(String json){

		AbRequestParams params = new AbRequestParams();
		params.put("gsonStr", json);
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/workerupdateuserInfoad",params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int i, String s) {
				UserBean bean= (UserBean) AbJsonUtil.fromJson(s,UserBean.class);
				if(bean.getStatus()){
					// The chat login id is "w-" plus workerId, while the push alias below uses
					// "w_". For workerId 42 these are "w-42" and "w_42".
					emclientLogin("w-" + bean.getData().getWorkerId());
					AbSharedUtil.putInt(Perfectdata2Activity.this,"workerId",bean.getData().getWorkerId());
					AbSharedUtil.putString(Perfectdata2Activity.this,"photo",bean.getData().getWorkerPhoto());
					AbSharedUtil.putString(Perfectdata2Activity.this,"name",bean.getData().getWorkerName());
					AbSharedUtil.putString(Perfectdata2Activity.this,"phone",bean.getData().getUserTel());
					AbSharedUtil.putString(Perfectdata2Activity.this,"name1",bean.getData().getWorkerName());
					AbSharedUtil.putString(Perfectdata2Activity.this,"phone1",bean.getData().getUserTel());
					AbSharedUtil.putString(Perfectdata2Activity.this,"age",bean.getData().getWorkerAge()+"");
					AbSharedUtil.putInt(Perfectdata2Activity.this,"sex",bean.getData().getWorkerSex());
					AbSharedUtil.putString(Perfectdata2Activity.this,"city",bean.getData().getServiceCity());
					AbSharedUtil.putString(Perfectdata2Activity.this,"area",bean.getData().getServiceZone());
					AbSharedUtil.putString(Perfectdata2Activity.this,"worktypeId",bean.getData().getWorkTypeId());
					try{
						// Drops the last character of the work type name, for example "A,B,"
						// becomes "A,B". If the name is null or empty, substring throws, the catch
						// swallows it, and the previously stored value stays.
						AbSharedUtil.putString(Perfectdata2Activity.this,"worktypeName",bean.getData().getWorkTypeName().substring(0,bean.getData().getWorkTypeName().length()-1));
					}catch (Exception e){

					}
					MyUtil.setIsStopMsg(bean.getData().getIsStopMsg());

					AbSharedUtil.putString(Perfectdata2Activity.this,"authCode",bean.getData().getAuthCode());
					AbSharedUtil.putInt(Perfectdata2Activity.this,"isVerify",bean.getData().getIsVerify());
					AbSharedUtil.putInt(Perfectdata2Activity.this,"isLogin",10086);
					// Runs after workerId is stored, so getInt reads the id from this response.
					// The result arrives in mAliasCallback.
					JPushInterface.setAliasAndTags(getApplicationContext(), "w_" +
							AbSharedUtil.getInt(Perfectdata2Activity.this, "workerId"), null, mAliasCallback);
					// onStart showed the loading dialog, and each outcome dismisses it here
					// because onFinish does nothing.
					loading.dismiss();
					Intent intent=new Intent();
					intent.setClass(Perfectdata2Activity.this,HomePageActivity.class);
					startActivity(intent);
				}else{
					loading.dismiss();
					AbToastUtil.showToast(Perfectdata2Activity.this,bean.getInfo());
				}
			}

			@Override
			public void onStart() {
				loading.show();

				// Touches outside the dialog cannot close it, which keeps the user from acting
				// while the request runs.
				loading.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				loading.dismiss();
				AbToastUtil.showToast(Perfectdata2Activity.this,throwable.getMessage());
			}
		});
	}
	/**
	 * Opens this package's app details settings page so the user can grant the missing permissions
	 * by hand.
	 */
	private void AskForPermission() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builder.create().dismiss();
			}
		});
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(
						Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.parse("package:" + getPackageName());
				intent.setData(uri);
				startActivity(intent);
			}
		});
		builder.create().show();
	}
	/**
	 * Adds the saved JPEG at image1 as the workerPhoto part. It depends on setPicToView having set
	 * image1, which setPhoto guarantees at the call site.
	 */
	private void nextTemp(String json){

		AbRequestParams params = new AbRequestParams();
		params.put("gsonStr",json);
		params.put("workerPhoto",new File(image1));
		abHttpUtil.post("https://www.labour-app.example/laowu/gyb/workerupdateuserInfo",params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int i, String s) {
				UserBean bean=(UserBean) AbJsonUtil.fromJson(s,UserBean.class);
				if(bean.getStatus()){
					// The success handling caches the same preference keys, registers the same
					// alias and navigates exactly as nextTemp1 does.
					emclientLogin("w-" + bean.getData().getWorkerId());
					AbSharedUtil.putInt(Perfectdata2Activity.this,"workerId",bean.getData().getWorkerId());
					AbSharedUtil.putString(Perfectdata2Activity.this,"photo",bean.getData().getWorkerPhoto());
					AbSharedUtil.putString(Perfectdata2Activity.this,"name",bean.getData().getWorkerName());
					AbSharedUtil.putString(Perfectdata2Activity.this,"phone",bean.getData().getUserTel());
					AbSharedUtil.putString(Perfectdata2Activity.this,"name1",bean.getData().getWorkerName());
					AbSharedUtil.putString(Perfectdata2Activity.this,"phone1",bean.getData().getUserTel());
					AbSharedUtil.putString(Perfectdata2Activity.this,"age",bean.getData().getWorkerAge()+"");
					AbSharedUtil.putInt(Perfectdata2Activity.this,"sex",bean.getData().getWorkerSex());
					AbSharedUtil.putString(Perfectdata2Activity.this,"city",bean.getData().getServiceCity());
					AbSharedUtil.putString(Perfectdata2Activity.this,"area",bean.getData().getServiceZone());
					AbSharedUtil.putString(Perfectdata2Activity.this,"worktypeId",bean.getData().getWorkTypeId());
					try{
						AbSharedUtil.putString(Perfectdata2Activity.this,"worktypeName",bean.getData().getWorkTypeName().substring(0,bean.getData().getWorkTypeName().length()-1));
					}catch (Exception e){

					}

					MyUtil.setIsStopMsg(bean.getData().getIsStopMsg());
					AbSharedUtil.putString(Perfectdata2Activity.this,"authCode",bean.getData().getAuthCode());
					AbSharedUtil.putInt(Perfectdata2Activity.this,"isVerify",bean.getData().getIsVerify());
					AbSharedUtil.putInt(Perfectdata2Activity.this,"isLogin",10086);
					JPushInterface.setAliasAndTags(getApplicationContext(), "w_" +
							AbSharedUtil.getInt(Perfectdata2Activity.this, "workerId"), null, mAliasCallback);
					loading.dismiss();
					Intent intent=new Intent();
					intent.setClass(Perfectdata2Activity.this,HomePageActivity.class);
					startActivity(intent);
				}else{
					loading.dismiss();
					AbToastUtil.showToast(Perfectdata2Activity.this,bean.getInfo());
				}
			}

			@Override
			public void onStart() {
				loading.show();

				loading.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				loading.dismiss();
				AbToastUtil.showToast(Perfectdata2Activity.this,throwable.getMessage());
			}
		});

	}

	/**
	 * Logs into the chat server with the given id. On success it loads groups and conversations
	 * into memory. Failure is only logged and does not stop the home page, which the caller has
	 * already started.
	 */
	private void emclientLogin(String userId){
		EMClient.getInstance().login(userId, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

			@Override
			public void onSuccess() {
				// 登陆环信服务器成功后才能调用下面的方法
				// 加载所有群组到内存，如果使用了群组的话
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				Log.d("main", "登录聊天服务器成功！");



			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				Log.d("main", "登录聊天服务器失败！");
			}
		});
	}
	/**
	 * Checks name, sex, age, skill, city and area in that order, showing a toast for only the
	 * first empty one. It returns true on any empty field and false only when all six are filled.
	 */
	private boolean isempty(){
		boolean b=true;
		String name=et_pf_name.getText().toString().trim();
		if(TextUtils.isEmpty(name)){
			Toast.makeText(this,"请输入姓名", Toast.LENGTH_SHORT).show();
		}else{
			String sex=et_pf_sex.getText().toString().trim();
			if(TextUtils.isEmpty(sex)){
				Toast.makeText(this,"请输入性别", Toast.LENGTH_SHORT).show();
			}else{
				String age=et_pf_age.getText().toString().trim();
				if(TextUtils.isEmpty(age)){
					Toast.makeText(this,"请输入年龄", Toast.LENGTH_SHORT).show();
				}else{
					if(TextUtils.isEmpty(etJn.getText().toString().trim())){
						Toast.makeText(this,"请选择技能", Toast.LENGTH_SHORT).show();
					}else{
						if(TextUtils.isEmpty(etCity.getText().toString().trim())){
							Toast.makeText(this,"请选择城市", Toast.LENGTH_SHORT).show();
						}else{
							if(TextUtils.isEmpty(etArea.getText().toString().trim())){
								Toast.makeText(this,"请选择地区", Toast.LENGTH_SHORT).show();
							}else{
								b=false;
							}
						}
					}
				}
			}
		}
		return b;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes: 1 gallery, 2 camera, 3 crop, 10086 skill, 10087 city, 10088 area.
		switch (requestCode) {
			case 1://相册
				if (data != null) {
					if (resultCode == RESULT_OK) {
						cropPhoto(data.getData());// 裁剪图片
						break;
					}
				}
				break;
			case 2:// 调用相机拍照
				if (resultCode == RESULT_OK) {
					// The camera wrote to WBPicture/picname through the EXTRA_OUTPUT set in
					// usePhoto, so the path is rebuilt from the same picname and no data intent is
					// read.
					File temp = new File(Environment.getExternalStorageDirectory()
							+ "/WBPicture/" + picname);
					cropPhoto(Uri.fromFile(temp));// 裁剪图片
				}
				break;
			case 3:// 取得裁剪后的图片
				if (data != null) {

					Bundle extras = data.getExtras();
					// The crop returns its bitmap in the "data" extra because cropPhoto requested
					// return-data.
					head = extras.getParcelable("data");

					if (head != null) {
						setPicToView(head);// 保存在SD卡中
						ivCoin.setImageBitmap(AbImageUtil.toRoundBitmap(head));// 用ImageView显示出来
						// setPicToView returns early when storage is not mounted, leaving image1
						// unchanged, so setPhoto reflects whether any saved path exists.
						setPhoto = image1 != null;
					}
				}
				break;
			case 10086://技能选择

				if (resultCode == RESULT_OK) {
					String name=data.getStringExtra("name");
					String id=data.getStringExtra("id");
					try{
						// Removes the trailing character from both name and id, for example "a,"
						// becomes "a". If name succeeds but id is null or empty, name is stripped
						// while JntypeId keeps its old value.
						name=name.substring(0,name.length()-1);
						JntypeId=id.substring(0,id.length()-1);

					}catch (Exception e){

					}


					etJn.setText(name);
					etJn.setTextColor(getResources().getColor(R.color.text_color));

				}
				break;
			case 10087://市区选择
				if(resultCode==RESULT_OK){
					String name=data.getStringExtra("name");
					String code1=data.getStringExtra("code");
					etCity.setText(name);
					etCity.setTextColor(getResources().getColor(R.color.text_color));
					// This code is what the area click checks and forwards to the area picker.
					code=code1;
				}
				break;
			case 10088://地区选择
				if(resultCode==RESULT_OK){
					String name=data.getStringExtra("name");

					try{
						// Applies the same trailing-character strip as the skill result, and the
						// original text is kept if the strip throws.
						name=name.substring(0,name.length()-1);
					}catch (Exception e){

					}
					etArea.setTextColor(getResources().getColor(R.color.text_color));
					etArea.setText(name);
				}
				break;
		}
	}
	@Override
	public void usePhoto() {
		// Creates WBPicture on external storage if needed and asks the camera to write the full
		// image there as picname; the result returns under request 2.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(Environment.getExternalStorageDirectory(),
				"/WBPicture");
		// 如果不存在，创建此目录
		if (!dir.exists()) {
			dir.mkdirs();
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(dir, picname)));
		startActivityForResult(intent, 2);
	}

	@Override
	public void useGallery() {
		// The gallery returns the chosen image's URI in the result intent, which case 1 passes to
		// cropPhoto.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 1);
	}



	// 图片文件名
	private String picname;
	// 图片
	private Bitmap head;
	// 保存到SD卡路径
	private static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/formats/";
	// 存储图片
	private String image1;

	/**
	 * Uses the system crop action with a 1:1 box, scaled to 300×300. The bitmap comes back inline
	 * under request 3.
	 */
	public void cropPhoto(Uri uri) {

		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为3
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void setPicToView(Bitmap mBitmap) {
		// Nothing is written unless external storage is mounted.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;
		File file = new File(SDPATH);
		if (!file.exists()) {
			file.mkdirs();// 创建文件夹
		}
		// The path is SDPATH plus picname, for example "<external>/formats/<millis>.JPG". This
		// folder is separate from the WBPicture folder the camera writes to.
		image1 = SDPATH + picname;// 保存图片的路径和图片的名字

		try {
			b = new FileOutputStream(image1);
			// Encodes as JPEG at quality 90 into the file opened above.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is flushed and closed only if opening it succeeded.
			if (b != null) {
				try {
					b.flush();
					b.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	/**
	 * "-1" means no city has been chosen; the city result replaces it with the picked code.
	 */
	private String code="-1";
	/**
	 * Result code 0 stores the tagsuccess flag, and any other code changes nothing.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 0:
					AbSharedUtil.putInt(Perfectdata2Activity.this, "tagsuccess", 10086);
					break;
				case 6002:
					break;
			}
		}
	};
}

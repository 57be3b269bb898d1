/*
 * Collects a company's name, contact person, phone and up to three cropped photos and posts them
 * for company verification. Each photo slot follows the same chain. A tap sets which and picname,
 * the popup calls usePhoto or useGallery, and that result goes to cropPhoto. The crop result is
 * then saved by setPicToView and shown. which, picname, the three image paths and the setPhoto
 * flags carry state between these callbacks. On submit, submit validates, a UserBean is built and
 * turned into JSON, and commit uploads it with the photos that were set.
 */
package com.zalrador.labour.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalrador.labour.permission.PermissionsManager;
import com.zalrador.labour.permission.PermissionsResultAction;
import com.zalrador.labour.popup.SelectPicTypePop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CertificationActivity1 extends BaseActivity implements
		View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {

	private ImageView ivPhoto1;
	private ImageView ivPhoto2;
	private ImageView ivPhoto3;

	private Button button;
	/**
	 * Folder for saved cropped photos, built once at class load from the external storage root;
	 * picname is appended directly after its trailing slash.
	 */
	@SuppressLint("SdCardPath")
	private static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/formats/";
	/**
	 * Slot of the current photo flow: 1 and 2 pick the first two slots, and any other value (set
	 * as 3) picks the third. cropPhoto, the crop result and setPicToView all branch on it.
	 */
	private int which = 1;
	private Bitmap head;
	/**
	 * Name shared by the camera output and the saved crop, such as 1234.JPG for a tap at 1234 ms;
	 * it must stay the same until that tap's crop result arrives.
	 */
	private String picname;
	private EditText etPQyname;
	private EditText etPQyphone;
	/**
	 * Saved photo paths, null until setPicToView first handles that slot.
	 */
	private String image1;
	private String image2;
	private String image3;
	private TextView tvBack;
	private TextView tvTitle;

	private EditText etPQyperson;
	/**
	 * A flag becomes true only after its slot has a shown bitmap and a saved path; commit attaches
	 * only the files whose flag is true.
	 */
	private boolean setPhoto1;
	private boolean setPhoto2;
	private boolean setPhoto3;
	private LinearLayout layoutSex;
	private TextView tvSex;


	/**
	 * initView fills the text fields and initViews binds the header, the photos and the button;
	 * both must run before initEvent, which registers listeners on those views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification1);
		initView();
		initViews();
		initEvent();
		requestPermissions();
	}

	/**
	 * Requests the manifest's permissions through PermissionsManager; the empty callbacks let the
	 * screen continue either way.
	 */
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

	/**
	 * Returns the system's permission result to PermissionsManager so its pending request can
	 * finish.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * Shows the header's back button and title, and binds the three photo slots and the submit
	 * button.
	 */
	public void initViews() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText("身份认证");

		tvSex = (TextView) findViewById(R.id.tv_rz_sex);
		ivPhoto1 = (ImageView) findViewById(R.id.iv_rz1_photo1);
		ivPhoto2 = (ImageView) findViewById(R.id.iv_rz1_photo2);
		ivPhoto3 = (ImageView) findViewById(R.id.iv_rz1_photo3);

		button = (Button) findViewById(R.id.btn_rz1_ct);

	}

	private void initEvent() {
		tvBack.setOnClickListener(this);
		ivPhoto1.setOnClickListener(this);
		ivPhoto2.setOnClickListener(this);
		ivPhoto3.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	/**
	 * Each photo goes out under its own key only when its flag is set, so a request can carry one,
	 * two or three files. Because the flags follow path assignment, every File built here has a
	 * non-null path.
	 */
	private void commit(String gsonStr) {
		AbRequestParams params=new AbRequestParams();
		params.put("gsonStr", gsonStr);
		if(setPhoto1) {
			params.put("companyImage", new File(image1));
		}
		if(setPhoto2) {
			params.put("corporateImage1", new File(image2));
		}
		if(setPhoto3) {
			params.put("corporateImage2", new File(image3));
		}
		abHttpUtil.post("https://www.service-host.example/laowu/gyb/companyauth", params, new AbStringHttpResponseListener(){

			@Override
			public void onSuccess(int statusCode, String content) {
				UserBean bean=(UserBean) AbJsonUtil.fromJson(content, UserBean.class);
				// Only a true status shows the toast, stores isVerify as 1 and closes the screen.
				// Any other status leaves the screen open and shows the returned info.
				if(bean != null) {
					if(bean.getStatus()) {
						mToast(CertificationActivity1.this, "认证信息已提交");
						AbSharedUtil.putInt(CertificationActivity1.this, "isVerify", 1);
						finish();
					}else {
						AbToastUtil.showToast(CertificationActivity1.this, bean.getInfo());
					}
				}
			}

			@Override
			public void onStart() {
				// The dialog blocks outside taps until onFinish dismisses it.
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
				// A failure shows the throwable's message and leaves the form filled for another
				// attempt.
				AbToastUtil.showToast(CertificationActivity1.this, error.getMessage());
			}

		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_topstyle1:
			finish();
			break;
		case R.id.iv_rz1_photo1:
			// A new millisecond-stamped name per tap keeps captures and saved crops from
			// overwriting earlier ones.
			picname = System.currentTimeMillis() + ".JPG";
			SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, ivPhoto1);
			picTypePop1.setOnSelectPicLinstener(this);
			// which is set before any result returns, so the camera, gallery and crop callbacks
			// act on this slot.
			which = 1;
			break;
		case R.id.iv_rz1_photo2:
			picname = System.currentTimeMillis() + ".JPG";
			SelectPicTypePop picTypePop2 = new SelectPicTypePop(this, ivPhoto2);
			picTypePop2.setOnSelectPicLinstener(this);
			which = 2;
			break;
		case R.id.iv_rz1_photo3:
			picname = System.currentTimeMillis() + ".JPG";
			SelectPicTypePop picTypePop3 = new SelectPicTypePop(this, ivPhoto3);
			picTypePop3.setOnSelectPicLinstener(this);
			which = 3;
			break;
		case R.id.btn_rz1_ct:
			if (!submit()) {
				UserBean bean = new UserBean();
				// The company id comes from shared preferences. The name field fills the company
				// name, the person field fills the link person and the phone field fills the
				// company tel.
				bean.setCompanyId(AbSharedUtil.getInt(CertificationActivity1.this,
						"companyId"));
				String phone=etPQyname.getText().toString().trim();
				bean.setCompanyName(phone);
				String phone1=etPQyperson.getText().toString().trim();
				bean.setCompanyLinkPerson(phone1);
				String phone2=etPQyphone.getText().toString().trim();
				bean.setCompanyTel(phone2);
				String gsonStr=AbJsonUtil.toJson(bean);
				commit(gsonStr);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is the gallery pick, 2 is the camera capture and 3 is the crop; the
		// first two both lead to cropPhoto.
		switch (requestCode) {
		case 1:
			if (data != null && resultCode == RESULT_OK) {
				// 照片的原始资源地址
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				// Because the camera wrote to EXTRA_OUTPUT, the image is found again at the
				// /WBPicture path built from the same picname.
				Uri imageUri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory()
						+ "/WBPicture/"
						+ picname));
				cropPhoto(imageUri);
			}

			break;
		case 3:
			// 取得裁剪后的图片
			if (data != null) {
				// The cropped bitmap comes back inline because cropPhoto asked for return-data.
				Bundle extras = data.getExtras();
				head = extras.getParcelable("data");
				if (head != null) {
					// The file is written first. If storage is not mounted, nothing is written and
					// the path keeps its earlier value; the flag below is set only once a path is set.
					setPicToView(head);
					if (which == 1) {
						ivPhoto1.setImageBitmap(head);
						setPhoto1 = image1 != null;
					} else if (which == 2) {
						ivPhoto2.setImageBitmap(head);
						setPhoto2 = image2 != null;
					} else {
						ivPhoto3.setImageBitmap(head);
						setPhoto3 = image3 != null;
					}

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Camera choice: creates /WBPicture if needed and has the camera save to picname there,
	 * answering with request code 2.
	 */
	@Override
	public void usePhoto() {
		Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File tDir2 = new File(Environment.getExternalStorageDirectory(),
				"/WBPicture");
		if (!tDir2.exists()) {
			tDir2.mkdirs();
		}
		File f2 = new File(tDir2, picname);
		intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f2));
		startActivityForResult(intent2, 2);

	}

	@Override
	public void useGallery() {
		// Gallery choice: picks an image from external media, answering with request code 1.
		Intent intent1 = new Intent(Intent.ACTION_PICK, null);
		intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent1, 1);

	}

	/**
	 * Starts the system crop with request code 3. Slot 1 asks for a portrait 54:85 frame at 270 by
	 * 450 pixels, and slots 2 and 3 ask for a landscape 85:54 frame at 450 by 270. which must
	 * already hold the slot when this runs.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		if (which == 1) {
			intent.putExtra("aspectX", 54);
			intent.putExtra("aspectY", 85);
			intent.putExtra("outputX", 270);
			intent.putExtra("outputY", 450);
		} else {
			intent.putExtra("aspectX", 85);
			intent.putExtra("aspectY", 54);
			intent.putExtra("outputX", 450);
			intent.putExtra("outputY", 270);
		}

		// 设置是否返回数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 to SDPATH plus picname and stores that path in the
	 * field chosen by which. When external storage is not mounted, it returns without assigning a
	 * path.
	 */
	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;
		File file = new File(SDPATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The path is assigned before the stream opens, so it remains set even if the open throws.
		if (which == 1) {
			image1 = SDPATH + picname;
		} else if (which == 2) {
			image2 = SDPATH + picname;
		} else {
			image3 = SDPATH + picname;
		}
		try {
			if (which == 1) {
				b = new FileOutputStream(image1);
			} else if (which == 2) {
				b = new FileOutputStream(image2);
			} else {
				b = new FileOutputStream(image3);
			}
			// 把数据写入文件
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Flush and close run whether or not compress ran; a failed open leaves b null and
			// skips them.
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
	 * Prefills the three text fields from shared preferences under the keys name, phone1 and
	 * person.
	 */
	private void initView() {
		etPQyname = (EditText) findViewById(R.id.et_p_qyname);
		etPQyperson = (EditText) findViewById(R.id.et_p_qyperson);
		etPQyphone = (EditText) findViewById(R.id.et_p_qyphone);

		etPQyname.setText(AbSharedUtil.getString(CertificationActivity1.this,
				"name"));
		etPQyphone.setText(AbSharedUtil.getString(CertificationActivity1.this,
				"phone1"));
		etPQyperson.setText(AbSharedUtil.getString(CertificationActivity1.this,
				"person"));
	}

	/**
	 * Returns true after a toast for the first failing check and false when every check passes;
	 * onClick submits only on false. Text fields are checked in the order name, phone, person.
	 */
	private boolean submit() {
		// validate
		String qyname = etPQyname.getText().toString().trim();
		if (TextUtils.isEmpty(qyname)) {
			Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
			return true;
		}

		String qyphone = etPQyphone.getText().toString().trim();
		if (TextUtils.isEmpty(qyphone)) {
			Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
			return true;
		}

		String qyperson = etPQyperson.getText().toString().trim();
		if (TextUtils.isEmpty(qyperson)) {
			Toast.makeText(this, "请输入企业联系人", Toast.LENGTH_SHORT).show();
			return true;
		}

		// The photo check passes when photo 1 is set, or when photos 2 and 3 are both set. For
		// example, photo 1 alone passes and photos 2 and 3 without photo 1 pass, but photo 2 alone
		// fails at the inner second check.
		if (!setPhoto1) {
			if (!setPhoto2) {
				Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
				return true;
			} else if (!setPhoto3) {
				Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
				return true;
			}
		}

		return false;
	}
}

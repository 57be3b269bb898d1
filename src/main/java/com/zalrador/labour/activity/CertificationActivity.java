/*
 * Collects a worker's name, phone, sex and two cropped photos and posts them for identity
 * verification. Each photo slot is filled by a chain of activity results. A tap sets which and
 * picname, and the popup calls usePhoto or useGallery. That result goes to cropPhoto, and the crop
 * result is saved by setPicToView and shown in the slot. The fields which, picname, image1, image2
 * and the setPhoto flags carry state between these callbacks. On submit, submit validates, a
 * UserBean is built and turned into JSON, and rz uploads it with both photo files.
 */
package com.zalrador.labour.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import cn.qqtheme.framework.picker.OptionPicker;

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

public class CertificationActivity extends BaseActivity implements
		View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener{

	private LinearLayout layoutSex;
	private TextView tvSex;
	private ImageView ivPhoto1;
	private ImageView ivPhoto2;
	private Button button;
	/**
	 * Folder for saved cropped photos, built once when the class loads from the external storage
	 * root; it ends with a slash, so picname is appended directly.
	 */
	@SuppressLint("SdCardPath")
	private static String SDPATH = Environment.getExternalStorageDirectory()
			+ "/formats/";
	/**
	 * Slot the current photo flow belongs to: 1 means ivPhoto1 and image1, and any other value
	 * (set as 2) means ivPhoto2 and image2. It is set on tap and read later by the crop result and
	 * by setPicToView.
	 */
	private int which = 1;
	private Bitmap head;
	/**
	 * File name shared by the camera output and the saved crop; a tap at 1234 ms gives 1234.JPG.
	 * It must stay the same until the crop result for that tap arrives.
	 */
	private String picname;
	private EditText etRzName;
	private EditText etRzPhone;
	/**
	 * Absolute paths of the saved photos, null until setPicToView first handles that slot; rz
	 * turns them into upload files.
	 */
	private String image1;
	private String image2;
	private TextView tvBack;
	private TextView tvTitle;
	/**
	 * True once the slot shows a cropped bitmap and has a saved path; submit requires both flags.
	 */
	private boolean setPhoto1;
	private boolean setPhoto2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		initView();
		initEvent();
		requestPermissions();
	}

	/**
	 * Asks PermissionsManager at startup for the permissions the manifest declares; both callbacks
	 * are empty, so the screen carries on whether they are granted or denied.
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
	 * Passes the system's permission result back to PermissionsManager so its pending request can
	 * complete.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
	}

	/**
	 * Binds the views and prefills name and phone from shared preferences. A stored sex of 1 shows
	 * 男 and any other value shows 女, so tvSex is never left empty here.
	 */
	public void initView() {
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);

		layoutSex = (LinearLayout) findViewById(R.id.ll_rz_sex);
		tvBack.setVisibility(View.VISIBLE);
		tvTitle.setText("身份认证");
		tvSex = (TextView) findViewById(R.id.tv_rz_sex);

		ivPhoto1 = (ImageView) findViewById(R.id.iv_rz_photo1);
		ivPhoto2 = (ImageView) findViewById(R.id.iv_rz_photo2);

		button = (Button) findViewById(R.id.btn_rz_ct);

		// 用户信息
		etRzName = (EditText) findViewById(R.id.et_rz_name);
		etRzPhone = (EditText) findViewById(R.id.et_rz_phone);

		etRzName.setText(AbSharedUtil.getString(CertificationActivity.this,
				"name"));
		etRzPhone.setText(AbSharedUtil.getString(CertificationActivity.this,
				"phone"));
		if (AbSharedUtil.getInt(CertificationActivity.this, "sex") == 1) {
			tvSex.setText("男");
		} else {
			tvSex.setText("女");
		}

	}
	/**
	 * Returns true when a check fails, after a toast for the first failing one, and false when all
	 * pass; onClick submits only on false. The checks run in order: name, phone, sex text, photo
	 * 2, photo 1.
	 */
	private boolean submit() {
		// validate
		String name = etRzName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return true;
		}

		String sex = etRzPhone.getText().toString().trim();
		if (TextUtils.isEmpty(sex)) {
			Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
			return true;
		}

		String content = tvSex.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (!setPhoto2) {
			Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (!setPhoto1) {
			Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
			return true;
		}

		return false;
	}

	private void initEvent() {
		tvBack.setOnClickListener(this);
		layoutSex.setOnClickListener(this);
		ivPhoto1.setOnClickListener(this);
		ivPhoto2.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_topstyle1:
			finish();
			break;
		case R.id.ll_rz_sex:
			OptionPicker picker = new OptionPicker(this, new String[] { "男",
					"女" });
			picker.setCycleDisable(true);
			picker.setLineVisible(true);
			picker.setShadowVisible(true);
			picker.setTextColor(Color.rgb(136, 48, 62));
			picker.setLineColor(Color.rgb(136, 48, 62));
			picker.setTextSize(15);
			picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {

				@Override
				public void onOptionPicked(int index, String item) {
					tvSex.setText(item);
				}
			});
			picker.show();
			break;
		case R.id.iv_rz_photo1:
			// A fresh millisecond-stamped name on each tap keeps a new capture from overwriting an
			// earlier file in /WBPicture or under SDPATH.
			picname = System.currentTimeMillis() + ".JPG";
			SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, ivPhoto1);
			picTypePop1.setOnSelectPicLinstener(this);
			// which is set before any camera, gallery or crop result can return, so those later
			// callbacks write into slot 1.
			which = 1;
			break;
		case R.id.iv_rz_photo2:
			picname = System.currentTimeMillis() + ".JPG";
			SelectPicTypePop picTypePop2 = new SelectPicTypePop(this, ivPhoto2);
			picTypePop2.setOnSelectPicLinstener(this);
			which = 2;
			break;
		case R.id.btn_rz_ct:
			if (!submit()) {
				UserBean bean = new UserBean();
				// The worker id comes from shared preferences, and the three text values are
				// trimmed again here as in submit.
				bean.setWorkerId(AbSharedUtil.getInt(CertificationActivity.this,
						"workerId"));
				String uName = etRzName.getText().toString().trim();
				bean.setWorkerName(uName);
				String uPhone = etRzPhone.getText().toString().trim();
				bean.setWorkerLinkTel(uPhone);
				String uSex = tvSex.getText().toString().trim();
				// The sex text maps 男 to 1 and anything else to 0, the reverse of how initView
				// reads the stored value.
				if (uSex.equals("男")) {
					bean.setWorkerSex(1);
				} else {
					bean.setWorkerSex(0);
				}
				String gsonStr = AbJsonUtil.toJson(bean);
				rz(gsonStr);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Sends the JSON under gsonStr together with both photo files. Both paths are non-null here
	 * because submit passes only with both setPhoto flags true, and each flag is set only after
	 * its path is assigned.
	 */
	private void rz(String gsonStr) {
		AbRequestParams params = new AbRequestParams();
		params.put("gsonStr", gsonStr);
		params.put("identityImage1", new File(image1));
		params.put("identityImage2", new File(image2));
		abHttpUtil.post("https://www.service-host.example/laowu/gyb/workerauth", params,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						UserBean bean = (UserBean) AbJsonUtil.fromJson(content,
								UserBean.class);
						// Only a true status shows the toast, stores isVerify as 1 and closes the
						// screen. A false status leaves the screen open and shows the returned info.
						if (bean != null) {
							if (bean.getStatus()) {
								mToast(CertificationActivity.this, "认证信息已提交");
								AbSharedUtil.putInt(
										CertificationActivity.this,
										"isVerify", 1);
								finish();
							} else {
								AbToastUtil.showToast(
										CertificationActivity.this,
										bean.getInfo());
							}
						}
					}

					@Override
					public void onStart() {
						// The loading dialog stays up until onFinish, and a tap outside it does
						// not dismiss it during the request.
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
						// A network failure shows the throwable's message and keeps the screen
						// open, so the user can submit again.
						AbToastUtil.showToast(CertificationActivity.this,
								error.getMessage());
					}

				});

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes tie the chain together: 1 is the gallery pick, 2 is the camera capture and
		// 3 is the crop; the first two both lead to cropPhoto.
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
				// The camera was given EXTRA_OUTPUT, so its image is read back from the /WBPicture
				// path that usePhoto built from the same picname, not from data.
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
				// The bitmap arrives inline in the extras because cropPhoto sets return-data.
				Bundle extras = data.getExtras();
				head = extras.getParcelable("data");
				if (head != null) {
					// The bitmap is written to disk before the flag is set. If storage is not
					// mounted, the write is skipped and the path field keeps its earlier value;
					// the flag is set only once a path is set.
					setPicToView(head);
					if (which == 1) {
						ivPhoto1.setImageBitmap(head);
						setPhoto1 = image1 != null;
					} else {
						ivPhoto2.setImageBitmap(head);
						setPhoto2 = image2 != null;
					}

				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Camera choice from the popup: creates /WBPicture if missing and tells the camera to write
	 * the shot to picname there, answering with request code 2.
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

	/**
	 * Gallery choice from the popup: picks any image from external media, answering with request
	 * code 1 and the chosen Uri in data.
	 */
	@Override
	public void useGallery() {
		Intent intent1 = new Intent(Intent.ACTION_PICK, null);
		intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent1, 1);

	}
	/**
	 * Starts the system crop action with request code 3. It asks for an 85:54 frame, about 1.57
	 * wide to 1 high, scaled to 450 by 270 pixels and returned as a bitmap.
	 */
	public void cropPhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 85);
		intent.putExtra("aspectY", 54);
		intent.putExtra("outputX", 450);
		intent.putExtra("outputY", 270);

		// 设置是否返回数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	/**
	 * Saves the bitmap as JPEG at quality 90 to SDPATH plus picname and records that path in
	 * image1 or image2 according to which. If external storage is not mounted, it returns before
	 * any path is assigned.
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
		// The path is recorded before the stream opens, so it stays set even when opening the file
		// throws.
		if (which == 1) {
			image1 = SDPATH + picname;
		} else {
			image2 = SDPATH + picname;
		}
		try {
			if (which == 1) {
				b = new FileOutputStream(image1);
			} else {
				b = new FileOutputStream(image2);
			}
			// 把数据写入文件
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Whether or not compress ran, the stream is flushed and closed here; when the open
			// failed, b stays null and this is skipped.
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
}

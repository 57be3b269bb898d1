/*
 * Collects a worker's name, ID card number and two cropped ID photos, then uploads them in one
 * multipart request. Tapping either image slot opens a SelectPicTypePop and records which slot the
 * result belongs to. The pop calls back usePhoto or useGallery, which check permissions and launch
 * the picker grid with request code 100. onActivityResult compresses the chosen file on a worker
 * thread, stores its path and flag for that slot, and shows it with Glide. Submit checks the
 * fields and both flags, allows one accepted tap per two seconds, and commitWorkerInfo posts the
 * form with workerId, sex and phone read from shared preferences in onCreate.
 */
package com.zalrador.labour.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbSharedUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.zalrador.labour.utils.AppUtil;
import com.zalrador.labour.utils.GlideImageLoader;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalAuthActivity extends BaseActivity implements SelectPicTypePop.OnSelectPicLinstener {
    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;
    @BindView(R.id.et_personal_auth_name)
    EditText etName;
    @BindView(R.id.et_personal_auth_id_card)
    EditText etIdCard;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.btn_personal_auth_commit)
    Button btnCommit;
    /**
     * Absolute paths of the compressed photos for slot 1 and slot 2; commitWorkerInfo opens them
     * as files, so submit only goes ahead once both setPhoto flags are true.
     */
    private String image1;
    private String image2;
    private boolean setPhoto1;
    private boolean setPhoto2;
    private ImagePicker imagePicker;
    /**
     * Slot (1 or 2) that the next picker result is written to; it is set on each image tap and
     * read again when the path, flag and Glide target are chosen.
     */
    private int which = 1;

    private int workerId = 0;
    private int sex = 0;
    private String tel = "";
    private WaitDialog mWaitDialog = null;
    /**
     * Time in ms of the last accepted submit; taps within 2000 ms of it are ignored, so a double
     * tap sends one request.
     */
    private long mLasttime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_auth);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWaitDialog = new WaitDialog(PersonalAuthActivity.this);
        // Profile values stored under these keys; they are sent unchanged in the JSON part of the
        // upload.
        workerId = AbSharedUtil.getInt(this, "workerId");
        tel = AbSharedUtil.getString(this, "phone1");
        sex = AbSharedUtil.getInt(this, "sex");
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证");
        initImagePicker();
    }

    /**
     * Sets up the shared ImagePicker singleton for one image with a rectangular crop frame as wide
     * as the screen and 10/16 of that as tall; e.g. a 1080 px wide screen gives a 1080 x 675
     * frame, and the crop is saved at 500 x 312, nearly the same ratio.
     */
    private void initImagePicker() {
        int width = AppUtil.getDisplayMetrics(this).widthPixels;
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);                      //单选
        imagePicker.setSelectLimit(1);                       //单选
        // The grid shows no camera tile; camera input comes from usePhoto starting the grid with
        // the TAKE extra.
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);                            //显示方框
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //显示方框形式为长方形
        imagePicker.setFocusWidth(width);                    //裁剪框
        imagePicker.setFocusHeight(width * 10 / 16);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(312);
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.btn_personal_auth_commit, R.id.tv_back_topstyle1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.iv_1:
                AppUtil.closeSoftInput(this);
                // The pop is given the tapped view and gets this activity as its listener, so its
                // choice comes back through usePhoto or useGallery; which is set so the later
                // result lands in this slot.
                SelectPicTypePop picTypePop1 = new SelectPicTypePop(PersonalAuthActivity.this, iv1);
                picTypePop1.setOnSelectPicLinstener(this);
                which = 1;
                break;
            case R.id.iv_2:
                AppUtil.closeSoftInput(this);
                SelectPicTypePop picTypePop2 = new SelectPicTypePop(PersonalAuthActivity.this, iv2);
                picTypePop2.setOnSelectPicLinstener(this);
                which = 2;
                break;
            case R.id.btn_personal_auth_commit:
                // Checks run in order and stop at the first failure with one toast; only when all
                // pass and the two-second gap holds is the wait dialog shown and the request sent.
                String name = etName.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                if (StrUtil.isEmpty(name)) {
                    ToastUtils.showToast("请输入姓名");
                } else if (StrUtil.isEmpty(idCard)) {
                    ToastUtils.showToast("请输入身份证号码");
                } else if (!setPhoto1) {
                    ToastUtils.showToast("请选择身份证背面照片");
                } else if (!setPhoto2) {
                    ToastUtils.showToast("请选择身份证正面照片");
                } else if ((System.currentTimeMillis() - mLasttime) >= 2000L) {
                    mLasttime = System.currentTimeMillis();
                    // The dialog stays up until onNext or onError in commitWorkerInfo dismisses
                    // it.
                    if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                        mWaitDialog.show();
                    }
                    commitWorkerInfo(name, idCard);
                }
                break;
        }
    }

    /**
     * Items from the latest picker result; cleared on each result and read by the worker thread
     * below.
     */
    private ArrayList<ImageItem> selectP = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results for request 100 with data are handled; a picker result without data
        // or for another request shows a no-data toast, and other result codes are ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {   //添加图片返回
            if (data != null && requestCode == 100) {
                selectP.clear();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectP.addAll(images);
                // Compression runs off the main thread; the UI update is posted back with
                // runOnUiThread because Glide's into must be called on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Single-select yields one item; if compression throws, the stack trace is
                        // printed and the slot keeps its earlier path and flag.
                        for (int i = 0; i < selectP.size(); i++) {
                            try {
                                File newFile = CompressHelper.getDefault(PersonalAuthActivity.this).compressToFile(new File(selectP.get(i).path));
                                if (which == 1) {
                                    image1 = newFile.getAbsolutePath();
                                    setPhoto1 = true;
                                } else {
                                    image2 = newFile.getAbsolutePath();
                                    setPhoto2 = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the slot's file scaled and centre-cropped to 500 x 312;
                                // skipping the memory cache makes each load decode the file again.
                                Glide.with(PersonalAuthActivity.this)
                                        .load(which == 1 ? image1 : image2)
                                        .override(500, 312)
                                        .centerCrop()
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(which == 1 ? iv1 : iv2);
                            }
                        });
                    }
                }).start();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void usePhoto() {
        // Camera capture needs both camera and storage permission; lacking either shows the
        // settings dialog rather than a runtime permission request.
        if (ContextCompat.checkSelfPermission(PersonalAuthActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else if (ContextCompat.checkSelfPermission(PersonalAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            Intent intent = new Intent(PersonalAuthActivity.this, ImageGridActivity.class);
            intent.putExtra("TAKE", true);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void useGallery() {
        // Picking from the gallery needs only storage permission.
        if (ContextCompat.checkSelfPermission(PersonalAuthActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            Intent intent = new Intent(PersonalAuthActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Asks the user to grant the permissions by hand: the positive button opens this app's details
     * page in system settings through a package: URI built from the package name.
     */
    private void AskForPermission() {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PersonalAuthActivity.this);
        builder.setTitle("当前应用缺少相机或读写权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Empty override; nothing here reacts to pointer capture.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Builds the multipart parts: gsonStr carries the form fields as JSON, and each photo key adds
     * a filename clause after a closing quote, so where the key is written into a
     * Content-Disposition name the part also carries a .jpg filename. LinkedHashMap keeps the
     * parts in insertion order.
     */
    private void commitWorkerInfo(String name, String idCard) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("workerId", workerId);
        jsonObject.addProperty("workerName", name);
        jsonObject.addProperty("idCard", idCard);
        jsonObject.addProperty("workerSex", sex);
        jsonObject.addProperty("workerLinkTel", tel);
        String json = jsonObject.toString();
        Map<String, RequestBody> photos = new LinkedHashMap<>();
        photos.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), json));
        photos.put("identityImage1\"; filename=\"identityImage1.jpg", RequestBody.create(MediaType.parse("image/*"), new File(image1)));
        photos.put("identityImage2\"; filename=\"identityImage2.jpg", RequestBody.create(MediaType.parse("image/*"), new File(image2)));
        // The request is tied to the activity's destroy event, runs on the io scheduler and
        // delivers on the main thread, where the dialog and toasts are touched.
        AppClient.getApiService().commitWorkerInfo(photos)
                .compose(this.<ResultResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                    }

                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        super.onNext(resultResponse);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(resultResponse.info);
                        if (resultResponse.status) {
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("提交认证信息失败");
                    }
                });
    }
}

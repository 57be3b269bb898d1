/*
 * Lets a company user fill in and submit a certification form with two photos. On creation the
 * views are bound, the image picker is set up for a single cropped picture, and the name, contact
 * person, phone and icon are filled in from shared preferences. Tapping either photo opens a popup
 * whose camera or gallery choice comes back through usePhoto or useGallery. Those start the
 * picker, and onActivityResult compresses the picked file off the main thread. The field which
 * links the two steps, recording whether the tap was for the first or the second photo. Submitting
 * checks every field and both photos, then sends a multipart request whose reply decides whether
 * the screen closes.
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
import com.hyphenate.easeui.utils.GlideCircleTransform;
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

/**
 * Implements the popup's listener so the camera and gallery choices made in SelectPicTypePop come
 * back to usePhoto and useGallery here.
 */
public class CorporateCertificationActivity extends BaseActivity implements SelectPicTypePop.OnSelectPicLinstener {
    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;
    @BindView(R.id.iv_company_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_company_name)
    EditText tvName;
    @BindView(R.id.tv_company_linker)
    EditText tvLinker;
    @BindView(R.id.tv_company_phone)
    EditText tvPhone;
    @BindView(R.id.tv_company_address)
    EditText tvAddress;
    @BindView(R.id.tv_company_desc)
    EditText tvDesc;
    @BindView(R.id.iv_company_img)
    ImageView iv1;
    @BindView(R.id.iv_company_img1)
    ImageView iv2;
    @BindView(R.id.btn_corporate_certification_commit)
    Button btnCommit;
    /**
     * Set only when a picked image for that slot has been compressed, so the submit branch stays
     * blocked until both slots hold a file.
     */
    private boolean setPhoto1;
    private boolean setPhoto2;
    /**
     * Absolute paths of the compressed files, read later by commitWorkerInfo as the two uploaded
     * parts.
     */
    private String image1, image2;
    /**
     * 1 or 2: the photo slot the next picker result belongs to, set when an image view is tapped.
     */
    private int which = 1;
    private WaitDialog mWaitDialog = null;
    /**
     * Time of the last accepted submit; starting at 0 means the first tap always passes the
     * two-second check.
     */
    private long mLasttime = 0;
    private String userTel;
    /**
     * Loaded from preferences but not sent; commitWorkerInfo's parameter of the same name, taken
     * from the phone field, is what gets uploaded.
     */
    private String companyTel;
    private int companyId = 0;
    private String conpmayName;
    private String linker;
    private String companyIcon;
    /**
     * Reused for each picker result: cleared and refilled, normally with one item because the
     * select limit is 1.
     */
    private ArrayList<ImageItem> selectP = new ArrayList<>();
    private ImagePicker imagePicker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_certification);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWaitDialog = new WaitDialog(this);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("企业认证");
        initImagePicker();
        initDatas();
    }

    /**
     * Prefills the form from preferences; address and description are left empty. companyId and
     * userTel are kept for the request body.
     */
    private void initDatas() {
        companyId = AbSharedUtil.getInt(this, "companyId");
        companyIcon = AbSharedUtil.getString(this, "photo");
        conpmayName = AbSharedUtil.getString(this, "name");
        userTel = AbSharedUtil.getString(this, "phone");
        companyTel = AbSharedUtil.getString(this, "phone1");
        linker = AbSharedUtil.getString(this, "person");
        tvName.setText(conpmayName);
        tvLinker.setText(linker);
        tvPhone.setText(companyTel);

        // Shows the stored icon as a 200x200 circle, with the default user icon both while loading
        // and when the URL is empty or fails.
        Glide.with(this)
                .load(companyIcon)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.mipmap.ic_user_icon)
                .error(R.mipmap.ic_user_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(this))
                .into(ivIcon);
    }

    /**
     * Sets up the shared picker for one cropped, rectangular image with the camera tile hidden in
     * the grid.
     */
    private void initImagePicker() {
        int width = AppUtil.getDisplayMetrics(this).widthPixels;
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setSelectLimit(1);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(width);
        // The crop frame is screen-wide at a 16:10 ratio; on a 1080 px screen it is 1080 x 675
        // (10800 / 16).
        imagePicker.setFocusHeight(width * 10 / 16);
        // Output of 500 x 312 matches that ratio, since 500 * 10 / 16 = 312 with integer division,
        // and matches the size Glide later shows.
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(312);
    }

    /**
     * One handler for all four bound clicks: back, the two photo slots and submit.
     */
    @OnClick({R.id.tv_back_topstyle1, R.id.iv_company_img, R.id.iv_company_img1,
            R.id.btn_corporate_certification_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_corporate_certification_commit:
                String cName = tvName.getText().toString().trim();
                String cLink = tvLinker.getText().toString().trim();
                String cPhone = tvPhone.getText().toString().trim();
                String cAddress = tvAddress.getText().toString().trim();
                String cDesc = tvDesc.getText().toString().trim();
                // Checks run in order and stop at the first failure with its own toast: name,
                // contact, phone, address, description, then the first photo and the second photo.
                if (StrUtil.isEmpty(cName)) {
                    ToastUtils.showToast("请输企业名称");
                } else if (StrUtil.isEmpty(cLink)) {
                    ToastUtils.showToast("请输入联系人");
                } else if (StrUtil.isEmpty(cPhone)) {
                    ToastUtils.showToast("请输入联系电话");
                } else if (StrUtil.isEmpty(cAddress)) {
                    ToastUtils.showToast("请输入企业地址");
                } else if (StrUtil.isEmpty(cDesc)) {
                    ToastUtils.showToast("请输入企业简介");
                } else if (!setPhoto1) {
                    ToastUtils.showToast("请选择企业相册");
                } else if (!setPhoto2) {
                    ToastUtils.showToast("请选择营业执照");
                } else {
                    // 两秒内重复点击不再提交
                    if ((System.currentTimeMillis() - mLasttime) >= 2000) {
                        mLasttime = System.currentTimeMillis();
                        // The wait dialog is shown only if hidden; the network callbacks dismiss
                        // it.
                        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                            mWaitDialog.show();
                        }
                        commitWorkerInfo(cPhone, cName, cAddress, cLink, cDesc);
                    }
                }
                break;
            case R.id.iv_company_img:
                AppUtil.closeSoftInput(this);
                // The popup is anchored to the tapped image; which is set here so the picker
                // result is written into the matching slot.
                SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, iv1);
                picTypePop1.setOnSelectPicLinstener(this);
                which = 1;
                break;
            case R.id.iv_company_img1:
                AppUtil.closeSoftInput(this);
                SelectPicTypePop picTypePop2 = new SelectPicTypePop(this, iv2);
                picTypePop2.setOnSelectPicLinstener(this);
                which = 2;
                break;
            default:
                break;
        }
    }


    /**
     * Handles only the picker's item result; any other result code is ignored silently.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A picker result without data, or from another request, shows a "no data" toast
            // instead.
            if (data != null && requestCode == 100) {
                selectP.clear();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectP.addAll(images);
                //一个选项--图片
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectP.size(); i++) {
                            try {
                                File newFile = CompressHelper.getDefault(CorporateCertificationActivity.this).compressToFile(new File(selectP.get(i).path));
                                // which is read when the thread runs, so the slot is whichever one
                                // was last tapped.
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
                        // Glide must load into views on the main thread, so the compressed file is
                        // shown through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(CorporateCertificationActivity.this)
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

    /**
     * Opening the camera needs both camera and storage permission; when either is missing the
     * settings prompt is shown and no picker starts.
     */
    @Override
    public void usePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        }
    }

    /**
     * The gallery path checks only storage permission, then opens the picker grid with the same
     * request code 100 that onActivityResult expects.
     */
    @Override
    public void useGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Points the user to this app's system settings page, since no runtime permission request is
     * made here.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                // The "package:" URI names this app, so the settings screen opens on its details
                // page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Builds a JSON part from the form values plus companyId and userTel from preferences, adds
     * the two compressed images, and posts them as a multipart map.
     */
    private void commitWorkerInfo(String companyTel, String companyName, String companyAddr,
                                  String companyLinkPerson, String companyDesc) {
        /* --------------------------- 关于赋值 --------------------------- */
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId", companyId);
        jsonObject.addProperty("userTel", userTel);
        jsonObject.addProperty("companyTel", companyTel);
        jsonObject.addProperty("companyName", companyName);
        jsonObject.addProperty("companyAddr", companyAddr);
        jsonObject.addProperty("companyLinkPerson", companyLinkPerson);
        jsonObject.addProperty("companyDesc", companyDesc);

        String json = jsonObject.toString();
        /* --------------------------- 关于图片上传 --------------------------- */
        Map<String, RequestBody> photos = new LinkedHashMap<>();
        photos.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), json));
        // The key closes the name's quote and adds a filename attribute, so when used as the part
        // name in a Content-Disposition header the part also carries a file name.
        photos.put("corporateImage1\"; filename=\"corporateImage1.jpg", RequestBody.create(MediaType.parse("image/*"), new File(image1)));
        photos.put("companyImage\"; filename=\"companyImage.jpg", RequestBody.create(MediaType.parse("image/*"), new File(image2)));
        AppClient.getApiService()
                .commitCompanyInfo(photos)
                .compose(this.<ResultResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }

                        ToastUtils.showToast(response.info);
                        if (response.status) {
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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

/*
 * Screen for publishing a job posting. It gathers salary, headcount, minimum age, duration,
 * project name, work place, job description, qualifications and project introduction from text
 * fields. Gender comes from an option picker, the start date from a date picker, and work type and
 * pay type from two child screens whose ids return through onActivityResult. It also takes the
 * device's coordinates from a location callback. Tapping the right title-bar text checks the
 * fields in order, then sends everything through AppClient's getZhaoPinFaBu on an IO thread and
 * handles the reply on the main thread. Photo capture, gallery pick and cropping feed a separate
 * path that writes a JPEG file.
 */
package com.zalrador.labour.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbImageUtil;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.amap.api.location.AMapLocation;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.Me.WorkTypeActivity;
import com.zalrador.labour.activity.Me.WorkerXinZiActivity;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.permission.PermissionsManager;
import com.zalrador.labour.permission.PermissionsResultAction;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.zalrador.labour.utils.CustomDatePicker;
import com.zalrador.labour.utils.DateFormatUtils;
import com.zalrador.labour.utils.LocationUtils;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements SelectPicTypePop's listener, so that popup drives the camera and gallery entry points
 * usePhoto and useGallery.
 */
public class Alterinfo1Activity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {


    private LinearLayout layoutarea;
    private LinearLayout ll_alter_workType, ll_alter_workerMoney;
    private LinearLayout llsex;
    private TextView mTvSelectedDate;
    private TextView mTvSelectedTime;
    private CustomDatePicker mDatePicker;
    private CustomDatePicker mTimerPicker;
    private EditText workDate, projecttName, workPlace, specificMoney, PresumePeople, etAge,jobDecs,projectIntroduce,jobConditions;
    private LinearLayout ll_alter_gender;
    private TextView tv_alter_gender, tv_alter_workType, tv_alter_workerXinzi;
    private String time;
    /**
     * Read from shared preferences under "companyId" in onCreate and sent as a string in the
     * workerId slot of the publish request.
     */
    private int workerId;
    private EditText ivAlter1Name;
    private EditText ivAlter1Phone;
    private EditText ivAlter1Name1;
    private ImageView ivCoin;
    private String image1;
    /**
     * Folder where setPicToView writes the cropped photo; it is built once from the external
     * storage root when the class loads.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    private String picname;
    private Bitmap head;
    private boolean setPhoto = false;
    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    /**
     * Pay-type id returned by WorkerXinZiActivity under request code 444; it stays null until that
     * screen returns and is sent as balanceType.
     */
    private String Id3;
    private String items;
    /**
     * Gender picker index, where 0 is 女 and 1 is 男; it starts at 0, but a gender is only sent once
     * the gender label has text.
     */
    private int indexs;

    /**
     * Work-type id returned by WorkTypeActivity under request code 333; it stays null until chosen
     * and is sent as workTypeId.
     */
    private String id;
    private String averageSalary;
    private String workerNumber;//招聘人数
    private String lowAge;//最小年龄
    private String workLong;//工期
    private String projectName;//项目名称
    private String workZone;//工作地点
    private String workDesc;//职位描述
    private String workQualification;//任职资格
    private String projectDesc;//项目简介
    /**
     * These stay 0.0 until the location callback fires, so submitting before a fix sends "0.0" for
     * both coordinates.
     */
    private double latitude1;
    private double longitude1;

    private WaitDialog mWaitDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterinfo1);
        // initView must run before initDatas and addListeners, because both use the views it looks
        // up.
        initView();
        initDatas();
        addListeners();
        // The permission request returns at once, and location starts right after it whether or
        // not permissions have been granted yet.
        requestPermissions();
        workerId = AbSharedUtil.getInt(this, "companyId");
        Log.e("Thomas123", "onCreate: " + workerId);

        LocationUtils locationUtils=new LocationUtils(Alterinfo1Activity.this);
        locationUtils.startLocation();
        locationUtils.setOnItemClickListener(new LocationUtils.OnItemClickListener() {
            //获取定位信息
            @Override
            public void onItemClick(double longitude, double latitude, AMapLocation location, String item_click, String err) {
                // The coordinates come from the AMapLocation object, not from the longitude and
                // latitude arguments, and each callback overwrites the last values.
                latitude1 = location.getLatitude();
                longitude1= location.getLongitude();

                Log.e("AAAAAAAAA123", "onItemClick: "+latitude1 );
                Log.e("AAAAAAAAA123", "onItemClick" +longitude1);
            }
        });


    }
    /**
     * Asks for every permission in the manifest. Both result callbacks are empty, so a denial
     * changes nothing on this screen.
     */
    @TargetApi(23)
    private void requestPermissions() {
        // 在Android 6.0及以上系统，不仅需要在配置文件中注册权限，还需要动态申请权限。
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
        // Passes the system's answer on to PermissionsManager so it can resolve the pending
        // request made in requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Looks up the form views and sets up the date picker. The submit control is the right title
     * text, and the date row is the only click listener registered here; the rest are set in
     * addListeners.
     */
    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        tvRight = (TextView) findViewById(R.id.tv_right1);

        tvRight.setVisibility(View.VISIBLE);
        ll_alter_workType = (LinearLayout) findViewById(R.id.ll_alter_workType);
        tv_alter_workType = (TextView) findViewById(R.id.tv_alter_workType);
        ll_alter_workerMoney = (LinearLayout) findViewById(R.id.ll_alter_workerMoney);
        tv_alter_workerXinzi = (TextView) findViewById(R.id.tv_alter_workerXinzi);
        specificMoney = (EditText) findViewById(R.id.tv_alter_specificMoney);
        PresumePeople = (EditText) findViewById(R.id.tv_alter_PresumePeople);
        etAge = (EditText) findViewById(R.id.tv_alter_age);
        workDate = (EditText) findViewById(R.id.tv_alter_workDate);
        projecttName = (EditText) findViewById(R.id.et_alter_projectName);
        workPlace = (EditText) findViewById(R.id.tv_alter_workPlace);
        jobDecs =(EditText) findViewById(R.id.tv_alter_jobDesc);
        jobConditions = (EditText) findViewById(R.id.tv_alter_jobConditions);
        projectIntroduce = (EditText) findViewById(R.id.tv_alter_projectIntroduce);
        ll_alter_gender = (LinearLayout) findViewById(R.id.ll_alter_gender1);
        tv_alter_gender = (TextView) findViewById(R.id.tv_alter_gender);
        findViewById(R.id.ll_date).setOnClickListener(this);
        mTvSelectedDate = (TextView) findViewById(R.id.tv_selected_date);
        // This has to come after mTvSelectedDate is found, because initDatePicker writes today's
        // date into that label.
        initDatePicker();

    }
    private void initDatePicker() {
        // Choices run from a fixed earliest day up to the current moment, so a future start date
        // cannot be picked.
        long beginTimestamp = DateFormatUtils.str2Long("2009-05-01", false);
        long endTimestamp = System.currentTimeMillis();
        // The label and the start date sent start at today; the label later serves as the
        // picker's initial position in onClick.
        time = DateFormatUtils.long2Str(endTimestamp, false);
        mTvSelectedDate.setText(time);
        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(this, new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                time = DateFormatUtils.long2Str(timestamp, false);
                mTvSelectedDate.setText(time);
            }
        }, beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(false);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Sets the title. The avatar load only runs when ivCoin has been assigned; otherwise nothing
     * is displayed.
     */
    public void initDatas() {
        tvTitle.setText("招聘资料");
        if (ivCoin != null) {
            mAbImageLoader.display(ivCoin, "https://www.labour-app.example/" + AbSharedUtil.getString(this, "photo"), -1, -1, true);
        }
    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ll_alter_workType.setOnClickListener(this);
        ll_alter_workerMoney.setOnClickListener(this);
        ll_alter_gender.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen, including the submit control, is dispatched from here by
        // view id.
        switch (v.getId()) {
            case R.id.ll_alter_gender1:
                // Option order fixes the index meaning: position 0 is 女 and position 1 is 男, which
                // is the value later sent as the gender.
                OptionPicker picker1 = new OptionPicker(this, new String[]{
                        "女", "男"
                });
                picker1.setCycleDisable(true);
                picker1.setLineVisible(true);
                picker1.setShadowVisible(true);
                picker1.setTextColor(Color.rgb(136, 48, 62));
                picker1.setLineColor(Color.rgb(136, 48, 62));
                picker1.setTextSize(16);
                picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    public void onOptionPicked(int index, String item) {
                        // Only indices 0 and 1 exist, so every pick stores its index, and items
                        // keeps the chosen text.
                        if (index == 1) {
                            tv_alter_gender.setText("男");
                            indexs = index;
                        } else if (index == 0) {
                            tv_alter_gender.setText("女");
                            indexs = index;
                        }
                        items = item;
                        Log.e("item", "onOptionPicked: " + items);
                        Log.e("indexs", "onOptionPicked: " + indexs);
                        // After a pick the label holds text, and that text is what makes the
                        // submit step send a gender at all.
                        tv_alter_gender.setVisibility(View.VISIBLE);
                    }
                });
                picker1.show();
                break;
            case R.id.ll_alter_workType:
                Intent intent = new Intent();
                intent.setClass(this, WorkTypeActivity.class);
                // Request code 333 is matched in onActivityResult to read back the work-type name
                // and id.
                startActivityForResult(intent, 333);
                break;
            case R.id.ll_alter_workerMoney:
                Intent intent1 = new Intent();
                intent1.setClass(this, WorkerXinZiActivity.class);
                // Request code 444 is matched in onActivityResult to read back the pay-type name
                // and id.
                startActivityForResult(intent1, 444);
                break;
            case R.id.ll_date:
                // The picker opens at the date currently shown in the label, which is today until
                // the user picks another date.
                mDatePicker.show(mTvSelectedDate.getText().toString());
                break;

            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1:

                // Fields are checked in screen order. The first empty one shows its toast and
                // returns, so no request is sent. Emptiness is tested before trimming, so a field
                // holding only spaces, for example "   ", passes and is stored as "".
                if (!TextUtils.isEmpty(specificMoney.getText().toString())) {
                    averageSalary = specificMoney.getText().toString().trim();

                } else {
                    Toast.makeText(this, "请输入具体薪资", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(PresumePeople.getText().toString())) {
                    workerNumber = PresumePeople.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入招聘人数", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(etAge.getText().toString())) {
                    lowAge = etAge.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入年龄", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(workDate.getText().toString())) {
                    workLong = workDate.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入工期", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(projecttName.getText().toString())) {
                    projectName = projecttName.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入项目名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(workPlace.getText().toString())) {
                    workZone = workPlace.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入工作地点", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(jobDecs.getText().toString())) {
                    workDesc = jobDecs.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入职位描述", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(jobConditions.getText().toString())) {
                    workQualification = jobConditions.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入任职资格", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!TextUtils.isEmpty(projectIntroduce.getText().toString())) {
                    projectDesc = projectIntroduce.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入项目简介", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Gender is sent as the picker index, so "0" means 女 and "1" means 男; if nothing
                // was picked no gender is sent.
                String workerSex=TextUtils.isEmpty(tv_alter_gender.getText()) ? null : String.valueOf(indexs);
                // Work type and pay type can still be null here if their child screens never
                // returned RESULT_OK, because nothing checks them before sending.
                String workTypeId=id;
                String balanceType=Id3;
                // Start date is the one the label shows: today until a date is chosen.
                String workStartTime=time;
                // Coordinates are sent as decimal text, for example 0.0 becomes "0.0".
                String la=String.valueOf(latitude1);
                String lon=String.valueOf(longitude1);

                // The arguments are positional and must follow the API method's parameter order
                // exactly; swapping two String values would still compile.
                getZhaoPinFaBu(workTypeId,balanceType,averageSalary,workerNumber,workerSex,lowAge,
                        workLong,workStartTime,projectName,workZone,workDesc,workQualification,projectDesc,
                        String.valueOf(workerId),la,lon);



                break;
        }
    }

    /**
     * Sends the posting and handles the reply. The request runs on an IO thread and results arrive
     * on the main thread. The subscription is dropped when the activity is destroyed, so callbacks
     * do not touch a finished screen.
     */
    private void getZhaoPinFaBu(String workTypeId, String balanceType, String averageSalary, String workerNumber, String workerSex,
                                String lowAge, String workLong, String workStartTime, String projectName, String workZone,
                                String workDesc, String workQualification, String projectDesc, String workerId, String latitude, String longitude) {
        AppClient.getApiService()
                .getZhaoPinFaBu(workTypeId,balanceType,averageSalary,workerNumber,workerSex,lowAge,
                        workLong,workStartTime,projectName,workZone,workDesc,workQualification,projectDesc,
                        workerId,latitude,longitude)
                .compose(this.<ResultResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    // Left empty because the reply is handled in the onNext override below.
                    @Override
                    protected void onSuccess(Object response) {

                    }


                    @Override
                    public void onNext(ResultResponse response) {
                        // The base class's onNext runs first, before the dialog and toast handling
                        // here.
                        super.onNext(response);

                        // The dialog is dismissed only if one exists and is showing, so this is a
                        // no-op when none was opened.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // The server's info text is shown whether the request succeeded or not.
                        ToastUtils.showToast(response.info);
                        // Only a true status broadcasts a refresh event to EventBus subscribers
                        // and closes the screen; a false status leaves the form open for editing.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        // On failure the screen stays open and a generic failure toast is shown
                        // instead of the error details.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("提交失败");
                    }
                });



    }


    private boolean isempty() {
        if (TextUtils.isEmpty(ivAlter1Name.getText().toString().trim())) {
            Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ivAlter1Name1.getText().toString().trim())) {
            Toast.makeText(this, "请输入企业负责人", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ivAlter1Phone.getText().toString().trim())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!StrUtil.isMobileNo(ivAlter1Phone.getText().toString().trim())) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else {
            return false;
        }

        return true;

    }

    private void commit1(String toJson) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", toJson);
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/updateCompanyInfoNO", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                UserBean userBean = (UserBean) AbJsonUtil.fromJson(s, UserBean.class);
                if (userBean.getStatus()) {
                    AbSharedUtil.putString(Alterinfo1Activity.this, "name", userBean.getData().getCompanyName());
                    AbSharedUtil.putString(Alterinfo1Activity.this, "phone1", userBean.getData().getCompanyTel());
                    AbSharedUtil.putString(Alterinfo1Activity.this, "person", userBean.getData().getCompanyLinkPerson());
                    AbSharedUtil.putString(Alterinfo1Activity.this, "name1", userBean.getData().getCompanyName());
                    finish();
                } else {
                    AbToastUtil.showToast(Alterinfo1Activity.this, userBean.getInfo());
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
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(Alterinfo1Activity.this, throwable.getMessage());
            }


        });

    }

    private void commit(String toJson) {

        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", toJson);
        params.put("file", new File(image1));
        abHttpUtil.post("https://www.labour-app.example/laowu/gyb/updateuserInfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                UserBean userBean = (UserBean) AbJsonUtil.fromJson(s, UserBean.class);
                if (userBean.getStatus()) {
                    AbSharedUtil.putString(Alterinfo1Activity.this, "photo", userBean.getData().getCompanyPhoto());
                    AbSharedUtil.putString(Alterinfo1Activity.this, "name",  userBean.getData().getCompanyName());
                    AbSharedUtil.putString(Alterinfo1Activity.this, "phone", userBean.getData().getCompanyTel());
                    AbSharedUtil.putString(Alterinfo1Activity.this, "name1", userBean.getData().getCompanyLinkPerson());
                    finish();
                } else {
                    AbToastUtil.showToast(Alterinfo1Activity.this, userBean.getInfo());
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
            public void onFailure(int i, String s, Throwable throwable) {
                AbToastUtil.showToast(Alterinfo1Activity.this, throwable.getMessage());
            }
        });
    }


    /**
     * Request codes: 1 is a gallery pick, 2 a camera capture, 3 a crop result, 333 the work type
     * and 444 the pay type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A gallery pick delivers its image as the intent's data URI, which is handed
                // straight to the crop step.
                if (data != null && resultCode == RESULT_OK) {
                    cropPhoto(data.getData());// 裁剪图片
                }
                break;
            case 2:
                // The camera returns no data intent here, so the path it was told to write in
                // usePhoto is rebuilt and passed to the crop step.
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/WBPicture/" + picname);
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }
                break;
            case 3:
                // Because cropPhoto asks for return-data, the cropped bitmap comes back in the
                // "data" extra and is not read from a file.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    head = extras.getParcelable("data");
                    if (head != null) {
                        //调用方法，保存到本地
                        setPicToView(head);// 保存在SD卡中
                        // The image view is updated only if it exists; the file is written by
                        // setPicToView either way.
                        if (ivCoin != null) {
                            ivCoin.setImageBitmap(AbImageUtil.toRoundBitmap(head));// 用ImageView显示出来
                        }
                        setPhoto = true;
                    }
                }
                break;
            case 333:
                if (resultCode == RESULT_OK) {
                    // Both extras are read only on RESULT_OK; if the user backs out, the previous
                    // name and id remain.
                    Bundle bundle = data.getExtras();
                    String name = bundle.getString("name");
                    id =bundle.getString("id");
                    tv_alter_workType.setText(name);
                    Log.e("123name", "=== " + name);
                    Log.e("123name", "=== " + id);
                }
                break;
            case 444:
                if (resultCode==RESULT_OK){
                    // Same pattern as the work type, but with the keys "Name3" and "Id3".
                    Bundle bundle =data.getExtras();
                    String Name3 = bundle.getString("Name3");
                    Id3=bundle.getString("Id3");
                    tv_alter_workerXinzi.setText(Name3);
                    Log.e("123name", "=== " + Name3);
                    Log.e("123name", "=== " + Id3);
                }
                break;
        }

    }

    @Override
    public void usePhoto() {
        // The camera writes its picture to picname inside the WBPicture folder, which is created
        // first; result code 2 rebuilds this same path.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        // 指定Uri
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, picname)));
        startActivityForResult(intentFromCapture, 2);
    }

    @Override
    public void useGallery() {
        // Opens any app that can pick an image from external media; its result arrives under
        // request code 1.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, 1);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Asks the system crop screen for a 1:1 square scaled to 300 by 300, returned as a bitmap
        // in the result under request code 3.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 将图片保存到SD卡中的指定文件
     *
     * @param mBitmap
     */
    private void setPicToView(Bitmap mBitmap) {
        // Returns without writing if external storage is not mounted, and image1 then keeps its
        // earlier value.
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            return;
        }
        FileOutputStream b = null;
        File file = new File(SDPATH);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }

        // image1 is set before writing, so it names the target path even if opening the stream
        // fails.
        image1 = SDPATH + picname;// 图片路径和名字

        try {
            b = new FileOutputStream(image1);
            // JPEG at quality 90.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);// 把数据写入文件

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed only if it was opened; if the constructor threw, b
            // is still null and the close is skipped.
            try {
                // 关闭流
                if (b != null) {
                    b.flush();
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDatePicker is always created in onCreate through initView, so it is not null here.
        mDatePicker.onDestroy();
    }
}

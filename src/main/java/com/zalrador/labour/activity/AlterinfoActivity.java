/*
 * Edits a worker's résumé profile. The form is filled from values saved in shared preferences, and
 * skill, city, area, job state and pay type are picked in child screens whose results come back
 * through onActivityResult by request code. A photo taken with the camera or chosen from the
 * gallery is cropped and then saved to a file, whose path is kept in image1. When the right title
 * button is tapped, the text fields are checked in order. If a photo was saved, it is uploaded
 * first and the returned path is submitted with the profile; otherwise the profile is submitted
 * with no photo. The submit runs on an IO thread and reports back on the main thread; on success
 * it posts a refresh event and closes the screen. commit and commit1 post the profile as one JSON
 * string through another HTTP client and write the returned values back into the same preference
 * keys.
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
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.Me.JobStateActivity;
import com.zalrador.labour.activity.Me.MyJobSkillActivity;
import com.zalrador.labour.activity.Me.XinZiThreatActivity;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.UserBean;
import com.zalrador.labour.permission.PermissionsManager;
import com.zalrador.labour.permission.PermissionsResultAction;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.zalrador.labour.utils.GetCityUtils;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener and as the photo-type popup's listener, so one onClick switch and
 * the usePhoto/useGallery callbacks handle all user actions.
 */
public class AlterinfoActivity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {
    private TextView tvBack;
    private TextView tvTitle;
    private LinearLayout layout;
    private ImageView ivCoin;
    /**
     * Holds the bitmap returned by the crop screen (request 3); it is saved to disk and shown as a
     * round image.
     */
    private Bitmap head;// 头像Bitmap
    /**
     * File name shared by the camera output in /WBPicture and the saved crop in SDPATH, so it must
     * stay the same from the tap through the crop result.
     */
    private String picname;
    /**
     * Set to true once a cropped photo has been saved and shown.
     */
    private boolean setPhoto = false;
    private LinearLayout layoutjn;
    private LinearLayout layoutcity;
    private LinearLayout layoutarea;
    private LinearLayout llsex;
    /**
     * City code: "-1" until a city is picked, or until it is looked up by name when the area row
     * is tapped.
     */
    private String code = "-1";
    /**
     * City name returned by the city screen; it is submitted as the service zone and stays null if
     * no city is picked during this visit.
     */
    private String name;
    private String image;
    /**
     * Path of the saved crop. It stays null until setPicToView runs, and submit uses that to
     * choose between upload-then-submit and submit without a photo.
     */
    private String image1;
    /**
     * Job state id from request 111; null unless chosen during this visit.
     */
    private String typeId;
    /**
     * Pay type id from request 112; null unless chosen during this visit.
     */
    private String typeId2;
    private TextView tv_alter_JobInOut;
    private TextView tv_alter_xinzidaiyu;
    private EditText tvAlterName;
    private EditText tvAlterAge;
    private EditText tvAlterPhone;
    private EditText tvIDCardNumber;
    private EditText tvJobYear;
    private EditText personalPresume;
    private EditText projectItem;
    private String workerName;
    private String workerAge;
    private String workerLinkTel;
    private String cardNum;
    private String workingYears;
    private String mineDesc;
    private String projectName;
    private TextView tvRight;
    private WaitDialog mWaitDialog = null;
    private LinearLayout ll_jobState;
    private LinearLayout ll_xinZi;
    /**
     * Folder under external storage where cropped photos are written as JPEG files.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    /**
     * Skill id from request 10086; only this value is submitted, so it is null unless a skill is
     * picked during this visit.
     */
    private String workTypeId;
    private TextView tvjn;
    private TextView tvsex, tvcity, tvarea;
    private String items;
    /**
     * Sex as sent to the server: 0 for 女 and 1 for 男, the same order as the picker's options.
     */
    private int indexs;
    /**
     * Worker id read from preferences and sent as the first submit argument.
     */
    private int workerId;
    /**
     * Skill id saved in preferences, read in initDatas.
     */
    private String workertyeId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterinfo);
        // Views must be looked up before initDatas fills them and before addListeners attaches
        // handlers, since both dereference the view fields.
        initView();
        initDatas();
        addListeners();
        requestPermissions();
        workerId = AbSharedUtil.getInt(this, "workerId");
        Log.e("Robin123", "onCreate: "+workerId );
    }


    @TargetApi(23)
    private void requestPermissions() {
        // Asks for every permission in the manifest that is not yet granted. Both callbacks are
        // empty, so nothing here acts on the outcome; the photo row checks camera and storage
        // again when tapped.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {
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
        // Hands the system's answer to PermissionsManager so it can resolve the request started in
        // requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        layout = (LinearLayout) findViewById(R.id.ll_alter_photo);
        ivCoin = (ImageView) findViewById(R.id.iv_alter_photo);
        layoutjn = (LinearLayout) findViewById(R.id.ll_alter_jn);
        tvjn = (TextView) findViewById(R.id.tv_alter_jn);
        layoutcity = (LinearLayout) findViewById(R.id.ll_alter_city);
        tvcity = (TextView) findViewById(R.id.tv_alter_city);
        layoutarea = (LinearLayout) findViewById(R.id.ll_alter_area);
        tvarea = (TextView) findViewById(R.id.tv_alter_area);
        llsex = (LinearLayout) findViewById(R.id.ll_alter_sex);
        tvsex = (TextView) findViewById(R.id.tv_alter_sex);
        // These casts are omitted because findViewById infers its return type here.
        tvAlterName = findViewById(R.id.tv_alter_name);
        tvAlterAge = findViewById(R.id.tv_alter_age);
        tvAlterPhone = findViewById(R.id.tv_alter_phone);
        tvIDCardNumber = findViewById(R.id.tv_alter_IDNumber);
        tvJobYear = findViewById(R.id.tv_alter_jobyear);
        personalPresume = findViewById(R.id.tv_alter_presume);
        projectItem = findViewById(R.id.tv_alter_projectIntroduce);
        tvRight = findViewById(R.id.tv_right1);
        tvRight.setVisibility(View.VISIBLE);
        ll_jobState = findViewById(R.id.ll_jobState);
        tv_alter_JobInOut = findViewById(R.id.tv_alter_JobInOut);
        ll_xinZi = findViewById(R.id.ll_xinZi);
        tv_alter_xinzidaiyu = findViewById(R.id.tv_alter_xinzidaiyu);
    }

    public void initDatas() {
        tvTitle.setText("编辑简历资料");
        // The photo URL is the server base joined with the relative photo path saved after an
        // earlier upload.
        mAbImageLoader.display(ivCoin, "https://www.labour-app.example/" + AbSharedUtil.getString(this, "photo"), -1, -1, true);
        tvAlterAge.setText(AbSharedUtil.getString(this, "age"));
        tvAlterName.setText(AbSharedUtil.getString(this, "name"));
        tvAlterPhone.setText(AbSharedUtil.getString(this, "phone1"));
        // Only a stored 1 shows 男 and sets indexs to 1. Any other value, including a missing one,
        // shows 女 and leaves indexs at its default 0.
        if (AbSharedUtil.getInt(this, "sex") == 1) {
            tvsex.setText("男");
            indexs = 1;
        } else {
            tvsex.setText("女");

        }
        // Saved skill id, kept apart from workTypeId, which only a new pick fills.
        workertyeId = AbSharedUtil.getString(this, "worktypeId");
        tvcity.setText(AbSharedUtil.getString(this, "city"));
        tvarea.setText(AbSharedUtil.getString(this, "area"));
        tvjn.setText(AbSharedUtil.getString(this, "worktypeName"));
        mAbImageLoader.display(ivCoin, "https://www.labour-app.example/" + AbSharedUtil.getString(this, "photo"), -1, -1, true);
    }

    //提交接口
    private void commit1(String json) {
        // Posts the profile JSON as the gsonStr form field without a photo. On a true status, the
        // returned values overwrite the preference keys that initDatas reads, and the screen
        // closes; on a false status, the server's info text is shown.
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        final String url = "https://www.labour-app.example/laowu/gyb/updateWorkerInfoNO";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean bean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                if (bean.getStatus() == true) {
                    AbSharedUtil.putString(AlterinfoActivity.this, "name", bean.getData().getWorkerName());
                    AbSharedUtil.putString(AlterinfoActivity.this, "phone1", bean.getData().getWorkerLinkTel());
                    AbSharedUtil.putString(AlterinfoActivity.this, "age", bean.getData().getWorkerAge() + "");
                    AbSharedUtil.putInt(AlterinfoActivity.this, "sex", bean.getData().getWorkerSex());
                    AbSharedUtil.putString(AlterinfoActivity.this, "city", bean.getData().getServiceCity());
                    AbSharedUtil.putString(AlterinfoActivity.this, "area", bean.getData().getServiceZone());
                    AbSharedUtil.putString(AlterinfoActivity.this, "worktypeId", bean.getData().getWorkTypeId());
                    AbSharedUtil.putString(AlterinfoActivity.this, "worktypeName", bean.getData().getWorkTypeName());
                    AbSharedUtil.putString(AlterinfoActivity.this, "name1", bean.getData().getWorkerName());
                    AlterinfoActivity.this.finish();
                } else {
                    AbToastUtil.showToast(AlterinfoActivity.this, bean.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog cannot be dismissed by touching outside it; onFinish closes
                // it after success or failure.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(AlterinfoActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Same as commit1, but it also attaches the saved crop as workerPhoto and stores the returned
     * photo path. image1 must be set, because new File with a null path throws
     * NullPointerException.
     */
    private void commit(String json) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", json);
        params.put("workerPhoto", new File(image1));
        final String url = "https://www.labour-app.example/laowu/gyb/updateWorkerInfo";
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean bean = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                if (bean.getStatus() == true) {
                    AbSharedUtil.putString(AlterinfoActivity.this, "photo", bean.getData().getWorkerPhoto());
                    AbSharedUtil.putString(AlterinfoActivity.this, "name", bean.getData().getWorkerName());
                    AbSharedUtil.putString(AlterinfoActivity.this, "phone1", bean.getData().getWorkerLinkTel());
                    AbSharedUtil.putString(AlterinfoActivity.this, "age", bean.getData().getWorkerAge() + "");
                    AbSharedUtil.putInt(AlterinfoActivity.this, "sex", bean.getData().getWorkerSex());
                    AbSharedUtil.putString(AlterinfoActivity.this, "city", bean.getData().getServiceCity());
                    AbSharedUtil.putString(AlterinfoActivity.this, "area", bean.getData().getServiceZone());
                    AbSharedUtil.putString(AlterinfoActivity.this, "worktypeName", bean.getData().getWorkTypeName());
                    AlterinfoActivity.this.finish();
                } else {
                    AbToastUtil.showToast(AlterinfoActivity.this, bean.getInfo());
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
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(AlterinfoActivity.this, error.getMessage());

            }
        });
    }

    public void addListeners() {
        // Every clickable row routes to onClick below, which branches on the view id.
        tvBack.setOnClickListener(this);
        layout.setOnClickListener(this);
        layoutjn.setOnClickListener(this);
        layoutcity.setOnClickListener(this);
        layoutarea.setOnClickListener(this);
        llsex.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ll_jobState.setOnClickListener(this);
        ll_xinZi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by whichever branch starts a child screen; each case sets only its
        // target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.ll_alter_photo:
                // Camera and storage permission are both required. If either is missing, the
                // settings dialog opens instead of the picture popup.
                if (ContextCompat.checkSelfPermission(AlterinfoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    if (ContextCompat.checkSelfPermission(AlterinfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AskForPermission();
                    } else {
                        // A fresh millisecond timestamp plus ".JPG" gives each attempt its own
                        // file, so an earlier photo is never overwritten.
                        picname = System.currentTimeMillis() + ".JPG";
                        // The popup calls back usePhoto or useGallery through the listener set on
                        // the next line.
                        SelectPicTypePop picTypePop = new SelectPicTypePop(AlterinfoActivity.this, ivCoin);
                        picTypePop.setOnSelectPicLinstener(this);
                    }
                }
                break;
            case R.id.ll_alter_jn:
                intent.setClass(this, MyJobSkillActivity.class);
                // Request codes must match onActivityResult: 10086 skill, 10087 city, 10088 area,
                // 111 job state, 112 pay type.
                startActivityForResult(intent, 10086);
                break;
            case R.id.ll_alter_city:
                intent.setClass(this, ChoiceCityActivity.class);
                startActivityForResult(intent, 10087);
                break;

            case R.id.ll_alter_area:
                // The city lookup expects a name ending in 市, so "杭州" becomes "杭州市", while "杭州市"
                // is left unchanged.
                String City = tvcity.getText().toString().trim();
                if (!City.endsWith("市")){
                    City +="市";
                }
                code = GetCityUtils.getCityCode(AlterinfoActivity.this, City);
                intent.setClass(this, ChioceJnActivity.class);
                // Type 2 makes the chooser list areas under the city code passed with it.
                intent.putExtra("type", 2);
                intent.putExtra("code", code);
                startActivityForResult(intent, 10088);
                break;
            case R.id.ll_alter_sex:
                // Option order defines the indexs encoding: position 0 is 女 and position 1 is 男.
                OptionPicker picker = new OptionPicker(AlterinfoActivity.this, new String[]{
                        "女", "男"
                });
                picker.setCycleDisable(true);
                picker.setLineVisible(true);
                picker.setShadowVisible(true);
                picker.setTextColor(Color.rgb(136, 48, 62));
                picker.setLineColor(Color.rgb(136, 48, 62));
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        if (index == 1) {
                            tvsex.setText("男");
                            indexs = index;
                        } else if (index == 0) {
                            tvsex.setText("女");
                            indexs = index;
                        }
                        // The picked label is only logged; indexs is the value that gets
                        // submitted.
                        items = item;
                        Log.e("item", "onOptionPicked: " + items);
                        Log.e("indexs", "onOptionPicked: " + indexs);
                        tvsex.setVisibility(View.VISIBLE);
                    }
                });
                picker.show();
                break;
            case R.id.ll_jobState:
                intent.setClass(this, JobStateActivity.class);
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_xinZi:
                intent.setClass(this, XinZiThreatActivity.class);
                startActivityForResult(intent, 112);
                break;

            case R.id.tv_right1:
                // Fields are checked in order: name, age, phone, ID number, years, introduction,
                // projects. The first empty one shows a toast and returns, so nothing is sent. The
                // check runs before trim, so a field of only spaces passes and is sent as an empty
                // string.
                if (TextUtils.isEmpty(tvAlterName.getText().toString())) {
                    Toast.makeText(this, "请输入工人姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    workerName = tvAlterName.getText().toString().trim();
                }
                if (TextUtils.isEmpty(tvAlterAge.getText().toString())) {
                    Toast.makeText(this, "请输入工人年龄", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    workerAge = tvAlterAge.getText().toString().trim();
                }
                if (TextUtils.isEmpty(tvAlterPhone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    workerLinkTel = tvAlterPhone.getText().toString().trim();
                }
                if (TextUtils.isEmpty(tvIDCardNumber.getText().toString())) {
                    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    cardNum = tvIDCardNumber.getText().toString().trim();
                }
                if (TextUtils.isEmpty(tvJobYear.getText().toString())) {
                    Toast.makeText(this, "请输入工作年限", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    workingYears = tvJobYear.getText().toString().trim();
                }
                if (TextUtils.isEmpty(personalPresume.getText().toString())) {
                    Toast.makeText(this, "请输入个人简介", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mineDesc = personalPresume.getText().toString().trim();
                }
                if (TextUtils.isEmpty(projectItem.getText().toString())) {
                    Toast.makeText(this, "请输入参与过的项目", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    projectName = projectItem.getText().toString().trim();
                }
                // A new photo cropped and saved during this visit is uploaded first and sent with
                // the profile. Without one the profile is sent with no photo, so the server keeps
                // the photo it has.
                if (image1 != null) {// 提交
                    // The upload runs asynchronously; the profile submit happens inside its
                    // response callback.
                    image = image1;
                    try {
                        upLoadImages(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Job state, pay type, city name and skill id stay null here unless they were
                    // chosen during this visit.
                    getSubmitPresume(String.valueOf(workerId), null, workerName, String.valueOf(indexs), workerAge, workerLinkTel, cardNum, typeId, typeId2, workingYears, name, mineDesc, projectName, workTypeId);
                }
                break;
        }
    }

    /**
     * Sends the file as one multipart part named "image" under its own file name. The body is read
     * as a raw string that should be JSON whose "data" field holds the stored photo path.
     */
    private void upLoadImages(String image) {
        File file = new File(image);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        Call<String> call = null;
        try {
            call = AppClient.getApiService().upLoadImages(body);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String str1 = response.body();
                    Log.e("11111111111111","===========: "+ str1);
                    String json = response.body();
                    // Retrofit gives a null body for an unsuccessful response, so a server error
                    // ends here with a toast, and no profile is submitted.
                    if (json == null) {
                        Toast.makeText(AlterinfoActivity.this, "您提交的图片失败，请你重新上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject mjsonObject = new JSONObject(json);
                        // get throws JSONException when "data" is absent; the catch below only
                        // logs it, so the profile is not submitted.
                        String str = (String) mjsonObject.get("data");
                        Log.e("str===123","onResponse: "+str );
                        String workerPhoto = str;
                        // The sex sent is indexs, 0 for 女 and 1 for 男: the picker's choice, or
                        // the saved sex shown on screen if the picker was never used.
                        String workerSex = String.valueOf(indexs);
                        String serviceZone = name;
                        String workerEmpType = typeId;
                        String workerBalType = typeId2;
                        // Passes the same values as the no-photo branch, except that the uploaded
                        // path takes the photo slot.
                        getSubmitPresume(String.valueOf(workerId),workerPhoto, workerName, workerSex, workerAge, workerLinkTel, cardNum, workerEmpType, workerBalType, workingYears, serviceZone, mineDesc, projectName, workTypeId);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure stops the flow here; the saved crop path is kept, so
                    // tapping submit again retries the upload.
                    Toast.makeText(AlterinfoActivity.this, "您提交的图片失败，请你重新上传", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass values by position: worker id, photo, name, sex index, age, phone, ID number,
     * job state id, pay type id, years, city name, introduction, projects and skill id. Most
     * parameter names here do not describe those values.
     */
    private void getSubmitPresume(String workingAddress, String workerPhoto, String installName, String distanceInstall, String levelPay, String attentionMoney, String aboutTel, String workBX, String workingLabel, String workingYears, String serviceZone, String mineDesc, String projectName, String workTypeId) {
        // The subscription is dropped when the activity is destroyed. Work runs on the IO
        // scheduler and results come back on the main thread, so toasts and finish run on the UI
        // thread.
        AppClient.getApiService().getSubmitPresume(workingAddress, workerPhoto, installName, distanceInstall, levelPay, attentionMoney, aboutTel, workBX, workingLabel, workingYears, serviceZone, mineDesc, projectName, workTypeId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // The wait dialog is closed only if one exists and is showing.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // The server's message is shown either way. Only a true status posts the
                        // list refresh event and closes the screen; otherwise the form stays open
                        // for correction.
                        ToastUtils.showToast(response.info);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // Any error gets this generic message, and the form stays filled so the
                        // user can retry.
                        ToastUtils.showToast("提交失败");
                    }
                });
    }

    /**
     * Offers a shortcut to this app's system settings page so the user can grant camera or
     * storage. When the user comes back, tapping the photo row checks the permissions again.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AlterinfoActivity.this);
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
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI makes the details page open for this app rather than a generic
                // list.
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cases other than 3 act only on RESULT_OK, so backing out of a child screen leaves the
        // earlier choices in place.
        switch (requestCode) {
            case 10086:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Only the id is kept for submit; the name is shown on screen.
                    workTypeId = bundle.getString("workTypeId");
                    String workTypeName = bundle.getString("workTypeName");
                    tvjn.setText(workTypeName);
                    tvjn.setVisibility(View.VISIBLE);
                }
                break;
            case 111:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    typeId = bundle.getString("typeId");
                    String workingType = bundle.getString("workingType");
                    tv_alter_JobInOut.setText(workingType);
                }
                break;
            case 112:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    typeId2 = bundle.getString("typeId2");
                    String balanceType = bundle.getString("balanceType");
                    tv_alter_xinzidaiyu.setText(balanceType);
                }
                break;
            case 10087:
                if (resultCode == RESULT_OK) {
                    name = data.getStringExtra("name");
                    String code1 = data.getStringExtra("code");
                    tvcity.setText(name);
                    tvcity.setVisibility(View.VISIBLE);
                    // Replaces the code looked up earlier, so a later area lookup uses the newly
                    // picked city.
                    code = code1;
                }
                break;

            case 10088:
                if (resultCode == RESULT_OK) {
                    // This local shadows the city field. The last character is cut off for display
                    // only, so "西湖区" is shown as "西湖"; the name must have at least one character.
                    String name = data.getStringExtra("name");
                    name = name.substring(0, name.length() - 1);
                    tvarea.setText(name);
                }
                break;
            case 1:
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // A gallery pick goes straight to cropping with the picked URI.
                    cropPhoto(uri);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The camera wrote to /WBPicture under the same picname set before usePhoto,
                    // and that file is what gets cropped.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/WBPicture/" + picname);
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }

                break;
            case 3:
                // Only data is checked here: cancelling the crop usually gives null data, so
                // nothing is saved.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    head = extras.getParcelable("data");
                    if (head != null) {
                        // The crop is written to a file before display, because only the file path
                        // is uploaded at submit.
                        setPicToView(head);// 保存在SD卡中
                        ivCoin.setImageBitmap(AbImageUtil.toRoundBitmap(head));
                        setPhoto = true;
                    }
                }
                break;
        }
    }

    @Override
    public void usePhoto() {
        // EXTRA_OUTPUT makes the camera write the full image to the file instead of returning a
        // small thumbnail; the folder is created first so the write has somewhere to go.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File appDir = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(appDir, picname)));
        startActivityForResult(intent, 2);
    }

    @Override
    public void useGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Limits the picker to images in shared external storage; the chosen URI comes back under
        // request 1.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 裁剪图片方法实现
     */
    public void cropPhoto(Uri uri) {
        // Goes through the system crop action, and the result comes back under request 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Returning the data puts the 300×300 bitmap in the result's "data" extra, which case 3
        // reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Writes the crop to SDPATH plus picname and records that path in image1. If storage is not
     * mounted, it returns early, image1 keeps its previous value, and submit uses whichever branch
     * that value selects.
     */
    private void setPicToView(Bitmap mBitmap) {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        FileOutputStream b = null;
        File file = new File(SDPATH);
        if (!file.exists()) {
            file.mkdirs();// 创建文件夹
        }
        String fileName = picname;
        // image1 is assigned before the file is opened.
        image1 = SDPATH + fileName;
        try {
            b = new FileOutputStream(image1);
            // Quality 90 on the 0–100 JPEG scale.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (b != null) {
                try {
                    // Flushing and closing in finally releases the stream even when compress
                    // writes only part of the data.
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

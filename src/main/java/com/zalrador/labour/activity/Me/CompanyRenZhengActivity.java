/*
 * Lets a worker view and send a company certification made of a company name, contact name, ID
 * card number and a license photo. On create it reads the stored workerId, queries the existing
 * certification and fills the fields, the review label and the image from it. Tapping the photo
 * row checks permissions, then camera or gallery results go through a system crop that returns a
 * 400x400 bitmap, which is saved as a JPEG whose path lands in image1. Submit validates the three
 * fields, then either uploads the photo first and sends an edit or a new submit from the upload
 * callback, or sends an edit straight away. A successful edit or submit posts a refresh event on
 * EventBus and closes the activity.
 */
package com.zalrador.labour.activity.Me;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.nanchen.compresshelper.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own click listener for the back, submit and photo views, and as the SelectPicTypePop
 * listener that receives the camera or gallery choice through usePhoto and useGallery.
 */
public class CompanyRenZhengActivity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {

    private TextView tv_expertRZ_back;
    private EditText companyyName, contactPeople, IDCardNumber;
    private Button btnSubmit;
    private RelativeLayout ll_select_photo;
    /**
     * Last bitmap returned by the crop step, request code 3.
     */
    private Bitmap head;
    private ImageView iv_imgYYZZ;
    /**
     * Filled by the certification query; companyCertifyId stays null until a query succeeds, and
     * that null makes the upload callback send a new submit instead of an edit.
     */
    private String companyCertificate, companyCertifyId;
    /**
     * The first three are captured from the trimmed form text on submit; workerId is read once in
     * onCreate.
     */
    private String companyName, companyLinkName, companyLinkCardNum, workerId;
    /**
     * Directory for the saved cropped JPEG, computed once when the class loads.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    /**
     * image1 holds the path of the saved cropped JPEG and is non-null only after setPicToView has
     * run; image gets a copy of it just before the upload.
     */
    private String image, image1;
    /**
     * One millisecond-based file name shared by the camera output file, the camera result lookup
     * and the saved JPEG, so it must not change between taking and saving a photo.
     */
    private String picname;
    private boolean setPhoto = false;
    private WaitDialog mWaitDialog = null;
    /**
     * Each successful query appends one entry, and the loop in the query callback walks the whole
     * list.
     */
    private List<ChaXunCompanyResouceBean.DataBean> companyList = new ArrayList<>();
    private TextView tv_shenhe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_renzheng);
        // Kept as a string for getSubmitCompany; the query reads the int from shared storage again
        // on its own.
        workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        // initView must run before initListener and the query, because both use the view fields
        // and the query callback writes into them.
        initView();
        initListener();

        getUpdateCompany();

    }

    /*查询公司认证信息*/
    private void getUpdateCompany() {
        /* 设置请求参数*/
        AbRequestParams params = new AbRequestParams();
        params.put("workerId", "" + AbSharedUtil.getInt(CompanyRenZhengActivity.this, "workerId"));
        abHttpUtil.post("https://www.service.example/laowu/qryCompanyCertify", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The response is parsed into the bean, and only a true status leads to filling
                // the screen.
                ChaXunCompanyResouceBean chaXunCompanyResouceBean = AbJsonUtil.fromJson(content, ChaXunCompanyResouceBean.class);
                if (chaXunCompanyResouceBean.isStatus()) {
                    Log.e("bean111", "onSuccess: " + chaXunCompanyResouceBean.isStatus());
                    // Collections.singleton wraps the single data object so it is appended as one
                    // entry; when the list holds more than one entry, the values of the last entry
                    // are the ones left in the fields and in companyCertificate and
                    // companyCertifyId.
                    companyList.addAll(Collections.singleton(chaXunCompanyResouceBean.getData()));
                    for (int i = 0; i < companyList.size(); i++) {
                        String companyName = companyList.get(i).getCompanyName();
                        String companyLinkCardNum = companyList.get(i).getCompanyLinkCardNum();
                        String companyLinkName = companyList.get(i).getCompanyLinkName();
                        companyCertificate = companyList.get(i).getCompanyCertificate();
                        companyCertifyId = companyList.get(i).getCompanyCertifyId();
                        Log.e("companyLinkCardNum", "onSuccess: " + companyLinkCardNum);
                        Log.e("companyLinkCardNum", "onSuccess: " + companyName);
                        Log.e("companyLinkCardNum", "onSuccess: " + companyLinkName);
                        Log.e("companyLinkCardNum", "onSuccess: " + companyCertificate);
                        // isV is read as an integer: 1 shows approved, 2 shows not approved, 3
                        // shows under review and is the only case that makes the label visible;
                        // any other number leaves the label unchanged.
                        String isV = companyList.get(i).getIsV();
                        if(Integer.valueOf(isV)==1){
                            tv_shenhe.setText("审核通过");
                        }else  if(Integer.valueOf(isV)==2){
                            tv_shenhe.setText("审核未通过");
                        }else  if(Integer.valueOf(isV)==3){
                            tv_shenhe.setVisibility(View.VISIBLE);
                            tv_shenhe.setText("审核中");
                        }
                        companyyName.setText(companyName);
                        contactPeople.setText(companyLinkName);
                        IDCardNumber.setText(companyLinkCardNum);
                        // Only the first comma-separated entry is shown, so "a.jpg,b.jpg" loads
                        // "a.jpg" through ImgUtils.setImgUrl; an empty certificate passes "" and
                        // the error image R.mipmap.timg is used when loading fails.
                        Glide.with(CompanyRenZhengActivity.this)
                                .load(ImgUtils.setImgUrl((StringUtil.isEmpty(companyCertificate) ? "" : companyCertificate.split(",")[0])))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.mipmap.timg)
                                .override(400, 400)
                                .centerCrop()
                                .into(iv_imgYYZZ);
                    }

                } else {
                    // A false status shows the server's info text and leaves the form empty.
                    AbToastUtil.showToast(CompanyRenZhengActivity.this, chaXunCompanyResouceBean.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog from the base activity covers the request and cannot be
                // dismissed by touching outside; onFinish closes it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Transport failures show the throwable's message.
                AbToastUtil.showToast(CompanyRenZhengActivity.this, error.getMessage());
            }
        });

    }

    /**
     * Sends the edit with the certify id on an io thread, delivers the result on the main thread,
     * and ends the subscription when the activity is destroyed.
     */
    private void getEditCompanyCertify(String companyName, String companyLinkName, String companyLinkCardNum, String companyCertificate, String companyCertifyId) {
        AppClient.getApiService().getEditCompanyCertify(companyName, companyLinkName, companyLinkCardNum, companyCertificate, companyCertifyId)
                .compose(this.<ResultResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    // Left empty; the result is handled in onNext.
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
                        // Only a true status refreshes listeners and closes the screen; otherwise
                        // the toast shows the server text and the form stays open.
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
                        // Toast reads that editing the company certification failed.
                        ToastUtils.showToast("修改公司认证失败");
                    }
                });
    }


    private void initListener() {
        tv_expertRZ_back.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        ll_select_photo.setOnClickListener(this);
    }

    private void initView() {
        tv_expertRZ_back = (TextView) findViewById(R.id.tv_expertRZ_back);
        companyyName = (EditText) findViewById(R.id.et_companyName);
        contactPeople = (EditText) findViewById(R.id.et_companyLinkPeople);
        IDCardNumber = (EditText) findViewById(R.id.et_IDCardNumber);
        btnSubmit = (Button) findViewById(R.id.btn_submit1);
        ll_select_photo = (RelativeLayout) findViewById(R.id.ll_select_photo);
        iv_imgYYZZ = (ImageView) findViewById(R.id.iv_imgYYZZ);
        tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_expertRZ_back:
                finish();
                break;
            case R.id.btn_submit1:
                // Fields are checked in order: company name, contact name, ID number, and the
                // first empty one shows its toast and breaks out of the switch so nothing is sent.
                // Emptiness is tested on untrimmed text, so a field of only spaces passes and is
                // sent as "".
                if (TextUtils.isEmpty(companyyName.getText().toString())) {
                    Toast.makeText(this, "请输入企业名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                companyName = companyyName.getText().toString().trim();
                if (TextUtils.isEmpty(contactPeople.getText().toString())) {
                    Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    break;
                }
                companyLinkName = contactPeople.getText().toString().trim();
                if (TextUtils.isEmpty(IDCardNumber.getText().toString())) {
                    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    companyLinkCardNum = IDCardNumber.getText().toString().trim();
                }
                // image1 is set only by setPhoto's save step in this activity instance, so a
                // non-null value means a new cropped photo to upload.
                if (image1 != null) {
                    image = image1;
                    try {
                        // The upload is asynchronous. When it succeeds, its callback sends the
                        // returned image path: as an edit of the certification loaded by the
                        // query, or as a new submit when there is none.
                        upLoadImages(image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a new photo, the edit sends the certificate string and certify id
                    // loaded from the query.
                    getEditCompanyCertify(companyName, companyLinkName, companyLinkCardNum, companyCertificate, companyCertifyId);
                }
                break;
            case R.id.ll_select_photo:
                // Camera and external storage permissions are both required; missing either one
                // opens the settings dialog instead of a runtime permission request.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    AskForPermission();
                } else {
                    // A fresh name per tap gives each capture its own file; the popup is anchored
                    // to the license image view and reports the choice back through this activity.
                    picname = System.currentTimeMillis() + ".JPG";
                    SelectPicTypePop picTypePop = new SelectPicTypePop(CompanyRenZhengActivity.this, iv_imgYYZZ);
                    picTypePop.setOnSelectPicLinstener(this);
                }
                break;
        }

    }

    /**
     * Wraps the file at path as a multipart part named "image" carrying the file's name, and sends
     * it with an asynchronous Retrofit call.
     */
    private void upLoadImages(final String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        try {
            AppClient.getApiService().upLoadImages(image).enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // The raw body string is logged before parsing.
                    String body = response.body();
                    Log.e("11111111111111", "===========: " + body);
                    String str = "";

                    String jsonString = response.body();
                    // A null body, which Retrofit gives for a non-success response, shows the
                    // retry toast and stops.
                    if (jsonString == null) {
                        Toast.makeText(CompanyRenZhengActivity.this, "您提交的图片失败，请你重新上传", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONObject jsonObj = null;
                    try {
                        jsonObj = new JSONObject(jsonString);
                        // The server is expected to put the stored image path as a string under
                        // "data". A missing key throws JSONException, which is caught, and then no
                        // submit happens. A null body is reported above before any parsing.
                        str = (String) jsonObj.get("data");
                        Log.e("str===123", "onResponse: " + str);
                        // This local shadows the field, so the queried certificate string stays
                        // unchanged and the uploaded path goes only into the next request.
                        String companyCertificate = str;

                        // With an id from the query, for example "12", the edit updates that
                        // record; without one, a new certification is submitted under workerId.
                        if (companyCertifyId != null) {
                            getEditCompanyCertify(companyName, companyLinkName, companyLinkCardNum, companyCertificate, companyCertifyId);
                        } else {
                            getSubmitCompany(companyName, companyLinkName, companyLinkCardNum, companyCertificate, workerId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A network failure shows the same retry toast as a null body.
                    Toast.makeText(CompanyRenZhengActivity.this, "您提交的图片失败，请你重新上传", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pipeline as the edit, but creates a new certification tied to workerId instead of an
     * existing certify id.
     */
    private void getSubmitCompany(String companyName, String companyLinkName, String companyLinkCardNum, String companyCertificate, String workerId) {
        AppClient.getApiService().getSubmitCompany(companyName, companyLinkName, companyLinkCardNum, companyCertificate, workerId)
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
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // Toast reads that the submit failed.
                        ToastUtils.showToast("提交失败");
                    }
                });
    }

    /**
     * Shows a dialog saying permissions are missing; its settings button opens this app's details
     * page through a "package:" URI. The result is not checked, so the user taps the photo row
     * again after granting.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CompanyRenZhengActivity.this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    @Override
    public void usePhoto() {
        // The camera writes the full image to WBPicture/picname through EXTRA_OUTPUT, and the
        // directory is created first if absent; request code 2.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
        if (!file.exists()) file.mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(file, picname)));
        startActivityForResult(intent, 2);//采用ForResult打开
    }

    @Override
    public void useGallery() {
        // Opens the picker for external images; request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (gallery) and 2 (camera) both lead to cropPhoto, whose result returns as code 3.
        switch (requestCode) {
            case 1:
                if (data != null && resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case 2:
                // Only the result code is checked here, and the file path is rebuilt from picname,
                // because the image was written to the EXTRA_OUTPUT file.
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/WBPicture/" + picname);
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 3:
                // The crop result is not checked against RESULT_OK; it needs a non-null intent
                // carrying a "data" bitmap.
                if (data != null) {
                    // The "data" extra holds the bitmap because cropPhoto asks for return-data.
                    head = data.getExtras().getParcelable("data");
                    if (head != null) {
                        // Saving first sets image1, so a later submit uploads this photo; the
                        // preview shows the same bitmap.
                        setPicToView(head);
                        iv_imgYYZZ.setImageBitmap(head);
                        setPhoto = true;
                    }
                }
                break;
        }
    }

    /**
     * When external storage is not mounted it returns before image1 is set, so submit then sends
     * an edit without a new photo.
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

        // For picname "12345.JPG" the path is SDPATH followed by "12345.JPG"; the bitmap is
        // written as JPEG at quality 100.
        image1 = SDPATH + picname;//照相后生成原图
        try {
            b = new FileOutputStream(image1);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally so the file is complete before an upload
            // reads it.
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
     * Requests a square crop (aspect 1:1) scaled to 400x400 and returned as a bitmap in the result
     * extras under request code 3.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }
}

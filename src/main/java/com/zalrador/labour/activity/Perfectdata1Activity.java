/*
 * Collects a company's name, contact person and mobile number, plus an optional cropped photo, and
 * posts them to the server as one JSON string. Tapping the photo area checks camera and storage
 * permissions, then opens a popup whose callbacks start the camera or gallery; the result goes
 * through a crop activity and is saved as a JPEG whose path is kept in image1. The submit button
 * validates with isempty, then sends the upload request when setPhoto is true or the plain one
 * otherwise. On success, both requests store the returned profile, log in to the chat client, set
 * a JPush alias and open HomePageActivity.
 */
package com.zalrador.labour.activity;

import android.annotation.TargetApi;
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
import com.zalrador.labour.utils.StrUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;

/**
 * 完善企业资料
 */
public class Perfectdata1Activity extends BaseActivity implements View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {
    private TextView tvTitle, tvBack;
    private Button btnLogin;        //确定按钮
    /**
     * Folder on external storage where setPicToView writes the cropped JPEG; the path is built
     * once, when the class loads.
     */
    private static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";
    private LinearLayout layout;
    /**
     * Bitmap returned by the last crop, before it is rounded for display.
     */
    private Bitmap head;// 头像Bitmap
    private ImageView ivCoin;
    /**
     * picname gets a new value on each photo-area tap and names both the camera capture under
     * WBPicture and the saved copy under SDPATH; image1 is the saved copy's full path and stays
     * null until a save succeeds.
     */
    private String picname,image1;
    private EditText etPdPname;
    private EditText etPdPname1;
    private EditText etPdPphone;
    /**
     * Picks which request onClick sends; it stays false until a crop result has been written to
     * disk.
     */
    private boolean setPhoto = false;
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfectdata1);
        // Views must be looked up here before initDatas and addListeners, which use them.
        initView();
        initDatas();
        addListeners();
        requestPermissions();
    }

    @TargetApi(23)
    private void requestPermissions(){
        // Asks for every manifest permission on start; both callbacks are empty, so the outcome is
        // not acted on here and the photo-area tap checks camera and storage again by itself.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {

            @Override
            public void onGranted(){
            }

            @Override
            public void onDenied(String permission){
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Passes the system's permission results to PermissionsManager so it can finish the
        // pending request from requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Receives the JPush alias result; only code 0 is handled, storing 10086 under "tagsuccess",
     * and any other code leaves that preference unchanged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "tagsuccess", 10086);
                    break;
            }
        }
    };


    public void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);
        btnLogin = (Button) findViewById(R.id.btn_ok1);
        layout = (LinearLayout) findViewById(R.id.ll_iv_icon1);
        ivCoin = (ImageView) findViewById(R.id.iv_icon1);
        etPdPname=(EditText)findViewById(R.id.et_pd_pname);
        etPdPname1=(EditText)findViewById(R.id.et_pd_pname1);
        etPdPphone=(EditText)findViewById(R.id.et_pd_pphone);
    }

    public void initDatas() {
        tvTitle.setText("完善资料");

    }

    public void addListeners() {

        tvBack.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    /**
     * Tells the user that permissions are missing; the positive button opens this package's system
     * app-details page so they can be granted by hand.
     */
    private void AskForPermission(){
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
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_ok1:
                    // isempty returns false only when every field passes, so the profile is built
                    // and sent only for valid input.
                    if (!isempty()){
                        UserBean userbean = new UserBean();
                        // The company id is read from shared preferences under "companyId", the
                        // same key the success handlers write.
                        userbean.setCompanyId(AbSharedUtil.getInt(Perfectdata1Activity.this,"companyId"));
                        userbean.setCompanyName(etPdPname.getText().toString().trim());
                        userbean.setCompanyLinkPerson(etPdPname1.getText().toString().trim());
                        userbean.setCompanyTel(etPdPphone.getText().toString().trim());
                        String gsonStr = AbJsonUtil.toJson(userbean);
                          // setPhoto is true only after a crop was saved, so the upload request
                          // always has a file path in image1.
                          if (setPhoto){
                              nextTemp(gsonStr);
                          }else {
                              nextTemp1(gsonStr);
                          }

                    }
                    break;
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.ll_iv_icon1:
                    // Camera is checked before storage; if either is missing the settings dialog
                    // is shown and no picker opens.
                    if (ContextCompat.checkSelfPermission(Perfectdata1Activity.this,android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        AskForPermission();
                    } else {
                        if (ContextCompat.checkSelfPermission(Perfectdata1Activity.this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            AskForPermission();
                        } else {
                            // A fresh name, the current millisecond count followed by ".JPG", is
                            // made before the popup opens, because usePhoto and setPicToView both
                            // read it.
                            picname = System.currentTimeMillis() + ".JPG";
                            // The popup shows itself against ivCoin and calls back usePhoto or
                            // useGallery on this activity.
                            SelectPicTypePop picTypePop = new SelectPicTypePop(this, ivCoin);
                            picTypePop.setOnSelectPicLinstener(this);
                        }
                    }
                break;
        }
    }
    /**
     * Sends only the JSON fields, for the case where no photo was saved.
     */
    private void nextTemp1(String gsonStr) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", gsonStr);
        abHttpUtil.post("https://www.labour-server.example/laowu/gyb/updateuserInfoad", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply is parsed into UserBean; getStatus decides between storing the profile
                // and showing the server's info text as a toast.
                UserBean us = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                if (us.getStatus()) {
                    // The chat user name joins "c-" and the company id, e.g. id 42 gives "c-42",
                    // while the JPush alias below uses an underscore, "c_42".
                    emclientLogin("c-" + us.getData().getCompanyId());
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "companyId", us.getData().getCompanyId());
                    // Both "name" and "name1" receive the company name; "phone" holds the user's
                    // phone and "phone1" the company phone.
                    AbSharedUtil.putString(Perfectdata1Activity.this, "photo", us.getData().getCompanyPhoto());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "name", us.getData().getCompanyName());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "phone", us.getData().getUserTel());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "phone1", us.getData().getCompanyTel());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "name1", us.getData().getCompanyName());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "person", us.getData().getCompanyLinkPerson());
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "isVerify", us.getData().getIsVerify());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "authCode", us.getData().getAuthCode());
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "isLogin", 10086);
                    // The alias reads the id back from the preference written a few lines above,
                    // so it matches the id in this reply.
                    JPushInterface.setAliasAndTags(getApplicationContext(), "c_"+  AbSharedUtil.getInt(Perfectdata1Activity.this, "companyId"), null, mAliasCallback);
                    MyUtil.setIsStopMsg(us.getData().getIsStopMsg());
                    Intent intent = new Intent();
                    intent.setClass(Perfectdata1Activity.this, HomePageActivity.class);
                    // HomePageActivity is started without finishing this screen.
                    startActivity(intent);
                } else {
                    AbToastUtil.showToast(Perfectdata1Activity.this, us.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog covers the whole request and cannot be closed by tapping
                // outside it; onFinish dismisses it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On a transport failure the error's message is shown as a toast and nothing is
                // stored.
                AbToastUtil.showToast(Perfectdata1Activity.this, error.getMessage());
            }
        });
    }
    /**
     * Same flow as nextTemp1 but to a different endpoint, with the saved JPEG at image1 attached
     * as "file".
     */
    private void nextTemp(String gsonStr) {
        AbRequestParams params = new AbRequestParams();
        params.put("gsonStr", gsonStr);
        params.put("file",new File(image1));
        abHttpUtil.post("https://www.labour-server.example/laowu/gyb/updateuserInfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                UserBean us = (UserBean) AbJsonUtil.fromJson(content, UserBean.class);
                if (us.getStatus()) {
                    emclientLogin("c-" + us.getData().getCompanyId());
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "companyId", us.getData().getCompanyId());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "photo", us.getData().getCompanyPhoto());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "name", us.getData().getCompanyName());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "phone", us.getData().getUserTel());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "phone1", us.getData().getCompanyTel());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "name1", us.getData().getCompanyName());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "person", us.getData().getCompanyLinkPerson());
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "isVerify", us.getData().getIsVerify());
                    AbSharedUtil.putString(Perfectdata1Activity.this, "authCode", us.getData().getAuthCode());
                    AbSharedUtil.putInt(Perfectdata1Activity.this, "isLogin", 10086);
                    JPushInterface.setAliasAndTags(getApplicationContext(), "c_"+  AbSharedUtil.getInt(Perfectdata1Activity.this, "companyId"), null, mAliasCallback);
                    MyUtil.setIsStopMsg(us.getData().getIsStopMsg());
                    Intent intent = new Intent();
                    intent.setClass(Perfectdata1Activity.this, HomePageActivity.class);
                    startActivity(intent);
                } else {
                    AbToastUtil.showToast(Perfectdata1Activity.this, us.getInfo());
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
                AbToastUtil.showToast(Perfectdata1Activity.this, error.getMessage());
            }
        });
    }

    /**
     * 登录环信服务器
     */
    private void emclientLogin(String userName) {
        // Logs in with a fixed password; on success groups and conversations are loaded into
        // memory, and a failure is only logged and does not stop the move to the home page.
        EMClient.getInstance().login(userName, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes match the starters: 1 from useGallery, 2 from usePhoto, 3 from cropPhoto.
        switch (requestCode) {
            case 1:
                // 相册
                if (data != null && resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case 2:
                // 相机
                if (resultCode == RESULT_OK) {
                    // The camera wrote to the file given as EXTRA_OUTPUT, so its path is rebuilt
                    // from picname instead of being read from the result intent.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/WBPicture/" + picname);
                    cropPhoto(Uri.fromFile(temp));
                }
                break;
            case 3:
                // 剪切
                if (data != null && resultCode == RESULT_OK && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    // The cropped bitmap arrives in the "data" extra because cropPhoto asks for
                    // return-data.
                    head = extras.getParcelable("data");
                    if (head != null) {
                        // 保存头像
                        setPicToView(head);
                        // Only the on-screen preview is rounded; the file saved above keeps the
                        // square crop.
                        Bitmap photobmp = AbImageUtil.toRoundBitmap(head);
                        ivCoin.setImageBitmap(photobmp);
                        // This flag is set only when the bitmap was saved to image1. It then
                        // switches submission to the upload request.
                        setPhoto = image1 != null;
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void usePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The WBPicture folder is created if absent so the camera has a place to write the file
        // named by picname.
        File dir = new File(Environment.getExternalStorageDirectory(), "/WBPicture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, picname);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        // Code 2 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void useGallery() {
        // Gallery pick returns the chosen image's URI in the result intent under code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 1);
    }


    public void cropPhoto(Uri uri) {
        // Asks for a 1:1 crop scaled to 300 by 300 pixels and returned inline rather than as a
        // file, under code 3.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * 保存方法
     */
    private void setPicToView(Bitmap mBitmap) {
        // Nothing is written unless external storage is mounted. In that case image1 stays null.
        image1 = null;
        // When storage is not mounted the method returns with image1 still null, which later keeps
        // setPhoto false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dirFile = new File(SDPATH);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            FileOutputStream b = null;
            // image1 is assigned only after the bitmap has been written successfully.
            try {
                // The file name reuses picname, so a second crop within the same tap overwrites
                // the earlier copy.
                b = new FileOutputStream(SDPATH + picname);
                // JPEG at quality 90; if compress returns false, image1 stays null.
                if (mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, b)) {// 把数据写入文件
                    image1=SDPATH + picname;
                }

            } catch (FileNotFoundException e) {
                // A file that cannot be opened is only logged; image1 stays null and submission
                // falls back to the plain request.
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed whether or not compress succeeded, and a close
                // failure is only logged.
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * Returns true when input is invalid, so callers proceed on false.
     */
    private boolean isempty(){
        boolean flag = true;
        String pname = etPdPname.getText().toString().trim();
        // Fields are checked in order, name, contact person, phone present, phone format; the
        // first failure shows its toast and skips the rest. For example, a name with an empty
        // contact person shows only the contact-person toast and returns true.
        if (TextUtils.isEmpty(pname)){
            Toast.makeText(this,"请输入企业名称",Toast.LENGTH_SHORT).show();
        }else {
            String pname1=etPdPname1.getText().toString().trim();
            if (TextUtils.isEmpty(pname1)){
                Toast.makeText(this,"请输入企业负责人姓名",Toast.LENGTH_SHORT).show();
            }else {
                String pphone=etPdPphone.getText().toString().trim();
                if (TextUtils.isEmpty(pphone)) {
                    Toast.makeText(this,"请输入负责人联系方式",Toast.LENGTH_SHORT).show();
                }else {
                    // The phone text is read and trimmed again here, then checked by
                    // StrUtil.isMobileNo; only passing this last check sets the result to false.
                    if (!StrUtil.isMobileNo(etPdPphone.getText().toString().trim())) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    }else {
                        flag=false;
                    }
                }
            }

        }

        return flag;
    }
}

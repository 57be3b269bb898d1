/*
 * Collects a safety-training record from a form, a handwritten signature and an SMS code, then
 * submits it in two network steps. A signature drawn in WritePadDialog is saved as a JPEG whose
 * path is kept in _path. The submit button checks the fields in order, uploads that JPEG, and only
 * when the upload reply yields a data string does it send the full record with that string and the
 * stored worker id. The code button checks the phone number, starts a 60-second countdown that
 * locks it, and requests a code for that number. A record accepted by the server posts a
 * list-refresh event and closes the screen.
 */
package com.zalrador.labour.activity.phase2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.ShouXieSign2.DialogListener;
import com.zalrador.labour.ShouXieSign2.WritePadDialog;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 安全教育
 */
public class SafetyEducationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_project_safety_back;
    /**
     * Form inputs; the submit branch copies their trimmed text into the string fields below, and
     * the code request reads et_phoneNumber directly.
     */
    private EditText et_ProjectName,et_company,et_traningstyle,et_subject,et_time,et_speak,et_studyTime,et_people,et_traningContent,et_peopleName,et_peopleID,et_phoneNumber,et_SMSCode;
    private TextView tv_signName;
    private ImageView iv_signName;
    /**
     * Filled one by one by the submit branch and read later inside the upload callback, so they
     * must be set before upLoadImages runs. They keep their values across taps until overwritten.
     */
    private String project_name,org_company,trainchannel,traintitle,datetime,teacher,teachtime,joincount,content,stuname,stuphone,stucard,code,img;
    private int workId;
    private Button tv_clickCode,tv_submit;
    /**
     * signPath receives the local JPEG path from createFile; being static, it is shared by every
     * instance of this screen.
     */
    private static String img1,signPath;
    /**
     * Null until a signature is saved, and set back to null if writing it fails; the submit branch
     * uploads only when it is non-null.
     */
    String _path = null;

    private String image;
    private WaitDialog mWaitDialog = null;

    private Bitmap mSignBitmap;
    /**
     * One countdown instance reused for every code request; starting it again restarts the count.
     */
    private TimeCount time;
    /**
     * Holds the data string returned by the image upload, which is what the record submission
     * sends as the signature, not the local file path.
     */
    private String signpath;
    private final OkHttpClient client = new OkHttpClient();
    private Response response;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_education);
        // Runs 60000 ms in total and ticks every 1000 ms, so the code button shows a per-second
        // countdown.
        time = new TimeCount(60000, 1000);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
    }

    private void initView() {

        tv_project_safety_back = (TextView) findViewById(R.id.tv_project_safety_back);
        et_ProjectName = (EditText) findViewById(R.id.et_ProjectName);
        et_company = (EditText) findViewById(R.id.et_company);
        et_traningstyle = (EditText) findViewById(R.id.et_traningstyle);
        et_subject = (EditText) findViewById(R.id.et_subject);
        et_time = (EditText) findViewById(R.id.et_time);
        et_speak = (EditText) findViewById(R.id.et_speak);
        et_studyTime = (EditText) findViewById(R.id.et_studyTime);
        et_people = (EditText) findViewById(R.id.et_people);
        et_traningContent = (EditText) findViewById(R.id.et_traningContent);
        et_peopleID = (EditText) findViewById(R.id.et_peopleID);
        et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
        et_peopleName = (EditText) findViewById(R.id.et_peopleName);
        tv_clickCode = (Button) findViewById(R.id.tv_clickCode);
        et_SMSCode = (EditText) findViewById(R.id.et_SMSCode);
        tv_signName = (TextView) findViewById(R.id.tv_signName);
        iv_signName = (ImageView) findViewById(R.id.iv_signName);
        tv_submit = (Button) findViewById(R.id.tv_submit);
    }

    private void initListener() {

        tv_project_safety_back.setOnClickListener(this);
        tv_signName.setOnClickListener(signListener);
        tv_clickCode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    /**
     * Opens the drawing pad; when the user confirms, the callback receives the drawn image, writes
     * it to storage and previews it.
     */
    private View.OnClickListener signListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WritePadDialog writeTabletDialog = new WritePadDialog(SafetyEducationActivity.this, new DialogListener() {
                @Override
                public void refreshActivity(Object object) {
                    // The callback hands over a plain Object that is cast to Bitmap; it must be
                    // stored before createFile runs, because createFile compresses mSignBitmap.
                    mSignBitmap = (Bitmap) object;
                    signPath = createFile();
                    iv_signName.setImageBitmap(mSignBitmap);
                }
            });
            writeTabletDialog.show();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_project_safety_back:
                finish();
                break;
            case R.id.tv_clickCode:
                // An empty number is rejected first, then the format is checked by
                // StrUtil.isMobileNo before any request is sent.
                if (StrUtil.isEmpty(et_phoneNumber.getText().toString().trim())) {
                    mToast(this, "请输入手机号");
                } else if (StrUtil.isMobileNo(et_phoneNumber.getText().toString().trim())) {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for the full minute even if the request fails.
                    time.start();
                    getSMSCode("https://www.labour-service.example/laowu/gyb/sendSMS");
                } else {
                    mToast(this, "请输入正确的手机号");
                }
                break;
            case R.id.tv_submit:
                // Fields are checked top to bottom and the first empty one shows its own message
                // and returns. The check runs on untrimmed text, so input of only spaces passes
                // and is stored as an empty string.
                if (TextUtils.isEmpty(et_ProjectName.getText().toString())){
                    Toast.makeText(this,"请输入名称",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    project_name = et_ProjectName.getText().toString().trim();

                }
                if (TextUtils.isEmpty(et_company.getText().toString())){
                    Toast.makeText(this,"请输入单位",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    org_company = et_company.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_traningstyle.getText().toString())){
                    Toast.makeText(this,"请输入培训方式",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    trainchannel = et_traningstyle.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_subject.getText().toString())){
                    Toast.makeText(this,"请输入培训主题",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    traintitle = et_subject.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_time.getText().toString())){
                    Toast.makeText(this,"请输入日期",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    datetime = et_time.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_speak.getText().toString())){
                    Toast.makeText(this,"请输入主讲人",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    teacher = et_speak.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_studyTime.getText().toString())){
                    Toast.makeText(this,"请输入学时",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    teachtime = et_studyTime.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_people.getText().toString())){
                    Toast.makeText(this,"请输入参加人数",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    joincount = et_people.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_traningContent.getText().toString())){
                    Toast.makeText(this,"请输入培训内容",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    content = et_traningContent.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_peopleName.getText().toString())){
                    Toast.makeText(this,"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    stuname = et_peopleName.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_peopleID.getText().toString())){
                    Toast.makeText(this,"请输入身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    stucard = et_peopleID.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_phoneNumber.getText().toString())){
                    Toast.makeText(this,"请输入电话",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    stuphone = et_phoneNumber.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_SMSCode.getText().toString())){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    code = et_SMSCode.getText().toString().trim();
                }
                // Without a saved signature nothing happens after validation, with no message.
                // With one, the upload runs and its callback performs the real submission.
                if (_path != null) {
                    image = _path;
                    try {
                        upLoadImages(image);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Posts the entered phone number as userTel to the given address; the server is expected to
     * send the code.
     */
    private void getSMSCode(String uri){
        AbRequestParams params = new AbRequestParams();
        params.put("userTel",et_phoneNumber.getText().toString().trim());
        abHttpUtil.post(uri, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The server's info message is shown whether status is true or false; a failed
                // call shows the exception's message instead.
                BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getStatus()){

                }
                AbToastUtil.showToast(SafetyEducationActivity.this, bean.getInfo());
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(SafetyEducationActivity.this, error.getMessage());
            }

        });
    }

    /**
     * Locks the code button while counting down and unlocks it with new text when the time runs
     * out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_clickCode.setText("重新验证");
            tv_clickCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_clickCode.setClickable(false);
            // The remaining time is shown in whole seconds by integer division, for example 59400
            // ms gives 59 and 999 ms gives 0.
            tv_clickCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }

    /**
     * Reads a whole file into memory in 1024-byte chunks and returns its bytes.
     */
    public static byte[] readStream(String image) throws Exception{
        FileInputStream fs=new FileInputStream(image);
        ByteArrayOutputStream outStream=new ByteArrayOutputStream();
        byte[] buffer=new byte[1024];
        int len=-1;
        while((len=fs.read(buffer))!=-1){
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        fs.close();
        return  outStream.toByteArray();
    }

    private void upLoadImages(String path) throws IOException {
        File file = new File(path);
        // Sends the file's bytes as a form-data body; the file is read when the request is
        // written, not here.
        RequestBody requestFile =  RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // The form field is named image and carries the file name, a millisecond timestamp with
        // .jpg.
        MultipartBody.Part image = MultipartBody.Part.createFormData("image",file.getName(),requestFile);

        try {
            AppClient.getApiService().upLoadImages(image).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> responses) {
                    String result = responses.body();
                    Log.e("11111111111111","==========="+ "" + ": "+result);
                    String jsonString = (String) responses.body();
                    // The reply body is parsed as JSON and its data value is cast to String. A
                    // null body, malformed JSON or a non-string data value is only logged, and
                    // then the record is not submitted.
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String str = (String) jsonObject.get("data");
                        Log.e("str===","onResponse: "+str);

                        signpath = str;

                        // The worker id is read from shared preferences under the key workerId and
                        // sent as text.
                        workId = AbSharedUtil.getInt(SafetyEducationActivity.this, "workerId");
                        String params = String.valueOf(workId);

                        // Argument order must match getSubmitSafety, where the ID card number
                        // comes before the phone number.
                        getSubmitSafety(project_name, org_company, trainchannel, traintitle, datetime,teacher,teachtime,joincount,content,stuname,stucard,stuphone,code,signpath,params);

                    } catch (JSONException | NullPointerException | ClassCastException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Only a transport failure reaches here; an error reply from the server still
                    // goes to onResponse.
                    Toast.makeText(SafetyEducationActivity.this,"您提交的图片失败，请你重新上传",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same code request as getSMSCode to a fixed address, but shows no message on
     * success.
     */
    private void getSMS() {
        AbRequestParams params = new AbRequestParams();
        params.put("userTel",et_phoneNumber.getText().toString().trim());
        abHttpUtil.post("https://www.labour-service.example/laowu/gyb/sendSMS", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getStatus()){

                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(SafetyEducationActivity.this, error.getMessage());
            }

        });
    }

    /**
     * Sends the complete record as one call. The stream is tied to the activity lifecycle, so if
     * the screen is destroyed first the result is dropped and neither toast nor finish runs.
     */
    private void getSubmitSafety(String project_name, String org_company, String trainchannel, String traintitle, String datetime, String teacher, String teachtime, String joincount,
                                  String content, String stuname, String stucard, String stuphone, String code, String signpath,String workerId){
        // The request runs on the io scheduler and results come back on the main thread, where
        // dialogs, toasts and finish must run.
        AppClient.getApiService().getSubmitSafety(project_name,org_company,trainchannel,traintitle,datetime,teacher,teachtime,joincount,content,stuname,stucard,stuphone,code,signpath,workerId)
                .compose(this.<ResultResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {}

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // Any visible wait dialog is closed before the server message is shown,
                        // both here and in onError.
                        if (mWaitDialog != null && mWaitDialog.isShowing())
                            mWaitDialog.dismiss();
                        ToastUtils.showToast(response.info);
                        // Only an accepted record posts the refresh event and closes the screen; a
                        // rejected one leaves the form filled so the user can correct it and
                        // submit again.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }


                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing())
                            mWaitDialog.dismiss();
                        ToastUtils.showToast("提交失败");
                    }
                });
    }

    /**
     * Writes mSignBitmap as a JPEG into the root of external storage and returns the path, or null
     * if writing fails.
     */
    private String createFile() {
        ByteArrayOutputStream baos = null;
        try {
            String sign_dir = Environment.getExternalStorageDirectory()
                    + File.separator;
            // The millisecond timestamp gives each signature its own file, so drawing again writes
            // a new file and _path points to the latest one.
            _path = sign_dir + System.currentTimeMillis() + ".jpg";
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the whole image is held in memory before
            // being written in one call.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                new FileOutputStream(new File(_path)).write(photoBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing _path here makes the submit branch skip the upload, so a failed write
            // cannot send an incomplete file.
            _path = null;
        } finally {
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If writing failed, _path is null, so no unwritten file is uploaded.
        return _path;
    }
}

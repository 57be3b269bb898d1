/*
 * Shows a project record received as the "JiaoDishenPiInfo" intent extra, lets the user draw a
 * signature and pick a receiving contact, then sends the record to the server through AppClient's
 * submitSign call. onCreate fills the text views and keeps the bean's aqy and jd values in fields.
 * The signature dialog stores the drawn bitmap and writes it to external storage, leaving its path
 * in _path. The contact picker result fills jsjdName and jsjdTel. Pressing tv_submit reads the
 * displayed texts and those fields, so the signature and contact steps must happen first for their
 * values to be non-null.
 */
package com.zalrador.labour.activity.phase2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.ShouXieSign2.DialogListener;
import com.zalrador.labour.ShouXieSign2.WritePadDialog;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.Jsjd;
import com.zalrador.labour.bean.ProjectManagerListBean;
import com.zalrador.labour.bean.ProjectSignBean;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReProjectSubmitActivity extends BaseActivity implements View.OnClickListener {

    private TextView         tv_projectName;
    private TextView         et_buildCompany;
    private TextView         et_Jianli;
    private TextView         et_Shigong;
    private TextView         et_FenBao;
    private TextView         et_JiaoDiName;
    private TextView         JiaoDiAddress;
    private TextView         et_JiaoDiTime;
    private TextView         et_JiaodiDetail;
    private TextView         tv_sign;
    private TextView         tv_submit;
    private Button           btnSubmit;
    private ImageView        ivSign;
    private TextView         ShenPiRen;
    private TextView         tvBack;
    /**
     * Signature drawn in WritePadDialog; set by signListener and read by createFile, which needs
     * it non-null.
     */
    private Bitmap           mSignBitmap;
    private String           signPath;
    /**
     * Receiving contact chosen in ChooseContactActivity and filled by onActivityResult; jsjdName
     * and jsjdTel stay null until a contact is picked and are sent as they are on submit.
     */
    private String           jsjdName, jsjdPersonId, jsjdTel;
    private int              userId;
    private Jsjd             jsjd;
    private int              workerId;
    private Object           userName;
    /**
     * Loaded from the bean in setDatas; onClick replaces both before submitting, so the loaded
     * values are not the ones sent.
     */
    private String           aqySign, jsSign;
    private int              jdPersonId;
    private String           aqyName, jdName;
    private int              aqyPersonId;
    /**
     * Path of the last signature JPEG written by createFile, or null if nothing was signed or the
     * write failed; onClick submits it as jsSign.
     */
    String _path = null;
    /**
     * Record passed in the intent; null when the extra is missing, in which case the views stay
     * empty.
     */
    private ProjectManagerListBean.DataBean bean;
    /**
     * Dismissed on reply or error only if set and showing; the null check lets those callbacks run
     * when no dialog was created.
     */
    private WaitDialog mWaitDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reproject_submit);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Views must be looked up before listeners are attached and before setDatas writes into
        // them.
        initView();
        initListener();
        // The cast needs the extra to be a ProjectManagerListBean.DataBean; a missing extra gives
        // null and skips setDatas.
        bean = (ProjectManagerListBean.DataBean) getIntent().getSerializableExtra("JiaoDishenPiInfo");
        if (null != bean){
            setDatas(bean);
        }

        // A missing bean only shows a short toast; the screen stays open, and a later submit sends
        // empty texts with zero person ids.
        if (null == bean){
            Toast.makeText(this,"参数传递错误",Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_project_manager_back);
        tv_projectName = (TextView) findViewById(R.id.tv_projectName);
        et_buildCompany = (TextView) findViewById(R.id.et_buildCompany);
        et_Jianli = (TextView) findViewById(R.id.et_Jianli);
        et_Shigong = (TextView) findViewById(R.id.et_Shigong);
        et_FenBao = (TextView) findViewById(R.id.et_FenBao);
        et_JiaoDiName = (TextView) findViewById(R.id.et_JiaoDiName);
        JiaoDiAddress = (TextView) findViewById(R.id.JiaoDiAddress);
        et_JiaoDiTime = (TextView) findViewById(R.id.et_JiaoDiTime);
        et_JiaodiDetail = (TextView) findViewById(R.id.et_JiaodiDetail);
        tv_sign = (TextView) findViewById(R.id.tv_sign1);
        ivSign = (ImageView) findViewById(R.id.iv_sign);
        btnSubmit = (Button) findViewById(R.id.tvSubmitContact);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        ShenPiRen = (TextView) findViewById(R.id.tv_name);
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Both the prompt text and the signature image open the drawing dialog, so the user can
        // sign again after the prompt is hidden.
        tv_sign.setOnClickListener(signListener);
        ivSign.setOnClickListener(signListener);
        tv_submit.setOnClickListener(this);

    }
    /**
     * Copies the bean's display strings into the views and keeps the person ids, names and
     * signatures for the submit call; jdName is sent alongside the picked contact's jsjdName.
     */
    private void setDatas(ProjectManagerListBean.DataBean bean) {
        tv_projectName.setText(bean.getProjectName());
        et_buildCompany.setText(bean.getBuild_company());
        et_Jianli.setText(bean.getMonitor_company());
        et_Shigong.setText(bean.getConsUnit());
        et_FenBao.setText(bean.getSubItem());
        et_JiaoDiName.setText(bean.getProject_context());
        JiaoDiAddress.setText(bean.getBuild_place());
        et_JiaoDiTime.setText(bean.getBuild_date());
        et_JiaodiDetail.setText(bean.getContent());

        aqyPersonId = bean.getAqyPersonId();
        jdPersonId = bean.getJdPersonId();
        aqySign = bean.getAqySign();
        jdName = bean.getJdName();
        jsSign = bean.getJsSign();
        aqyName = bean.getAqyName();
    }
    /**
     * Fetches sign entries for the given ids on the io scheduler, handles them on the main thread
     * and drops the reply on DESTROY. The reply is read in onNext rather than onSuccess:
     * response.data is turned back into JSON text with Gson so that org.json can index it.
     */
    private void getProjectSignList(int typeId, int type, int userId) {
        AppClient.getApiService().getProjectSignList(typeId, type, userId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ProjectSignBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ProjectSignBean.DataBean> response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (response.status) {
                            Gson gson = new Gson();
                            String toJson = gson.toJson(response.data);
                            Log.e("123212321", "onNext: " + toJson);
                            try {
                                // Expects an array with at least two objects, where element 0
                                // carries itemName and element 1 a non-empty priceList; a shorter
                                // array or a missing key throws JSONException, which is only
                                // printed, and in either case nothing reaches the UI.
                                JSONArray arr = new JSONArray(toJson);
                                String itemName = ((JSONObject) arr.get(0)).getString("itemName");
                                Log.e("itemName", "onNext: " + itemName);
                                JSONObject temp1 = ((JSONObject) arr.get(1));
                                Log.e("temp1", "=======" + temp1);
                                JSONArray priceList = temp1.getJSONArray("priceList");
                                JSONObject object0 = priceList.getJSONObject(0);
                                Log.e("object0", "=======" + object0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 is the one onClick uses for ChooseContactActivity; a cancelled pick
        // leaves any earlier contact in place.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Reads workerName, jsjdPersonId and userTel from the result; the name is shown in
            // ShenPiRen, and the name and telephone are what submit sends for the receiver.
            Bundle bundle = data.getExtras();
            jsjdName = bundle.getString("workerName");
            jsjdPersonId = bundle.getString("jsjdPersonId");
            jsjdTel=bundle.getString("userTel");
            ShenPiRen.setText(jsjdName);
            Log.e("ShenPiRen", "=== " + ShenPiRen);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSubmitContact://选择接收人
                Intent intent = new Intent(this, ChooseContactActivity.class);
                this.startActivityForResult(intent, 3);
                break;
            case R.id.tv_project_manager_back:
                finish();
                break;
            case R.id.tv_submit:
                // String.valueOf on each TextView's text gives an empty string for an empty view.
                String projectName = String.valueOf(tv_projectName.getText());
                String build_company = String.valueOf(et_buildCompany.getText());
                String monitor_company = String.valueOf(et_Jianli.getText());
                String consUnit = String.valueOf(et_Shigong.getText());
                String subItem = String.valueOf(et_FenBao.getText());
                String project_context = String.valueOf(et_JiaoDiName.getText());
                String build_place = String.valueOf(JiaoDiAddress.getText());
                String build_date = String.valueOf(et_JiaoDiTime.getText());
                String content = String.valueOf(et_JiaodiDetail.getText());
                // aqySign is replaced by a fixed literal and jsSign by the current signature path,
                // so the values loaded in setDatas are not sent; if no signature was drawn, jsSign
                // goes out as null.
                aqySign ="好的";
                jsSign =_path;



                // No check runs first: a missing contact sends null jsjdTel and jsjdName, and
                // aqyPersonId and jdPersonId come from the bean, staying 0 if it was missing.
                submitSign(projectName, build_company, monitor_company, consUnit, subItem, project_context, build_place, build_date, content, aqyPersonId, jsjdTel, jdName, aqyName, jsjdName, jdPersonId, jsSign, aqySign);
                break;
            default:
                break;
        }
    }

    /**
     * Sends all record fields in one call, subscribed on io and observed on the main thread, and
     * drops the reply once the activity is destroyed. The reply is handled in onNext instead of
     * onSuccess so that response.info is shown whether or not status is set.
     */
    private void submitSign(String projectName, String build_company, String monitor_company, String consUnit, String subItem, String project_context, String build_place, String build_date, String content, int aqyPersonId, String jsjdTel, String jdName, String aqyName, String jsjdName, int jdPersonId, String jsSign, String aqySign) {
        AppClient.getApiService().submitSign(projectName, build_company, monitor_company, consUnit, subItem, project_context, build_place, build_date, content, aqyPersonId, jsjdTel, jdName, aqyName, jsjdName, jdPersonId, jsSign,aqySign)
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
                        if (null != mWaitDialog && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(response.info);
                        // Only a successful status posts RefurbishDynamicList on the default
                        // EventBus, so subscribed lists reload, and closes this screen; a failed
                        // status keeps the form open for another try.
                        if (response.status){
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }



                    }

                    @Override
                    public void onError() {
                        if (null != mWaitDialog && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("提交失败");
                    }
                });

    }

    /**
     * Shared by tv_sign and ivSign. Each click opens a new WritePadDialog; its refreshActivity
     * callback receives the drawn Bitmap, saves it through createFile and swaps the prompt text
     * for the image preview.
     */
    private View.OnClickListener signListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            WritePadDialog writeTabletDialog = new WritePadDialog(ReProjectSubmitActivity.this, new DialogListener() {
                public void refreshActivity(Object object) {
                    mSignBitmap = (Bitmap) object;
                    // createFile also sets _path, which is what onClick reads; signPath holds the
                    // same value.
                    signPath = createFile();
                    ivSign.setImageBitmap(mSignBitmap);
                    // GONE hides the prompt while ivSign stays clickable, and each new signature
                    // writes a new file because the name uses the current time.
                    tv_sign.setVisibility(View.GONE);
                }
            });
            writeTabletDialog.show();
        }
    };
    /**
     * Writes mSignBitmap as a JPEG at quality 100 to the root of external storage, named by the
     * current millisecond time, and also stores that path in _path. On IOException the stack trace
     * is printed and null is returned (and kept in _path), so no unwritten file is named as the
     * signature. mSignBitmap must be set before this is called.
     */
    private String createFile() {
        ByteArrayOutputStream baos = null;
        try {
            // Example: a current time of 12345 ms gives the path external root + separator +
            // "12345.jpg".
            String Sign_dir = Environment.getExternalStorageDirectory() + File.separator;
            _path = Sign_dir + System.currentTimeMillis() + ".jpg";
            baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; the bitmap is encoded to memory first and
            // then written to the file in one call.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                new FileOutputStream(new File(_path)).write(photoBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            _path = null;
        } finally {
            // A failure to close the memory stream is only printed and does not change the
            // returned path.
            try {
                if (baos != null)
                    baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return _path;
    }
}

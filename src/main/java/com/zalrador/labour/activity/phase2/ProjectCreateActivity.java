/*
 * Gathers a technical briefing form: company and subcontractor names, briefing name, place, time
 * and details, a hand-drawn signature, and an approver picked from contacts. The form is then
 * posted as a multipart request. On start it reads typeId from the intent extras and workerId from
 * shared preferences, then requests the worker's project list. The matching row of that list fills
 * projectId and the aqy and user ids, names and phones into fields. Two pickers report back
 * through onActivityResult, and the signature dialog writes a JPEG whose path stays in _path until
 * submit validates, sends and, on a true status, closes the screen.
 */
package com.zalrador.labour.activity.phase2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.ShouXieSign.MyImageView;
import com.zalrador.labour.ShouXieSign2.DialogListener;
import com.zalrador.labour.ShouXieSign2.WritePadDialog;
import com.zalrador.labour.adapter.ChooseContact.ListContactAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ContactBean;
import com.zalrador.labour.bean.GetProjectNameBean;
import com.zalrador.labour.bean.Jsjd;
import com.zalrador.labour.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Handles back, contact, project-name and submit clicks itself through onClick, while the two
 * signature views share a separate listener. Most values live in fields so that picker results,
 * network callbacks and later clicks can all reach the same state.
 */
public class ProjectCreateActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivSign;
    private TextView tvSign;

    private MyImageView mSignShowIv;
    /**
     * One listener instance is attached to both ivSign and tvSign, so tapping either the image or
     * its hint opens the same signature dialog.
     */
    private View.OnClickListener signListener;
    private TextView tvBack;
    private Button btnContact;
    private ListView listView;
    private EditText et_buildCompany;
    private EditText et_Jianli;
    private EditText et_Shigong;
    private EditText et_FenBao;
    private EditText et_JiaoDiName;
    private TextView tv_projectName;
    private EditText JiaoDiAddress;
    private EditText et_JiaoDiTime;
    private EditText et_JiaodiDetail;
    private TextView ShenPiRen;
    private TextView tv_submit;
    /**
     * Backing list handed to ListContactAdapter in initView; the ListView shows whatever this list
     * holds.
     */
    private List<ContactBean.DataBean> dataList = new ArrayList<>();
    private ListContactAdapter listContactAdapter;
    private String jdName;

    private String aqyName;
    /**
     * Set from the matched project row's getUserName in getProjectName and cast to String into
     * jdName on submit; it is null until a list response arrives.
     */
    private Object userName;

    private String jsjdName;
    /**
     * Set once in onCreate by parsing workerId, so the submitting worker's own id is sent as
     * jdPersonId.
     */
    private int jdPersonId;
    private String workerId;// 获取workerId
    /**
     * Copied from the matched project row; it stays 0 if no row has been applied yet.
     */
    private int aqyPersonId;
    /**
     * Approver id as a String from the contact picker; it is null until one is picked, and the
     * JSON then carries no value for it.
     */
    private String jsjdPersonId;
    private String jdTel;
    /**
     * Same source and cast as userName, but it feeds jdTel on submit.
     */
    private Object userTel;
    private String aqyTel;
    private String jsjdTel;
    private String projectName;
    private int typeId;
    private String cons_unit;
    private String sub_item;
    private String content;
    /**
     * Project id from the matched list row; it is 0 until the list has been applied.
     */
    private int projectId;
    /**
     * Takes the value of _path at submit time: the signature file path, or null when nothing was
     * drawn or the write failed.
     */
    private String jsSign;
    private String aqySign;
    private String jsjdSign;
    /**
     * Holds the most recent request bean; getSubmit replaces it with the copy parsed back from the
     * JSON.
     */
    private Jsjd jsjd;

    /**
     * Image delivered by the signature dialog; createFile compresses this bitmap, so it must be
     * set before createFile runs.
     */
    private Bitmap mSignBitmap;
    private String signPath;

    private String build_company;
    private String monitor_company;
    private String build_place;
    private String build_date;
    private String project_context;
    /**
     * Project name chosen in the picker and sent as itemName; while it is null, the list loop in
     * getProjectName applies every row.
     */
    private String itemName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_create);
        // Binding happens before initView, so any ButterKnife-bound views exist by then, although
        // initView still looks up each view by id.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setTitle("欢迎使用手写签名");
        initView();
        initListener();
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt gives 0 when the key is absent, so a launch without typeId submits typeId
        // 0.
        typeId = bundle.getInt("typeId");
        Log.e("typeIdAAAAAAAAAA", "==" + typeId);
        // The shared-preference int is kept as a String here and parsed back on the next line;
        // converting an int to a String and back always succeeds, so jdPersonId equals the stored
        // worker id.
        workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));

        jdPersonId = Integer.parseInt(workerId);

        workerId = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        Log.e("workerId", "workerId== " + workerId);
        // Loads the project list once at start; submit reads projectId and the safety officer
        // fields it fills, so submitting before it returns sends defaults.
        getProjectName(Integer.valueOf(workerId), pageStart, pageEnd);
        String companyId = AbSharedUtil.getInt(this, "companyId") + "";

        Log.e("8899", "onCreate: " + companyId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Redraws the labels from fields that are already stored; typeId, read in onCreate, is not
        // reread from the new intent, which only replaces getIntent.
        tv_projectName.setText(itemName);
        ShenPiRen.setText(jsjdName);
        setIntent(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after every return to the screen, so names stored while another activity was in
        // front appear; TextView shows null as empty text.
        tv_projectName.setText(itemName);
        ShenPiRen.setText(jsjdName);
    }

    /**
     * 页面跳转回调
     *
     * @param requestCode 跳转Activity请求码(在startActivityForResult中的requestCode来进行区分跳转)
     * @param resultCode  返回Activity结果码(在返回Activity finish()前使用setResult(resultCode)来制定不同的结果码进行区分返回)
     * @param data        返回结果Intent,通过它来进行传递返回参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the contact picker started by btn_contact.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The picker's workerName, jsjdPersonId and userTel extras become the approver
                // name, id and phone sent on submit.
                jsjdName = bundle.getString("workerName");
                jsjdPersonId = bundle.getString("jsjdPersonId");
                jsjdTel = bundle.getString("userTel");

                ShenPiRen.setText(jsjdName);
                Log.e("ShenPiRen", "=== " + ShenPiRen);
            }
        }
        // Code 2 is the project picker started from tv_projectName; the name is the item name
        // submitted, and the list is loaded again for that project's id, names and phones.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                itemName = bundle.getString("projectName");
                tv_projectName.setText(itemName);
                getProjectName(Integer.valueOf(workerId), pageStart, pageEnd);
            }
        }
    }

    /**
     * Fixed paging arguments passed on every project-list request; nothing in this class changes
     * them.
     */
    int pageStart = 0;
    int pageEnd = 50;

    /**
     * Must run before initListener, which attaches listeners to these same references.
     */
    private void initView() {
        ivSign = (ImageView) findViewById(R.id.iv_sign);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvBack = (TextView) findViewById(R.id.tv_project_manager_back);
        btnContact = (Button) findViewById(R.id.btn_contact);
        listView = (ListView) findViewById(R.id.lv_contact);

        et_buildCompany = (EditText) findViewById(R.id.et_buildCompany);
        et_Jianli = (EditText) findViewById(R.id.et_Jianli);
        et_Shigong = (EditText) findViewById(R.id.et_Shigong);
        et_FenBao = (EditText) findViewById(R.id.et_FenBao);
        et_JiaoDiName = (EditText) findViewById(R.id.et_JiaoDiName);
        JiaoDiAddress = (EditText) findViewById(R.id.JiaoDiAddress);
        et_JiaoDiTime = (EditText) findViewById(R.id.et_JiaoDiTime);
        et_JiaodiDetail = (EditText) findViewById(R.id.et_JiaodiDetail);
        tv_projectName = (TextView) findViewById(R.id.tv_projectName);
        ShenPiRen = (TextView) findViewById(R.id.tv_name);

        tv_submit = (TextView) findViewById(R.id.tv_submit);



        // The adapter receives the dataList field, so the ListView shows the contents of that
        // list.
        listContactAdapter = new ListContactAdapter(this, dataList);
        listView.setAdapter(listContactAdapter);


    }

    private void initListener() {
        signListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap creates a fresh dialog; its callback receives the drawn image as a
                // plain Object, which is cast to Bitmap.
                WritePadDialog writeTabletDialog = new WritePadDialog(
                        ProjectCreateActivity.this, new DialogListener() {
                    @Override
                    public void refreshActivity(Object object) {
                        mSignBitmap = (Bitmap) object;
                        // createFile reads mSignBitmap, so this line must follow the assignment
                        // above; it also sets _path, which submit reads later.
                        signPath = createFile();
                        ivSign.setImageBitmap(mSignBitmap);
                        // Only the hint text is hidden; the image stays clickable, and a redraw
                        // writes a new timestamped file and replaces _path.
                        tvSign.setVisibility(View.GONE);
                    }
                });
                writeTabletDialog.show();

            }
        };
        ivSign.setOnClickListener(signListener);
        tvSign.setOnClickListener(signListener);
        btnContact.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tv_projectName.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

    }

    /**
     * 定义响应
     *
     * @param view
     */

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_project_manager_back:
                finish();
                break;

            case R.id.btn_contact:
                Intent intent = new Intent(ProjectCreateActivity.this, ChooseContactActivity.class);
                startActivityForResult(intent, 1); //提交请求码 会在onActivityResult方法中接收返回参数时使用到
                break;

            case R.id.tv_projectName:
                Intent intent2 = new Intent(ProjectCreateActivity.this, ChooseProjectNameActivity.class);
                startActivityForResult(intent2, 2); //提交请求码 会在onActivityResult方法中接收返回参数时使用到
                break;

            case R.id.tv_submit:
                // Fields are checked top to bottom, and the first empty one shows its toast and
                // returns, so later fields are not read. The check uses the untrimmed text while
                // the stored value is trimmed: input of two spaces passes the check but is sent as
                // "".
                if (TextUtils.isEmpty(et_buildCompany.getText().toString())) {
                    Toast.makeText(this, "请输入建设单位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    build_company = et_buildCompany.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_Jianli.getText().toString())) {
                    Toast.makeText(this, "请输入监理单位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    monitor_company = et_Jianli.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_Shigong.getText().toString())) {
                    Toast.makeText(this, "请输入施工单位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    cons_unit = et_Shigong.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_FenBao.getText().toString())) {
                    Toast.makeText(this, "请输入专业分包单位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    sub_item = et_FenBao.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_JiaoDiName.getText().toString())) {
                    Toast.makeText(this, "请输入专项交底名称", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    project_context = et_JiaoDiName.getText().toString().trim();
                }
                if (TextUtils.isEmpty(JiaoDiAddress.getText().toString())) {
                    Toast.makeText(this, "请输入技术交底地点", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    build_place = JiaoDiAddress.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_JiaoDiTime.getText().toString())) {
                    Toast.makeText(this, "请输入技术交底时间", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    build_date = et_JiaoDiTime.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_JiaodiDetail.getText().toString())) {
                    Toast.makeText(this, "请输入技术交底详情", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    content = et_JiaodiDetail.getText().toString().trim();
                }

                if (_path != null) {
                    jsSign = _path;
                }

                else {
                    jsSign = _path;
                }

                // userTel and userName come from the project row as Objects and are cast to String
                // here.
                jdTel = (String) userTel;

                jdName = (String) userName;
                // These two signatures are always sent as null from this screen; only jsSign can
                // carry a value.
                aqySign = null;
                jsjdSign = null;

                // Many neighbouring parameters are Strings, so the argument order must match
                // getSubmit's parameter list exactly, because swapped values would still compile.
                getSubmit(typeId, itemName, cons_unit, sub_item, content, projectId, jdPersonId
                        , aqyPersonId, jsjdPersonId, jdTel, aqyTel, jsjdTel, jdName, aqyName
                        , jsjdName, jsSign, aqySign, jsjdSign, build_company, monitor_company
                        , build_place, build_date, project_context);

                break;

        }

    }

    /**
     * Builds a Jsjd bean and a JSON object from the same values, posts the JSON together with the
     * optional signature file, and on success notifies listeners and closes the screen.
     */
    private void getSubmit(int typeId, String itemName, String cons_unit, String sub_item, String content, int projectId, int jdPersonId, int aqyPersonId,
                           String jsjdPersonId, String jdTel, String aqyTel, String jsjdTel
            , String jdName, String aqyName, String jsjdName, String jsSign, String aqySign, String jsjdSign
            , String build_company, String monitor_company, String build_place, String build_date, String project_context) {

        // The item name sent is the itemName parameter, the project chosen on screen.
        final String projectName = itemName;
        jsjd = new Jsjd();
        jsjd.setTypeId(typeId);
        jsjd.setItemName(projectName);
        jsjd.setConsUnit(cons_unit);
        jsjd.setSubItem(sub_item);
        jsjd.setContent(content);
        jsjd.setProjectId(projectId);
        jsjd.setJdPersonId(jdPersonId);
        jsjd.setAqyPersonId(aqyPersonId);
        jsjd.setJsjdPersonId(jsjdPersonId);
        jsjd.setJdTel(jdTel);
        jsjd.setAqyTel(aqyTel);
        jsjd.setJsjdTel(jsjdTel);
        jsjd.setJdName(jdName);
        jsjd.setAqyName(aqyName);
        jsjd.setJsjdName(jsjdName);
        jsjd.setJsSign(jsSign);
        jsjd.setJsjdSign(jsjdSign);
        jsjd.setAqySign(aqySign);
        jsjd.setBuild_company(build_company);
        jsjd.setMonitor_company(monitor_company);
        jsjd.setBuild_place(build_place);
        jsjd.setBuild_date(build_date);
        jsjd.setProject_context(project_context);

        /**
         * 把Java 对象信息转JSON字符串
         */
        JsonObject json = new JsonObject();
        // Both the Jsjd bean and the JSON use the chosen itemName, so the posted "itemName" and
        // the bean agree.
        String projectName1 = itemName;
        // Numeric arguments keep their number form: projectId 12 becomes "projectId":12, while the
        // String jsjdPersonId "12" becomes "jsjdPersonId":"12".
        json.addProperty("typeId", typeId);
        json.addProperty("itemName", projectName1);
        json.addProperty("consUnit", cons_unit);
        json.addProperty("subItem", sub_item);
        json.addProperty("content", content);
        json.addProperty("projectId", projectId);
        json.addProperty("jdPersonId", jdPersonId);
        json.addProperty("aqyPersonId", aqyPersonId);
        json.addProperty("jsjdPersonId", jsjdPersonId);
        json.addProperty("jdTel", jdTel);
        json.addProperty("aqyTel", aqyTel);
        json.addProperty("jsjdTel", jsjdTel);
        json.addProperty("jdName", jdName);
        json.addProperty("aqyName", aqyName);
        json.addProperty("jsjdName", jsjdName);
        json.addProperty("jsSign", jsSign);
        json.addProperty("aqySign", aqySign);
        json.addProperty("jsjdSign", jsjdSign);
        json.addProperty("build_company", build_company);
        json.addProperty("monitor_company", monitor_company);
        json.addProperty("build_place", build_place);
        json.addProperty("build_date", build_date);
        json.addProperty("project_context", project_context);

        // This string is the exact body of the "jsjd" part; the bean is not what gets posted.
        String str = json.toString();
        Gson gson = new Gson();
        // Parsing the JSON back replaces the bean built above with an equal copy, which is then
        // used only for the two log lines.
        jsjd = gson.fromJson(str, Jsjd.class);
        // build_company passed validation on submit, so the log receives a non-null value here.
        Log.e("build_company===", jsjd.getBuild_company());
        System.out.println("把JSON字符串转为对象///\u00a0\u00a0" + jsjd.toString());

        // LinkedHashMap keeps insertion order, so the JSON part is added before the file part.
        Map<String, RequestBody> params = new LinkedHashMap<>();
        params.put("jsjd", RequestBody.create(MediaType.parse("application/json"), str));
        // the signature image is only attached once one has been drawn
        if (_path != null) {
            // The key carries a closing quote and a filename clause after the part name "file", so
            // the part is labelled with the signature's path as its file name; the body streams
            // the JPEG written by createFile.
            params.put("file\"; filename=\"" + _path, RequestBody.create(MediaType.parse("image/*"), new File(_path)));
        }


        // Work runs on the IO scheduler and results are handled on the main thread; binding to
        // DESTROY stops delivery once the activity is destroyed, so finish() and the toasts never
        // run on a dead screen.
        AppClient.getApiService().getSubmit(params)

                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse bean) {
                        super.onNext(bean);
                        // The server's info message is shown on every response, whether or not its
                        // status is true.
                        ToastUtils.showToast(bean.info);
                        if (bean.status) {
                            // Posts a refresh event so that subscribers of
                            // MsgEvent.RefurbishDynamicList reload, and only then closes this
                            // screen.
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }

                    }

                    @Override
                    public void onError() {
                        // Any failure of the request, including a missing or unreadable signature
                        // file, ends up in this single toast.
                        ToastUtils.showToast("发布产品失败");
                    }


                });

    }

    /**
     * Requests the worker's projects, with id taken from workerId, and copies the chosen row's
     * ids, names and phones into fields that submit reads later.
     */
    private void getProjectName(int id, int pageStart, int pageEnd) {
        AppClient.getApiService().getProjectName(id, pageStart, pageEnd)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GetProjectNameBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<GetProjectNameBean.DataBean> response) {
                        List<GetProjectNameBean.DataBean> mlist = response;

                        // Every row overwrites the same fields, so after the loop the picked
                        // project's id, names and phones remain (before a pick, the last one's);
                        // with an empty list nothing is set and projectId, aqyPersonId stay 0.
                        for (int i = 0; i < mlist.size(); i++) {
                            // With itemName "A" and rows [A, B], only A is applied. With itemName
                            // "C" and no matching row, nothing is applied and the earlier values
                            // remain.
                            if (itemName != null && !itemName.equals(mlist.get(i).getProjectName())) continue;
                            projectName = mlist.get(i).getProjectName();
                            Log.e("projectName", "projectName== " + projectName);
                            projectId = mlist.get(i).getProjectId();
                            aqyPersonId = mlist.get(i).getAqyPersionId();
                            // This logs the approver id from the contact picker, not a value from
                            // the row.
                            Log.e("jsjdPersonId", "==== " + jsjdPersonId);
                            userTel = mlist.get(i).getUserTel();
                            aqyTel = mlist.get(i).getAqyTel();
                            userName = mlist.get(i).getUserName();
                            Log.e("userName", "userName== " + userName);
                            aqyName = mlist.get(i).getAqyName();

                        }
                    }

                });

    }



    /**
     * 创建文件
     */
    String _path = null;

    /**
     * Writes the signature as a JPEG named by the current millisecond time at the root of external
     * storage and returns that path. For example a time of 1700000000000 gives "<external
     * root>/1700000000000.jpg". If writing fails the IOException is printed and null is returned,
     * so no signature file is attached.
     */
    private String createFile() {
        // Files go straight into the external storage root, with the separator appended so that
        // the timestamp forms the file name.
        String sign_dir = Environment.getExternalStorageDirectory()
                + File.separator;
        _path = sign_dir + System.currentTimeMillis() + ".jpg";

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 is the JPEG maximum, so the file is as large as the encoder produces.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                // The bytes are written in a single call; the stream created here is not kept in a
                // variable.
                new FileOutputStream(new File(_path)).write(photoBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing _path makes both submit and the file part skip the signature, as if none
            // had been drawn.
            _path = null;
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The same value is stored in _path and returned, and the dialog callback saves it as
        // signPath.
        return _path;
    }
}

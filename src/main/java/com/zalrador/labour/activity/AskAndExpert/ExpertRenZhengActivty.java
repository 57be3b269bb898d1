/*
 * Collects an expert certification application: the user fills eight required text fields, can
 * pick a gender, and chooses an expert type from a spinner, and the form is then posted to the
 * server. On create, the spinner gets a fixed list of 18 labels and getExpertsType loads the
 * server's type list into list. type_id is taken from that list by position, first when the types
 * arrive and again on each spinner click. onClick checks the fields in order and calls
 * ZhuanJiaRenZhengSubmit, which also reads the shared fields type_id, sex, ischeck and worker_id.
 * Both requests run on an IO thread, deliver on the main thread and are bound to the activity's
 * destroy event.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ExpertsTypeBean;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * 专家认证
 */
public class ExpertRenZhengActivty extends BaseActivity implements View.OnClickListener {
    private TextView tv_expertRZ_back;
    private EditText et_name;
    private EditText et_lever;
    private EditText et_jobAddress;
    private EditText et_professional;
    private EditText et_duties;
    private EditText et_jobPosition;
    private EditText et_jobtime;
    private EditText et_hobby;
    private Button btn_zhuanjia_submit;
    /**
     * Set up in onCreate with a 10-second timeout; the requests in this class go through AppClient
     * instead.
     */
    private AbHttpUtil mAbHttpUtil;
    private NiceSpinner nice_spinner;
    private LinearLayout ll_alter_gender;
    private TextView tv_alter_sex;
    /**
     * Copied from workerId just before submit; this is the id sent in the request.
     */
    private int worker_id;
    /**
     * Server id of the chosen expert type; it stays null until the type list has loaded and a
     * match by position was found.
     */
    private String type_id;
    private int workerId;
    /**
     * Gender code sent with the form; 0 until the picker sets it.
     */
    private int sex = 0;
    private int ischeck = 1;
    /**
     * Server type list in server order; a spinner position is used as an index into it, so the
     * fixed labels and this list are matched only by position.
     */
    private List<ExpertsTypeBean.DataBean> list;
    /**
     * Copies of the server entries that carry only the type name, rebuilt on each successful load.
     */
    private List<ExpertsTypeBean.DataBean> dataList;
    private String type;
    /**
     * The eight fields below hold the trimmed form values set in onClick and passed on to
     * ZhuanJiaRenZhengSubmit.
     */
    private String expertName;
    private String degree;
    private String company;
    private String professional;
    private String title;
    private String duties;
    private String job_year;
    private String good;
    /**
     * Created in onCreate; the callbacks dismiss it only when it is showing.
     */
    private WaitDialog mWaitDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_renzheng_activty);
        //沉浸式实现
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Shared AbHttpUtil instance for this context; the timeout is in milliseconds.
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000); //设置请求超时时间

        mWaitDialog = new WaitDialog(this);
        // Views must be found before initListener attaches listeners to them and before the
        // spinner is filled below.
        initView();
        initListener();

        // The local list below shadows the dataList field, so the spinner shows these 18 fixed
        // labels and never the names from the server.
        nice_spinner.setText("专家认证");
        List<String> dataList = new ArrayList<>();
        dataList.add("模版专家");
        dataList.add("钢筋专家");
        dataList.add("砌筑专家");
        dataList.add("抹灰专家");
        dataList.add("镶贴专家");
        dataList.add("架子工专家");
        dataList.add("防水专家");
        dataList.add("水电专家");
        dataList.add("电焊专家");
        dataList.add("起重工专家");
        dataList.add("信号工专家");
        dataList.add("一级建造师");
        dataList.add("施工专家");
        dataList.add("收料专家");
        dataList.add("造价专家");
        dataList.add("材料专家");
        dataList.add("经济专家");
        dataList.add("其他专家");
        nice_spinner.attachDataSource(dataList);
        // Started last, after the spinner has its data, so getSelectedIndex in the callback reads
        // a filled spinner.
        getExpertsType();
    }

    private void initView() {
        tv_expertRZ_back = (TextView) findViewById(R.id.tv_expertRZ_back);
        et_name = (EditText) findViewById(R.id.et_name);
        et_lever = (EditText) findViewById(R.id.et_lever);
        et_jobAddress = (EditText) findViewById(R.id.et_jobAddress);
        et_professional = (EditText) findViewById(R.id.et_professional);
        et_duties = (EditText) findViewById(R.id.et_duties);
        et_jobPosition = (EditText) findViewById(R.id.et_jobPosition);
        et_jobtime = (EditText) findViewById(R.id.et_jobtime);
        et_hobby = (EditText) findViewById(R.id.et_hobby);
        btn_zhuanjia_submit = (Button) findViewById(R.id.btn_zhuanjia_submit);
        nice_spinner = (NiceSpinner) findViewById(R.id.nice_spinner);
        ll_alter_gender = (LinearLayout) findViewById(R.id.ll_alter_gender);
        tv_alter_sex = (TextView) findViewById(R.id.tv_alter_sex);
    }

    /**
     * Registers this activity as click handler for back, submit and gender row, and sets a spinner
     * listener that maps the chosen row to a server type id.
     */
    private void initListener() {
        tv_expertRZ_back.setOnClickListener(this);
        btn_zhuanjia_submit.setOnClickListener(this);
        ll_alter_gender.setOnClickListener(this);
        nice_spinner.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks made before the server list arrives, or on a row past its end, are
                // ignored and type_id keeps its old value.
                if (list == null || position >= list.size()) {
                    return;
                }
                // Every case does the same two steps with its own label: show the label and copy
                // the id at that index of list. A position above 17 matches no case and changes
                // nothing.
                switch (position) {
                    case 0:
                        Toast.makeText(ExpertRenZhengActivty.this, "模版专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 1:
                        Toast.makeText(ExpertRenZhengActivty.this, "钢筋专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 2:
                        Toast.makeText(ExpertRenZhengActivty.this, "砌筑专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 3:
                        Toast.makeText(ExpertRenZhengActivty.this, "抹灰专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 4:
                        Toast.makeText(ExpertRenZhengActivty.this, "镶贴专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 5:
                        Toast.makeText(ExpertRenZhengActivty.this, "架子工专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 6:
                        Toast.makeText(ExpertRenZhengActivty.this, "防水专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 7:
                        Toast.makeText(ExpertRenZhengActivty.this, "水电专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 8:
                        Toast.makeText(ExpertRenZhengActivty.this, "电焊专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 9:
                        Toast.makeText(ExpertRenZhengActivty.this, "起重工专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 10:
                        Toast.makeText(ExpertRenZhengActivty.this, "信号工专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 11:
                        Toast.makeText(ExpertRenZhengActivty.this, "一级建造师", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 12:
                        Toast.makeText(ExpertRenZhengActivty.this, "施工专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 13:
                        Toast.makeText(ExpertRenZhengActivty.this, "收料专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 14:
                        Toast.makeText(ExpertRenZhengActivty.this, "造价专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 15:
                        Toast.makeText(ExpertRenZhengActivty.this, "材料专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 16:
                        Toast.makeText(ExpertRenZhengActivty.this, "经济专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;
                    case 17:
                        Toast.makeText(ExpertRenZhengActivty.this, "其他专家", Toast.LENGTH_SHORT).show();
                        type_id = list.get(position).getType_id();
                        break;

                }
            }


        });


    }

    /**
     * Fetches the expert types. Its success path fills list and dataList and sets an initial
     * type_id, so a user who never touches the spinner still submits a type.
     */
    private void getExpertsType() {
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so no
        // callback touches views after that.
        AppClient.getApiService().getExpertsType()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ExpertsTypeBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ExpertsTypeBean.DataBean> response) {
                        // The response list is kept as it is; spinner positions index straight
                        // into it.
                        list = response;
                        dataList = new ArrayList<>();
                        // This loop leaves type_id holding the id of the entry at the spinner's
                        // selected position. That value is what gets submitted if the user never
                        // touches the spinner.
                        for (int i = 0; i < list.size(); i++) {
                            String type_name = list.get(i).getType_name();
                            Log.e("type_name", "=====" + type_name);
                            // getSelectedIndex is the spinner's current row. For example, if row 2
                            // is selected, type_id becomes the id of the third server entry.
                            if (i == nice_spinner.getSelectedIndex()) {
                                type_id = list.get(i).getType_id();
                            }
                            Log.e("type_id", "=====" + type_id);
                        }
                        // Builds new DataBean objects holding only type_name, so dataList shares
                        // no objects with list.
                        for (ExpertsTypeBean.DataBean list1 : list) {
                            ExpertsTypeBean.DataBean dataBean = new ExpertsTypeBean.DataBean();
                            dataBean.setType_name(list1.getType_name());
                            dataList.add(dataBean);
                        }

                    }

                    // Runs for every response wrapper; when its status is true a
                    // RefurbishDynamicList event goes out through EventBus to any subscribers.
                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (null != mWaitDialog && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                        }
                    }

                    // Hides the wait dialog and shows a fixed failure toast; list, dataList and
                    // type_id keep their earlier values.
                    @Override
                    public void onError() {
                        if (null != mWaitDialog && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("专家认证失败");
                    }
                });
    }

    /**
     * Dispatches by view id: back closes the screen, submit validates and sends, the gender row
     * opens a picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expertRZ_back:
                finish();
                break;
            case R.id.btn_zhuanjia_submit:
                // Emptiness is checked on the raw text, while the stored value is trimmed. Fields
                // are checked in form order and the first empty one stops with its own toast, so
                // at most one message shows per tap.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    expertName = et_name.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_lever.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入文化程度", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    degree = et_lever.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_jobAddress.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入工作单位", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    company = et_jobAddress.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_professional.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入专业", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    professional = et_professional.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_duties.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入职称", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    title = et_duties.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_jobPosition.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入行政职务", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    duties = et_jobPosition.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_jobtime.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请输入从业年限", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    job_year = et_jobtime.getText().toString().trim();
                }
                if (TextUtils.isEmpty(et_hobby.getText().toString())) {
                    Toast.makeText(ExpertRenZhengActivty.this, "请对擅长做简单描述", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    good = et_hobby.getText().toString().trim();
                }
                // The worker id is read from shared preferences under the key "workerId" at submit
                // time, not at create time.
                workerId = AbSharedUtil.getInt(ExpertRenZhengActivty.this, "workerId");
                worker_id = workerId;
                // Called only when all eight fields were non-empty; the values go as arguments,
                // while type, sex, ischeck and worker_id come from fields.
                ZhuanJiaRenZhengSubmit(expertName, degree, company, professional, title, duties, job_year, good);
                break;
            case R.id.ll_alter_gender:
                // The picker sets the text shown in tv_alter_sex and the sex sent: 1 for 男, 0 for
                // 女, as the worker profile codes it.
                OptionPicker picker = new OptionPicker(this, new String[]{"男", "女"});
                // Turns off wrap-around, so scrolling stops at the first and last of the two
                // options.
                picker.setCycleDisable(true);
                picker.setLineVisible(true);
                picker.setShadowVisible(true);
                picker.setTextColor(Color.rgb(136, 48, 62));
                picker.setLineColor(Color.rgb(136, 48, 62));
                picker.setTextSize(16);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tv_alter_sex.setText(item);
                        // Any item other than "男" gives 0.
                        sex = item.equals("男") ? 1 : 0;
                    }
                });
                picker.show();
                break;
        }
    }

    /**
     * Sends the application with the eight form values plus the stored worker id, sex, ischeck and
     * type id. It closes the activity only when the server reports success.
     */
    private void ZhuanJiaRenZhengSubmit(String expertName, String degree, String company, String professional, String title, String duties, String job_year, String good) {
        // type is copied from whatever type_id holds at the moment of submit. That is either the
        // spinner choice or the id matching the spinner's selection when the types loaded.
        Log.e("type_id123", "ZhuanJiaRenZhengSubmit: " + type_id);
        // type is set again on every submit, so a later spinner change is seen by the next
        // attempt.
        type = type_id;
        // ischeck is always sent as 1; sex stays 0 unless the picker set it.
        AppClient.getApiService().submitExpert(worker_id, sex, expertName, degree, company, professional, title, duties, job_year, ischeck, type, good)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    // Left empty; the result is handled in onNext, which gets the full response
                    // wrapper.
                    @Override
                    protected void onSuccess(Object response) {
                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (null != mWaitDialog && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // The server's info message is shown for both success and failure
                        // statuses.
                        ToastUtils.showToast(response.info);
                        // On a false status the activity stays open with the form filled in, so
                        // the user can edit and submit again.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());


                            // Finishing comes after the event is posted, so listeners get
                            // RefurbishDynamicList before this screen closes.
                            ExpertRenZhengActivty.this.finish();
                        }
                    }

                    // A failed request shows a fixed message and leaves the form and all fields
                    // unchanged for another try.
                    @Override
                    public void onError() {
                        if (null != mWaitDialog && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("专家认证失败");
                    }
                });
    }
}

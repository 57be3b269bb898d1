/*
 * Shows one recommended worker's profile from a serialized bean passed in the launching intent,
 * and lets the user phone the number on that bean. onCreate must call initView before setDatas,
 * since setDatas writes into the views found there. A missing extra only shows a toast and leaves
 * the views as laid out.
 */
package com.zalrador.labour.activity.IntentToWorker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.OneKeyGetJob.OneKeyGetJobBean;
import com.zalrador.labour.utils.ImgUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;

public class WorkersDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_back;
    private Button btn_contact;
    private OneKeyGetJobBean.DataBean.RecommendWrokerListBean bean;
    private TextView tv_name;
    private TextView tv_jobtype;
    private ImageView iv_ico;
    private TextView tv_lizhi;
    private TextView tv_jobyear;
    private TextView tv_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workersdetail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();
        // The extra key is spelled "RecommedWorkerListBean", and the sender must use this exact
        // key.
        bean = (OneKeyGetJobBean.DataBean.RecommendWrokerListBean) getIntent().getSerializableExtra("RecommedWorkerListBean");
        if (bean != null) {
            setDatas(bean);
        }


        if (bean == null) {
            Toast.makeText(WorkersDetailActivity.this, "参数传递错误", Toast.LENGTH_SHORT).show();
        }
    }

    private void setDatas(OneKeyGetJobBean.DataBean.RecommendWrokerListBean bean) {
        tv_name.setText(bean.getWorkerName());
        tv_jobtype.setText("求职工种:" + bean.getWorkTypeName());
        // The photo field may hold several comma-separated paths, and only the first is loaded; an
        // empty field is passed on as an empty path. The image is decoded at 400x400,
        // centre-cropped and then clipped to a circle, and the error drawable replaces any image
        // that fails to load.
        Glide.with(this)
                .load(ImgUtils.setImgUrl(StringUtil.isEmpty(bean.getWorkerPhoto()) ? "" : bean.getWorkerPhoto().split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.qiuzhizhe11)
                .override(400, 400)//改裁剪大小
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(iv_ico);
        tv_lizhi.setText(bean.getWorkingType());//履职经验
        tv_jobyear.setText(bean.getWorkingYears() + "年");//工作经验 年
        tv_city.setText(bean.getServiceCity());


    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        btn_contact = (Button) findViewById(R.id.btn_contact);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jobtype = (TextView) findViewById(R.id.tv_jobtype);
        iv_ico = (ImageView) findViewById(R.id.iv_ico);
        tv_lizhi = (TextView) findViewById(R.id.tv_lizhi);
        tv_jobyear = (TextView) findViewById(R.id.tv_jobyear);
        tv_city = (TextView) findViewById(R.id.tv_city);
    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        btn_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ACTION_CALL places the call without showing the dialer, so it starts only if
            // CALL_PHONE is already granted. Otherwise the tap does nothing and no permission is
            // requested. It reads the phone number from the bean, so it relies on the extra having
            // been passed.
            case R.id.btn_contact:
                //联系劳务公司
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.getUserTel()));
                //已经获得授权，可以打电话
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}

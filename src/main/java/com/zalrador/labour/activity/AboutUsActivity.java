/*
 * Shows the about-us picture and service telephone. onCreate shows any picture address cached in
 * MyUtil at once, then asks the server for the system information. A good answer refreshes the
 * cache, the picture and the telephone, while a loading dialog covers the request.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbToastUtil;
import com.bumptech.glide.Glide;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.SystemInfo;
import com.zalrador.labour.global.AppUri;
import com.zalrador.labour.utils.ImgUtils;

/**
 * 关于我们: shows the "about us" picture and the service telephone of the system information
 * (gyb/getsysteminfo). The picture's address is kept in MyUtil once loaded.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private ImageView ivImage;
    private TextView tvTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        ivImage = (ImageView) findViewById(R.id.iv_about_us_image);
        tvTel = (TextView) findViewById(R.id.tv_about_us_tel);
        tvBack.setOnClickListener(this);
        // A picture from an earlier visit appears before the request returns.
        if (MyUtil.getAboutUsImage() != null) {
            showImage(MyUtil.getAboutUsImage());
        }
        getSystemInfo();
    }

    private void getSystemInfo() {
        // The request carries no parameters.
        abHttpUtil.get(AppUri.GET_SYS, new AbRequestParams(), new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                SystemInfo info = (SystemInfo) AbJsonUtil.fromJson(content, SystemInfo.class);
                // A false status or a missing data block changes nothing on screen and shows no
                // message.
                if (info != null && info.getStatus() && info.getData() != null) {
                    // The cache is written even with a null or empty address; showImage skips
                    // those.
                    MyUtil.setAboutUsImage(info.getData().getAboutUsImage());
                    showImage(info.getData().getAboutUsImage());
                    if (info.getData().getTelephone() != null) {
                        tvTel.setText(info.getData().getTelephone());
                    }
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
                // A failed request shows the exception's message as a toast.
                AbToastUtil.showToast(AboutUsActivity.this, error.getMessage());
            }
        });
    }

    private void showImage(String path) {
        // An absent or empty address leaves the image view as it is; otherwise it goes through
        // ImgUtils.setImgUrl before Glide loads it.
        if (path != null && path.length() > 0) {
            Glide.with(this).load(ImgUtils.setImgUrl(path)).into(ivImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}

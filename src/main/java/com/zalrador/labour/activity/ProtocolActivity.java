/*
 * Shows one of two bundled HTML pages in a WebView with a matching title: the disclaimer when the
 * "type" extra is 1 or missing, and the user service agreement for any other value. The back view
 * closes the screen.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private WebView webview;
    private TextView tvBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initViews();
        initDatas();
        addListeners();
    }


    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        webview = (WebView) findViewById(R.id.web_view);
        // Pages that declare no charset are decoded as UTF-8.
        webview.getSettings().setDefaultTextEncodingName("utf-8");
    }

    public void initDatas() {
        // A missing "type" extra defaults to 1, so the disclaimer is shown.
        if (getIntent().getIntExtra("type", 1) == 1) {
            tvTitle.setText("免责声明");
            webview.loadUrl("file:///android_asset/new_file1.html");
        } else {
            tvTitle.setText("用户服务协议");
            webview.loadUrl("file:///android_asset/register.html");
        }
    }

    public void addListeners() {
        tvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            default:
                break;
        }

    }
}

package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;

/**
 * Shows the page at the "url" extra: a notice or a banner link from the home page.
 */
public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvBack.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_webview_page);
        // Used only for pages that do not state their own charset.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Links on the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the page stays blank rather than loading null.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener.
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}

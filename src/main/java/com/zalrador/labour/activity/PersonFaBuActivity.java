/*
 * Shows the free worker's job publishing screen with a translucent status bar; it only inflates
 * the layout.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zalrador.labour.R;

/**
 * <p>================================================<p/>
 * <p>自由人发布工作界面</p>
 * <p>================================================<p/>
 */

public class PersonFaBuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_publish);
        // The translucent status flag lets the layout draw beneath the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}

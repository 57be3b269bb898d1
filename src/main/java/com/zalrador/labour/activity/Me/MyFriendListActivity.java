/*
 * Shows the friend-list layout with a visible back button that closes the screen, and makes the
 * status bar translucent so the layout can draw beneath it.
 */
package com.zalrador.labour.activity.Me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrador.labour.R;

public class MyFriendListActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView tv_back_topstyle1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend_list);
        // Applied to the window after the content is set, letting the layout extend under the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//沉浸式状态栏
        initView();
        initListener();
    }

    private void initView() {
        tv_back_topstyle1 = findViewById(R.id.tv_back_topstyle1);
    }

    private void initListener() {
        tv_back_topstyle1.setVisibility(View.VISIBLE);
        tv_back_topstyle1.setOnClickListener(this);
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

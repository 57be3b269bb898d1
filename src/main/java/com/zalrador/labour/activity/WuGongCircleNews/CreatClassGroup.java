/*
 * Activity that inflates its layout with a translucent status bar and closes itself when the back
 * text view is tapped; it holds no other state.
 */
package com.zalrador.labour.activity.WuGongCircleNews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrador.labour.R;

public class CreatClassGroup extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_back_topstyle1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_class_group);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //  设置支持沉浸式状态栏
        // intView must run before intListener, because intListener sets the listener on the view
        // that intView looks up; reversed, that field would still be null.
        intView();
        intListener();
    }

    private void intView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);

    }

    private void intListener() {

        tv_back_topstyle1.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}

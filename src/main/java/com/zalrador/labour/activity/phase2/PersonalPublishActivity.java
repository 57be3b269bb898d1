/*
 * Shows the personal-publish layout under a translucent status bar, with no other behaviour in the
 * activity.
 */
package com.zalrador.labour.activity.phase2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zalrador.labour.R;

public class PersonalPublishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_publish);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


    }
}

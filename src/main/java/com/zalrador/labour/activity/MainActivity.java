package com.zalrador.labour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where a screen sends the user after the "account" notice has signed them out (preferences
 * cleared, push alias removed, chat logged out). It clears the screens left behind and opens the
 * login screen.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK works only together with NEW_TASK. The two empty the task, so Back can't
        // return to a signed-out screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

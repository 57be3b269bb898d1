/*
 * Shows a screen made entirely of the activity_alterinfo3 layout, with no views wired up and no
 * logic of its own.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalrador.labour.R;

public class Alterinfo3Activity  extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alterinfo3);
    }
}

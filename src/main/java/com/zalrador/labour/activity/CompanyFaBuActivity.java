/*
 * Displays the company publish layout, adding no behaviour beyond the standard activity setup.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalrador.labour.R;

public class CompanyFaBuActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_publish);
    }
}

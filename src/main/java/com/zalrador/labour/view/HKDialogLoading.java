package com.zalrador.labour.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zalrador.labour.R;

/**
 * The loading dialog: a spinner over the "please wait" text (R.string.wait_dialog_title), drawn
 * with the theme the caller passes (R.style.HKDialog).
 */
public class HKDialogLoading extends Dialog {

    public HKDialogLoading(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hk_dialog_loading);
    }
}

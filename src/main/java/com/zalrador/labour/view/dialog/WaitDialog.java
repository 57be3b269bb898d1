/*
 * Untitled spinner dialog showing the wait_dialog_title text. Unlike the NoBack variants, it
 * leaves the cancel settings at ProgressDialog's defaults.
 */
package com.zalrador.labour.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.zalrador.labour.R;

/**
 * 等待类
 */

public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context){
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setProgressStyle(STYLE_SPINNER);
        this.setMessage(context.getText(R.string.wait_dialog_title));
    }
}

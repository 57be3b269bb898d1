/*
 * Spinner progress dialog with no title that cannot be closed with the back key or by touching
 * outside it, showing the wait_dialog_title text; code must dismiss it.
 */
package com.zalrador.labour.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

import com.zalrador.labour.R;

/**
 * 不可用物理键盘退出的等待类
 */

public class NoBackWaitDialog extends ProgressDialog {

    public NoBackWaitDialog(Context context){
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.setProgressStyle(STYLE_SPINNER);
        this.setCancelable(false);
        this.setMessage(context.getText(R.string.wait_dialog_title));
    }
}

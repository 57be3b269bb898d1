/*
 * The same untitled, non-cancelable spinner as NoBackWaitDialog, but it shows the caller's message
 * string instead of a resource. It closes only when code dismisses it.
 */
package com.zalrador.labour.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

/**
 * 不可用物理键盘退出的等待类
 */

public class NoBackWaitMsgDialog extends ProgressDialog {

    public NoBackWaitMsgDialog(Context context, String msg){
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        this.setProgressStyle(STYLE_SPINNER);
        this.setCancelable(false);
        this.setMessage(msg);
    }
}

package com.zalrador.labour.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Shows one custom view in a dialog at a time; removeDialog closes it again.
 */
public class DialogUtil {

    /**
     * Static, so only the last dialog shown is tracked. It keeps its activity until removeDialog.
     */
    private static Dialog mDialog;

    /**
     * Shows view in a new untitled dialog built on the view's own context, which must be an
     * Activity. A dialog still open from an earlier call is closed first.
     */
    public static void showDialog1(View view) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new Dialog(view.getContext());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Closes the dialog opened by showDialog1. The activity is the screen the dialog was shown on;
     * a finishing activity closes its windows anyway.
     */
    public static void removeDialog(Activity activity) {
        if (mDialog != null) {
            if (mDialog.isShowing() && activity != null && !activity.isFinishing()) {
                mDialog.dismiss();
            }
            // The field is cleared in every case, so a later removeDialog does nothing.
            mDialog = null;
        }
    }
}

package com.zalrador.labour.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.zalrador.labour.R;
import com.zalrador.labour.view.HKDialogLoading;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens. It holds what the screens share: the AndBase HTTP helper, the
 * loading dialog, the image loader and a short toast. Extending RxAppCompatActivity gives them
 * bindUntilEvent(ActivityEvent.DESTROY) for their Retrofit calls.
 */
public class BaseActivity extends RxAppCompatActivity {

    protected AbHttpUtil abHttpUtil;
    protected HKDialogLoading loading;
    protected AbImageLoader mAbImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These fields are created here, so subclasses must call super.onCreate before using them;
        // until then they are null.
        abHttpUtil = AbHttpUtil.getInstance(this);
        loading = new HKDialogLoading(this, R.style.HKDialog);
        mAbImageLoader = AbImageLoader.getInstance(this);
    }

    /**
     * mToast提示框
     */
    public void mToast(Context context, String msg) {
        // The context argument is used rather than this activity, so any context can be passed.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

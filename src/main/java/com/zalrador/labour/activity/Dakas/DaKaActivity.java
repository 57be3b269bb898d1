/*
 * Screen that shows one of two fragments in the fll_main container and swaps between them from two
 * tab views. onCreate puts the work fragment in first, then looks up the views and sets their
 * click listeners. onClick either finishes the screen or calls initWorkDaka or initEvent. Each
 * fragment is built once, kept in a field and reused on later swaps, and every swap is a replace,
 * so only one of them sits in the container at a time.
 */
package com.zalrador.labour.activity.Dakas;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.fragment.EventFragment;
import com.zalrador.labour.fragment.WorkDakaFragment;

public class DaKaActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_daka_back;
    private TextView btn_daka_work;
    private TextView btn_daka_event;
    private FrameLayout fll_main;
    private FragmentManager fragmentManager;
    /**
     * Only the onCreate transaction is kept here; the two swap methods use their own local
     * transactions.
     */
    FragmentTransaction fragmentTransaction;
    private WorkDakaFragment workDakaFragment;
    private EventFragment eventFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_daka);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // On a freshly created activity this field is still null, so this always builds the first
        // fragment.
        if (workDakaFragment == null) {
            workDakaFragment = new WorkDakaFragment();
        }
        // replace takes out whatever fragment fll_main holds and puts this one in; the container
        // id must exist in the me_activity_daka layout.
        fragmentTransaction.replace(R.id.fll_main, workDakaFragment);
        fragmentTransaction.commit();

        initView();
        initListener();
    }


    private void initView() {
        tv_daka_back = (TextView) findViewById(R.id.tv_daka_back);
        fll_main = (FrameLayout) findViewById(R.id.fll_main);

        btn_daka_work = (TextView) findViewById(R.id.btn_daka_work);
        btn_daka_event = (TextView) findViewById(R.id.btn_daka_event);
    }


    private void initListener() {
        tv_daka_back.setOnClickListener(this);
        btn_daka_work.setOnClickListener(this);
        btn_daka_event.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_daka_back:
                finish();
                break;

            case R.id.btn_daka_work:
                initWorkDaka();
                break;

            case R.id.btn_daka_event:
                initEvent();
                break;
        }

    }

    private void initEvent() {
        fragmentManager = getSupportFragmentManager();
        // A transaction can be committed only once, so every swap begins a new one from the
        // manager.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (eventFragment == null) {
            eventFragment = new EventFragment();
        }
        fragmentTransaction.replace(R.id.fll_main, eventFragment);
        fragmentTransaction.commit();
    }


    /**
     * Same steps as initEvent but for the work fragment, reusing the instance built in onCreate.
     */
    private void initWorkDaka() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (workDakaFragment == null) {
            workDakaFragment = new WorkDakaFragment();
        }
        fragmentTransaction.replace(R.id.fll_main, workDakaFragment);
        fragmentTransaction.commit();
    }

}

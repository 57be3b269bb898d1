package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.fragment.FirstPageNewFragment;
import com.zalrador.labour.fragment.JobFragment;
import com.zalrador.labour.fragment.MeFragment;
import com.zalrador.labour.fragment.MsgFragment;

/**
 * The main screen after login: a bottom bar of four tabs (home, my publications, messages, me)
 * that shows one fragment at a time in fl_home_content. Back leaves the app.
 */
public class HomePageActivity extends BaseActivity {

    private RadioGroup rgTab;
    /**
     * Index i must match the i-th child of rg_home_tab, since showTab pairs radio buttons and
     * fragments by position.
     */
    private Fragment[] fragments = new Fragment[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        rgTab = (RadioGroup) findViewById(R.id.rg_home_tab);
        addFragments();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // The listener fires only on a change, so the tab checked in the layout is shown here;
        // with none checked (-1) every tab is hidden.
        showTab(rgTab.getCheckedRadioButtonId());
    }

    /**
     * A system message that leads to the user's posts (MyUtil.wherego 1, which JobFragment reads on
     * its resume) shows that tab on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyUtil.getWherego() == 1) {
            // check() on the tab already checked does nothing, so no extra transaction runs.
            rgTab.check(R.id.rb_home_job);
        }
    }

    /**
     * Adds the four tab fragments once; after a restart the fragment manager already holds them
     * under their tags.
     */
    private void addFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After a restart the manager has restored the fragments; reusing them by tag avoids
            // adding a second copy on top.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTab(i);
                ft.add(R.id.fl_home_content, fragments[i], "tab" + i);
            }
        }
        // Transactions run in commit order, so showTab's show and hide apply after these adds.
        ft.commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new FirstPageNewFragment();
            case 1:
                return new JobFragment();
            case 2:
                return new MsgFragment();
            default:
                return new MeFragment();
        }
    }

    private void showTab(int checkedId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < rgTab.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rgTab.getChildAt(i);
            if (rb.getId() == checkedId) {
                // fragments[i] must be non-null for each child; addFragments fills all four first.
                ft.show(fragments[i]);
                rb.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                ft.hide(fragments[i]);
                rb.setTextColor(getResources().getColor(R.color.text_color));
            }
        }
        ft.commit();
    }

    /**
     * The home tab starts the QR scan from this activity, so its result arrives here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for request codes other than the scanner's, so other results are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // A cancelled scan has null contents and shows nothing.
        if (result != null && result.getContents() != null) {
            Toast.makeText(this, result.getContents(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back leaves the app: the welcome and login screens still below this one finish on "ExitApp".
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent("ExitApp");
        // Limited to this package so other apps never receive the exit broadcast.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }
}

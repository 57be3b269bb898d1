/*
 * Shows a message page with an AskFragment and an ExpertFragment stacked in fl_main, switched by
 * the radio group. The button at position i is paired with list entry i. Child pages are tagged
 * "page" plus their position, so after recreation the fragments restored by the child manager are
 * reused rather than added again. The system-message and ask-history entries open their
 * activities.
 */
package com.zalrador.labour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.activity.AskAndExpert.NowAskHistoryActivity;
import com.zalrador.labour.activity.SysMsgActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgFragment extends Fragment implements View.OnClickListener {
    /**
     * Kept so that initListener can look up tv_sysMsg after onViewCreated.
     */
    private View view;
    private RadioGroup rd_group;
    private FrameLayout fl_main;
    private TextView tv_askHistory;
    /**
     * Indexed by radio-button position; entries 0 and 1 are the two new pages.
     */
    private List<Fragment> fragments;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rd_group = (RadioGroup) view.findViewById(R.id.rd_group);
        fl_main=(FrameLayout)view.findViewById(R.id.fl_main);
        tv_askHistory=(TextView)view.findViewById(R.id.tv_askHistory);
        fragments=new ArrayList<>();
        addFragment();
        initListener();
    }

    private AskFragment askFragment;
    private ExpertFragment expertFragment;
    private FragmentTransaction transaction;

    private void addFragment() {
        fragments.add(new AskFragment());
        fragments.add(new ExpertFragment());
        Collections.addAll(fragments, askFragment, expertFragment);
    }

    private int selector;

    private void initListener() {
        //循环添加多个的方式
        for (int i = 0; i < rd_group.getChildCount(); i++) {
            // A page restored by the child fragment manager replaces the new instance, so the same
            // page is not added twice.
            Fragment restored = getChildFragmentManager().findFragmentByTag("page" + i);
            if (restored != null) {
                fragments.set(i, restored);
            }
            if (!fragments.get(i).isAdded()) {
                // Every page is added to fl_main up front and only shown or hidden afterwards, so
                // each page keeps its state while hidden.
                getChildFragmentManager().beginTransaction().add(R.id.fl_main, fragments.get(i), "page" + i).commit();
            }
        }


        rd_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hides every page, then shows the one whose button is checked; each hide and each
                // show is committed as a separate transaction.
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (fragments.get(i) != null) {
                        getChildFragmentManager().beginTransaction().hide(fragments.get(i)).commit();
                    }
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        if (fragments.get(i).isAdded()) {
                            getChildFragmentManager().beginTransaction().show(fragments.get(i)).commit();
                        }
                    }
                }

            }
        });
        ((RadioButton) rd_group.getChildAt(0)).setChecked(true);
        // Checking the first button already fires the listener; this extra show makes the first
        // page the default visible one.
        getChildFragmentManager().beginTransaction().show(fragments.get(0)).commit(); //默认显示第一个
        tv_askHistory.setOnClickListener(this);
        view.findViewById(R.id.tv_sysMsg).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Any click other than tv_sysMsg, which here means tv_askHistory, opens
        // NowAskHistoryActivity.
        Intent intent=new Intent(getActivity(), view.getId()==R.id.tv_sysMsg ? SysMsgActivity.class : NowAskHistoryActivity.class);
        startActivity(intent);
    }
}

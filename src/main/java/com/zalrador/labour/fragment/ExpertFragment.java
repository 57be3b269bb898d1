/*
 * Expert page fragment whose single button opens FindExpertActivty.
 */
package com.zalrador.labour.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalrador.labour.R;
import com.zalrador.labour.activity.AskAndExpert.FindExpertActivty;

/**
 * 劳务专家
 */

public class ExpertFragment extends Fragment implements View.OnClickListener {
    private Button btn_findExpert;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it; the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_expert,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_findExpert = (Button) view.findViewById(R.id.btn_findExpert);
        // The fragment is the listener itself and handles clicks in onClick.
        btn_findExpert.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only one view is registered, so the clicked view is not checked; any view added to this
        // listener would open the same screen.
        startActivity(new Intent(getActivity(), FindExpertActivty.class));
    }
}

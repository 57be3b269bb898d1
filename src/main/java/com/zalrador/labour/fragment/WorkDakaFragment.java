/*
 * The clock starts when onViewCreated posts run, which shows the time and posts itself again every
 * 1000 ms until onDestroyView removes it. A tap disables the button and starts a new location
 * client. The first answer releases that client, enables the button again, and then either writes
 * the check-in line or shows the failure toast. onDestroyView stops the clock and releases any
 * client.
 */
package com.zalrador.labour.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.BaiduMapUtils;
import com.zalrador.labour.utils.StrUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上班打卡: the work tab of DaKaActivity. It shows the time, refreshed every second as the event
 * tab does. The button takes a position fix through the Baidu location client, as the event tab
 * uses Baidu's, and records the check-in time and city on the page; with no fix there is no
 * check-in.
 */
public class WorkDakaFragment extends Fragment implements View.OnClickListener {
    private TextView tvTime;
    private TextView tvDone;
    private Button btnDaka;
    private BaiduMapUtils mapUtils;
    /**
     * A Handler made this way is bound to the looper of the thread that constructs the fragment,
     * and both the clock and its reposts run there.
     */
    private Handler mHandler = new Handler();
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_work_daka, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTime = (TextView) view.findViewById(R.id.tv_work_daka_time);
        tvDone = (TextView) view.findViewById(R.id.tv_work_daka_done);
        btnDaka = (Button) view.findViewById(R.id.btn_work_daka);
        btnDaka.setOnClickListener(this);
        // Posting at once shows the time right away instead of a second later.
        mHandler.post(run);
    }

    private Runnable run = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(format.format(new Date(System.currentTimeMillis())));
            // Posting itself again keeps the loop going until removeCallbacks in onDestroyView
            // stops it.
            mHandler.postDelayed(run, 1000);
        }
    };

    @Override
    public void onClick(View view) {
        // The button stays disabled while a fix is pending, so a second tap cannot start another
        // location client.
        btnDaka.setEnabled(false);
        mapUtils = new BaiduMapUtils(getActivity());
        mapUtils.setOnBaiduMapInfoListener(new BaiduMapUtils.OnBaiduMapInfoListener() {
            @Override
            public void setBDlocation(BDLocation location) {
                // The client is released on its first answer, so each tap gives at most one fix;
                // the button comes back whether or not the fix succeeded.
                mapUtils.release();
                btnDaka.setEnabled(true);
                // A fix that has no city counts as a failure, the same as no fix at all.
                if (location == null || StrUtil.isEmpty(location.getCity())) {
                    Toast.makeText(getActivity(), "定位失败，无法打卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For example, this gives "已打卡 08:30:05 " followed by the city name.
                tvDone.setText("已打卡 " + format.format(new Date(System.currentTimeMillis())) + " " + location.getCity());
            }
        });
        mapUtils.startLoca();
    }

    @Override
    public void onDestroyView() {
        // Without this, the loop would keep writing to tvTime after the view has gone.
        mHandler.removeCallbacks(run);
        // mapUtils stays null until the first tap, so it is only released when a client was made.
        if (mapUtils != null) {
            mapUtils.release();
        }
        super.onDestroyView();
    }
}

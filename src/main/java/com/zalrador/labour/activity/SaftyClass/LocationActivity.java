/*
 * Lets the user type a place name and hands it back to the caller. onCreate wires the back and OK
 * buttons, then starts one location request whose callback may prefill the field with the current
 * city and then stops the client. onClick either finishes with no result or, for non-blank text,
 * sets RESULT_OK with the trimmed text and finishes. onDestroy stops the location client too, so
 * it also ends when the screen closes first.
 */
package com.zalrador.labour.activity.SaftyClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.zalrador.labour.R;
import com.zalrador.labour.utils.BaiduMapUtils;
import com.zalrador.labour.utils.StrUtil;

/**
 * Screen for the place shown with a video post. It starts from the city of the current position
 * when the location client finds one; "OK" returns the text as the "address" extra, which
 * VideoFaBuActivity reads for request code 15.
 */
public class LocationActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvSure;
    private EditText etAddress;
    private BaiduMapUtils mapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvSure = (TextView) findViewById(R.id.tv_location_sure);
        etAddress = (EditText) findViewById(R.id.et_location_address);
        tvBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        mapUtils = new BaiduMapUtils(this);
        mapUtils.setOnBaiduMapInfoListener(new BaiduMapUtils.OnBaiduMapInfoListener() {
            @Override
            public void setBDlocation(BDLocation location) {
                // The city is filled in only when a fix with a city arrived and the field is still
                // blank after trimming. Text the user has already typed is never overwritten; a
                // field holding only spaces counts as blank.
                if (location != null && !StrUtil.isEmpty(location.getCity())
                        && StrUtil.isEmpty(etAddress.getText().toString().trim())) {
                    etAddress.setText(location.getCity());
                }
                // Released after the first callback, whether or not it carried a city, so the
                // position is read at most once per screen.
                mapUtils.release();
            }
        });
        mapUtils.startLoca();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_location_sure:
                String address = etAddress.getText().toString().trim();
                // Blank or all-space input shows a toast and keeps the screen open with no result
                // set.
                if (StrUtil.isEmpty(address)) {
                    Toast.makeText(this, "请输入位置", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Covers a screen closed before any location callback arrived, which would otherwise leave
        // the client running.
        mapUtils.release();
        super.onDestroy();
    }
}

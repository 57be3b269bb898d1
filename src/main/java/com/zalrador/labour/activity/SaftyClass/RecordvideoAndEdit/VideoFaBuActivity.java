/*
 * Lets a user compose and upload a short video post. Taps on the back text, two option rows, the
 * record button and the publish button all go through one onClick switch. The option rows and the
 * camera are started for a result; onActivityResult writes the returned visibility and location
 * into two TextViews, keeps the recorded clip's Uri in fileUri1 and previews it. Publishing reads
 * those TextViews, the typed text and fileUri1 at that moment and sends them as one multipart
 * upload. The screen closes only when the server reports success.
 */
package com.zalrador.labour.activity.SaftyClass.RecordvideoAndEdit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.SaftyClass.LocationActivity;
import com.zalrador.labour.activity.SaftyClass.PrivateReadActivity;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSource;
import okio.Okio;

/**
 * Screen for composing a video post. It records a clip with the system camera, collects a
 * visibility choice and a location from two child screens, and uploads them with the text.
 */
public class VideoFaBuActivity extends BaseActivity implements View.OnClickListener{

    private Button btn_fabuVideo;
    private EditText et_videoContent;
    private Button btn_fabu;
    private TextView tv_back_topstyle1;
    private RelativeLayout rl_read;
    private RelativeLayout rl_location;
    private VideoView mVideoView;
    private TextView tv_WeiZhi;
    private TextView tv_power;
    /**
     * Request code for the camera. onActivityResult tells it apart from code 14
     * (PrivateReadActivity) and code 15 (LocationActivity), both started in onClick.
     */
    public static final int RECORD_SYSTEM_VIDEO = 1;
    /**
     * Content Uri of the last clip the camera returned; null until a recording succeeds, and
     * replaced by each later recording.
     */
    private Uri fileUri1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fa_bu);
        Window window = getWindow();
        // Draws the status bar translucent over the window, so the layout extends beneath it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Views must be looked up before initListener attaches listeners to them, or those calls
        // would hit null fields.
        initView();
        initListener();
    }

    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
        rl_read = (RelativeLayout) findViewById(R.id.rl_read);
        rl_location = (RelativeLayout) findViewById(R.id.rl_location);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        btn_fabuVideo = (Button) findViewById(R.id.btn_fabuVideo);
        et_videoContent = (EditText) findViewById(R.id.et_videoContent);
        btn_fabu = (Button) findViewById(R.id.btn_fabu);
        tv_WeiZhi = (TextView) findViewById(R.id.tv_WeiZhi);
        tv_power = (TextView) findViewById(R.id.tv_power);
    }


    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
        rl_read.setOnClickListener(this);
        rl_location.setOnClickListener(this);
        btn_fabuVideo.setOnClickListener(this);
        btn_fabu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.rl_read:
                Intent intent = new Intent(VideoFaBuActivity.this, PrivateReadActivity.class);
                // The result comes back to onActivityResult under code 14, where its extra
                // "power1" is shown in tv_power.
                startActivityForResult(intent,14);
                break;
            case R.id.rl_location:
                Intent intent1 = new Intent(VideoFaBuActivity.this, LocationActivity.class);
                // Code 15 leads back to onActivityResult, which shows the returned extra "address"
                // in tv_WeiZhi.
                startActivityForResult(intent1,15);
                break;
            case R.id.btn_fabuVideo:
                Intent cameraIntent2 = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                cameraIntent2.putExtra(MediaStore.EXTRA_OUTPUT, fileUri1);
                // Quality 0 is the MediaStore value for low quality, and the duration limit is in
                // seconds, so recording stops at 15 seconds.
                cameraIntent2.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                cameraIntent2.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                // The clip's Uri arrives in onActivityResult under RECORD_SYSTEM_VIDEO.
                startActivityForResult(cameraIntent2, RECORD_SYSTEM_VIDEO);
                break;
            case R.id.btn_fabu:
                // An empty field shows the prompt and sends nothing.
                if (TextUtils.isEmpty(et_videoContent.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请输入你要发表的内容", Toast.LENGTH_SHORT).show();
                } else {
                    addVideo();
                }
                break;
        }
    }

    //--发布视频
    private void addVideo() {
        // Every text field becomes a text/plain part; LinkedHashMap keeps the parts in the order
        // they are put.
        MediaType text = MediaType.parse("text/plain");
        Map<String, RequestBody> map = new LinkedHashMap<>();
        // The worker id is read as an int from shared preferences and sent as its decimal text.
        map.put("workerId", RequestBody.create(text, String.valueOf(AbSharedUtil.getInt(this, "workerId"))));
        map.put("titleName", RequestBody.create(text, et_videoContent.getText().toString()));
        // Visibility and location are sent as whatever text their views hold now, so the user need
        // not have visited either child screen before publishing.
        map.put("power", RequestBody.create(text, tv_power.getText().toString()));
        map.put("address", RequestBody.create(text, tv_WeiZhi.getText().toString()));
        // Try-with-resources closes the Okio source after the whole clip has been read into one
        // byte array in memory.
        try (BufferedSource video = Okio.buffer(Okio.source(getContentResolver().openInputStream(fileUri1)))) {
            // When the map is sent as multipart parts named by key, the quotes in this key close
            // the part name and add a filename, giving name video and filename video.mp4.
            map.put("video\"; filename=\"video.mp4", RequestBody.create(MediaType.parse("video/mp4"), video.readByteArray()));
        } catch (Exception e) {
            // No recording yet (fileUri1 null) or it cannot be read: sent without it, the server answers failure.
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and delivers on the main thread so the callback can
        // show toasts and finish; bindUntilEvent ends the subscription when the activity is
        // destroyed.
        AppClient.getApiService().addVideo(map).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        // super shows a failure's info
                        super.onNext(response);
                        // Only a true status shows the server's message and closes the screen;
                        // otherwise the user stays on the form with their input.
                        if (response.status) {
                            ToastUtils.showToast(response.info);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the earlier clip, visibility and
        // location as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RECORD_SYSTEM_VIDEO:
                    // The returned Uri both feeds the later upload and starts an immediate preview
                    // in the VideoView.
                    fileUri1 = data.getData();
                    mVideoView.setVideoURI(data.getData());
                    mVideoView.start();
                    break;
                default:
                    break;
            }
            //显示位置
            if (requestCode == 15 && resultCode == RESULT_OK) {
                String name = data.getExtras().getString("address");
                Log.e("address", "onActivityResult: "+name );
                tv_WeiZhi.setText(name);
            }
            //显示权限
            if (requestCode == 14 && resultCode == RESULT_OK) {
                String power = data.getExtras().getString("power1");
                Log.e("power", "onActivityResult: "+power );
                tv_power.setText(power);

            }
        }
    }
}

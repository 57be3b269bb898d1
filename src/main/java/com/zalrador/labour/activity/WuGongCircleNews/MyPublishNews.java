/*
 * Screen for composing a text post with up to six pictures and submitting it. Pictures come from
 * the ImagePicker library's grid activity (gallery, or camera once camera and storage permissions
 * are granted). They are compressed on a background thread and appended to urlList, which the grid
 * adapter shares and displays. Tapping an existing picture opens the library's preview screen,
 * whose result replaces urlList wholesale. Submitting needs non-empty text and at least one
 * picture; each picture is then uploaded, and the returned URLs, joined with commas, are sent with
 * the text and the stored workerId to getForumNews, which on a successful status posts a refresh
 * event and closes the screen.
 */
package com.zalrador.labour.activity.WuGongCircleNews;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.util.AbSharedUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.SecondHandPicAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.zalrador.labour.utils.AppUtil;
import com.zalrador.labour.utils.GlideImageLoader;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.utils.UploadHelper;
import com.zalrador.labour.view.MyGridView;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.nanchen.compresshelper.CompressHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyPublishNews extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SelectPicTypePop.OnSelectPicLinstener {
    /**
     * Upper bound on pictures per post; useGallery limits each selection to the slots that remain,
     * e.g. with 2 already attached the picker allows 4 more.
     */
    public static final int MAX_PHOTO = 6;
    /**
     * Request code for the preview screen; picker launches use 100, so onActivityResult tells the
     * two flows apart by this value together with the result code.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    private TextView tv_back_topstyle1;
    private EditText et_faBuContent;
    private MyGridView myGridView;
    private SecondHandPicAdapter picAdapter;
    private ImageView askQuickImg;
    private ImagePicker imagePicker;
    /**
     * Pictures currently attached; the adapter is built on this same list instance, so changing it
     * and calling notifyDataSetChanged updates the grid.
     */
    private List<ImageItem> urlList = new ArrayList<>();
    private TextView tv_right1;
    private String faBuContent;
    private AbHttpUtil mAbHttpUtil;
    private String picname;
    private RelativeLayout rl_select_type;
    private String photoUrls;

    /**
     * Time of the last accepted submit, used to ignore repeated taps within 2000 ms.
     */
    private long mLasttime = 0;
    private int selectCount = 0;
    private WaitDialog mWaitDialog = null;
    /**
     * Batch returned by the latest picker result; it is cleared for each result, and its paths are
     * rewritten in place to the compressed files before it is appended to urlList.
     */
    private ArrayList<ImageItem> selectP = new ArrayList<>();
    private String workerId;
    private String image1,image;
    private String context_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_publish_news);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //  设置支持沉浸式状态栏

        // From API 23 the light status bar flag draws dark icons over the light background, and
        // the layout fullscreen flag lets content draw under the translucent bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //设置白底黑字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }


        // Views must be found before listeners and the adapter are attached; initImagePicker also
        // clears urlList before the adapter is created on it.
        initView();
        initListener();
        initImagePicker();
        initEvents();
        picAdapter = new SecondHandPicAdapter(this, urlList);
        myGridView.setAdapter(picAdapter);

    }

    private void initEvents() {
        myGridView.setOnItemClickListener(this);
    }

    private void initImagePicker() {
        //清除控件的现数据
        urlList.clear();
        // ImagePicker is a singleton, so these settings, and the multi-mode and limit set later,
        // apply wherever the library is used.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
    }

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

        }
    };

    private void initView() {
        tv_back_topstyle1 = (TextView) findViewById(R.id.tv_back_topstyle1);
        et_faBuContent = (EditText) findViewById(R.id.et_faBuContent);
        myGridView = (MyGridView) findViewById(R.id.gv_create_dynamic_img);
        askQuickImg = (ImageView) findViewById(R.id.iv_askimg);
        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        rl_select_type = (RelativeLayout) findViewById(R.id.rl_select_type);
    }

    private void initListener() {
        tv_back_topstyle1.setOnClickListener(this);
        tv_right1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.tv_back_topstyle1:
                finish();
                break;

            case R.id.iv_askimg:
                /**
                 * 隐藏软键盘
                 */
                AppUtil.closeSoftInput(this);
                // Names the picture after the current time in milliseconds with a .JPG suffix,
                // then shows the source chooser anchored to askQuickImg, which reports the choice
                // through this activity's listener methods.
                picname = System.currentTimeMillis() + ".JPG";
                SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, askQuickImg);
                picTypePop1.setOnSelectPicLinstener(this);
                break;

            //向后台提交数据的
            case R.id.tv_right1:

                // Checks the untrimmed text; the value stored below is trimmed.
                if ( TextUtils.isEmpty(et_faBuContent.getText().toString()) == true ) {
                    Toast.makeText(MyPublishNews.this, "请快来发表你的内容", Toast.LENGTH_SHORT).show();
                }else {

                    faBuContent = et_faBuContent.getText().toString().trim();

                    if (urlList.size() == 0) {
                        ToastUtils.showToast("请选择图片！");
                    } else if (System.currentTimeMillis() - mLasttime >= 2000) {
                        mLasttime = System.currentTimeMillis();
                        if (urlList.size() > 0) {
                            // Each pass overwrites photoUrls, so after the loop it holds the last
                            // image's path; UpLoadAskQuikImage uploads every image in urlList.
                            for (int i = 0; i < urlList.size(); i++) {
                                photoUrls = urlList.get(i).path;
                                Log.e("iiiiiiiii", "onClick: " + photoUrls);
                            }
                        }

                        // photoUrls stays null only if no picture has ever been listed; it is
                        // passed on, though the upload itself walks urlList.
                        if (photoUrls != null) {
                            image = photoUrls;
                            UpLoadAskQuikImage(image);
                        }


                    }
                }
                break;
        }
    }

    /**
     * Uploads each image in urlList, then posts the content with the returned URLs, joined by ",",
     * and the stored workerId.
     */
    private void UpLoadAskQuikImage(final String image1) {
        //上传图片
        UploadHelper helper = new UploadHelper();
        // getObjectImageKey is given only the path passed in, and its result is not used here.
        helper.getObjectImageKey(image1);
        // Results are passed on as imageUrls without a null check.
        String url = null;
        for (ImageItem item : urlList) {
            // Joins upload results with commas: for two pictures the string is first the first
            // result, then first + "," + second; an empty urlList would leave url null.
            url = url == null ? helper.uploadImage(item.path) : url + "," + helper.uploadImage(item.path);
        }
        Log.e("path123", "-------url-----" + url);
        final String imageUrls = url;
        // workerId is read from shared preferences as an int and sent as its decimal string.
        int workerId1 = AbSharedUtil.getInt(this, "workerId");
        workerId = String.valueOf(workerId1);
        Log.e("workerId===", "====================" + workerId);

        // The text is sent as typed; the request encodes it on the way.
        this.context_text = faBuContent;
        Log.e("hahhhaAAAA", "onResponse: " + faBuContent);

        getForumNews(workerId, this.context_text, imageUrls);
    }

    /**
     * 发布社圈动态
     *
     * @param workerId
     * @param context_text
     * @param imageUrls
     */

    private void getForumNews(String workerId, String context_text, String imageUrls) {
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so no
        // callback arrives after that; the request runs on the io scheduler and results are
        // delivered on the main thread.
        AppClient.getApiService().getForumNews(workerId, context_text, imageUrls)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {

                    @Override
                    protected void onSuccess(Object response) {
                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // Closes the wait dialog first so it is gone whatever the status turns out
                        // to be.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(response.info);
                        String ssss = response.data.toString();
                        Log.e("info=", "onNext: " + response.info);
                        Log.e("ssss====", "onNext: " + ssss);
                        // Only a successful status notifies other screens through EventBus to
                        // reload their post list and closes this one; otherwise the server's info
                        // toast is the only feedback and the user can submit again.
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        // On a failed request the dialog is closed and a retry prompt is shown;
                        // the screen stays open with its text and pictures.
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("您提交失败了，请重试....");
                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /**
         * 隐藏软键盘
         */
        AppUtil.closeSoftInput(this);
        // The cell at position urlList.size(), one past the last picture, is treated as the add
        // cell, e.g. with 3 pictures position 3 opens the source chooser.
        if (position == urlList.size()) { //加号
            SelectPicTypePop picTypePop = new SelectPicTypePop(this, askQuickImg);
            picTypePop.setOnSelectPicLinstener(this);
        } else {
            // Any other position opens the library's preview with the adapter's images, starting
            // at the tapped one; edits made there come back under REQUEST_CODE_PREVIEW.
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) picAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * 选择使用相机
     */

    @Override
    public void usePhoto() {
        // Camera capture needs both camera and storage permission; if either is missing the
        // settings dialog is shown instead of a runtime request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            // Single mode with EXTRAS_TAKE_PICKERS asks the grid screen to take a photo; the
            // result returns under request code 100, like a gallery pick.
            imagePicker.setMultiMode(false);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Tells the user a permission is missing and offers to open this app's system settings page;
     * nothing here rechecks the permission afterwards.
     */
    private void AskForPermission() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相应权限 ,请去设置界面打开");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.create().dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI selects this app's own details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });

        builder.create().show();
    }

    /**
     * 选择使用相册
     */

    @Override
    public void useGallery() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            // Multi-select is capped at the free slots, e.g. 6 minus 4 attached leaves 2.
            imagePicker.setMultiMode(true);
            imagePicker.setSelectLimit(MAX_PHOTO - urlList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picks arrive with RESULT_CODE_ITEMS under request 100, and preview edits with
        // RESULT_CODE_BACK under REQUEST_CODE_PREVIEW.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // A pick result swaps the selection prompt for the picture grid.
                rl_select_type.setVisibility(View.GONE);
                myGridView.setVisibility(View.VISIBLE);
                if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                    mWaitDialog.show();
                }
                selectP.clear();
                selectCount = 0;
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectP.addAll(images);
                // Compression runs off the main thread; each path is replaced with the compressed
                // file's path, and if compressing one image throws, that image keeps its original
                // path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectP.size(); i++) {
                            try {
                                File newFile = CompressHelper.getDefault(MyPublishNews.this).compressToFile(new File(selectP.get(i).path));
                                selectP.get(i).path = newFile.getAbsolutePath();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // urlList and the adapter are changed only on the UI thread and only after
                        // the whole batch is compressed, so the grid is not shown a half-processed
                        // batch.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                                    mWaitDialog.dismiss();
                                }
                                // New pictures are appended after those already attached.
                                urlList.addAll(selectP);
                                picAdapter.setDatas(urlList);
                                picAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                // The preview returns the full remaining list, so urlList is replaced rather than
                // appended to.
                urlList.clear();
                urlList.addAll(images);
                picAdapter.setDatas(urlList);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Lets a signed-in worker compose a circle post made of text and up to three images, then upload
 * it as one multipart request. The add button and the grid's trailing cell open SelectPicTypePop,
 * whose callbacks usePhoto and useGallery check permissions and launch the picker with request
 * code 100. onActivityResult compresses the picked files on a worker thread, then appends them to
 * urlList and refreshes the adapter. Tapping an attached image opens the preview/delete screen,
 * and its result replaces urlList. The send button validates the input, throttles repeat taps,
 * shows the wait dialog and calls createNotice, which posts the data and finishes the screen on
 * success.
 */
package com.zalrador.labour.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.dynamic.SelectPicAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.popup.SelectPicTypePop;
import com.zalrador.labour.utils.AppUtil;
import com.zalrador.labour.utils.GlideImageLoader;
import com.zalrador.labour.utils.StrUtil;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.utils.UTF2GBK;
import com.zalrador.labour.view.MyGridView;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.google.gson.JsonObject;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateFriendsCircleActivity extends BaseActivity implements AdapterView.OnItemClickListener, SelectPicTypePop.OnSelectPicLinstener {
    @BindView(R.id.tv_back_topstyle1)
    TextView tvBack;
    @BindView(R.id.tv_title_topstyle1)
    TextView tvTitle;
    @BindView(R.id.tv_right1)
    TextView tvSend;
    @BindView(R.id.et_dynamic_content)
    EditText etContent;
    @BindView(R.id.gv_create_dynamic_img)
    MyGridView mGridView;
    @BindView(R.id.iv_add_img)
    ImageView ivAddImg;
    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;
    @BindView(R.id.ll_select_type)
    LinearLayout llSelectType;

    /**
     * Read from shared preferences in onCreate and sent as the post's userId.
     */
    private int workerId = 0;
    private SelectPicAdapter picAdapter;
    private ImagePicker imagePicker;
    /**
     * Images currently attached to the post. The same list instance is handed to the adapter, sets
     * the gallery's remaining limit and supplies the upload files. Its size also decides which
     * grid cell counts as the add cell.
     */
    private List<ImageItem> urlList = new ArrayList<>();
    private int selectCount = 0;//选择图片数量
    private WaitDialog mWaitDialog = null;
    /**
     * Time of the last send tap that was accepted, used for the two-second throttle.
     */
    private long mLasttime = 0;
    /**
     * Upper bound on attached images. useGallery computes its remaining allowance as 3 minus the
     * current count.
     */
    public static final int MAX_PHOTO = 3;

    /**
     * Scratch list holding only the latest picker result. The compression thread rewrites its
     * paths in place before the items are appended to urlList.
     */
    private ArrayList<ImageItem> selectP = new ArrayList<>();
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_friends_circle);
        // Binding must happen before any bound view such as tvTitle is touched, or those fields
        // are still null.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWaitDialog = new WaitDialog(this);
        workerId = AbSharedUtil.getInt(CreateFriendsCircleActivity.this, "workerId");
        tvTitle.setText("工友圈发布");
        tvSend.setText("发布");
        tvBack.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.VISIBLE);
        // initImagePicker clears urlList before the adapter is built over that same list, so the
        // grid starts empty.
        initImagePicker();
        initEvents();
        picAdapter = new SelectPicAdapter(this, urlList);
        mGridView.setAdapter(picAdapter);
    }

    private void initEvents() {
        mGridView.setOnItemClickListener(this);
    }

    /**
     * ImagePicker is a shared instance, so these settings stay in force. Multi-select mode and the
     * selection limit are set again on each launch in usePhoto and useGallery.
     */
    private void initImagePicker() {
        urlList.clear();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);  //不显示拍照按钮
        imagePicker.setCrop(false);        //不裁剪
    }

    @OnClick({R.id.tv_back_topstyle1, R.id.tv_right1, R.id.iv_add_img, R.id.iv_add_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_right1://发布
                AppUtil.closeSoftInput(this);
                String content = etContent.getText().toString().trim();
                // The content is trimmed, so whitespace-only text counts as empty. A post needs
                // text, at least one image, or both.
                if (StrUtil.isEmpty(content) && urlList.size() == 0) {
                    ToastUtils.showToast("请填写内容或者选择图片！");
                } else {
                    // Taps within 2000 ms of the last accepted tap are dropped, and only accepted
                    // taps move the timestamp. Example: a tap at 10000 is accepted, one at 11500
                    // is ignored (1500 < 2000), and one at 12100 is accepted.
                    if (System.currentTimeMillis() - mLasttime < 2000) {
                        return;
                    }
                    mLasttime = System.currentTimeMillis();
                    // The dialog is dismissed by createNotice's onNext or onError.
                    if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                        mWaitDialog.show();
                    }
                    createNotice(content);
                }
                break;
            case R.id.iv_add_img://点击加号，拍照或者选择图片
                // The popup reports the user's choice back through usePhoto or useGallery on this
                // activity.
                SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, etContent);
                picTypePop1.setOnSelectPicLinstener(this);
                break;
            case R.id.iv_add_video://选择视频
                ToastUtils.showToast("选择视频");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Separates the preview screen's result from the picker's result, which uses request code 100.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    //列表单击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtil.closeSoftInput(this);

        // A position equal to urlList.size() is the cell after the last image. With two images,
        // positions 0 and 1 open the preview and position 2 offers a new pick.
        if (position == urlList.size()) {
            SelectPicTypePop picTypePop1 = new SelectPicTypePop(this, etContent);
            picTypePop1.setOnSelectPicLinstener(this);
        } else {
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The preview screen may delete items and returns the remaining list with
            // RESULT_CODE_BACK, which onActivityResult handles.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) picAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    //-申请权限
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("当前应用缺少相应权限,请去设置界面打开");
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
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.create().show();
    }

    @Override
    public void usePhoto() {//点击打开相机
        // Taking a photo needs both CAMERA and WRITE_EXTERNAL_STORAGE. If either is missing, the
        // settings dialog is shown instead.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                AskForPermission();
            } else {
                // Single selection, plus the TAKE extra. Request code 100 is shared with the
                // gallery, so both land in the same result branch.
                imagePicker.setMultiMode(false);//单选
                Intent intent = new Intent(this, ImageGridActivity.class);
                intent.putExtra("TAKE", true);
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    public void useGallery() {//点击打开相册
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            imagePicker.setMultiMode(true);//多选
            // Only the remaining slots may be picked. For example, with one image attached the
            // limit is 3 - 1 = 2.
            imagePicker.setSelectLimit(3 - urlList.size());//选择图片的数量
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    //图片选择界面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker reports its own result codes, not RESULT_OK, so the branches test those
        // codes.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//选择图片界面返回
            if (data != null && requestCode == 100) {
                // Once images exist, the type selector is hidden and the grid takes its place.
                llSelectType.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                //显示回显图片列表
                if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                    mWaitDialog.show();
                }
                // Clearing selectP means only this pick is appended. Images already in urlList are
                // kept.
                selectP.clear();
                selectCount = 0;
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectP.addAll(images);

                // 在后台线程压缩图片，完成后回到主线程刷新列表
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Compression runs off the UI thread. If an item fails, its original path
                        // is kept and the uncompressed file is uploaded.
                        for (int i = 0; i < selectP.size(); i++) {
                            File cFile;
                            try {
                                cFile = CompressHelper.getDefault(CreateFriendsCircleActivity.this).compressToFile(new File(selectP.get(i).path));
                                selectP.get(i).path = cFile.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The list and the adapter are changed only on the UI thread, after every
                        // file has been processed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                                    mWaitDialog.dismiss();
                                }
                                // Appends to the existing images. For example, one attached plus
                                // two picked gives three.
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
            // The preview returns the whole remaining list, so replacing urlList applies any
            // deletions.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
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

    /**
     * @param content 发布内容
     */

    //--发布
    private void createNotice(String content) {
        // The JSON part carries userId, the content passed through UTF2GBK.emojiConvert1, and a
        // fixed villageId of "1".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", workerId);
        jsonObject.addProperty("content", UTF2GBK.emojiConvert1(content));
        jsonObject.addProperty("villageId", "1");
        String json = jsonObject.toString();
        // LinkedHashMap keeps the parts in insertion order: the JSON part first, then the images
        // by index.
        Map<String, RequestBody> photos = new LinkedHashMap<>();
        photos.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), json));
        if (urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                // The key closes the part name and adds a filename attribute, so each image goes
                // out as field file. Its filename is the index followed by the path; for example,
                // index 0 with /a.jpg gives 0/a.jpg. The index prefix keeps the map keys distinct,
                // so no entry overwrites another.
                photos.put("file\"; filename=\"" + i + urlList.get(i).path, RequestBody.create(MediaType.parse("image/*"), new File(urlList.get(i).path)));
            }
        }
        // The request runs on the io scheduler, reports on the main thread, and is disposed when
        // the activity is destroyed.
        AppClient.getApiService().createNotice(photos).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(response.info);
                        if (response.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("发布工友圈失败");
                    }
                });
    }


}

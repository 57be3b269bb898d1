/*
 * Collects a product listing (text fields, a type flag from a radio group and up to three photos)
 * and sends it as one multipart request. Photos come in through the SelectPicTypePop callbacks
 * usePhoto and useGallery, which start the image picker with request code 100. onActivityResult
 * compresses the picked images on a worker thread and appends them to urlList, the list behind the
 * grid adapter. The publish button checks each field in order and throttles repeat taps; FaBu then
 * builds a JSON part plus one file part per entry in urlList, and on a successful response posts a
 * refresh event and closes the screen.
 */
package com.zalrador.labour.activity.phase2;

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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * Registers itself as the grid's item listener, the click listener for back, add-image and
 * publish, and the photo-source listener of each SelectPicTypePop it creates.
 */
public class ZuShouGoodsPublishActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, SelectPicTypePop.OnSelectPicLinstener {

    /**
     * Request code for the preview screen; onActivityResult only accepts the edited list when both
     * this code and result code 1005 match.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;

    /**
     * Cap on the images held in urlList; useGallery lowers the picker's selection limit by the
     * number already chosen.
     */
    public static final int MAX_PHOTO = 3;

    private ImageView iv_zushou_product;

    private TextView tv_zushou_title;

    private TextView tv_zushou_back;

    private EditText et_zuShou_name;

    private EditText et_zuShou_price;

    private EditText et_zuShou_deliver;

    private EditText et_zuShou_contacts;

    private EditText et_zuShou_phone;

    private EditText et_zuShou_address;

    private EditText et_zuShou_description;

    private EditText et_zuShou_spec;

    private Button btn_zushou_fabu;

    private RadioGroup rg_goods_publish_type;

    private RadioButton rb_goods_publish_zu;

    private RadioButton rb_goods_publish_shou;

    private SecondHandPicAdapter picAdapter;

    /**
     * Images shown in the grid and uploaded by FaBu; it is only changed on the UI thread, either
     * appended after compression or replaced by the list returned from preview.
     */
    private List<ImageItem> urlList = new ArrayList<>();

    private ImagePicker imagePicker;

    /**
     * Time in milliseconds of the last accepted publish tap; starting at 0 lets the first tap
     * through.
     */
    private long mLasttime = 0;

    private int selectCount = 0;

    private MyGridView myGridView;

    /**
     * The most recent batch returned by the picker; the worker thread rewrites each item's path to
     * its compressed file before the batch is copied into urlList.
     */
    private ArrayList<ImageItem> selectP = new ArrayList<>();

    private LinearLayout ll_select_type;

    /**
     * 0 or 1 as set by getChoose; it stays 0 until the user checks the other radio button.
     */
    private int renttype = 0;

    /**
     * Read from shared preferences under "companyId" and sent unchanged in every submission.
     */
    private int companyId = 0;

    //产品名称
    private String prodName;

    //价格
    private String price;

    //配送方式
    private String distribution;

    //联系人
    private String contacts;

    //电话
    private String telphone;

    //地址
    private String address;

    //产品说明
    private String prodexplain;

    //产品规格
    private String spec;

    //图片
    private String photoUrls;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
        }
    };

    private AbHttpUtil mAbHttpUtil = null;
    private WaitDialog mWaitDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_publish);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mWaitDialog = new WaitDialog(this);
        // getInt falls back to its own default when the key was never stored, so the request can
        // carry that default.
        companyId = AbSharedUtil.getInt(ZuShouGoodsPublishActivity.this, "companyId");
        // initView must run first, because the later init steps and the adapter setup use the view
        // fields it fills.
        initView();
        initData();
        addListeners();
        initImagePicker();
        initEvents();
        // The adapter is built only after initImagePicker has cleared urlList, so it starts with
        // an empty grid that later setDatas calls refresh.
        picAdapter = new SecondHandPicAdapter(this, urlList);
        myGridView.setAdapter(picAdapter);
    }

    private void initEvents() {
        myGridView.setOnItemClickListener(this);
    }

    private void initImagePicker() {
        // ImagePicker.getInstance is shared, so the camera, crop and multi-mode settings made here
        // and in usePhoto/useGallery carry over to every screen that uses it.
        urlList.clear();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        //裁剪
        imagePicker.setCrop(false);
    }

    private void initView() {
        tv_zushou_title = findViewById(R.id.tv_zushou_title);
        tv_zushou_back = findViewById(R.id.tv_zushou_back);
        et_zuShou_name = findViewById(R.id.et_zuShou_name);
        et_zuShou_price = findViewById(R.id.et_zuShou_price);
        et_zuShou_deliver = findViewById(R.id.et_zuShou_deliver);
        et_zuShou_contacts = findViewById(R.id.et_zuShou_contacts);
        et_zuShou_phone = findViewById(R.id.et_zuShou_phone);
        et_zuShou_address = findViewById(R.id.et_zuShou_address);
        et_zuShou_description = findViewById(R.id.et_zuShou_description);
        et_zuShou_spec = findViewById(R.id.et_zuShou_spec);
        rg_goods_publish_type = findViewById(R.id.rg_goods_publish_type);
        rb_goods_publish_zu = findViewById(R.id.rb_goods_publish_zu);
        rb_goods_publish_shou = findViewById(R.id.rb_goods_publish_shou);
        myGridView = findViewById(R.id.gv_create_dynamic_img);
        ll_select_type = findViewById(R.id.ll_select_type);
        iv_zushou_product = findViewById(R.id.iv_add_img);
        btn_zushou_fabu = findViewById(R.id.btn_zushou_fabu);
    }

    private void initData() {
        tv_zushou_back.setVisibility(View.VISIBLE);
        tv_zushou_title.setText("发布");
    }

    private void addListeners() {
        tv_zushou_back.setOnClickListener(this);
        iv_zushou_product.setOnClickListener(this);
        btn_zushou_fabu.setOnClickListener(this);
        rg_goods_publish_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                getChoose(checkedId);
            }

        });
    }

    /**
     * 显示当前选中的是：
     *
     * @param checkedId
     */
    private void getChoose(int checkedId) {
        // The listener reports the newly checked id, and isChecked is tested again before renttype
        // changes; the shou button sets 1 and the zu button sets 0.
        switch (checkedId) {
            case R.id.rb_goods_publish_shou:
                if (rb_goods_publish_shou.isChecked()) {
                    Log.e("111111111", "你选择的是: " + rb_goods_publish_shou.getText().toString());
                    renttype = 1;
                }
                break;
            case R.id.rb_goods_publish_zu:
                if (rb_goods_publish_zu.isChecked()) {
                    Log.e("111111111", "你选择的是: " + rb_goods_publish_zu.getText().toString());
                    renttype = 0;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A SelectPicTypePop is anchored on the add-image view, and the user's choice comes back
        // through usePhoto or useGallery.
        switch (v.getId()) {
            case R.id.tv_zushou_back:
                finish();
                break;
            case R.id.iv_add_img:
                AppUtil.closeSoftInput(ZuShouGoodsPublishActivity.this);
                SelectPicTypePop picTypePop = new SelectPicTypePop(ZuShouGoodsPublishActivity.this, iv_zushou_product);
                picTypePop.setOnSelectPicLinstener(ZuShouGoodsPublishActivity.this);
                break;
            case R.id.btn_zushou_fabu:
                // Each check uses the untrimmed text, so input that is only spaces passes, and
                // only name and price are trimmed afterwards. The first empty field shows its
                // message and break leaves the switch, so nothing is sent.
                if (!TextUtils.isEmpty(et_zuShou_name.getText().toString())) {
                    prodName = et_zuShou_name.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入产品名称", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_price.getText().toString())) {
                    price = et_zuShou_price.getText().toString().trim();
                } else {
                    Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_deliver.getText().toString())) {
                    distribution = et_zuShou_deliver.getText().toString();
                } else {
                    Toast.makeText(this, "请输入输入配送方式", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_contacts.getText().toString())) {
                    contacts = et_zuShou_contacts.getText().toString();
                } else {
                    Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_phone.getText().toString())) {
                    telphone = et_zuShou_phone.getText().toString();
                } else {
                    Toast.makeText(this, "请输入电话", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_address.getText().toString())) {
                    address = et_zuShou_address.getText().toString();
                } else {
                    Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_description.getText().toString())) {
                    prodexplain = et_zuShou_description.getText().toString();
                } else {
                    Toast.makeText(this, "请对产品做简单描述", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (!TextUtils.isEmpty(et_zuShou_spec.getText().toString())) {
                    spec = et_zuShou_spec.getText().toString();
                } else {
                    Toast.makeText(this, "请对产品规格做简单描述", Toast.LENGTH_SHORT).show();
                    break;
                }

                // At least one image is required; an empty list stops here with a toast.
                if (urlList.size() == 0) {
                    ToastUtils.showToast("请选择图片！");
                    break;
                }
                // Taps less than 2000 ms after the last accepted one are ignored. For example, an
                // accepted tap at 10000 and another at 11500 gives a gap of 1500, so the second is
                // dropped, while a tap at 12000 goes through and resets the mark.
                if (System.currentTimeMillis() - mLasttime >= 2000) {// 双击完成<2秒点击无效
                    mLasttime = System.currentTimeMillis();
                    if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                        mWaitDialog.show();
                    }
                    // The photoUrls field goes in here, but FaBu overwrites its own parameter with
                    // a path from urlList before using it.
                    FaBu(prodName, price, distribution, contacts, telphone, address, prodexplain, spec, photoUrls);
                }
                break;
        }
    }

    /**
     * Sends one multipart request: a "gsonStr" part holding the form as JSON, followed by one
     * image part for each entry in urlList. The wait dialog shown by onClick is dismissed in both
     * onNext and onError.
     */
    private void FaBu(String prodName, String price, String distribution, String contacts, String telphone, String address, String prodexplain, String spec, String photoUrls) {
        JsonObject jsonSigns = new JsonObject();
        jsonSigns.addProperty("companyId", companyId);
        jsonSigns.addProperty("renttype", renttype);
        jsonSigns.addProperty("prodName", prodName);
        jsonSigns.addProperty("price", price);
        jsonSigns.addProperty("distribution", distribution);
        jsonSigns.addProperty("contacts", contacts);
        jsonSigns.addProperty("telphone", telphone);
        jsonSigns.addProperty("address", address);
        jsonSigns.addProperty("prodexplain", prodexplain);
        jsonSigns.addProperty("spec", spec);
        // Each pass assigns the parameter again, so after the loop it holds the path of the last
        // image; with paths a, b and c it sends only c.
        if (urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                photoUrls = urlList.get(i).path;
            }
        }
        jsonSigns.addProperty("photoUrls", photoUrls);
        String js = jsonSigns.toString();
        // LinkedHashMap keeps insertion order, so the JSON part comes before the file parts and
        // the files follow urlList order.
        Map<String, RequestBody> photoParams = new LinkedHashMap<>();
        photoParams.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), js));
        if (urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                // The key contains quote characters so that, once it is placed inside a quoted
                // part name, the part gets a file name made of the index and the path. For
                // example, index 0 and /x/p.jpg give 0/x/p.jpg, so keys stay unique even when two
                // images share a path.
                photoParams.put("file\"; filename=\"" + i + urlList.get(i).path, RequestBody.create(MediaType.parse("image/*"), new File(urlList.get(i).path)));
            }
        }
        // The request runs on the IO scheduler and results arrive on the main thread;
        // bindUntilEvent ends the subscription when the activity is destroyed, so no callback
        // reaches a dead screen.
        AppClient.getApiService().doCommit(photoParams)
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
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(response.info);
                        // On a false status the server's message is shown and the form stays open,
                        // so the user can change it and retry once 2 seconds have passed.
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
                        ToastUtils.showToast("发布产品失败");
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtil.closeSoftInput(ZuShouGoodsPublishActivity.this);
        if (position == urlList.size()) {  //添加图片
            SelectPicTypePop picTypePop = new SelectPicTypePop(ZuShouGoodsPublishActivity.this, iv_zushou_product);
            picTypePop.setOnSelectPicLinstener(this);
        } else {    //图片预览
            Intent intentPreview = new Intent(ZuShouGoodsPublishActivity.this, ImagePreviewDelActivity.class);
            // The preview receives the adapter's own list and the tapped index;
            // REQUEST_CODE_PREVIEW routes its result to the replace branch of onActivityResult.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) picAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    /**
     * Offers a shortcut to this app's system details page, which it opens with a "package:" URI
     * built from getPackageName.
     */
    private void AskForPermission() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ZuShouGoodsPublishActivity.this);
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
                Uri uri = Uri.parse("package:" + ZuShouGoodsPublishActivity.this.getPackageName());
                intent.setData(uri);
                ZuShouGoodsPublishActivity.this.startActivity(intent);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    @Override
    public void usePhoto() {
        // Both the camera and storage permissions must already be granted; if either is missing
        // the settings prompt appears and no runtime request is made.
        if (ContextCompat.checkSelfPermission(ZuShouGoodsPublishActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else if (ContextCompat.checkSelfPermission(ZuShouGoodsPublishActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            // Single mode together with EXTRAS_TAKE_PICKERS opens the camera directly, so one shot
            // is added per call and the MAX_PHOTO limit is not applied on this path.
            imagePicker.setMultiMode(false);
            Intent intent = new Intent(ZuShouGoodsPublishActivity.this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void useGallery() {
        if (ContextCompat.checkSelfPermission(ZuShouGoodsPublishActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            imagePicker.setMultiMode(true);
            // The remaining quota; with one image already chosen the picker allows 2 more. With
            // three already chosen the limit becomes 0.
            imagePicker.setSelectLimit(MAX_PHOTO - urlList.size());
            Intent intent = new Intent(ZuShouGoodsPublishActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断是否带回数据 是则获取到勾选的图片的路径url
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // The first successful pick hides the source-selection row and shows the grid in
                // its place.
                ll_select_type.setVisibility(View.GONE);
                myGridView.setVisibility(View.VISIBLE);
                if (mWaitDialog != null && !mWaitDialog.isShowing()) {
                    mWaitDialog.show();
                }
                selectP.clear();
                selectCount = 0;
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selectP.addAll(images);
                // Compression does file work, so it runs off the UI thread while the wait dialog
                // stays up; only the UI thread touches the views and urlList.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectP.size(); i++) {
                            try {
                                // If compressing an image throws, the error is printed and that
                                // image keeps its original path, so the rest of the batch still
                                // goes through.
                                File compressedImage = CompressHelper.getDefault(ZuShouGoodsPublishActivity.this).compressToFile(new File(selectP.get(i).path));
                                selectP.get(i).path = compressedImage.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                                    mWaitDialog.dismiss();
                                }
                                // The new batch is appended, not swapped in, so images picked
                                // earlier stay in the grid.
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
        }
        //预览页返回 resultCode是1005 且requestCode是101
        else if (resultCode == 1005 && data != null && requestCode == REQUEST_CODE_PREVIEW) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            urlList.clear();
            urlList.addAll(images);
            picAdapter.setDatas(urlList);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

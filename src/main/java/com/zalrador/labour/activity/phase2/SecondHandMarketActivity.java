/*
 * Lets the user list a second-hand item for sale: eight text fields plus up to three pictures are
 * collected, checked and sent as one multipart request. Pictures come from a popup that offers a
 * camera or gallery path. The picker's result is compressed on a worker thread and then appended
 * to urlList, which the grid adapter displays and the upload reads. A preview screen can return an
 * edited list that replaces urlList outright. On a successful response a refresh event is posted
 * on EventBus and the screen closes; any other response or a failure leaves the form open with a
 * toast.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/*
* 二手市场   发布闲置页面
* */
public class SecondHandMarketActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener,SelectPicTypePop.OnSelectPicLinstener {
    //最多选择图片的个数
    public static final int MAX_PHOTO=3;
    private MyGridView mGridView;
    private EditText secondhand_phone,secondhand_address,secondhand_description,secondhand_specific;
    private Button btn_secondhand_fabu;
    private TextView tv_secondhand_back,tv_sendhand_title;
    private AbHttpUtil mAbHttpUtil;
    private WaitDialog mWaitDialog=null;
    /**
     * Pictures currently chosen, in display order; the grid adapter, the preview screen, the
     * selection limit and the upload all read this same list.
     */
    private List<ImageItem> urlList=new ArrayList<>();

    private SecondHandPicAdapter picAdapter;
    private ImagePicker imagePicker;
    private int selectCount=0;
    private ImageView iv_secondhand_product;
    private EditText etprodName,etproprice,etproDeliver,etcontactperson;
    private int companyId=0;//企业ID
    private String prodName,price,distribution,contacts,telphone,address,prodexplain,spec;//发布参数声明
    private String photoUrls;//图片路径
    /**
     * Time of the last accepted publish tap in milliseconds; starts at 0, so the first tap always
     * passes the two-second guard in onClick.
     */
    private long mLasttime = 0;
    private LinearLayout llSelectType;
    /**
     * Batch returned by the most recent picker result; its items have their paths rewritten to
     * compressed files before they are appended to urlList.
     */
    private ArrayList<ImageItem> selectP = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_market);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Requests through this helper give up after 10000 ms.
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mWaitDialog=new WaitDialog(this);
        companyId= AbSharedUtil.getInt(this,"companyId");
        // initView must run first, because initData and addListeners dereference the views it
        // looks up.
        initView();
        initData();
        addListeners();
        // initImagePicker clears urlList, so the adapter built below always starts with an empty
        // grid.
        initImagePicker();
        initEvents();
        picAdapter=new SecondHandPicAdapter(this,urlList);
        mGridView.setAdapter(picAdapter);
    }

    private void initEvents() {
        mGridView.setOnItemClickListener(this);
    }
    /**
     * 初始化imagePicker
     */
    private void initImagePicker() {
        urlList.clear();
        // ImagePicker is a shared instance, so these settings, and the mode and limit set later in
        // usePhoto and useGallery, persist for any later caller of getInstance.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(false);                           //不裁剪
    }

    private void initView() {
        tv_sendhand_title=(TextView)findViewById(R.id.tv_sendhand_title);
        tv_secondhand_back=(TextView)findViewById(R.id.tv_secondhand_back);
        etprodName=(EditText) findViewById(R.id.tv_secondhand_name);
        etproprice=(EditText) findViewById(R.id.tv_secondhand_price);
        etproDeliver=(EditText) findViewById(R.id.tv_secondhand_deliver);
        etcontactperson=(EditText) findViewById(R.id.tv_secondhand_contactperson);
        secondhand_phone=(EditText) findViewById(R.id.tv_secondhand_phone);
        secondhand_address=(EditText) findViewById(R.id.tv_secondhand_address);
        secondhand_description=(EditText) findViewById(R.id.tv_secondhand_description);
        secondhand_specific=(EditText) findViewById(R.id.tv_secondhand_specific);
        iv_secondhand_product=(ImageView)findViewById(R.id.iv_add_img);
        btn_secondhand_fabu=(Button) findViewById(R.id.btn_secondhand_fabu);
        mGridView=(MyGridView)findViewById(R.id.gv_create_dynamic_img);
        llSelectType = (LinearLayout) findViewById(R.id.ll_select_type);
    }

    private void initData() {
        tv_secondhand_back.setVisibility(View.VISIBLE);
        tv_sendhand_title.setText("发布");
    }

    private void addListeners() {
        tv_secondhand_back.setOnClickListener(this);
        iv_secondhand_product.setOnClickListener(this);
        btn_secondhand_fabu.setOnClickListener(this);
    }

    /**
     * Dispatches the publish button, the add-picture image and the back text by view id.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.btn_secondhand_fabu:
                //点击事件请求
                if(TextUtils.isEmpty(etprodName.getText().toString())){
                    Toast.makeText(this,"请输入产品名称",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    prodName=etprodName.getText().toString().trim();
                }
                if(TextUtils.isEmpty(etproprice.getText().toString())){
                    Toast.makeText(this,"请输入价格",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    price=etproprice.getText().toString().trim();
                }
                if(TextUtils.isEmpty(etproDeliver.getText().toString())){
                    Toast.makeText(this,"请输入输入配送方式",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    distribution=etproDeliver.getText().toString();
                }
                if(TextUtils.isEmpty(etcontactperson.getText().toString())){
                    Toast.makeText(this,"请输入联系人",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    contacts=etcontactperson.getText().toString();
                }
                if(TextUtils.isEmpty(secondhand_phone.getText().toString())){
                    Toast.makeText(this,"请输入电话",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    telphone=secondhand_phone.getText().toString();
                }
                if(TextUtils.isEmpty(secondhand_address.getText().toString())){
                    Toast.makeText(this,"请输入地址",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    address=secondhand_address.getText().toString();
                }
                if(TextUtils.isEmpty(secondhand_description.getText().toString())){
                    Toast.makeText(this,"请对产品做简单描述",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    prodexplain=secondhand_description.getText().toString();
                }
                if(TextUtils.isEmpty(secondhand_specific.getText().toString())){
                    Toast.makeText(this,"请对产品规格做简单描述",Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    spec=secondhand_specific.getText().toString();
                }
                // A form with no pictures is rejected here; return and break have the same effect
                // at this point.
                if (urlList.size()==0){
                    ToastUtils.showToast("请选择图片！");
                    return;
                }
                // Drops repeat taps within two seconds so one press cannot publish twice, e.g.
                // taps at 0 ms and 1500 ms send once, while a tap at 2100 ms sends again.
                if (System.currentTimeMillis() - mLasttime >= 2000L) {
                    mLasttime = System.currentTimeMillis();
                    if(mWaitDialog!=null&&!mWaitDialog.isShowing()){
                        mWaitDialog.show();
                    }
                    doCommit(prodName,price,distribution,contacts,telphone,address,prodexplain,spec,photoUrls);
                }
                break;
            case R.id.iv_add_img:
                //添加图片
                AppUtil.closeSoftInput(this);
                // The popup reports the chosen source back through usePhoto or useGallery, which
                // this activity implements.
                SelectPicTypePop picTypePop = new SelectPicTypePop(this, iv_secondhand_product);
                picTypePop.setOnSelectPicLinstener(this);
                break;
            case R.id.tv_secondhand_back:
                finish();
                break;

        }
    }


    private void doCommit(String prodName,String price,String distribution,String contacts,String telphone,String address,String prodexplain,String spec,String photoUrls) {
        // Builds the text part of the request; companyId comes from shared preferences in onCreate
        // and the other values are the validated form fields.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companyId", companyId);
        jsonObject.addProperty("renttype", 2);
        jsonObject.addProperty("prodName", prodName);
        jsonObject.addProperty("price", price);
        jsonObject.addProperty("distribution",distribution);
        jsonObject.addProperty("contacts",contacts);
        jsonObject.addProperty("telphone", telphone);
        jsonObject.addProperty("address", address);
        jsonObject.addProperty("prodexplain", prodexplain);
        jsonObject.addProperty("spec", spec);

        if (urlList.size()>0){
            for (int i = 0; i <urlList.size() ; i++) {
                photoUrls=urlList.get(i).path;
            }
        }
        jsonObject.addProperty("photoUrls",photoUrls);
        String json = jsonObject.toString();
        // LinkedHashMap keeps the JSON part ahead of the file parts in insertion order.
        Map<String, RequestBody> photos = new LinkedHashMap<>();
        photos.put("gsonStr", RequestBody.create(MediaType.parse("application/json"), json));
        if (urlList.size()>0) {
            for (int i = 0; i < urlList.size(); i++) {
                // Each key carries a quoted filename after the part name; prefixing the index
                // keeps keys distinct even if the same path is chosen twice, e.g. index 0 and path
                // /sdcard/a.jpg give "0/sdcard/a.jpg".
                photos.put("file\"; filename=\"" + i + urlList.get(i).path,
                        RequestBody.create(MediaType.parse("image/*"), new File(urlList.get(i).path)));
            }
        }
        AppClient.getApiService().doCommit(photos)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object bean) {}

                    @Override
                    public void onNext(ResultResponse result) {
                        super.onNext(result);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast(result.info);
                        if (result.status) {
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
        AppUtil.closeSoftInput(this);
        // A position equal to the number of pictures is taken to be the add cell, e.g. with two
        // pictures, position 2 opens the source popup while positions 0 and 1 open the preview.
        if (position==urlList.size()){

            SelectPicTypePop picTypePop = new SelectPicTypePop(this, iv_secondhand_product);
            picTypePop.setOnSelectPicLinstener(this);
        }else{
            /*打开预览*/
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // The preview receives the adapter's current list and returns the edited list under
            // RESULT_CODE_BACK with REQUEST_CODE_PREVIEW, which onActivityResult handles.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) picAdapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS,true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }
    /**
     * No runtime permission request is made here; the dialog only offers to open this app's
     * details page in system settings, built from a package: URI of getPackageName().
     */
    private void AskForPermission() { // 缺少权限时提示去设置界面打开
        AlertDialog.Builder builder = new AlertDialog.Builder(this); // 创建提示框构造器
// 设置对话框的标题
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
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
    public static final int REQUEST_CODE_PREVIEW = 101;
    @Override
    public void usePhoto() {
        // The camera path needs both CAMERA and WRITE_EXTERNAL_STORAGE; lacking either one, the
        // settings dialog is shown and no picker opens.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        }
        else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            // Single mode gives at most one new picture per shot; request code 100 routes the
            // result to the same handling as the gallery.
            imagePicker.setMultiMode(false);
            Intent intent = new Intent(this, ImageGridActivity.class);
            intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 选择照片
     */
    @Override
    public void useGallery() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AskForPermission();
        } else {
            // The limit is the room left under MAX_PHOTO, e.g. with one picture already chosen the
            // gallery allows two more.
            imagePicker.setMultiMode(true);
            imagePicker.setSelectLimit(MAX_PHOTO - urlList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
           // Only picker results are handled: RESULT_CODE_ITEMS for a new selection with request
           // 100, and RESULT_CODE_BACK from the preview; any other result code is ignored.
           if (resultCode == ImagePicker.RESULT_CODE_ITEMS) { //从选择器返回的图片
            if (data != null && requestCode == 100) {
                // Once any picture has arrived, the source-type row is hidden and the grid takes
                // its place.
                llSelectType.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                // The wait dialog stays up until the worker thread has finished compressing and
                // posted back to the UI thread.
                if(mWaitDialog!=null&&!(mWaitDialog.isShowing())){
                    mWaitDialog.show();
                }
                selectP.clear();
                selectCount = 0;
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                //图片压缩
                selectP.addAll(images);
                // Compression does file work for each picture, so it runs off the main thread; a
                // picture whose compression throws keeps its original path.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < selectP.size(); i++) {
                            try {
                                File fileThumbFile=CompressHelper.getDefault(SecondHandMarketActivity.this).compressToFile(new File(selectP.get(i).path));
                                selectP.get(i).path=fileThumbFile.getAbsolutePath();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // urlList and the adapter are touched only on the UI thread, after every
                        // picture in the batch has been processed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mWaitDialog!=null&&mWaitDialog.isShowing()){
                                    mWaitDialog.dismiss();
                                }
                                // New pictures are appended after any already chosen, so earlier
                                // picks keep their grid positions.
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

                // The preview's returned list replaces urlList entirely, so pictures deleted there
                // disappear from the grid and from the next upload.
                urlList.clear();
                urlList.addAll(images);
                picAdapter.setDatas(urlList);
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The switch has only a default branch, so every message is passed to the superclass and
     * otherwise ignored.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

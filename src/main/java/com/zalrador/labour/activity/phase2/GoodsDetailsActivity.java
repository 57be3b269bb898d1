/*
 * Shows the details of one second-hand market item passed in as a serializable GoodsBean. launch
 * stores the bean under "goodsInfo". onCreate reads it back, fills the screen from it through
 * setDatas, then requests the item's details and reports a read. When the bean is missing, a toast
 * reports a parameter error and no request is made. The call button dials the bean's phone number,
 * and a successful read report posts an UpdateReadCount event.
 */
package com.zalrador.labour.activity.phase2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.GoodsDetailsPicAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.GoodsBean;
import com.zalrador.labour.utils.DateUtil;
import com.zalrador.labour.utils.ImgUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.nanchen.compresshelper.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手市场详情页面
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvTitle;
    private ImageView ivImg;
    private TextView tvGoodsName;
    private TextView tvGoodsPrice;
    private TextView tvGoodsType;
    private TextView tvGoodsDetailAddress;
    private TextView tvGoodsTime;
    private TextView tvGoodsLook;
    private TextView tvGoodsCompany;
    private ImageView ivGoodsCompany;
    private TextView tvGoodsLinker;
    private TextView tvGoodsDesc;
    private TextView tvGoodsGuige;
    private LinearLayout llCollect;
    private LinearLayout llCall;
    private LinearLayout llSelectType;
    private ListView listView;
    private List<ImageItem> urlList = new ArrayList<>();
    private List<GoodsBean> goodsBeanList;
    private GoodsDetailsPicAdapter goodsDetailsAdapter;
    private WaitDialog mWaitDialog = null;
    private int id;
    private GoodsBean goodsBean;
    private String address;
    private String distribution;
    /**
     * Set from the bean in setDatas. The call button dials this number.
     */
    private String telphone;
    private String spec;
    private ImageView iv_goodsDetail;
    private String photoUrls;
    private String updateTime;
    private String price;
    private String prodName;
    private String prodExplain;
    private String companyName;
    private String companyName1;

    /**
     * Puts the bean under "goodsInfo", the key onCreate reads the bean from.
     */
    public static void launch(Context context, GoodsBean goodsBean) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra("goodsInfo", goodsBean);
        context.startActivity(intent);
    }

    private GoodsBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mWaitDialog = new WaitDialog(this);
        initView();

        tvTitle.setText("详情");
        tvBack.setVisibility(View.VISIBLE);
        // The key must match the one launch writes. A missing extra leaves bean null.
        bean = (GoodsBean) getIntent().getSerializableExtra("goodsInfo");
        if (bean != null) {
            setDatas(bean);
        }
        if (bean == null) {
            Toast.makeText(GoodsDetailsActivity.this, "参数传递错误", Toast.LENGTH_SHORT).show();
        } else {
            // A "goodsId" extra, when present, picks which item's details are requested. Otherwise
            // the bean's own id is used. The read count always goes to the bean's id.
            int id = getIntent().getIntExtra("goodsId", bean.getId());
            // 获取二手市场详情
            getFleaMarketDetails(id);
            // 添加租赁阅读量
            addRentReadCount(bean.getId());
        }

    }

    private void initView() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        ivImg = (ImageView) findViewById(R.id.iv_goods_details_img);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_details_name);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_details_price);
        tvGoodsType = (TextView) findViewById(R.id.tv_goods_details_type);
        tvGoodsDetailAddress = (TextView) findViewById(R.id.tv_goods_details_address);
        tvGoodsTime = (TextView) findViewById(R.id.tv_goods_details_time);
        tvGoodsLook = (TextView) findViewById(R.id.tv_goods_details_look);
        tvGoodsCompany = (TextView) findViewById(R.id.tv_goods_details_company);
        ivGoodsCompany = (ImageView) findViewById(R.id.iv_goods_details_company);
        tvGoodsLinker = (TextView) findViewById(R.id.tv_goods_details_linker);
        tvGoodsDesc = (TextView) findViewById(R.id.tv_goods_details_desc);
        tvGoodsGuige = (TextView) findViewById(R.id.tv_goods_details_guige);
        llCollect = (LinearLayout) findViewById(R.id.ll_goods_details_collect);
        llCall = (LinearLayout) findViewById(R.id.ll_goods_details_call);
        llSelectType = (LinearLayout) findViewById(R.id.ll_select_type);
        iv_goodsDetail = (ImageView) findViewById(R.id.iv_add_img);
        tvBack.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llCall.setOnClickListener(this);
    }

    /**
     * 获取二手市场详情
     */
    private void getFleaMarketDetails(int id) {
        // Bound to the activity's lifetime. The typed onSuccess is empty, and the onNext override
        // only logs the data as JSON when status is true, so the screen keeps what setDatas showed
        // from the bean.
        AppClient.getApiService().getFleaMarketDetails(id).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<GoodsBean>>() {

                    @Override
                    protected void onSuccess(List<GoodsBean> response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if (response.status) {
                            Gson gson = new Gson();
                            String s = gson.toJson(response.data);
                            Log.e("123212321", "onNext: " + s);
                        }

                    }
                });
    }

    private void setDatas(GoodsBean bean) {
        // Loads the first entry of the comma-separated photo string through ImgUtils.setImgUrl;
        // for example, "a.jpg,b.jpg" gives "a.jpg". With no photos an empty string is passed
        // instead, and the error image appears if the load fails.
        Glide.with(this).load(ImgUtils.setImgUrl(StringUtil.isEmpty(bean.getPhotoUrls()) ? "" : bean.getPhotoUrls().split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_login)
                .override(600, 337)
                .centerCrop()
                .into(ivImg);
        tvGoodsName.setText(bean.getProdName());// 商品名称
        // The price is shown with a 元 suffix, so 120 becomes "120元".
        tvGoodsPrice.setText(bean.getPrice() + "元");// 商品价格
        tvGoodsType.setText(bean.getDistribution()); //回收商类别
        tvGoodsDetailAddress.setText("地址:" + bean.getAddress());// 商家地址
        tvGoodsTime.setText(DateUtil.getStringByFormat(bean.getUpdatetime(), "yyyy.MM.dd"));// 商品时间
        // Appending "" turns the number into text. Passing an int to setText directly would be
        // read as a string resource id.
        tvGoodsLook.setText(bean.getReadNum() + "");// 商品阅读数
        tvGoodsLinker.setText("联系人：" + bean.getContacts());// 联系人
        // Stored for the call button rather than shown.
        telphone = bean.getTelphone();
        tvGoodsDesc.setText(bean.getProdexplain());// 商品介绍
        tvGoodsGuige.setText(bean.getSpec());// 商品规格
        // The same first photo as the header image, loaded again into the detail image view at the
        // larger 800×450 size.
        Glide.with(this).load(ImgUtils.setImgUrl(StringUtil.isEmpty(bean.getPhotoUrls()) ? "" : bean.getPhotoUrls().split(",")[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_login)
                .override(800, 450)
                .centerCrop()
                .into(iv_goodsDetail);
    }

    /**
     * 添加租赁阅读量
     */
    private void addRentReadCount(final int id) {
        // Not bound to the activity lifecycle, so the request and its event can still complete
        // after the screen closes. The id is final so that the callback can post it in an
        // UpdateReadCount event to EventBus subscribers.
        AppClient.getApiService().addRentReadCount(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object response) {
                        EventBus.getDefault().post(new MsgEvent.UpdateReadCount(id));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.ll_goods_details_call:
                // The number is the goods' own, from the bean. The call starts only if
                // CALL_PHONE is already granted; otherwise the tap does nothing, since no
                // permission is requested.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telphone));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    // Permission has already been granted
                    startActivity(intent);
                }

                break;
        }
    }
}

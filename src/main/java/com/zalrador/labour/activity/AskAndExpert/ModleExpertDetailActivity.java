/*
 * Shows one expert's photo, profile and three priced service options, and opens the pay screen for
 * the first option. onCreate reads the serialized expert under "expertsInfo" and its id under
 * "worker_id" from the launching Intent. It draws the photo and name straight away, then starts
 * two requests with that id. Both responses are handled on the main thread, turned into JSON
 * arrays, and fill the same three option rows, so whichever arrives last decides their text. Only
 * the details response stores workerName, type_id, type_name and price, which onClick forwards;
 * until it arrives those fields are null.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ExpertDetailPriceBean;
import com.zalrador.labour.bean.ModleExpertesBean;
import com.zalrador.labour.utils.ImgUtils;
import com.google.gson.Gson;
import com.hyphenate.easeui.utils.GlideCircleTransform;
import com.nanchen.compresshelper.StringUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模版专家详情页面
 */
public class ModleExpertDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are bound in initView. The name, price and description triples map in order to the
     * first, second and third option entries of a response.
     */
    private TextView tv_back, tv_name, tv_title, tv_company, tv_jobyear, tv_goods_details,
            tv_tuwenzixun,tv_telephonezixun, tv_shangmenservice, tv_price1, tv_price2, tv_price3, tv_picdesc, tv_telephonedecs,tv_shangmendecs;
    private ImageView iv_img;
    private ExpertDetailPriceBean.DataBean dataBean;
    private RelativeLayout rl_picaskservice,rl_telephoneservice,rl_shangmenservice;
    /**
     * worker_id and id come from the Intent; the rest are filled by the details response. type_id,
     * type_name, price and workerName are what onClick sends to PayForExpertsActivity.
     */
    private String type_id,price,workerName,worker_id,id,type_name,type_name1,type_name2,price1,price2;
    /**
     * The expert handed over by the list screen; without it no request is made.
     */
    private ModleExpertesBean.DataBean.ExpertsListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modleexpert_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initListener();

        // getSerializableExtra returns null when the key is absent, so a start without these
        // extras ends in the toast below and no network calls.
        bean= (ModleExpertesBean.DataBean.ExpertsListBean) getIntent().getSerializableExtra("expertsInfo");
        Log.e("bean","===================="+bean);
        if (bean==null){
            //bunduld没东西
        }else {
            // Photo and name come from the passed bean, so they appear before either response.
            setDatas(bean);
        }

        // With no bean, only the toast runs and the views keep their layout contents.
        if (bean==null){
            Toast.makeText(ModleExpertDetailActivity.this,"参数传递错误",Toast.LENGTH_SHORT).show();
        }else {
            // The id is read under its own key rather than from the bean; the list screen puts the
            // same item's getWorker_id() there.
            worker_id=getIntent().getStringExtra("worker_id");
            Log.e("worker_id", "onCreate: "+worker_id );
            id=worker_id;
            // Both requests run at once and their arrival order is not fixed; each one overwrites
            // the same option views.
            getExpertDetailPrice(id);
            getModleExpertsDetails(id);

        }
    }


    private void getExpertDetailPrice(String id){
        AppClient.getApiService().getExpertDetailPrice(id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ExpertDetailPriceBean.DataBean.PriceListBean>>() {
                    // Logs each entry's content and changes no view; the display work is done in
                    // onNext from the raw response.
                    @Override
                    protected void onSuccess(List<ExpertDetailPriceBean.DataBean.PriceListBean> response) {
                        for (int i=0;i<response.size();i++){
                            ExpertDetailPriceBean.DataBean.PriceListBean priceListBean=response.get(i);
                            String content=priceListBean.getContent();
                            Log.e("content===","onSuccess: "+ content);
                        }
                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        // When status is false nothing is drawn and the previous text stays.
                        if(response.status){

                            // data is written back to JSON text so org.json can read it by key
                            // without a typed bean. If it is not an array, the JSONArray
                            // constructor throws and the catch leaves the views as they were.
                            Gson gson=new Gson();
                            String s = gson.toJson(response.data);
                            Log.e("ZZZZZZZZZZZZZZZZZZZZ","======"+ s);
                            try {
                                JSONArray arr = new JSONArray(s);

                                // Entries are taken by position: index 0 is the first row, 1 the
                                // second, 2 the third. With only two entries, arr.get(2) throws
                                // JSONException, so rows one and two are filled and row three
                                // keeps its old text.
                                JSONObject temp0=(JSONObject) arr.get(0);
                                String type_name = temp0.getString("type_name");
                                String content=temp0.getString("content");
                                String price=temp0.getString("price");
                                tv_tuwenzixun.setText(type_name);
                                // The raw price string gets a per-time suffix, e.g. "50" becomes
                                // "50元/次".
                                tv_price1.setText(price+"元/次");
                                tv_picdesc.setText(content);

                                JSONObject temp1=(JSONObject) arr.get(1);
                                String type_name1 = temp1.getString("type_name");
                                String content1=temp1.getString("content");
                                String price1=temp1.getString("price");
                                Log.e("8888888","======= "+ type_name1);
                                tv_telephonezixun.setText(type_name1);
                                tv_price2.setText(price1+"元/次");
                                tv_telephonedecs.setText(content1);

                                JSONObject temp2=(JSONObject) arr.get(2);
                                String type_name2 = temp2.getString("type_name");
                                String content2=temp2.getString("content");
                                String price2=temp2.getString("price");
                                tv_shangmenservice.setText(type_name2);
                                tv_price3.setText(price2+"元/次");
                                tv_shangmendecs.setText(content2);
                            } catch (JSONException e) {
                                // Parsing stops at the first missing key or index; setText calls
                                // made before that point remain.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Draws the avatar and name from the bean. The photo field may hold several comma-separated
     * paths and only the first is loaded, e.g. "a.jpg,b.jpg" loads "a.jpg". An empty field passes
     * "" to ImgUtils.setImgUrl. On a load error Glide shows ic_login, and the image is cropped
     * into a circle and cached on disk.
     */
    private void setDatas(ModleExpertesBean.DataBean.ExpertsListBean bean){
        //加载头像
        Glide.with(this).load(ImgUtils.setImgUrl(StringUtil.isEmpty(bean.getWorkerPhoto())?"":bean.getWorkerPhoto().split(",")[0]))
                .error(R.mipmap.ic_login)
                .override(600, 337)
                .centerCrop()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(iv_img);

        //加载专家姓名
        tv_name.setText(bean.getExperts_name());

    }

    //专家详情
    private void getModleExpertsDetails(String id){
        // Loads the profile and price list. It also stores the values that the first row's click
        // forwards, so it must succeed before that click carries real data.
        AppClient.getApiService().getModleExpertsDetails(id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ExpertDetailPriceBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ExpertDetailPriceBean.DataBean> response) {

                    }

                    @Override
                    public void onNext(ResultResponse response) {
                        super.onNext(response);
                        if(response.status){

                            // Expects an array of at least two objects: index 0 holds the profile
                            // fields, and index 1 holds a priceList array with at least three
                            // options.
                            Gson gson=new Gson();
                            String s = gson.toJson(response.data);
                            Log.e("123212321", "onNext: "+ s);
                            try {
                                JSONArray arr = new JSONArray(s);

                                JSONObject temp0=(JSONObject) arr.get(0);
                                String company = temp0.getString("company");
                                // Kept in a field rather than a local because onClick sends it on.
                                workerName = temp0.getString("workerName");
                                String title=temp0.getString("title");
                                String job_year = temp0.getString("job_year");
                                String good=temp0.getString("good");
                                temp0.getString("worker_id");
                                tv_company.setText(company);
                                tv_title.setText(title);
                                // Years are wrapped in text, e.g. job_year "5" shows as "从业5年".
                                tv_jobyear.setText("从业"+job_year+"年");
                                tv_goods_details.setText(good);


                                JSONObject temp1=(JSONObject) arr.get(1);
                                Log.e("temp1","======="+ temp1);

                                // getJSONArray throws if priceList is missing or not an array. The
                                // profile views are then already set, but no option row or price
                                // field changes.
                                JSONArray jsonArray = temp1.getJSONArray("priceList");
                                JSONObject object0 = jsonArray.getJSONObject(0);
                                Log.e("object0","======="+ object0);
                                type_name = object0.getString("type_name");
                                String content=object0.getString("content");
                                // The first option's type_id, type_name and price are kept because
                                // the first row's click sends them to PayForExpertsActivity; the
                                // other two rows only show toasts.
                                type_id = object0.getString("type_id");
                                price=object0.getString("price");
                                tv_tuwenzixun.setText(type_name);
                                tv_price1.setText(price+"元/次");
                                tv_picdesc.setText(content);

                                JSONObject object1 = jsonArray.getJSONObject(1);
                                Log.e("object1","======="+ object1);
                                type_name1 = object1.getString("type_name");
                                String content1=object1.getString("content");
                                price1=object1.getString("price");
                                tv_telephonezixun.setText(type_name1);
                                tv_price2.setText(price1+"元/次");
                                tv_telephonedecs.setText(content1);

                                JSONObject object2 = jsonArray.getJSONObject(2);
                                Log.e("object2","======="+ object2);
                                type_name2 = object2.getString("type_name");
                                String content2=object2.getString("content");
                                price2=object2.getString("price");
                                tv_shangmenservice.setText(type_name2);
                                tv_price3.setText(price2+"元/次");
                                tv_shangmendecs.setText(content2);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Must run after setContentView and before initListener, which calls methods on tv_back and
     * the three rows.
     */
    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_jobyear = (TextView) findViewById(R.id.tv_jobyear);
        tv_goods_details = (TextView) findViewById(R.id.tv_goods_details);
        tv_tuwenzixun = (TextView) findViewById(R.id.tv_tuwenzixun);
        tv_telephonezixun= (TextView) findViewById(R.id.tv_telephonezixun);
        tv_shangmenservice = (TextView) findViewById(R.id.tv_shangmenservice);
        tv_price1 = (TextView) findViewById(R.id.tv_price1);
        tv_price2 = (TextView) findViewById(R.id.tv_price2);
        tv_price3 = (TextView) findViewById(R.id.tv_price3);
        tv_picdesc = (TextView) findViewById(R.id.tv_picdesc);
        tv_telephonedecs= (TextView) findViewById(R.id.tv_telephonedecs);
        tv_shangmendecs = (TextView) findViewById(R.id.tv_shangmendecs);
        rl_picaskservice= (RelativeLayout) findViewById(R.id.rl_picaskservice);
        rl_telephoneservice = (RelativeLayout) findViewById(R.id.rl_telephoneservice);
        rl_shangmenservice= (RelativeLayout) findViewById(R.id.rl_shangmenservice);

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
        rl_picaskservice.setOnClickListener(this);
        rl_telephoneservice.setOnClickListener(this);
        rl_shangmenservice.setOnClickListener(this);
    }


    /**
     * Back closes the screen. The first row starts PayForExpertsActivity with the expert name, id,
     * and the first option's type and price; any value not yet loaded goes as a null extra. The
     * second and third rows only show a maintenance toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.rl_picaskservice:
                Intent intent=new Intent(this,PayForExpertsActivity.class);
                intent.putExtra("workerName",workerName);
                intent.putExtra("worker_id",worker_id);
                intent.putExtra("type_id",type_id);
                intent.putExtra("type_name",type_name);
                intent.putExtra("price",price);
                startActivity(intent);
                break;
            case R.id.rl_telephoneservice:
                Toast.makeText(ModleExpertDetailActivity.this,"系统正在维护中...请耐心等待",Toast.LENGTH_SHORT).show();

                break;
            case R.id.rl_shangmenservice:
                Toast.makeText(ModleExpertDetailActivity.this,"系统正在维护中...请耐心等待",Toast.LENGTH_SHORT).show();
                break;

        }
    }
}

/*
 * Shows a checkout screen for paying an expert and starts a WeChat payment for it. onCreate reads
 * the type name and id, worker id, worker name and price from the launching intent and shows them.
 * Clicks on the back text, the WeChat radio button and the buy button go through onClick. Buying
 * calls submitOrder, which sends an order request and, from the JSON reply, builds a pay request
 * that is handed to the shared api object on MyApplication.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.global.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

/*
    支付专家的界面
* */
public class PayForExpertsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_picask,tv_name,tv_OrderPrice;
    private TextView tv_totalPrice,tv_buy_back;
    private RadioButton rb_wechatPay;
    private Button btn_buyOrder;

    /**
     * Apart from experts_id, these come from string extras of the launching intent, and a missing
     * extra leaves its field null.
     */
    private String type_name,type_id,experts_id,workerId,workerName,price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payfor_experts);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        workerName = getIntent().getStringExtra("workerName");
        type_name = getIntent().getStringExtra("type_name");
        type_id = getIntent().getStringExtra("type_id");
        workerId = getIntent().getStringExtra("worker_id");
        price = getIntent().getStringExtra("price");
        initView();
        initListener();
    }

    private void initView() {
        tv_buy_back = findViewById(R.id.tv_buy_back);
        tv_picask = findViewById(R.id.tv_picask);
        tv_picask.setText(type_name);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(workerName);
        tv_OrderPrice = findViewById(R.id.tv_OrderPrice);
        // The price is shown twice, e.g. "30" appears as "30元" here and as "￥30" for the total.
        tv_OrderPrice.setText(price+"元");
        tv_totalPrice = findViewById(R.id.tv_totalPrice);
        tv_totalPrice.setText("￥"+price);
        rb_wechatPay = findViewById(R.id.rb_wechatPay);
        btn_buyOrder = findViewById(R.id.btn_buyOrder);

    }

    private void initListener() {
        tv_buy_back.setOnClickListener(this);
        rb_wechatPay.setOnClickListener(this);
        btn_buyOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_back:
                finish();
                break;
            // experts_id, the chosen expert's worker id, is set only when the WeChat radio button
            // is clicked. Pressing buy first sends a null experts_id.
            case R.id.rb_wechatPay:
                experts_id = workerId;
                break;
            case R.id.btn_buyOrder:
                submitOrder(workerId, type_id,experts_id);
                break;
        }
    }

    /**
     * Sends the three ids as parameters of a GET request through abHttpUtil, which is not declared
     * in this class and so comes from the superclass.
     */
    private void submitOrder(String workerId, String type_id, String experts_id) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abRequestParams.put("type_id", type_id);
        abRequestParams.put("experts_id", experts_id);

        String url = "https://www.labour-service.example/laowu/api/Experts/initOrderByExperts";
        abHttpUtil.get(url, abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {

                Log.e("wwwwwwwwwwwwwwwww", "onSuccess: "+s);
                try {
                    // Expects a data object holding appid, partnerid, package, prepayid, noncestr,
                    // timestamp and paySign as strings; any missing key throws JSONException,
                    // which is only printed, so no payment starts.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String appid = data.getString("appid");
                    String partnerid = data.getString("partnerid");
                    String bag = data.getString("package");
                    String prepayid = data.getString("prepayid");
                    String noncestr = data.getString("noncestr");
                    String timestamp = data.getString("timestamp");
                    String paySign = data.getString("paySign");
                    wechatPay(appid,partnerid,prepayid,noncestr,timestamp,bag,paySign);
                    Log.e("xys",appid+partnerid+prepayid+noncestr+timestamp+bag+paySign);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves the screen unchanged, and the start and finish callbacks do
            // nothing.
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

        });
    }
    /**
     * Copies the server's signed fields one-to-one into a PayReq, unchanged from the reply, then
     * sends it through the api registered in MyApplication.
     */
    private void wechatPay(String appid ,String partnerid,String prepayid,String noncestr, String timestamp, String bag, String paySign) {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;//预支付会话id
        req.nonceStr = noncestr;//随机数
        req.timeStamp = timestamp;//时间戳
        // The reply's "package" value goes into packageValue; it is held in bag because package is
        // a Java keyword.
        req.packageValue = bag;
        req.sign = paySign;//签名
        MyApplication.api.sendReq(req);
    }
}

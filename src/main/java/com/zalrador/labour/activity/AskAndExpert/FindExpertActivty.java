/*
 * Shows a "find expert" screen: a four-column grid of 18 expert category names and a back control
 * that closes the activity. onCreate builds the wait dialog, wires the views and then requests the
 * expert types from the API. That request runs on an IO thread and delivers on the main thread.
 * The success path logs each type and keeps the last type id. When the response status is true, it
 * posts a refresh event on the default EventBus. Tapping the first grid cell opens
 * ModleExpertListActivity, and every other cell only shows a toast.
 */
package com.zalrador.labour.activity.AskAndExpert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ExpertsTypeBean;
import com.zalrador.labour.utils.ToastUtils;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 找专家
 */
public class FindExpertActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Back control, registered in initListener; onClick finishes the activity when it is tapped.
     */
    private TextView tv_back;
    private GridView gv;
    /**
     * Checked for null and isShowing before each dismiss, so the callbacks never dismiss a dialog
     * that is not on screen.
     */
    private WaitDialog mWaitDialog = null;
    private AbHttpUtil mAbHttpUtil;
    /**
     * Overwritten on each pass of the success loop, so it ends up holding the id of the last type
     * in the response; an empty list leaves it at its previous value, null at first.
     */
    private String type_id;
    private List<ExpertsTypeBean.DataBean> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_expert_activty);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //访问网络的工具
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 10000 is passed as the request timeout on the shared AbHttpUtil instance obtained for
        // this context.
        mAbHttpUtil.setTimeout(10000);

        //提示框
        mWaitDialog = new WaitDialog(this);

        // initView must run before initListener, because initListener uses tv_back, which is only
        // assigned by findViewById in initView.
        initView();
        initListener();

        //获取专家类型
        getExpertsType();

    }

    //获取专家类型
    private void getExpertsType() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback runs against a dead screen. subscribeOn(io) keeps the network call off the UI
        // thread, and observeOn(mainThread) lets the callbacks touch the dialog and show toasts.
        AppClient.getApiService().getExpertsType()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ExpertsTypeBean.DataBean>>() {

                    @Override
                    protected void onSuccess(List<ExpertsTypeBean.DataBean> data) {
                        // Walks every returned type in order and logs its name and id. With three
                        // entries whose ids are a, b and c, type_id ends as c.
                        for (int i = 0; i < data.size(); i++) {
                            String type_name = data.get(i).getType_name();
                            type_id = data.get(i).getType_id();
                            Log.e("type_name", "====" + type_name);
                            Log.e("type_id", "====" + type_id);

                        }
                    }

                    // Runs the base callback's handling first, then dismisses the dialog, so the
                    // dialog closes on any delivered response, whatever its status.
                    @Override
                    public void onNext(ResultResponse data) {
                        super.onNext(data);
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        // Only a response with status true broadcasts RefurbishDynamicList; any
                        // EventBus subscriber registered for that event type receives it.
                        if (data.status) {
                            EventBus.getDefault().post(new MsgEvent.RefurbishDynamicList());
                        }
                    }

                    // On failure the dialog is closed the same way as on success, and a toast
                    // message is shown in its place.
                    @Override
                    public void onError() {
                        if (mWaitDialog != null && mWaitDialog.isShowing()) {
                            mWaitDialog.dismiss();
                        }
                        ToastUtils.showToast("专家认证失败");
                    }
                });

    }




    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        // The grid's cell count comes from MyAdapter.getCount, so it shows one cell per entry in
        // expertsName.
        gv = (GridView) findViewById(R.id.GridView01);
        //设置列数，因为默认为其一列
        gv.setNumColumns(4);
        //适配器为成员内部类契约适配器MyAdapter
        gv.setAdapter(new MyAdapter(this));
        //为gridView选项绑定一个监听事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based, so position + 1 == 1 matches the first cell, the first
                // name in expertsName. The adapter reports 18 cells, so positions 0 to 17 reach
                // these checks. Position 0 starts a new activity, and positions 1 to 17 each show
                // the same short toast.
                if ((position + 1) == 1) {
                    Intent intent = new Intent();
                    intent.setClass(FindExpertActivty.this, ModleExpertListActivity.class);
                    startActivity(intent);
                }
                if ((position + 1) == 2) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 3) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 4) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 5) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 6) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 7) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 8) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 9) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 10) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 11) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 12) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 13) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 14) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 15) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 16) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 17) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
                if ((position + 1) == 18) {
                    Toast.makeText(FindExpertActivty.this, "正在维护升级中", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    /**
     * 为gridView编写一个契约适配器
     */
    class MyAdapter extends BaseAdapter {


        /**
         * Cell i of the grid shows expertsName[i], and the click handler keys on that same index,
         * so reordering this array changes which name leads to the list screen.
         */
        private String[] expertsName = {"模版专家", "钢筋专家", "砌筑专家", "抹灰专家",
                "镶贴专家", "架子工专家", "防水专家", "水电专家", "电焊专家", "起重工专家", "信号工专家",
                "一级建造师", "施工专家", "收料专家", "造价专家", "材料专家", "经济专家", "其他专家"};


        //这里是一个图片id的数组
        private Integer[] imgs = {R.drawable.zhuanjia1, R.drawable.zhuanjia1,
                R.drawable.zhuanjia1, R.drawable.zhuanjia1, R.drawable.zhuanjia1,
                R.drawable.zhuanjia1, R.drawable.zhuanjia1, R.drawable.zhuanjia1,
                R.drawable.zhuanjia1, R.drawable.zhuanjia1, R.drawable.zhuanjia1,
                R.drawable.zhuanjia1, R.drawable.zhuanjia1, R.drawable.zhuanjia1,
                R.drawable.zhuanjia1, R.drawable.zhuanjia1};

        /**
         * Used only to construct new TextView cells in getView.
         */
        Context context;

        MyAdapter(Context c) {

            this.context = c;

        }

        @Override
        public int getCount() {
            //返回expertsName.length的长度
            return expertsName.length;
        }

        /**
         * Returns the position itself, boxed, rather than the name at that position.
         */
        @Override
        public Object getItem(int item) {
            //返回这个项目
            return item;
        }

        @Override
        public long getItemId(int id) {
            //返回id
            return id;
        }

        /**
         * Reuses convertView when the grid supplies one and only builds a new TextView when it is
         * null. The new view gets fixed 250 by 100 pixel layout params, 5 pixel padding, left
         * gravity, black text and size 15, which setTextSize(float) reads as sp.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                //如果是空就new一个textView实例
                textView = new TextView(this.context);
                //设置布局
                textView.setLayoutParams(new AbsListView.LayoutParams(250, 100));
                //设置填充
                textView.setPadding(5, 5, 5, 5);
                //Gravity是重力常量，这里是设置水平对齐方式
                textView.setGravity(Gravity.LEFT);
                //设置字体颜色
                textView.setTextColor(Color.BLACK);
                //设置字体大小
                textView.setTextSize(15);

            } else {
                textView = (TextView) convertView;
            }


            //为按钮text
            textView.setText(expertsName[position]);
            //返回textView
            return textView;
        }

    }


    /**
     * Only tv_back has a case here; any other view routed to this listener does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

        }
    }


}

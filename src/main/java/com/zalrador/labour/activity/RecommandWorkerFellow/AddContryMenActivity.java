/*
 * Shows recommended fellow workers for the signed-in worker in a RecyclerView. onCreate reads the
 * worker id from shared preferences and sends two GET requests to the same endpoint, using
 * abHttpUtil inherited from BaseActivity. One request copies the returned groups into TitleList
 * and dynamicList. The other flattens every group's workers into one list for AddContryMenAdapter.
 * The nested listeners link a letter index and a scroll position to szmadapter, listview and
 * tv_tit, which read TitleList and list.
 */
package com.zalrador.labour.activity.RecommandWorkerFellow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.activity.RecommandWorkerFellow.model.SZMUtils;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.view.HKDialogLoading;
import com.zalrador.labour.view.dialog.WaitDialog;
import com.zalrador.labour.view.dynamic.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AddContryMenActivity extends BaseActivity implements View.OnClickListener {
    protected HKDialogLoading loading;
    private RecyclerView rv_recyclerView;
    private AddContryMenAdapter addContryMenAdapter;
    private TextView tv_back;
    private TextView tvHint;
    private ListView listview;
    private String result;
    private SZMAdapter szmadapter;
    /**
     * MyOnItemClick uses a clicked index-bar position as an index here, so position 0 means "A"
     * and 25 means "Z".
     */
    String[] arr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};
    /**
     * 按首字母分组的人员List
     */
    private List<SZMUtils> list;
    private List<AddContryMenBean.DataBean.ListBean> list1;
    private List<AddContryMenBean.DataBean> mlist;
    /**
     * Groups from the title request. MySroll indexes this list with the first visible list
     * position, so it needs at least as many entries as the list has rows, or get throws.
     */
    private List<AddContryMenBean.DataBean> TitleList = new ArrayList<>();
    private List<AddContryMenBean.DataBean> dynamicList = new ArrayList<>();
    private TextView tv_tit;

    private WaitDialog mWaitDialog = null;


    private String title;

    /**
     * Last first-visible position that MySroll saw. -1 means none yet, so the first scroll
     * callback always counts as a change.
     */
    int dqposinit = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contrymen);

        // Message 1 makes the handler call setUI.
        handler.sendEmptyMessage(1);// 更新ui
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //初始化视图
        initView();

        //添加视图的监听
        initListener();

        //设置适配器和布局管理器
        initRecyclerView();

        // The id is stored as an int and turned into text for the request parameter.
        String workerId1 = String.valueOf(AbSharedUtil.getInt(this, "workerId"));
        String workerId = workerId1;

        getAddContryMenTitle(workerId);

        abHttpUtil = AbHttpUtil.getInstance(this);
        abHttpUtil.setTimeout(1000);//超时的时间毫秒
        loading = new HKDialogLoading(this, R.style.HKDialog);

        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
        // The success callback of getAddContryMenContent dismisses this dialog if it is showing.
        mWaitDialog = new WaitDialog(this);

        getAddContryMenContent(workerId);

    }

    /**
     * 推荐老乡——详情
     *
     * @param workerId
     */
    private void getAddContryMenContent(String workerId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        abHttpUtil.get("https://labour.example/laowu/qryRecommendCountrymenList", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                if (mWaitDialog != null && mWaitDialog.isShowing()) {
                    mWaitDialog.dismiss();
                }
                // The whole response is parsed into one bean. getData must return a list, because
                // the loop below calls size on it.
                AddContryMenBean modleExpertsBean = AbJsonUtil.fromJson(s, AddContryMenBean.class);
                android.util.Log.e("ddddddddddd123", "modleExpertsBean=" + modleExpertsBean);
                List<AddContryMenBean.DataBean> mlist = modleExpertsBean.getData(); //外层
                // Each outer group's workers are added to all, which the adapter shows, so every
                // group shows.
                List<AddContryMenBean.DataBean.ListBean> all = new ArrayList<>();
                for (int x = 0; x < mlist.size(); x++) {
                    list1 = mlist.get(x).getList();
                    all.addAll(list1);

                    for (int v = 0; v < list1.size(); v++) {
                        String workerName = list1.get(v).getWorkerName();
                        android.util.Log.e("1234workerName", "onSuccess: " + workerName);
                        String workerPhoto = list1.get(v).getWorkerPhoto();
                        android.util.Log.e("workerPhoto123", "onSuccess: " + workerPhoto);
                    }
                }
                // The first response creates the adapter and attaches it. Later responses replace
                // its rows through setList, which keeps the old rows when either list is empty.
                if (addContryMenAdapter == null) {
                    addContryMenAdapter = new AddContryMenAdapter(AddContryMenActivity.this, all);
                    rv_recyclerView.setAdapter(addContryMenAdapter);
                } else if (addContryMenAdapter != null) {
                    addContryMenAdapter.setList(all);
                    addContryMenAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                // The loading dialog covers the request from onStart until onFinish, and taps
                // outside it can't dismiss it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // On failure the user sees only the throwable's message.
                AbToastUtil.showToast(AddContryMenActivity.this, throwable.getMessage());

            }
        });


    }

    private void getAddContryMenTitle(String workerId) {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("workerId", workerId);
        // Uses the same endpoint and parameter as getAddContryMenContent, but only the group list
        // is kept here, and failures show nothing.
        abHttpUtil.get("https://labour.example/laowu/qryRecommendCountrymenList", abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int i, String s) {
                android.util.Log.e("123123321", "onSuccess: " + s);
                AddContryMenBean oneKeyJobBean = AbJsonUtil.fromJson(s, AddContryMenBean.class);
                android.util.Log.e("ddddddddddd", "oneKeyJobBean=" + oneKeyJobBean);

                // Only a true status replaces the groups. In both branches an existing adapter is
                // asked to redraw.
                if (oneKeyJobBean.isStatus()) {
                    dynamicList.clear();
                    dynamicList.addAll(oneKeyJobBean.getData());

                    TitleList.clear();
                    TitleList.addAll(oneKeyJobBean.getData());

                    // After this loop, title holds the last group's title, or keeps its old value
                    // when there are no groups.
                    for (int y = 0; y < dynamicList.size(); y++) {
                        title = dynamicList.get(y).getTitle();
                        android.util.Log.e("titleHHH", "onSuccess: " + title);
                    }
                    for (int p = 0; p < TitleList.size(); p++) {
                        String title = TitleList.get(p).getTitle();
                        android.util.Log.e("123Title", "=====" + title);
                    }
                    if (addContryMenAdapter != null) {
                        addContryMenAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (addContryMenAdapter != null) {
                        addContryMenAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    private void initRecyclerView() {
        rv_recyclerView = (RecyclerView) findViewById(R.id.rv_recyclerView);
        rv_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are separated by a one-unit light grey gap.
        rv_recyclerView.addItemDecoration(new SpaceItemDecoration(this).setSpace(1).setSpaceColor(0xffececec));
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tvHint = (TextView) findViewById(R.id.tvHint);

    }

    private void setUI() {

    }

    /**
     * 初始化点击监听
     */
    private void initListener() {
        tv_back.setOnClickListener(this);

    }

    public class MyOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            //调用右侧索引条后实现的效果
            String par = arr[position];

            // Finds the group whose name equals the letter, marks that letter in szmadapter and
            // scrolls listview to the group's index. A letter without a group does nothing.
            // Example: tapping position 2 gives "C"; if list holds groups A, C, D, then i = 1
            // matches and row 1 is selected.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(par)) {
                    szmadapter.setItem(par);
                    listview.setSelection(i);

                }
            }

        }

    }

    public class MySroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            //调用左侧滑动效果
            android.util.Log.i("zxzx", firstVisibleItem + "   " + visibleItemCount + "  " + totalItemCount);
            // At position 0 the floating header is hidden. From position 1 on it shows the title
            // of the group at the first visible row; for example, first visible 3 shows
            // TitleList.get(3).getTitle().
            if (firstVisibleItem >= 1) {
                //判断是否在滑动范围内
                tv_tit.setText(TitleList.get(firstVisibleItem).getTitle());
                tv_tit.setVisibility(View.VISIBLE);
            } else {
                tv_tit.setVisibility(View.GONE);
            }
            // setItem runs only when the first visible position changes and is not 0, so repeated
            // callbacks at the same position don't mark the letter again.
            if (dqposinit != firstVisibleItem) {
                dqposinit = firstVisibleItem;
                if (dqposinit != 0) {
                    szmadapter.setItem(TitleList.get(firstVisibleItem).getTitle());//再次进行判断左右滑动效果

                }
            }

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; any other what value is ignored.
            switch (msg.what) {
                case 1:
                    setUI();
                    break;
            }
        }

    };


}

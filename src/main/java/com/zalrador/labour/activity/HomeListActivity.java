/*
 * Lists every published item of the other side for the user's city. onCreate reads the stored user
 * type once and runs exactly one of two requests. Demands go into list and teams into list1, and
 * each answer sets a new adapter. A tap reads the type again to choose the list and the detail
 * screen, and both requests share the Listener base for the loading dialog and failure toast.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ProjectAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息大厅: every published item of the other side, as ResultActivity lists a search with no work
 * type: a worker (type 2) sees the companies' demands, any other user the teams. A tap opens the
 * item's detail; the title bar's 筛选 opens the filter (ScreeningActivity).
 */
public class HomeListActivity extends BaseActivity {
    private TextView tvBack;
    private ListView listview;
    /**
     * Only one of these lists is filled: list for a type 2 user, list1 otherwise.
     */
    private List<ProjectDetails> list = new ArrayList<>();
    private List<WorkDetails> list1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        listview = (ListView) findViewById(R.id.lv_home_list);
        // The empty view shows while no adapter is set or the loaded list is empty.
        listview.setEmptyView(findViewById(R.id.tv_home_list_empty));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The filter screen is opened on top; its choices are not read back here.
        findViewById(R.id.tv_right1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeListActivity.this, ScreeningActivity.class));
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // Must match the choice made when loading, or the position would index the list
                // that was never filled.
                if (AbSharedUtil.getInt(HomeListActivity.this, "type") == 2) {
                    intent = new Intent(HomeListActivity.this, ProjestDetailActivity.class);
                    // The tapped item travels to the detail screen as the "info" extra.
                    intent.putExtra("info", list.get(position));
                } else {
                    intent = new Intent(HomeListActivity.this, WorkerDetailActivity.class);
                    intent.putExtra("info", list1.get(position));
                }
                startActivity(intent);
            }
        });
        // Decides which request runs; it is made once, when the screen is created.
        if (AbSharedUtil.getInt(this, "type") == 2) {
            getRequires();
        } else {
            getTeams();
        }
    }

    private void getRequires() {
        AbRequestParams params = new AbRequestParams();
        // Searches the city held in MyUtil; the empty work type name asks for no work type filter.
        params.put("workAddress", MyUtil.getCity());
        params.put("workTypeName", "");
        // Only the first page is requested, and this screen loads no further pages.
        params.put("currentPage", "1");
        abHttpUtil.post("https://service.example/laowu/gyb/searchrequire", params, new Listener() {
            @Override
            public void onSuccess(int i, String s) {
                ProjectDetails bean = (ProjectDetails) AbJsonUtil.fromJson(s, ProjectDetails.class);
                // A false status or missing data keeps whatever the list held, with no message.
                if (bean != null && bean.getStatus() && bean.getData() != null) {
                    // Clearing before adding replaces the contents instead of appending a second
                    // copy.
                    list.clear();
                    list.addAll(bean.getData());
                    // A new adapter is built for each answer, over the same list object.
                    listview.setAdapter(new ProjectAdapter(HomeListActivity.this, list));
                }
            }
        });
    }

    private void getTeams() {
        AbRequestParams params = new AbRequestParams();
        params.put("workTypeName", "");
        params.put("workerCity", MyUtil.getCity());
        params.put("currentPage", "1");
        abHttpUtil.post("https://service.example/laowu/gyb/searchteam", params, new Listener() {
            @Override
            public void onSuccess(int i, String s) {
                WorkDetails bean = (WorkDetails) AbJsonUtil.fromJson(s, WorkDetails.class);
                if (bean != null && bean.getStatus() && bean.getData() != null) {
                    list1.clear();
                    list1.addAll(bean.getData());
                    // Teams use the adapter's constructor that takes a list and an extra 1, over
                    // list1.
                    listview.setAdapter(new ProjectAdapter(HomeListActivity.this, list1, 1));
                }
            }
        });
    }

    /**
     * The loading dialog and error toast shared by both requests.
     */
    private abstract class Listener extends AbStringHttpResponseListener {
        /**
         * Subclasses supply only onSuccess; the start, finish and failure handling below is
         * shared.
         */
        @Override
        public void onStart() {
            loading.show();
            // A touch outside the loading dialog does not close it while the request runs.
            loading.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onFinish() {
            loading.dismiss();
        }

        @Override
        public void onFailure(int i, String s, Throwable throwable) {
            // A failed request shows the exception's message as a toast.
            AbToastUtil.showToast(HomeListActivity.this, throwable.getMessage());
        }
    }
}

/*
 * Shows the signed-in user's bookmarked entries in a pull-to-refresh list, choosing between
 * bookmarked projects (stored "type" 2) and bookmarked teams (any other type). initDatas and both
 * refresh listeners call getcollect2 or getcollect1, which post the page number and account id,
 * then fill list or list1 and create the shared CollectAdapter on the first successful reply. A
 * long press offers one context item, which calls delete1 or delete2 to remove the bookmark on the
 * server and, on success, the row on screen. Tapping a row opens the matching detail screen with
 * that element as the "info" extra.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.CollectAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.BaseBean;
import com.zalrador.labour.bean.ProjectDetails;
import com.zalrador.labour.bean.WorkDetails;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    private TextView tvBack, tvTitle;
    private ListView listview;
    /**
     * Bookmarked projects, filled by getcollect2 and shown when type is 2; list view row positions
     * index straight into it.
     */
    private List<ProjectDetails> list = new ArrayList<>();
    /**
     * Bookmarked teams, filled by getcollect1 and shown for any type other than 2.
     */
    private List<WorkDetails> list1 = new ArrayList<>();
    /**
     * Created once, by whichever fetch first succeeds; later fetches and deletions only call
     * notifyDataSetChanged on it.
     */
    private CollectAdapter adapter;
    /**
     * 1-based page sent as currentPage; page 1 replaces the list and higher pages append. Example:
     * after the first load, two footer pulls request pages 2 and then 3.
     */
    private int currentPage = 1;
    private AbPullToRefreshView mAbPullToRefreshView = null;  //下拉刷新和加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        initViews();
        initDatas();
        // Registers the activity for long-press menus on rows, so onCreateContextMenu and
        // onContextItemSelected below run for this list.
        listview.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Group 1, id 1003, order 2; the id is what onContextItemSelected matches.
        menu.add(1, 1003, 2, "取消收藏");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();// 获得适配器信息，这一步是从onCreateContextMenu到onContextItemSelected所必须的
        // Index of the long-pressed row, used directly as the index into list or list1.
        final int position = info.position;
        switch (item.getItemId()) {
            case 1003:
                // Type 1 removes a team bookmark by its teamId; any other type removes a project
                // bookmark by its requireId, each id turned into a string for the request.
                if (AbSharedUtil.getInt(this, "type") == 1) {
                    delete1(list1.get(position).getTeamId() + "", position);
                } else {
                    delete2(list.get(position).getRequireId() + "", position);
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        tvBack.setVisibility(View.VISIBLE);

        listview = (ListView) findViewById(R.id.lv_collect_lv);
        // The list view shows this view while its adapter is missing or empty, which covers the
        // time before the first reply as well as an empty result.
        listview.setEmptyView(findViewById(R.id.lv_result_collect_empty));
        //下拉刷新和加载更多
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.lv_mPullRefreshView_collect);
        mAbPullToRefreshView.setOnHeaderRefreshListener(CollectActivity.this);
        mAbPullToRefreshView.setOnFooterLoadListener(CollectActivity.this);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 reads from list, as getcollect2 fills it; any other type reads from
                // list1.
                if (AbSharedUtil.getInt(CollectActivity.this, "type") == 2) {
                    Intent intent = new Intent(CollectActivity.this, ProjestDetailActivity.class);
                    ProjectDetails pro = new ProjectDetails();
                    pro = list.get(position);
                    // putExtra with an object compiles only if the object is Serializable or
                    // Parcelable.
                    intent.putExtra("info", pro);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CollectActivity.this, WorkerDetailActivity.class);
                    WorkDetails pro = new WorkDetails();
                    pro = list1.get(position);
                    intent.putExtra("info", pro);
                    startActivity(intent);
                }
            }
        });
    }

    public void initDatas() {
        tvTitle.setText("收藏夹");
        if (AbSharedUtil.getInt(CollectActivity.this, "type") == 2) {
            getcollect2();
        } else {
            getcollect1();
        }
    }

    /**
     * Asks the server to drop a team bookmark for the stored companyId; the row is removed only
     * after a success status, so a rejected request leaves the list as it was and shows the
     * server's message.
     */
    private void delete1(String teamId, final int position) {
        AbRequestParams params = new AbRequestParams();  //请求参数
        params.put("companyId", AbSharedUtil.getInt(this, "companyId") + "");
        params.put("teamId", teamId);
        abHttpUtil.post("https://www.labour-service.example/laowu/gyb/delStoreTeam", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getStatus()) {
                    // position was captured when the menu opened; removing by index shifts later
                    // rows up by one, then notifyDataSetChanged redraws them.
                    list1.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    AbToastUtil.showToast(CollectActivity.this, bean.getInfo());
                }
            }

            @Override
            public void onStart() {
                // The loading dialog stays up until onFinish, which runs after either success or
                // failure, and touches outside it do not close it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                loading.dismiss();
            }

            // 定义失败时的操作
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the exception's message; the list is left as it was on failure.
                AbToastUtil.showToast(CollectActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Same flow as delete1 for a project bookmark, keyed by the stored workerId; the teamId
     * parameter carries the requireId.
     */
    private void delete2(String teamId, final int position) {
        AbRequestParams params = new AbRequestParams();  //请求参数
        params.put("workerId", AbSharedUtil.getInt(this, "workerId") + "");
        params.put("requireId", teamId);
        abHttpUtil.post("https://www.labour-service.example/laowu/gyb/delstorerequire", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                BaseBean bean = (BaseBean) AbJsonUtil.fromJson(content, BaseBean.class);
                if (bean.getStatus()) {
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    AbToastUtil.showToast(CollectActivity.this, bean.getInfo());
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                loading.dismiss();
            }

            // 定义失败时的操作
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(CollectActivity.this, error.getMessage());
            }
        });
    }


    /**
     * Fetches one page of bookmarked projects for the stored workerId and the current page number.
     */
    private void getcollect2() {
        AbRequestParams params = new AbRequestParams();  //请求参数
        params.put("workerId", AbSharedUtil.getInt(this, "workerId") + "");
        params.put("currentPage", currentPage + "");
        abHttpUtil.post("https://www.labour-service.example/laowu/gyb/getstorerequireinfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply is parsed into a ProjectDetails that holds the status flag and, in
                // getData, this page's rows.
                ProjectDetails bean = (ProjectDetails) AbJsonUtil.fromJson(content,
                        ProjectDetails.class);
                if (bean.getStatus()) {
                    // Page 1 means the first load or a header refresh, so old rows are dropped
                    // before adding; later pages are appended. When status is false nothing
                    // changes and no message is shown.
                    if (currentPage == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getData());
                    // The adapter is built on the first successful reply, using the two-argument
                    // constructor with the project list.
                    if (adapter == null) {
                        adapter = new CollectAdapter(CollectActivity.this, list);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                loading.dismiss();
            }

            // 定义失败时的操作
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(CollectActivity.this, error.getMessage());
            }
        });
    }

    /**
     * Team counterpart of getcollect2, keyed by the stored companyId and filling list1.
     */
    private void getcollect1() {
        AbRequestParams params = new AbRequestParams();  //请求参数
        params.put("companyId", AbSharedUtil.getInt(this, "companyId") + "");
        params.put("currentPage", currentPage + "");
        abHttpUtil.post("https://www.labour-service.example/laowu/gyb/getstoreteaminfo", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                WorkDetails bean = (WorkDetails) AbJsonUtil.fromJson(content,
                        WorkDetails.class);
                if (bean.getStatus()) {
                    if (currentPage == 1) {
                        list1.clear();
                    }
                    list1.addAll(bean.getData());
                    if (adapter == null) {
                        // The three-argument constructor is used for team rows.
                        adapter = new CollectAdapter(CollectActivity.this, list1, 1);
                        listview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
                loading.dismiss();
            }

            // 定义失败时的操作
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(CollectActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
        // Resetting to page 1 makes the next reply replace the list instead of appending to it.
        currentPage = 1;
        if (AbSharedUtil.getInt(CollectActivity.this, "type") == 2) {
            getcollect2();
        } else {
            getcollect1();
        }
        // Called right after the request is sent, not when the reply arrives, so the pull header
        // closes at once while the loading dialog covers the wait.
        mAbPullToRefreshView.onHeaderRefreshFinish();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
        // Incremented before fetching so the request asks for the next page; the counter is not
        // rolled back if the request fails or returns no rows.
        currentPage++;
        if (AbSharedUtil.getInt(CollectActivity.this, "type") == 2) {
            getcollect2();
        } else {
            getcollect1();
        }
        // As with the header, the footer closes as soon as the request is sent.
        mAbPullToRefreshView.onFooterLoadFinish();
    }
}

/*
 * Loads the receiver list, lets the user check one person and returns that choice. onCreate builds
 * the adapter with a click callback and starts the request. The callback clears every other row's
 * check, so at most one stays checked. The reply replaces contactList, which the adapter shows,
 * and the hint appears for an empty list or a failed call. On OK, the checked entry's name, id and
 * phone go into the result, or a toast asks for a choice.
 */
package com.zalrador.labour.activity.phase2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.adapter.ChooseContact.ChooseContactAdapter;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.ResultResponse;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.bean.ContactBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择接收人: the people of api/getPeopleList in a checkable list. "OK" returns the checked one as
 * the "workerName", "jsjdPersonId" and "userTel" extras that ProjectCreateActivity and
 * ReProjectSubmitActivity read.
 */
public class ChooseContactActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvSure;
    private TextView tvHint;
    private RecyclerView vRecycler;
    private ChooseContactAdapter chooseContactAdapter;
    /**
     * This list is passed to the adapter through set, and the click callback and the OK handler
     * read its check flags. Updates therefore go through it, not through a separate copy.
     */
    private List<ContactBean.DataBean> contactList = new ArrayList<>();
    /**
     * Never changed in this class, so every load asks for the list at offset 0.
     */
    private int pageStart = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_contact);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvSure = (TextView) findViewById(R.id.tv_choose_contact_sure);
        tvHint = (TextView) findViewById(R.id.tv_choose_contact_hint);
        vRecycler = (RecyclerView) findViewById(R.id.rv_choose_contact);
        tvBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        vRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports the tapped position. The loop below only clears the other rows and
        // leaves the tapped row's flag as the adapter set it.
        chooseContactAdapter = new ChooseContactAdapter(this, new ChooseContactAdapter.addClidkListener() {
            @Override
            public void addClick(int pos) {
                // Only one person is returned, so checking one row unchecks the others.
                for (int i = 0; i < contactList.size(); i++) {
                    if (i != pos) {
                        contactList.get(i).setChcked(false);
                    }
                }
                // A full redraw is needed because any row may have lost its check, not only the
                // tapped one.
                chooseContactAdapter.notifyDataSetChanged();
            }
        });
        vRecycler.setAdapter(chooseContactAdapter);
        getPeople();
    }

    private void getPeople() {
        // Runs on the io scheduler and delivers on the main thread, and is disposed on DESTROY so
        // no reply reaches a finished screen.
        AppClient.getApiService().getJiaodiPeople(pageStart)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<ContactBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<ContactBean.DataBean> list) {
                        // Clearing before adding keeps a reload from duplicating entries; a null
                        // reply leaves the list empty.
                        contactList.clear();
                        if (list != null) {
                            contactList.addAll(list);
                        }
                        // Hands the shared list to the adapter so that its rows match contactList.
                        chooseContactAdapter.set(contactList);
                        // The hint shows only for an empty result, e.g. 0 people makes it visible
                        // and 3 people hide it.
                        tvHint.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void onFailure(ResultResponse response) {
                        // Keeps SubscriberCallBack's default failure handling, then shows the hint
                        // as if the list were empty.
                        super.onFailure(response);
                        tvHint.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_choose_contact_sure:
                ContactBean.DataBean chosen = null;
                // The loop keeps the last checked entry. Because the click callback unchecks the
                // other rows, there is normally at most one.
                for (ContactBean.DataBean bean : contactList) {
                    if (bean.isChcked()) {
                        chosen = bean;
                    }
                }
                // With nothing checked, a toast shows and the screen stays open with no result
                // set.
                if (chosen == null) {
                    mToast(this, "请选择接收人");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("workerName", chosen.getWorkerName());
                // The id is sent as text; String.valueOf turns a number such as 12 into "12".
                intent.putExtra("jsjdPersonId", String.valueOf(chosen.getWorkerId()));
                intent.putExtra("userTel", chosen.getUserTel());
                // RESULT_OK together with the three extras is what the caller reads as a choice;
                // pressing back instead finishes with no data.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}

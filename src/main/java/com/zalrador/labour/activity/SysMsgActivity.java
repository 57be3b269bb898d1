/*
 * Shows the signed-in user's system messages in one list, split into five age groups: today,
 * yesterday, within seven days, within a month, and older. getmsg posts the user id and type read
 * from shared preferences. A successful response is kept in info, up to five messages per group
 * are copied into list, and the adapter is built over both. Each MsgEvent.SysinfoAdapter event
 * from EventBus then rebuilds list from info, with the group named by the event shown in full.
 * Tapping a row either stores a value through MyUtil.setWherego and closes the screen, or shows
 * the message text in a dialog.
 */
package com.zalrador.labour.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.ab.util.AbSharedUtil;
import com.ab.util.AbToastUtil;
import com.zalrador.labour.MsgEvent.MsgEvent;
import com.zalrador.labour.R;
import com.zalrador.labour.adapter.SysinfoAdapter;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.bean.Sysinfo;
import com.zalrador.labour.bean.SystmMsg;
import com.umeng.socialize.utils.DeviceConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息主页面
 */
public class SysMsgActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tvBack, tvTitle;
    private ListView listview;
    /**
     * Rows the adapter displays, holding the same message objects as info's group lists, so the
     * label and flag setters called while filling it also change the objects in info. It is filled
     * by the response handler and then cleared and refilled by each event.
     */
    private List<SystmMsg> list = new ArrayList<>();
    /**
     * Created only in the successful response handler, so it is null until a response with a true
     * status arrives; the event handler only notifies it.
     */
    private SysinfoAdapter adapter;
    /**
     * Grouped data of the last successful response; the event handler rebuilds rows from it and
     * from nothing else.
     */
    private Sysinfo info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg);

        // Registration lasts until onDestroy, so events keep arriving while the activity is
        // stopped and after it returns.
        EventBus.getDefault().register(this);
        initViews();
        indatas();
    }

    /**
     * Rebuilds list from info in fixed group order, from today to older than a month.
     * event.getMsg() picks the group to expand: 0 today, 1 yesterday, 2 within seven days, 3
     * within a month, 4 older. That group adds every message with the more flag cleared, each
     * other group adds only its first five, and empty groups are skipped. The first message of
     * each added group is marked as head.
     */
    public void onEventMainThread(MsgEvent.SysinfoAdapter event) {
        // Cleared and refilled in place rather than replaced, since the adapter was built from
        // this list object and is only notified afterwards.
        list.clear();

        if (info.getToday().size() > 0) {
            if (event.getMsg() == 0) {
                int count = info.getToday().size();
                for (int j = 0; j < count; j++) {
                    info.getToday().get(j).setXstime("今天");
                    info.getToday().get(j).setIsmore(false);
                    list.add(info.getToday().get(j));
                }

                info.getToday().get(0).setIshead(true);
            } else {
                // Collapsed case. With 8 messages count stays 5, items 0 to 4 are added and,
                // because 8 > 5, item 4 gets the more flag; with 3 messages count becomes 3 and no
                // flag is set.
                int count = 5;
                if (info.getToday().size() < 5) {
                    count = info.getToday().size();
                }
                for (int j = 0; j < count; j++) {
                    info.getToday().get(j).setXstime("今天");
                    list.add(info.getToday().get(j));
                }

                // The more flag goes on the last shown row only when messages are hidden, so a
                // group of exactly five gets none.
                if (info.getToday().size() > 5) {
                    info.getToday().get(count - 1).setIsmore(true);
                }
                info.getToday().get(0).setIshead(true);
            }
        }

        if (info.getYesterday().size() > 0) {
            // Same pattern as the today block, with msg 1 selecting the full yesterday group and
            // every other value collapsing it to five.
            if (event.getMsg() == 1) {
                int count = info.getYesterday().size();
                for (int j = 0; j < count; j++) {
                    info.getYesterday().get(j).setXstime("昨天");
                    info.getYesterday().get(j).setIsmore(false);
                    list.add(info.getYesterday().get(j));
                }

                info.getYesterday().get(0).setIshead(true);
            } else {
                int count = 5;
                if (info.getYesterday().size() < 5) {
                    count = info.getYesterday().size();
                }
                for (int j = 0; j < count; j++) {
                    info.getYesterday().get(j).setXstime("昨天");
                    list.add(info.getYesterday().get(j));
                }

                if (info.getYesterday().size() > 5) {
                    info.getYesterday().get(count - 1).setIsmore(true);
                }

                info.getYesterday().get(0).setIshead(true);
            }
        }

        if (info.getThisWeek().size() > 0) {
            // msg 2 expands this group; any other value collapses it to its first five.
            if (event.getMsg() == 2) {
                int count = info.getThisWeek().size();
                for (int j = 0; j < count; j++) {
                    info.getThisWeek().get(j).setXstime("7天以内");
                    info.getThisWeek().get(j).setIsmore(false);
                    list.add(info.getThisWeek().get(j));
                }

                info.getThisWeek().get(0).setIshead(true);
            } else {
                int count = 5;
                if (info.getThisWeek().size() < 5) {
                    count = info.getThisWeek().size();
                }
                for (int j = 0; j < count; j++) {
                    info.getThisWeek().get(j).setXstime("7天以内");
                    list.add(info.getThisWeek().get(j));
                }

                if (info.getThisWeek().size() > 5) {
                    info.getThisWeek().get(count - 1).setIsmore(true);
                }

                info.getThisWeek().get(0).setIshead(true);
            }

        }


        if (info.getOneMonth().size() > 0) {
            // msg 3 expands this group; any other value collapses it to its first five.
            if (event.getMsg() == 3) {
                int count = info.getOneMonth().size();
                for (int j = 0; j < count; j++) {
                    info.getOneMonth().get(j).setXstime("1个月以内");
                    info.getOneMonth().get(j).setIsmore(false);
                    list.add(info.getOneMonth().get(j));
                }

                info.getOneMonth().get(0).setIshead(true);
            } else {
                int count = 5;
                if (info.getOneMonth().size() < 5) {
                    count = info.getOneMonth().size();
                }
                for (int j = 0; j < count; j++) {
                    info.getOneMonth().get(j).setXstime("1个月以内");
                    list.add(info.getOneMonth().get(j));
                }

                if (info.getOneMonth().size() > 5) {
                    info.getOneMonth().get(count - 1).setIsmore(true);
                }
                info.getOneMonth().get(0).setIshead(true);
            }
        }

        if (info.getOutOneMonth().size() > 0) {

            // msg 4 expands this group; any other value, including 0 to 3, collapses it to its
            // first five.
            if (event.getMsg() == 4) {
                int count = info.getOutOneMonth().size();
                for (int j = 0; j < count; j++) {
                    info.getOutOneMonth().get(j).setXstime("1个月以上");
                    info.getOutOneMonth().get(j).setIsmore(false);
                    list.add(info.getOutOneMonth().get(j));
                }

                info.getOutOneMonth().get(0).setIshead(true);
            } else {
                int count = 5;
                if (info.getOutOneMonth().size() < 5) {
                    count = info.getOutOneMonth().size();
                }
                for (int j = 0; j < count; j++) {
                    info.getOutOneMonth().get(j).setXstime("1个月以上");
                    list.add(info.getOutOneMonth().get(j));
                }

                if (info.getOutOneMonth().size() > 5) {
                    info.getOutOneMonth().get(count - 1).setIsmore(true);
                }
                info.getOutOneMonth().get(0).setIshead(true);
            }
        }
        // The ListView redraws from the refilled list.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy, matching the single registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the title bar and list, shows the back control, and routes back taps to onClick and
     * row taps to onItemClick.
     */
    public void initViews() {
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        listview = (ListView) findViewById(R.id.lv_sys_notice);
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText("系统消息");

        tvBack.setOnClickListener(this);
        listview.setOnItemClickListener(this);

    }

    private void indatas() {
        // Writes 0 under point through DeviceConfig's context, not this activity, before the
        // messages are requested.
        AbSharedUtil.putInt(DeviceConfig.context, "point", 0);
        getmsg();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // position indexes list directly, matching the adapter's rows since no header views are
        // added. Type 1 and type 2 store that number through MyUtil.setWherego and close this
        // screen; any other type opens the message content in a dialog.
        if (list.get(position).getType() == 1) {
            MyUtil.setWherego(1);
            finish();


        } else if (list.get(position).getType() == 2) {
            MyUtil.setWherego(2);
            finish();
        } else {
            showToSureAlert(list.get(position).getMsgContent());
        }
    }

    private void showToSureAlert(String cotent) {
        final android.app.AlertDialog dlg = new android.app.AlertDialog.Builder(this, R.style.dialog).create();
        dlg.show();
        // The window content is set after show(), because an AlertDialog builds its own layout
        // when first shown and would replace a view set earlier.
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.msg_layout);


        Button button1 = (Button) window.findViewById(R.id.btn_sure2222);

        TextView textView = (TextView) window.findViewById(R.id.tv_text_content);
        textView.setText(cotent);

        // Dismisses only; the message screen stays open.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    /**
     * A stored type of 1 sends companyId as userId with userType 1; any other value sends workerId
     * with userType 2. Ids are stored as ints and sent as strings.
     */
    private void getmsg() {
        AbRequestParams params = new AbRequestParams();

        if (AbSharedUtil.getInt(this, "type") == 1) {
            params.put("userId", AbSharedUtil.getInt(this, "companyId") + "");
            params.put("userType", "1");
        } else {
            params.put("userId", AbSharedUtil.getInt(this, "workerId") + "");
            params.put("userType", "2");
        }


        abHttpUtil.post("https://api.labour.example/laowu/gyb/getsysmsg", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // When status is false nothing is shown and no toast appears; list stays empty and
                // no adapter is created.
                Sysinfo bean = AbJsonUtil.fromJson(content, Sysinfo.class);
                if (bean.getStatus()) {

                    // Kept for the event handler, which later rebuilds rows from these same
                    // objects.
                    info = bean.getData();

                    // The first build shows every group collapsed to at most five rows, like the
                    // event handler's non-selected branch, with the more flag on the last shown
                    // row of any larger group.
                    if (bean.getData().getToday().size() > 0) {
                        int count = 5;
                        if (bean.getData().getToday().size() < 5) {
                            count = bean.getData().getToday().size();
                        }
                        for (int j = 0; j < count; j++) {
                            bean.getData().getToday().get(j).setXstime("今天");
                            list.add(bean.getData().getToday().get(j));
                        }
                        if (bean.getData().getToday().size() > 5) {
                            bean.getData().getToday().get(count - 1).setIsmore(true);
                        }
                        bean.getData().getToday().get(0).setIshead(true);
                    }

                    if (bean.getData().getYesterday().size() > 0) {
                        int count = 5;
                        if (bean.getData().getYesterday().size() < 5) {
                            count = bean.getData().getYesterday().size();
                        }
                        for (int j = 0; j < count; j++) {
                            bean.getData().getYesterday().get(j).setXstime("昨天");
                            list.add(bean.getData().getYesterday().get(j));
                        }
                        if (bean.getData().getYesterday().size() > 5) {
                            bean.getData().getYesterday().get(count - 1).setIsmore(true);
                        }
                        bean.getData().getYesterday().get(0).setIshead(true);
                    }

                    if (bean.getData().getThisWeek().size() > 0) {
                        int count = 5;
                        if (bean.getData().getThisWeek().size() < 5) {
                            count = bean.getData().getThisWeek().size();
                        }
                        for (int j = 0; j < count; j++) {
                            bean.getData().getThisWeek().get(j).setXstime("7天以内");
                            list.add(bean.getData().getThisWeek().get(j));
                        }
                        if (bean.getData().getThisWeek().size() > 5) {
                            bean.getData().getThisWeek().get(count - 1).setIsmore(true);
                        }
                        bean.getData().getThisWeek().get(0).setIshead(true);
                    }

                    if (bean.getData().getOneMonth().size() > 0) {
                        int count = 5;
                        if (bean.getData().getOneMonth().size() < 5) {
                            count = bean.getData().getOneMonth().size();
                        }
                        for (int j = 0; j < count; j++) {
                            bean.getData().getOneMonth().get(j).setXstime("1个月以内");
                            list.add(bean.getData().getOneMonth().get(j));
                        }
                        if (bean.getData().getOneMonth().size() > 5) {
                            bean.getData().getOneMonth().get(count - 1).setIsmore(true);
                        }
                        bean.getData().getOneMonth().get(0).setIshead(true);
                    }


                    if (bean.getData().getOutOneMonth().size() > 0) {
                        int count = 5;
                        if (bean.getData().getOutOneMonth().size() < 5) {
                            count = bean.getData().getOutOneMonth().size();
                        }
                        for (int j = 0; j < count; j++) {
                            bean.getData().getOutOneMonth().get(j).setXstime("1个月以上");
                            list.add(bean.getData().getOutOneMonth().get(j));
                        }
                        if (bean.getData().getOutOneMonth().size() > 5) {
                            bean.getData().getOutOneMonth().get(count - 1).setIsmore(true);
                        }
                        bean.getData().getOutOneMonth().get(0).setIshead(true);
                    }


                    // The adapter also receives info, so rows and grouped data come from the same
                    // objects.
                    adapter = new SysinfoAdapter(SysMsgActivity.this, list, info);
                    listview.setAdapter(adapter);

                }
            }

            @Override
            public void onStart() {
                // Loading dialog for the request that a tap outside cannot close; onFinish
                // dismisses it.
                loading.show();
                loading.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onFinish() {
                loading.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the throwable's message as a toast; the list remains empty.
                AbToastUtil.showToast(SysMsgActivity.this, error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back control is handled here.
        switch (v.getId()) {

            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}

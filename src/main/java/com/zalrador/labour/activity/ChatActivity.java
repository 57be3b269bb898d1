/*
 * Shows a chat with one user and appends typed text to the screen's list. onCreate reads the user
 * id extra, fills the header through showUser and registers with DemoHelper so a successful
 * contact sync fills it again. onDestroy removes that registration. Send adds text to the list
 * only when EMClient reports a logged-in user.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.chatui.DemoHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: a one-to-one chat with the user of the "userId" extra ("w-"/"c-" plus the id), whose name
 * and avatar the opener put into the contact list ("userName" is the name to show otherwise).
 * Messages are sent only while this device is logged in to the chat server.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, DemoHelper.DataSyncListener {
    private TextView tvBack;
    private TextView tvTitle;
    private ImageView ivAvatar;
    private ListView lvMessages;
    private EditText etInput;
    private Button btnSend;
    private String toChatUsername;
    /**
     * Backs the adapter, which holds this same list, so an add plus notifyDataSetChanged shows the
     * new line.
     */
    private List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
        ivAvatar = (ImageView) findViewById(R.id.iv_chat_avatar);
        lvMessages = (ListView) findViewById(R.id.lv_chat_messages);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        btnSend = (Button) findViewById(R.id.btn_chat_send);
        tvBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
        lvMessages.setAdapter(adapter);
        showUser();
        // Registered after the views exist, since the callback calls showUser, which writes to
        // them.
        DemoHelper.getInstance().addSyncContactListener(this);
    }

    private void showUser() {
        EaseUser user = null;
        // Without a profile provider, or when it has no entry for this id, the header falls back
        // to the intent's name.
        if (EaseUI.getInstance().getUserProfileProvider() != null) {
            user = EaseUI.getInstance().getUserProfileProvider().getUser(toChatUsername);
        }
        if (user != null) {
            tvTitle.setText(user.getNickname());
            if (user.getAvatar() != null) {
                // A failed load shows the login icon instead; the avatar is cropped round.
                Glide.with(this).load(user.getAvatar()).error(R.mipmap.ic_login)
                        .transform(new GlideCircleTransform(this)).into(ivAvatar);
            }
        } else {
            // Used when no profile is found, for example before the contact list has synced.
            tvTitle.setText(getIntent().getStringExtra("userName"));
        }
    }

    @Override
    public void onSyncComplete(boolean success) {
        // A failed sync leaves the header as it was.
        if (success) {
            showUser();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.btn_chat_send:
                String text = etInput.getText().toString().trim();
                // Empty or whitespace-only input is ignored and the box is left as typed.
                if (text.length() == 0) {
                    return;
                }
                // With no logged-in user a toast is shown and the typed text stays in the box.
                if (EMClient.getInstance().getCurrentUser() == null) {
                    mToast(this, "未连接聊天服务器，消息未发送");
                    return;
                }
                messages.add(text);
                adapter.notifyDataSetChanged();
                // The box is emptied only after the text has been added.
                etInput.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, DemoHelper would keep calling a destroyed activity after a later sync.
        DemoHelper.getInstance().removeSyncContactListener(this);
        super.onDestroy();
    }
}

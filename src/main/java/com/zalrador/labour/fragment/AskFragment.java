/*
 * The quick-question page sends the trimmed text of its one box with the worker id saved on the
 * device. On success it shows a toast and empties the box. The views are looked up in
 * onViewCreated, and onClick reads them, so the button only works once that has run.
 */
package com.zalrador.labour.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ab.util.AbSharedUtil;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.SubscriberCallBack;
import com.zalrador.labour.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 快速提问: the first page of the messages tab. The question typed is sent to
 * api/Experts/initAskQuestion; the questions asked are listed by NowAskHistoryActivity.
 */
public class AskFragment extends Fragment implements View.OnClickListener {
    /**
     * Read on each click, and emptied only after the server accepts the question.
     */
    private EditText etContent;
    private Button btn_quickAsk;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ask, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etContent = (EditText) view.findViewById(R.id.et_ask_content);
        btn_quickAsk = (Button) view.findViewById(R.id.btn_quickAsk);
        btn_quickAsk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Trimming makes a question of only spaces count as empty, so it shows the prompt instead
        // of being sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入问题");
            return;
        }
        // The id is stored as an int under "workerId" and is sent as its decimal string; for
        // example, 42 becomes "42".
        String workerId = String.valueOf(AbSharedUtil.getInt(getActivity(), "workerId"));
        // The request runs on an io thread and its result comes back on the main thread, so
        // onSuccess can touch views. The third argument is passed as an empty string. Only success
        // is handled here; any other outcome is left to SubscriberCallBack.
        AppClient.getApiService().getQuickQuestion(workerId, content, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<Object>() {
                    @Override
                    protected void onSuccess(Object model) {
                        ToastUtils.showToast("提问成功");
                        // Emptying the box only after success means a send that does not succeed
                        // keeps the typed text for another try.
                        if (etContent != null) {
                            etContent.setText("");
                        }
                    }
                });
    }
}

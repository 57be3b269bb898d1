package com.zalrador.labour.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrador.labour.R;

/**
 * The comment box of a post's detail page, shown at the bottom of the window as soon as it is
 * made, with the keyboard up. "Send" hands the text to the OnSendCommentListener and closes the
 * box; an empty text is not sent.
 */
public class CommentPopupWindow extends PopupWindow {

    public interface OnSendCommentListener {
        /**
         * resultUserId and resultNickName name the person the comment answers; 0 is the post
         * itself.
         */
        void sendComment(int noticeId, int resultUserId, String resultNickName, String commentContent);
    }

    /**
     * Fixed at construction; the send handler reads them from here.
     */
    private final int noticeId;
    private final int userId;
    private final String workerName;
    private OnSendCommentListener onSendCommentListener;

    /**
     * userId and workerName are the author of the comment being answered (0 and the post's
     * author for a comment on the post itself); the answer goes to them. toUserId and
     * toWorkerName are whom that comment itself answered; the box does not need them to send.
     */
    public CommentPopupWindow(Activity activity, View parent, int noticeId, int userId, String workerName,
                              int toUserId, String toWorkerName) {
        super(activity);
        this.noticeId = noticeId;
        this.userId = userId;
        this.workerName = workerName;

        // Inflated without a parent, so the layout's own width and height are ignored and the
        // setters below decide the size.
        View view = LayoutInflater.from(activity).inflate(R.layout.comment_popup_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the EditText takes input and the keyboard can show.
        setFocusable(true);
        setOutsideTouchable(true);
        // Older Android only closes a popup on an outside touch if it has a background; 0 makes it
        // transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        // ADJUST_RESIZE keeps the box above the keyboard; ALWAYS_VISIBLE opens the keyboard with
        // it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final EditText etComment = (EditText) view.findViewById(R.id.et_popup_comment);
        TextView tvSend = (TextView) view.findViewById(R.id.tv_popup_comment_send);
        // A null workerName gives the hint 回复 alone.
        etComment.setHint("回复" + (workerName == null ? "" : workerName));
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComment.getText().toString().trim();
                // trim means a comment of spaces only is not sent and the box stays open.
                if (content.length() == 0) {
                    return;
                }
                // Dismissed before the listener runs, so the listener sees the box already closed.
                dismiss();
                if (onSendCommentListener != null) {
                    onSendCommentListener.sendComment(CommentPopupWindow.this.noticeId,
                            CommentPopupWindow.this.userId, CommentPopupWindow.this.workerName, content);
                }
            }
        });
        // Shown from the constructor; a listener set right after still gets the send, as the click
        // reads the field at that moment.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // Focus is asked for after showing, so the keyboard opens on the visible box.
        etComment.requestFocus();
    }

    public void setOnSendCommentListener(OnSendCommentListener listener) {
        this.onSendCommentListener = listener;
    }
}

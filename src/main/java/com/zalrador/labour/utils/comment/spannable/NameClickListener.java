/*
 * Keeps the context, styled user name and user id given at construction, to act as the ISpanClick
 * handler for a poster's name.
 */
package com.zalrador.labour.utils.comment.spannable;

import android.content.Context;
import android.text.SpannableString;

/**
 * @描述: 点击发帖人
 */
public class NameClickListener implements ISpanClick {

    private Context context;//上下文
    private SpannableString userName;//姓名
    private String userId;//id

    /**
     * Stores the three arguments as given, without null checks or copying.
     */
    public NameClickListener(Context context, SpannableString userName, String userId){
        this.context = context;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public void onClick(int position) {

    }
}

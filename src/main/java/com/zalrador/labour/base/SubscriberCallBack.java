package com.zalrador.labour.base;

import com.zalrador.labour.utils.ToastUtils;

/**
 * Unwraps ResultResponse so subclasses only see the data on success.
 */
public abstract class SubscriberCallBack<T> extends BaseCallBack<ResultResponse<T>> {

    @Override
    public void onNext(ResultResponse response) {
        // The data is passed on unchecked and can be null even when status is true.
        if (response.status) {
            onSuccess((T) response.data);
        } else {
            // Messages containing "无数据" are not toasted but still reach onFailure; a null info
            // is not toasted either.
            if (response.info != null && !response.info.contains("无数据")){
                ToastUtils.showToast(response.info);
            }
            onFailure(response);
        }
    }

    protected abstract void onSuccess(T model);
}

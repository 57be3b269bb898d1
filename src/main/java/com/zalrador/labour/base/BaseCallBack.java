package com.zalrador.labour.base;

import com.zalrador.labour.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the Retrofit calls on ApiService; SubscriberCallBack unwraps the ResultResponse in
 * onNext. Observer is implemented raw, so a callback fits an Observable of any ResultResponse,
 * which some screens compose through this.<ResultResponse>bindUntilEvent. A network or parse error
 * goes to onError(), which screens override with their own message; by default it shows a toast
 * and takes the same failure path as a reply whose status is false.
 */
public abstract class BaseCallBack<T extends ResultResponse> implements Observer {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        // With T erased, this cast checks only ResultResponse; the Observable must emit
        // ResultResponse objects or it throws here.
        onNext((T) value);
    }

    public abstract void onNext(T response);

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped. Overriding onError() with no argument changes the handling for
        // every error.
        onError();
    }

    public void onError() {
        ToastUtils.showToast("网络请求失败");
        // A built failure reply with null data, so that onFailure code also runs for errors.
        onFailure(new ResultResponse<Object>(false, "网络请求失败", null));
    }

    @Override
    public void onComplete() {
    }

    /**
     * Called when the reply's status is false, and by default after an error. Subclasses that
     * override it call super first.
     */
    protected void onFailure(ResultResponse response) {
    }
}

/*
 * Abstract presenter holding a protected view; subclasses must implement bindview and unBindView.
 */
package com.zalrador.labour.base.searchBao;

/**
 * P 层的基类
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter<V> {
    protected V view;
}

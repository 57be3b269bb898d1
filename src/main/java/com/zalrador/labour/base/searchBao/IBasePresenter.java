package com.zalrador.labour.base.searchBao;

/**
 * P 层的基类
 */
public interface IBasePresenter<V extends IBaseView> {
    /**
     * 绑定视图
     * @param view 视图
     */
    void bindview(V view);

    /**
     * 解绑视图
     */
    void unBindView();
}

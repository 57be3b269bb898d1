package com.zalrador.labour.base.searchBao;

/**
 * V 层的基类
 */
public interface IBaseView {

}

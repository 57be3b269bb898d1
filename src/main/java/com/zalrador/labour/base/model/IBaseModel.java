package com.zalrador.labour.base.model;

/**
 * M 层的基类
 */
public interface IBaseModel {
}

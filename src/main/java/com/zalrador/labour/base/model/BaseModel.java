/*
 * Empty concrete implementation of IBaseModel that adds no fields or behaviour.
 */
package com.zalrador.labour.base.model;

public class BaseModel implements IBaseModel {
}

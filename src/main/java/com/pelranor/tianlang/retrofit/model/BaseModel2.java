package com.pelranor.tianlang.retrofit.model;

/**
 * 数据模型基类，各页面 Contract.Model 继承它
 */
public interface BaseModel2 {
}

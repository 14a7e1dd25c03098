package com.mitator.frame4open.http.util;

import com.mitator.frame4open.http.base.BaseSubscriber;

/**
 * 网络请求回调
 */
public class HttpCallback extends BaseSubscriber<Object> {
}

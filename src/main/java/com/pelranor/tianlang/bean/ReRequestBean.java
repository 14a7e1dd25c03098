/*
 * Bundles a request URL, its parameter map and the DeferredObject meant to receive the String
 * result, so a request can be sent again and complete the same deferred.
 */
package com.pelranor.tianlang.bean;

import java.util.Map;

import org.codeandmagic.promise.impl.DeferredObject;

/**
 * 重新请求
 *
 */
public class ReRequestBean {
    private String url;
    /**
     * This is a raw Map with no type arguments, so its keys and values are not checked at compile
     * time.
     */
    private Map params;
    private DeferredObject<String> promise;

    public ReRequestBean() {
    }

    public Map getParams() {
        return params;
    }

    public DeferredObject<String> getPromise() {
        return promise;
    }

    public String getUrl() {
        return url;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setPromise(DeferredObject<String> promise) {
        this.promise = promise;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The map and the deferred are printed through their own toString methods.
        return "ReRequestBean{" +
                "url='" + url + '\'' +
                ", params=" + params +
                ", promise=" + promise +
                '}';
    }

    public ReRequestBean(String url, Map params, DeferredObject<String> promise) {
        this.url = url;
        this.params = params;
        this.promise = promise;
    }
}

/*
 * Payload part of a response: paging counters, a single object of type T, a list of A and an
 * integer flag. Getters and setters let a JSON mapper fill it, and HttpResult holds it under its
 * data field.
 */
package com.mitator.frame4open.http.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口封装
 */
public class HttpDataResutl<T, A> {

    /**
     * Paging values default to 0 when the response omits them.
     */
    private int currentPage;
    private int pageSize;
    private int total;
    private int totalPage;
    private T bean;
    private List<A> list;
    private int isArray;

    public T getBean() {
        return bean;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getIsArray() {
        return isArray;
    }

    public List<A> getList() {
        // Never returns null: a missing list yields a new empty ArrayList on each call, so items
        // added to that result are not stored here. Use setList to store them.
        return list == null ? new ArrayList<>() : list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setIsArray(int isArray) {
        this.isArray = isArray;
    }

    public void setList(List<A> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}

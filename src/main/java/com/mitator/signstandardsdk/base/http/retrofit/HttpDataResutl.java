/*
 * Plain holder for the data section of a response. It holds either one object of type T, or a list
 * of A with paging counters. The Http*Fun mappers take the bean, the list or the whole holder out
 * of it.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

import java.util.ArrayList;
import java.util.List;

public class HttpDataResutl<T,A> {

  private T bean;
  private List<A> list;
  private int isArray;
  private int total;
  private int currentPage;
  private int totalPage;
  private int pageSize;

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
    // getList never returns null: a missing list comes back as a new empty list. That list is not
    // stored, so items added to it are lost. An empty page therefore reaches HttpListFun as a
    // normal result.
    if(list==null){
      return new ArrayList<>();
    }
    return list;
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

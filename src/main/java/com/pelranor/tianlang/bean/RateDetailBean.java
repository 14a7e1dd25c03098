package com.pelranor.tianlang.bean;

import java.util.List;

/**
 * 费率明细的一行：dataArr 依次为 [类型, 区间, 费率]
 */
public class RateDetailBean {
    private List<String> dataArr;

    public List<String> getDataArr() {
        return dataArr;
    }

    public void setDataArr(List<String> dataArr) {
        this.dataArr = dataArr;
    }
}

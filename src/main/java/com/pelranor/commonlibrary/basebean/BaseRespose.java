package com.pelranor.commonlibrary.basebean;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：status 为 suc/success 表示成功
 */
public class BaseRespose implements Serializable {
    public String status;
    public String msg;
    public String msg_code;
    public String tok;
    public String expired;

    public boolean success() {
        return "suc".equals(status) || "success".equals(status);
    }
}

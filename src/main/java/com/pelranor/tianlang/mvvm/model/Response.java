package com.pelranor.tianlang.mvvm.model;

/**
 * BaseModel.push 的请求结果：成功时 json 为服务器返回的字符串，失败时 err 为错误信息
 */
public class Response {
    private final boolean suc;
    private final String json;
    private final String err;

    public Response(boolean suc, String json, String err) {
        this.suc = suc;
        this.json = json;
        this.err = err;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getJson() {
        return json;
    }

    public String getErr() {
        return err;
    }

    @Override
    public String toString() {
        return "Response{isSuc=" + suc + ", json=" + json + ", err=" + err + "}";
    }
}

/*
 * Represents one stored file's location (bucket, key, URL, version) and offers three static
 * helpers. They wrap one result in a list, take the newest entries off the end of a list, and
 * build a result from a JSON string. The Parcel methods move the four strings in declaration
 * order.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ResultInfo implements Parcelable {

    /**
     * 比如
     * bucketName:"test"
     * objectKey:"laud5f8cd54a8b404f0fa99e5c8a1c48a"
     * url:"http://192.168.1.1:8080/oss/common-external/test/laud5f8cd54a8b404f0fa99e5c8a1c48a"
     */
    private String backetName;
    private String objectKey;
    private String url;
    /**
     * 比如: v1
     */
    private String version;


    public ResultInfo() {
    }

    /**
     * Returns a new mutable single-element list; a null argument is stored as a null element.
     */
    public static List<ResultInfo> createResultInfoList(ResultInfo resultInfo) {
        List<ResultInfo> resultInfoList = new ArrayList<>();
        resultInfoList.add(resultInfo);
        return resultInfoList;
    }

    /**
     * Walks backwards from the last element: for the list [a, b, c, d] and amountToAdd 2 it
     * returns [d, c], newest first. amountToAdd must not exceed the list size, or get throws
     * IndexOutOfBoundsException; zero or a negative count yields an empty list.
     */
    public static List<ResultInfo> effectiveResultInfoList(List<ResultInfo> resultInfoList, int amountToAdd) {
        List<ResultInfo> addedList = new ArrayList<>();
        for (int i = 0; i < amountToAdd; i++) {
            addedList.add(resultInfoList.get(resultInfoList.size() - 1 - i));
        }
        return addedList;
    }

    /**
     * Parses with fastjson and copies only the bucketName and objectKey keys. The JSON key
     * bucketName goes into the backetName field, and url and version stay null. A missing key
     * leaves the matching field null.
     */
    public static ResultInfo strJsonToBan(String jsonData) {
        ResultInfo resultInfo = new ResultInfo();
        JSONObject jsonObject = JSON.parseObject(jsonData);
        resultInfo.setBacketName(jsonObject.getString("bucketName"));
        resultInfo.setObjectKey(jsonObject.getString("objectKey"));
        return resultInfo;
    }

    public String getBacketName() {
        return backetName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setBacketName(String backetName) {
        this.backetName = backetName;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backetName);
        dest.writeString(this.objectKey);
        dest.writeString(this.url);
        dest.writeString(this.version);
    }

    /**
     * Must read in the same order as writeToParcel above.
     */
    protected ResultInfo(Parcel in) {
        this.backetName = in.readString();
        this.objectKey = in.readString();
        this.url = in.readString();
        this.version = in.readString();
    }

    public static final Creator<ResultInfo> CREATOR = new Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel source) {
            return new ResultInfo(source);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };
}

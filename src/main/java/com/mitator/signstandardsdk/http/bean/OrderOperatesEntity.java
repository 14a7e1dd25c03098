/*
 * Records one operation logged against an order: who acted, in what role, on which target, the
 * state before and after, the action name and its time, plus a queryData value. It is a
 * Parcelable, and writeToParcel and the parcel constructor must walk the fields in one shared
 * order, which begins with queryData and mixes writeValue for boxed numbers with writeString for
 * the two text fields.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderOperatesEntity implements Parcelable {
    public static final Parcelable.Creator<OrderOperatesEntity> CREATOR = new Parcelable.Creator<OrderOperatesEntity>() {
        @Override
        public OrderOperatesEntity createFromParcel(Parcel source) {
            return new OrderOperatesEntity(source);
        }

        @Override
        public OrderOperatesEntity[] newArray(int size) {
            return new OrderOperatesEntity[size];
        }
    };
    /**
     * actionName : 创建
     * afterState : 1
     * beforeState : 2
     * created : 1582717699000
     * logId : 839
     * operateUserId : 118
     * orderId : 4446
     * targetId : 4446
     * targetType : 1
     * userType : 1
     */
    //操作名
    private String actionName;
    //操作后状态
    private Integer afterState;
    //操作前状态
    private Integer beforeState;
    //操作时间
    private Long created;
    //订单操作记录ID
    private Integer logId;
    //操作人ID
    private Integer operateUserId;
    //查询条件
    private Long queryData;
    //关联订单ID
    private Long orderId;
    //操作对象ID
    private Integer targetId;
    //操作内容类型
    private Integer targetType;
    //操作用户角色
    private String userType;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Integer getAfterState() {
        return afterState;
    }

    public void setAfterState(Integer afterState) {
        this.afterState = afterState;
    }

    public Integer getBeforeState() {
        return beforeState;
    }

    public void setBeforeState(Integer beforeState) {
        this.beforeState = beforeState;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Integer getLogId() {
        return logId;
    }

    public void setLogId(Integer logId) {
        this.logId = logId;
    }

    public Integer getOperateUserId() {
        return operateUserId;
    }

    public void setOperateUserId(Integer operateUserId) {
        this.operateUserId = operateUserId;
    }

    /**
     * orderId is a Long while targetId is an Integer, so the two are not interchangeable even when
     * they hold the same number, as in the sample where both are 4446.
     */
    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getTargetId() {
        return targetId;
    }

    public void setTargetId(Integer targetId) {
        this.targetId = targetId;
    }

    public Integer getTargetType() {
        return targetType;
    }

    public void setTargetType(Integer targetType) {
        this.targetType = targetType;
    }

    /**
     * userType is stored as a String, not as a numeric code, so it goes through writeString rather
     * than writeValue.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public Long getQueryData() {
        return queryData;
    }

    public void setQueryData(Long queryData) {
        this.queryData = queryData;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeValue stores a type tag, so a null boxed number comes back as null instead of
        // 0.
        dest.writeValue(this.queryData);
        dest.writeValue(this.created);
        dest.writeValue(this.logId);
        dest.writeValue(this.orderId);
        dest.writeValue(this.targetId);
        dest.writeValue(this.targetType);
        dest.writeValue(this.beforeState);
        dest.writeValue(this.afterState);
        // actionName is written with writeString between the state codes and operateUserId; the
        // constructor must read a String at that exact position.
        dest.writeString(this.actionName);
        dest.writeValue(this.operateUserId);
        dest.writeString(this.userType);
    }

    /**
     * Leaves all fields null until set.
     */
    public OrderOperatesEntity() {
    }

    /**
     * Casts follow each field's declared type, Long for queryData, created and orderId and Integer
     * for the other numbers; reading out of order would make a cast throw ClassCastException.
     */
    protected OrderOperatesEntity(Parcel in) {
        this.queryData = (Long) in.readValue(Long.class.getClassLoader());
        this.created = (Long) in.readValue(Long.class.getClassLoader());
        this.logId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.targetId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.targetType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.beforeState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.afterState = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actionName = in.readString();
        this.operateUserId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userType = in.readString();
    }
}

/*
 * Holds one follow-up visit record tied to an order and a user: ids, type and status codes, a
 * validity flag, send, creation and update times, a title and remark, and a list of attached file
 * records. It is a Parcelable, so it can be passed between Android components; writeToParcel
 * writes the numeric fields first, then the two strings, then the file list, and the parcel
 * constructor reads them back in that exact order. The list items are written and rebuilt through
 * VisitFileInfoEntity's own Parcelable support.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HistoryVisitEntity implements Parcelable {
    public static final Parcelable.Creator<HistoryVisitEntity> CREATOR = new Parcelable.Creator<HistoryVisitEntity>() {
        @Override
        public HistoryVisitEntity createFromParcel(Parcel source) {
            return new HistoryVisitEntity(source);
        }

        @Override
        public HistoryVisitEntity[] newArray(int size) {
            return new HistoryVisitEntity[size];
        }
    };
    /**
     * created : 1584498283000
     * fileInfos : []
     * isEffective : 2
     * orderId : 4900
     * remark :
     * sendDate : 1584498284000
     * templateId : 1
     * title : 质保期回访通知
     * updated : 1584498290000
     * userId : 163
     * visitId : 2
     * visitStatus : 5
     * visitType : 1
     */
    //创建时间
    private Long created;
    //是否有效 1-是；2-否
    private Integer isEffective;
    //关联订单ID
    private Integer orderId;
    //回访备注
    private String remark;
    //下发时间
    private Long sendDate;
    //模板ID
    private Integer templateId;
    //回访标题
    private String title;
    //修改时间
    private Long updated;
    //用户编号
    private Integer userId;
    //回访ID
    private Integer visitId;
    //回访状态
    private Integer visitStatus;
    //回访类型
    private Integer visitType;
    //文件列表
    private List<VisitFileInfoEntity> fileInfos;

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Integer getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(Integer isEffective) {
        this.isEffective = isEffective;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSendDate() {
        return sendDate;
    }

    public void setSendDate(Long sendDate) {
        this.sendDate = sendDate;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    public Integer getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(Integer visitStatus) {
        this.visitStatus = visitStatus;
    }

    public Integer getVisitType() {
        return visitType;
    }

    public void setVisitType(Integer visitType) {
        this.visitType = visitType;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object and in
     * what is later written to a parcel.
     */
    public List<VisitFileInfoEntity> getFileInfos() {
        return fileInfos;
    }

    public void setFileInfos(List<VisitFileInfoEntity> fileInfos) {
        this.fileInfos = fileInfos;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag ahead of each value, so null boxed numbers are written and
        // read back as null; times are written as Long and the rest as Integer.
        dest.writeValue(this.visitId);
        dest.writeValue(this.orderId);
        dest.writeValue(this.userId);
        dest.writeValue(this.templateId);
        dest.writeValue(this.visitType);
        dest.writeValue(this.visitStatus);
        dest.writeValue(this.sendDate);
        dest.writeValue(this.isEffective);
        dest.writeValue(this.created);
        dest.writeValue(this.updated);
        // writeString accepts null, and readString in the constructor returns null for it.
        dest.writeString(this.remark);
        dest.writeString(this.title);
        // writeTypedList writes the element count before the items, or -1 for a null list, which
        // createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(this.fileInfos);
    }

    public HistoryVisitEntity() {
    }

    protected HistoryVisitEntity(Parcel in) {
        // Reads must follow the write order exactly: reading a Long slot as Integer, or skipping
        // one, would shift every later field and make a cast fail.
        this.visitId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.templateId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.visitType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.visitStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sendDate = (Long) in.readValue(Long.class.getClassLoader());
        this.isEffective = (Integer) in.readValue(Integer.class.getClassLoader());
        this.created = (Long) in.readValue(Long.class.getClassLoader());
        this.updated = (Long) in.readValue(Long.class.getClassLoader());
        this.remark = in.readString();
        this.title = in.readString();
        // Builds a new ArrayList through VisitFileInfoEntity.CREATOR, so the result is never the
        // list instance that was written.
        this.fileInfos = in.createTypedArrayList(VisitFileInfoEntity.CREATOR);
    }
}

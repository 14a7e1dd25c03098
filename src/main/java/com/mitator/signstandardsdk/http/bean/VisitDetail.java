/*
 * Holds one visit record: investor, order, product and template fields, sendDate and signDate as
 * long values, and int status codes, all behind plain accessors. The exception is
 * setReturnVisitQuestion, which uses fastjson to turn JSON text into a list of VisitQuestionEntity
 * stored in visitQuestionList. setVisitQuestionList writes that same list, so whichever of the two
 * setters runs last decides its contents.
 */
package com.mitator.signstandardsdk.http.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class VisitDetail {


    private String description;
    private String investerMobile;
    private String investerName;
    private String investerType;
    private int isEffective;
    /**
     * This is a boxed Long, so an absent order id stays null, while the int and long fields
     * default to 0.
     */
    private Long orderId;
    private String orderNo;
    private String productName;
    private String returnVisitQuestion;
    private long sendDate;
    private long signDate;
    private int templateId;
    private String templateName;
    private String title;
    private int visitId;
    /**
     * Filled either directly by setVisitQuestionList or by parsing in setReturnVisitQuestion; it
     * stays null until one of them runs.
     */
    private List<VisitQuestionEntity> visitQuestionList;
    private int visitStatus;
    private int visitType;


    public String getDescription() {
        return description;
    }

    public String getInvesterMobile() {
        return investerMobile;
    }

    public String getInvesterName() {
        return investerName;
    }

    public String getInvesterType() {
        return investerType;
    }

    public int getIsEffective() {
        return isEffective;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getReturnVisitQuestion() {
        return returnVisitQuestion;
    }

    public long getSendDate() {
        return sendDate;
    }

    public long getSignDate() {
        return signDate;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTitle() {
        return title;
    }

    public int getVisitId() {
        return visitId;
    }

    /**
     * Returns the stored list itself, so any changes the caller makes are seen by this object.
     */
    public List<VisitQuestionEntity> getVisitQuestionList() {
        return visitQuestionList;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInvesterMobile(String investerMobile) {
        this.investerMobile = investerMobile;
    }

    public void setInvesterName(String investerName) {
        this.investerName = investerName;
    }

    public void setInvesterType(String investerType) {
        this.investerType = investerType;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Null or empty text leaves visitQuestionList untouched. Otherwise the text must be a JSON
     * array: for example, [{"questionNo":1,"questionTopic":"A"}] yields one VisitQuestionEntity
     * with questionNo 1 and topic A. A parse failure is thrown out of this setter, and the
     * previous list stays in place.
     */
    public void setReturnVisitQuestion(String returnVisitQuestion) {
        if(!TextUtils.isEmpty(returnVisitQuestion)){
            visitQuestionList = JSON.parseArray(returnVisitQuestion,VisitQuestionEntity.class);
        }
    }

    public void setSendDate(long sendDate) {
        this.sendDate = sendDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    /**
     * Overwrites any list parsed earlier by setReturnVisitQuestion; null is accepted.
     */
    public void setVisitQuestionList(List<VisitQuestionEntity> visitQuestionList) {
        this.visitQuestionList = visitQuestionList;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

}

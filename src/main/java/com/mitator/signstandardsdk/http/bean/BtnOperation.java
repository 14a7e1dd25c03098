/*
 * Pairs an operation type code with an optional priority level and moves the pair between Android
 * components as a Parcelable. The parcel constructor reads back exactly what writeToParcel wrote,
 * type first and level second, and the CREATOR calls that constructor, so the two methods must
 * keep the same order. The nested classes hold the int codes the two fields are meant to carry.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BtnOperation implements Parcelable {
    public static final Parcelable.Creator<BtnOperation> CREATOR = new Parcelable.Creator<BtnOperation>() {
        @Override
        public BtnOperation createFromParcel(Parcel source) {
            return new BtnOperation(source);
        }

        @Override
        public BtnOperation[] newArray(int size) {
            return new BtnOperation[size];
        }
    };
    /**
     * operatorLevel : 1
     * operatorType : 1
     */
    //操作类型
    private Integer operatorType;
    //操作级别
    private Integer operatorLevel;

    public BtnOperation(Integer operatorType, Integer operatorLevel) {
        this.operatorType = operatorType;
        this.operatorLevel = operatorLevel;
    }

    /**
     * Leaves operatorLevel null; writeValue and readValue carry that null through a parcel
     * unchanged.
     */
    public BtnOperation(Integer operatorType){
        this.operatorType=operatorType;
    }
    public BtnOperation() {

    }

    public Integer getOperatorLevel() {
        return operatorLevel;
    }

    public void setOperatorLevel(Integer operatorLevel) {
        this.operatorLevel = operatorLevel;
    }

    public Integer getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(Integer operatorType) {
        this.operatorType = operatorType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each entry with its type, so null Integers survive; the reading
        // constructor must read in this same order.
        dest.writeValue(this.operatorType);
        dest.writeValue(this.operatorLevel);

    }

    protected BtnOperation(Parcel in) {
        this.operatorType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.operatorLevel = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    //操作类型
    public class OperatorType {
        /**
         * Codes for operatorType run from 1 to 11 with no gaps; values outside that range have no
         * constant here.
         */
        public static final int CANEL = 1;  //取消
        public static final int VIDEO = 2;  //视频
        public static final int APPOINT_CONFIRM= 3;  //预约确认
        public static final int SIGN_CONTRACT = 4;  //签约
        public static final int UP_lOAD_MONEY_DATA = 5;  //上传资金资料
        public static final int SIGN_RISK = 6;  //签署风险告知书
        public static final int SIGN_SUPPLEMENT = 7;  //补签
        public static final int SIGN_SUPPLEMENT_OPTION = 8;  //上传补签资料
        public static final int SIGN_SUPPLEMENT_NOTICE = 9;  //签补充协议
        public static final int SIGN_VISIT_CONFIRM= 10;  //质保回访
        public static final int SIGN_SPECIAL_FILE= 11;  //自定义手签操作类型

    }

    //操作级别
    public class OperatorLevel {

        /**
         * Lower numbers mean higher priority: 1 is high, 3 is low.
         */
        public static final int HIGH = 1;  //高
        public static final int MID = 2;  //中
        public static final int LOW = 3;  //低

    }
}

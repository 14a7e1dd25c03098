/*
 * Parcelable bean for one order: its state, user and order numbers, passwords, investor type, one
 * risk item, a contract, lists of supplements and risks, and two signature images. writeToParcel,
 * the Parcel constructor and readFromParcel must all keep the same field order. The static
 * getSignedList turns the order's signed files into ResultInfo entries, choosing which part of the
 * order to read from the shared Base.userOrderStatus rather than from the order's own state.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitator.signstandardsdk.Base;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo implements Parcelable {

    private Integer state;
    private String zipFilePassword;
    private String userNo;

    private String orderNo;
    private String signPassword;

    /**
     * Starts at 1 when built with the no-argument constructor, and writeInt carries it through a
     * Parcel unchanged.
     */
    private int investerType=1;

    private RiskReveal risk;
    private Contract contract;
    private List<Supplement> supplements;
    private List<RiskReveal> risks;

    private String signatureImage;
    private String crawlSignatureImage;

    public OrderInfo() {
    }

    /**
     * Reads in write order: state as a nullable Integer, then the strings and investerType, then
     * risk and contract as nested Parcelables, then the two typed lists and the two image strings.
     */
    protected OrderInfo(Parcel in) {
        state = (Integer) in.readValue(Integer.class.getClassLoader());
        zipFilePassword = in.readString();
        userNo = in.readString();
        orderNo = in.readString();
        signPassword = in.readString();
        investerType = in.readInt();
        // The class loaders let readParcelable rebuild the nested RiskReveal and Contract objects;
        // a null written by writeParcelable comes back as null.
        risk = in.readParcelable(RiskReveal.class.getClassLoader());
        contract = in.readParcelable(Contract.class.getClassLoader());
        // createTypedArrayList uses each element type's CREATOR, matching writeTypedList on the
        // write side.
        supplements = in.createTypedArrayList(Supplement.CREATOR);
        risks = in.createTypedArrayList(RiskReveal.CREATOR);
        signatureImage = in.readString();
        crawlSignatureImage = in.readString();
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public Contract getContract() {
        return contract;
    }

    public String getCrawlSignatureImage() {
        return crawlSignatureImage;
    }



    public int getInvesterType() {
        return investerType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public RiskReveal getRisk() {
        return risk;
    }

    public List<RiskReveal> getRisks() {
        return risks;
    }

    public String getSignPassword() {
        return signPassword;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public Integer getState() {
        return state;
    }

    public List<Supplement> getSupplements() {
        return supplements;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getZipFilePassword() {
        return zipFilePassword;
    }

    // 根据状态返回 已经签署的文件
    public static List<ResultInfo> getSignedList(OrderInfo orderInfo) {
        // Always returns a list, which is empty when the status matches no case or no item passes
        // its check. Each entry is parsed from the item's materialValue, then its URL and version
        // are overwritten with the item's own fileUrl and version. Entries keep the order of the
        // source list.
        List<ResultInfo> temp = new ArrayList<>();
        // The choice comes from the static Base.userOrderStatus, so the same OrderInfo can give
        // different results depending on what that shared field holds at call time.
        switch (Base.userOrderStatus) {
            case 10022://投资者已读
                if (orderInfo.getRisks() == null || orderInfo.getRisks().size() <= 0) {
                    break;
                }
                for (int i = 0; i < orderInfo.getRisks().size(); i++) {
                    // An item is taken only when its investor state equals 1; for example, risks
                    // with investor states 1, 0, 1 give two entries, from the first and third
                    // items.
                    if (orderInfo.getRisks().get(i).getInvestorState() == 1) {
                        ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getRisks().get(i).getMaterialValue());
                        resultInfo.setUrl(orderInfo.getRisks().get(i).getFileUrl());
                        resultInfo.setVersion(orderInfo.getRisks().get(i).getVersion());
                        temp.add(resultInfo);
                    }
                }
                break;
            case 10024://理财经理已签(投资者已签)
                if (orderInfo.getRisks() == null || orderInfo.getRisks().size() <= 0) {
                    break;
                }
                for (int i = 0; i < orderInfo.getRisks().size(); i++) {
                    // Same loop as above, but it checks the planner state instead of the investor
                    // state.
                    if (orderInfo.getRisks().get(i).getPlannerState()==1) {
                        ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getRisks().get(i).getMaterialValue());
                        resultInfo.setUrl(orderInfo.getRisks().get(i).getFileUrl());
                        resultInfo.setVersion(orderInfo.getRisks().get(i).getVersion());
                        temp.add(resultInfo);
                    }
                }
                break;
            case 10003://主合同
                // At most one entry comes from this case: the single contract, and only when its
                // fileState is 2.
                if (orderInfo.getContract()==null||orderInfo.getContract().getFileState()!=2) {
                    break;
                }
                ResultInfo resultInfo = ResultInfo.strJsonToBan(orderInfo.getContract().getMaterialValue());
                resultInfo.setUrl(orderInfo.getContract().getFileUrl());
                resultInfo.setVersion(orderInfo.getContract().getVersion());
                temp.add(resultInfo);
                break;
            case 11001://补充协议
                if (orderInfo.getSupplements()==null||orderInfo.getSupplements().size()<=0) {
                    break;
                }
                for (int i = 0; i < orderInfo.getSupplements().size(); i++) {
                    // Only supplements whose fileState is 2 are added; the others are skipped.
                    if (orderInfo.getSupplements().get(i).getFileState()==2) {
                        ResultInfo data = ResultInfo.strJsonToBan(orderInfo.getSupplements().get(i).getMaterialValue());
                        data.setUrl(orderInfo.getSupplements().get(i).getFileUrl());
                        data.setVersion(orderInfo.getSupplements().get(i).getVersion());
                        temp.add(data);
                    }
                }
                break;

        }
        return temp;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public void setCrawlSignatureImage(String crawlSignatureImage) {
        this.crawlSignatureImage = crawlSignatureImage;
    }

    public void setInvesterType(int investerType) {
        this.investerType = investerType;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRisk(RiskReveal risk) {
        this.risk = risk;
    }

    public void setRisks(List<RiskReveal> risks) {
        this.risks = risks;
    }

    public void setSignPassword(String signPassword) {
        this.signPassword = signPassword;
    }

    public void setSignatureImage(String signatureImage) {
        this.signatureImage = signatureImage;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSupplements(List<Supplement> supplements) {
        this.supplements = supplements;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setZipFilePassword(String zipFilePassword) {
        this.zipFilePassword = zipFilePassword;
    }

    /**
     * Refills this instance from a Parcel in the same order as the Parcel constructor, so both
     * must change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        state = (Integer) source.readValue(Integer.class.getClassLoader());
        zipFilePassword = source.readString();
        userNo = source.readString();
        orderNo = source.readString();
        signPassword = source.readString();
        investerType = source.readInt();
        risk =source.readParcelable(RiskReveal.class.getClassLoader());
        contract = source.readParcelable(Contract.class.getClassLoader());
        supplements = source.createTypedArrayList(Supplement.CREATOR);
        risks = source.createTypedArrayList(RiskReveal.CREATOR);
        signatureImage = source.readString();
        crawlSignatureImage = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null state distinct from any number, matching readValue on the read
        // side.
        dest.writeValue(state);
        dest.writeString(zipFilePassword);
        dest.writeString(userNo);
        dest.writeString(orderNo);
        dest.writeString(signPassword);
        dest.writeInt(investerType);
        dest.writeParcelable(risk, flags);
        dest.writeParcelable(contract, flags);
        dest.writeTypedList(supplements);
        dest.writeTypedList(risks);
        dest.writeString(signatureImage);
        dest.writeString(crawlSignatureImage);
    }


}
